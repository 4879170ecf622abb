// Stand-in for the VK SDK: a failed VK call.
package com.vk.sdk.api;

public class VKError {
    public final int errorCode;
    public final String errorMessage;

    public VKError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}

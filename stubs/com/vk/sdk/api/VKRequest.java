// Stand-in for the VK SDK's API requests. The VK API cannot be reached from here and nobody is
// signed in, so every request fails at once with VK's "authorization failed" error (code 5).
package com.vk.sdk.api;

public class VKRequest {
    public static abstract class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }

    private final String methodName;

    /**
     * Parameters are dropped; the VK SDK sends them with the request.
     */
    public VKRequest(String methodName, VKParameters parameters) {
        this.methodName = methodName;
    }

    public void executeWithListener(VKRequestListener listener) {
        listener.onError(new VKError(5, "User authorization failed: " + methodName));
    }
}

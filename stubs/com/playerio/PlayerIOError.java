// Stand-in for the Player.IO SDK: a failed call.
package com.playerio;

public class PlayerIOError extends Exception {
    public final ErrorCode errorCode;

    public PlayerIOError(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}

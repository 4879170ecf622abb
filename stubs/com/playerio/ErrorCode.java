// Stand-in for the Player.IO SDK: why a call failed.
package com.playerio;

public enum ErrorCode {
    DialogClosed, NotAuthenticated
}

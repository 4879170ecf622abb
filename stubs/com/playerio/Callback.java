// Stand-in for the Player.IO SDK: the outcome of an asynchronous call.
package com.playerio;

public interface Callback<T> {
    void onSuccess(T value);

    void onError(PlayerIOError error);
}

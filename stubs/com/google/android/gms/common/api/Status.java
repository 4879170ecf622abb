// Stand-in for Google Play services: the status of a finished call.
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        // The library also counts negative codes as success.
        return statusCode == 0;
    }
}

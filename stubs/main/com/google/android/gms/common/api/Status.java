package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' status of a call.
 */
public class Status {

    final String message;

    public Status(String message) {
        this.message = message;
    }

    /** The status message, or null. */
    public String J() {
        return message;
    }
}

package com.androidnetworking.error;

/** Stand-in for Fast Android Networking's ANError, written for this project: a failed call (no connection, HTTP status >= 400, or a reply that is not a JSON object). */
public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(String.valueOf(cause), cause);
    }
}

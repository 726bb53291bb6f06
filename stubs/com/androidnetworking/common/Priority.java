package com.androidnetworking.common;

/** Stand-in for Fast Android Networking's Priority, written for this project (OkHttp runs calls in order; the value is only accepted). */
public enum Priority {
    HIGH
}

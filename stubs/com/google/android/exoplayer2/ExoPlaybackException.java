package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's ExoPlaybackException, written for this project: only a parameter type of Player.EventListener. */
public final class ExoPlaybackException extends Exception {
}

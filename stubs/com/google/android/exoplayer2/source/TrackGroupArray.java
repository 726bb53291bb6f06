package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer 2's TrackGroupArray, written for this project: only a parameter type of Player.EventListener. */
public final class TrackGroupArray {
}

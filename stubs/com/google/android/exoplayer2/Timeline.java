package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's Timeline, written for this project: only a parameter type of Player.EventListener. */
public abstract class Timeline {
}

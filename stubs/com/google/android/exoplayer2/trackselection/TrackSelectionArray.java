package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2's TrackSelectionArray, written for this project: only a parameter type of Player.EventListener. */
public final class TrackSelectionArray {
}

package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2's DefaultTrackSelector, written for this project: keeps the factory it is given (the stand-in player selects no tracks). */
public final class DefaultTrackSelector {
    final AdaptiveTrackSelection.Factory factory;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory factory) {
        this.factory = factory;
    }
}

package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer 2's MediaSource, written for this project: what SimpleExoPlayer.prepare takes. */
public interface MediaSource {
}

package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's DefaultBandwidthMeter, written for this project: the stand-in player measures nothing, so it holds nothing. */
public final class DefaultBandwidthMeter {
}

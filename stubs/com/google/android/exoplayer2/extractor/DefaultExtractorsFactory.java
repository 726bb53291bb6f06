package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer 2's DefaultExtractorsFactory, written for this project: the stand-in player reads no container, so it holds nothing. */
public final class DefaultExtractorsFactory {
}

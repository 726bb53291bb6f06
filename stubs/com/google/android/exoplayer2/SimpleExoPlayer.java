package com.google.android.exoplayer2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ExoPlayer 2's SimpleExoPlayer, written for this project with only the members it
 * calls. It renders nothing: it keeps the playback state, a position that runs with the clock while
 * playing, and the duration read by MediaMetadataRetriever (60 s when that can't be read).
 */
public class SimpleExoPlayer implements Player {

    /** The duration before it is known (ExoPlayer's C.TIME_UNSET). */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private static final long PLACEHOLDER_DURATION = 60000;

    private long duration = TIME_UNSET;
    private boolean ready, playWhenReady, released;
    /** The position at time {@link #since}. */
    private long position, since;

    SimpleExoPlayer() {
    }

    /** Reads the duration on a background thread; the player is ready once it is known. */
    public void prepare(MediaSource mediaSource) {
        final ExtractorMediaSource source = (ExtractorMediaSource) mediaSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long read = 0;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", source.dataSourceFactory.userAgent);
                    retriever.setDataSource(String.valueOf(source.uri), headers);
                    String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (value != null)
                        read = Long.parseLong(value);
                } catch (Exception e) {
                    Log.e("SimpleExoPlayer", "duration unknown", e);
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        Log.e("SimpleExoPlayer", "release failed", e);
                    }
                }
                final long found = read > 0 ? read : PLACEHOLDER_DURATION;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hold();
                        duration = found;
                        ready = true;
                    }
                });
            }
        }).start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        hold();
        this.playWhenReady = playWhenReady;
    }

    public void seekTo(long positionMs) {
        hold();
        position = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
    }

    public void release() {
        hold();
        released = true;
    }

    public long getCurrentPosition() {
        long now = position;
        if (ready && playWhenReady && !released)
            now += SystemClock.elapsedRealtime() - since;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public long getContentPosition() {
        return getCurrentPosition();
    }

    public long getDuration() {
        return duration;
    }

    /** Fixes the running position before the state changes. */
    private void hold() {
        position = getCurrentPosition();
        since = SystemClock.elapsedRealtime();
    }
}

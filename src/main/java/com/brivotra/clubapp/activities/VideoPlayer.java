/*
 * Plays one video with ExoPlayer from the URL passed in the "proxyUrl" intent extra, using custom
 * controls inside the player view. onCreate wires the play/pause button and a one-second ticking
 * handler that moves the seek bar and rewrites the elapsed and remaining time labels. It then
 * creates the player, the seek bar listener and the close button, prepares the media source and
 * starts playback. The exoPlayer field is shared by all of these, and the paused flag keeps the
 * button icon in step with playWhenReady. The player is released when leaving through close, back
 * or onDestroy.
 */
package com.brivotra.clubapp.activities;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.danikula.videocache.CacheListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.brivotra.clubapp.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VideoPlayer extends AppCompatActivity implements CacheListener, Player.EventListener {

    /**
     * Tracks the state chosen with the play/pause button; it starts false because playback is
     * started at the end of onCreate.
     */
    boolean paused = false;
    Handler handler;
    TextView position, duration;
    SimpleExoPlayer exoPlayer;
    SeekBar video_seek;
    private SimpleExoPlayerView playerView;
    ImageView play_and_pause, close;
    String proxyUrl;
    Drawable pauseDrawable, playDrawable;
    /**
     * Becomes true the first time the tick sees a position above zero and is never reset.
     */
    boolean durationStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        pauseDrawable = ContextCompat.getDrawable(this, R.drawable.exo_controls_pause);
        playDrawable = ContextCompat.getDrawable(this, R.drawable.exo_controls_play);

        playerView = (SimpleExoPlayerView) findViewById(R.id.bvp);
        close = (ImageView) findViewById(R.id.close);
        proxyUrl = getIntent().getStringExtra("proxyUrl");

        Log.e("Play Video Activity", "proxy url" + proxyUrl);

        play_and_pause = (ImageView) playerView.findViewById(R.id.btnPlayPause);
        position = (TextView) playerView.findViewById(R.id.position);
        duration = (TextView) playerView.findViewById(R.id.duration);

        play_and_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (exoPlayer != null) {
                    // Toggling swaps the icon to the action the next tap performs: pausing shows
                    // the play icon, resuming shows the pause icon.
                    if (!paused) {
                        play_and_pause.setImageDrawable(playDrawable);
                        paused = true;
                        exoPlayer.setPlayWhenReady(false);
                    } else {
                        play_and_pause.setImageDrawable(pauseDrawable);
                        paused = false;
                        exoPlayer.setPlayWhenReady(true);
                    }
                }
            }
        });

        // Ticks every 1000 ms to refresh the seek bar and time labels; it reposts itself until
        // onDestroy removes it.
        handler = new Handler();

        // The runnable reads exoPlayer and video_seek, which are assigned further down in
        // onCreate; it still finds them set because the handler runs on the same main thread, so
        // the post cannot run before onCreate returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!durationStarted)
                    if (exoPlayer.getCurrentPosition() > 0) {
                        durationStarted = true;
                    }

                float progressPercent;
                // The arithmetic is done in long and truncates to a whole percent: position 30000
                // ms of a 120000 ms video gives 25.
                progressPercent = 100 * exoPlayer.getCurrentPosition() / exoPlayer.getDuration();
                video_seek.setProgress((int) progressPercent);

                // Minutes and seconds are each taken modulo 60, so 3725000 ms shows as 02:05 and
                // whole hours are not shown.
                String timer = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(exoPlayer.getCurrentPosition()) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getCurrentPosition()) % TimeUnit.MINUTES.toSeconds(1));
                position.setText(timer);

                // Remaining time is duration minus content position with a leading minus sign:
                // 200000 ms minus 50000 ms shows -02:30.
                String durationTimer = "-" + String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(exoPlayer.getDuration() - exoPlayer.getContentPosition()) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getDuration() - exoPlayer.getContentPosition()) % TimeUnit.MINUTES.toSeconds(1));
                duration.setText(durationTimer);

                handler.postDelayed(this, 1000);
            }
        }, 1000);

        // The bandwidth meter feeds the adaptive track selection factory, which the default track
        // selector uses when picking tracks for the new player.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        exoPlayer =
                ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelectionFactory));
        playerView.setKeepScreenOn(true);
        playerView.setPlayer(exoPlayer);
        // The seek bar, like the time labels and button, is a view inside the player view's
        // layout, so it is looked up through playerView.
        video_seek = (SeekBar) playerView.findViewById(R.id.seeker);

        video_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    if (exoPlayer != null) {
                        // Only user drags seek; the tick's own setProgress calls arrive with
                        // fromUser false. Progress is a percent of duration: 40 of a 200000 ms
                        // video seeks to 80000 ms.
                        long seekPosition = (progress * exoPlayer.getDuration()) / 100;
                        exoPlayer.seekTo(seekPosition);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the player before finishing; onDestroy releases it on every other way out.
                exoPlayer.release();
                finish();
            }
        });

        MediaSource videoSource = newVideoSource(proxyUrl);
        // prepare loads the source and setPlayWhenReady(true) starts playback as soon as enough is
        // buffered.
        exoPlayer.prepare(videoSource);
        exoPlayer.setPlayWhenReady(true);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exoPlayer.release();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground.
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed before release so no pending tick reads the player after it is
        // released.
        handler.removeCallbacksAndMessages(null);
        exoPlayer.release();
        super.onDestroy();
    }

    private MediaSource newVideoSource(String proxyUrl) {
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();

        // The user agent built here is sent by the HTTP data source the factory creates.
        String userAgent = Util.getUserAgent(this, "bokdia");
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, userAgent, bandwidthMeterA);

        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();

        // Container format is detected by the default extractors; the two null arguments leave the
        // source without an event handler or listener.
        return new ExtractorMediaSource(Uri.parse(proxyUrl), defaultDataSourceFactory,defaultExtractorsFactory, null, null);
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }
}

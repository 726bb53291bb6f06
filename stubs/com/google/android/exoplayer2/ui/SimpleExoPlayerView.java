package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Stand-in for ExoPlayer 2's SimpleExoPlayerView, written for this project with only the members it
 * calls: a FrameLayout that, like the real one, holds the app's layout "exo_playback_control_view"
 * as its controls. It shows no picture.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private Player player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int controls = getResources().getIdentifier("exo_playback_control_view", "layout", context.getPackageName());
        if (controls != 0)
            LayoutInflater.from(context).inflate(controls, this, true);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}

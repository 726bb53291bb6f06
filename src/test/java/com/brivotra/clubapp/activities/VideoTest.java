/*
 * Drives the video list and the player screen under Robolectric against the sample server, signing
 * in before each test and draining tasks after it. The first test clicks the first list row and
 * checks the started intent's proxyUrl. It then builds the player from that intent and moves the
 * main looper's clock to check pause, seek, resume and close. The second test recreates the player
 * and checks that the old instance's label and position no longer change.
 */
package com.brivotra.clubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.TestSupport;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 23: the video list opens the player on the video's link; play, pause, seek, times, close. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("asha");
    }

    static String text(VideoPlayer p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    static String mmss(long ms) {
        // Formats milliseconds as two-digit minutes and seconds, with minutes wrapping at 60:
        // 125000 ms gives 125000 / 60000 = 2 and 125000 / 1000 % 60 = 5, so "02:05".
        return String.format("%02d:%02d", ms / 60000 % 60, ms / 1000 % 60);
    }

    static void seconds(int n) {
        // Advances the main looper's clock by n seconds and runs the tasks due in that span; the
        // tests use it in place of real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void listOpensThePlayerWhichPlaysPausesSeeksAndCloses() {
        VideoActivity list = Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        TestSupport.waitFor("the videos", () -> rv.getChildCount() == 2);
        assertEquals("Charity Dinner Highlights", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), next.getComponent().getClassName());
        // The player gets the video's link through the proxyUrl extra, built from the sample
        // server's base URL.
        assertEquals(TestSupport.server().baseUrl() + "files/clip1.wav", next.getStringExtra("proxyUrl"));

        VideoPlayer p = Robolectric.buildActivity(VideoPlayer.class, next).setup().get();
        SeekBar seeker = p.findViewById(R.id.seeker);
        // ExoPlayer reports no positive duration until the media is prepared, so the timing checks
        // below wait for it.
        TestSupport.waitFor("the duration", () -> p.exoPlayer.getDuration() > 0);
        long d = p.exoPlayer.getDuration();
        seconds(3);
        ImageView button = p.findViewById(R.id.btnPlayPause);
        button.performClick(); // pause
        assertEquals(p.playDrawable, button.getDrawable());
        long paused = p.exoPlayer.getCurrentPosition();
        // After three simulated seconds of playing, the position must be past two seconds; the
        // exact value is kept to compare the labels.
        assertTrue(paused > 2000);
        seconds(2);
        // Two more seconds while paused must leave the position label at the paused time, and the
        // duration label shows the time left with a leading minus.
        assertEquals(mmss(paused), text(p, R.id.position));
        assertEquals("-" + mmss(d - paused), text(p, R.id.duration));

        // Calls the listener as a user drag would (fromUser true) with progress 50; the asserts
        // expect a seek to half the duration, e.g. d = 10000 ms gives "00:05" and "-00:05".
        shadowOf(seeker).getOnSeekBarChangeListener().onProgressChanged(seeker, 50, true);
        seconds(1);
        assertEquals(50, seeker.getProgress());
        assertEquals(mmss(d / 2), text(p, R.id.position));
        assertEquals("-" + mmss(d - d / 2), text(p, R.id.duration));

        button.performClick(); // play again
        assertEquals(p.pauseDrawable, button.getDrawable());
        seconds(2);
        // Exactly two seconds of play after the seek: the position must equal d / 2 + 2000.
        assertEquals(d / 2 + 2000, p.exoPlayer.getCurrentPosition());
        p.findViewById(R.id.close).performClick();
        assertTrue(p.isFinishing());
    }

    /** Rotating destroys the old screen: its ticks stop and its player is released. */
    @Test
    public void destroyedPlayerStopsTickingAndIsReleased() {
        ActivityController<VideoPlayer> c = Robolectric.buildActivity(VideoPlayer.class,
                new Intent().putExtra("proxyUrl", TestSupport.server().baseUrl() + "files/clip1.wav")).setup();
        VideoPlayer old = c.get();
        TestSupport.waitFor("the duration", () -> old.exoPlayer.getDuration() > 0);
        // recreate() destroys the old instance and builds a new one; old is still held so it can
        // be checked afterwards.
        c.recreate();
        // Setting the label and asking the old player to play gives the old screen a chance to
        // show leftover updates; the asserts expect both to stay as they are over two seconds.
        old.position.setText("gone");
        old.exoPlayer.setPlayWhenReady(true);
        long at = old.exoPlayer.getCurrentPosition();
        seconds(2);
        assertEquals("gone", text(old, R.id.position));
        assertEquals(at, old.exoPlayer.getCurrentPosition());
        // Ends the lifecycle of the recreated activity that the controller now holds.
        c.pause().stop().destroy();
    }
}

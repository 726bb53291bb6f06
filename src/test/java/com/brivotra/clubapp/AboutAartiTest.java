/*
 * Robolectric tests for the club's about and contact screen and for the aarti player. The about
 * check loads the club details from the test server and compares each shown field with the
 * server's "club" object. With the contact_us extra, the same screen changes its title and hides
 * the about text. The player test taps list rows and watches the "Playing" label. A fake media
 * duration lets it also check that the label clears when playback ends.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.brivotra.clubapp.activities.AartiActivity;
import com.brivotra.clubapp.activities.AboutUs;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 32 and 33: about us / contact us, and the aartis played. */
@RunWith(RobolectricTestRunner.class)
public class AboutAartiTest {

    /**
     * Waits for the screens' background tasks after each test so that none is left running into
     * the next one.
     */
    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens AboutUs, with the contact_us extra only when asked, and asserts all five fields
     * against the server data before returning the screen for further checks.
     */
    static AboutUs about(boolean contactUs) {
        TestSupport.server();
        TestSupport.signIn("asha");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AboutUs.class);
        if (contactUs) intent.putExtra("contact_us", true);
        AboutUs a = Robolectric.buildActivity(AboutUs.class, intent).setup().get();
        // The details arrive asynchronously, so a non-empty email is taken as the sign that the
        // reply has been shown.
        TestSupport.waitFor("the club details", () -> text(a, R.id.tv_email).length() > 0);
        JsonObject club = TestSupport.server().data().getAsJsonObject("club");
        assertEquals(club.get("Address").getAsString(), text(a, R.id.tv_address));
        assertEquals(club.get("Email").getAsString(), text(a, R.id.tv_email));
        assertEquals(club.get("Phone").getAsString(), text(a, R.id.tv_phone));
        assertEquals(club.get("Website").getAsString(), text(a, R.id.tv_website));
        assertEquals(club.get("AboutUs").getAsString(), text(a, R.id.tv_about));
        return a;
    }

    @Test
    public void aboutUsShowsTheClubAndContactUsOnlyItsDetails() {
        AboutUs a = about(false);
        assertEquals("About Us", a.getTitle().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_about).getVisibility());

        // A second, separate screen is built in the same test, this time with the extra set, so
        // the two titles and visibilities can be compared.
        a = about(true);
        assertEquals("Contact Us", a.getTitle().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_about).getVisibility());
    }

    @Test
    public void aTapPlaysAnAartiAndASecondTapStopsIt() {
        // Every media source reports a 1000 ms duration, so playback can finish once the main
        // looper is advanced past that time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AartiActivity a = Robolectric.buildActivity(AartiActivity.class).setup().get();
        ListView list = a.findViewById(R.id.aarti_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Om Jai Jagdish Hare", list.getAdapter().getItem(0));

        // Taps position 1 with no row view, passing the position as the id as well.
        list.performItemClick(null, 1, 1);
        assertEquals("Playing: Jai Ganesh Deva", text(a, R.id.tv_playing));
        list.performItemClick(null, 2, 2);
        assertEquals("Playing: Aarti Kunj Bihari Ki", text(a, R.id.tv_playing));
        // A second tap on the row that is already playing stops it and empties the label.
        list.performItemClick(null, 2, 2);
        assertEquals("", text(a, R.id.tv_playing));

        list.performItemClick(null, 0, 0);
        assertEquals("Playing: Om Jai Jagdish Hare", text(a, R.id.tv_playing));
        // Two seconds is past the 1000 ms duration, so completion fires and the label is cleared
        // without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text(a, R.id.tv_playing));
    }
}

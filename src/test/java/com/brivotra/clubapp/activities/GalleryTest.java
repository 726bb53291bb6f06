/*
 * Robolectric tests for the gallery screens, against the test server that TestSupport sets up.
 * Each test signs in and sets the club year's start day in the shared preferences, then opens
 * GalleryActivity. It picks a season in the year dialog and reads the list's rows to check which
 * albums that season holds. The first test follows a chosen album into AlbumActivity and its
 * slideshow fragment. The Google Photos variant instead hands the album to Chrome, and the last
 * test moves the start day and adds an old album to check how seasons are worked out. The class
 * runs on a 2000dp-tall screen.
 */
package com.brivotra.clubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: gallery seasons, the Google Photos variant, an album and its slideshow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GalleryTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    @Before
    public void signIn() {
        // The server is set up before signing in.
        TestSupport.server();
        TestSupport.signIn("asha");
        setClubYear("07/01"); // as the server's club/details gives it
    }

    static void setClubYear(String clubYear) {
        // commit() writes at once rather than in the background, so the value is already stored
        // when an activity opened right after reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userDetails", Context.MODE_PRIVATE)
                .edit().putString("clubYear", clubYear).commit();
    }

    /** The season (start year) of the club year from 1 July that holds the day `days` from today. */
    static int season(int days) {
        // Worked example: 15 March 2025 has month 3, which is below 7, so its season is 2024; 10
        // August 2025 gives 2025.
        LocalDate d = LocalDate.now().plusDays(days);
        return d.getMonthValue() < 7 ? d.getYear() - 1 : d.getYear();
    }

    static GalleryActivity open(boolean google) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        if (google) intent.putExtra("googlePhotos", true);
        // setup() runs the activity through create, start and resume, so its first requests are
        // already sent when this returns.
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // Waits until the years field is set and the list shows either rows or the no-data view,
        // so a test never picks a season before the screen has loaded.
        TestSupport.waitFor("both first replies", () -> a.years != null
                && (a.listView.getCount() > 0 || a.noData.getVisibility() == View.VISIBLE));
        return a;
    }

    /** Picks a season in the year dialog. */
    static void pickSeason(GalleryActivity a, int start) {
        // Tapping the year label opens a list dialog of seasons labelled "start-end", for example
        // "2024-2025".
        a.findViewById(R.id.tv_year).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Clicks every item whose label matches; if none matches, nothing is clicked and the
        // assertion below fails on the old label.
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (items.getAdapter().getItem(i).toString().equals(start + "-" + (start + 1)))
                items.performItemClick(null, i, i);
        assertEquals(start + "-" + (start + 1), a.tvYear.getText().toString());
    }

    static List<String> rows(GalleryActivity a) {
        ListView list = a.findViewById(R.id.gallery_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.galleryName)).getText().toString());
        return out;
    }

    @Test
    public void seasonGalleriesOpenAnAlbumAndItsSlideshow() {
        GalleryActivity a = open(false);
        // The season holding the day 18 days ago, which is where this test expects "Blood Donation
        // Camp" to fall; "Tree Plantation Drive" must not be listed for it.
        int s = season(-18);
        pickSeason(a, s);
        TestSupport.waitFor("the season's galleries", () -> rows(a).contains("Blood Donation Camp"));
        assertTrue(!rows(a).contains("Tree Plantation Drive"));

        ListView list = a.findViewById(R.id.gallery_list);
        // Clicks a view the adapter builds for that position, and expects it to start
        // AlbumActivity with the album's id as a string extra.
        list.getAdapter().getView(rows(a).indexOf("Blood Donation Camp"), null, list).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("galleryId"));

        // The album is opened from the intent that was just captured, so it receives the same
        // galleryId.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, next).setup().get();
        assertEquals("Blood Donation Camp", ((TextView) album.findViewById(R.id.albumName)).getText().toString());
        RecyclerView grid = album.findViewById(R.id.recycler_view_album);
        // The album is expected to hold three photos, shown in order with their captions.
        TestSupport.waitFor("the photos", () -> grid.getChildCount() == 3);
        assertEquals("Registration desk", ((TextView) grid.getChildAt(0).findViewById(R.id.albumCaption)).getText().toString());

        // Tapping the second photo opens the slideshow fragment tagged "slideshow" at that photo;
        // its counter is 1-based, so position 1 reads "2 of 3".
        grid.getChildAt(1).performClick();
        TestSupport.waitFor("the slideshow", () -> album.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        View show = ((DialogFragment) album.getSupportFragmentManager().findFragmentByTag("slideshow")).getView();
        assertEquals("2 of 3", ((TextView) show.findViewById(R.id.lbl_count)).getText().toString());
        assertEquals("Donors at the camp", ((TextView) show.findViewById(R.id.title)).getText().toString());
        ((ViewPager) show.findViewById(R.id.viewpager)).setCurrentItem(2);
        // After the pager moves to position 2, the counter and title must follow the new page.
        assertEquals("3 of 3", ((TextView) show.findViewById(R.id.lbl_count)).getText().toString());
        assertEquals("The hospital team", ((TextView) show.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void googlePhotosOpenTheAlbumInChrome() {
        // With the googlePhotos extra, the list shows only the Google album for the season holding
        // the day 198 days ago, with its name marked as Google Photos.
        GalleryActivity a = open(true);
        pickSeason(a, season(-198));
        TestSupport.waitFor("the Google albums", () -> rows(a).equals(List.of("Family Get-together (Google Photos)")));
        ListView list = a.findViewById(R.id.gallery_list);
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The album opens as an ACTION_VIEW intent aimed at the Chrome package, with the album's
        // web address as its data.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("com.android.chrome", next.getPackage());
        assertEquals("https://photos.google.com/", next.getDataString());
    }

    /**
     * Mended slips: the season before the start day, also for the oldest album's season; an empty
     * reply clears the rows shown before.
     */
    @Test
    public void seasonStartsOnTheClubDayAndAnEmptySeasonClearsTheRows() {
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        int y = today.getYear();
        // Start day tomorrow means today still lies in the previous season: on 10 March 2025 with
        // start 03/11 that season is 2024-2025, so the expected start is y - 1.
        setClubYear(tomorrow.format(DateTimeFormatter.ofPattern("MM/dd")));
        // On 31 December tomorrow is 1 January, so the start day 01/01 begins the season on 1
        // January of this year and the expected start is y itself.
        int expected = tomorrow.getYear() == y ? y - 1 : y;
        assertEquals(expected + "-" + (expected + 1), open(false).tvYear.getText().toString());
        // A start day of today counts today as the season's first day, so the season starts in
        // this year.
        setClubYear(today.format(DateTimeFormatter.ofPattern("MM/dd")));
        assertEquals(y + "-" + (y + 1), open(false).tvYear.getText().toString());

        setClubYear("07/01");
        // The album is added straight into the server's data and removed again in the finally
        // block, so later tests see the data unchanged even if this one fails.
        JsonArray galleries = TestSupport.server().data().getAsJsonArray("galleries");
        JsonObject old = new JsonObject();
        old.addProperty("Id", "99");
        old.addProperty("GalleryName", "Charter Night");
        old.addProperty("CoverImageUrl", "g1-1.png");
        // 1 May of year y - 6 falls before the 07/01 start day, so it belongs to season y - 7,
        // which must still be offered in the year dialog.
        old.addProperty("DateAdded", LocalDate.of(y - 6, 5, 1).toString());
        old.add("images", new JsonArray());
        galleries.add(old);
        try {
            GalleryActivity a = open(false);
            pickSeason(a, y - 7);
            TestSupport.waitFor("the oldest album", () -> rows(a).equals(List.of("Charter Night")));
            // Season y - 5 is expected to hold no album; the list must drop the Charter Night row
            // shown before and show the no-data view.
            pickSeason(a, y - 5);
            TestSupport.waitFor("the empty season", () -> a.noData.getVisibility() == View.VISIBLE);
            assertEquals(0, ((ListView) a.findViewById(R.id.gallery_list)).getCount());
        } finally {
            galleries.remove(old);
        }
    }
}

/*
 * Covers the two home screens, DashboardActivity and NewDashboard. The tests check what each
 * screen shows, which screen each tile, card and drawer item opens, and with which extras. They
 * also cover sign-out through a confirm dialog, a stored token the server turns down, and how
 * often failing profile and device calls are tried. The helpers read the "userDetails"
 * preferences, a view's text and the titles of the visible drawer items. The opened helper takes
 * the next started intent and asserts which class it targets. The server is started once for the
 * class, and only tests that call signIn have a user.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.brivotra.clubapp.activities.*;
import com.brivotra.clubapp.util.ApiUtil;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2-4: the home screens, sign-out and session expiry. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The server is started once for the whole class. signedOutHomeOffersOnlyLogin calls no
     * signIn, so it sees no user.
     */
    @BeforeClass
    public static void start() {
        TestSupport.server();
    }

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    /**
     * The "userDetails" preferences hold the session these tests check, under keys such as token,
     * familyId, clubYear and complaintNumber.
     */
    static SharedPreferences user() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("userDetails", Context.MODE_PRIVATE);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Menu drawer(Activity a) {
        return ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * Titles are kept in menu order and hidden items are skipped, so an assertion on the list
     * checks both which items show and their order.
     */
    static List<String> visibleItems(Activity a) {
        List<String> out = new ArrayList<>();
        Menu m = drawer(a);
        for (int i = 0; i < m.size(); i++)
            if (m.getItem(i).isVisible()) out.add(m.getItem(i).getTitle().toString());
        return out;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calls in a row check launches in a
     * row. If nothing was started, getComponent fails on null and the test fails.
     */
    static Intent opened(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void homeShowsTheClubTilesAndTheMember() {
        TestSupport.signIn("asha");
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View header = ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0);
        TestSupport.waitFor("the member's name", () ->
                "Asha Mehta".equals(((TextView) header.findViewById(R.id.nameProfile)).getText().toString()));
        // Waiting for the clubYear key means the club details have been stored before
        // complaintNumber and clubYear are read.
        TestSupport.waitFor("the club details", () -> user().contains("clubYear"));
        assertEquals("07/01", user().getString("clubYear", null));
        assertEquals("9820012345", user().getString("complaintNumber", null));
        assertEquals("Sample Club", text(a, R.id.title));
        assertEquals("v2.0.0 (5)", text(a, R.id.tv_version));
        assertEquals(Arrays.asList("Home", "Profile", "Notifications", "Logout"), visibleItems(a));

        ListView list = a.findViewById(R.id.dashboard_list);
        ListAdapter tiles = list.getAdapter();
        // screens and names are parallel arrays indexed by tile position.
        Class<?>[] screens = {MemberListOnline.class, EventsActivity.class, NewBirthdayActivity.class,
                GalleryActivity.class, DirectorsActivity.class, AttendanceActivity.class};
        String[] names = {"Members", "Events", "B'day & Anni", "Gallery", "Office Bearers", "Attendance"};
        assertEquals(6, tiles.getCount());
        // Each tap pops its own intent, so the loop checks exactly one launch per tile. The Events
        // tile (index 1) carries the int extra moduleId 2, and the B'day and Office Bearers tiles
        // (2 and 4) pass their names as title.
        for (int i = 0; i < 6; i++) {
            View tile = tiles.getView(i, null, list);
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.members)).getText().toString());
            tile.performClick();
            Intent intent = opened(a, screens[i]);
            if (i == 1) assertEquals(2, intent.getIntExtra("moduleId", 0));
            if (i == 2 || i == 4) assertEquals(names[i], intent.getStringExtra("title"));
        }
    }

    @Test
    public void signedOutHomeOffersOnlyLogin() {
        // No user is signed in here, so the drawer offers only Login and the tile list is empty.
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(Arrays.asList("Login"), visibleItems(a));
        assertEquals(0, ((ListView) a.findViewById(R.id.dashboard_list)).getAdapter().getCount());
        // performIdentifierAction runs the drawer's item handler as a tap on that item would.
        drawer(a).performIdentifierAction(R.id.nav_login, 0);
        opened(a, LoginActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void signOutAsksFirstThenClearsTheUser() {
        TestSupport.signIn("asha");
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        drawer(a).performIdentifierAction(R.id.nav_logout, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Declining must close the dialog, keep the token and start nothing.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs posted work, such as the dismissal, before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(user().contains("token"));
        assertNull(shadowOf(a).getNextStartedActivity());

        drawer(a).performIdentifierAction(R.id.nav_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(user().contains("token"));
        assertFalse(user().contains("familyId"));
        opened(a, LoginActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anExpiredSessionClearsTheUserAndOpensLogin() {
        // commit writes at once, so the activity reads this token when it is created. The token
        // "expired" is the value the server is expected to turn down.
        user().edit().putString("token", "expired").putString("familyId", "1").commit();
        NewDashboard a = Robolectric.buildActivity(NewDashboard.class).setup().get();
        // peekNextStartedActivity leaves the intent queued so that opened can still check it.
        TestSupport.waitFor("the login screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        opened(a, LoginActivity.class);
        assertFalse(user().contains("token"));
        assertFalse(user().contains("familyId"));
    }

    @Test
    public void newDashboardShowsTheWelcomeFiguresAndOpensItsScreens() throws Exception {
        TestSupport.signIn("asha");
        // The expected figures are fetched from the same welcome endpoint with the signed-in
        // token, so the test compares against server data rather than fixed numbers.
        Request call = new Request.Builder().url(TestSupport.server().baseUrl() + "api/welcome")
                .header("Authorization", "Bearer " + user().getString("token", "")).build();
        JSONObject w = new JSONObject(new OkHttpClient().newCall(call).execute().body().string()).getJSONObject("data");

        NewDashboard a = Robolectric.buildActivity(NewDashboard.class).setup().get();
        TestSupport.waitFor("the welcome figures", () -> text(a, R.id.tv_balance).length() > 0);
        assertEquals(w.getString("balance"), text(a, R.id.tv_balance));
        assertEquals(w.getString("upcomingEvents"), text(a, R.id.tv_events_total));
        assertEquals(w.getString("attendancePercentage"), text(a, R.id.tv_percentage));
        assertEquals("Attended:" + w.getString("attended") + "/" + w.getString("totalEvents") + " Events",
                text(a, R.id.tv_attended));
        // The birthdays card shows the sum of birthdays and anniversaries, for example 2 and 3
        // show "5". The "" + turns the int into the string that is compared.
        assertEquals("" + (w.getInt("birthday") + w.getInt("anniversary")), text(a, R.id.tv_bdays_total));
        assertEquals(View.GONE, a.findViewById(R.id.card_polling).getVisibility());
        TestSupport.waitFor("the member's name", () -> text(a, R.id.tv_name).equals("Asha Mehta"));

        // cards and cardScreens are parallel. Unlike the Dashboard tile, the events card passes
        // moduleId as the String "2".
        int[] cards = {R.id.tv_show_events, R.id.tv_wish_them, R.id.tv_contest_them, R.id.rl_wallet,
                R.id.rl_attendance, R.id.iv_notifications};
        Class<?>[] cardScreens = {EventsActivity.class, NewBirthdayActivity.class, PollingActivity.class,
                WalletActivity.class, AttendanceActivity.class, NotificationActivity.class};
        for (int i = 0; i < cards.length; i++) {
            a.findViewById(cards[i]).performClick();
            Intent intent = opened(a, cardScreens[i]);
            if (i == 0) assertEquals("2", intent.getStringExtra("moduleId"));
            if (i == 1) assertEquals("B'days & Anniversaries", intent.getCharSequenceExtra("title").toString());
        }

        // items and screens are parallel. Senators, Google Photos and Trust Board reuse another
        // item's screen and differ only by a boolean extra checked below.
        int[] items = {R.id.nav_members, R.id.nav_senators, R.id.nav_events, R.id.nav_bday, R.id.nav_gallery,
                R.id.nav_google_photos, R.id.nav_video, R.id.nav_directors, R.id.nav_past_directors,
                R.id.nav_trust_board, R.id.nav_attendance, R.id.nav_wallets, R.id.nav_polling,
                R.id.nav_activity_feed, R.id.nav_deals, R.id.nav_promotions, R.id.nav_magazine};
        Class<?>[] screens = {MemberListOnline.class, MemberListOnline.class, EventsActivity.class,
                NewBirthdayActivity.class, GalleryActivity.class, GalleryActivity.class, VideoActivity.class,
                DirectorsActivity.class, PastOfficeBearers.class, DirectorsActivity.class, AttendanceActivity.class,
                WalletActivity.class, PollingActivity.class, ActivityFeed.class, DealsActivity.class,
                PromotionsActivity.class, NewsletterActivity.class};
        for (int i = 0; i < items.length; i++) {
            drawer(a).performIdentifierAction(items[i], 0);
            Intent intent = opened(a, screens[i]);
            if (items[i] == R.id.nav_senators) assertTrue(intent.getBooleanExtra("senators", false));
            if (items[i] == R.id.nav_google_photos) assertTrue(intent.getBooleanExtra("googlePhotos", false));
            if (items[i] == R.id.nav_trust_board) assertTrue(intent.getBooleanExtra("trustBoard", false));
        }
    }

    /** While the server fails the profile and device calls, each home screen tries each of them three times, no more. */
    @Test
    public void failedProfileAndDeviceCallsAreTriedThreeTimes() throws Exception {
        TestSupport.signIn("asha");
        // calls counts the requests that reach the failing server.
        AtomicInteger calls = new AtomicInteger();
        HttpServer failing = TestSupport.failingServer(calls);
        // The endpoints are static fields, so their values are saved here and put back in finally
        // for the tests that follow.
        String profile = ApiUtil.BASE_USER_PROFILE, device = ApiUtil.BASE_UPDATE_DEVICE;
        try {
            // Both endpoints point at the failing server, so every profile and device request
            // fails.
            ApiUtil.BASE_USER_PROFILE = ApiUtil.BASE_UPDATE_DEVICE = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
            for (Class<? extends Activity> screen : List.of(DashboardActivity.class, NewDashboard.class)) {
                // The count is reset for each screen. Six means two calls tried three times each.
                calls.set(0);
                Robolectric.buildActivity(screen).setup();
                // The wait is a fixed 1.5 seconds rather than a condition, so a fourth try inside
                // that time would push the count above six.
                long end = System.currentTimeMillis() + 1500;
                TestSupport.waitFor("the retries", () -> System.currentTimeMillis() > end);
                assertEquals(screen.getSimpleName(), 6, calls.get());
            }
        } finally {
            ApiUtil.BASE_USER_PROFILE = profile;
            ApiUtil.BASE_UPDATE_DEVICE = device;
            failing.stop(0);
        }
    }
}

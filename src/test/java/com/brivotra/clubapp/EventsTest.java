/*
 * Tests EventsActivity's upcoming and past tabs and its RSVP sheet: member checkboxes, guest count
 * and options, the submit and the reload that follows. It also covers closed confirmations,
 * audience flags, an unreachable submit, UpdateFeed posts through EventBus, and the retry limit
 * for past events. The static `last` holds the controller opened by `open` so that `close` can
 * destroy the screen after each test. Tests that change the shared server data or ApiUtil's static
 * URLs put them back in finally blocks.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.brivotra.clubapp.activities.EventsActivity;
import com.brivotra.clubapp.events.UpdateFeed;
import com.brivotra.clubapp.fragment.UpcomingEventFragment;
import com.brivotra.clubapp.util.ApiUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 17: events in two tabs, the RSVP sheet, its submit and the reload; closed confirmations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EventsTest {

    /**
     * Set by `open` and by the past-events test; `close` reads it and clears it.
     */
    static ActivityController<EventsActivity> last;

    @Before
    public void server() {
        TestSupport.server();
    }

    /** Closes the screen, as leaving it does. */
    @After
    public void close() {
        TestSupport.drainTasks();
        // A screen that a test has already destroyed is skipped so its lifecycle is not run a
        // second time.
        if (last != null && !last.get().isDestroyed()) last.pause().stop().destroy();
        last = null;
    }

    /**
     * Counts only dialogs that are still showing and have a message view with exactly this text;
     * dialogs without a message view are skipped.
     */
    static boolean shown(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null && message.equals(m.getText().toString())) return true;
        }
        return false;
    }

    /**
     * True while any ProgressDialog is showing, meaning a load was left waiting.
     */
    static boolean waiting() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    /**
     * The extra is added as an int, as a string or not at all, so the activity is tested with each
     * form; the tests pass 2, "2" and null.
     */
    static EventsActivity open(Object moduleId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EventsActivity.class);
        if (moduleId instanceof Integer) intent.putExtra("moduleId", (Integer) moduleId);
        else if (moduleId != null) intent.putExtra("moduleId", (String) moduleId);
        last = Robolectric.buildActivity(EventsActivity.class, intent).setup();
        RecyclerView up = last.get().findViewById(R.id.recycler_view_upcoming), past = last.get().findViewById(R.id.recycler_view_past);
        // Needs three upcoming cards laid out and five past items in the adapter, but only one
        // past card laid out, since the past list need not lay out all five.
        TestSupport.waitFor("both lists", () -> up.getChildCount() == 3 && past.getAdapter().getItemCount() == 5
                && past.getChildCount() > 0);
        return last.get();
    }

    static TextView button(EventsActivity a, int card) {
        RecyclerView up = a.findViewById(R.id.recycler_view_upcoming);
        return up.getChildAt(card).findViewById(R.id.tv_submit);
    }

    /**
     * Members load after the sheet opens, so this waits for at least one checkbox before returning
     * the dialog.
     */
    static Dialog sheet(EventsActivity a, int card) {
        button(a, card).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        LinearLayout boxes = d.findViewById(R.id.ll_checkbox);
        TestSupport.waitFor("the members", () -> boxes.getChildCount() > 0);
        return d;
    }

    /**
     * Returns the first stored reply matching both ids, or null when there is none.
     */
    static JsonObject rsvp(String eventId, String familyId) {
        for (var x : TestSupport.server().data().getAsJsonArray("rsvp")) {
            JsonObject o = x.getAsJsonObject();
            if (o.get("EventId").getAsString().equals(eventId) && o.get("FamilyId").getAsString().equals(familyId)) return o;
        }
        return null;
    }

    @Test
    public void rsvpSheetSubmitsAndTheListReloads() {
        TestSupport.signIn("priya");
        EventsActivity a = open(2);
        RecyclerView past = a.findViewById(R.id.recycler_view_past);
        assertEquals(View.GONE, past.getChildAt(0).findViewById(R.id.tv_submit).getVisibility());
        // Family Picnic's last date was yesterday; the Charity Dinner (third card) is open.
        assertEquals("Confirmations Closed", button(a, 0).getText().toString());
        // The third card is still open and offers the sheet.
        assertEquals("Confirm", button(a, 2).getText().toString());

        Dialog d = sheet(a, 2);
        LinearLayout boxes = d.findViewById(R.id.ll_checkbox);
        // The sheet lists one checkbox per member of this family: two here.
        assertEquals(2, boxes.getChildCount());
        assertEquals("Priya Nair", ((CheckBox) boxes.getChildAt(0)).getText().toString());
        // The confirmation line is hidden for a first reply; later it is the sign of edit mode.
        assertEquals(View.GONE, d.findViewById(R.id.tv_confirmation).getVisibility());
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        ((EditText) d.findViewById(R.id.et_guests)).setText("3");
        // Choosing transport yes is stored as TransportationReq "1"; the Jain food choice is left
        // alone and stored as "2".
        d.findViewById(R.id.rb_tyes).performClick();
        d.findViewById(R.id.tv_submit).performClick();
        TestSupport.waitFor("the RSVP", () -> rsvp("1", "3") != null);
        JsonObject x = rsvp("1", "3");
        // Member "1" was ticked and stored as "1"; member "2" was not and is stored as "2".
        assertEquals("{\"1\":\"1\",\"2\":\"2\"}", x.get("Attending").toString());
        assertEquals("3", x.get("Extra").getAsString());
        assertEquals("1", x.get("TransportationReq").getAsString());
        assertEquals("2", x.get("JainFoodReq").getAsString());
        TestSupport.waitFor("the confirmation", () -> shown("Confirmation Submitted."));

        // the reloaded list opens the sheet in edit mode with the saved reply
        RecyclerView up = a.findViewById(R.id.recycler_view_upcoming);
        // After the submit the upcoming list reloads and must show its three cards again before
        // the sheet is reopened.
        TestSupport.waitFor("the reload", () -> up.getChildCount() == 3);
        Dialog again = sheet(a, 2);
        TestSupport.waitFor("edit mode", () -> again.findViewById(R.id.tv_confirmation).getVisibility() == View.VISIBLE);
        assertTrue(((CheckBox) ((LinearLayout) again.findViewById(R.id.ll_checkbox)).getChildAt(0)).isChecked());
        assertEquals("3", ((EditText) again.findViewById(R.id.et_guests)).getText().toString());
    }

    @Test
    public void confirmationsStayOpenThroughTheExpiryDayAndAClosedCardOpensNothing() {
        // Event index 1 gets today as its expiry, and the finally block sets it back to JSON null
        // so later tests on the shared data are unaffected.
        JsonObject board = TestSupport.server().data().getAsJsonArray("events").get(1).getAsJsonObject();
        board.addProperty("ExpiryDate", LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE));
        try {
            TestSupport.signIn("deepak");
            EventsActivity a = open("2");
            // A card whose expiry day is today still offers "Confirm".
            assertEquals("Confirm", button(a, 1).getText().toString());
            Dialog before = ShadowDialog.getLatestDialog();
            button(a, 0).performClick();
            // Clicking the closed first card shows no new dialog, so the latest dialog is the same
            // one.
            assertEquals(before, ShadowDialog.getLatestDialog());
        } finally {
            board.add("ExpiryDate", com.google.gson.JsonNull.INSTANCE);
        }
    }

    @Test
    public void anEventForNoListedAudienceStillShows() {
        JsonObject board = TestSupport.server().data().getAsJsonArray("events").get(1).getAsJsonObject();
        // With ForDirectors "0", `open` must still find all three upcoming cards, or its wait
        // fails; the finally block resets the flag to "1".
        board.addProperty("ForDirectors", "0");
        try {
            TestSupport.signIn("deepak");
            open("2");
        } finally {
            board.addProperty("ForDirectors", "1");
        }
    }

    @Test
    public void aSubmitThatCannotReachTheServerSaysSo() {
        TestSupport.signIn("priya");
        EventsActivity a = open(2);
        Dialog d = sheet(a, 2);
        ((CheckBox) ((LinearLayout) d.findViewById(R.id.ll_checkbox)).getChildAt(0)).setChecked(true);
        String url = ApiUtil.BASE_SUBMIT_RSVP, normal = ApiUtil.BASE_SUBMIT_RSVP_NORMAL;
        // Port 1 refuses connections, so the submit fails. Both submit URLs are redirected, and
        // the test relies on the request taking its URL during the click, before the finally block
        // restores them.
        ApiUtil.BASE_SUBMIT_RSVP = ApiUtil.BASE_SUBMIT_RSVP_NORMAL = "http://127.0.0.1:1/rsvp";
        try {
            d.findViewById(R.id.tv_submit).performClick();
        } finally {
            ApiUtil.BASE_SUBMIT_RSVP = url;
            ApiUtil.BASE_SUBMIT_RSVP_NORMAL = normal;
        }
        // The failure is reported with a toast.
        TestSupport.waitFor("the failure", () -> "Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aClosedEventsScreenIgnoresANewPost() {
        TestSupport.signIn("priya");
        open(2);
        TestSupport.drainTasks();
        // The screen is destroyed before the post, and the dialog count is taken after, so any
        // dialog the post opened would raise the count.
        last.pause().stop().destroy();
        int shown = ShadowDialog.getShownDialogs().size();
        EventBus.getDefault().post(new UpdateFeed());
        TestSupport.drainTasks();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anEventNotOpenToTheFamilyShowsTheServersMessage() {
        TestSupport.signIn("sanjay");
        // With no moduleId extra, the second card belongs to an event that is closed to this
        // family, and the server's message is shown in a dialog.
        EventsActivity a = open(null);
        button(a, 1).performClick();
        TestSupport.waitFor("the message", () -> shown("This event is not open to your family."));
    }

    @Test
    public void aReloadWithNoEventsEmptiesTheListAndAnEarlyPostWaitsForTheList() {
        TestSupport.signIn("priya");
        EventsActivity a = open(2);
        // This fragment is held at CREATED, so it has no list; a post arriving then must not fail
        // or leave a progress dialog showing.
        UpcomingEventFragment early = new UpcomingEventFragment();
        a.getSupportFragmentManager().beginTransaction().add(early, "early")
                .setMaxLifecycle(early, Lifecycle.State.CREATED).commitNow();
        JsonObject data = TestSupport.server().data();
        JsonArray saved = data.getAsJsonArray("events");
        // The server returns no events for the reload, and the finally block puts the saved array
        // back.
        data.add("events", new JsonArray());
        try {
            EventBus.getDefault().post(new UpdateFeed());
            TestSupport.drainTasks();
        } finally {
            data.add("events", saved);
        }
        RecyclerView up = a.findViewById(R.id.recycler_view_upcoming);
        TestSupport.waitFor("the emptied list", () -> up.getChildCount() == 0);
        // An empty reload must still dismiss its progress dialog.
        assertFalse(waiting());
    }

    @Test
    public void pastEventsStopAfterThreeFailedTries() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer down = TestSupport.failingServer(hits);
        String saved = ApiUtil.BASE_PAST_EVENTS;
        // Past events are pointed at a server that fails and counts each hit; the URL is restored
        // and the server stopped in finally.
        ApiUtil.BASE_PAST_EVENTS = "http://127.0.0.1:" + down.getAddress().getPort() + "/";
        try {
            TestSupport.signIn("priya");
            last = Robolectric.buildActivity(EventsActivity.class).setup();
            TestSupport.waitFor("three tries", () -> hits.get() >= 3);
            // After the third try the test waits another 500 ms, so that a fourth try would be
            // counted.
            long until = System.currentTimeMillis() + 500;
            TestSupport.waitFor("a pause", () -> System.currentTimeMillis() > until);
        } finally {
            ApiUtil.BASE_PAST_EVENTS = saved;
            down.stop(0);
        }
        assertEquals(3, hits.get());
        assertFalse(waiting());
    }
}

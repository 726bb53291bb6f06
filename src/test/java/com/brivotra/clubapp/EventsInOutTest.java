/*
 * Exercises UpcomingEventActivity's In and Out replies against the server's "rsvp" table. It also
 * binds UpcomingEventAdapter and PastEventAdapter by hand to check that a card reused for another
 * event resets its image and buttons. `rsvp()` finds the stored reply for event 1 and family 4,
 * and `find` reaches the guest-count field inside a dialog. `pastEvent` fetches a real past event
 * over HTTP so the adapters get server-shaped data.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.activities.UpcomingEventActivity;
import com.brivotra.clubapp.adapters.PastEventAdapter;
import com.brivotra.clubapp.adapters.UpcomingEventAdapter;
import com.brivotra.clubapp.models.UpcomingEventData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 18: UpcomingEventActivity's In and Out replies, and PastEventAdapter's cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EventsInOutTest {

    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("sanjay");
    }

    @After
    public void drain() {
        TestSupport.drainTasks();
    }

    static JsonObject rsvp() {
        // Scans the table linearly and returns the first match, or null when there is none; the
        // wait after the In reply relies on that null.
        for (JsonElement x : TestSupport.server().data().getAsJsonArray("rsvp"))
            if (x.getAsJsonObject().get("EventId").getAsString().equals("1")
                    && x.getAsJsonObject().get("FamilyId").getAsString().equals("4")) return x.getAsJsonObject();
        return null;
    }

    /**
     * Walks the view tree depth-first in child order and returns the first EditText found, or null
     * when there is none.
     */
    static EditText find(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = find(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    @Test
    public void inSendsTheTickedMembersAndOutDeclinesTheFamily() {
        UpcomingEventActivity a = Robolectric.buildActivity(UpcomingEventActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view_upcoming);
        // The activity shows three events; the third card is the charity dinner.
        TestSupport.waitFor("the events", () -> list.getChildCount() == 3);
        View dinner = list.getChildAt(2);
        assertEquals("Annual Charity Dinner", ((TextView) dinner.findViewById(R.id.upcomingEventName)).getText().toString());
        // The second card has no image, so its image area is gone.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.imageRelative).getVisibility());

        dinner.findViewById(R.id.upcomingIn).performClick();
        TestSupport.waitFor("the members", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog in = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, in.getListView().getAdapter().getCount());
        // Toggles the member at position 1, which is key "2" in Attending. The ticked member is
        // stored as "1" and the others as "2", giving {"1":"2","2":"1","3":"2"}.
        in.getListView().performItemClick(null, 1, 1);
        // The dialog's only text field is the guest count, and "2" is stored as Extra "2".
        find(in.getWindow().getDecorView()).setText("2");
        in.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the reply", () -> rsvp() != null);
        assertEquals("{\"1\":\"2\",\"2\":\"1\",\"3\":\"2\"}", rsvp().get("Attending").toString());
        assertEquals("2", rsvp().get("Extra").getAsString());
        assertEquals("2", rsvp().get("JainFoodReq").getAsString());
        TestSupport.waitFor("the toast", () -> "RSVP submitted.".equals(ShadowToast.getTextOfLatestToast()));

        dinner.findViewById(R.id.upcomingOut).performClick();
        AlertDialog out = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to decline?",
                ((TextView) out.findViewById(android.R.id.message)).getText().toString());
        out.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Declining sets Extra to "0", marks every member "2" and stores JainFoodReq as JSON null.
        TestSupport.waitFor("the decline", () -> rsvp().get("Extra").getAsString().equals("0"));
        assertEquals("{\"1\":\"2\",\"2\":\"2\",\"3\":\"2\"}", rsvp().get("Attending").toString());
        assertTrue(rsvp().get("JainFoodReq").isJsonNull());
    }

    @Test
    public void aGuestCountAboveTenIsRefused() {
        UpcomingEventActivity a = Robolectric.buildActivity(UpcomingEventActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view_upcoming);
        TestSupport.waitFor("the events", () -> list.getChildCount() == 3);
        list.getChildAt(2).findViewById(R.id.upcomingIn).performClick();
        TestSupport.waitFor("the members", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog in = (AlertDialog) ShadowDialog.getLatestDialog();
        JsonObject before = rsvp();
        // Eleven guests is one over the limit, so a refusal dialog appears in place of a submit.
        find(in.getWindow().getDecorView()).setText("11");
        in.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until a dialog other than the In dialog is the latest, meaning the refusal is
        // showing.
        TestSupport.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != in);
        assertEquals("Maximum 10 guests", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        // Whatever reply existed before, possibly none, is left unchanged.
        assertEquals(before, rsvp());
    }

    static UpcomingEventData pastEvent() throws Exception {
        // `baseUrl()` is joined directly to a relative path, so it must end in "/". The first item
        // of the response's "data" array is converted into UpcomingEventData, and
        // try-with-resources closes the response.
        Request get = new Request.Builder().url(TestSupport.server().baseUrl() + "api/public/events/past").build();
        try (Response r = new OkHttpClient().newCall(get).execute()) {
            return new Gson().fromJson(new JSONObject(r.body().string()).getJSONArray("data").getJSONObject(0).toString(),
                    UpcomingEventData.class);
        }
    }

    /** A card reused for another event shows that event's image and In/Out buttons. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedCardShowsItsOwnImageAndButtons() throws Exception {
        UpcomingEventActivity a = Robolectric.buildActivity(UpcomingEventActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view_upcoming);
        String image = TestSupport.server().baseUrl() + "files/event3.png";
        // The first event has no image and a false flag, the second an image and a true flag.
        // Binding position 0 and then 1 into the same holder imitates recycling, so every view
        // hidden for the first must be shown again for the second.
        RecyclerView.Adapter up = new UpcomingEventAdapter(a, List.of(new UpcomingEventData("Closed", "1", "", "", "Mon", false),
                new UpcomingEventData("Open", "2", "", image, "Tue", true)));
        RecyclerView.ViewHolder h = up.createViewHolder(list, 0);
        up.bindViewHolder(h, 0);
        up.bindViewHolder(h, 1);
        for (int id : new int[]{R.id.imageRelative, R.id.upcomingIn, R.id.upcomingOut})
            assertEquals(View.VISIBLE, h.itemView.findViewById(id).getVisibility());

        // Two separate fetches give two separate objects, so clearing one's image leaves the
        // other's intact.
        UpcomingEventData without = pastEvent(), with = pastEvent();
        without.setImageUrl(null);
        RecyclerView.Adapter past = new PastEventAdapter(a, List.of(without, with));
        h = past.createViewHolder(list, 0);
        past.bindViewHolder(h, 0);
        past.bindViewHolder(h, 1);
        // Rebinding the same holder to the event that has an image shows the image view again.
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.iv_image).getVisibility());
    }

    @Test
    public void pastEventCardsShowTheEventWithoutRsvp() throws Exception {
        UpcomingEventActivity a = Robolectric.buildActivity(UpcomingEventActivity.class).setup().get();
        List<UpcomingEventData> past = new ArrayList<>();
        past.add(pastEvent());
        RecyclerView list = a.findViewById(R.id.recycler_view_upcoming);
        // Swaps the upcoming list's adapter for PastEventAdapter so a past card renders inside a
        // live activity.
        list.setAdapter(new PastEventAdapter(a, past));
        // Waits until the card is laid out and inflated with its details block.
        TestSupport.waitFor("the card", () -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.ll_details) != null);
        View card = list.getChildAt(0);
        LinearLayout details = card.findViewById(R.id.ll_details);
        assertEquals("Blood Donation Camp", ((TextView) details.getChildAt(0)).getText().toString());
        // The sixth details row ends with the audience list.
        assertTrue(((TextView) details.getChildAt(5)).getText().toString().endsWith("For: Members, Spouse, Guests"));
        // Past cards hide the submit button, so no RSVP can be made.
        assertEquals(View.GONE, card.findViewById(R.id.tv_submit).getVisibility());
    }
}

/*
 * Robolectric tests for the attendance screen of a club year. Expected values come from querying
 * the test server directly with the signed-in token. They are then compared with the totals, the
 * event rows and the members nested in each row. Other tests cover the year picker, the WhatsApp
 * attendance request, QR code submission in the scanner screen, and how the club year is derived
 * from the stored start day. Tests that remove or add server data put it back in a finally block,
 * because the server data is shared by every test.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.brivotra.clubapp.activities.AttendanceActivity;
import com.brivotra.clubapp.activities.BarCodeScannerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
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

/** Job 19: the club year's attendance, totals, the year picker, the WhatsApp request and the scan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AttendanceTest {

    /**
     * Every test starts signed in as deepak, with the club year starting on 07/01 in MM/dd form.
     */
    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("deepak");
        prefs("07/01");
    }

    /**
     * Waits for the screens' AsyncTasks: NetworkCalls blocks the serial executor until its reply
     * runs on this test's main looper, so a task left behind would stall every later test.
     */
    @After
    public void drain() {
        TestSupport.drainTasks();
    }


    /**
     * Writes the club year's start day and the number that the WhatsApp request is sent to.
     * commit() writes synchronously, so the screen built next reads the new values.
     */
    static void prefs(String clubYear) {
        ApplicationProvider.getApplicationContext().getSharedPreferences("userDetails", 0).edit()
                .putString("clubYear", clubYear).putString("complaintNumber", "9820012345").commit();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(AttendanceActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The server's reply for the years the screen shows. */
    static JSONObject reply(AttendanceActivity a) throws Exception {
        // The year label has the form "start-end", so the split gives the two query years.
        String[] y = text(a, R.id.tv_year).split("-");
        String token = a.getSharedPreferences("userDetails", 0).getString("token", "");
        // Sends the same bearer token that the app stored, so the server answers as it does for
        // the screen.
        Request get = new Request.Builder().header("Authorization", "Bearer " + token).url(TestSupport.server().baseUrl()
                + "api/attendance/year?StartYear=" + y[0] + "&EndYear=" + y[1]).build();
        try (Response r = new OkHttpClient().newCall(get).execute()) {
            // The payload sits under "data"; try-with-resources closes the response.
            return new JSONObject(r.body().string()).getJSONObject("data");
        }
    }

    static JSONObject totals(AttendanceActivity a) throws Exception {
        return reply(a).getJSONObject("attendance");
    }

    /** Each event with its members, "event: name Yes/No ...", from the server's reply. */
    static List<String> expected(AttendanceActivity a) throws Exception {
        List<String> out = new ArrayList<>();
        JSONArray events = reply(a).getJSONArray("eventList");
        for (int i = 0; i < events.length(); i++) {
            // Each event is an array of member objects, and the event name is read from the first
            // of them. For example, members A with Attended "1" and B with "0" of event Camp give
            // "Camp: A Yes B No".
            StringBuilder sb = new StringBuilder(events.getJSONArray(i).getJSONObject(0).getString("EventName") + ":");
            for (int j = 0; j < events.getJSONArray(i).length(); j++) {
                JSONObject m = events.getJSONArray(i).getJSONObject(j);
                sb.append(' ').append(m.getString("Name")).append(m.getString("Attended").equals("1") ? " Yes" : " No");
            }
            out.add(sb.toString());
        }
        return out;
    }

    /** The same as the rows show it. */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only child views that are currently attached are read, so rows must fit on screen; the
        // class's tall h2000dp qualifier gives them room.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            RecyclerView members = row.findViewById(R.id.recycler_view_items);
            StringBuilder sb = new StringBuilder(text(row, R.id.project) + ":");
            for (int j = 0; j < members.getChildCount(); j++)
                sb.append(' ').append(text(members.getChildAt(j), R.id.member_attending))
                        .append(' ').append(text(members.getChildAt(j), R.id.member_yesno));
            out.add(sb.toString());
        }
        return out;
    }

    /** Picks the club year in the picker, once the oldest year is known. */
    static void pick(AttendanceActivity a, String label) {
        // Retries the whole open-and-search until it succeeds, because the picker's years are
        // filled in only after the oldest year has loaded.
        TestSupport.waitFor("the year " + label, () -> {
            a.findViewById(R.id.tv_year).performClick();
            // A tap that has not yet produced an AlertDialog counts as not ready.
            if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)) return false;
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            ListAdapter items = picker.getListView().getAdapter();
            for (int i = 0; i < items.getCount(); i++)
                if (label.equals(items.getItem(i).toString())) {
                    picker.getListView().performItemClick(null, i, i);
                    return true;
                }
            // The label was not offered yet, so the dialog is closed before the next attempt opens
            // a fresh one.
            picker.dismiss();
            return false;
        });
    }

    static void showsTotals(AttendanceActivity a) throws Exception {
        JSONObject t = totals(a);
        int total = t.getInt("TotalEvents"), attended = t.getInt("Attended");
        // Both counts must match at once, so a half-updated screen is not accepted.
        TestSupport.waitFor("the totals", () -> text(a, R.id.totalCount).equals("" + total)
                && text(a, R.id.attendedCount).equals("" + attended));
        // The percentage uses integer division and is 0 when either count is 0; for example 3
        // attended of 7 gives 300 / 7 = 42.
        assertEquals("" + (total > 0 && attended > 0 ? attended * 100 / total : 0), text(a, R.id.percentage));
    }

    @Test
    public void eventsWithMembersTotalsWhatsAppAndScan() throws Exception {
        // The controller is kept so the screen can later be paused, stopped and restarted around
        // the scanner.
        ActivityController<AttendanceActivity> c = Robolectric.buildActivity(AttendanceActivity.class).setup();
        AttendanceActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.attendance);
        TestSupport.waitFor("the events", () -> list.getChildCount() > 0);
        showsTotals(a);
        View row = list.getChildAt(0);
        RecyclerView members = row.findViewById(R.id.recycler_view_items);
        // deepak's family has a single member, so each event row holds one nested member row.
        assertEquals(1, members.getChildCount());
        assertEquals("Deepak Rao", text(members.getChildAt(0), R.id.member_attending));
        String yesNo = text(members.getChildAt(0), R.id.member_yesno);
        assertTrue(yesNo.equals("Yes") || yesNo.equals("No"));

        // Registers a WhatsApp package so the app finds it installed and starts the chat rather
        // than refusing.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(a.getPackageManager()).installPackage(whatsapp);
        row.findViewById(R.id.tv_whatsapp).performClick();
        // The started intent carries the WhatsApp chat intent in EXTRA_INTENT, and that inner
        // intent is the one checked.
        Intent chat = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", chat.getPackage());
        // The phone number is 91 followed by the complaintNumber that prefs() stored.
        assertTrue(chat.getDataString().startsWith("http://api.whatsapp.com/send?phone=919820012345&text="));
        assertEquals("We had attended the " + text(row, R.id.project) + " held on " + text(row, R.id.date)
                + ". Kindly mark our attendance.\n -Deepak Rao", chat.getStringExtra(Intent.EXTRA_TEXT));

        a.findViewById(R.id.scanQR).performClick();
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(BarCodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The attendance screen is paused and stopped as it would be while the scanner covers it.
        c.pause().stop();
        BarCodeScannerActivity s = Robolectric.buildActivity(BarCodeScannerActivity.class, scan).setup().get();
        ((EditText) s.findViewById(R.id.et_code)).setText("EV4-1018");
        s.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor("the scan", () -> s.isFinishing());
        assertEquals("Attendance marked for Deepak Rao at Blood Donation Camp.", ShadowToast.getTextOfLatestToast());
        // Bringing the screen back must reload it, and the totals are compared again with the
        // server, which now holds the marked attendance.
        c.restart().resume();
        showsTotals(a);
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() {
        // The scanner is started without an intent of its own here.
        BarCodeScannerActivity s = Robolectric.buildActivity(BarCodeScannerActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.et_code)).setText("NOPE");
        s.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor("the message", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This code is not of any event of the club.", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        // After a rejected code the scanner stays open so another code can be entered.
        assertFalse(s.isFinishing());
    }

    @Test
    public void aDateBeforeTheClubYearsStartBelongsToTheYearBefore() {
        Calendar now = Calendar.getInstance();
        int m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DATE), y = now.get(Calendar.YEAR);
        // a start later in the year than today: a later month with an earlier day, else later in this month
        String start = m < 12 && d > 1 ? String.format("%02d/01", m + 1) : String.format("%02d/%02d", m, Math.min(d + 1, 31));
        prefs(start);
        AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        boolean startsToday = start.equals(String.format("%02d/%02d", m, d));
        // A start later than today puts today in the club year that began last year; a start of
        // today begins a new club year.
        assertEquals(startsToday ? y + "-" + (y + 1) : (y - 1) + "-" + y, text(a, R.id.tv_year));
    }

    @Test
    public void eachEventKeepsItsOwnMembersThroughThePicker() throws Exception {
        // asha's family has more than one member, which the check on each event below relies on.
        TestSupport.signIn("asha");
        prefs("07/01");
        AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.attendance);
        TestSupport.waitFor("the events", () -> list.getChildCount() > 0);
        String now = text(a, R.id.tv_year);
        // Takes the start year of the current label so that the year before it can be picked.
        int y = Integer.parseInt(now.split("-")[0]);
        // Visits the previous year and then returns to the current one, so rows must be rebuilt
        // correctly in both directions.
        for (String label : new String[]{(y - 1) + "-" + y, now}) {
            pick(a, label);
            List<String> want = expected(a);
            assertTrue(want.get(0).matches(".*(Yes|No).*(Yes|No).*")); // a family of more than one member
            // Waits because the rows for a picked year are filled in asynchronously after the
            // reply.
            TestSupport.waitFor("the members of " + label, () -> rows(list).equals(want));
        }
    }

    /** A picked year whose reply fails shows none of the rows of the year before. */
    @Test
    public void aFailedYearLeavesNoOldRows() {
        AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.attendance);
        TestSupport.waitFor("the events", () -> list.getChildCount() > 0);
        // Lets the first load finish before its data is removed, so that load cannot be the one
        // that fails.
        TestSupport.drainTasks();
        // Without the "attendance" data, the next reply for the year fails; the finally block puts
        // the data back for the other tests.
        JsonElement saved = TestSupport.server().data().remove("attendance");
        try {
            // Picking the shown year again forces a fresh load of that same year.
            pick(a, text(a, R.id.tv_year));
            TestSupport.waitFor("no rows", () -> list.getChildCount() == 0);
        } finally {
            TestSupport.server().data().add("attendance", saved);
        }
    }

    /** The oldest event, dated before the club year's start day, is offered in its own club year. */
    @Test
    public void anOldEventsClubYearIsOfferedAndAYearWithNoEventsClearsTheRows() {
        JsonArray events = TestSupport.server().data().getAsJsonArray("events");
        JsonObject old = new JsonObject();
        // The event is dated 1 May of year y + 1, before the 07/01 start, so it belongs to club
        // year y to y + 1, which the picker must offer because this is now the oldest event.
        int y = LocalDate.now().getYear() - 7;
        old.addProperty("EventId", "99");
        old.addProperty("Name", "Old Meeting");
        old.addProperty("Date", LocalDate.of(y + 1, 5, 1).toString());
        old.addProperty("AttendanceRequired", "1");
        events.add(old);
        try {
            AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
            RecyclerView list = a.findViewById(R.id.attendance);
            TestSupport.waitFor("the events", () -> list.getChildCount() > 0);
            pick(a, y + "-" + (y + 1));
            TestSupport.waitFor("the old event", () -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.project).equals("Old Meeting"));
            // Club year y + 3 to y + 4 is expected to hold no events, so the "no data" view must
            // show and the old rows must go.
            String label = (y + 3) + "-" + (y + 4);
            pick(a, label);
            TestSupport.waitFor("no data", () -> a.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
            TestSupport.waitFor("no rows", () -> list.getChildCount() == 0);
            assertEquals(label, text(a, R.id.tv_year));
            assertEquals("0", text(a, R.id.totalCount));
        } finally {
            // Removes the added event so that other tests see the usual list.
            events.remove(old);
        }
    }
}

/*
 * Robolectric tests for the birthday and anniversary list, which shows one month at a time. Before
 * each test, a family 99 is added to the server data. Its first member has both a birthday and a
 * wedding anniversary today, so the current month always includes its rows. Row counts are checked
 * against the server's entries for each month. The tests also check that today's header is marked,
 * and check the WhatsApp greeting with its text and number. They cover opening the family's
 * details and, for an anniversary, choosing which spouse to greet. The family is removed after
 * each test.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.brivotra.clubapp.activities.NewBirthdayActivity;
import com.brivotra.clubapp.activities.NewMembersDetailsActivity;
import com.brivotra.clubapp.models.BirthdayModelNew;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 20: birthdays and anniversaries month by month, today marked, the greeting, the family. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayTest {

    /**
     * A "dd/MM/" prefix for today; the year is appended to it to build a date of birth or
     * marriage.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/"));
    /**
     * Only member 1 has dates, so the family has exactly one birthday and one anniversary; member
     * 2 is the spouse offered for the anniversary greeting.
     */
    JsonObject family = JsonParser.parseString("{FamilyId:'99',members:["
            + "{MemberId:'1',Name:'TEST PERSON',DOB:'" + TODAY + "1992',DateOfMarriage:'" + TODAY + "2016',Mobile:'9000000001'},"
            + "{MemberId:'2',Name:'Spouse Person',Mobile:'9000000002'}]}").getAsJsonObject();
    NewBirthdayActivity a;
    ListView list;

    @Before
    public void open() {
        // The family is added before the screen loads, so it appears in the first reply.
        TestSupport.server().data().getAsJsonArray("families").add(family);
        TestSupport.signIn("farah");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewBirthdayActivity.class)
                .putExtra("title", "B'day & Anni");
        a = Robolectric.buildActivity(NewBirthdayActivity.class, intent).setup().get();
        list = a.findViewById(R.id.rv_birthday_list);
        // Entries load asynchronously, so the test waits for the adapter to have rows.
        TestSupport.waitFor("the entries", () -> list.getAdapter().getCount() > 0);
    }

    @After
    public void removeFamily() {
        TestSupport.server().data().getAsJsonArray("families").remove(family);
    }

    /** The server's entries of a month (its dates are "MM-dd-yyyy"). */
    int entriesOf(LocalDate month) throws Exception {
        String token = a.getSharedPreferences("userDetails", 0).getString("token", "");
        Request get = new Request.Builder().header("Authorization", "Bearer " + token)
                .url(TestSupport.server().baseUrl() + "api/birthdays").build();
        try (Response r = new OkHttpClient().newCall(get).execute()) {
            JSONObject data = new JSONObject(r.body().string()).getJSONObject("data");
            int n = 0;
            for (String k : new String[]{"birthdays", "anniversaries"})
                for (int i = 0; i < data.getJSONArray(k).length(); i++)
                    if (data.getJSONArray(k).getJSONObject(i).getString("Date").startsWith(String.format("%02d-", month.getMonthValue()))) n++;
            return n;
        }
    }

    static String month(LocalDate d) {
        return d.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    /**
     * Finds the first row of type Birthday or Anniversary whose family id starts with "99", and
     * fails the test if there is none.
     */
    int position(String type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            BirthdayModelNew b = (BirthdayModelNew) list.getAdapter().getItem(i);
            if (b.getFamilyId().startsWith("99") && b.getType().equals(type)) return i;
        }
        throw new AssertionError(type + " not listed");
    }

    View row(int i) {
        // Asks the adapter for a fresh view of row i with no recycled view, so rows can be read
        // even if they are not laid out.
        return list.getAdapter().getView(i, null, list);
    }

    static void installWhatsApp() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.whatsapp";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = "com.whatsapp";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(p);
    }

    @Test
    public void monthByMonthWithTodayMarkedGreetingAndFamily() throws Exception {
        LocalDate now = LocalDate.now();
        assertEquals("B'day & Anni", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(month(now), ((TextView) a.findViewById(R.id.tv_month)).getText().toString());
        assertEquals(entriesOf(now), list.getAdapter().getCount());

        // The earlier of today's two rows is expected to carry the day header; the next row must
        // not repeat it.
        int i = Math.min(position("Birthday"), position("Anniversary"));
        View today = row(i);
        TextView header = today.findViewById(R.id.tv_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(now.format(DateTimeFormatter.ofPattern("dd MMMM", Locale.getDefault())), header.getText().toString());
        // Today's header is coloured green.
        assertEquals(a.getResources().getColor(R.color.green), ((ColorDrawable) header.getBackground()).getColor());
        assertEquals(View.GONE, row(i + 1).findViewById(R.id.tv_header).getVisibility());

        View birthday = row(position("Birthday"));
        // The name is stored in upper case but shown as "Test Person".
        assertEquals("Test Person", ((TextView) birthday.findViewById(R.id.tv_name)).getText().toString());
        installWhatsApp();
        // The sender name contains an ampersand, so the check that the text query parameter
        // decodes to the full message also checks that it was encoded.
        a.getSharedPreferences("userDetails", 0).edit().putString("username", "Farah & Imran Khan").commit();
        birthday.findViewById(R.id.iv_whatsapp).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The number is 91 followed by member 1's mobile.
        assertTrue(chat.getDataString().startsWith("http://api.whatsapp.com/send?phone=919000000001&text=Happy%20Birthday!"));
        assertTrue(chat.getStringExtra(Intent.EXTRA_TEXT).contains("\n- Farah & Imran Khan\n"));
        assertEquals(chat.getStringExtra(Intent.EXTRA_TEXT), chat.getData().getQueryParameter("text"));

        birthday.findViewById(R.id.rl_item).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(NewMembersDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("99", details.getStringExtra("familyId"));

        // One step forward and then two steps back leaves the list one month before the current
        // one.
        a.findViewById(R.id.iv_next).performClick();
        assertEquals(month(now.plusMonths(1)), ((TextView) a.findViewById(R.id.tv_month)).getText().toString());
        assertEquals(entriesOf(now.plusMonths(1)), list.getAdapter().getCount());
        a.findViewById(R.id.iv_prev).performClick();
        a.findViewById(R.id.iv_prev).performClick();
        assertEquals(month(now.minusMonths(1)), ((TextView) a.findViewById(R.id.tv_month)).getText().toString());
        assertEquals(entriesOf(now.minusMonths(1)), list.getAdapter().getCount());
    }

    @Test
    public void anAnniversaryGreetingGoesToTheChosenSpouse() {
        // An anniversary greeting first asks which spouse to send it to; the negative button names
        // the second member in upper case.
        View anniversary = row(position("Anniversary"));
        anniversary.findViewById(R.id.iv_whatsapp).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("SPOUSE PERSON", choose.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString().trim());
        choose.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // With no WhatsApp installed, choosing the spouse only shows a toast.
        TestSupport.waitFor("the toast", () -> "WhatsApp not Installed".equals(ShadowToast.getTextOfLatestToast()));

        installWhatsApp();
        anniversary.findViewById(R.id.iv_whatsapp).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The chat may start after the dialog click returns, so the test waits for a started
        // activity.
        TestSupport.waitFor("the chat", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The greeting goes to member 2's number.
        assertTrue(chat.getDataString().startsWith("http://api.whatsapp.com/send?phone=919000000002&text=Wishing%20you"));
    }
}

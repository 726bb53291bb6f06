/*
 * Checks the wallet screen against the sample server: the balance, the current club-year label,
 * the entries listed for each picked year, and the day on which the year turns. The club year's
 * start is written as MM/dd to the userDetails preferences before each screen opens. Expected rows
 * are rebuilt from DAYS and WHAT through season(), which assumes a 1 July start, so the first test
 * sets "07/01" to match.
 */
package com.brivotra.clubapp.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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

/** Job 26: the family's balance and the club year's wallet entries, the year picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WalletTest {

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    /** Family 1's entries in the server's sample data: days from today, description (newest first). */
    static final int[] DAYS = {-20, -90, -95, -200, -420, -430};
    /**
     * WHAT[i] is the description of the entry dated DAYS[i].
     */
    static final String[] WHAT = {"Blood donation camp, refreshments", "Installation ceremony, 2 heads",
            "Annual subscription", "Family get-together", "Tree plantation drive", "Opening balance"};

    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("asha");
    }

    static void clubYear(String value) {
        // commit() writes synchronously, so a screen built right after reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("userDetails", Context.MODE_PRIVATE)
                .edit().putString("clubYear", value).commit();
    }

    /** The start year of the club year from 1 July that holds the day. */
    static int season(LocalDate d) {
        // Example: 15 March 2025 has month 3 < 7, giving 2024, while 1 July 2025 gives 2025.
        return d.getMonthValue() < 7 ? d.getYear() - 1 : d.getYear();
    }

    static List<String> expected(int season) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < DAYS.length; i++)
            if (season(LocalDate.now().plusDays(DAYS[i])) == season) out.add(WHAT[i]);
        return out;
    }

    static List<String> rows(WalletActivity a) {
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so rows that are not on screen would be missing from
        // the result.
        for (int i = 0; i < a.rvList.getChildCount(); i++)
            out.add(((TextView) a.rvList.getChildAt(i).findViewById(R.id.tv_description)).getText().toString());
        return out;
    }

    static WalletActivity open() {
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The year list and the entries arrive separately; the screen counts as ready once years
        // is set and either a row or the no-data text shows.
        TestSupport.waitFor("both replies", () -> a.years != null
                && (a.rvList.getChildCount() > 0 || a.tvNoData.getVisibility() == View.VISIBLE));
        return a;
    }

    static void pick(WalletActivity a, int start) {
        a.tvYear.performClick();
        // The latest dialog is the year picker just opened; its items are labels like "2024-2025",
        // and clicking the matching one selects that year. If none matches, the assert below
        // fails.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (items.getAdapter().getItem(i).equals(start + "-" + (start + 1)))
                items.performItemClick(null, i, i);
        assertEquals(start + "-" + (start + 1), a.tvYear.getText().toString());
    }

    @Test
    public void balanceAndEntriesOfEachPickedClubYear() {
        clubYear("07/01");
        WalletActivity a = open();
        int now = season(LocalDate.now());
        // The balance sums every entry of family 1 in any year, so it does not depend on today's
        // date.
        assertEquals("6850.00", a.tvBalance.getText().toString());
        assertEquals(now + "-" + (now + 1), a.tvYear.getText().toString());
        assertEquals(expected(now), rows(a));

        // The entry 430 days back is the oldest, so its season is the oldest year to pick.
        int oldest = season(LocalDate.now().plusDays(-430));
        pick(a, oldest);
        TestSupport.waitFor("the oldest year's entries", () -> rows(a).equals(expected(oldest)));
        TextView amount = a.rvList.getChildAt(a.rvList.getChildCount() - 1).findViewById(R.id.tv_amount);
        // The last row is the oldest entry, the opening balance, shown as its amount followed by
        // its type.
        assertEquals("5000.00 Credit", amount.getText().toString());


        // the oldest entry, dated before the start day, is offered in its own club year
        JsonArray wallet = TestSupport.server().data().getAsJsonArray("wallet");
        JsonObject old = new JsonObject();
        old.addProperty("Id", "99");
        old.addProperty("FamilyId", "1");
        // 1 May of now - 6 falls before July, so by season() it belongs to now - 7; the year now -
        // 5 then holds no entry of family 1.
        old.addProperty("Date", LocalDate.of(now - 6, 5, 1).toString());
        old.addProperty("Description", "Charter dues");
        old.addProperty("Amount", "100.00");
        old.addProperty("Type", "Debit");
        wallet.add(old);
        // The finally block takes the added entry out of the server data even when an assert
        // fails, so it does not stay there afterwards.
        try {
            // A fresh screen is opened after the entry is added.
            WalletActivity b = open();
            pick(b, now - 7);
            TestSupport.waitFor("the oldest entry", () -> rows(b).equals(List.of("Charter dues")));
            pick(b, now - 5);
            TestSupport.waitFor("the empty year", () -> b.tvNoData.getVisibility() == View.VISIBLE);
            assertEquals(new ArrayList<String>(), rows(b));
        } finally {
            wallet.remove(old);
        }
    }

    @Test
    public void theClubYearTurnsOnItsStartDay() {
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM/dd");
        clubYear(tomorrow.format(md));
        // If tomorrow is in the same calendar year, the club year starting on tomorrow's day has
        // not begun yet, so the current one started last year; otherwise tomorrow is 1 January.
        // Example: today is 31 Dec 2024, so start is 2024.
        int start = tomorrow.getYear() == today.getYear() ? today.getYear() - 1 : today.getYear();
        assertEquals(start + "-" + (start + 1), open().tvYear.getText().toString());
        clubYear(today.format(md));
        // With today as the start day, the club year begins today, so it starts in this calendar
        // year.
        assertEquals(today.getYear() + "-" + (today.getYear() + 1), open().tvYear.getText().toString());
    }
}

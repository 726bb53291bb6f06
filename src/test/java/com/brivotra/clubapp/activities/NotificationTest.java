/*
 * Robolectric tests of the notifications list. The first test reads the first of four rows from
 * NotificationActivity against the test server, which shows the newest first with a dd/MM/yyyy
 * date and a time. The second test drives NotificationAdapter directly with two hand-made items.
 * It reuses the first row's view for the second item, to check that the title hidden for one item
 * is shown again for the next.
 */
package com.brivotra.clubapp.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.TestSupport;
import com.brivotra.clubapp.adapters.NotificationAdapter;
import com.brivotra.clubapp.models.NotificationData;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 30: the notifications list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NotificationTest {

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    /**
     * Reads the text of the view with the given id inside a row; it fails with a cast or null
     * error if that view is missing or is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsNewestFirst() {
        TestSupport.server();
        TestSupport.signIn("asha");
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The class's 2000dp-tall screen lets all four rows be laid out, so the child count can
        // reach 4.
        TestSupport.waitFor("the notifications", () -> a.listView.getChildCount() == 4);
        View row = a.listView.getChildAt(0);
        assertEquals("Birthdays", text(row, R.id.titleNotif));
        assertEquals("Wish our members on their birthdays this month.", text(row, R.id.messageNotif));
        // The newest notification is expected three days old, shown as its date, a dash, then the
        // 12-hour time, for example "07/03/2025 - 09:00 AM".
        assertEquals(LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " - 09:00 AM",
                text(row, R.id.date_time));
    }

    @Test
    public void aRowWhoseTitleWasHiddenShowsTheNextTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first item's title is the literal text "null", which the adapter hides; the second
        // has a real title.
        NotificationAdapter adapter = new NotificationAdapter(activity, new ArrayList<>(Arrays.asList(
                new NotificationData("8", "null", "No title", "0", "01/01/2025", "10:00 AM"),
                new NotificationData("9", "Meeting", "Board meeting", "0", "02/01/2025", "11:00 AM"))));
        ListView parent = new ListView(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.titleNotif).getVisibility());
        // Passing the first row back as the view to reuse, as a ListView does while scrolling,
        // checks that the adapter sets the title visible again rather than keeping GONE.
        row = adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.titleNotif).getVisibility());
        assertEquals("Meeting", text(row, R.id.titleNotif));
    }
}

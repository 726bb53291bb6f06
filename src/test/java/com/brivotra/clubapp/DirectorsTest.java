/*
 * Checks DirectorsActivity in the modes its intent selects. A "title" extra shows office bearers,
 * "trustBoard" shows the trust board under its own title, and "termId" shows one past term's
 * bearers. PastOfficeBearers lists terms, and its item click produces the intent that the
 * past-terms test feeds back into `open`. The directors' cards are read from the RecyclerView once
 * the expected count has been laid out.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.activities.DirectorsActivity;
import com.brivotra.clubapp.activities.NewMembersDetailsActivity;
import com.brivotra.clubapp.activities.PastOfficeBearers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 9: office bearers, the trust board, past terms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DirectorsTest {

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("asha");
    }

    /**
     * `setup()` takes the activity through create, start and resume with the given intent and
     * returns the running instance.
     */
    static DirectorsActivity open(Intent intent) {
        return Robolectric.buildActivity(DirectorsActivity.class, intent).setup().get();
    }

    /** The cards as "Name: POST", once the list has n of them. */
    static List<String> cards(DirectorsActivity a, int n) {
        RecyclerView rv = a.findViewById(R.id.directors_list);
        TestSupport.waitFor(n + " cards", () -> rv.getChildCount() == n);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++)
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.directorName)).getText() + ": "
                    + ((TextView) rv.getChildAt(i).findViewById(R.id.directorPost)).getText());
        return out;
    }

    static String title(DirectorsActivity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void officeBearersAndTrustBoardOpenTheFamily() {
        DirectorsActivity a = open(new Intent().putExtra("title", "Office Bearers"));
        // Index 3 is the community service director's card, and clicking it opens her family, id
        // "5".
        assertEquals(List.of("Asha Mehta: PRESIDENT", "Priya Nair: SECRETARY", "Deepak Rao: TREASURER",
                "Farah Khan: DIRECTOR, COMMUNITY SERVICE", "Neha Shah: DIRECTOR, CLUB SERVICE"), cards(a, 5));
        assertEquals("Office Bearers", title(a));
        ((RecyclerView) a.findViewById(R.id.directors_list)).getChildAt(3).performClick();
        Intent family = shadowOf(a).getNextStartedActivity();
        assertEquals(NewMembersDetailsActivity.class.getName(), family.getComponent().getClassName());
        assertEquals("5", family.getStringExtra("familyId"));

        // The trust board takes no "title" extra; "Trust Board" comes from the `trustBoard` flag
        // alone.
        DirectorsActivity trust = open(new Intent().putExtra("trustBoard", true));
        assertEquals(List.of("Vikram Shah: CHAIRMAN", "Sanjay Gupta: TRUSTEE", "Ravi Mehta: TRUSTEE"), cards(trust, 3));
        assertEquals("Trust Board", title(trust));
    }

    @Test
    public void pastTermsOpenTheirOfficeBearers() {
        PastOfficeBearers p = Robolectric.buildActivity(PastOfficeBearers.class,
                new Intent().putExtra("title", "Past Office Bearers")).setup().get();
        ListView list = p.findViewById(R.id.lv_list);
        // The adapter stays null until the terms arrive, so the null check guards the count.
        TestSupport.waitFor("the terms", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Past Office Bearers", ((TextView) p.findViewById(R.id.title)).getText().toString());
        // The terms are shown exactly as the server returns them, including the third one's
        // shorter "2021-22" form.
        assertEquals(List.of("2023 - 2024", "2022 - 2023", "2021-22"),
                List.of(list.getAdapter().getItem(0), list.getAdapter().getItem(1), list.getAdapter().getItem(2)));
        assertEquals(View.GONE, p.findViewById(R.id.noData).getVisibility());

        // Position 1 ("2022 - 2023") starts the next screen with termId 2.
        shadowOf(list).performItemClick(1);
        Intent term = shadowOf(p).getNextStartedActivity();
        assertEquals(2, term.getIntExtra("termId", 0));
        DirectorsActivity d = open(term);
        assertEquals(List.of("Vikram Shah: PRESIDENT", "Sanjay Gupta: SECRETARY", "Asha Mehta: TREASURER"), cards(d, 3));
        // The past-terms title is passed on from the term list's intent.
        assertEquals("Past Office Bearers", title(d));
    }

    @Test
    public void termWithoutBearersShowsNoData() {
        // Term 99 has no bearers; the noData view appears and the adapter exists but holds no
        // items.
        DirectorsActivity d = open(new Intent().putExtra("title", "Past").putExtra("termId", 99));
        TestSupport.waitFor("no data", () -> d.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) d.findViewById(R.id.directors_list)).getAdapter().getItemCount());
    }
}

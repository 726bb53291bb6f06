/*
 * Robolectric tests of the projects screen, against the server TestSupport sets up before each
 * test. ProjectsActivity shows two project cards, each a LinearLayout holding one labelled row for
 * every field the project has filled in. The helpers read those rows' labels and values. The tests
 * check both cards, rebind one view holder to each project in turn, and open the screen with the
 * stored sign-in details cleared.
 */
package com.brivotra.clubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.TestSupport;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 31: the club's projects, each a card of its filled-in fields. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProjectsTest {

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }
    /**
     * The first project's eight field labels, in card order.
     */
    static final List<String> FULL = Arrays.asList("Name", "Description", "Location", "Phone", "Mobile", "Date",
            "Project Link", "Detailed Description");
    /**
     * The second card is expected to show only the first six labels; subList is a view of FULL,
     * which is never changed.
     */
    static final List<String> SHORT = FULL.subList(0, 6);

    @Before
    public void start() {
        TestSupport.server();
    }

    static ProjectsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectsActivity.class).putExtra("title", "Projects");
        ProjectsActivity a = Robolectric.buildActivity(ProjectsActivity.class, intent).setup().get();
        // Waits for both cards to be laid out; the class's tall screen leaves room for them.
        TestSupport.waitFor("the projects", () -> a.recyclerView.getChildCount() == 2);
        return a;
    }

    /** The labels of the card's field rows. */
    static List<String> labels(View card) {
        LinearLayout parent = card.findViewById(R.id.projectParent);
        List<String> out = new ArrayList<>();
        // Starts at child 1, so the parent's first child is not read as a field row.
        for (int i = 1; i < parent.getChildCount(); i++)
            out.add(((TextView) parent.getChildAt(i).findViewById(R.id.fieldLabel)).getText().toString());
        return out;
    }

    static String value(View card, int row) {
        LinearLayout parent = card.findViewById(R.id.projectParent);
        // row counts from the parent's first child, so row 1 is the first field row (Name) and row
        // 6 is the sixth (Date).
        return ((TextView) parent.getChildAt(row).findViewById(R.id.fieldValue)).getText().toString();
    }

    @Test
    public void projectCardsShowTheirFilledFields() {
        TestSupport.signIn("asha");
        ProjectsActivity a = open();
        assertEquals("Projects", a.tvTitle.getText().toString());
        View card = a.recyclerView.getChildAt(0);
        assertEquals(FULL, labels(card));
        assertEquals("Eye Camp", value(card, 1));
        // The first project's date is expected 150 days ago, as dd/MM/yyyy.
        assertEquals(LocalDate.now().minusDays(150).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), value(card, 6));
        assertEquals(SHORT, labels(a.recyclerView.getChildAt(1)));
        // Tapping the card's image starts ZoomImageActivity with the image's address, checked only
        // by its ending.
        card.findViewById(R.id.projectImage).performClick();
        Intent zoom = shadowOf(a).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertTrue(zoom.getStringExtra("image").endsWith("/files/project1.png"));
    }

    @Test
    public void aReusedCardShowsOnlyItsNewProjectsRows() {
        TestSupport.signIn("asha");
        ProjectsActivity a = open();
        RecyclerView.ViewHolder holder = a.recyclerView.findViewHolderForAdapterPosition(0);
        RecyclerView.Adapter adapter = a.recyclerView.getAdapter();
        // Binding the first card's holder to the second project, then back, checks that binding
        // replaces the field rows: rows left over from before would lengthen the label list.
        adapter.bindViewHolder(holder, 1);
        assertEquals(SHORT, labels(holder.itemView));
        adapter.bindViewHolder(holder, 0);
        assertEquals(FULL, labels(holder.itemView));
    }

    @Test
    public void signedOutTheProjectsStillShow() {
        // Clearing the "userDetails" preferences acts as signed out; the first card must still
        // list every field.
        RuntimeEnvironment.getApplication().getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(FULL, labels(open().recyclerView.getChildAt(0)));
    }
}

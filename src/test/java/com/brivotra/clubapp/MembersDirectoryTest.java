/*
 * Checks the member directory in MemberListOnline against the test server. The tests cover the
 * family list in name order and local search by a spouse's mobile or by name in any case. They
 * also check that tapping a family opens NewMembersDetailsActivity with its familyId, and that a
 * boolean extra switches to the senators list. rows turns the laid-out rows into "name / spouse"
 * strings, so a whole list compares in one assertion, and the 2000dp tall screen in @Config gives
 * room for every row. A last test binds MembersAdapterOnline and MembersOnlineAdapter directly to
 * items that lack names.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.activities.MemberListOnline;
import com.brivotra.clubapp.activities.NewMembersDetailsActivity;
import com.brivotra.clubapp.adapters.MembersAdapterOnline;
import com.brivotra.clubapp.adapters.MembersOnlineAdapter;
import com.brivotra.clubapp.models.MemberData;
import com.brivotra.clubapp.models.SimpleMemberData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6: the member directory (tile Members) and the senators list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MembersDirectoryTest {

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("asha");
    }

    static MemberListOnline open(Intent intent) {
        return Robolectric.buildActivity(MemberListOnline.class, intent).setup().get();
    }

    /** The rows shown, as "name / spouse line" (the spouse line only when visible). */
    static List<String> rows(RecyclerView rv) {
        // Only children that are laid out are read, so the result depends on the screen being tall
        // enough for every row.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView spouse = row.findViewById(R.id.spouse_name);
            // A hidden spouse line adds nothing, so a single member such as "Deepak Rao" appears
            // as the name alone.
            out.add(((TextView) row.findViewById(R.id.member_name)).getText()
                    + (spouse.getVisibility() == View.VISIBLE ? " / " + spouse.getText() : ""));
        }
        return out;
    }

    @Test
    public void listsFamiliesSearchesLocallyAndOpensAFamily() {
        MemberListOnline a = open(new Intent());
        RecyclerView rv = a.findViewById(R.id.member_list);
        // The six families are expected in alphabetical order by the first member's name.
        TestSupport.waitFor("the families", () -> rv.getChildCount() == 6);
        assertEquals(a.getString(R.string.members_title), ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("Asha Mehta / Ravi Mehta", "Deepak Rao", "Farah Khan / Imran Khan",
                "Priya Nair / Arjun Nair", "Sanjay Gupta / Meera Gupta", "Vikram Shah / Neha Shah"), rows(rv));

        SearchView search = (SearchView) ((Toolbar) a.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menuItem_search).getActionView();
        search.setQuery("9820055556", false); // the spouse's mobile
        // Only one family has this mobile, so the list shrinks to a single row.
        TestSupport.waitFor("the search by mobile", () -> rv.getChildCount() == 1);
        assertEquals(List.of("Farah Khan / Imran Khan"), rows(rv));
        // The upper-case query must still match "Nair", so the search ignores case.
        search.setQuery("NAIR", false);
        TestSupport.waitFor("the search by name", () -> rows(rv).equals(List.of("Priya Nair / Arjun Nair")));

        // After the name search the only child is Priya Nair's family, whose familyId is "3".
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewMembersDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("familyId"));
    }

    @Test
    public void senatorsExtraListsOnlySenators() {
        // The senators extra narrows the list to two families and changes the title.
        MemberListOnline a = open(new Intent().putExtra("senators", true));
        RecyclerView rv = a.findViewById(R.id.member_list);
        TestSupport.waitFor("the senators", () -> rv.getChildCount() == 2);
        assertEquals(a.getString(R.string.senators_title), ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("Sanjay Gupta / Meera Gupta", "Vikram Shah / Neha Shah"), rows(rv));
    }

    /** Any member's picture loads; a spouse without a name shows no spouse line; a nameless member has no index letter. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void missingNamesShowNothingInTheirPlace() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The spouse fields here are null or empty, so the spouse line must be hidden rather than
        // show null.
        RecyclerView.Adapter ad = new MembersAdapterOnline(a, List.of(new SimpleMemberData("2", "2", "Priya Nair", null, null, "", "")));
        RecyclerView.ViewHolder h = ad.createViewHolder(new FrameLayout(a), 0);
        ad.bindViewHolder(h, 0);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.spouse_name).getVisibility());
        assertNotNull(h.itemView.findViewById(R.id.member_image).getTag()); // a picture is loading
        // A MemberData parsed from "{}" has every field unset. getTextFromAdapter must then give
        // an empty index letter rather than fail.
        assertEquals("", new MembersOnlineAdapter(a, List.of(new Gson().fromJson("{}", MemberData.class))).getTextFromAdapter(0));
    }
}

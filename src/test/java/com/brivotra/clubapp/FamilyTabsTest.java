/*
 * Checks that a family opened by id shows one tab per member, that each tab's page shows that
 * member's detail rows, and that those rows act when tapped. The first test starts
 * FamilyDetailsActivity for family "2" against the test server and pages to the third tab. It then
 * reads that page's rows and starts a call from the Mobile row, using the row and press helpers of
 * MembersFamilyDetailsTest. The second test binds MemberItemListAdapter straight to a single
 * reused view holder, with no activity screen behind it.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivotra.clubapp.activities.FamilyDetailsActivity;
import com.brivotra.clubapp.adapters.MemberItemListAdapter;
import com.brivotra.clubapp.models.MemberItemList;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 8: a family in tabs, one MembersFragment per member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FamilyTabsTest {

    /**
     * Draining after each test stops work started by one activity from finishing during the next
     * test.
     */
    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    /**
     * Runs before each test, so every screen here opens with the user "asha" signed in against the
     * test server.
     */
    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("asha");
    }

    @Test
    public void oneTabPerMemberWithItsRows() {
        // The family id travels as a String extra, "2" here, and this family is expected to have
        // three members.
        FamilyDetailsActivity a = Robolectric.buildActivity(FamilyDetailsActivity.class,
                new Intent().putExtra("familyId", "2")).setup().get();
        TabLayout tabs = a.findViewById(R.id.tabs);
        // The tab count is polled rather than asserted at once, because it only reaches three
        // after the family has loaded.
        TestSupport.waitFor("the tabs", () -> tabs.getTabCount() == 3);
        assertEquals("Vikram Shah", tabs.getTabAt(0).getText().toString());
        assertEquals("Aarav Shah", tabs.getTabAt(2).getText().toString());

        ViewPager pager = a.findViewById(R.id.container);
        pager.setCurrentItem(2);
        // This tag follows the "android:switcher:<pager id>:<position>" form that
        // FragmentPagerAdapter gives the fragments it adds, so position 2 names the third tab's
        // fragment.
        String tag = "android:switcher:" + pager.getId() + ":2";
        // Both the fragment and its view must exist before reading the page, because the pager
        // builds the page only after setCurrentItem.
        TestSupport.waitFor("the third tab", () -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        Fragment third = a.getSupportFragmentManager().findFragmentByTag(tag);
        View page = third.getView();
        assertEquals("Aarav Shah", ((TextView) page.findViewById(R.id.name)).getText().toString());
        // The rows fill in after the page appears, so the test waits for at least one child before
        // reading Date Of Birth.
        TestSupport.waitFor("the rows", () -> ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.details_list)).getChildCount() > 0);
        assertEquals("11/09/1995", MembersFamilyDetailsTest.row(page, R.id.details_list, "Date Of Birth").getText().toString());

        MembersFamilyDetailsTest.row(page, R.id.details_list, "Mobile").performClick();
        // The negative button of the Mobile dialog is the Call action, so the next started intent
        // carries the tel: number.
        MembersFamilyDetailsTest.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("tel:9820022224", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** A row reused for an item without a value shows neither the earlier label nor its value. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedRowWithoutAValueShowsNoOtherRowsValue() {
        // A bare Activity is needed only as a context for inflating the rows.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Position 1's value is the literal string "null" and position 2's value is a real null,
        // so both ways of having no value are bound.
        RecyclerView.Adapter ad = new MemberItemListAdapter(new ArrayList<>(List.of(new MemberItemList("Mobile", "9820011111", true, "1"),
                new MemberItemList("LinkedIn", "null", false, "1"), new MemberItemList("Home Address", null, false, "1"))), a);
        // Binding one holder three times in turn mimics RecyclerView recycling a row for another
        // item.
        RecyclerView.ViewHolder h = ad.createViewHolder(new FrameLayout(a), 0);
        ad.bindViewHolder(h, 0);
        // Here a holder that showed Mobile is reused for LinkedIn, whose string "null" must count
        // as no value. Both the label and the text must end up empty rather than keep "Mobile" and
        // its number.
        ad.bindViewHolder(h, 1);
        assertEquals("", ((TextView) h.itemView.findViewById(R.id.label)).getText().toString());
        assertEquals("", ((TextView) h.itemView.findViewById(R.id.text)).getText().toString());
        // Binding the item with a real null value must leave the icon hidden on the reused holder.
        ad.bindViewHolder(h, 2);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.iv_icon).getVisibility());
    }
}

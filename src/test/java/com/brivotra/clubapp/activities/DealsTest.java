/*
 * Signs in as asha, opens DealsActivity and waits until its list shows two rows from the server's
 * deals. One test follows a row to DealViewActivity and checks the dial and map intents its
 * buttons start. Another empties the server's deals array, refreshes and expects the empty state.
 * A third drives DealsAdapter directly to check row reuse.
 */
package com.brivotra.clubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.TestSupport;
import com.brivotra.clubapp.adapters.DealsAdapter;
import com.brivotra.clubapp.models.DealData;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 27: the current deals, one deal with its call and location buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DealsTest {

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }
    DealsActivity a;

    @Before
    public void open() {
        TestSupport.server();
        TestSupport.signIn("asha");
        a = Robolectric.buildActivity(DealsActivity.class).setup().get();
        // getChildCount counts the row views laid out in the list, not the adapter's items.
        TestSupport.waitFor("the two current deals", () -> a.deals_list.getChildCount() == 2);
    }

    @Test
    public void aDealOpensWithCallAndLocation() {
        View row = a.deals_list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.text)).getText().toString().startsWith("10% off at Rao Caterers\n10% off on orders"));
        row.findViewById(R.id.show_deal).performClick();
        // Each getNextStartedActivity call takes the oldest recorded start off the shadow's queue,
        // so the later calls get the dial and then the map intent in click order.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DealViewActivity.class.getName(), next.getComponent().getClassName());

        // The deal screen is built from the captured intent, so it gets exactly the extras the
        // list row passed.
        DealViewActivity deal = Robolectric.buildActivity(DealViewActivity.class, next).setup().get();
        assertEquals("10% off at Rao Caterers", deal.getTitle().toString());
        assertTrue(((TextView) deal.findViewById(R.id.text)).getText().toString().contains("on orders above Rs 5,000"));
        deal.findViewById(R.id.call).performClick();
        Intent call = shadowOf(deal).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9820066666", call.getDataString());
        deal.findViewById(R.id.location).performClick();
        Intent map = shadowOf(deal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://maps.google.co.in/maps?q=Rao Caterers, Link Road, Andheri", map.getDataString());
    }

    @Test
    public void aRefreshWithNoDealsEmptiesTheList() {
        // The array is emptied in place and restored in finally. Later tests share the same static
        // server, so they see the original deals even if this test fails.
        JsonArray deals = TestSupport.server().data().getAsJsonArray("deals");
        JsonArray saved = deals.deepCopy();
        while (deals.size() > 0) deals.remove(0);
        try {
            a.refresh.performClick();
            // The progress dialog closing marks the reply's arrival; asserting earlier could still
            // see the old rows.
            TestSupport.waitFor("the empty reply", () -> !a.pd.isShowing());
        } finally {
            deals.addAll(saved);
        }
        assertEquals(View.VISIBLE, a.noData.getVisibility());
        assertEquals(0, a.deals_list.getChildCount());
    }

    /** A row reused for a deal without a thumbnail drops the earlier deal's picture and its pending load. */
    @Test
    public void aReusedRowOfADealWithoutPictureShowsNone() {
        String image = TestSupport.server().baseUrl() + "files/deal1.png";
        // The first deal has a thumbnail URL and the second has empty strings in every field but
        // its id, title and text.
        DealsAdapter adapter = new DealsAdapter(a, new ArrayList<>(List.of(new DealData("1", "A", "a", image, image, "", "", ""),
                new DealData("2", "B", "b", "", "", "", "", ""))));
        // Passing the first row as convertView for the second deal reproduces list recycling
        // without scrolling. The asserts then check that the image view has neither a tag nor a
        // drawable left over.
        View row = adapter.getView(0, null, a.deals_list);
        row = adapter.getView(1, row, a.deals_list);
        ImageView picture = row.findViewById(R.id.image);
        assertNull(picture.getTag());
        assertNull(picture.getDrawable());
    }
}

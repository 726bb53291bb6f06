/*
 * Robolectric test of the promotions screen, against the server TestSupport sets up, signed in.
 * PromotionsActivity is expected to list the two current promotions, with the first one's name
 * shown. Tapping that promotion's image starts ImageViewerActivity, passing the image's address as
 * an extra.
 */
package com.brivotra.clubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 28: the current promotions; a promotion's image opens in the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PromotionsTest {

    /**
     * JUnit runs this after the test, even if it failed.
     */
    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    @Test
    public void promotionsListAndAnImageInTheViewer() {
        TestSupport.server();
        TestSupport.signIn("asha");
        PromotionsActivity a = Robolectric.buildActivity(PromotionsActivity.class).setup().get();
        // The class's 2000dp-tall screen leaves room for both rows, so the child count can reach
        // 2.
        TestSupport.waitFor("the two current promotions", () -> a.rvList.getChildCount() == 2);
        View row = a.rvList.getChildAt(0);
        assertEquals("Khan Realty: new homes in Bandra", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.iv_image).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), next.getComponent().getClassName());
        // Only the end of the address is checked, so the test does not depend on the server's host
        // and port.
        assertTrue(next.getStringExtra("image").endsWith("/files/promo1.png"));
    }
}

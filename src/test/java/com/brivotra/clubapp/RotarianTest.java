/*
 * Opens the club couple's page as a signed-in member and checks its text and which optional
 * company and detail views are shown or hidden. It also checks the zoom screen its main photo
 * opens, and the slider a grid photo opens with the full list and the tapped position. A second
 * test shows the slideshow dialog fragment directly with a bundled list and position. The tall
 * h2000dp screen lets the grid lay out every photo.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivotra.clubapp.activities.ImageSliderActivity;
import com.brivotra.clubapp.activities.RotarianActivity;
import com.brivotra.clubapp.activities.ZoomImageActivity;
import com.brivotra.clubapp.fragment.SlideshowDialogFragmentRotarian;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 10: the club couple's page, its photo grid and the image slider. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RotarianTest {

    @After
    public void drainTasks() {
        // Queued network tasks are run out so none carry over into the next test.
        TestSupport.drainTasks();
    }

    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("asha");
    }

    /**
     * Reads plain TextViews only, unlike ProfileTest's helper that also handles spinners.
     */
    static String text(RotarianActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void couplePageWithCompaniesAndPhotoGridOpeningTheSlider() {
        RotarianActivity a = Robolectric.buildActivity(RotarianActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.image_recycleView);
        // Three laid-out children means the photo list has loaded, and it makes grid.getChildAt(1)
        // valid below.
        TestSupport.waitFor("the photos", () -> grid.getChildCount() == 3);
        assertEquals("Asha & Ravi Mehta", text(a, R.id.coupleName));
        assertEquals("Mehta Textiles", text(a, R.id.company1));
        assertEquals("Retail store in Worli", text(a, R.id.detail2));
        // The second entry's detail block shows while the third company and its detail line stay
        // hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.detai2Layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.company3).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.detail3Line).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.profession).getVisibility());

        a.findViewById(R.id.coupleImage).performClick();
        Intent zoom = shadowOf(a).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen receives the full image URL under "image"; only the end of its path is
        // checked, since the host is the test server's.
        assertTrue(zoom.getStringExtra("image").endsWith("/files/couple.png"));

        // Tapping the second photo passes position 1 along with all three URLs, so the slider can
        // page through the whole grid.
        grid.getChildAt(1).performClick();
        Intent slider = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSliderActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals(1, slider.getIntExtra("position", -1));
        ArrayList<String> images = slider.getStringArrayListExtra("imageList");
        assertEquals(3, images.size());
        assertTrue(images.get(1).endsWith("/files/couple2.png"));

        // The slider is built from that same intent, and its pager opens on the tapped photo
        // rather than the first.
        ImageSliderActivity s = Robolectric.buildActivity(ImageSliderActivity.class, slider).setup().get();
        ViewPager pager = s.findViewById(R.id.imageSlider);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void slideshowDialogPagesTheImagesFromPosition() {
        RotarianActivity a = Robolectric.buildActivity(RotarianActivity.class).setup().get();
        Bundle bundle = new Bundle();
        // The fragment takes "images" as a Serializable list and "position" as an int from its
        // arguments, so both are set before show().
        bundle.putSerializable("images", new ArrayList<>(List.of("http://x/one.png", "http://x/two.png")));
        bundle.putInt("position", 1);
        SlideshowDialogFragmentRotarian f = SlideshowDialogFragmentRotarian.newInstance();
        f.setArguments(bundle);
        f.show(a.getSupportFragmentManager(), "slideshow");
        // The fragment's view exists only after the transaction runs, so the test waits for it.
        TestSupport.waitFor("the slideshow", () -> f.getView() != null);
        ViewPager pager = f.getView().findViewById(R.id.imageSlider);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(f.getDialog().isShowing());
    }
}

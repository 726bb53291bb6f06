/*
 * Opens each image viewer with an intent whose "image" extra is the server's feed4.png URL and
 * waits until the zoom view has a drawable. It then taps the screen's close or back control and
 * checks that the activity is finishing. After each test, TestSupport.drainTasks lets pending
 * AsyncTask replies run so they cannot hold the executor for the next test.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.brivotra.clubapp.activities.ImageViewerActivity;
import com.brivotra.clubapp.activities.ZoomImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 22: the image viewers show the image they are given and close. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }
    String image;

    @Before
    public void start() {
        // The URL is built per test because server() binds a free port, so the base URL is known
        // only at run time.
        image = TestSupport.server().baseUrl() + "files/feed4.png";
    }

    <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("image", image);
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        ImageView zoom = a.findViewById(R.id.myZoomageView);
        // Both screens use the myZoomageView id, so one helper serves them. waitFor fails the test
        // after 15 seconds if the image never loads.
        TestSupport.waitFor("the image", () -> zoom.getDrawable() != null);
        return a;
    }

    @Test
    public void imageViewerShowsTheImageAndCloses() {
        ImageViewerActivity a = open(ImageViewerActivity.class);
        a.findViewById(R.id.iv_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void zoomImageShowsTheImageAndGoesBack() {
        ZoomImageActivity a = open(ZoomImageActivity.class);
        a.findViewById(R.id.backButtn1).performClick();
        assertTrue(a.isFinishing());
    }
}

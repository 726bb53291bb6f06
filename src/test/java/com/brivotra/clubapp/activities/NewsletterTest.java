/*
 * Robolectric test of the newsletters screen, against the server TestSupport sets up. After
 * signing in, NewsletterActivity lists two newsletters. Tapping one starts DocumentViewerActivity
 * with the file's address, and that viewer is then built from the same intent to check its title
 * and what its WebView loads. A second test changes a file name in the server data and puts it
 * back afterwards.
 */
package com.brivotra.clubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 29: the newsletters; the chosen one opens in the document viewer. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterTest {

    /**
     * JUnit runs this after each test, even one that failed.
     */
    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    @Test
    public void aNewsletterOpensInTheViewer() {
        TestSupport.server();
        TestSupport.signIn("asha");
        NewsletterActivity a = Robolectric.buildActivity(NewsletterActivity.class).setup().get();
        // This waits on the laid-out children, so the expected two rows must both fit on screen.
        TestSupport.waitFor("the newsletters", () -> a.listView.getChildCount() == 2);
        assertEquals("Club Bulletin, this quarter",
                ((TextView) a.listView.getChildAt(0).findViewById(R.id.newsletterText)).getText().toString());
        a.listView.performItemClick(a.listView.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DocumentViewerActivity.class.getName(), next.getComponent().getClassName());
        // Only the end of the address is checked, so the test does not depend on the server's host
        // and port.
        assertTrue(next.getStringExtra("url").endsWith("/files/bulletin-current.pdf"));

        // The viewer is built from the captured intent; its title comes from the newsletter's name
        // and its WebView must load exactly the url extra.
        DocumentViewerActivity viewer = Robolectric.buildActivity(DocumentViewerActivity.class, next).setup().get();
        assertEquals("Club Bulletin, this quarter", viewer.getTitle().toString());
        WebView web = viewer.findViewById(R.id.webView);
        assertEquals(next.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }

    /** A file name without an extension opens as well. */
    @Test
    public void aFileWithoutExtensionOpens() {
        TestSupport.server();
        TestSupport.signIn("asha");
        // The first newsletter's file name loses its ".pdf" ending; the finally block writes the
        // ending back so later tests see the original data.
        JsonObject first = TestSupport.server().data().getAsJsonArray("newsletters").get(0).getAsJsonObject();
        first.addProperty("ImageUrl", "bulletin-current");
        try {
            NewsletterActivity a = Robolectric.buildActivity(NewsletterActivity.class).setup().get();
            TestSupport.waitFor("the newsletters", () -> a.listView.getChildCount() == 2);
            a.listView.performItemClick(a.listView.getChildAt(0), 0, 0);
            // The address passed on keeps the bare name, with nothing appended.
            assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("/files/bulletin-current"));
        } finally {
            first.addProperty("ImageUrl", "bulletin-current.pdf");
        }
    }
}

/*
 * Exercises the feed screens against the ClubServer, with asha signed in before each test.
 * ActivityFeed loads posts in pages and opens the screen a post links to. CreatePostActivity asks
 * for camera permission, takes a camera or gallery image and queues the upload, which
 * UploadDocumentService runs. An admin creates, edits and deletes a post, and each change is
 * checked both in the feed and in the server's data, matched by post text.
 */
package com.brivotra.clubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.TestSupport;
import com.brivotra.clubapp.service.UploadDocumentService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Job 24: the feed page by page, know more, and an admin writing, editing and deleting a post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FeedTest {

    @Before
    public void signIn() {
        TestSupport.server();
        TestSupport.signIn("asha");
    }

    /**
     * Controllers rather than activities are kept so close() can drive each screen's lifecycle
     * down to destroy.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> s : screens) s.pause().stop().destroy(); // leaves no subscriber for later tests
    }

    ActivityFeed open() {
        ActivityController<ActivityFeed> controller = Robolectric.buildActivity(ActivityFeed.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityFeed.class)).setup();
        screens.add(controller);
        ActivityFeed a = controller.get();
        // The feed is ready once at least 10 posts are in and isLoading has cleared. Waiting on
        // size alone could return while a load is still running.
        TestSupport.waitFor("the first page", () -> a.list.size() >= 10 && !a.isLoading);
        return a;
    }

    /** The shown row of the post with this text (scrolled to). */
    static View row(ActivityFeed a, String text) {
        // Scans the loaded list by post text and throws IndexOutOfBoundsException if no post has
        // it.
        int i = 0;
        while (!text.equals(a.list.get(i).getActivityFeed())) i++;
        final int at = i;
        // The view holder exists only after the scroll's layout runs on the main looper, hence the
        // wait before reading it.
        a.rvList.scrollToPosition(at);
        TestSupport.waitFor("the row " + text, () -> a.rvList.findViewHolderForAdapterPosition(at) != null);
        return a.rvList.findViewHolderForAdapterPosition(at).itemView;
    }

    static String started(Activity a) {
        // Takes the oldest recorded start off the shadow's queue, so consecutive calls match
        // consecutive clicks.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static JsonObject serverPost(String text) {
        // Returns null when no post has this text, which the delete step asserts.
        for (JsonElement p : TestSupport.server().data().getAsJsonArray("feed"))
            if (text.equals(p.getAsJsonObject().get("ActivityFeed").getAsString())) return p.getAsJsonObject();
        return null;
    }

    @Test
    public void pagesOfPostsAndKnowMore() {
        ActivityFeed a = open();
        assertTrue(a.total > 10); // 10 a page: the rest comes as page 2
        // Scrolling to index 9, the last row of page one, is expected to start the next page's
        // load. The wait ends only when every post counted in total is in the list.
        a.rvList.scrollToPosition(9);
        TestSupport.waitFor("the second page", () -> a.list.size() == a.total && !a.isLoading);
        assertEquals("Charter Day was a grand evening. Thank you all!", a.list.get(a.total - 1).getActivityFeed());

        // Three posts cover the link cases: one opens GalleryActivity, one opens EventsActivity,
        // and a plain post hides the link.
        View gallery = row(a, "Installation ceremony album.");
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_know_more).getVisibility());
        gallery.findViewById(R.id.tv_know_more).performClick();
        assertEquals(GalleryActivity.class.getName(), started(a));
        row(a, "Book your seats for the annual charity dinner.").findViewById(R.id.tv_know_more).performClick();
        assertEquals(EventsActivity.class.getName(), started(a));
        assertEquals(View.GONE, row(a, "Our coding class for school children starts next month.")
                .findViewById(R.id.tv_know_more).getVisibility());

        // Tapping a post's image opens ImageViewerActivity with the image's full URL in the
        // "image" extra.
        row(a, "Season's greetings to every family!").findViewById(R.id.iv_description_image).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "files/feed4.png", viewer.getStringExtra("image"));
    }

    /** The camera waits for the permissions (refused for good: the settings hint); its photo is copied for the upload. */
    @Test
    public void cameraPhotoAfterThePermissions() throws Exception {
        CreatePostActivity c = Robolectric.buildActivity(CreatePostActivity.class).setup().get();
        // The footer opens a chooser dialog with camera and gallery entries.
        c.findViewById(R.id.footer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_camera).performClick();
        String[] asked = shadowOf(c).getLastRequestedPermission().requestedPermissions;
        // Only the camera permission is requested on this platform level.
        assertEquals(List.of("android.permission.CAMERA"), List.of(asked)); // storage can't be granted on 13+
        // The denied result goes straight into the callback, as after a refusal. The screen then
        // shows the settings hint and starts the ACTION_REQUEST_PERMISSIONS intent for a result.
        c.onRequestPermissionsResult(125, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please go to Settings->Apps->Permissions to grant camera permission",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(c).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(c).getNextStartedActivityForResult()); // no camera

        // With the permission granted in the application's shadow, the same taps reach the camera
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        c.findViewById(R.id.footer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_camera).performClick();
        // Advances the main looper's clock by 500 ms so that work posted with a delay up to that
        // long runs before the camera intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent camera = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The content resolver returns the bytes "photo" for the EXTRA_OUTPUT URI, so the file
        // queued for upload can be compared with them below.
        shadowOf(c.getContentResolver()).registerInputStream(shot, new ByteArrayInputStream("photo".getBytes()));
        shadowOf(c).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, c.findViewById(R.id.iv_description_image).getVisibility());

        c.findViewById(R.id.done).performClick();
        // Done queues the upload as a JSON array in userDetails under documentDetailsLocal. The
        // first entry's filePath must hold a copy of the photo's bytes.
        String queued = c.getSharedPreferences("userDetails", 0).getString("documentDetailsLocal", "");
        String path = new JSONArray(queued).getJSONObject(0).getString("filePath");
        assertEquals("photo", new String(Files.readAllBytes(new File(path).toPath())));
    }

    /** The screen recreated while the camera is in front still takes its photo; the old screen leaves the event bus. */
    @Test
    public void cameraPhotoAfterTheScreenIsRecreated() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ActivityController<CreatePostActivity> controller = Robolectric.buildActivity(CreatePostActivity.class).setup();
        screens.add(controller);
        CreatePostActivity c = controller.get();
        c.findViewById(R.id.footer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_camera).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent camera = shadowOf(c).getNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(c.getContentResolver()).registerInputStream(shot, new ByteArrayInputStream("photo".getBytes()));
        // After recreate, controller.get() returns the new instance; the camera result is
        // delivered to it while the old instance must be off the event bus.
        controller.recreate();
        assertFalse(EventBus.getDefault().isRegistered(c));
        shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.iv_description_image).getVisibility());
    }

    /** Runs CreatePostActivity's Done and the service it starts; the screen closes on UpdateFeed. */
    static void done(CreatePostActivity c) {
        c.findViewById(R.id.done).performClick();
        // Robolectric records startService intents without running the service. The test therefore
        // builds UploadDocumentService from the recorded intent and starts it so the upload really
        // reaches the server.
        Intent service = shadowOf(c).getNextStartedService();
        assertEquals(UploadDocumentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UploadDocumentService.class, service).create().startCommand(0, 1);
        TestSupport.waitFor("the upload", c::isFinishing);
    }

    static PopupMenu more(View row) {
        // Tapping the row's more icon shows a PopupMenu. Returning the latest one lets the test
        // call its listener with a chosen item directly.
        row.findViewById(R.id.iv_more).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    @Test
    public void adminWritesEditsAndDeletesAPost() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ActivityFeed a = open();
        View first = a.rvList.findViewHolderForAdapterPosition(0).itemView;
        // asha's first row shows the create header; with priya signed in, the last test expects it
        // hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.header).getVisibility());
        first.findViewById(R.id.header).performClick();
        CreatePostActivity c = Robolectric.buildActivity(CreatePostActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Create Post", ((TextView) c.findViewById(R.id.title)).getText().toString());

        ((EditText) c.findViewById(R.id.et_description)).setText("Our walkathon raised funds");
        c.findViewById(R.id.footer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        File photo = File.createTempFile("walk", ".png");
        // A few bytes written to a .png temp file become the gallery result through Uri.fromFile.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, c.findViewById(R.id.iv_description_image).getVisibility());
        done(c);
        // A new post is expected at position 0 once the feed reloads.
        TestSupport.waitFor("the new post on top", () -> "Our walkathon raised funds".equals(a.list.get(0).getActivityFeed()));
        JsonObject sent = serverPost("Our walkathon raised funds");
        // The server's record holds the post's feed type, asha's family id and an image URL.
        assertEquals("Activity", sent.get("FeedType").getAsString());
        assertEquals("1", sent.get("FamilyId").getAsString());
        assertFalse(sent.get("ImageUrl").isJsonNull());

        PopupMenu menu = more(row(a, "Our walkathon raised funds"));
        // The edit item is passed straight to the popup's listener, bypassing the popup's own
        // view.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit));
        c = Robolectric.buildActivity(CreatePostActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Edit Post", ((TextView) c.findViewById(R.id.title)).getText().toString());
        EditText text = c.findViewById(R.id.et_description);
        assertEquals("Our walkathon raised funds", text.getText().toString());
        text.setText("Our walkathon raised 2 lakh");
        // Removing the photo before Done must clear it on the server too: ImageUrl becomes JSON
        // null and the row hides its image.
        c.findViewById(R.id.iv_remove_photo).performClick();
        done(c);
        TestSupport.waitFor("the edited post", () -> "Our walkathon raised 2 lakh".equals(a.list.get(0).getActivityFeed()));
        assertEquals(View.GONE, row(a, "Our walkathon raised 2 lakh").findViewById(R.id.iv_description_image).getVisibility());
        assertTrue(serverPost("Our walkathon raised 2 lakh").get("ImageUrl").isJsonNull());

        // total is captured before deleting so the wait can expect exactly one post fewer after
        // the reload.
        int total = a.total;
        menu = more(row(a, "Our walkathon raised 2 lakh"));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        // Delete asks for confirmation first, and only the positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the feed without it", () -> a.total == total - 1 && !a.isLoading);
        assertNull(serverPost("Our walkathon raised 2 lakh"));
        assertFalse("Our walkathon raised 2 lakh".equals(a.list.get(0).getActivityFeed()));
    }

    @Test
    public void emptyPostIsRefusedAndOthersGetNoAdminControls() {
        CreatePostActivity c = Robolectric.buildActivity(CreatePostActivity.class).setup().get();
        // With no description and no image, the screen shows a message and starts no service.
        c.findViewById(R.id.done).performClick();
        assertEquals("Add a Description or an Image",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(c).getNextStartedService());
        // only spaces pass the screen's check: the server's refusal is shown and the screen closes
        ((EditText) c.findViewById(R.id.et_description)).setText("   ");
        done(c);
        assertEquals("Write something or add a photo.", ShadowToast.getTextOfLatestToast());

        // Signing in again clears and rewrites userDetails, so the feed opened next is priya's,
        // without admin controls.
        TestSupport.signIn("priya");
        ActivityFeed a = open();
        View first = a.rvList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.header).getVisibility());
        assertEquals(View.GONE, row(a, "Our coding class for school children starts next month.")
                .findViewById(R.id.iv_more).getVisibility());
    }
}

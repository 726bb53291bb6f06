/*
 * Feeds data messages straight into MyFirebaseMessagingService.onMessageReceived and reads the
 * notification back from Robolectric's notification manager shadow. It checks the notification's
 * channel, title and text, that its content intent is immutable, and the screen that intent opens
 * for each location value. A second test hands the service a new device token before sign-in, then
 * waits until opening the dashboard has stored that token on the server session.
 */
package com.brivotra.clubapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.brivotra.clubapp.activities.*;
import com.brivotra.clubapp.util.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;


import clubserver.ClubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** Job 5: a data message becomes a notification that opens its screen; the device token reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Builds the message from a Bundle with title, message and location keys, as a data-only push
     * arrives, so no Firebase connection is needed.
     */
    static Notification push(MyFirebaseMessagingService service, String location) {
        NotificationManager manager = (NotificationManager) ApplicationProvider
                .getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first leaves exactly one notification afterwards, the one for this message,
        // even when push() runs repeatedly in a loop.
        manager.cancelAll();
        ShadowNotificationManager nm = shadowOf(manager);
        Bundle data = new Bundle();
        data.putString("title", "Club news");
        data.putString("message", "Location " + location);
        data.putString("location", location);
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, nm.getAllNotifications().size());
        return nm.getAllNotifications().get(0);
    }

    @After
    public void drainTasks() {
        TestSupport.drainTasks();
    }

    @Test
    public void aDataMessageShowsANotificationThatOpensItsScreen() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Notification n = push(service, "4");
        // The notification uses the "bokdia" channel, and that channel must also exist on the
        // manager.
        assertEquals("bokdia", n.getChannelId());
        assertNotNull(((NotificationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("bokdia"));
        assertEquals("Club news", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Location 4", n.extras.getString(Notification.EXTRA_TEXT));
        // The PendingIntent must be immutable; its saved Intent is what a tap would start.
        assertTrue(n.contentIntent.isImmutable());
        assertEquals(DealsActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // Locations and screens pair by index, for example "6" opens PollingActivity; both "7" and
        // the string "null" open NotificationActivity.
        String[] locations = {"1", "2", "3", "5", "6", "10", "11", "7", "null"};
        Class<?>[] screens = {EventsActivity.class, NewBirthdayActivity.class, GalleryActivity.class,
                PromotionsActivity.class, PollingActivity.class, NewsletterActivity.class, ActivityFeed.class,
                NotificationActivity.class, NotificationActivity.class};
        for (int i = 0; i < locations.length; i++)
            assertEquals(screens[i].getName(), shadowOf(push(service, locations[i]).contentIntent)
                    .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aNewDeviceTokenIsSavedAndRegisteredByHome() {
        ClubServer server = TestSupport.server();
        // The token arrives before anyone is signed in; the test then signs in and opens
        // DashboardActivity, which is expected to send it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-42");
        TestSupport.signIn("farah");
        Robolectric.buildActivity(DashboardActivity.class).setup();

        // The session token saved in the "userDetails" preferences picks out which server session
        // to inspect.
        String token = ApplicationProvider.getApplicationContext()
                .getSharedPreferences("userDetails", Context.MODE_PRIVATE).getString("token", "");
        JsonObject session = server.session(token);
        // Registration completes asynchronously, so the test waits for DeviceToken to appear
        // before comparing it with the token given to onNewToken.
        TestSupport.waitFor("the device registration", () -> session.has("DeviceToken"));
        assertEquals("device-42", session.get("DeviceToken").getAsString());
    }
}

/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is stored in private
 * shared preferences. An incoming message with a data payload is turned into a JSONObject and
 * handed to sendPushNotification. That method reads title, message and location, maps the location
 * number to the activity the notification should open, and passes all three to
 * MyNotificationManager.showBigNotification. Messages with only a notification part are logged and
 * not shown by this code, and parse or lookup failures are caught and logged, so a bad payload
 * produces no notification.
 */
package com.brivotra.clubapp.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brivotra.clubapp.activities.ActivityFeed;
import com.brivotra.clubapp.activities.DealsActivity;
import com.brivotra.clubapp.activities.EventsActivity;
import com.brivotra.clubapp.activities.GalleryActivity;
import com.brivotra.clubapp.activities.NewBirthdayActivity;
import com.brivotra.clubapp.activities.NewsletterActivity;
import com.brivotra.clubapp.activities.NotificationActivity;
import com.brivotra.clubapp.activities.PollingActivity;
import com.brivotra.clubapp.activities.PromotionsActivity;
import com.brivotra.clubapp.activities.UpcomingEventActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * The token is kept in the "deviceToken" preferences file under key "token", replacing any
     * earlier value.
     */
    @Override
    public void onNewToken(String token) {
        // saveToken sends this to the server as the device token.
        getSharedPreferences("deviceToken", MODE_PRIVATE).edit().putString("token", token).apply();
    }

    /**
     * The data branch is checked first, so a message carrying both a data payload and a
     * notification part is displayed from the data values only, and its notification body is just
     * logged.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("Message Here", "here");
        //Displaying data in log
        //It is optional
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {
                // getData() is a map of strings, so every value, including location, arrives as
                // text and must be parsed before use.
                JSONObject json = new JSONObject(remoteMessage.getData());
                sendPushNotification(json);

            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }else if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    //this method will display the notification
    //We are passing the JSONObject that is received from
    //firebase cloud messaging
    private void sendPushNotification(JSONObject json) {
        //optionally we can display the json into log
        Log.e(TAG, "Notification JSON " + json.toString());
        try {
            Log.e("Data-->", json.toString());
            // getString throws JSONException when a key is absent, so a payload missing title,
            // message or location is logged by the handler below and no notification is shown.
            String title = json.getString("title");
            String message = json.getString("message");
            String loc = json.getString("location");
            Context context = getApplicationContext();
            Intent intent;
            MyNotificationManager myNotificationManager =
                    new MyNotificationManager(context);
            Log.e("location-->", loc);
            // A location of the literal text "null" skips the switch and opens
            // NotificationActivity, the same target as an unrecognised number.
            if(!loc.equals("null")) {
                // trim lets surrounding spaces through, e.g. " 4 " opens DealsActivity.
                // Non-numeric text throws NumberFormatException, caught by the generic handler, so
                // nothing is shown. Numbers 7 to 9 and any other unlisted value fall to default.
                switch (Integer.parseInt(loc.trim())) {
                    case 1:
                        if("1018".equals("1029")){
                            context = getApplicationContext();
                            intent = new Intent(context, UpcomingEventActivity.class);
                        } else {
                            context = getApplicationContext();
                            intent = new Intent(context, EventsActivity.class);
                        }
                        break;
                    case 2:
                        context = getApplicationContext();
                        intent = new Intent(context, NewBirthdayActivity.class);
                        break;
                    case 3:
                        context = getApplicationContext();
                        intent = new Intent(context, GalleryActivity.class);
                        if("1018".equals("1027")){
                            intent.putExtra("googlePhotos", true);
                        }
                        break;
                    case 4:
                        context = getApplicationContext();
                        intent = new Intent(context, DealsActivity.class);
                        break;
                    case 5:
                        context = getApplicationContext();
                        intent = new Intent(context, PromotionsActivity.class);
                        break;
                    case 6:
                        context = getApplicationContext();
                        intent = new Intent(context, PollingActivity.class);
                        break;
                    case 11:
                        context = getApplicationContext();
                        intent = new Intent(context, ActivityFeed.class);
                        break;
                    case 10:
                        context = getApplicationContext();
                        intent = new Intent(context, NewsletterActivity.class);
                        break;
                    default:
                        context = getApplicationContext();
                        intent = new Intent(context, NotificationActivity.class);
                        break;
                }
            } else {
                context = getApplicationContext();
                intent = new Intent(context, NotificationActivity.class);
            }
            if ("null".equals("null")) {
                // The chosen intent becomes the tap target of the notification;
                // MyNotificationManager wraps it in a PendingIntent.
                myNotificationManager.showBigNotification(title, message, intent);
            } else {
                myNotificationManager.showBigNotification(title, message, intent);
            }

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

}

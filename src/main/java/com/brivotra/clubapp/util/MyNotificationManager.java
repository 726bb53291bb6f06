package com.brivotra.clubapp.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.brivotra.clubapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

/**
 * Builds and posts the app's notifications on the channel and group named by GROUP_KEY.
 */
public class MyNotificationManager {

    private Context mCtx;

    /**
     * Used as the channel id and the group key. A channel with this id must exist on Android 8 and
     * later, or the notification is not shown.
     */
    private static final String GROUP_KEY = "bokdia";
    //Notification ids
    public static final int ID_BIG_NOTIFICATION = 234;
    public static final int ID_SMALL_NOTIFICATION = 235;


    public MyNotificationManager(Context mCtx) {
        this.mCtx = mCtx;
    }

    //the method will show a notification
    //parameters are title for message title, message for message text and an intent that will open
    //when you will tap on the notification
    public void showBigNotification(String title, String message, Intent intent) {
        // Request code 0 and the flags are the same for every call, so each notification reuses
        // one PendingIntent slot. The extras on an existing PendingIntent are not replaced.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mCtx,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mCtx,GROUP_KEY);


        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification;
        // The first setWhen(0) is overridden below by the current time.
        notification = notificationBuilder.setSmallIcon(getNotificationIcon()).setTicker(title).setWhen(0)

                .setAutoCancel(true)

                .setContentIntent(resultPendingIntent)

                .setContentTitle(title)
                .setSound(alarmSound)
                .setChannelId(GROUP_KEY)
                .setContentText(message)
                .setGroup(GROUP_KEY)
                .setGroupSummary(true)
                .setWhen(Calendar.getInstance().getTimeInMillis())
                .setShowWhen(true)

                .build();



        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel(GROUP_KEY, "Club notifications", NotificationManager.IMPORTANCE_DEFAULT));

        // Using the current time as the id gives each post its own id, so a new message does not
        // replace the previous one. The cast keeps only the low 32 bits.
        notificationManager.notify((int) System.currentTimeMillis(),notification);

    }

    //The method will return Bitmap from an image URL
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //The method will return an icon for the notification
    private int getNotificationIcon() {
        // Both branches return the same resource, so the API level has no effect.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_notifications : R.mipmap.ic_notifications;
    }
}

/*
 * Reads the queued post list from the "userDetails" preferences, sends its first entry as one
 * multipart request to the feed endpoint, and stops itself once the reply or error comes back.
 * onStartCommand decides whether there is anything to send. upload builds the request from the
 * entry and the stored family id, member id and token. Its callbacks then update the queue and
 * notify the feed.
 */
package com.brivotra.clubapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivotra.clubapp.events.UpdateFeed;
import com.brivotra.clubapp.models.DocumentListData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Sends the post that CreatePostActivity queued under "documentDetailsLocal": a new post, or an
 * edit when it carries ActivityFeedId. On success the queue is cleared; UpdateFeed is posted once
 * the upload is handled, whatever the answer.
 */
public class UploadDocumentService extends Service {

    /**
     * The service is only started, never bound, so no binder is given.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        // A missing key parses as "[]", an empty list, which stops the service at once.
        List<DocumentListData> files = new Gson().fromJson(sharedPreferences.getString("documentDetailsLocal", "[]"),
                new TypeToken<ArrayList<DocumentListData>>() {
                }.getType());
        if (files == null || files.isEmpty()) {
            stopSelf();
        } else {
            // Only the first queued entry is sent in this run.
            upload(files.get(0), sharedPreferences);
        }
        // Not sticky: if the process is killed, the service is not restarted, though the queue
        // stays in preferences for the next start.
        return START_NOT_STICKY;
    }

    private void upload(DocumentListData data, final SharedPreferences sharedPreferences) {
        ANRequest.MultiPartBuilder builder = AndroidNetworking.upload(ApiUtil.BASE_ACTIVITY_FEED)
                .setPriority(Priority.HIGH)
                .addMultipartParameter("ActivityFeed", data.getActivityFeed())
                .addMultipartParameter("FeedType", "Activity")
                .addMultipartParameter("FamilyId", sharedPreferences.getString("familyId", ""))
                .addMultipartParameter("MemberId", sharedPreferences.getString("memberId", ""))
                .addHeaders("Authorization", "Bearer " + sharedPreferences.getString("token", ""));
        if (data.getActivityFeedId() != null)
            builder.addMultipartParameter("ActivityFeedId", data.getActivityFeedId());
        if (data.getImage_url() != null)
            builder.addMultipartParameter("ImageUrl", data.getImage_url());
        // A null or empty path sends no file part, leaving only the optional ImageUrl text.
        if (data.getFilePath() != null && !data.getFilePath().equals(""))
            builder.addMultipartFile("Image", new File(data.getFilePath()));
        builder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("Response", response.toString());
                    // The code arrives as text; a missing or non-numeric value throws and lands in
                    // the generic message of the catch below.
                    int code = Integer.parseInt(response.getString("code"));
                    if (code == 10) {
                        // Removes the whole key, so every queued entry is dropped, not just the
                        // one just sent.
                        sharedPreferences.edit().remove("documentDetailsLocal").apply();
                    } else if (code == 3) {
                        // Hands off to SessionExpired, which clears all user details, queue
                        // included, and opens login.
                        Utility.SessionExpired(UploadDocumentService.this);
                    } else {
                        Utility.ShowLongNotification(UploadDocumentService.this, response.optString("message", "Please try again later!"));
                    }
                } catch (Exception e) {
                    Utility.ShowLongNotification(UploadDocumentService.this, "Please try again later!");
                }
                // Posted after every reply, success or not, so the feed refreshes and the service
                // stops in all cases.
                EventBus.getDefault().post(new UpdateFeed());
                stopSelf();
            }

            @Override
            public void onError(ANError anError) {
                Log.e("Error HERE", "" + anError.getMessage());
                Utility.ShowLongNotification(UploadDocumentService.this, "Please check your internet connection!");
                EventBus.getDefault().post(new UpdateFeed());
                stopSelf();
            }
        });
    }
}

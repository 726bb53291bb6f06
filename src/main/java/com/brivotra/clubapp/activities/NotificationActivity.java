/*
 * Fetches the user's notifications and lists them, following the same pattern as the newsletter
 * screen but with no row click handling. onCreate sets up the progress dialog, the toolbar and an
 * adapter over notificationDatas, then calls fetchData. fetchData empties that list and runs
 * FetchDatas. Its background step calls the notification endpoint with the stored bearer token,
 * and its onPostExecute appends one NotificationData for each returned entry.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.NotificationAdapter;
import com.brivotra.clubapp.models.NotificationData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    ListView listView;
    NotificationAdapter adapter;
    ProgressDialog pd;
    /**
     * Shared between the adapter and FetchDatas. It is cleared in fetchData and filled only in
     * onPostExecute, on the main thread.
     */
    ArrayList<NotificationData> notificationDatas;
    SharedPreferences sharedPreferences;
    TextView noData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbarNotification);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        notificationDatas = new ArrayList<>();
        noData = findViewById(R.id.noData);
        listView = findViewById(R.id.notification_list);
        adapter = new NotificationAdapter(this, notificationDatas);
        listView.setAdapter(adapter);
        fetchData();
    }

    public void fetchData() {
        // Shown before the task starts and dismissed in onPostExecute, on both the success path
        // and the catch path.
        pd.show();
        notificationDatas.clear();
        String token = sharedPreferences.getString("token", "");
        new FetchDatas().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's Up arrow closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> header = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            header.put("Content-Type", "application/json; charset=utf-8");
            // Without a saved token the header becomes "Bearer " with nothing after it.
            header.put("Authorization", "Bearer " + token);
            return new NetworkCalls().networkCall(0, ApiUtil.BASE_NOTIFICATION, null, header, null, NotificationActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {

                // A null result makes toString throw and lands in the catch block, which shows the
                // retry dialog.
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();
                JSONObject jsonObject;
                // The code may arrive as a JSON number or string, since getString converts it.
                // Only 10 is handled; other codes leave the list empty and the noData view as it
                // was.
                if (Integer.parseInt(result.getString("code")) == 10) {
                    JSONArray jsonArray = result.getJSONArray("data");
                    if (jsonArray.length() > 0) {
                        noData.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            // Six keys are read in constructor order. If any is absent, the
                            // JSONException stops the loop, and the rows added so far are not
                            // refreshed in the adapter.
                            notificationDatas.add(new NotificationData(jsonObject.getString("NotificationId"),
                                    jsonObject.getString("Title"),
                                    jsonObject.getString("Message"),
                                    jsonObject.getString("Location"),
                                    jsonObject.getString("Date"),
                                    jsonObject.getString("Time")));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty data array shows the noData text; the list stays empty because
                        // fetchData cleared it.
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", NotificationActivity.this, null);
            }

        }
    }

}

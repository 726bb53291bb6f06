/*
 * Loads upcoming events on a background task and shows them in a RecyclerView through
 * UpcomingEventAdapter, which holds the same upcomingEventData list this activity fills. onCreate
 * sets up the toolbar, progress dialog, preferences and list before showing the dialog and
 * starting FetchDatas. onPostExecute runs on the main thread: it dismisses the dialog, rebuilds
 * the list from the response and toggles the noData label. A parse error shows a retry message
 * instead.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.UpcomingEventAdapter;
import com.brivotra.clubapp.models.UpcomingEventData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Upcoming events as cards with In/Out replies (UpcomingEventAdapter).
 */
public class UpcomingEventActivity extends AppCompatActivity {

    /**
     * Created with the activity so the adapter and the task share one list; it is cleared and
     * refilled, never replaced, or the adapter would keep the old instance.
     */
    ArrayList<UpcomingEventData> upcomingEventData = new ArrayList<>();
    UpcomingEventAdapter adapter;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_event);
        Toolbar toolbar = findViewById(R.id.toolbarUpcomingEvent);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        noData = findViewById(R.id.noData);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_upcoming);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UpcomingEventAdapter(this, upcomingEventData);
        recyclerView.setAdapter(adapter);
        pd.show();
        new FetchDatas().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... params) {
            // An empty saved token selects the no-auth events address; any other token selects the
            // regular one. The Bearer header is sent in both cases.
            String token = sharedPreferences.getString("token", "");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);
            // method 0 = GET
            return new NetworkCalls().networkCall(0, token.equals("") ? ApiUtil.BASE_UPCOMING_EVENTS_NO_AUTH : ApiUtil.BASE_UPCOMING_EVENTS,
                    null, headers, null, UpcomingEventActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                pd.dismiss();
                // Only code 10 changes the list; any other code leaves the current rows and noData
                // label unchanged with no message.
                if (Integer.parseInt(result.getString("code")) == 10) {
                    JSONArray jsonArray = result.getJSONArray("data");
                    // Clearing first means a repeated fetch replaces the rows instead of adding
                    // them twice.
                    upcomingEventData.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Each event needs the keys Name, EventId, Details, ImageUrl and Day; a
                        // missing one makes getString throw, and the catch shows the retry
                        // message. The last argument is true for every row built here.
                        upcomingEventData.add(new UpcomingEventData(obj.getString("Name"), obj.getString("EventId"),
                                obj.getString("Details"), obj.getString("ImageUrl"), obj.getString("Day"), true));
                    }
                    adapter.notifyDataSetChanged();
                    // Zero events shows the label over the empty list; one or more hides it.
                    noData.setVisibility(jsonArray.length() > 0 ? View.GONE : View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", UpcomingEventActivity.this, null);
            }
        }
    }
}

/*
 * Loads the feed page by page into a RecyclerView that shares one list with ActivityAdapter. A
 * scroll listener asks for page currentPage + 1 when the last loaded row is visible and fewer rows
 * than total are held. Each FetchDatas response clears the list when it is for page 1 and appends
 * otherwise, then stores total and currentPage. The activity registers on EventBus in onCreate and
 * unregisters in onDestroy, and each UpdateFeed event restarts loading from page 1 behind the
 * progress dialog.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.ActivityAdapter;
import com.brivotra.clubapp.events.UpdateFeed;
import com.brivotra.clubapp.models.ActivityFeedModel;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The club's activity feed, newest first, 10 posts a page; the next page loads when the last row
 * shows. An UpdateFeed event (post written, edited or deleted) reloads it from page 1.
 */
public class ActivityFeed extends AppCompatActivity {
    RecyclerView rvList;
    TextView noData;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    ActivityAdapter adapter;
    /**
     * Owned by this activity and passed to the adapter by reference; notifyDataSetChanged after
     * each change makes the adapter redraw from it.
     */
    ArrayList<ActivityFeedModel> list;
    LinearLayoutManager layoutManager;
    /**
     * Last page loaded with code 10; only onPostExecute advances it, so after a failed request the
     * next scroll asks for the same page again.
     */
    int currentPage = 1;
    /**
     * Row count reported by the server; while it is 0, the list.size() < total test fails and no
     * further page is requested.
     */
    int total = 0;
    /**
     * Set true before each request and false when its response arrives, whether it succeeded or
     * failed, so scrolling does not start another page while one is in flight.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_feed);
        EventBus.getDefault().register(this);

        Toolbar toolbar = findViewById(R.id.toolbarFeed);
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

        rvList = findViewById(R.id.rv_list);
        noData = findViewById(R.id.noData);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        adapter = new ActivityAdapter(this, list);
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: 10 rows held, total 25, last visible position 9 >= 9, so page 2 is
                // requested; with 25 of 25 rows held, no request is made.
                if (!isLoading && list.size() < total && layoutManager.findLastVisibleItemPosition() >= list.size() - 1) {
                    isLoading = true;
                    // Posted: the adapter may not change inside a scroll callback.
                    rvList.post(new Runnable() {
                        @Override
                        public void run() {
                            // The footer row is added only for pages above 1, and onPostExecute
                            // removes it for exactly those pages.
                            adapter.addLoadingFooter();
                            new FetchDatas(currentPage + 1).execute();
                        }
                    });
                }
            }
        });

        pd.show();
        // Set so that scrolling during the first load does not request page 2 early.
        isLoading = true;
        new FetchDatas(1).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFeed(UpdateFeed event) {
        // Page 1 makes onPostExecute clear the list before refilling it, so rows removed on the
        // server disappear as well.
        pd.show();
        isLoading = true;
        new FetchDatas(1).execute();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; without it the bus would keep a reference to the
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
        int page;

        FetchDatas(int page) {
            this.page = page;
        }

        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);
            return new NetworkCalls().networkCall(0, ApiUtil.BASE_ACTIVITY_FEED + "?page=" + page, null, headers, null, ActivityFeed.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // Cleared before parsing, so a failed or unreadable response does not leave loading
            // stuck on and block further pages.
            isLoading = false;
            if (pd != null)
                pd.dismiss();
            if (page > 1)
                adapter.removeLoadingFooter();
            try {
                Log.e("Response", jsonObject.toString());
                if (Integer.parseInt(jsonObject.getString("code")) == 10) {
                    if (page == 1)
                        list.clear();
                    JSONArray data = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < data.length(); i++) {
                        list.add(gson.fromJson(data.getJSONObject(i).toString(), ActivityFeedModel.class));
                    }
                    // Without a total field the current size is used, which stops paging. Example:
                    // page 1 brings 10 rows and no total, so total becomes 10 and 10 < 10 is
                    // false.
                    total = jsonObject.optInt("total", list.size());
                    // Advanced only after a code 10 response; any other code keeps currentPage, so
                    // the same page is asked for next time.
                    currentPage = page;
                    adapter.notifyDataSetChanged();
                    noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
            } catch (Exception e) {
                Log.e("Except", "" + e.getMessage());
                Utility.dialog("Please try again later!", ActivityFeed.this, null);
            }
        }
    }
}

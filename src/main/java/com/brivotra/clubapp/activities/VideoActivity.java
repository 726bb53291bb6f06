/*
 * Lists videos in a vertical RecyclerView. init sets up the toolbar, an empty list for
 * VideoAdapter and a blocking progress dialog, then starts FetchDatas. Its background step sends
 * an authorized request to the videos endpoint through NetworkCalls. Its onPostExecute, on the
 * main thread, turns each element of the response's "data" array into a VideoData with Gson,
 * refills the list and tells the adapter to redraw. The dialog is shown before the task starts and
 * dismissed when its result arrives, on success or failure.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.VideoAdapter;
import com.brivotra.clubapp.models.VideoData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoActivity extends AppCompatActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.noData)
    TextView noData;


    /**
     * Non-cancelable dialog shown across the fetch; it blocks the screen until onPostExecute
     * dismisses it.
     */
    ProgressDialog pd;
    SharedPreferences sharedPreferences;

    VideoAdapter adapter;
    ArrayList<VideoData> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        init();
    }

    public void init() {
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");

        // Read later by FetchDatas for the "token" key, so it must be assigned before the task is
        // started at the end of init.
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarNewsletter);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        list = new ArrayList<>();
        // The list is handed to the adapter once here and is later refilled in place rather than
        // replaced, so new rows appear only after notifyDataSetChanged.
        adapter = new VideoAdapter(this, list);
        rvList.setAdapter(adapter);

        // The dialog goes up before execute so it covers the whole request; onPostExecute
        // dismisses it in both its success and error paths.
        if (pd != null)
            pd.show();
        new FetchDatas().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            String url = ApiUtil.BASE_GET_VIDEOS;
            HashMap<String, String> headers = new HashMap<>();
            // The stored token is sent as a Bearer header; the request carries no query
            // parameters.
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);
            NetworkCalls networkCalls = new NetworkCalls();
            // Runs off the main thread; the returned object is handed to onPostExecute on the main
            // thread.
            return networkCalls.networkCall(0, url, null, headers, null, VideoActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();
                // Only a "code" of 10 is treated as success; any other code leaves the list and
                // the no-data label as they were, with the dialog already dismissed.
                int code = Integer.parseInt(result.getString("code"));
                if (code == 10) {
                    JSONArray array = result.getJSONArray("data");
                    // A non-empty array hides the no-data label and replaces the previous rows; an
                    // empty one shows the label without clearing earlier rows.
                    if (array.length() > 0) {
                        noData.setVisibility(View.GONE);
                        list.clear();
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                Gson gson = new Gson();
                                // Each element is re-serialized to a string and mapped onto
                                // VideoData with Gson.
                                VideoData data = gson.fromJson(object.toString(), VideoData.class);
                                list.add(data);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any exception here, such as a missing "code" or "data" key or a non-numeric
                // code, ends in dismissing the dialog and a retry message.
                Log.e("Except", e.getMessage());
                pd.dismiss();

                Utility.dialog("Please try again later!", VideoActivity.this, null);
            }
        }
    }
}

/*
 * Lists projects fetched once when the screen is created, under a toolbar title taken from the
 * "title" intent extra. fetchData clears the list, shows the empty-state text and starts
 * FetchDatas. FetchDatas calls the public endpoint when no token is stored and the authenticated
 * one otherwise. onPostExecute builds a ProjectsData from each element and notifies the adapter.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.ProjectsAdapter;
import com.brivotra.clubapp.models.ProjectsData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectsActivity extends AppCompatActivity {

    /**
     * The adapter is built with this same list, so rows are added to it in place and then
     * announced with notifyDataSetChanged.
     */
    private List<ProjectsData> projectsDataList;
    private ProjectsAdapter adapter;
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    TextView noData;
    ProgressDialog pd;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projects);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }

        toolbar.setTitleTextColor(Color.WHITE);

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);

        recyclerView = findViewById(R.id.projects_list);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The list has to exist before ProjectsAdapter is constructed below, because the adapter
        // is given this reference.
        projectsDataList = new ArrayList<>();
        tvTitle = findViewById(R.id.tv_title);

        tvTitle.setText(getIntent().getStringExtra("title"));
        // Setting the adapter again here attaches the instance that actually holds
        // projectsDataList.
        adapter = new ProjectsAdapter(ProjectsActivity.this, projectsDataList);
        recyclerView.setAdapter(adapter);
        noData = findViewById(R.id.noData);

        // Data loads only here, not in onResume, so coming back to this screen does not refresh
        // it.
        fetchData();

    }

    private void fetchData() {
        pd.show();
        projectsDataList.clear();
        // The empty-state text stays visible until a successful response brings at least one
        // element.
        noData.setVisibility(View.VISIBLE);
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
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... params) {

            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            // The Authorization header is always added, even when the token is empty and the
            // public URL is used.
            headers.put("Authorization", "Bearer " + token);

            // Users without a login token use the public endpoint
            String url;
            if (token.equals(""))
                url = ApiUtil.BASE_PROJECT_NO_AUTH;
            else
                url = ApiUtil.BASE_PROJECT;
            // 0 = GET
            return new NetworkCalls().networkCall(0, url, null, headers, null, ProjectsActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            try {
                Log.e("Response", response.toString());

                if (pd != null)
                    pd.dismiss();

                int code = Integer.parseInt(response.getString("code"));
                if (code == 10) {
                    // Each element must carry all ten keys. getString throws on a missing one and
                    // control jumps to the catch block.
                    JSONArray data = response.getJSONArray("data");
                    if (data.length() > 0) {
                        noData.setVisibility(View.GONE);
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jObj = data.getJSONObject(i);
                            projectsDataList.add(new ProjectsData(jObj.getString("ProjectId"),
                                    jObj.getString("Name"),
                                    jObj.getString("Description"),
                                    jObj.getString("Location"),
                                    jObj.getString("Phone"),
                                    jObj.getString("Mobile"),
                                    jObj.getString("Date"),
                                    jObj.getString("ImageUrl"),
                                    jObj.getString("ProjectLink"),
                                    jObj.getString("DetailedDescription")));
                        }
                    } else
                        noData.setVisibility(View.VISIBLE);
                    // Runs for both empty and non-empty data, after the loop has added every row.
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Parse failures, a null response and a non-numeric code all end here. Rows
                // already added stay in the list but the adapter is not notified.
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", ProjectsActivity.this,null);
            }
        }
    }

}

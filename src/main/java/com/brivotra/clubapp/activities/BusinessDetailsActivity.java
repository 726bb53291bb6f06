/*
 * Shows the businesses registered under the signed-in user's family in a list, reloading them from
 * the server every time the screen resumes. onCreate builds the toolbar, a blocking progress
 * dialog, the list bound to bizDataArrayList through BizAdapter, and an add button that opens
 * AddBusinessDetails. onResume calls fetchData, which clears that shared list and starts
 * FetchDatas. The task sends the request with a bearer token off the main thread, then on the main
 * thread parses the response into BizData rows and refreshes the adapter, or shows a retry dialog
 * if anything fails.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.BizAdapter;
import com.brivotra.clubapp.models.BizData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessDetailsActivity extends AppCompatActivity {

    ListView listView;
    ImageView addBiz;
    TextView noData;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;

    /**
     * The same list instance is held by the adapter: fetchData empties it and onPostExecute
     * refills it, so every change must be followed by notifyDataSetChanged.
     */
    ArrayList<BizData> bizDataArrayList;
    BizAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_details);

        final Toolbar toolbarBiz = (Toolbar) findViewById(R.id.toolbarBiz);
        setSupportActionBar(toolbarBiz);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }


        // Not cancelable, so the user stays blocked until onPostExecute dismisses it on either the
        // success or the failure path.
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");


        // The "userDetails" preferences supply the token and familyId that FetchDatas reads when
        // it builds the request.
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        bizDataArrayList = new ArrayList<>();
        listView = findViewById(R.id.biz_list);
        noData = findViewById(R.id.noData);
        // Must run after bizDataArrayList is created, because the adapter keeps that exact list
        // rather than a copy made here.
        adapter = new BizAdapter(BusinessDetailsActivity.this, bizDataArrayList);
        listView.setAdapter(adapter);

        addBiz = (ImageView) findViewById(R.id.addNew);
        // No result is passed back; a business added on the next screen appears because onResume
        // reloads the whole list on return.
        addBiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BusinessDetailsActivity.this, AddBusinessDetails.class);
                startActivity(i);
            }
        });


    }

    /**
     * Clearing before each request keeps repeated resumes from appending the same rows twice.
     */
    public void fetchData(){
        pd.show();
        bizDataArrayList.clear();
        adapter.notifyDataSetChanged();
        String token = sharedPreferences.getString("token", "");
        String familyId = sharedPreferences.getString("familyId", "");
        new BusinessDetailsActivity.FetchDatas().execute();
    }


    /**
     * Runs the request in doInBackground and touches views only in onPostExecute, which runs on
     * the main thread.
     */
    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... params) {

            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);

            String familyId = sharedPreferences.getString("familyId", "");
            NetworkCalls networkCalls = new NetworkCalls();
            // The familyId is appended directly to the base path; a missing preference yields the
            // bare base path.
            String url = ApiUtil.BASE_GET_BIZ + familyId;

            return networkCalls.networkCall(0, url, null, headers, null,
                    BusinessDetailsActivity.this, null, false);

        }

        /**
         * Any JSON failure lands in the catch below, such as a missing key or a code that is not
         * numeric.
         */
        @Override
        protected void onPostExecute(JSONObject res) {
            try {
                Log.e("Response", res.toString());
                if(pd != null){
                    pd.dismiss();
                }
                // Only code 10 counts as success; any other code falls through with the dialog
                // closed and the list left empty.
                if (Integer.parseInt(res.getString("code")) == 10) {

                    Log.e("Calendar", res.toString());
                    JSONArray data = null;

                    data = res.getJSONArray("data");

                    // Toggles the empty-state label: zero rows shows it, one or more hides it.
                    if (data.length()>0){
                        noData.setVisibility(View.GONE);
                        for (int i = 0; i < data.length(); i ++) {
                            JSONObject d = data.getJSONObject(i);

                            // getString throws when a key is absent, so one incomplete row stops
                            // the loop and sends control to the catch.
                            String id = d.getString("Id");
                            String regId = d.getString("RegId");
                            String familyId = d.getString("FamilyId");
                            String memberId = d.getString("MemberId");
                            String businessName = d.getString("BusinessName");
                            String address = d.getString("Address");
                            String category = d.getString("Category");

                            BizData bizData = new BizData(id, regId, familyId, memberId, businessName, address, category);
                            bizDataArrayList.add(bizData);
                        }
                        // Called once after all rows are added rather than once per row.
                        adapter.notifyDataSetChanged();
                    }else{
                        noData.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }

                    pd.dismiss();
                }

            } catch (Exception ex) {
                Log.e("Except", ex.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", BusinessDetailsActivity.this, null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles the toolbar up arrow enabled in onCreate by closing the screen, the same as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on first display as well, right after onCreate, so this is the only place the initial
     * load starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchData();
    }
}

/*
 * Lists members whose business falls under the occupation passed in the launching intent,
 * optionally narrowed by a search term. onCreate reads the "occupation" extra, shows it as the
 * toolbar title, binds BusinessMemberAdapter to a shared list, shows the progress dialog and loads
 * once. FetchDatas builds the request URL from the occupation and the "search" extra on a
 * background thread, then on the main thread turns each returned row into BusinessMemberData and
 * refreshes the adapter. Failures show a retry dialog.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.BusinessMemberAdapter;
import com.brivotra.clubapp.models.BusinessMemberData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessMemberActivity extends AppCompatActivity {

    ListView listView;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;

    ArrayList<BusinessMemberData> businessMemberDataArrayList;
    BusinessMemberAdapter adapter;
    /**
     * Read once from the intent and used three ways: as the toolbar title, as an adapter argument,
     * and as the query value in the request URL.
     */
    String occupation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_member);

        Intent i = getIntent();
        occupation = i.getStringExtra("occupation");

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");

        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        final Toolbar toolbarBusinessMember = (Toolbar) findViewById(R.id.toolbarBusinessMember);
        TextView title = (TextView) toolbarBusinessMember.findViewById(R.id.businessMemberTitle);
        setSupportActionBar(toolbarBusinessMember);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // The title is set only when an action bar exists, so without one the occupation is
            // not shown.
            title.setText(occupation);
        }

        businessMemberDataArrayList = new ArrayList<>();
        // The adapter shares businessMemberDataArrayList, so rows added by the task appear after
        // notifyDataSetChanged.
        adapter = new BusinessMemberAdapter(this, businessMemberDataArrayList, occupation);
        listView = findViewById(R.id.business_member_list);
        listView.setAdapter(adapter);
        // fetchData does not show the dialog itself, so it is shown here; loading happens only at
        // creation, not on resume.
        pd.show();
        fetchData();

    }

    public void fetchData() {
        // Clearing first keeps a repeated fetch from duplicating rows.
        businessMemberDataArrayList.clear();
        String token = sharedPreferences.getString("token", "");
        new BusinessMemberActivity.FetchDatas().execute();
    }


    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... params) {

            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);



            NetworkCalls networkCalls = new NetworkCalls();
            String url = "";
            // The caller must supply a "search" extra. An empty string requests the unfiltered
            // list; otherwise, for occupation "Real Estate" and search "a&b", the URL is
            // BASE_BUSINESS_MEMBER_LIST + "Real%20Estate&Search=a%26b".
            if(getIntent().getStringExtra("search").equals("")){
                 url = ApiUtil.BASE_BUSINESS_MEMBER_LIST + Uri.encode(occupation);
            }else{
                url = ApiUtil.BASE_BUSINESS_MEMBER_LIST + Uri.encode(occupation) + "&Search=" + Uri.encode(getIntent().getStringExtra("search")) ;
            }

            return networkCalls.networkCall(0, url, null, headers, null,
                    BusinessMemberActivity.this, null, false);

        }

        @Override
        protected void onPostExecute(JSONObject res) {
            // Declared outside the loop, so after it ends they hold the values of the last row
            // only.
            String memberId = "";
            String familyId = "";
            try {
                Log.e("Response", res.toString());
                if (pd != null) {
                    pd.dismiss();
                }
                // Only code 10 is treated as success. This screen has no empty-state view, so zero
                // rows leaves a blank list.
                if (Integer.parseInt(res.getString("code")) == 10) {


                    JSONArray data = res.getJSONArray("data");

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject d = data.getJSONObject(i);

                        // Each getString throws if its key is missing, which aborts the remaining
                        // rows and jumps to the catch.
                        String regId = d.getString("RegId");
                        memberId = d.getString("MemberId");
                        familyId = d.getString("FamilyId");
                        String name = d.getString("Name");
                        String businessName = d.getString("BusinessName");


                        BusinessMemberData businessMemberData = new BusinessMemberData(regId, familyId, memberId, name, businessName);
                        businessMemberDataArrayList.add(businessMemberData);
                    }
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception ex) {
                // Reached for a missing key or a non-numeric code. The dialog is dismissed again
                // here because an exception may be thrown before the earlier dismiss runs.
                Log.e("Except", ex.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", BusinessMemberActivity.this, null);
            }


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The toolbar up arrow closes the screen just as back does.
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
}

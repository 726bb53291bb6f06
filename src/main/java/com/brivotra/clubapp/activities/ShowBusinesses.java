/*
 * Lists the businesses of one family, identified by the "familyId" intent extra. onCreate sets up
 * the toolbar, progress dialog, stored preferences and list adapter. Each onResume calls
 * fetchData, which shows the dialog, empties the list and starts FetchDatas. The task picks an
 * endpoint by whether a token is stored. On success it builds a BizData from seven fields of every
 * element of the "data" array and notifies the adapter; an empty array shows noData.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.ShowBusinessAdapter;
import com.brivotra.clubapp.models.BizData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowBusinesses extends AppCompatActivity {
    ExpandableHeightListView bizList;
    TextView noData;
    ArrayList<BizData> bizDataArrayList;
    ShowBusinessAdapter adapter;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate and appended to the request URL. If the extra is absent the value is
     * null, and string concatenation appends the text "null".
     */
    String familyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_businesses);
        familyId = getIntent().getStringExtra("familyId");
        Toolbar toolbar = findViewById(R.id.toolbarShowBiz);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);

        bizDataArrayList = new ArrayList<>();
        bizList = findViewById(R.id.show_biz_list);
        noData = findViewById(R.id.noData);
        // The adapter is given bizDataArrayList, and fetchData and the task clear and refill that
        // same instance rather than replacing it.
        adapter = new ShowBusinessAdapter(this, bizDataArrayList);
        bizList.setAdapter(adapter);
    }

    public void fetchData() {
        pd.show();
        // Cleared before each request because the handler only appends; without this, every resume
        // would repeat the rows.
        bizDataArrayList.clear();
        adapter.notifyDataSetChanged();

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

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first start and again each time the screen returns to the foreground.
        fetchData();
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... url) {
            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);
            NetworkCalls networkCalls = new NetworkCalls();
            // An empty token, meaning none is stored, selects the no-auth endpoint; otherwise the
            // authenticated one is used. In both cases familyId is appended directly, so token ""
            // with familyId "7" gives BASE_GET_BIZ_NO_AUTH followed by "7". The Bearer header is
            // sent either way.
            return networkCalls.networkCall(0, token.equals("")?ApiUtil.BASE_GET_BIZ_NO_AUTH+familyId:ApiUtil.BASE_GET_BIZ+familyId, null, headers, null, ShowBusinesses.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                if (pd != null) {
                    pd.dismiss();
                }

                // A null result, a missing field or a non-numeric code throws into the catch
                // below.
                int code = Integer.parseInt(result.getString("code"));

                // Any other code leaves the list empty, as fetchData cleared it. A reply clears it
                // again, so a second pending request does not add its rows to the first one's.
                if (code == 10) {
                    bizDataArrayList.clear();
                    JSONArray jsonArray = result.getJSONArray("data");

                    if (jsonArray.length() > 0) {
                        noData.setVisibility(View.GONE);
                        bizList.setVisibility(View.VISIBLE);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectdata = jsonArray.getJSONObject(i);
                            // All seven keys are required. A missing one throws mid-loop into the
                            // catch, after the earlier rows have already been appended.
                            String id = jsonObjectdata.getString("Id");
                            String regId = jsonObjectdata.getString("RegId");
                            String famId = jsonObjectdata.getString("FamilyId");
                            String memberId = jsonObjectdata.getString("MemberId");
                            String bizName = jsonObjectdata.getString("BusinessName");
                            String address = jsonObjectdata.getString("Address");
                            String catg = jsonObjectdata.getString("Category");

                            bizDataArrayList.add(new BizData(id, regId, famId, memberId, bizName, address, catg));
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            } catch (
                    Exception ex) {

                // Dismissing here as well covers a failure thrown before the dismiss at the top of
                // the try.
                Log.e("Except", ex.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", ShowBusinesses.this, null);

            }
        }

    }
}

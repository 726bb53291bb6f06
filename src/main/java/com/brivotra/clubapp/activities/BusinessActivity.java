/*
 * Lists the business categories fetched from the server, one OccupationData per category, through
 * OccupationAdapter over a list this activity fills. The search field stores its text in the
 * static OccupationAdapter.search after each edit. The list itself is not filtered here. The fetch
 * runs once in onCreate behind the progress dialog, and the empty view shows when the server
 * returns no categories.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.OccupationAdapter;
import com.brivotra.clubapp.models.OccupationData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Business directory (dashboard tile 6): the business categories as occupations. The search text
 * goes to OccupationAdapter.search, which a tapped occupation hands on to BusinessMemberActivity.
 */
public class BusinessActivity extends AppCompatActivity {

    ListView listView;
    TextView noData;
    EditText search;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    /**
     * Filled only by FetchDatas and shared by reference with the adapter.
     */
    ArrayList<OccupationData> occupationDataArrayList;
    OccupationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);

        Toolbar toolbar = findViewById(R.id.toolbarBusiness);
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

        occupationDataArrayList = new ArrayList<>();
        noData = findViewById(R.id.noData);
        listView = findViewById(R.id.occupation_list);
        adapter = new OccupationAdapter(this, occupationDataArrayList);
        listView.setAdapter(adapter);

        // Static, so a value can outlive this activity; it is cleared here to match the search
        // box, which starts empty.
        OccupationAdapter.search = "";
        search = findViewById(R.id.searchBusiness);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updated after every edit, including deletions, so the stored value follows the
                // box's current text; no notify is sent to the adapter here.
                OccupationAdapter.search = s.toString();
            }
        });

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
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + sharedPreferences.getString("token", ""));
            return new NetworkCalls().networkCall(0, ApiUtil.BASE_GET_BIZ_CAT, null, headers, null, BusinessActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject res) {
            try {
                Log.e("Response", res.toString());
                pd.dismiss();
                // Only code 10 fills the list; other codes dismiss the dialog and leave the list
                // and the empty view as they were.
                if (Integer.parseInt(res.getString("code")) == 10) {
                    JSONArray data = res.getJSONArray("data");
                    // If any entry lacks a Category key, getString throws into the catch, and the
                    // entries added before it stay in the list without a redraw.
                    for (int i = 0; i < data.length(); i++)
                        occupationDataArrayList.add(new OccupationData(data.getJSONObject(i).getString("Category")));
                    // Based on this response's length, which equals the list size because the list
                    // is filled only once per onCreate.
                    noData.setVisibility(data.length() > 0 ? View.GONE : View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Log.e("Except", ex.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", BusinessActivity.this, null);
            }
        }
    }
}

/*
 * Picks one of three office-bearer endpoints from the intent extras and shows the returned people
 * in a RecyclerView over a list this activity owns. termId takes priority over trustBoard, and
 * with neither extra the current directors are fetched. FetchDatas sends the token headers to that
 * url in the background. On code 10 it rebuilds the list from the data array and toggles the empty
 * view.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.DirectorsAdapter;
import com.brivotra.clubapp.models.DirectorsData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Office bearers: the current ones, the trust board ("trustBoard") or those of a past term
 * ("termId"); a card opens the member's family.
 */
public class DirectorsActivity extends AppCompatActivity {
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    TextView tvTitle, tvNoData;
    RecyclerView recyclerView;
    ArrayList<DirectorsData> directorsList;
    DirectorsAdapter adapter;
    /**
     * Chosen once in onCreate and read by FetchDatas, so it must be set before the task starts.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directors);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);

        tvTitle = findViewById(R.id.title);
        tvNoData = findViewById(R.id.noData);
        CharSequence title = getIntent().getCharSequenceExtra("title");
        // Without a title extra the heading reads Trust Board, whichever endpoint is chosen.
        tvTitle.setText(title != null ? title : "Trust Board");

        // hasExtra, not the int value, decides this branch, so a termId of 0 still selects a past
        // term. The id is appended to the endpoint path; example: termId 7 gives
        // BASE_GET_PAST_OFFICE_BEARERS followed by 7.
        if (getIntent().hasExtra("termId")) {
            url = ApiUtil.BASE_GET_PAST_OFFICE_BEARERS + getIntent().getIntExtra("termId", 0);
        } else if (getIntent().getBooleanExtra("trustBoard", false)) {
            url = ApiUtil.BASE_GET_TRUST_BOARD;
        } else {
            url = ApiUtil.BASE_GET_DIRECTORS;
        }

        recyclerView = findViewById(R.id.directors_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        directorsList = new ArrayList<>();
        adapter = new DirectorsAdapter(this, directorsList);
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
            HashMap<String, String> header = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            header.put("Content-Type", "application/json; charset=utf-8");
            header.put("Authorization", "Bearer " + token);
            return new NetworkCalls().networkCall(0, url, null, header, null, DirectorsActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();
                if (Integer.parseInt(result.getString("code")) == 10) {
                    JSONArray jsonArray = result.getJSONArray("data");
                    // Cleared before refilling, so the list holds only this response's rows.
                    directorsList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = jsonArray.getJSONObject(i);
                        // Each of these five keys must be present; a missing one throws into the
                        // catch, which leaves the rows parsed so far in the list without a redraw.
                        DirectorsData data = new DirectorsData(o.getString("FamilyId"), o.getString("MemberId"),
                                o.getString("Name"), o.getString("Post"), o.getString("ImageUrl"));
                        // MemberName is optional: when it is absent or JSON null, the model's
                        // member name stays unset.
                        if (!o.isNull("MemberName"))
                            data.setMemberName(o.getString("MemberName"));
                        directorsList.add(data);
                    }
                    adapter.notifyDataSetChanged();
                    // Checked after the rebuild, so an empty data array shows the no-data text.
                    tvNoData.setVisibility(directorsList.size() > 0 ? View.GONE : View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e("Except", "" + e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", DirectorsActivity.this, null);
            }
        }
    }
}

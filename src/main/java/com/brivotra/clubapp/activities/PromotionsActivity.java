/*
 * Shows a list of promotions that is fetched once, when the screen is created. init sets up the
 * progress dialog, the stored preferences, the toolbar and a vertical RecyclerView backed by the
 * list field, then starts FetchDatas. FetchDatas sends the request off the UI thread. On the UI
 * thread it turns each element of the response's "data" array into a PromotionsData, appends it to
 * the shared list and notifies the adapter. An empty array shows noData instead, and any exception
 * shows a retry dialog.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.PromotionsAdapter;
import com.brivotra.clubapp.models.PromotionsData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionsActivity extends AppCompatActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.noData)
    TextView noData;
    /**
     * This is the same instance handed to the adapter in init, and it is cleared and refilled in
     * place, never reassigned.
     */
    ArrayList<PromotionsData> list;
    PromotionsAdapter adapter;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);
        ButterKnife.bind(this);
        // init reads rvList, so it has to run after the bind call fills the fields.
        init();
    }

    public void init() {
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        // The "token" entry in this preference file supplies the bearer token for the request.
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarNewsletter);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        rvList.setLayoutManager(new LinearLayoutManager(PromotionsActivity.this, LinearLayoutManager.VERTICAL, false));
        list = new ArrayList<>();
        adapter = new PromotionsAdapter(this, list);
        rvList.setAdapter(adapter);
        // The request runs only once per activity instance, because nothing refetches in onResume.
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

        }
        return super.onOptionsItemSelected(item);
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... url) {
            HashMap<String, String> headers = new HashMap<>();
            // With no stored token the default is the empty string, so the header is just "Bearer
            // ".
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);
            NetworkCalls networkCalls = new NetworkCalls();
            // Runs on the worker thread, and its result, which may be null, reaches onPostExecute
            // on the UI thread.
            return networkCalls.networkCall(0, ApiUtil.BASE_GET_PROMOTIONS, null, headers, null, PromotionsActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                if (pd != null) {
                    pd.dismiss();
                }

                // A null result, a missing field or non-numeric text throws here and lands in the
                // catch below.
                int code = Integer.parseInt(result.getString("code"));

                // Only code 10 updates the screen; any other code leaves the current list
                // untouched.
                if (code == 10) {
                    JSONArray jsonArray = result.getJSONArray("data");

                    if (jsonArray.length() > 0) {
                        noData.setVisibility(View.GONE);
                        // The list is cleared only once the reply is known to hold rows, so an
                        // empty or failed reply keeps the previous items.
                        list.clear();
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectdata = jsonArray.getJSONObject(i);
                                Gson gson = new Gson();
                                // Each element goes through its JSON text because Gson is handed a
                                // string here, not an org.json object.
                                PromotionsData promotionsData = gson.fromJson(jsonObjectdata.toString(), PromotionsData.class);
                                list.add(promotionsData);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            } catch (
                    Exception ex) {

                // Dismissing again here covers a failure thrown before the dismiss at the top of
                // the try.
                Log.e("Except", ex.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", PromotionsActivity.this, null);

            }
        }

    }
}

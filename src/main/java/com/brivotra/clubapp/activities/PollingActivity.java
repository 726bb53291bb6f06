/*
 * Fetches the club's polls on a background task and lists them through PollAdapter. onCreate
 * builds the progress dialog, opens the preferences and binds the list to pollDatas, and only then
 * shows the dialog and starts FetchDatas. The task's result is parsed on the main thread into that
 * same list. A tap reads the poll id at the tapped index, so the list and the adapter must stay in
 * step. The dialog is dismissed on both the success and the failure path.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.PollAdapter;
import com.brivotra.clubapp.models.PollData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the club's polls; a tap opens PollingQuestionActivity for that poll.
 */
public class PollingActivity extends AppCompatActivity {

    ListView listView;
    PollAdapter adapter;
    ProgressDialog pd;
    /**
     * Shared by the adapter, the fetch and the click handler; rows are appended to this one
     * instance rather than replacing it.
     */
    ArrayList<PollData> pollDatas;
    /**
     * The "userDetails" preferences, read only for the saved token sent in the Authorization
     * header.
     */
    SharedPreferences sharedPreferences;
    TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polling);
        pd = new ProgressDialog(this);
        // Back presses and outside taps cannot close the dialog while the request runs.
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        // The title extra is optional; without it the default title stays.
        if (getIntent().getCharSequenceExtra("title") != null)
            setTitle(getIntent().getCharSequenceExtra("title"));
        pollDatas = new ArrayList<>();
        noData = findViewById(R.id.noData);
        listView = findViewById(R.id.poll_list);
        adapter = new PollAdapter(this, pollDatas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(PollingActivity.this, PollingQuestionActivity.class);
                intent.putExtra("polling_id", pollDatas.get(position).getPollingId());
                startActivity(intent);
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
            HashMap<String, String> header = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            header.put("Content-Type", "application/json; charset=utf-8");
            header.put("Authorization", "Bearer " + token);
            return new NetworkCalls().networkCall(0, ApiUtil.BASE_GET_QUESTIONS + "?RequestType=1", null, header, null, PollingActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                pd.dismiss();
                // Only code 10 reads the data array; any other code keeps the list and noData
                // label as they were and shows no message.
                if (Integer.parseInt(result.getString("code")) == 10) {
                    JSONArray jsonArray = result.getJSONArray("data");
                    // An empty array shows the noData label; otherwise the label is hidden and
                    // every element is appended.
                    if (jsonArray.length() > 0) {
                        noData.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into a JSON string for Gson to map onto
                            // PollData; the adapter is notified once, after the loop.
                            pollDatas.add(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), PollData.class));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", PollingActivity.this, null);
            }
        }
    }
}

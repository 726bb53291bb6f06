/*
 * Lists the terms for which past office bearers exist and opens DirectorsActivity for the chosen
 * term. onCreate binds the views with ButterKnife and sets up the toolbar, then init reads the
 * screen title from the Intent and starts FetchDatas. Its onPostExecute builds two parallel arrays
 * from the response: term labels for an ArrayAdapter, and numeric ids. A row click uses its
 * position to pick the matching id to pass on.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PastOfficeBearers extends AppCompatActivity {
    ProgressDialog pd;
    /**
     * terms and termId share indexes with the response's data array, so terms[i] labels the term
     * whose id is termId[i].
     */
    String[] terms;
    @BindView(R.id.noData)
    TextView tvNoData;
    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.lv_list)
    ListView listView;
    SharedPreferences sharedPreferences;
    /**
     * Taken from the launching Intent, shown in tvTitle, and forwarded unchanged to
     * DirectorsActivity.
     */
    String title = "";
    int[] termId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_office_bearers);
        // Must run before init, which writes to the bound tvTitle.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbarBirthday);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        init();
    }

    public void init() {
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        new FetchDatas().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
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
            return new NetworkCalls().networkCall(0, ApiUtil.BASE_GET_PAST_OFFICE_BEARERS_TERM, null, header, null, PastOfficeBearers.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {

                // toString(2) pretty-prints with two-space indents. If it fails, or if the result
                // is null, control lands in the catch block.
                Log.e("Response", result.toString(2));
                if (pd != null)
                    pd.dismiss();
                JSONObject jsonObject;
                if (Integer.parseInt(result.getString("code")) == 10) {
                    JSONArray jsonArray = result.getJSONArray("data");
                    // Both arrays are sized from the response before the emptiness check, so an
                    // empty reply still replaces them with zero-length arrays.
                    terms = new String[jsonArray.length()];
                    termId = new int[jsonArray.length()];
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            // An empty ToTerm gives a single-value label. Otherwise, FromTerm "A"
                            // and ToTerm "B" give the label "A - B".
                            if (!jsonObject.getString("ToTerm").equals("")) {
                                terms[i] = jsonObject.getString("FromTerm") + " - " + jsonObject.getString("ToTerm");
                            } else {
                                terms[i] = jsonObject.getString("FromTerm");
                            }
                            // TermId may arrive as a number or a string. Text that is not an
                            // integer throws NumberFormatException and reaches the catch block.
                            termId[i] = Integer.parseInt(jsonObject.getString("TermId"));
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(PastOfficeBearers.this, R.layout.item_textview, terms);
                        listView.setAdapter(adapter);
                        // The listener is attached only once data exists. It reads termId at click
                        // time, when the array matches the adapter's rows.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                startActivity(new Intent(PastOfficeBearers.this, DirectorsActivity.class).putExtra("title", title).putExtra("termId", termId[position]));
                            }
                        });
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        // No adapter is set on this path, so only the noData text is shown.
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", PastOfficeBearers.this, null);
            }

        }
    }

}

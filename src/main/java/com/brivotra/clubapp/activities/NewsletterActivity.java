/*
 * Shows a list of newsletters fetched from the server and opens a tapped one in
 * DocumentViewerActivity. onCreate sets up the progress dialog, the toolbar and the list, binds
 * the adapter to the shared newsletterDatas list, then calls fetchData. fetchData empties that
 * list and starts FetchDatas, which makes the request off the main thread with the stored bearer
 * token. Its onPostExecute then fills newsletterDatas and tells the adapter to redraw, or shows
 * the noData view when the server returns an empty array.
 */
package com.brivotra.clubapp.activities;

import android.Manifest;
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

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.NewsletterAdapter;
import com.brivotra.clubapp.models.NewsletterData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.MarshMellowHelper;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsletterActivity extends AppCompatActivity {

    ListView listView;
    NewsletterAdapter adapter;
    ProgressDialog pd;
    /**
     * Backs the adapter. Rows are added only in FetchDatas.onPostExecute and removed only in
     * fetchData, so the adapter and the click handler always read the same list.
     */
    ArrayList<NewsletterData> newsletterDatas;
    SharedPreferences sharedPreferences;
    int globalPosition;
    TextView noData;
    boolean read = false;
    boolean write = false;
    String[] permissionsRequired = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MarshMellowHelper marshMellowHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsletter);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        marshMellowHelper = new MarshMellowHelper(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);

        Toolbar toolbar = findViewById(R.id.toolbarNewsletter);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        newsletterDatas = new ArrayList<>();
        noData = findViewById(R.id.noData);
        listView = findViewById(R.id.magazine_list);
        // The adapter wraps this same list object, so later add and clear calls on newsletterDatas
        // show up once notifyDataSetChanged is called.
        adapter = new NewsletterAdapter(this, newsletterDatas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                globalPosition = position;
                Intent intent = new Intent(NewsletterActivity.this, DocumentViewerActivity.class);
                String fileUrl = newsletterDatas.get(position).getFileUrl();
                intent.putExtra("url", fileUrl);
                // Takes the last path segment after the final '/', e.g. ".../files/issue12.pdf"
                // gives "issue12.pdf", and drops its extension, if it has one.
                String filename = fileUrl.substring(fileUrl.lastIndexOf('/') + 1, fileUrl.length());
                if (filename.lastIndexOf('.') >= 0)
                    filename = filename.substring(0, filename.lastIndexOf('.'));
                // The viewer gets the item's title under "name" and the unmodified file URL under
                // "url".
                intent.putExtra("name", newsletterDatas.get(position).getTitle());
                startActivity(intent);
            }
        });
        fetchData();
    }

    public void fetchData() {
        // The dialog is not cancelable, so the screen stays blocked until onPostExecute dismisses
        // it on the success path or in its catch block.
        pd.show();
        // Clearing before the request keeps a repeated call from appending a second copy of every
        // row.
        newsletterDatas.clear();
        String token = sharedPreferences.getString("token", "");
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
            // The Up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen.
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Request code handed to MarshMellowHelper in onCreate. As a final field with a constant
     * initializer, it already holds 125 when onCreate runs.
     */
    private final int PERMISSIONS_REQUEST_CODE = 125;

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> header = new HashMap<>();
            // The token comes from the "userDetails" preferences. If none is saved, the empty
            // default makes the header just "Bearer ".
            String token = sharedPreferences.getString("token", "");
            header.put("Content-Type", "application/json; charset=utf-8");
            header.put("Authorization", "Bearer " + token);
            return new NetworkCalls().networkCall(0, ApiUtil.BASE_NEWSLETTER, null, header, null, NewsletterActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {

                // A null result makes toString throw, which falls through to the catch block and
                // its retry message.
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();
                JSONObject jsonObject;
                // getString turns a numeric code into text, so the code may arrive as a number or
                // a string. Only 10 counts as success; any other value leaves the list and the
                // noData view untouched.
                if (Integer.parseInt(result.getString("code")) == 10) {
                    JSONArray jsonArray = result.getJSONArray("data");
                    if (jsonArray.length() > 0) {
                        noData.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            // Each entry must carry RegId, Id, Title and ImageUrl. A missing key
                            // throws JSONException, which leaves the rows added so far in the list
                            // without a notifyDataSetChanged call.
                            newsletterDatas.add(new NewsletterData(jsonObject.getString("RegId"),
                                    jsonObject.getString("Id"),
                                    jsonObject.getString("Title"),
                                    jsonObject.getString("ImageUrl")));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", NewsletterActivity.this, null);
            }

        }
    }


}

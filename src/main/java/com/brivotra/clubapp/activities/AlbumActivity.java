/*
 * Shows the photos of one gallery in a two-column grid. onCreate reads the gallery id and name
 * from the launching intent, builds the grid around albumDataList, shows a progress dialog that
 * cannot be cancelled, and calls fetchData. FetchDatas sends an authenticated GET for that gallery
 * off the main thread. On the main thread it appends one AlbumData per returned row to the same
 * list and tells the adapter to redraw. The adapter holds that list instance, so rows must be
 * added to it rather than to a replacement list.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.AlbumAdapter;
import com.brivotra.clubapp.models.AlbumData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.GridSpacingItemDecoration;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumActivity extends AppCompatActivity {

    /**
     * Source of the bearer token read in FetchDatas.doInBackground.
     */
    SharedPreferences sharedPreferences;
    /**
     * Shown once in onCreate before the fetch and dismissed in onPostExecute, on both the success
     * path and the error path, or in onDestroy if the screen goes first.
     */
    ProgressDialog pd;
    private AlbumAdapter adapter;
    /**
     * Shared with AlbumAdapter. It is only cleared and appended to, never reassigned, so the
     * adapter keeps seeing the live contents.
     */
    private List<AlbumData> albumDataList;
    /**
     * Appended directly to ApiUtil.BASE_ALBUM to form the request URL.
     */
    String galleryId;
    String galleryName;
    /**
     * Made visible only when the server reports success with an empty data array.
     */
    TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);


        //Got bundle data
        galleryId = getIntent().getStringExtra("galleryId");
        galleryName = getIntent().getStringExtra("galleryName");

        //setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbarAlbum);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        ((TextView) findViewById(R.id.albumName)).setText(galleryName);

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);

        RecyclerView recyclerView = findViewById(R.id.recycler_view_album);
        noData = findViewById(R.id.noData);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // Two columns with 5dp converted to pixels between cells. The true flag is passed through
        // to GridSpacingItemDecoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, Utility.dpToPx(this, 5), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        albumDataList = new ArrayList<>();
        adapter = new AlbumAdapter(this, albumDataList);
        recyclerView.setAdapter(adapter);
        // Because pd is not cancellable, the screen stays blocked until onPostExecute dismisses
        // it.
        pd.show();
        fetchData();

    }

    /**
     * Clears the list before starting a new task so that a repeated call does not append
     * duplicates. The adapter is not notified here; the redraw happens in onPostExecute.
     */
    public void fetchData(){
        albumDataList.clear();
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
                // The toolbar's up arrow closes this screen instead of navigating to a declared
                // parent.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A task still running finds the dialog already closed, not one of a destroyed window.
        pd.dismiss();
        super.onDestroy();
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {

        protected JSONObject doInBackground(URL... urls) {
            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");

            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);

            NetworkCalls networkCalls = new NetworkCalls();
            // method 0: GET
            return networkCalls.networkCall(0, ApiUtil.BASE_ALBUM + galleryId, null, headers, null, AlbumActivity.this, null, false);
        }

        /**
         * Runs on the main thread, so touching the views and the adapter's list is allowed here. A
         * null result throws at result.toString(), which lands in the catch and shows the retry
         * dialog.
         */
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();
                // Only a code of 10 is processed. For any other code the dialog is still
                // dismissed, but the list and the noData state are left unchanged.
                if (Integer.parseInt(result.getString("code")) == 10) {
                    JSONArray dataArray = result.getJSONArray("data");
                    JSONObject jsonObjData;
                    if (dataArray.length() > 0) {
                        noData.setVisibility(View.GONE);
                        // Each row must carry all seven keys. A missing key throws inside the
                        // loop, so rows added before it stay in the list but the adapter is never
                        // notified of them.
                        for (int b = 0; b < dataArray.length(); b++)
                        {
                            jsonObjData = dataArray.getJSONObject(b);
                            String id = jsonObjData.getString("Id");
                            String galleryId = jsonObjData.getString("GalleryId");
                            String imageUrl = jsonObjData.getString("ImageUrl");
                            String thumbsUrl = jsonObjData.getString("ThumbsUrl");
                            String cation = jsonObjData.getString("Caption");
                            String width = jsonObjData.getString("ImageWidth");
                            String height = jsonObjData.getString("ImageHeight");

                            AlbumData data = new AlbumData();

                            data.setId(id);
                            data.setGalleryId(galleryId);
                            data.setImageUrl(imageUrl);
                            data.setThumbsUrl(thumbsUrl);
                            data.setCaption(cation);
                            data.setWidth(width);
                            data.setHeight(height);

                            albumDataList.add(data);
                        }

                    }else {
                        noData.setVisibility(View.VISIBLE);
                    }
                    // A single notify after the whole loop redraws the grid once instead of once
                    // per row.
                    adapter.notifyDataSetChanged();

                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                // Any parse or network failure ends here with a generic retry message.
                Utility.dialog("Please try again later!", AlbumActivity.this, null);
            }
        }
    }
}

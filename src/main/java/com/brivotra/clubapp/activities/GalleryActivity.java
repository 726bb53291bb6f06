/*
 * Lists gallery items for one club season at a time, from either the regular gallery or the Google
 * Photos endpoint, chosen by the "googlePhotos" intent extra. onCreate works out the current
 * season from the saved "clubYear" start day, shows it in tvYear, then starts FetchLeastYear and
 * fetchData together. FetchLeastYear requests every item with no year filter and stores in
 * leastYear the earliest season start among them. The year picker offers seasons from the current
 * one down to leastYear. Picking one sets startYear and endYear and calls fetchData, which clears
 * the list and runs FetchDatas with those years as query parameters.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.GalleryAdapter;
import com.brivotra.clubapp.models.GalleryData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {
    GalleryAdapter adapter;
    ArrayList<GalleryData> galleryDataArrayList;
    ListView listView;
    SharedPreferences sharedPreferences;
    ProgressDialog pd;
    TextView noData;
    /**
     * Chooses the endpoint for both fetch tasks and is also handed to the adapter.
     */
    boolean isGoogleGallery;
    @BindView(R.id.tv_year)
    TextView tvYear;
    /**
     * Season currently shown; startYear and endYear are sent as StartYear and EndYear, for example
     * "2023" and "2024".
     */
    String startYear;
    String endYear;
    /**
     * Current season, fixed in onCreate; it is the newest entry the picker offers.
     */
    String todayStartYear;
    String todayendYear;
    /**
     * Earliest season start found in the gallery; it holds the current season until FetchLeastYear
     * replaces it.
     */
    int leastYear;
    /**
     * sdf1 parses DateAdded values in dd/MM/yyyy form.
     */
    SimpleDateFormat sdf1=new SimpleDateFormat("dd/MM/yyyy");
    ArrayList<Integer> years;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbarGallery);
        setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        isGoogleGallery = getIntent().getBooleanExtra("googlePhotos", false);

        // clubYear is a season start day in MM/dd form; with none saved, the season runs from this
        // calendar year to the next.
        String clubYear = sharedPreferences.getString("clubYear", "");
        if (clubYear.equals("")) {
            Calendar calendar = Calendar.getInstance();
            todayStartYear = "" + calendar.get(Calendar.YEAR);
            todayendYear = "" + (calendar.get(Calendar.YEAR) + 1);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd");
            try {
                Calendar calendar = Calendar.getInstance();
                Log.e("Wallet Activity-->", "" + calendar.get(Calendar.MONTH) + " - " + calendar.get(Calendar.DAY_OF_MONTH) +
                        "-----" + format.parse(clubYear).getMonth() + " - " + format.parse(clubYear).getDate());
                // Calendar.MONTH and Date.getMonth() are both zero-based, so they compare
                // directly. A date before the season's start day gives the season Y-1 to Y.
                if (calendar.get(Calendar.MONTH) < format.parse(clubYear).getMonth() || (calendar.get(Calendar.MONTH) == format.parse(clubYear).getMonth() &&
                        calendar.get(Calendar.DAY_OF_MONTH) < format.parse(clubYear).getDate())) {
                    // For example, with a start day of 04/01 and today 15 Feb 2024, month 1 is
                    // before month 3, so the season is 2023-2024.
                    todayStartYear = "" + (calendar.get(Calendar.YEAR) - 1);
                    todayendYear = "" + calendar.get(Calendar.YEAR);

                } else {
                    todayStartYear = "" + calendar.get(Calendar.YEAR);
                    todayendYear = "" + (calendar.get(Calendar.YEAR) + 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        startYear=todayStartYear;
        endYear=todayendYear;
        // Until FetchLeastYear returns, the picker offers only the current season.
        leastYear=Integer.valueOf(todayStartYear);
        tvYear.setText(startYear + "-" + endYear);
        galleryDataArrayList = new ArrayList<>();
        this.noData = (TextView) findViewById(R.id.noData);
        this.listView = (ListView) findViewById(R.id.gallery_list);
        this.adapter = new GalleryAdapter(this, this.galleryDataArrayList, isGoogleGallery);
        this.listView.setAdapter(this.adapter);
        tvYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
                builder.setTitle("Select Year");
                final String[] values;
                Calendar calendar = Calendar.getInstance();
                int firstYear = Integer.parseInt(todayStartYear);
                int lastYear = Integer.parseInt(todayendYear);
                // One entry per season from leastYear up to the current one; for example, a
                // current season of 2024-2025 and a leastYear of 2021 give 4 entries.
                values = new String[lastYear-leastYear];
                int j=0;
                // Newest season first, down to the oldest year found in the gallery
                for(int i=lastYear-1;i>=leastYear;i--){
                    // Keeps j within the array, whose length is already lastYear minus leastYear.
                    if(j<values.length) {
                        values[j] = i + "-" + (i+1);
                        j++;
                    }
                }

                builder.setItems(values, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Splitting on the hyphen gives both years back as strings, ready for the
                        // query.
                        startYear=values[item].split("-")[0];
                        endYear=values[item].split("-")[1];
                        tvYear.setText(startYear+"-"+endYear);
                        fetchData();
                    }
                });
                AlertDialog alert = builder.create();
                //launching dialog
                alert.show();
            }
        });
        // Both tasks dismiss this same dialog, so it closes when the first of them returns.
        pd.show();
        new FetchLeastYear().execute();
        fetchData();

    }

    /**
     * Empties the list and refreshes the adapter before the request, so the previous season's
     * items disappear at once; FetchDatas appends the new ones when it returns.
     */
    public void fetchData() {
        galleryDataArrayList.clear();
        adapter.notifyDataSetChanged();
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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);
            String url = isGoogleGallery ? ApiUtil.BASE_GET_GOOGLE_PHOTOS : ApiUtil.BASE_GALLERY;
            // The chosen season is added to the base URL as StartYear and EndYear parameters.
            return new NetworkCalls().networkCall(0, url + "&StartYear="+startYear+"&EndYear="+endYear
                    , null, headers, null, GalleryActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            try {
                Log.e("Response", jsonObject.toString());
                if (pd != null) {
                    pd.dismiss();
                }

                int status = Integer.parseInt(jsonObject.getString("code"));
                // Any other code leaves the list empty and the noData view unchanged.
                if (status == 10) {

                    JSONArray data = jsonObject.getJSONArray("data");
                    // On an empty result only noData is shown, since fetchData has already cleared
                    // the list.
                    if (data.length() > 0) {
                        noData.setVisibility(View.GONE);
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.getJSONObject(i);
                            Gson gson = new Gson();
                            galleryDataArrayList.add(gson.fromJson(obj.toString(), GalleryData.class));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }


                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", GalleryActivity.this, null);


            }
        }
    }


    /**
     * Requests the same endpoint with no year filter, to find the oldest season that has items.
     */
    private class FetchLeastYear extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);
            Log.e("here","google photos" + isGoogleGallery);
            String url = isGoogleGallery ? ApiUtil.BASE_GET_GOOGLE_PHOTOS : ApiUtil.BASE_GALLERY;
            return new NetworkCalls().networkCall(0, url
                    , null, headers, null, GalleryActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            try {
                Log.e("Response", jsonObject.toString());
                if (pd != null) {
                    pd.dismiss();
                }

                int status = Integer.parseInt(jsonObject.getString("code"));
                if (status == 10) {

                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data.length() > 0) {

                        // Rebuilt on each run, so years from an earlier response are never mixed
                        // in.
                        years=new ArrayList<>();
                        years.clear();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.getJSONObject(i);
                            Gson gson = new Gson();
                            // Each DateAdded is reduced to the start year of its season. A value
                            // that does not parse as dd/MM/yyyy throws and shows the retry dialog.
                            years.add(Utility.clubYearStart(sdf1.parse(obj.getString("DateAdded")), sharedPreferences.getString("clubYear", "")));

                        }
                       // A linear search for the minimum; for example, years 2023, 2021 and 2022
                       // give a leastYear of 2021.
                       leastYear=years.get(0);
                        for(int j=0;j<years.size();j++){
                            if(leastYear>years.get(j)){
                                leastYear=years.get(j);
                            }
                        }

                    }
                    else{

                        // With no items, the picker offers only the current season.
                        leastYear=Integer.valueOf(todayStartYear);
                    }


                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", GalleryActivity.this, null);


            }
        }
    }


}

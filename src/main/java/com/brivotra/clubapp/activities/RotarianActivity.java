/*
 * Displays one profile record: a couple's name, description and photo, up to five company entries
 * each with an optional detail line, and a three-column grid of up to five images. onCreate only
 * finds views and wires the image adapter. Every onResume calls getData, which shows the progress
 * dialog, empties the image list and starts FetchDatas. The task fetches the record with the
 * stored bearer token. onPostExecute fills the views from the first element of the "data" array,
 * or hides the scroll view and shows noData when that array is empty. Returning from the zoomed
 * photo resumes the activity, so the record is fetched again.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.ImageListAdapter;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RotarianActivity extends AppCompatActivity {

    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    TextView couple, desc, co1, co2, co3, co4, co5, prof;
    TextView detail1, detail2, detail3, detail4, detail5;
    ImageView coupleImage;
    /**
     * noData is a RelativeLayout here, and it is shown in place of scroll when the server returns
     * no record.
     */
    RelativeLayout coL1, coL2, coL3, coL4, coL5, noData;
    View line1, line2, line3, line4, line5;
    RecyclerView images_view;
    ArrayList<String> imageList;
    ImageListAdapter imageAdapter;
    NestedScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotarian);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarRotarian);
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

        line1 = findViewById(R.id.detail1Line);
        line2 = findViewById(R.id.detail2Line);
        line3 = findViewById(R.id.detail3Line);
        line4 = findViewById(R.id.detail4Line);
        line5 = findViewById(R.id.detail5Line);

        scroll = findViewById(R.id.scrollRotarian);
        noData = findViewById(R.id.noData);
        couple = findViewById(R.id.coupleName);
        desc = findViewById(R.id.coupleDescription);
        prof = findViewById(R.id.profession);
        co1 = findViewById(R.id.company1);
        co2 = findViewById(R.id.company2);
        co3 = findViewById(R.id.company3);
        co4 = findViewById(R.id.company4);
        co5 = findViewById(R.id.company5);

        detail1 = findViewById(R.id.detail1);
        detail2 = findViewById(R.id.detail2);
        detail3 = findViewById(R.id.detail3);
        detail4 = findViewById(R.id.detail4);
        detail5 = findViewById(R.id.detail5);

        // These layouts wrap the detail text views, and each one is shown only when its company
        // and its detail are both present.
        coL1 = findViewById(R.id.detai1Layout);
        coL2 = findViewById(R.id.detai2Layout);
        coL3 = findViewById(R.id.detail3Layout);
        coL4 = findViewById(R.id.detail4Layout);
        coL5 = findViewById(R.id.detail5Layout);

        coupleImage = findViewById(R.id.coupleImage);
        images_view = findViewById(R.id.image_recycleView);
        imageList = new ArrayList<>();
        imageAdapter = new ImageListAdapter(this, imageList);
        // Three images per row, so the five image fields fill at most two rows.
        images_view.setLayoutManager(new GridLayoutManager(this, 3));
        images_view.setAdapter(imageAdapter);
    }

    public void getData() {
        // The dialog cannot be cancelled, so it blocks the screen until onPostExecute dismisses
        // it, either after parsing or in the catch.
        pd.show();
        // Cleared before the request because the handler only appends; without this, each resume
        // would repeat the images.
        imageList.clear();
        imageAdapter.notifyDataSetChanged();
        new FetchDatas().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the screen comes to the foreground, including the first start right
        // after onCreate.
        getData();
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
            // A missing token gives the empty default, so the header is "Bearer " alone.
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);
            NetworkCalls networkCalls = new NetworkCalls();
            return networkCalls.networkCall(0, ApiUtil.BASE_ROTARIAN, null, headers, null, RotarianActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                if (pd != null) {
                    pd.dismiss();
                }

                // A null result, a missing field or a non-numeric value throws into the catch,
                // which shows the retry dialog.
                int code = Integer.parseInt(result.getString("code"));

                // Any code other than 10 leaves the views as they were, apart from the photo grid
                // that getData emptied, and the dialog has already been dismissed above.
                if (code == 10) {
                    JSONArray jsonArray = result.getJSONArray("data");

                    if (jsonArray.length() > 0) {
                        scroll.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                        // Only the first record is used, and any later elements of the array are
                        // ignored.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        couple.setText(jsonObject.getString("CoupleName"));
                        desc.setText(jsonObject.getString("CoupleDescription"));

                        // getString throws if any of these keys is missing, which sends the whole
                        // update into the catch. org.json returns the text "null" for a JSON null
                        // value, which is why the checks below test both "" and "null".
                        String company1 = jsonObject.getString("Company1");
                        String company2 = jsonObject.getString("Company2");
                        String company3 = jsonObject.getString("Company3");
                        String company4 = jsonObject.getString("Company4");
                        String company5 = jsonObject.getString("Company5");

                        String details1 = jsonObject.getString("Detail1");
                        String details2 = jsonObject.getString("Detail2");
                        String details3 = jsonObject.getString("Detail3");
                        String details4 = jsonObject.getString("Detail4");
                        String details5 = jsonObject.getString("Detail5");
                        String coupleUrl = jsonObject.getString("CoupleUrl");

                        // Image keys are optional, and those present are appended in order 1 to 5.
                        // For example, a record with only ImageUrl1 and ImageUrl3 gives a two-cell
                        // grid.
                        if (jsonObject.has("ImageUrl1"))
                            imageList.add(jsonObject.getString("ImageUrl1"));

                        if (jsonObject.has("ImageUrl2"))
                            imageList.add(jsonObject.getString("ImageUrl2"));

                        if (jsonObject.has("ImageUrl3"))
                            imageList.add(jsonObject.getString("ImageUrl3"));

                        if (jsonObject.has("ImageUrl4"))
                            imageList.add(jsonObject.getString("ImageUrl4"));

                        if (jsonObject.has("ImageUrl5"))
                            imageList.add(jsonObject.getString("ImageUrl5"));

                        imageAdapter.notifyDataSetChanged();

                        // Any URL text of 10 characters or fewer counts as no photo. Both "" and
                        // "null" (4 characters) fall to the placeholder drawable and get no click
                        // listener in this pass.
                        if (coupleUrl.length() > 10) {

                            Glide.with(RotarianActivity.this).
                                    load(coupleUrl).centerCrop()
                                    .into(coupleImage);
                            // Tapping the photo opens ZoomImageActivity with the URL in the
                            // "image" extra.
                            coupleImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(RotarianActivity.this, ZoomImageActivity.class);
                                    intent.putExtra("image", coupleUrl);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            Glide.with(RotarianActivity.this).
                                    load(R.drawable.none).centerCrop()
                                    .into(coupleImage);
                        }

                        // When all five company fields are "" or "null", the profession header and
                        // every company row and separator are hidden. For example, five "null"
                        // values hide prof, coL1 to coL5 and line1 to line5.
                        if ((company1.equals("") || company1.equals("null")) && (company2.equals("") ||
                                company2.equals("null")) && (company3.equals("") || company3.equals("null")) &&
                                (company4.equals("") || company4.equals("null")) && (company5.equals("") || company5.equals("null"))) {
                            prof.setVisibility(View.GONE);
                            coL1.setVisibility(View.GONE);
                            coL2.setVisibility(View.GONE);
                            coL3.setVisibility(View.GONE);
                            coL4.setVisibility(View.GONE);
                            coL5.setVisibility(View.GONE);

                            line1.setVisibility(View.GONE);
                            line2.setVisibility(View.GONE);
                            line3.setVisibility(View.GONE);
                            line4.setVisibility(View.GONE);
                            line5.setVisibility(View.GONE);

                        } else {
                            // Any non-empty company shows the header, and each per-company block
                            // below sets it visible again when its own company is present.
                            prof.setVisibility(View.VISIBLE);
                        }

                        // Each block handles one slot. An empty company hides its name, detail
                        // layout and separator. Otherwise the name is set, name and separator shown,
                        // and the detail layout is shown only when the detail is non-empty. For
                        // example, Company2 "X" with Detail2 "null" sets co2, shows line2 and
                        // leaves coL2 at its current visibility.
                        if (company1.equals("") || company1.equals("null")) {
                            co1.setVisibility(View.GONE);
                            coL1.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                        } else {
                            co1.setText(company1);
                            co1.setVisibility(View.VISIBLE);
                            if (!details1.equals("") && !details1.equals("null")) {
                                detail1.setText(details1);
                                coL1.setVisibility(View.VISIBLE);
                            }

                            prof.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);
                        }

                        if (company2.equals("") || company2.equals("null")) {
                            co2.setVisibility(View.GONE);
                            coL2.setVisibility(View.GONE);
                            line2.setVisibility(View.GONE);
                        } else {
                            co2.setText(company2);
                            co2.setVisibility(View.VISIBLE);
                            if (!details2.equals("") && !details2.equals("null")) {
                                detail2.setText(details2);
                                coL2.setVisibility(View.VISIBLE);
                            }
                            prof.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.VISIBLE);
                        }

                        if (company3.equals("") || company3.equals("null")) {
                            co3.setVisibility(View.GONE);
                            coL3.setVisibility(View.GONE);
                            line3.setVisibility(View.GONE);
                        } else {
                            co3.setText(company3);
                            co3.setVisibility(View.VISIBLE);
                            if (!details3.equals("") && !details3.equals("null")) {
                                detail3.setText(details3);
                                coL3.setVisibility(View.VISIBLE);
                            }
                            prof.setVisibility(View.VISIBLE);
                            line3.setVisibility(View.VISIBLE);
                        }

                        if (company4.equals("") || company4.equals("null")) {
                            co4.setVisibility(View.GONE);
                            coL4.setVisibility(View.GONE);
                            line4.setVisibility(View.GONE);
                        } else {
                            co4.setText(company4);
                            co4.setVisibility(View.VISIBLE);
                            if (!details4.equals("") && !details4.equals("null")) {
                                detail4.setText(details4);
                                coL4.setVisibility(View.VISIBLE);
                            }
                            prof.setVisibility(View.VISIBLE);
                            line4.setVisibility(View.VISIBLE);
                        }

                        if (company5.equals("") || company5.equals("null")) {
                            co5.setVisibility(View.GONE);
                            coL5.setVisibility(View.GONE);
                            line5.setVisibility(View.GONE);
                        } else {
                            co5.setText(company5);
                            co5.setVisibility(View.VISIBLE);
                            if (!details5.equals("") && !details5.equals("null")) {
                                detail5.setText(details5);
                                coL5.setVisibility(View.VISIBLE);
                            }
                            prof.setVisibility(View.VISIBLE);
                            line5.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // An empty array hides the whole profile and shows noData instead.
                        scroll.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            } catch (
                    Exception ex) {

                // Reached on a null response, a missing key or a failed parse; dismissing here too
                // covers a failure before the dismiss at the top.
                Log.e("Except", ex.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", RotarianActivity.this, null);
            }
        }

    }
}

/*
 * Shows the club's about text and contact fields, fetched once in onCreate by a background request
 * that carries the saved token. onCreate shows a non-cancellable progress dialog and then starts
 * FetchDatas. Its onPostExecute runs on the main thread, dismisses the dialog and fills the five
 * text views when the response code is 10. The contact_us extra only changes the title and hides
 * the about text; the same request and the same field filling run either way.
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

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The club's about text and contact details from the club details call; with "contact_us" only
 * the contact details.
 */
public class AboutUs extends AppCompatActivity {

    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    TextView tvAbout, tvAddress, tvEmail, tvPhone, tvWebsite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }
        // False when the extra is absent, which gives the full About Us view.
        boolean contactUs = getIntent().getBooleanExtra("contact_us", false);
        setTitle(contactUs ? "Contact Us" : "About Us");
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        // Holds the login token that FetchDatas reads for its Authorization header.
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        tvAbout = findViewById(R.id.tv_about);
        tvAddress = findViewById(R.id.tv_address);
        tvEmail = findViewById(R.id.tv_email);
        tvPhone = findViewById(R.id.tv_phone);
        tvWebsite = findViewById(R.id.tv_website);
        if (contactUs)
            tvAbout.setVisibility(View.GONE);
        // Dismissed in onPostExecute on both the normal and the exception path; because it cannot
        // be cancelled, it blocks the screen until the response is handled.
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
            header.put("Content-Type", "application/json; charset=utf-8");
            header.put("Authorization", "Bearer " + sharedPreferences.getString("token", ""));
            // Method code 0 with no body, as in the other fetches in these screens; the returned
            // object is handed to onPostExecute.
            return new NetworkCalls().networkCall(0, ApiUtil.BASE_ADDITIONAL_DETAILS, null, header, null, AboutUs.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                // A null result throws here and falls into the catch, which still dismisses the
                // dialog and shows the try-again message.
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();
                // Only code 10 fills the views; any other code leaves them empty with no message.
                // A missing key makes getString throw into the catch, and the fields set before
                // that key keep their text.
                if (Integer.parseInt(result.getString("code")) == 10) {
                    tvAbout.setText(result.getString("AboutUs"));
                    tvAddress.setText(result.getString("Address"));
                    tvEmail.setText(result.getString("Email"));
                    tvPhone.setText(result.getString("Phone"));
                    tvWebsite.setText(result.getString("Website"));
                }
            } catch (Exception e) {
                Log.e("Except", "" + e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", AboutUs.this, null);
            }
        }
    }
}

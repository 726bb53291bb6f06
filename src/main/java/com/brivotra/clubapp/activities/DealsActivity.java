/*
 * Shows deals fetched from the deals endpoint in a ListView through DealsAdapter, with noData as
 * the empty view. getData runs on create and on each tap of the refresh icon. It empties the
 * shared dealDatas list, shows a progress dialog and sends a GET request with the stored bearer
 * token. The response callback fills the same list the adapter holds and notifies it, so the
 * adapter is never handed a new list.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.DealsAdapter;
import com.brivotra.clubapp.models.DealData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealsActivity extends AppCompatActivity {
    ProgressDialog pd;
    TextView noData;
    ListView deals_list;
    ImageView refresh;
    DealsAdapter adapter;
    ArrayList<DealData> dealDatas;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals);

        pd = new ProgressDialog(DealsActivity.this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");

        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);

        noData = findViewById(R.id.noData);
        deals_list = findViewById(R.id.deals_list);
        dealDatas = new ArrayList<>();
        // The empty view shows whenever dealDatas is empty, including while a request is running
        // and after a failed one.
        deals_list.setEmptyView(noData);
        refresh = findViewById(R.id.refresh);
        adapter = new DealsAdapter(DealsActivity.this, dealDatas);
        deals_list.setAdapter(adapter);
        setSupportActionBar(findViewById(R.id.toolbarNewsletter));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        getData();

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    public void getData() {
        pd.show();
        // The list is cleared (and the view told) before the request.
        dealDatas.clear();
        adapter.notifyDataSetChanged();
        // A missing token gives the header "Bearer " with nothing after it.
        final String token = sharedPreferences.getString("token", "");
        AndroidNetworking.get(ApiUtil.BASE_GET_DEALS)
                .setPriority(Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The dialog is closed first, so it disappears on success and on every parse
                    // path.
                    pd.dismiss();
                    Log.e("Response HERE", response.toString(2));
                    // code arrives as a string and is parsed to an int. Only 10 fills the list;
                    // any other value leaves it empty and shows noData. A non-numeric code or a
                    // missing data array throws into the catch below.
                    int code = Integer.parseInt(response.getString("code"));
                    if (code == 10) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        // An empty array skips the notify, since the list was already cleared and
                        // notified before the request.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                Gson gson = new Gson();
                                // Each array element is turned into a DealData by Gson and added
                                // to the list the adapter shows.
                                DealData data = gson.fromJson(jsonObj.toString(), DealData.class);
                                dealDatas.add(data);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    Utility.ShowLongNotification(DealsActivity.this, "Please try again later.");
                    // Logs the message with the line of the top stack frame, where the exception
                    // was thrown.
                    Log.e("Except", e.getMessage() + ", " + e.getStackTrace()[0].getLineNumber());
                    pd.dismiss();
                }
            }

            @Override
            public void onError(ANError anError) {
                Log.e("Error HERE", "" + anError.getMessage());
                // Network and HTTP failures land here, and the list stays empty from the clear in
                // getData.
                Utility.ShowLongNotification(DealsActivity.this, "Check your internet connection.");
                pd.dismiss();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The up arrow closes the screen the same way back does.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

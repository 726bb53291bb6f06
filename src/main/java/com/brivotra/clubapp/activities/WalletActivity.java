/*
 * Shows the wallet balance and entries of the stored family for one club year, and lets the user
 * pick an earlier club year. init derives the current club year from the "clubYear" month/day
 * preference and starts two requests. FetchLeastYear asks for the wallet list with only the family
 * id and keeps in leastYear the earliest club year among its entry dates. FetchDatas asks for the
 * entries between startYear and endYear and fills the list given to WalletAdapter. The year picker
 * offers club years from leastYear up to the current one, so it shows only the current year until
 * FetchLeastYear has lowered leastYear; choosing a year updates startYear and endYear and reruns
 * FetchDatas.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.WalletAdapter;
import com.brivotra.clubapp.models.WalletModel;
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

public class WalletActivity extends AppCompatActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_year)
    TextView tvYear;

    ProgressDialog pd;
    SharedPreferences sharedPreferences;

    WalletAdapter adapter;
    ArrayList<WalletModel> walletList;
    /**
     * Start years of the club years of all entries returned by FetchLeastYear; only used to find
     * their minimum.
     */
    ArrayList<Integer> years;
    /**
     * startYear and endYear are the selected club year sent by FetchDatas; todayStartYear and
     * todayendYear are the current one computed in init, all as year strings.
     */
    String startYear, endYear, todayStartYear, todayendYear;
    /**
     * Earliest start year the picker offers; it starts at the current club year and may be lowered
     * by FetchLeastYear.
     */
    int leastYear;
    /**
     * Pattern used to parse each entry's "Date" in FetchLeastYear.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }
        toolbar.setTitleTextColor(Color.WHITE);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");

        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);

        String clubYear = sharedPreferences.getString("clubYear", "");
        // Without a stored club-year start the club year equals the calendar year: in 2024 it is
        // 2024-2025.
        if (clubYear.equals("")) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            todayStartYear = year + "";
            year = calendar.get(Calendar.YEAR) + 1;
            todayendYear = year + "";
        } else {
            // The stored value is read as month/day, for example 04/01 for a start on 1 April.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            try {
                Calendar calendar = Calendar.getInstance();
                Log.e("Wallet Activity-->", calendar.get(Calendar.MONTH) + " - " + calendar.get(Calendar.DATE) + "-----" + sdf.parse(clubYear).getMonth() + " - " + sdf.parse(clubYear).getDate());
                // Both values are zero-based months, so they compare correctly. Before the start
                // month and day the club year began last year: for a 04/01
                // start, 15 Feb 2024 gives 2023-2024.
                if ((calendar.get(Calendar.MONTH) < sdf.parse(clubYear).getMonth()) || (calendar.get(Calendar.MONTH) == sdf.parse(clubYear).getMonth() && calendar.get(Calendar.DATE) < sdf.parse(clubYear).getDate())) {
                    int year = calendar.get(Calendar.YEAR) - 1;
                    todayStartYear = year + "";
                    year = calendar.get(Calendar.YEAR);
                    todayendYear = year + "";
                } else {
                    int year = calendar.get(Calendar.YEAR);
                    todayStartYear = year + "";
                    year = calendar.get(Calendar.YEAR) + 1;
                    todayendYear = year + "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The current club year is selected first, so the first FetchDatas loads it.
        startYear = todayStartYear;
        endYear = todayendYear;
        // Until FetchLeastYear answers, the earliest offered year is the current start year.
        leastYear = Integer.valueOf(todayStartYear);

        tvYear.setText(startYear + "-" + endYear);

        walletList = new ArrayList<>();

        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new WalletAdapter(this, walletList);
        rvList.setAdapter(adapter);
        // execute uses AsyncTask's default serial executor, so the earliest-year request runs
        // before the entries request.
        new FetchLeastYear().execute();
        new FetchDatas().execute();

    }

    @OnClick({R.id.tv_year})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_year:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Year");
                Integer.parseInt(todayStartYear);
                int todayEnd = Integer.parseInt(todayendYear);

                // One choice per club year from leastYear to the current one: todayEnd 2025 and
                // leastYear 2022 give len 3.
                int len = todayEnd - leastYear;
                int index = 0;
                final String[] values = new String[len];
                int year;
                year = todayEnd - 1;
                // Fills the array newest first, from the current club year: 2024-2025, 2023-2024,
                // 2022-2023. year falls by one per pass, and every slot is filled because len
                // counts exactly those years.
                for (int i = len - 1; i >= 0; i--) {
                    if (year >= leastYear) {
                        values[index] = year + "-" + (year + 1);
                        index += 1;
                        year = year - 1;
                    }
                }
                builder.setItems(values, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen label is split back at the hyphen, so "2023-2024" gives
                        // startYear 2023 and endYear 2024.
                        startYear = values[which].split("-")[0];
                        endYear = values[which].split("-")[1];
                        tvYear.setText(startYear + "-" + endYear);
                        // Rows of the previous year are cleared at once so they are not shown
                        // while the new request runs.
                        walletList.clear();
                        adapter.notifyDataSetChanged();
                        new FetchDatas().execute();
                    }
                });
                builder.create().show();
                break;
        }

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
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class FetchLeastYear extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            String url = ApiUtil.BASE_GET_WALLET;
            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);

            String familyId = sharedPreferences.getString("familyId", "");

            // No year bounds are sent here, unlike FetchDatas, and the response is used only for
            // the dates of its entries.
            url +="?familyId=" + familyId;

            NetworkCalls networkCalls = new NetworkCalls();
            return networkCalls.networkCall(0, url, null, headers, null, WalletActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();
                int code = Integer.parseInt(result.getString("code"));
                // Only code 10 is handled; other codes leave leastYear unchanged.
                if (code == 10) {
                    JSONObject object1 = result.getJSONObject("data");
                    if (object1.length() > 0) {

                        years = new ArrayList<>();
                        years.clear();
                        JSONArray array = object1.getJSONArray("list");
                        // A non-empty data object with an empty list leaves leastYear unchanged.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                Gson gson = new Gson();

                                // Each "Date" is parsed as dd/MM/yyyy and reduced to the start year of its club year.
                                years.add(Utility.clubYearStart(sdf1.parse(object.getString("Date")), sharedPreferences.getString("clubYear", "")));
                            }

                            // The minimum over all collected start years becomes the earliest
                            // choice: [2023, 2021, 2022] gives 2021.
                            leastYear = years.get(0);
                            for (int i = 0; i < years.size(); i++) {

                                if (leastYear > years.get(i)) {
                                    leastYear = years.get(i);
                                }
                            }
                        }
                    } else {
                        // An empty data object falls back to the current club year, so the picker
                        // offers only that year.
                        leastYear = Integer.valueOf(todayStartYear);
                    }
                }
            } catch (Exception e) {
                // A failure, including a "Date" that does not match dd/MM/yyyy, shows the retry
                // message, and leastYear keeps its earlier value because the minimum is taken only
                // after all dates parse.
                Log.e("Except", e.getMessage());
                pd.dismiss();

                Utility.dialog("Please try again later!", WalletActivity.this, null);
            }
        }
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            String url = ApiUtil.BASE_GET_WALLET;
            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);

            String familyId = sharedPreferences.getString("familyId", "");

            // startYear and endYear are read when the background step runs, so the values selected
            // in the picker at that moment are sent.
            url +="?familyId=" + familyId +"&StartYear="+startYear+"&EndYear="+endYear;

            NetworkCalls networkCalls = new NetworkCalls();
            return networkCalls.networkCall(0, url, null, headers, null, WalletActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();
                int code = Integer.parseInt(result.getString("code"));
                // Only code 10 is handled; the balance text and rows then come from the "data"
                // object.
                if (code == 10) {
                    JSONObject object1 = result.getJSONObject("data");
                    // A non-empty data object hides the no-data label and replaces the balance
                    // text, shown as sent, and the rows.
                    if (object1.length() > 0) {
                        tvNoData.setVisibility(View.GONE);
                        walletList.clear();
                        String balance = object1.getString("balance");
                        tvBalance.setText(balance);
                        JSONArray array = object1.getJSONArray("list");
                        // An empty list shows the no-data label; the picker already cleared the rows.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                Gson gson = new Gson();

                                // Each entry is re-serialized and mapped onto WalletModel with
                                // Gson.
                                WalletModel walletModel = gson.fromJson(object.toString(), WalletModel.class);

                                walletList.add(walletModel);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a missing "balance" or "list" key, dismisses the dialog
                // and shows the retry message.
                Log.e("Except", e.getMessage());
                pd.dismiss();

                Utility.dialog("Please try again later!", WalletActivity.this, null);
            }
        }
    }
}

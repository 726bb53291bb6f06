/*
 * Shows a member's event attendance for one club year and lets the user pick another year.
 * onCreate works out the current club-year range from the stored "clubYear" month/day, then
 * getData loads that range through FetchDatas. Meanwhile FetchLeastYear finds the earliest event
 * year, which sets the lower bound of the year picker. FetchDatas groups each inner event array
 * into an AttendanceFamilyList for AttendanceAdapter and fills the total, attended and percentage
 * counters. startYear and endYear are shared state: the picker rewrites them, and every later
 * FetchDatas reads them, including the one started by onResume.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.brivotra.clubapp.adapters.AttendanceAdapter;
import com.brivotra.clubapp.models.AttendanceFamilyList;
import com.brivotra.clubapp.models.AttendanceList;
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

public class AttendanceActivity extends AppCompatActivity {

    /**
     * Parses an EventDate such as "2023-04-15", which is reduced to the start year of its club
     * year.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    TextView totalCount, attendedCount, percentageValue, noData;
    ImageView scan;
    RecyclerView view;
    JSONObject jsonObj;
    AttendanceAdapter mAdapter;
    /**
     * Backs the adapter that getData builds. It is cleared before every load and refilled in
     * onPostExecute.
     */
    ArrayList<AttendanceFamilyList> listFamily;
    String total, attended, percentage;
    /**
     * Scratch fields overwritten for every row in FetchDatas.onPostExecute. After the loop they
     * hold the last row's values.
     */
    String id, eventName, familyId, memberId, date,  member, member_yes;
    SharedPreferences sharedPreferences;
    ProgressDialog pd;
    /**
     * Read from preferences and handed to each new AttendanceAdapter.
     */
    String complaintNumber = "";
    /**
     * Bound by ButterKnife.bind in onCreate. The same binding routes taps on this view to onClick.
     */
    @BindView(R.id.tv_year)
    TextView tvYear;
    /**
     * start/end are the range currently shown and requested; todayStartYear/todayendYear are the
     * current club year and bound the top of the picker.
     */
    String startYear, endYear, todayStartYear, todayendYear;
    /**
     * Lower bound of the year picker. It starts at the current start year and is lowered once
     * FetchLeastYear finds older events.
     */
    int leastYear;
    ArrayList<Integer> years;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbarAttendance);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);

        view = (RecyclerView) findViewById(R.id.attendance);
        totalCount = (TextView) findViewById(R.id.totalCount);
        attendedCount = (TextView) findViewById(R.id.attendedCount);
        percentageValue = (TextView) findViewById(R.id.percentage);
        noData = findViewById(R.id.noData);
        scan = findViewById(R.id.scanQR);

        listFamily = new ArrayList<>();
        // Expected in "MM/dd" form, because it is parsed below with that pattern. An empty value
        // falls back to plain calendar years.
        String clubYear = sharedPreferences.getString("clubYear", "");
        complaintNumber = sharedPreferences.getString("complaintNumber", "");

        // With no club year stored in 2024, the range is 2024-2025.
        if (clubYear.equals("")) {
            Calendar cal = Calendar.getInstance();
            todayStartYear = "" + cal.get(Calendar.YEAR);
            todayendYear = "" + (cal.get(Calendar.YEAR) + 1);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            try {
                Calendar cal = Calendar.getInstance();
                Log.e("Wallet Activity-->", "" + cal.get(Calendar.MONTH) + " - " + cal.get(Calendar.DATE) + "-----" + sdf.parse(clubYear).getMonth() + " - " + sdf.parse(clubYear).getDate());
                // Calendar.MONTH and Date.getMonth are both zero-based, so they compare directly.
                // Example: clubYear "07/01" gives 2023-2024 up to 30 June 2024, and 2024-2025 from
                // 1 July 2024.
                if ((cal.get(Calendar.MONTH) < sdf.parse(clubYear).getMonth()) || (cal.get(Calendar.MONTH) == sdf.parse(clubYear).getMonth() && cal.get(Calendar.DATE) < sdf.parse(clubYear).getDate())) {
                    todayStartYear = "" + (cal.get(Calendar.YEAR) - 1);
                    todayendYear = "" + cal.get(Calendar.YEAR);
                } else {
                    todayStartYear = "" + cal.get(Calendar.YEAR);
                    todayendYear = "" + (cal.get(Calendar.YEAR) + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startYear = todayStartYear;
        endYear = todayendYear;
        leastYear = Integer.valueOf(todayStartYear);
        tvYear.setText(startYear + "-" + endYear);

        // onResume runs after onCreate and calls getData again, so the first display is loaded
        // twice.
        getData();
        // Runs alongside FetchDatas. Until it finishes, the picker only offers the current club
        // year.
        new FetchLeastYear().execute();

        //Scan Complaint
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AttendanceActivity.this, BarCodeScannerActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Each call builds a fresh adapter and layout manager around the cleared listFamily, then
     * starts FetchDatas for the current startYear/endYear.
     */
    public void getData() {
        if (pd != null)
            pd.show();
        Log.e("Attendance-->", complaintNumber);
        listFamily.clear();
        mAdapter = new AttendanceAdapter(AttendanceActivity.this, listFamily, complaintNumber);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        view.setLayoutManager(mLayoutManager);
        view.setAdapter(mAdapter);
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

    /**
     * Reloads every time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {

        protected JSONObject doInBackground(URL... urls) {
            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");

            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);

            NetworkCalls networkCalls = new NetworkCalls();
            // method 0: GET
            return networkCalls.networkCall(0, ApiUtil.BASE_ATTENDANCE_YEAR + "&StartYear=" + startYear + "&EndYear=" + endYear, null, headers, null, AttendanceActivity.this, null, true);
        }

        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();
                if (Integer.parseInt(result.getString("code")) == 10) {
                    listFamily.clear();
                    JSONObject jsonObject = result.getJSONObject("data");
                    // eventList is an array of arrays. Each inner array holds the per-member rows
                    // that are grouped into one AttendanceFamilyList.
                    JSONArray jsonArray = jsonObject.getJSONArray("eventList");
                    if (jsonArray.length() > 0) {
                        noData.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray jsonArray2 = jsonArray.getJSONArray(i);
                            ArrayList<AttendanceList> list = new ArrayList<>();
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                id = jsonObject1.getString("EventId");
                                eventName = jsonObject1.getString("EventName");
                                familyId = jsonObject1.getString("FamilyId");
                                memberId = jsonObject1.getString("MemberId");
                                date = Utility.convertDate(jsonObject1.getString("EventDate"));
                                member_yes = jsonObject1.getString("Attended");
                                member = jsonObject1.getString("Name");
                                list.add(new AttendanceList(id, eventName, date, familyId, memberId, member, member_yes));
                                // The group is built once, at the last row, from that row's event
                                // id, name and date, with the inner array's length as its count.
                                // An empty inner array therefore adds nothing.
                                if (j == jsonArray2.length() - 1) {
                                    listFamily.add(new AttendanceFamilyList(id, familyId, jsonArray2.length(), eventName, date, list));
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        JSONObject attendanceObj = jsonObject.getJSONObject("attendance");
                        total = attendanceObj.getString("TotalEvents");
                        attended = attendanceObj.getString("Attended");

                        if (Integer.parseInt(total) > 0 && Integer.parseInt(attended) > 0) {
                            // Floors the ratio as a whole percentage. For example, 3 attended out
                            // of 8 gives 37.5, shown as 37.
                            percentage = "" + (int) Math.floor((Float.parseFloat(attended) / Float.parseFloat(total)) * 100);
                            totalCount.setText(total);
                            attendedCount.setText(attended);
                        } else {
                            // When either count is zero, the percentage is shown as 0 and the raw
                            // counts are displayed unchanged.
                            percentage = "0";
                            totalCount.setText(total);
                            attendedCount.setText(attended);
                        }
                        percentageValue.setText(percentage);
                    } else {
                        percentage = "0";
                        totalCount.setText("0");
                        attendedCount.setText("0");
                        percentageValue.setText(percentage);
                        mAdapter.notifyDataSetChanged();
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", AttendanceActivity.this, null);
            }
        }
    }

    /**
     * Lists club years from the one before todayendYear down to leastYear, newest first. With
     * todayStartYear 2024, todayendYear 2025 and leastYear 2022, the array has 3 entries:
     * "2024-2025", "2023-2024" and "2022-2023".
     */
    @OnClick(R.id.tv_year)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_year) {
            AlertDialog.Builder yearBuilder = new AlertDialog.Builder(AttendanceActivity.this);
            yearBuilder.setTitle("Select Year");
            String[] items = null;
            Calendar cal = Calendar.getInstance();
            int leastY = Integer.parseInt(todayStartYear);
            int maxim = Integer.parseInt(todayendYear);
            items = new String[maxim - leastYear];
            int countForArray = 0;
            for (int i = maxim - 1; i >= leastYear; i--) {
                if (countForArray < items.length) {
                    items[countForArray] = i + "-" + (i+1);
                    countForArray++;
                }
            }
            String[] finalItems = items;
            yearBuilder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Splits the chosen label back into its two years. FetchDatas is started
                    // directly rather than through getData, so the existing adapter is kept and no
                    // progress dialog is shown.
                    startYear = finalItems[i].split("-")[0];
                    endYear = finalItems[i].split("-")[1];
                    tvYear.setText(startYear + "-" + endYear);
                    listFamily.clear();
                    mAdapter.notifyDataSetChanged();
                    new FetchDatas().execute();
                }
            });
            AlertDialog alert11 = yearBuilder.create();
            alert11.show();
        }
    }

    /**
     * Requests all attendance without year parameters, only to find the earliest event year for
     * the picker.
     */
    private class FetchLeastYear extends AsyncTask<URL, Integer, JSONObject> {

        protected JSONObject doInBackground(URL... urls) {
            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");

            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);

            NetworkCalls networkCalls = new NetworkCalls();
            // method 0: GET
            return networkCalls.networkCall(0, ApiUtil.BASE_ATTENDANCE, null, headers, null, AttendanceActivity.this, null, false);
        }

        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();
                if (Integer.parseInt(result.getString("code")) == 10) {
                    JSONObject jsonObject = result.getJSONObject("data");
                    // If the data object is empty, the picker's lower bound is reset to the
                    // current club year.
                    if (jsonObject.length() > 0) {
                        years = new ArrayList<>();
                        years.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("eventList");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray jsonArray2 = jsonArray.getJSONArray(i);
                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                    Gson gson = new Gson();
                                    // Each EventDate must match "yyyy-MM-dd". A date that does not
                                    // match throws and goes to the catch, which leaves leastYear
                                    // unchanged.
                                    years.add(Utility.clubYearStart(sdf1.parse(jsonObject1.getString("EventDate")), sharedPreferences.getString("clubYear", "")));
                                }
                            }
                            // Linear minimum over all collected years. For example, [2024, 2022,
                            // 2023] gives 2022.
                            leastYear = years.get(0);
                            for (int k = 0; k < years.size(); k++) {
                                if (leastYear > years.get(k)) {
                                    leastYear = years.get(k);
                                }
                            }
                        }
                    } else
                        leastYear = Integer.valueOf(todayStartYear);
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", AttendanceActivity.this, null);
            }
        }
    }

}

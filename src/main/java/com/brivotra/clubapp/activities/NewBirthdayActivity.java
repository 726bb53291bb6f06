/*
 * Shows birthdays one month at a time, starting with the current month. FetchDatas loads every
 * entry once, keeps those that have a date, sorts them, fills the adapter's list with the entries
 * whose parsed month equals currentMonth, then jumps to today's entry if there is one. The
 * previous and next arrows only change currentMonth and refilter the already loaded
 * birthdayModelNewArrayList into list, so no further requests are made. list is the adapter's own
 * list and is always cleared and refilled in place.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.BirthdayAdapterNew;
import com.brivotra.clubapp.models.BirthdayModelNew;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewBirthdayActivity extends AppCompatActivity {
    @BindView(R.id.rv_birthday_list)
    ListView rvBirthdayList;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    BirthdayAdapterNew adapter;

    ProgressDialog pd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_prev)
    ImageView ivPrev;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_month)
    TextView tvMonth;

    SharedPreferences sharedPreferences;
    /**
     * Every loaded birthday, sorted by date string; all month filtering reads from this list.
     */
    ArrayList<BirthdayModelNew> birthdayModelNewArrayList;
    RecyclerView.SmoothScroller smoothScroller;
    /**
     * Indexed by currentMonth, which follows Calendar's 0-based months, so 0 gives January and 11
     * gives December.
     */
    String[] monthName = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
    /**
     * Every stored date string must match this pattern; a date that does not parse throws during
     * filtering.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
    /**
     * Month and day only, so a birthday can be compared with today while ignoring the year.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
    /**
     * Entries shown for currentMonth; shared with the adapter.
     */
    ArrayList<BirthdayModelNew> list;
    int currentMonth;
    Date currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_birthday);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarBirthday));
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

        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        birthdayModelNewArrayList = new ArrayList<>();
        // The heading text comes from the launching intent's "title" extra.
        tvTitle.setText(getIntent().getStringExtra("title"));

        list = new ArrayList<>();
        // Both values come from the device clock at start; currentDate is used only to find
        // today's entry after loading.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        currentDate = Calendar.getInstance().getTime();
        tvMonth.setText(monthName[currentMonth]);
        adapter = new BirthdayAdapterNew(this, list);
        rvBirthdayList.setAdapter(adapter);
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // Started on the thread pool executor, so it runs alongside other AsyncTasks instead of
        // queuing behind them on the serial executor.
        new FetchDatas().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Advances one month, wrapping 11 to 0, then refilters the loaded entries for that month.
        // If the fetch has not finished, the loaded list is empty and the month shows no data.
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentMonth == Calendar.DECEMBER) {
                    currentMonth = Calendar.JANUARY;
                } else {
                    currentMonth = currentMonth + 1;
                }
                tvMonth.setText(monthName[currentMonth]);
                // A parse failure is caught and only printed, so the month label has already
                // changed by then.
                try {
                    list.clear();
                    for (int i = 0; i < birthdayModelNewArrayList.size(); i++) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(sdf.parse(birthdayModelNewArrayList.get(i).getDate()));
                        if (cal.get(Calendar.MONTH) == currentMonth) {
                            list.add(birthdayModelNewArrayList.get(i));
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // Returns to the top of the new month's entries.
                    rvBirthdayList.setSelection(0);

                    if (list.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Mirrors the next handler: it steps back one month, wrapping 0 to 11, and refilters the
        // same way.
        ivPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentMonth == Calendar.JANUARY) {
                    currentMonth = Calendar.DECEMBER;
                } else {
                    currentMonth = currentMonth - 1;
                }
                tvMonth.setText(monthName[currentMonth]);
                try {
                    list.clear();
                    for (int i = 0; i < birthdayModelNewArrayList.size(); i++) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(sdf.parse(birthdayModelNewArrayList.get(i).getDate()));
                        if (cal.get(Calendar.MONTH) == currentMonth) {
                            list.add(birthdayModelNewArrayList.get(i));
                        }
                    }

                    adapter.notifyDataSetChanged();
                    rvBirthdayList.setSelection(0);

                    if (list.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> headers = new HashMap<String, String>();

            // Bearer token from the "userDetails" preferences; it is empty when none is stored.
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);
            NetworkCalls networkCalls = new NetworkCalls();
            // 0 is the GET request method
            return networkCalls.networkCall(0, ApiUtil.BASE_BIRTHDAYS_NEW, null, headers, null,
                    NewBirthdayActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString(2));
                if (pd != null) {
                    pd.dismiss();
                }
                // Only code 10 is processed, and any other code leaves the current entries as they
                // were.
                if (Integer.parseInt(result.getString("code")) == 10) {
                    birthdayModelNewArrayList.clear();
                    JSONObject obj = result.getJSONObject("data");
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray ary = obj.getJSONArray(key);
                        for (int j = 0; j < ary.length(); j++) {
                            JSONObject birthObj = ary.getJSONObject(j);
                            // getString reads a JSON null date back as the string "null", so those
                            // entries are dropped. SpouseMobile is optional and defaults to "",
                            // while every other field is required, and a missing one throws into
                            // the catch.
                            if (!birthObj.getString("Date").equals("null")) {
                                birthdayModelNewArrayList.add(new BirthdayModelNew(birthObj.getString("Date"), birthObj.getString("FamilyId"),
                                        birthObj.getString("Name"), birthObj.getString("ImageUrl"), birthObj.getString("Type"),
                                        birthObj.getString("Mobile"), birthObj.has("SpouseMobile") ? birthObj.getString("SpouseMobile") : ""));
                            }
                        }
                    }
                    // Compares the raw date strings, so two-digit MM-dd-yyyy values order by
                    // month, then day, then year: a March day-05 entry sorts before a March day-12
                    // entry regardless of year.
                    Collections.sort(birthdayModelNewArrayList, new Comparator<BirthdayModelNew>() {
                        @Override
                        public int compare(BirthdayModelNew birthdayModel, BirthdayModelNew birthdayModel2) {
                            return birthdayModel.getDate().compareTo(birthdayModel2.getDate());
                        }
                    });
                    // Fills the visible list with the current month's entries, keeping the sorted
                    // order.
                    list.clear();
                    for (int i = 0; i < birthdayModelNewArrayList.size(); i++) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(sdf.parse(birthdayModelNewArrayList.get(i).getDate()));
                        if (cal.get(Calendar.MONTH) == currentMonth) {
                            list.add(birthdayModelNewArrayList.get(i));
                        }
                    }

                    // Scroll to today's birthday if there is one, else to the top
                    int currPos = 0;
                    // The first entry whose month and day equal today's becomes the selected
                    // position; if none matches, the position stays 0, the top.
                    for (int i = 0; i < list.size(); i++) {
                        if (sdf2.format(currentDate).equals(sdf2.format(sdf.parse(list.get(i).getDate())))) {
                            currPos = i;
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    rvBirthdayList.setSelection(currPos);
                    if (list.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {
                // Any failure ends here, including a non-numeric code, a missing field or an
                // unparseable date, and a generic retry message is shown.
                Log.e("Except", ex.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!",
                        NewBirthdayActivity.this, null);

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The toolbar's up arrow just finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the member list, or the senator list when the launching intent carries a true "senators"
 * extra. The data is fetched from the server once at creation and filtered locally afterwards.
 * getData picks the endpoint into the api field, and the FetchDatas task reads that field in the
 * background, flattens the grouped JSON into MemberData objects and builds one SimpleMemberData
 * row per family. The adapter is bound to sample, the visible rows, while sampleCopy keeps every
 * loaded row; onSearch rebuilds sample from sampleCopy on each query change, so searching never
 * calls the server again.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.MembersAdapterOnline;
import com.brivotra.clubapp.models.FamilyList;
import com.brivotra.clubapp.models.MemberData;
import com.brivotra.clubapp.models.SimpleMemberData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberListOnline extends AppCompatActivity {

    RecyclerView listView;
    TextView noData;
    MembersAdapterOnline adapter;
    ProgressDialog pd;
    List<MemberData> members;
    TextView title;
    /**
     * Read once from the intent in onCreate; it decides both the title and which endpoint getData
     * uses.
     */
    Boolean senators = false;
    SharedPreferences sharedPreferences;
    SearchView searchView;
    /**
     * Rows currently shown. The adapter holds this same list, so it is cleared and refilled in
     * place rather than replaced, and notifyDataSetChanged is called after each change.
     */
    List<SimpleMemberData> sample;
    /**
     * Every row from the last fetch, kept so onSearch can refilter without a new request; it holds
     * the same SimpleMemberData objects as sample, not copies.
     */
    List<SimpleMemberData> sampleCopy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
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

        title = findViewById(R.id.title);
        senators = getIntent().getBooleanExtra("senators", false);
        if (senators) {
            title.setText(R.string.senators_title);
        } else {
            title.setText(R.string.members_title);
        }

        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);

        listView = findViewById(R.id.member_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);

        members = new ArrayList<>();
        sample = new ArrayList<>();
        sampleCopy = new ArrayList<>();
        // The adapter receives the sample list itself, which is why later code mutates sample
        // instead of assigning a new list.
        adapter = new MembersAdapterOnline(getApplicationContext(), sample);
        listView.setAdapter(adapter);

        noData = findViewById(R.id.noData);
        // With no active connection the list stays empty and only a notice is shown; nothing in
        // this activity retries the fetch later.
        if (isNetworkAvailable()) {
            getData("", true);
        } else {
            Utility.ShowLongNotification(this, "Please check your network connection.");
        }

    }

    /**
     * True only when there is an active network and it reports connected; a null NetworkInfo
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return ((networkInfo != null) && networkInfo.isConnected());
    }

    /**
     * Returns one uppercased initial per family entry in input order, so index k matches
     * familyList.get(k); each member name must be non-empty because charAt(0) is read.
     */
    private char[] getIndexList(List<FamilyList> familyList) {
        char[] alphabet = new char[familyList.size()];
        int i = 0;

        for (FamilyList amember : familyList) {
            alphabet[i++] = Character.toUpperCase(amember.getMemberName().charAt(0));
        }
        return alphabet;
    }

    /**
     * Set by getData and read by FetchDatas on its background thread, so it must be assigned
     * before the task is executed.
     */
    String api;

    /**
     * Builds the request URL and starts one fetch. An empty q gives the bare endpoint, and a
     * non-empty q is appended as "&search=" plus q as given, so q "ram" turns BASE_SENATORS into
     * BASE_SENATORS&search=ram. isProgress only controls showing the dialog, and FetchDatas
     * dismisses it either way.
     */
    public void getData(String q, boolean isProgress) {
        if (isProgress) {
            pd.show();
        }
        String token = sharedPreferences.getString("token", "");
        if (senators == false) {
            api = ApiUtil.BASE_MEMBERS2;
            if (q.length() > 0) {
                api = ApiUtil.BASE_MEMBERS2 + "&search=" + q;
            }
        } else {
            api = ApiUtil.BASE_SENATORS;
            if (q.length() > 0) {
                api = ApiUtil.BASE_SENATORS + "&search=" + q;
            }
        }
        new FetchDatas().execute();
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> headers = new HashMap<String, String>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);

            // 0 is the GET request method
            return new NetworkCalls().networkCall(0, api, null, headers, null,
                    MemberListOnline.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                if (pd != null) {
                    pd.dismiss();
                }
                // Only a response whose code parses to 10 is processed, and any other code leaves
                // the current rows untouched. A non-numeric code throws and lands in the catch
                // below.
                if (Integer.parseInt(result.getString("code")) == 10) {
                    noData.setVisibility(View.GONE);
                    // All three lists are emptied first, so repeated fetches do not stack
                    // duplicate rows.
                    members.clear();
                    sample.clear();
                    sampleCopy.clear();
                    adapter.notifyDataSetChanged();

                    // The data field may be an object of groups or an array; an array is treated
                    // as no results.
                    Object data = result.get("data");
                    if (data instanceof JSONObject) {
                        JSONObject obj = result.getJSONObject("data");
                        if (obj.length() > 0) {

                            // Each key maps to an array of member objects. All of them are
                            // flattened into members in key iteration order, each mapped by Gson
                            // onto MemberData.
                            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                                String key = it.next();
                                JSONArray ary = obj.getJSONArray(key);

                                for (int k = 0; k < ary.length(); k++) {
                                    JSONObject jsonObject = ary.getJSONObject(k);
                                    Gson gson = new Gson();
                                    members.add(gson.fromJson(jsonObject.toString(), MemberData.class));
                                }
                            }

                            // Each member whose member id is "1" starts a row. The spouse name is
                            // left empty for now, and a null mobile becomes "" so the string
                            // matching in onSearch never meets null.
                            for (int i = 0; i < members.size(); i++) {
                                if (members.get(i).getMemberId().equals("1")) {
                                    String mobile = members.get(i).getMobile();
                                    sample.add(new SimpleMemberData(members.get(i).getFamilyId(), members.get(i).getMemberId(), members.get(i).getName(), "",
                                            members.get(i).getCoverUrl(), mobile == null ? "" : mobile, ""));
                                }
                            }
                            // Fills the spouse fields by matching family id against members whose
                            // member id is "2". For example, a row with family id 12 and a member
                            // with family id 12 and id "2" takes that member's name and mobile. If
                            // a family has several such members the last one scanned wins, and a
                            // row with none keeps the empty spouse values.
                            for (int i = 0; i < sample.size(); i++) {
                                for (int j = 0; j < members.size(); j++) {
                                    if (sample.get(i).getFamilyId().equals(members.get(j).getFamilyId()) && members.get(j).getMemberId().equals("2")) {
                                        sample.get(i).setSpouseName(members.get(j).getName());
                                        String mobile = members.get(j).getMobile();
                                        sample.get(i).setSpouseMobile(mobile == null ? "" : mobile);
                                    }
                                }
                            }
                            // Copies every finished row into sampleCopy, the source onSearch
                            // filters from.
                            for (int i = 0; i < sample.size(); i++) {
                                Log.e("Values-->", sample.get(i).getFamilyId() + " --" + sample.get(i).getName() + "--" + sample.get(i).getSpouseName() + "--" + sample.get(i).getMemberMobile());
                                sampleCopy.add(sample.get(i));
                            }

                            adapter.notifyDataSetChanged();

                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }

                    } else if (data instanceof JSONArray) {
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ex) {
                // Any exception during parsing or list building ends here, including a missing
                // field or a Gson mapping error; the dialog is closed and a generic retry message
                // is shown.
                Log.e("Except", ex.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!",
                        MemberListOnline.this, null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The toolbar's up arrow closes the activity rather than navigating to a parent screen.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.member_list, menu);

        // The search view's text, hint and close icon are recoloured white over a transparent
        // background so they sit on the toolbar.
        MenuItem item = menu.findItem(R.id.menuItem_search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setBackgroundColor(Color.TRANSPARENT);
        EditText searchTextView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.white));
        searchTextView.setHintTextColor(getResources().getColor(R.color.white));
        searchTextView.setBackgroundColor(Color.TRANSPARENT);
        ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.baseline_clear_white_24);

        // Both listeners filter locally through onSearch, and no new request is sent. Submit
        // returns false so the SearchView still runs its default submit handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e("new Text-->", newText);
                onSearch(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds sample from sampleCopy. The characters - + . ^ : , are stripped from the stored
     * name, spouse name and mobiles before matching, but not from the query. Names match
     * case-insensitively and mobiles match exactly, so a stored mobile "+91.98765" becomes
     * "9198765" and matches the query "9876". An empty query matches every row because
     * contains("") is true.
     */
    public void onSearch(String searchQuery) {
        Log.e("query-->", searchQuery);

        sample.clear();
        adapter.notifyDataSetChanged();
        for (int i = 0; i < sampleCopy.size(); i++) {
            if (sampleCopy.get(i).getName().replaceAll("[\\-\\+\\.\\^:,]", "").toLowerCase().contains(searchQuery.toLowerCase())
                    || sampleCopy.get(i).getSpouseName().replaceAll("[\\-\\+\\.\\^:,]", "").toLowerCase().contains(searchQuery.toLowerCase())
                    || sampleCopy.get(i).getMemberMobile().replaceAll("[\\-\\+\\.\\^:,]", "").contains(searchQuery)
                    || sampleCopy.get(i).getSpouseMobile().replaceAll("[\\-\\+\\.\\^:,]", "").contains(searchQuery)) {
                sample.add(sampleCopy.get(i));
                adapter.notifyDataSetChanged();
            }
        }
    }

}

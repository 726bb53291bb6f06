/*
 * Shows one tab per member of a family, loaded from the server using the family id passed in the
 * launching intent. onCreate sets up the toolbar, progress dialog and preferences, then getData
 * shows the dialog and starts FetchDatas, which makes an authorised request on a background
 * thread. On code 10 with a non-empty data array, each entry is parsed into MemberData and
 * appended to memberDataList, its name is appended to mFragmentTitles, and the ViewPager and
 * TabLayout are bound to a PagerAdapter. The adapter builds a MembersFragment per position from
 * those two lists, so they must stay in the same order.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.fragment.MembersFragment;
import com.brivotra.clubapp.models.MemberData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyDetailsActivity extends AppCompatActivity {

    public FamilyDetailsActivity() {
    }
    SharedPreferences sharedPreferences;
    PagerAdapter mPageAdapter;
    ViewPager mViewPager;
    /**
     * Parsed members in server order; PagerAdapter hands entry N to tab N.
     */
    ArrayList<MemberData> memberDataList = new ArrayList<>();
    /**
     * Most recently parsed member; addMemberTitle reads it, so it must be assigned before that
     * call for the same entry.
     */
    MemberData memberData;
    /**
     * Tab titles, one per member; its size is the pager's page count.
     */
    private final List<String> mFragmentTitles = new ArrayList<>();
    ProgressDialog pd;
    /**
     * Read from the launching intent, then appended to the family URL and put into every
     * MembersFragment's arguments.
     */
    String familyId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // With these flags the toolbar scrolls away with the content and comes back as soon as the
        // user scrolls up.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        Log.e("he",getIntent().getStringExtra("familyId")+" hi");
        familyId=getIntent().getStringExtra("familyId");
        // Both branches load from the server, so the "data" extra does not change what is shown.
        if(getIntent().getParcelableExtra("data")!=null)
        {
            getData();
        }
        else {
            getData();
        }
    }

    /**
     * Takes the name from the memberData field rather than a parameter, so it must be called right
     * after memberData is set.
     */
    public void addMemberTitle() {

        mFragmentTitles.add(memberData.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_family_details, menu);
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen instead of navigating to a parent activity.
        if (id == android.R.id.home) {
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void getData() {
        // The dialog is not cancelable, so it blocks input until onPostExecute dismisses it.
        pd.show();
        String token = sharedPreferences.getString("token", "");
        new FetchDatas().execute();
    }

    /**
     * doInBackground runs off the main thread; onPostExecute runs on it and is the only place the
     * views and lists are changed.
     */
    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            // Uses the token saved in "userDetails"; if none is stored, only the word Bearer and a
            // space are sent.
            headers.put("Authorization", "Bearer " + token);
            return new NetworkCalls().networkCall(0, ApiUtil.BASE_USER_FAMILY+familyId
                    , null, headers, null, FamilyDetailsActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            try {
                // A null response throws here and goes straight to the catch block.
                Log.e("Response", jsonObject.toString());
                if (pd != null) {
                    pd.dismiss();
                }

                // Only code 10 is handled here. For any other code NetworkCalls has already shown
                // the server's message, the session expiry or "Please try again later!".
                int status = Integer.parseInt(jsonObject.getString("code"));
                if (status == 10) {

                    JSONArray data = jsonObject.getJSONArray("data");
                    // An empty array shows "Member not found!" and closes the screen when Ok is
                    // pressed.
                    if (data.length() > 0) {
                        memberDataList.clear();


                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.getJSONObject(i);

                            Gson gson = new Gson();
                            memberData = gson.fromJson(obj.toString(), MemberData.class);
                            memberDataList.add(memberData);
                            addMemberTitle();

                            // The adapter and tab binding are rebuilt on each pass, so after the
                            // last pass they cover every member added.
                            mPageAdapter = new PagerAdapter(getSupportFragmentManager());


                            mViewPager = (ViewPager) findViewById(R.id.container);
                            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

                            // The TabLayout is attached before the adapter is set; it listens for
                            // the adapter change and builds its tabs from getPageTitle.
                            tabLayout.setupWithViewPager(mViewPager);
                            mViewPager.setAdapter(mPageAdapter);
                        }




                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(FamilyDetailsActivity.this);
                        builder.setMessage("Member not found!")
                                .setCancelable(true)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        FamilyDetailsActivity.this.finish();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.setTitle("Alert");

                        alert.show();

                    }


                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", FamilyDetailsActivity.this, null);


            }
        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
     * for a position that has no fragment yet.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = new MembersFragment();
            Bundle bundle = new Bundle();
            bundle.putString("familyId",familyId);
            bundle.putInt("position", position);
            // Requires memberDataList to hold at least getCount() entries in title order.
            bundle.putParcelable("data",memberDataList.get(position));
            Log.e("Pager Adapter-->",memberDataList.get(position).getName() + " " + position);
            fragment.setArguments(bundle);
            return fragment;

        }


        @Override
        public int getCount() {
            // The count comes from the titles list, not from memberDataList.
            return mFragmentTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }
}

/*
 * Builds a two-tab events screen: the inner PagerAdapter supplies the upcoming and past fragments
 * to a ViewPager, and the TabLayout reads its tab labels from that adapter's page titles. The
 * adapter is set before setupWithViewPager, which builds its tabs from the adapter already on the
 * pager. The toolbar's up arrow finishes the activity.
 */
package com.brivotra.clubapp.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.fragment.PastEventFragment;
import com.brivotra.clubapp.fragment.UpcomingEventFragment;

/**
 * Upcoming and past events in two tabs.
 */
public class EventsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        Toolbar toolbar = findViewById(R.id.toolbarEvents);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        ViewPager mViewPager = findViewById(R.id.container);
        TabLayout tabLayout = findViewById(R.id.tabs);
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Positions map the same way in getItem and getPageTitle, 0 to upcoming and 1 to past, and
     * getCount of 2 keeps the pager to those two.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a fragment only when none exists for that position
            // yet, so creating a new one on each call is expected.
            return position == 0 ? new UpcomingEventFragment() : new PastEventFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Upcoming" : "Past";
        }
    }
}

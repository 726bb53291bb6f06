/*
 * Turns each image URL into a ViewPager page by inflating slider_item and loading the URL with
 * Glide, with a placeholder drawable if loading fails.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brivotra.clubapp.R;

import java.util.ArrayList;

/**
 * One full-size page per image URL.
 */
public class SliderAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> imageList;

    public SliderAdapter(Context context, ArrayList<String> imageList) {
        mContext = context;
        this.imageList = imageList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.slider_item, container, false);
        ImageView image = view.findViewById(R.id.image);
        Glide.with(mContext).load(imageList.get(position)).error(R.drawable.none).into(image);
        // The page must be added to the container here; returning the view itself as the key lets
        // isViewFromObject be an identity check.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view instantiateItem returned, once ViewPager drops the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The size is read live, so changes to the caller's list need notifyDataSetChanged to
        // reach the pager.
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

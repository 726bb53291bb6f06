/*
 * Shows a list of image URLs as swipeable full-screen pages in a dialog, opened at a chosen page.
 * Both values come from the arguments Bundle, so a caller must set "images" (a serializable
 * ArrayList of String) and "position" before showing it.
 */
package com.brivotra.clubapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.SliderAdapter;

import java.util.ArrayList;

/**
 * Full-screen pager over the "images" argument (URLs), opened on "position".
 */
public class SlideshowDialogFragmentRotarian extends DialogFragment {

    /**
     * Sets no arguments, so setArguments must follow before showing, or getArguments() in
     * onCreateView is null.
     */
    public static SlideshowDialogFragmentRotarian newInstance() {
        return new SlideshowDialogFragmentRotarian();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_image_slider, container, false);
        ViewPager viewPager = v.findViewById(R.id.imageSlider);
        ArrayList<String> images = (ArrayList<String>) getArguments().getSerializable("images");
        viewPager.setAdapter(new SliderAdapter(getActivity(), images));
        // A missing "position" reads as 0, the first page.
        viewPager.setCurrentItem(getArguments().getInt("position"));
        return v;
    }
}

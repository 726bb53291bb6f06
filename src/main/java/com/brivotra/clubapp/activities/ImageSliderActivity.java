/*
 * Shows a swipeable pager of images from the "imageList" string list extra, opening at the
 * "position" extra, which defaults to 0. onCreate finds the ViewPager in initView before slider
 * attaches a SliderAdapter over the list and moves to the starting page.
 */
package com.brivotra.clubapp.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.SliderAdapter;

import java.util.ArrayList;

public class ImageSliderActivity extends AppCompatActivity {
    ViewPager image_slider;
    ArrayList<String> imageList;
    int position;
    SliderAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        imageList=getIntent().getStringArrayListExtra("imageList");
        // The "imageList" extra must be present, because size() is called on it directly.
        Log.e("slider activity","image list" + imageList.size());

        position=getIntent().getIntExtra("position",0);
        initView();
        slider();

    }
    public void initView(){
        image_slider=findViewById(R.id.imageSlider);
    }
    public void slider(){
        adapter=new SliderAdapter(this,imageList);
        image_slider.setAdapter(adapter);
        // This comes after setAdapter, since the pager has no pages to move to before then.
        image_slider.setCurrentItem(position);
        adapter.notifyDataSetChanged();
    }
}

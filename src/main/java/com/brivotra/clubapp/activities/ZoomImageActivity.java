/*
 * Shows a single image in a pinch-zoomable view that Glide loads from the string in the launching
 * intent's "image" extra. A toolbar with its title hidden sits above the image, and a back view
 * finishes the activity.
 */
package com.brivotra.clubapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.brivotra.clubapp.R;

public class ZoomImageActivity extends AppCompatActivity {


    ZoomageView ZoomView;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);

        back = findViewById(R.id.backButtn1);


        // The back view closes the screen directly instead of going through the toolbar's up
        // navigation.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbarFull);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so it is checked before the title is hidden and
        // only the toolbar's own views show.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        String URL = getIntent().getStringExtra("image");

        ZoomView = findViewById(R.id.myZoomageView);


        Glide.with(this).load(URL).into(ZoomView);


    }
}

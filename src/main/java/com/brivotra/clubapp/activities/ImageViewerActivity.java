/*
 * Shows a single image in a pinch-zoomable view, loaded by Glide from the URL in the "image"
 * intent extra. The close icon and the back button both finish the screen.
 */
package com.brivotra.clubapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.brivotra.clubapp.R;

public class ImageViewerActivity extends AppCompatActivity {

    @BindView(R.id.myZoomageView)
    ZoomageView zoomageView;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("image");

         // Glide loads the image in the background and ties the request to this activity's
         // lifecycle, so it is cancelled if the screen closes first.
         Glide.with(this)
                .load(url)
                .into(zoomageView);

         ivClose.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 finish();
             }
         });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

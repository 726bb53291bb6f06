/*
 * Fills a read-only deal screen from the launching intent's extras and offers two outbound
 * intents. The title extra serves as both the screen title and a bold first line above the
 * description, and Glide loads the image extra. The call and link extras are read once into finals
 * that the two button listeners capture.
 */
package com.brivotra.clubapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.brivotra.clubapp.R;

/**
 * One deal from DealsAdapter's extras: image, name and description, a call button (dialer with
 * "call") and a location button (maps search for "link").
 */
public class DealViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_view);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        final String call = getIntent().getStringExtra("call");
        final String link = getIntent().getStringExtra("link");
        setTitle(getIntent().getStringExtra("title"));
        Glide.with(this).load(getIntent().getStringExtra("image")).into((ImageView) findViewById(R.id.image));
        ((TextView) findViewById(R.id.text)).setText(Html.fromHtml("<b>" + getIntent().getStringExtra("title") + "</b><br>" + getIntent().getStringExtra("description")));

        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; the user still places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + call)));
            }
        });
        findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // link becomes the query text of the maps URL, and the VIEW intent opens whatever
                // app handles that URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=" + link)));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

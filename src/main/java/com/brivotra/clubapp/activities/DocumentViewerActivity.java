/*
 * Loads a web page into an in-app WebView and passes any file the page offers for download to
 * another app through a view intent. onCreate sets up the toolbar, takes the title and address
 * from the launching intent and attaches both handlers. Only then does it load the page, so the
 * first load already goes through them.
 */
package com.brivotra.clubapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.brivotra.clubapp.R;

/**
 * Shows the newsletter at the "url" extra under the title "name". A file the page view cannot
 * show (such as a PDF) is handed to the app that views that type.
 */
public class DocumentViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_viewer);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(getIntent().getStringExtra("name"));
        WebView webView = findViewById(R.id.webView);
        // Without a WebViewClient, followed links would leave this view for an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Nothing is downloaded here; the URL and the reported MIME type go into the
                // intent so the system picks an app for that type.
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimetype));
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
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

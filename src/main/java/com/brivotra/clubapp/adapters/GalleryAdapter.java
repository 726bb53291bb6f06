/*
 * Shows gallery albums as rows with an auto-fitting name and a cover image loaded by Glide. The
 * flag given to the constructor decides what a tap does. For a Google gallery it opens the album's
 * website URL in Chrome; otherwise it opens AlbumActivity with that album's id and name.
 */
package com.brivotra.clubapp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.AlbumActivity;
import com.brivotra.clubapp.models.GalleryData;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class GalleryAdapter extends ArrayAdapter<GalleryData> {

    Boolean isGoogleGallery;
    public GalleryAdapter(Activity context, ArrayList<GalleryData> Data, Boolean googleGallery) {
        super(context, 0, Data);
        this.isGoogleGallery = googleGallery;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_row, parent, false);
        }

        final GalleryData current = getItem(position);

        AutofitTextView galleryName = listItemView.findViewById(R.id.galleryName);
        ImageView galleryImage = (ImageView) listItemView.findViewById(R.id.galleryImage);

        if (current != null) {
            galleryName.setText(current.getGalleryName());
            // thumbnail(0.5f) shows a half-size load first, crossFade fades the image in, and
            // DiskCacheStrategy.ALL caches both the source and the resized data on disk.
            Glide.with(getContext()).load(current.getCoverImageUrl())
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(galleryImage);
        }

        listItemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // In Google mode, tapping an item without a website URL does nothing.
                if(isGoogleGallery){
                    if (current.getWebsiteUrl() != null) {
                        String url = current.getWebsiteUrl();
                        Intent intent = new Intent();
                        // setPackage pins the view intent to the Chrome package, so the link skips
                        // the app chooser.
                        intent.setPackage("com.android.chrome");
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                    }
                }else {
                    // A null item still opens AlbumActivity, only without the galleryId and
                    // galleryName extras.
                    Intent intent = new Intent(getContext(), AlbumActivity.class);
                    if (current != null) {
                        intent.putExtra("galleryId", current.getId());
                        intent.putExtra("galleryName", current.getGalleryName());
                    }
                    getContext().startActivity(intent);
                }
            }
        });
        return listItemView;
    }
}

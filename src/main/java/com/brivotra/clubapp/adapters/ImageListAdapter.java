/*
 * Shows image URL strings as grid cells loaded with Glide, reading the caller's list at bind and
 * click time. Each holder sets its click listener once. A tap sends the whole list plus the tapped
 * position to ImageSliderActivity.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.ImageSliderActivity;

import java.util.ArrayList;

/**
 * Grid of image URLs; a tap opens ImageSliderActivity on the tapped image.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<String> imageList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImageSliderActivity.class);
                    intent.putStringArrayListExtra("imageList", imageList);
                    // The position is read at click time, not bind time, so a holder recycled for
                    // another item reports the item it now shows.
                    intent.putExtra("position", getAdapterPosition());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public ImageListAdapter(Context context, ArrayList<String> imageList) {
        mContext = context;
        this.imageList = imageList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Strings of 10 characters or fewer count as no image and show the placeholder without a
        // network load. For example, an empty string or "null" (4 characters) gets the
        // placeholder, while a full URL is loaded and falls back to the same drawable on error.
        if (imageList.get(position).length() > 10) {
            Glide.with(mContext).load(imageList.get(position)).centerCrop().error(R.drawable.none).into(holder.image);
        } else {
            Glide.with(mContext).load(R.drawable.none).centerCrop().into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }
}

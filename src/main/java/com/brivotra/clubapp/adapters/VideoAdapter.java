/*
 * Binds each VideoData to a row with its name and a Glide-loaded thumbnail. A tap opens
 * VideoPlayer with the item's inter-club event link under the "proxyUrl" extra. The list is the
 * caller's own, read by position at each bind.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.VideoPlayer;
import com.brivotra.clubapp.models.VideoData;

import java.util.ArrayList;

/**
 * One row per video: thumbnail and name. A tap plays the video's link in VideoPlayer.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<VideoData> list;

    public VideoAdapter(Context mContext, ArrayList<VideoData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final VideoData current = list.get(position);
        holder.tvName.setText(current.getName());
        // thumbnail(0.5f) shows a half-resolution copy first while the full image loads; caching
        // ALL keeps both the source and the resized result on disk for later binds.
        Glide.with(mContext).load(current.getThumbsUrl())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivImage);
        // A new listener is set on every bind and captures that bind's item, so a recycled row
        // always opens the video it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoPlayer.class);
                intent.putExtra("proxyUrl", current.getInterClubEventLink());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;

        /**
         * Views are looked up once per holder, not on every bind.
         */
        public MyViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}

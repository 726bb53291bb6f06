/*
 * Shows each promotion as a thumbnail with a name, using the thumbnail URL for the list. Tapping a
 * thumbnail opens the separate full image URL in ImageViewerActivity.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.ImageViewerActivity;
import com.brivotra.clubapp.models.PromotionsData;

import java.util.List;

public class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.MyViewHolder> {

    private Context mContext;

    private List<PromotionsData> promotionData;

    /**
     * The given context is used both for Glide loads and to start the viewer activity.
     */
    public PromotionsAdapter(Context mContext, List<PromotionsData> promotionData) {
        this.mContext = mContext;
        this.promotionData = promotionData;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;

        public MyViewHolder(View view) {
            super(view);
            this.ivImage = itemView.findViewById(R.id.iv_image);
            this.tvName = itemView.findViewById(R.id.tv_name);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotions, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PromotionsData promotionsData = promotionData.get(position);
        // Only the thumbnail URL is loaded into the row.
        Glide.with(mContext).load(promotionsData.getThumbsUrl()).into(holder.ivImage);
        holder.tvName.setText(promotionsData.getName());
        // The tap passes the full image URL, not the thumbnail URL, under "image".
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ImageViewerActivity.class);
                intent.putExtra("image", promotionsData.getImageUrl());
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return promotionData.size();
    }
}

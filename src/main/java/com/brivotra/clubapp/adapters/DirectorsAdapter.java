/*
 * Binds director records to cards in a RecyclerView. The view holder caches the name, post and
 * round image views once per inflated card, and each bind fills them from the record at that
 * position. A tap on a card opens NewMembersDetailsActivity for that director's family id.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.NewMembersDetailsActivity;
import com.brivotra.clubapp.models.DirectorsData;
import com.brivotra.clubapp.util.WordUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DirectorsAdapter extends RecyclerView.Adapter<DirectorsAdapter.MyViewHolder> {

    private List<DirectorsData> directorsDatas;
    private Context mContext;

    /**
     * Holds the three views found once when the card is inflated, so binding avoids repeated
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView directorName;
        TextView directorPost;
        CircleImageView image;

        public MyViewHolder(View view) {
            super(view);
            directorName = itemView.findViewById(R.id.directorName);
            directorPost = itemView.findViewById(R.id.directorPost);
            image = itemView.findViewById(R.id.directorImage);
        }
    }

    public DirectorsAdapter(Context mContext, List<DirectorsData> directorsDatas) {
        this.mContext = mContext;
        this.directorsDatas = directorsDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.directors_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DirectorsData directorsData = directorsDatas.get(position);

        // The member name is preferred over the plain name; either one is lowercased before
        // WordUtil.capitalize is applied.
        if (directorsData.getMemberName() != null) {
            holder.directorName.setText(WordUtil.capitalize(directorsData.getMemberName().toLowerCase()));
        } else if(directorsData.getName() != null) {
            holder.directorName.setText(WordUtil.capitalize(directorsData.getName().toLowerCase()));
        }

        // Lowercasing before uppercasing still yields the post in upper case.
        holder.directorPost.setText(directorsDatas.get(position).getPost().toLowerCase().toUpperCase());

        // An image URL of 10 characters or fewer is handled like a null URL and shows the none
        // placeholder. A longer URL that fails to load also shows none through error(). asBitmap
        // decodes a still bitmap, and DiskCacheStrategy.ALL keeps both the downloaded source and
        // the cropped result on disk.
        if (directorsDatas.get(position).getImageUrl() != null) {
            if (directorsDatas.get(position).getImageUrl().length() > 10) {
                Glide.with(mContext)
                        .load(directorsDatas.get(position).getImageUrl())
                        .asBitmap()
                        .error(R.drawable.none)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((holder.image));
            } else {
                Glide.with(mContext)
                        .load(R.drawable.none).asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image);

            }
        } else {
            Glide.with(mContext)
                    .load(R.drawable.none).asBitmap()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewMembersDetailsActivity.class);
                intent.putExtra("familyId", directorsDatas.get(position).getFamilyId());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return directorsDatas.size();
    }
}

/*
 * Shows a list of MemberData as RecyclerView rows, each with a circular photo and a name, and
 * opens NewMembersDetailsActivity for the tapped member. The click listener is attached once, when
 * a holder is created. It finds its member through the holder's adapter position, so it reads from
 * the same members list that onBindViewHolder binds from. Photos are loaded through Glide and
 * turned into circular drawables before they are shown. getTextFromAdapter gives the TextGetter
 * interface the first letter of a row's name.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.NewMembersDetailsActivity;
import com.brivotra.clubapp.models.MemberData;
import com.brivotra.clubapp.util.TextGetter;

import java.util.List;

public class MembersOnlineAdapter extends RecyclerView.Adapter<MembersOnlineAdapter.MyViewHolder>
        implements TextGetter {
    /**
     * Stored as the constructor received it, not copied; getItemCount, binding and clicks all read
     * this same list.
     */
    private List<MemberData> members;
    /**
     * Used for Glide requests, for drawable resources and for starting the details activity.
     */
    private  Context mContext;


    /**
     * Returns the upper-cased first letter of the name at position, or "" if the name is null or
     * empty.
     */
    @Override
    public String getTextFromAdapter(int position) {
        String name = members.get(position).getName();
        return name == null || name.isEmpty() ? "" : String.valueOf(name.charAt(0)).toUpperCase();
    }

    /**
     * Holds the views found in members_item and wires the row click once per holder instead of on
     * every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView member_name, spouse_name;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.member_image);
            member_name = view.findViewById(R.id.member_name);
            spouse_name = view.findViewById(R.id.spouse_name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so a
                    // recycled holder opens the member it is currently showing.
                    int position = MyViewHolder.this.getAdapterPosition();
                    // The member is passed in two ways: its family id as a plain extra, and the
                    // whole MemberData as a Parcelable under "data".
                    Intent intent = new Intent(mContext, NewMembersDetailsActivity.class);
                    intent.putExtra("familyId", members.get(position).getFamilyId());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data",members.get(position));
                    intent.putExtras(bundle);
                    // NEW_TASK lets startActivity succeed when mContext is not an Activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public MembersOnlineAdapter(Context mContext, List<MemberData> members) {
        this.members = members;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.members_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MemberData data = members.get(position);
        // circular image
        if (holder.image != null) {
            try {
                if (!(data.getCoverUrl() != null && data.getCoverUrl().length() > 10))
                    Glide.with(mContext)
                            .load(R.drawable.none)
                            .asBitmap()
                            .centerCrop()
                            .into(new BitmapImageViewTarget(holder.image) {
                                // Overrides the target so the decoded bitmap is shown as a circle
                                // instead of as the plain square centre crop.
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.image.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                else
                    Glide.with(mContext)
                            .load(members.get(position).getCoverUrl())
                            .asBitmap()
                            .centerCrop()
                            .into(new BitmapImageViewTarget(holder.image) {
                                // Same circular wrapping as the placeholder branch, applied to the
                                // downloaded cover.
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.image.setImageDrawable(circularBitmapDrawable);
                                }
                            });
            }catch (Exception exception){
                // Any exception thrown while building or starting the Glide request is logged, and
                // the bind goes on to set the name.
                Log.e("error", exception.toString());
            }
        }

        // The name text is set only when the member has a name.
        if (data.getName() != null)
            holder.member_name.setText(data.getName());
    }

    @Override
    public int getItemCount() {
        // The row count follows the size of the shared list directly.
        return members.size();
    }
}

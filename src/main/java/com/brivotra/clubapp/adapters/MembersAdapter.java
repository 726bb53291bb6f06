/*
 * Shows family entries as rows with a round photo, member name and spouse name, and opens
 * FamilyDetailsActivity with the tapped row's familyId. onBindViewHolder loads the cover URL with
 * Glide into a target that wraps the bitmap in a circular drawable, and uses a bundled drawable
 * when the URL is too short. getTextFromAdapter, from TextGetter, returns the upper-cased first
 * letter of the member name at a position. The list is kept by reference and read both when
 * binding and when a row is clicked.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.brivotra.clubapp.activities.FamilyDetailsActivity;
import com.brivotra.clubapp.models.FamilyList;
import com.brivotra.clubapp.util.TextGetter;

import java.util.List;

public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.MyViewHolder> implements TextGetter {

    private List<FamilyList> members;
    private Context mContext;

    /**
     * For example, "alpha" gives "A". An empty name makes charAt(0) throw
     * StringIndexOutOfBoundsException, so each name needs at least one character.
     */
    @Override
    public String getTextFromAdapter(int position) {
        return String.valueOf(members.get(position).getMemberName().charAt(0)).toUpperCase();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView member_name,spouse_name;
        public ImageView image;

        public MyViewHolder(final View view) {
            super(view);
            image=(ImageView) view.findViewById(R.id.member_image);
            member_name = (TextView) view.findViewById(R.id.member_name);
            spouse_name = (TextView) view.findViewById(R.id.spouse_name);

            // The listener is set once for each holder and reads the position at click time with
            // getAdapterPosition, so a recycled holder opens the item it shows at that moment.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition(); // gets item position
                    Intent intent = new Intent(mContext,FamilyDetailsActivity.class);

                    intent.putExtra("familyId",members.get(position).getFamilyId());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity, such as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });


        }
    }


    public MembersAdapter(Context context, List<FamilyList> members) {
        this.members = members;
        mContext=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.members_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final FamilyList member = members.get(position);

        if(holder.image != null) {
            try
            {
                // Only a URL longer than 10 characters is loaded; a shorter one, including an
                // empty string, gets R.drawable.none. A null URL throws here and is caught below,
                // which leaves the image view as it was.
                if (member.getCoverUrl().length() > 10) {
                    Glide.with(mContext)
                            .load(members.get(position).getCoverUrl())
                            .asBitmap()
                            .centerCrop()
                            .into(new BitmapImageViewTarget(holder.image)
                            {
                                @Override
                                protected void setResource(Bitmap resource)
                                {
                                    // setResource receives the decoded, center-cropped bitmap;
                                    // setCircular clips it to a circle whose radius is half its
                                    // shorter side.
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.image.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
                else {
                    Glide.with(mContext)
                            .load(R.drawable.none)
                            .asBitmap()
                            .centerCrop()
                            .into(new BitmapImageViewTarget(holder.image)
                            {
                                @Override
                                protected void setResource(Bitmap resource)
                                {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.image.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }

            }catch (Exception e){
                // A failure while starting the load is only logged, and the names below are still
                // bound.
                Log.e("error", e.toString());
            }

        }

        // The literal "null" is not shown; in that case the name view keeps whatever text it
        // already had.
        if (!member.getMemberName().equals("null")) {
            holder.member_name.setText(member.getMemberName());
        }
        // The spouse view is always left visible; a null or literal "null" spouse name only shows
        // empty text.
        if (member.getSpouseName() != null) {
            if (!member.getSpouseName().equals("null")) {
                holder.spouse_name.setVisibility(View.VISIBLE);
                holder.spouse_name.setText(member.getSpouseName());
            } else {
                holder.spouse_name.setVisibility(View.VISIBLE);
                holder.spouse_name.setText("");
            }
        }
        else {
            holder.spouse_name.setVisibility(View.VISIBLE);
            holder.spouse_name.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}

/*
 * Lists SimpleMemberData entries with a rounded photo, member name and spouse name, and opens
 * NewMembersDetailsActivity for a tapped row. Binding loads the image URL with Glide straight into
 * the RoundedImageView and uses a bundled drawable when the URL is null or 10 characters or fewer.
 * Names are lower-cased and then passed through WordUtil.capitalize. A click passes the row's
 * familyId and the whole SimpleMemberData object to the activity.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.NewMembersDetailsActivity;
import com.brivotra.clubapp.models.SimpleMemberData;
import com.brivotra.clubapp.util.WordUtil;

import java.util.List;

public class MembersAdapterOnline extends RecyclerView.Adapter<MembersAdapterOnline.MyViewHolder> {

    private List<SimpleMemberData> members;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView member_name,spouse_name;
        public RoundedImageView image;

        public MyViewHolder(final View view) {
            super(view);
            image=(RoundedImageView) view.findViewById(R.id.member_image);
            member_name = (TextView) view.findViewById(R.id.member_name);
            spouse_name = (TextView) view.findViewById(R.id.spouse_name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, so a recycled holder sends the item it
                    // shows at that moment.
                    int position = getAdapterPosition(); // gets item position
                   Intent intent = new Intent(mContext,NewMembersDetailsActivity.class);

                    intent.putExtra("familyId",members.get(position).getFamilyId());
                    Bundle bundle = new Bundle();
                    // The whole item goes into a Bundle as a Parcelable under "data", next to
                    // familyId as a separate extra.
                    bundle.putParcelable("data", members.get(position) );
                    intent.putExtras(bundle);
                    // Needed when mContext is not an Activity, because starting an activity from
                    // another kind of context needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });


        }
    }


    public MembersAdapterOnline(Context context, List<SimpleMemberData> members) {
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
        final SimpleMemberData member = members.get(position);

        if(holder.image != null) {
            try
            {
                // Null is checked before length here, so a missing URL gets the fallback drawable
                // instead of throwing. For example, a 10-character value is also treated as
                // missing.
                if (member.getImage() != null && member.getImage().length() > 10) {
                    Glide.with(mContext)
                            .load(members.get(position).getImage())
                            .asBitmap()
                            .centerCrop()
                            .into(holder.image);
                }
                else {
                    Glide.with(mContext)
                            .load(R.drawable.none)
                            .asBitmap()
                            .centerCrop()
                            .into(holder.image);
                }

            }catch (Exception e){
                Log.e("error", e.toString());
            }

        }

        if (member.getName() != null) {
            // Lower-casing first means capitalize gets the same input whatever the stored casing;
            // for example, "ANNA" and "anna" both pass "anna". A null name leaves the view's text
            // unchanged.
            holder.member_name.setText(WordUtil.capitalize(member.getName().toLowerCase()));
        }

        // A null or empty spouse name hides the view.
        if(member.getSpouseName() == null || member.getSpouseName().equals("")){
            holder.spouse_name.setVisibility(View.GONE);
        }
        else {
            holder.spouse_name.setText(WordUtil.capitalize(member.getSpouseName().toLowerCase()));
            holder.spouse_name.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}

/*
 * Shows one row per family profile entry, with a round avatar, a name, and three sections (l1, l2,
 * l3) whose width, visibility and click targets depend on the entry's member id. onBindViewHolder
 * picks the avatar source and sets the residence card's visibility. It then branches on the member
 * id to choose the edit screen that l1 and l2 open, each time passing the row's ProfileData as a
 * Parcelable under "data". The hosting screen supplies the list and an optional listener, which
 * receives avatar taps on ordinary member rows.
 */
package com.brivotra.clubapp.adapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.BusinessDetailsActivity;
import com.brivotra.clubapp.activities.EditChild;
import com.brivotra.clubapp.activities.EditMember;
import com.brivotra.clubapp.activities.EditResidence;
import com.brivotra.clubapp.activities.EditSpouse;
import com.brivotra.clubapp.models.ProfileData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.MyViewHolder> {


    /**
     * Callback to the hosting screen. itemClicked receives the adapter position captured when the
     * row was bound; in this adapter it fires only from an avatar tap on a row whose member id is
     * neither 100 nor 101.
     */
    public interface ItemClickListener {
        void itemClicked(int position);
        void moreClicked(int position);
    }

    /**
     * Rows are read by position, and the residence card also reads item 0, so the list must not be
     * empty once a row is bound.
     */
    private List<ProfileData> listProfile;
    private ItemClickListener itemClickListener;

    /**
     * Caches the row's views. The bind reconfigures l1 (weight and click), l2 (click) and l3
     * (visibility) for every row, because a recycled holder still carries the previous row's
     * settings.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        CircleImageView image;
        CardView residenceCard;
        LinearLayout l1,l2,l3;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.profileListName);
            image = view.findViewById(R.id.profileListImage);
            residenceCard = view.findViewById(R.id.profile_residence);
            l1 = view.findViewById(R.id.linear1);
            l2 = view.findViewById(R.id.linear2);
            l3 = view.findViewById(R.id.linear3);

        }
    }


    /**
     * The listener may be null; the image click set up for ordinary member ids then does nothing.
     */
    public ProfileAdapter(List<ProfileData> listProfile, @Nullable ItemClickListener itemClickListener) {
        this.listProfile = listProfile;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ProfileData profileData = listProfile.get(position);
        holder.name.setText(profileData.getName());

        // The residence card shows only on the final row. For example, with 4 entries only
        // position 3 shows it; every other row sets it to GONE so a recycled last row does not
        // keep it.
        if (position == listProfile.size() - 1)
            holder.residenceCard.setVisibility(View.VISIBLE);
        else
            holder.residenceCard.setVisibility(View.GONE);
        // A null URL, or one of 10 characters or fewer, goes straight to the placeholder drawable.
        // A longer URL is loaded, and the same drawable is used as the error image if that load
        // fails.
        if (profileData.getImageUrl() != null) {
            if (profileData.getImageUrl().length() > 10) {
                Glide.with(holder.image.getContext())
                        .load(profileData.getImageUrl())
                        .asBitmap()
                        .centerCrop()
                        .error(R.drawable.none)
                        .into(new BitmapImageViewTarget(holder.image) {
                            // Overriding setResource replaces Glide's plain bitmap set: the
                            // decoded bitmap is wrapped in a RoundedBitmapDrawable with
                            // setCircular(true), so the avatar is drawn as a circle.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(holder.image.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                // The placeholder also goes through a circular target, so it matches the round
                // shape of loaded avatars.
                Glide.with(holder.image.getContext())
                        .load(R.drawable.none)
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(holder.image) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(holder.image.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

        } else {
            Glide.with(holder.image.getContext())
                    .load(R.drawable.none)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(holder.image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(holder.image.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.image.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        // Whichever row shows the card, it sends item 0 of the list to EditResidence, not this
        // row's entry. The card is made unclickable before launching, so later taps on it are
        // ignored.
        holder.residenceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.residenceCard.setClickable(false);
                Intent o = new Intent(holder.itemView.getContext(), EditResidence.class);
                Bundle b = new Bundle();
                b.putParcelable("data", listProfile.get(0));
                o.putExtras(b);
                holder.itemView.getContext().startActivity(o);
            }
        });

        // Member ids must parse as integers, or Integer.parseInt throws NumberFormatException.
        // Ordinary ids show l3 with l1 at weight 0.5, and the avatar reports its position. Ids 100
        // and 101 clear the avatar listener, because a recycled holder may still carry one.
        if (Integer.parseInt(profileData.getMemberId()) != 100 && Integer.parseInt(profileData.getMemberId()) != 101) {
            holder.l3.setVisibility(View.VISIBLE);
            // A width of 0 together with a weight makes the parent LinearLayout divide its width
            // by weight rather than by the child's own size.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
            holder.l1.setLayoutParams(param);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.itemClicked(position);
                }
            });
        } else {
            holder.image.setOnClickListener(null);
        }
        // Id 101 hides l3 and widens l1 to weight 0.8. It removes any l2 click, and l1 opens
        // BusinessDetailsActivity with the entry's family id under "familyId" instead of a
        // Parcelable.
        if (profileData.getMemberId().equals("101")) {
            holder.l3.setVisibility(View.GONE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            holder.l1.setLayoutParams(param);
            holder.l2.setOnClickListener(null);
            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.l1.setClickable(false);
                    Intent o = new Intent(holder.itemView.getContext(), BusinessDetailsActivity.class);
                    o.putExtra("familyId", profileData.getFamilyId());
                    holder.itemView.getContext().startActivity(o);
                }
            });
        }
        // Id 100 uses the same 0.8 layout, but both l1 and l2 open EditResidence with this row's
        // own entry.
        if (profileData.getMemberId().equals("100")) {
            holder.l3.setVisibility(View.GONE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.8f);
            holder.l1.setLayoutParams(param);
            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.l1.setClickable(false);
                    Intent o = new Intent(holder.itemView.getContext(), EditResidence.class);
                    Bundle b = new Bundle();
                    b.putParcelable("data", profileData);
                    o.putExtras(b);
                    holder.itemView.getContext().startActivity(o);
                }
            });

            holder.l2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.l2.setClickable(false);
                    Intent o = new Intent(holder.itemView.getContext(), EditResidence.class);
                    Bundle b = new Bundle();
                    b.putParcelable("data", profileData);
                    o.putExtras(b);
                    holder.itemView.getContext().startActivity(o);
                }
            });
        } else if (Integer.parseInt(profileData.getMemberId()) > 2 && Integer.parseInt(profileData.getMemberId()) < 100) {
            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.l1.setClickable(false);
                    Intent o = new Intent(holder.itemView.getContext(), EditChild.class);
                    Bundle b = new Bundle();
                    b.putParcelable("data", profileData);
                    o.putExtras(b);
                    holder.itemView.getContext().startActivity(o);
                }
            });
            holder.l2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.l2.setClickable(false);
                    Intent o = new Intent(holder.itemView.getContext(), EditChild.class);
                    Bundle b = new Bundle();
                    b.putParcelable("data", profileData);
                    o.putExtras(b);
                    holder.itemView.getContext().startActivity(o);
                }
            });
        } else if (Integer.parseInt(profileData.getMemberId()) == 2) {
            holder.l2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.l2.setClickable(false);
                    Intent o = new Intent(holder.itemView.getContext(), EditSpouse.class);
                    Bundle b = new Bundle();
                    b.putParcelable("data", profileData);
                    o.putExtras(b);
                    holder.itemView.getContext().startActivity(o);
                }
            });
            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.l1.setClickable(false);
                    Intent o = new Intent(holder.itemView.getContext(), EditSpouse.class);
                    Bundle b = new Bundle();
                    b.putParcelable("data", profileData);
                    o.putExtras(b);
                    holder.itemView.getContext().startActivity(o);
                }
            });
        } else if (Integer.parseInt(profileData.getMemberId()) == 1) {
            holder.l2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.l2.setClickable(false);
                    Intent o = new Intent(holder.itemView.getContext(), EditMember.class);
                    Bundle b = new Bundle();
                    b.putParcelable("data", profileData);
                    o.putExtras(b);
                    holder.itemView.getContext().startActivity(o);
                }
            });
            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.l1.setClickable(false);
                    Intent o = new Intent(holder.itemView.getContext(), EditMember.class);
                    Bundle b = new Bundle();
                    b.putParcelable("data", profileData);
                    o.putExtras(b);
                    holder.itemView.getContext().startActivity(o);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return listProfile.size();
    }
}

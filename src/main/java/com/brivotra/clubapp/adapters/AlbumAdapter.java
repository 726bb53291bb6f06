/*
 * Shows album photos as cards in a RecyclerView, each with a thumbnail and a caption strip that
 * appears only when there is text. A tap opens SlideshowDialogFragment over the hosting activity.
 * It receives the whole album list and the tapped index, so the slideshow has every image and
 * knows where the user tapped.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.fragment.SlideshowDialogFragment;
import com.brivotra.clubapp.models.AlbumData;

import java.io.Serializable;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MyViewHolder> {

    private Context mContext;
    private List<AlbumData> albumDatas;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initialisers use itemView, which super(view) sets before field initialisers run,
         * so the lookups find this card's views.
         */
        AutofitTextView caption=itemView.findViewById(R.id.albumCaption);
        LinearLayout background=itemView.findViewById(R.id.albumTextLinear);
        ImageView image=itemView.findViewById(R.id.albumImage);

        public MyViewHolder(View view) {
            super(view);
        }
    }


    public AlbumAdapter(Context mContext, List<AlbumData> albumDatas) {
        this.mContext = mContext;
        this.albumDatas = albumDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position){
        // A caption that is null, the text "null" or empty hides both the text and its background.
        // Otherwise both are shown again, which resets a recycled card that had them hidden.
        if(albumDatas.get(position).getCaption() ==null||albumDatas.get(position).getCaption().equals("null")||albumDatas.get(position).getCaption().isEmpty()){
            holder.background.setVisibility(View.GONE);
            holder.caption.setVisibility(View.GONE);
        }else {
            holder.background.setVisibility(View.VISIBLE);
            holder.caption.setVisibility(View.VISIBLE);
            holder.caption.setText(albumDatas.get(position).getCaption());
        }
        // Glide loads only thumbnail URLs longer than 10 characters. Shorter ones leave the
        // ImageView as it was.
        if (albumDatas.get(position).getThumbsUrl().length()>10) {
            Glide.with(mContext)
                    .load(albumDatas.get(position).getThumbsUrl())
                    .thumbnail(0.5f)
                    .crossFade()
                    .into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle=new Bundle();
                // The list is cast to Serializable, so the caller's list must be of a serializable
                // type, or the cast throws ClassCastException.
                bundle.putSerializable("images", (Serializable) albumDatas);
                // getAdapterPosition is read at click time, so it gives the card's current index
                // rather than the one from bind time.
                bundle.putInt("position", holder.getAdapterPosition());
                // mContext must be a FragmentActivity, because the dialog is shown through its
                // support fragment manager.
                FragmentManager fragmentManager=((FragmentActivity) mContext).getSupportFragmentManager();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                // Set Arguments
                newFragment.setArguments(bundle);
                newFragment.show(fragmentManager, "slideshow");
            }
        });

    }

    @Override
    public int getItemCount() {
        return albumDatas.size();
    }
}

/*
 * Renders each deal as a row with a thumbnail, its bold name followed by its description in an
 * expandable text view, an arrow that follows that view's trimmed state, and a button that opens
 * DealViewActivity with the deal's details as intent extras.
 */
package com.brivotra.clubapp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.DealViewActivity;
import com.brivotra.clubapp.models.DealData;
import com.brivotra.clubapp.util.ExpandableTextView;

import java.util.ArrayList;

public class DealsAdapter extends ArrayAdapter<DealData> {

    public DealsAdapter(Activity context, ArrayList<DealData> deals) {
        super(context, 0, deals);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_deal, parent, false);
        }

        final DealData current = getItem(position);
        // The tag is refreshed to the current position on every bind, so it stays correct after
        // the row is recycled.
        listItemView.setTag(position);

        ImageView image = listItemView.findViewById(R.id.image);
        ExpandableTextView text = listItemView.findViewById(R.id.text);
        Button btn = listItemView.findViewById(R.id.show_deal);
        RelativeLayout relativeLayout=(RelativeLayout) listItemView.findViewById(R.id.relative);
        ImageView toggle = listItemView.findViewById(R.id.toggle);

        // Image URLs of 4 characters or fewer are treated as empty and not loaded; a recycled row
        // then drops the image it showed before.
        if (current.getThumbsUrl() != null && current.getThumbsUrl().length() > 4) {
            Glide.with(getContext())
                    .load(current.getThumbsUrl())
                    .centerCrop()
                    .into(image);
        } else {
            // Glide.clear cancels any load still pending from the row's earlier binding, which
            // could otherwise land after the drawable is cleared.
            Glide.clear(image);
            image.setImageDrawable(null);
        }

        // Name and description are joined into one HTML string, so markup in either value is
        // interpreted. Html.fromHtml renders the name in bold with the description on the next
        // line.
        text.setText(Html.fromHtml("<b>" + current.getName() + "</b><br>" + current.getDescription()));

        // Returning false leaves the event unconsumed, so the text view still receives the touch
        // and runs its own expand or collapse handling. The arrow is reloaded on every touch
        // event, not only on release.
        text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Show an up or down arrow depending on whether the text is trimmed
                if (text.isTrim()) {
                    Glide.with(getContext())
                            .load(R.drawable.baseline_keyboard_arrow_up_24)
                            .centerCrop()
                            .into(toggle);
                } else {
                    Glide.with(getContext())
                            .load(R.drawable.baseline_keyboard_arrow_down_24)
                            .centerCrop()
                            .into(toggle);
                }
                return false;
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the phone under "call", the location under "link", and
                // the full image URL rather than the thumbnail.
                Intent intent = new Intent(getContext(), DealViewActivity.class);
                intent.putExtra("call", current.getPhone());
                intent.putExtra("link", current.getLocation());
                intent.putExtra("title", current.getName());
                intent.putExtra("image", current.getImageUrl());
                intent.putExtra("description", current.getDescription());
                getContext().startActivity(intent);

            }
        });

        return listItemView;
    }
}

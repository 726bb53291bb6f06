/*
 * Shows each project as a card: an optional image at the top, followed by label/value rows
 * inflated at bind time for the fields that have content. Each bind first strips the rows left by
 * an earlier bind, keeping only the card's first child. It then resets valueIndex and calls
 * addChildView once per field, in display order. addChildView inserts each non-empty row at
 * valueIndex and advances it, so empty fields leave no gap.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.ZoomImageActivity;
import com.brivotra.clubapp.models.ProjectsData;

import java.util.List;

public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout projectCard;

        public MyViewHolder(View view) {

            super(view);
            image = itemView.findViewById(R.id.projectImage);
            projectCard = itemView.findViewById(R.id.projectParent);
        }

    }


    private Context mContext;
    private List<ProjectsData> projectsDatas;

    public ProjectsAdapter(Context context, List<ProjectsData> projectsData) {
        this.mContext = context;
        this.projectsDatas = projectsData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.projects_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProjectsData rowItem = projectsDatas.get(position);
        // The rows from a previous bind are removed from index 1 onward. For example, if a card
        // holds its first child plus 5 rows, the child count is 6, so 5 views are removed and
        // insertion restarts at index 1.
        valueIndex = 1;
        holder.projectCard.removeViews(1, holder.projectCard.getChildCount() - 1);
        // The image URL must be non-null here. Longer than 10 characters, it is shown with a
        // half-resolution thumbnail first; otherwise the image is hidden.
        if (rowItem.getImageUrl().length() > 10) {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(rowItem.getImageUrl()).thumbnail(0.5f).crossFade().into(holder.image);
            // Tapping the image opens ZoomImageActivity with the image URL under "image".
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, ZoomImageActivity.class);
                    i.putExtra("image", rowItem.getImageUrl());
                    mContext.startActivity(i);
                }
            });
        } else holder.image.setVisibility(View.GONE);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The call order fixes the row order on the card, and fields that are skipped do not shift
        // later rows apart.
        addChildView(inflater, holder, "Name", rowItem.getName());
        addChildView(inflater, holder, "Description", rowItem.getDescription());

        addChildView(inflater, holder, "Location", rowItem.getLocation());
        addChildView(inflater, holder, "Phone", rowItem.getPhone());
        addChildView(inflater, holder, "Mobile", rowItem.getMobile());
        addChildView(inflater, holder, "Date", rowItem.getDate());
        addChildView(inflater, holder, "Project Link", rowItem.getProjectLink());
        addChildView(inflater, holder, "Detailed Description", rowItem.getDetailedDescription());
    }

    @Override
    public int getItemCount() {
        return projectsDatas.size();
    }

    // Position in projectCard where the next field row is inserted
    private int valueIndex;

    /**
     * A value that is null, empty or the text "null" becomes "-", and that row is not added. For
     * example, if Location is "null", Phone is inserted at the index Location would have taken,
     * because valueIndex advances only after an add.
     */
    private void addChildView(LayoutInflater inflater, MyViewHolder holder, String label, String value) {
        View rowView = inflater.inflate(R.layout.project_details_layout, null);
        TextView fieldLabel = (TextView) rowView.findViewById(R.id.fieldLabel);
        fieldLabel.setText(label);
        TextView fieldValue = (TextView) rowView.findViewById(R.id.fieldValue);
        String displayValue = value;
        if (value == null || value.equals("") || value.equals("null")) {
            displayValue = "-";
        }
        fieldValue.setText(displayValue);
        if (!displayValue.equals("-")) {
            holder.projectCard.addView(rowView, valueIndex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            valueIndex++;
        }
        // Detailed Description is the last field, so its separator is hidden.
        if (label.equals("Detailed Description")) {
            rowView.findViewById(R.id.separator).setVisibility(View.INVISIBLE);
            rowView = inflater.inflate(R.layout.recycler_margin, null);
        }


        // A real mobile value is turned into a tappable phone link; links are made clickable
        // through LinkMovementMethod.
        if (label.equals("Mobile") && value != null && !value.equals("") && !value.equals("null")) {
            fieldValue.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            fieldValue.setLinksClickable(true);
            fieldValue.setInputType(InputType.TYPE_CLASS_PHONE);
            fieldValue.setMovementMethod(LinkMovementMethod.getInstance());
        }


        // A real project link is turned into a tappable web URL in the same way.
        if (label.equals("Project Link") && value != null && !value.equals("") && !value.equals("null")) {
            fieldValue.setAutoLinkMask(Linkify.WEB_URLS);
            fieldValue.setLinksClickable(true);
            fieldValue.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
            fieldValue.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

}

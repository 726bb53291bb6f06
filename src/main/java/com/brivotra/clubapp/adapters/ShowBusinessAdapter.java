/*
 * Fills each list row from one BizData item: the business name goes in one TextView, the category
 * and address in the other.
 */
package com.brivotra.clubapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.models.BizData;

import java.util.ArrayList;

/**
 * Read-only rows of another family's businesses: the name, then the category and address.
 */
public class ShowBusinessAdapter extends ArrayAdapter<BizData> {

    public ShowBusinessAdapter(@NonNull Activity context, @NonNull ArrayList<BizData> objects) {
        super(context, 0, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A null convertView means a new row must be inflated; otherwise the recycled row is
        // reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.business_member_row, parent, false);
        }
        BizData current = getItem(position);
        TextView name = convertView.findViewById(R.id.businessMember);
        TextView details = convertView.findViewById(R.id.businessName);
        // A null item writes nothing, so a recycled row would keep its previous texts.
        if (current != null) {
            name.setText(current.getBusiness());
            // Category and address are joined by a newline; a null part prints as "null" through
            // string concatenation.
            details.setText(current.getCatName() + "\n" + current.getAddress());
        }
        return convertView;
    }
}

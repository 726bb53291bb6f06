/*
 * Lists businesses by name from BizData items, reusing recycled rows, and opens
 * EditBusinessDetails for the tapped business with its category, name, address and id as extras.
 */
package com.brivotra.clubapp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.EditBusinessDetails;
import com.brivotra.clubapp.models.BizData;

import java.util.ArrayList;

public class BizAdapter extends ArrayAdapter<BizData> {
    public BizAdapter(@NonNull Activity context, @NonNull ArrayList<BizData> objects) {
        super(context, 0, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Only a null convertView is inflated; a recycled one gets a fresh listener bound to the
        // new item, so a tap never edits the business previously shown there.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.occupation_row, parent, false);
        }
        final BizData current = getItem(position);
        convertView.setTag(position);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EditBusinessDetails.class);
                // With a null item the edit screen starts with none of these extras.
                if (current != null) {
                    intent.putExtra("category", current.getCatName());
                    intent.putExtra("name", current.getBusiness());
                    intent.putExtra("address", current.getAddress());
                    intent.putExtra("id", current.getId());

                }
                getContext().startActivity(intent);
            }
        });
        TextView names = convertView.findViewById(R.id.occupationText);
        if (current != null) {
            // A null item leaves whatever text the recycled row last held.
            names.setText(current.getBusiness());
        }
        return convertView;
    }
}

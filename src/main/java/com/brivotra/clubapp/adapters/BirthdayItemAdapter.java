/*
 * Fills a list row with one BirthdayData's name, reusing recycled rows, and opens that family's
 * details screen when the row is tapped.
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
import com.brivotra.clubapp.activities.NewMembersDetailsActivity;
import com.brivotra.clubapp.models.BirthdayData;
import com.brivotra.clubapp.util.WordUtil;

import java.util.ArrayList;

public class BirthdayItemAdapter extends ArrayAdapter<BirthdayData> {
    public BirthdayItemAdapter(@NonNull Activity context, @NonNull ArrayList<BirthdayData> objects) {
        super(context, 0, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Only a null convertView is inflated; on a recycled view the click listener is replaced
        // for the new item, and the name is overwritten whenever the item is non-null.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bday_item_row, parent, false);
        }
        final BirthdayData current = getItem(position);
        convertView.setTag(position);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewMembersDetailsActivity.class);
                if (current != null) {
                    // The last character of the family id is dropped before it goes to the details
                    // screen; a null item starts the screen with no extras and no flag.
                    intent.putExtra("familyId", current.getFamilyId().substring(0, current.getFamilyId().length() - 1));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(intent);

            }
        });

        TextView names = convertView.findViewById(R.id.wishNames);
        if (current != null) {
            // The name is lowercased before WordUtil.capitalize.
            names.setText(WordUtil.capitalize(current.getName().toLowerCase()));

        }
        return convertView;
    }
}

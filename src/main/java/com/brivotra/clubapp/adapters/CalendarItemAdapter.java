/*
 * Shows each CalendarData's name in a plain list row, reusing recycled rows; rows have no click
 * action.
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
import com.brivotra.clubapp.models.CalendarData;

import java.util.ArrayList;

public class CalendarItemAdapter extends ArrayAdapter<CalendarData> {
    public CalendarItemAdapter(@NonNull Activity context, @NonNull ArrayList<CalendarData> objects) {
        super(context, 0, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // Reuses the birthday row layout and its wishNames text view.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bday_item_row, parent, false);
        }
        final CalendarData current = getItem(position);
        convertView.setTag(position);
        TextView names = convertView.findViewById(R.id.wishNames);
        // A null item leaves the text from the recycled row in place.
        if (current != null) {
            names.setText(current.getName());

        }
        return convertView;
    }
}

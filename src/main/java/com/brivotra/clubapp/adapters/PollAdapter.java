/*
 * Shows each PollData as a ListView row with the poll name and a formatted expiry date. The expiry
 * arrives as yyyy-MM-dd, is parsed with serverDate, and is shown through displayDate as a day, the
 * full month name and a year. When the expiry can't be parsed, the date line is hidden. Each row
 * view is tagged with its position.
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
import com.brivotra.clubapp.models.PollData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PollAdapter extends ArrayAdapter<PollData> {

    public PollAdapter(Activity context, ArrayList<PollData> polls) {
        super(context, 0, polls);
    }

    /**
     * MMMM gives the full month name in the device's default locale.
     */
    SimpleDateFormat displayDate = new SimpleDateFormat("dd MMMM yyyy");
    SimpleDateFormat serverDate = new SimpleDateFormat("yyyy-MM-dd");

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.polling_item, parent, false);
        }
        PollData current = getItem(position);
        convertView.setTag(position);

        TextView title = convertView.findViewById(R.id.title);
        TextView date = convertView.findViewById(R.id.date);

        if (current != null) {
            title.setText(current.getPollingName());
            String dateExpiry ="";
            try{
                // A null expiry, or text not in yyyy-MM-dd form, makes parse throw; the exception
                // is printed and dateExpiry stays "".
                dateExpiry = displayDate.format(serverDate.parse(current.getExpiry()));
            } catch (Exception e){
                e.printStackTrace();
            }
            // An empty dateExpiry means there is no date to show, so the line is hidden instead of
            // showing just "Expires on ".
            if (!dateExpiry.equals("")) {
                date.setText("Expires on "+dateExpiry);
                date.setVisibility(View.VISIBLE);
            }
            else{
                date.setVisibility(View.GONE);
            }
        }

        return convertView;

    }

}

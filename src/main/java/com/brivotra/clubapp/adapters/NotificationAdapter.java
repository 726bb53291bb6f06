/*
 * Shows each NotificationData in a ListView row with an optional title, the message, and a
 * combined date and time line. Rows are recycled, so the title's visibility is set again on every
 * call instead of being left from the previous item. Each row view is tagged with its position.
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
import com.brivotra.clubapp.models.NotificationData;

import java.util.ArrayList;

public class NotificationAdapter extends ArrayAdapter<NotificationData> {
	
	public NotificationAdapter(Activity context, ArrayList<NotificationData> notifications) {
		super(context, 0, notifications);
	}
	
	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.notification_row, parent, false);
		}
		NotificationData current = getItem(position);
		convertView.setTag(position);
		
		TextView titleNotif = convertView.findViewById(R.id.titleNotif);
		TextView messageNotif = convertView.findViewById(R.id.messageNotif);
		TextView date_time = convertView.findViewById(R.id.date_time);

		if (current != null) {
			// A title of null or the literal string "null" hides the view.
			titleNotif.setVisibility(View.VISIBLE);
			if (current.getTitle() != null && !current.getTitle().equals("null"))
				titleNotif.setText(current.getTitle());
			else
				titleNotif.setVisibility(View.GONE);
			messageNotif.setText(current.getMessage());
			// Date and time are joined with " - "; string concatenation prints a null part as
			// "null".
			date_time.setText(current.getDate() + " - " +current.getTime());
		}
		
		return convertView;
		
	}
	
}

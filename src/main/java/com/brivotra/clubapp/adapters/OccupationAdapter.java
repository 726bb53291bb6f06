/*
 * Lists occupations as ListView rows, and tapping a row opens BusinessMemberActivity for that
 * occupation. The static search field is sent along with the tap, so whatever code set it last
 * decides the search value for every adapter instance. The click listener is set again each time a
 * row is bound, so it points to the item currently in that row.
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
import com.brivotra.clubapp.activities.BusinessMemberActivity;
import com.brivotra.clubapp.models.OccupationData;

import java.util.ArrayList;

public class OccupationAdapter extends ArrayAdapter<OccupationData> {
	
	public OccupationAdapter(Activity context, ArrayList<OccupationData> occupations) {
		super(context, 0, occupations);
	}

	/**
	 * Static, so one value is shared by all instances; it is read when the click happens, not when
	 * the row is bound.
	 */
	public static String search = "";

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.occupation_row, parent, false);
		}
		final OccupationData current = getItem(position);
		convertView.setTag(position);

		// Replaces any earlier listener on the recycled view, so the click opens the occupation
		// now shown in the row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), BusinessMemberActivity.class);
				// When the item is null, the activity still starts, just without the occupation
				// and search extras.
				if (current != null) {
					intent.putExtra("occupation", current.getOccupation());
					intent.putExtra("search",search);
				}
				getContext().startActivity(intent);
			}
		});
		
		TextView occupationText = convertView.findViewById(R.id.occupationText);
		if (current != null) {
			occupationText.setText(current.getOccupation());
		}
		
		return convertView;
		
	}
	
}

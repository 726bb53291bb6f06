/*
 * Shows each NewsletterData in a ListView row that displays only its title. Rows from the list are
 * reused when offered, and newsletter_row is inflated only when none is given. Each row view is
 * tagged with its position.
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
import com.brivotra.clubapp.models.NewsletterData;

import java.util.ArrayList;


public class NewsletterAdapter extends ArrayAdapter<NewsletterData> {
	
	public NewsletterAdapter(Activity context, ArrayList<NewsletterData> newsletters) {
		super(context, 0, newsletters);
	}
	
	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		// A recycled row is reused as it is; a new one is inflated only when convertView is null.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.newsletter_row, parent, false);
		}
		NewsletterData current = getItem(position);
		convertView.setTag(position);
		
		TextView newsletterText = convertView.findViewById(R.id.newsletterText);
		// A null item leaves the row's text unchanged.
		if (current != null) {
			newsletterText.setText(current.getTitle());
		}
		
		return convertView;
		
	}
	
}

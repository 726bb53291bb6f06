/*
 * Fills a ListView with anniversary rows from AnniData, showing each name lowercased and then
 * passed through WordUtil.capitalize. A tap on a row opens NewMembersDetailsActivity with a
 * trimmed family id.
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
import com.brivotra.clubapp.models.AnniData;
import com.brivotra.clubapp.util.WordUtil;

import java.util.ArrayList;

public class AnniversaryItemAdapter extends ArrayAdapter<AnniData> {

    public AnniversaryItemAdapter(Activity context, ArrayList<AnniData> anniDatas) {
        super(context, 0, anniDatas);
    }

    @NonNull
    @Override
    public View getView(int position, View listItemView, @NonNull ViewGroup parent) {
        // A recycled row view is reused when the ListView supplies one. bday_item_row is inflated
        // only for new rows.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.bday_item_row, parent, false);
        }
        // current is captured as final, so each row's click handler keeps the entry that was bound
        // with it.
        final AnniData current = getItem(position);
        listItemView.setTag(position);
        listItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewMembersDetailsActivity.class);
                if (current != null) {
                    // Drops the last character of the family id, e.g. "123A" becomes "123". An
                    // empty id throws StringIndexOutOfBoundsException.
                    intent.putExtra("familyId", current.getFamilyId().substring(0,current.getFamilyId().length()-1));
                    // When the entry is null, the activity still starts, but with no family id
                    // extra and no NEW_TASK flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(intent);
            }
        });
        TextView names = listItemView.findViewById(R.id.wishNames);

        if (current != null) {
            // The name is lowercased before WordUtil.capitalize gets it. A null name throws here.
            names.setText(WordUtil.capitalize(current.getName().toLowerCase()));
        }
        return listItemView;
    }

}

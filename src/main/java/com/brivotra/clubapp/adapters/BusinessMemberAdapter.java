/*
 * Lists members of a business or occupation, reusing recycled rows, each showing the member's name
 * and business name. When a member has no usable business name the row shows the occupation passed
 * to the constructor instead. Tapping a row opens that member's family details.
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
import com.brivotra.clubapp.models.BusinessMemberData;

import java.util.ArrayList;

public class BusinessMemberAdapter extends ArrayAdapter<BusinessMemberData> {
    /**
     * Fallback label for the business line when a member has no business name.
     */
    String occupation;
    public BusinessMemberAdapter(@NonNull Activity context, @NonNull ArrayList<BusinessMemberData> objects,
                                 String occupation) {
        super(context, 0, objects);
        this.occupation = occupation;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.business_member_row, parent, false);
        }
        final BusinessMemberData current = getItem(position);
        convertView.setTag(position);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewMembersDetailsActivity.class);
                if (current != null) {
                    // The family id is passed whole here, unlike the birthday adapters, which drop
                    // its last character.
                    intent.putExtra("familyId", current.getFamilyId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(intent);
            }
        });
        TextView member = convertView.findViewById(R.id.businessMember);
        TextView businessName = convertView.findViewById(R.id.businessName);
        if (current != null) {
            // A business name that is null or the literal text "null" counts as missing, so the
            // occupation is shown instead; the member name is set in both branches.
            if((current.getBusinessName() != null) && !current.getBusinessName().equals("null")) {
                member.setText(current.getMemberName());
                businessName.setText(current.getBusinessName());
            } else {
                member.setText(current.getMemberName());
                businessName.setText(occupation);
            }

        }
        return convertView;
    }
}

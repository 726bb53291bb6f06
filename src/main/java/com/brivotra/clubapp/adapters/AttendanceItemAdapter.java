package com.brivotra.clubapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.models.AttendanceListItem;

import java.util.List;

/**
 * Shows one member per row with "Yes" or "No" for attendance.
 */
public class AttendanceItemAdapter extends RecyclerView.Adapter<AttendanceItemAdapter.MyViewHolder> {

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView member,member_yesno;

        public MyViewHolder(View view) {
            super(view);
            member = (TextView) view.findViewById(R.id.member_attending);
            member_yesno = (TextView) view.findViewById(R.id.member_yesno);

        }
    }

    /**
     * Giving every position its own view type means no holder is reused across rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    // Provide a suitable constructor (depends on the kind of dataset)
    private List<AttendanceListItem> list;
    /**
     * Keeps the caller's list itself, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    public AttendanceItemAdapter(List<AttendanceListItem> list ) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attendance_item_member, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AttendanceListItem attendanceListItem = list.get(position);
        holder.member.setText(attendanceListItem.getMembers());
        // Only the exact string "1" counts as attending; any other value, including "true", shows
        // "No". A null value throws.
        if(attendanceListItem.getAttending().equals("1"))
            holder.member_yesno.setText("Yes");
        else
            holder.member_yesno.setText("No");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

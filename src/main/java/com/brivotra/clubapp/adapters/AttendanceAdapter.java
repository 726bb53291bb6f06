/*
 * Shows one row per event, with the event name, its date, a nested RecyclerView of members marked
 * attending or not, and a WhatsApp link. onBindViewHolder refills the holder's own item list from
 * the AttendanceFamilyList and tells the holder's nested adapter to redraw. The nested adapter
 * must therefore keep sharing that same list object. complaintNumber is shared by all rows: it
 * decides whether the link shows and is the number sendWhatsapp writes to. Tapping the link builds
 * a prefilled message from the row's event and the saved username.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.models.AttendanceFamilyList;
import com.brivotra.clubapp.models.AttendanceList;
import com.brivotra.clubapp.models.AttendanceListItem;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.MyViewHolder> {

    Context mContext;
    private List<AttendanceFamilyList> listFamily;
    /**
     * Target number for every row; an empty string hides the WhatsApp link in all rows.
     */
    String complaintNumber;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView project, date;
        public TextView tvWhatsapp;
        public RecyclerView recyclerView;
        private ArrayList<AttendanceListItem> listitem;
        AttendanceItemAdapter adapter;

        public MyViewHolder(final View view) {
            super(view);
            project = (TextView) view.findViewById(R.id.project);
            date = (TextView) view.findViewById(R.id.date);
            // Each row keeps its own nested list, item list and adapter.
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_items);
            tvWhatsapp = (TextView) view.findViewById(R.id.tv_whatsapp);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // The nested adapter is handed this same list object, so clearing and refilling it in
            // onBindViewHolder, then calling notifyDataSetChanged, is how the members change;
            // assigning a new list here would leave the nested adapter showing the old one.
            listitem = new ArrayList<>();
            adapter = new AttendanceItemAdapter(listitem);
            LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);


        }
    }

    public AttendanceAdapter(Context mContext, List<AttendanceFamilyList> listFamily, String complaintNumber) {
        this.mContext = mContext;
        this.listFamily = listFamily;
        this.complaintNumber = complaintNumber;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attendance_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Clearing first drops the members from an earlier bind of this holder; without it a
        // reused holder would pile up duplicates.
        holder.listitem.clear();
        AttendanceFamilyList attendanceFamilyList = listFamily.get(position);
        // Title and date are written inside this loop, so they are set only when getCount() is
        // above zero; with a count of 3 the same two values are simply written three times.
        for (int i = 0; i < attendanceFamilyList.getCount(); i++) {
            holder.project.setText(attendanceFamilyList.getEventName());
            holder.date.setText(attendanceFamilyList.getEventDate());
        }

        // Any non-empty number shows the link; the click handler repeats the check before sending.
        if (complaintNumber.equals("")) {
            holder.tvWhatsapp.setVisibility(View.GONE);
        } else {
            holder.tvWhatsapp.setVisibility(View.VISIBLE);
        }

        holder.tvWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("Attendance Adapter", "complaint Number-->" + complaintNumber);
                if (!complaintNumber.equals("")) {
                    // The position is read at click time, so the message uses the row's current
                    // position rather than the one it had when bound.
                    sendWhatsapp(holder.getAdapterPosition());
                }

            }
        });

        // Each AttendanceList entry becomes an AttendanceListItem pairing the member with their
        // yes/no value; the nested adapter shows "Yes" only for the value "1" and "No" for
        // anything else.
        for (int index = 0; index < attendanceFamilyList.getList().size(); index++) {

            AttendanceList attendanceList = attendanceFamilyList.getList().get(index);
            Log.e("Member", attendanceList.getMember() + " hi " + attendanceList.getMember_yesno());
            holder.listitem.add(new AttendanceListItem(attendanceList.getMember(), attendanceList.getMember_yesno()));
        }

        // Without this the nested list would keep drawing the members of whichever row this holder
        // showed before.
        holder.adapter.notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {

        return listFamily.size();
    }

    /**
     * Builds a WhatsApp send link for the event at position, checks that the WhatsApp package
     * exists, then starts a chooser limited to it; when the package is missing only a toast
     * appears and nothing is started.
     */
    public void sendWhatsapp(int position) {

        String toNumber;
        PackageManager packageManager = mContext.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);


        try {

            toNumber = "91" + complaintNumber;// Indian country code prefix
            SharedPreferences preferences = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
            String name = preferences.getString("username", "");
            // The message names the event and its date and ends with a line holding the saved
            // username.
            String msg = "We had attended the "+listFamily.get(position).getEventName()+" held on "+listFamily.get(position).getEventDate()+". Kindly mark our attendance.\n -" + name;


            // The message text is encoded into the URI, so characters such as '&' or '#' stay part
            // of it.
            i.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNumber + "&text=" + Uri.encode(msg)));
            // Throws NameNotFoundException when WhatsApp is not installed
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

            // Limiting the intent to the WhatsApp package means only its activities can answer the
            // chooser; EXTRA_TEXT carries the same message as the link.
            i.setPackage("com.whatsapp");
            i.putExtra(Intent.EXTRA_TEXT, msg);

            mContext.startActivity(Intent.createChooser(i, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only ever
        // recycled for the same position.
        return position;
    }
}

/*
 * Shows the members of one family as detail cards. Each card has a photo, a name, a role header, a
 * nested list of that member's fields, and a button that saves the member to the device contacts.
 * All cards share one flat list of MemberItemList entries. The save button, and each card's nested
 * MemberItemListAdapter2, is given the card's member id to pick out its entries. Tapping a photo
 * opens ZoomImageActivity with the image URL. Dates for the contact are read as day/month/year and
 * written as year-month-day using the two formatter fields.
 */
package com.brivotra.clubapp.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.ZoomImageActivity;
import com.brivotra.clubapp.models.MemberData;
import com.brivotra.clubapp.models.MemberItemList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewMemberDetailsAdapter extends RecyclerView.Adapter<NewMemberDetailsAdapter.MyViewHolder> {

    /**
     * Family members in display order; the member at position 0 is shown without a header.
     */
    private ArrayList<MemberData> members;
    Context mContext;
    /**
     * Replaced on every bind, so it holds the nested adapter of the card bound most recently.
     */
    MemberItemListAdapter2 adapter;
    /**
     * Detail entries for every member of the family, each tagged with a member id and a label; the
     * save button and the nested lists select entries from it by member id.
     */
    private ArrayList<MemberItemList> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHeader,tvNameLabel,tvName;
        public RelativeLayout rlHeader,rlData;
        public RecyclerView rvList;
        public CircleImageView ivImage;
        public ImageView ivSave;


        public MyViewHolder(View view) {
            super(view);
            tvHeader = view.findViewById(R.id.tv_header);
            tvNameLabel = view.findViewById(R.id.tv_name_label);
            tvName = view.findViewById(R.id.tv_name);
            rlHeader = view.findViewById(R.id.rl_header);
            rlData = view.findViewById(R.id.rl_data);
            rvList = view.findViewById(R.id.rv_list);
            ivImage = view.findViewById(R.id.iv_image);
            ivSave = view.findViewById(R.id.iv_save);
        }
    }

    public NewMemberDetailsAdapter(ArrayList<MemberData> members, Context mContext, ArrayList<MemberItemList> list) {
        this.members = members;
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_details_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Used by the save button: dd/MM/yyyy text from the detail entries is parsed and reformatted
     * as yyyy-MM-dd for contact event rows.
     */
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MemberData current = members.get(position);

        // The header is hidden for the first row and shown for every later one.
        if (position == 0) {
            holder.tvHeader.setVisibility(View.GONE);
        } else {
            holder.tvHeader.setVisibility(View.VISIBLE);
        }

        // Member id "2" gets the Spouse header and any numeric id above 2 gets Child. For example,
        // "3" gives Child, while "1" sets no header text.
        if (current.getMemberId().equals("2")) {
            holder.tvHeader.setText("Spouse");
        }

        // parseInt throws NumberFormatException for an id that is not a decimal integer, which
        // ends the bind with that exception.
        if (Integer.parseInt(current.getMemberId()) > 2) {
            holder.tvHeader.setText("Child");
        }

        // A null URL loads the none drawable directly, and a URL that fails to load falls back to
        // it through error(); DiskCacheStrategy.ALL keeps both the source and the resized image in
        // Glide's disk cache.
        if (current.getImageUrl() != null) {
            Glide.with(mContext).load(current.getImageUrl()).error(R.drawable.none).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivImage);
        } else {
            Glide.with(mContext).load(R.drawable.none).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivImage);
        }

        holder.tvNameLabel.setText("Name");
        if (current.getName() != null) {
            holder.tvName.setText(current.getName());
        }

        // The URL is checked again when the tap happens; a member with a null URL makes the tap do
        // nothing.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (current.getImageUrl() != null) {
                    Intent intent = new Intent(mContext, ZoomImageActivity.class);
                    intent.putExtra("image", current.getImageUrl());
                    mContext.startActivity(intent);
                }
            }
        });
        Log.e("here", "here" + current.getMemberId());

        holder.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                {
                    // Builds an insert request for the system contacts app. Single-value fields go
                    // in as Insert extras, while phones, addresses and dates go in as separate
                    // ContentValues data rows.
                    Intent intent = new Intent(Intent.ACTION_INSERT);
                    intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, current.getName());

                    ArrayList<ContentValues> data = new ArrayList<>();

                    ContentValues row;

                    // Scans the whole shared list and uses only entries whose member id equals
                    // this card's. Labels are compared exactly, so any other spelling, spacing or
                    // case is ignored.
                    for (int i= 0;i<list.size();i++)
                    {
                        if (list.get(i).getMemberId().equals(current.getMemberId())) {
                            // Email, Company and Profession each fill one extra, so when a label
                            // appears more than once for the member, the last matching entry wins.
                            if (list.get(i).getLabel().equals("Email")) {
                                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, list.get(i).getText());
                            }

                            // Each phone label adds its own Phone row, so several numbers are
                            // kept. Mobile, Mobile 1 and Mobile 2 are typed as work mobile, the
                            // two home labels as home, and the two office labels as other.
                            if (list.get(i).getLabel().equals("Mobile")) {
                                row = new ContentValues();
                                row.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, list.get(i).getText());
                                row.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE);
                                data.add(row);
                            }
                            if (list.get(i).getLabel().equals("Mobile 1")) {
                                row = new ContentValues();
                                row.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, list.get(i).getText());
                                row.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE);

                                data.add(row);
                            }

                            if (list.get(i).getLabel().equals("Mobile 2")) {
                                row = new ContentValues();
                                row.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, list.get(i).getText());
                                row.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE);

                                data.add(row);
                            }

                            if (list.get(i).getLabel().equals("Phone (Home)")) {
                                row = new ContentValues();
                                row.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, list.get(i).getText());
                                row.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                                data.add(row);
                            }

                            if (list.get(i).getLabel().equals("Phone (Home Centrex)")) {
                                row = new ContentValues();
                                row.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, list.get(i).getText());
                                row.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                                data.add(row);
                            }

                            if (list.get(i).getLabel().equals("Phone 1(Office)")) {
                                row = new ContentValues();
                                row.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, list.get(i).getText());
                                row.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
                                data.add(row);
                            }

                            if (list.get(i).getLabel().equals("Phone 2(Office)")) {
                                row = new ContentValues();
                                row.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, list.get(i).getText());
                                row.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
                                data.add(row);
                            }

                            // The address goes in as one formatted string, not split into street,
                            // city or postcode; the home address is typed TYPE_HOME and the office
                            // address TYPE_WORK.
                            if (list.get(i).getLabel().equals("Home Address")) {
                                row = new ContentValues();
                                row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);

                                row.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, list.get(i).getText());
                                row.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                                        ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);

                                data.add(row);
                            }

                            if (list.get(i).getLabel().equals("Office Address")) {
                                row = new ContentValues();
                                row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
                                row.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, list.get(i).getText());
                                row.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                                        ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                                data.add(row);
                            }

                            // Company and Profession map to the contact's company and job title
                            // extras.
                            if (list.get(i).getLabel().equals("Company")) {
                                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, list.get(i).getText());
                            }

                            if (list.get(i).getLabel().equals("Profession")) {
                                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, list.get(i).getText());
                            }

                            // If the text is null or not in dd/MM/yyyy form, parsing throws. The
                            // exception is printed, date stays "", and the birthday row is still
                            // added with that value.
                            if (list.get(i).getLabel().equals("Date Of Birth")) {
                                String date = "";
                                try {
                                    date = outputDateFormat.format(inputDateFormat.parse(list.get(i).getText()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                row = new ContentValues();
                                row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
                                row.put(ContactsContract.CommonDataKinds.Event.START_DATE, date);
                                row.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
                                data.add(row);
                            }

                            // Same conversion as the birthday, stored as an anniversary event; a
                            // failed parse likewise adds the row with an empty start date.
                            if (list.get(i).getLabel().equals("Date Of Marriage")) {
                                String date = "";
                                try {
                                    date = outputDateFormat.format(inputDateFormat.parse(list.get(i).getText()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                row = new ContentValues();
                                row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
                                row.put(ContactsContract.CommonDataKinds.Event.START_DATE, date);
                                row.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY);
                                data.add(row);
                            }
                        }
                    }

                    // The "data" key matches ContactsContract.Intents.Insert.DATA, where the
                    // contacts insert screen reads extra rows as a list of ContentValues.
                    intent.putParcelableArrayListExtra("data", data);

                    // Opens the contacts editor with these fields filled in; the contact is
                    // written only if the user saves it there.
                    mContext.startActivity(intent);
                }
            }
        });

        // Each bind sets a new vertical layout manager and a new nested adapter, passing it the
        // full shared list and this card's member id.
        holder.rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new MemberItemListAdapter2(list, mContext,current.getMemberId());
        holder.rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        // One card per family member.
        return members.size();
    }

    /**
     * Opens a WhatsApp chat for the given number through the api.whatsapp.com send link, adding
     * "91" in front of the digits passed in. The package lookup runs before the intent is started,
     * so if WhatsApp is missing the lookup throws, a toast is shown, and nothing is started.
     */
    public void sendWhatsapp(String number){
        PackageManager packageManager = mContext.getPackageManager();
        try {

            String toNumber = "91"+number;
            Intent i = new Intent(Intent.ACTION_VIEW);
            String url = "http://api.whatsapp.com/send?phone=" + toNumber;
            i.setData(Uri.parse(url));
            // throws NameNotFoundException when WhatsApp is not installed
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            // Restricting the intent to the WhatsApp package stops other apps, such as browsers,
            // from handling the link.
            i.setPackage("com.whatsapp");
            mContext.startActivity(Intent.createChooser(i, "Share with"));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }
}

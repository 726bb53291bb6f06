/*
 * Fills the same label/text rows as the details list, but shows only the rows whose member id
 * matches the one given to the constructor; rows for other members stay in the list and are
 * hidden. For a shown row, onBindViewHolder styles autoLink values, toggles the address map icon
 * and sets a text click listener. That listener chooses by label between a contact dialog (call,
 * sendWhatsapp, copy), a maps search, or opening a social or website link. MyViewHolder also
 * caches rl_main, the container whose visibility does the filtering. getItemCount still counts
 * every item, hidden or not.
 */
package com.brivotra.clubapp.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.ShowBusinesses;
import com.brivotra.clubapp.models.MemberItemList;

import java.util.ArrayList;

public class MemberItemListAdapter2 extends RecyclerView.Adapter<MemberItemListAdapter2.MyViewHolder> {


    Context mContext;
    /**
     * Each item's member id is compared to this value with equals called on the item's id, so
     * every item needs a non-null member id.
     */
    String memberId;
    private ArrayList<MemberItemList> memberItemList;

    /**
     * If memberId matches no item's id, every row is hidden.
     */
    public MemberItemListAdapter2(ArrayList<MemberItemList> memberItemList, Context context, String memberId) {
        this.memberItemList = memberItemList;
        mContext = context;
        this.memberId = memberId;
    }

    //called by RecyclerView to create a row view
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The same row layout as MemberItemListAdapter; this adapter also needs it to hold a
        // RelativeLayout with id rl_main.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.details_list_item, parent, false);

        return new MyViewHolder(view);
    }


    //called by RecyclerView to display the data at the specified position
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MemberItemList current = memberItemList.get(position);
        // Filtering happens on each bind. A row for another member id only gets rl_main set to
        // GONE and skips all of the text, icon and listener setup below.
        if (current.getMemberId().equals(memberId)) {
            holder.rlMain.setVisibility(View.VISIBLE);
            if (current.getText() != null && !current.getText().equals("null")) {
                holder.label.setText(current.getLabel());
                // Any autoLink row but an e-mail is underlined in blue here, not only phone rows.
                if (current.getAutoLink() && !current.getLabel().startsWith("Email")) {
                    SpannableString content = new SpannableString(current.getText());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    holder.text.setText(content);
                    holder.text.setTextColor(mContext.getResources().getColor(R.color.blue));
                } else if (current.getAutoLink() && ((current.getLabel().equals("Email")) || current.getLabel().equals("Email1") ||
                        current.getLabel().equals("Email2"))) {
                    // Labels starting with "Email" skip the first branch, and only the exact
                    // labels Email, Email1 and Email2 are linkified here. For example, "Email 3"
                    // is not equal to any of them and ends in the plain-text branch.
                    holder.text.setText(current.getText());
                    holder.text.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                    holder.text.setLinksClickable(true);
                    holder.text.setMovementMethod(LinkMovementMethod.getInstance());

                } else
                    holder.text.setText(current.getText());
            } else {
                holder.label.setText("");
                holder.text.setText("");
            }


            if ("1018".equals("1012")) {
                if (current.getLabel().equals("Show businesses")) {

                    holder.label.setText(current.getLabel());
                    holder.text.setText("");
                    holder.label.setTextSize(16);
                    holder.label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(holder.itemView.getContext(), ShowBusinesses.class);
                            intent.putExtra("familyId", current.getFamilyId());
                            holder.itemView.getContext().startActivity(intent);
                        }
                    });
                }
            }

            // The icon shows only for the two address labels with text other than "-"; otherwise
            // it is set to GONE, so a recycled row drops a previous item's icon.
            if (current.getText() != null && (current.getLabel().equals("Home Address") && !current.getText().equals("-") ||
                    current.getLabel().equals("Office Address") && !current.getText().equals("-"))) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            // Replaced on each bind so the captured item is the one shown; it opens the same maps
            // query as the address branch of the text listener.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!current.getText().equals("-")) {
                        String uri = "http://maps.google.co.in/maps?q=" + Uri.encode(current.getText());
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(uri));
                        mContext.startActivity(intent);
                    }
                }
            });

            // This phone list differs from MemberItemListAdapter's: Phone 1(Office), Phone
            // 2(Office) and Phone (Home Centrex) take the place of Phone (Office). To open the
            // dialog, a row must have one of these seven labels, be autoLink and have text other
            // than "-". An underlined autoLink row with another label, such as Website, goes to a
            // later branch or to none.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current.getAutoLink() && (current.getLabel().equals("Mobile") || current.getLabel().equals("Mobile 1") ||
                            current.getLabel().equals("Mobile 2") || current.getLabel().equals("Phone (Home)") ||
                            current.getLabel().equals("Phone 1(Office)") || current.getLabel().equals("Phone 2(Office)") || current.getLabel().equals("Phone (Home Centrex)")) && !current.getText().equals("-")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("Contact");
                        builder.setPositiveButton("Whatsapp", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // sendWhatsapp puts "91" before the shown text, so the number
                                // should be shown without that prefix.
                                sendWhatsapp(holder.text.getText().toString());

                            }
                        });

                        builder.setNegativeButton("Call", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // Only opens the dialer with the shown number, for example
                                // tel:12345; nothing is dialed until the user confirms.
                                intent.setData(Uri.parse("tel:" + holder.text.getText()));
                                mContext.startActivity(intent);
                            }
                        });

                        builder.setNeutralButton("Copy", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                // The copied text is the number as displayed; "Numer" is only the
                                // clip's label.
                                ClipData clip = ClipData.newPlainText("Numer", holder.text.getText().toString());
                                clipboard.setPrimaryClip(clip);
                            }
                        });

                        // Create the AlertDialog
                        AlertDialog contactDialog = builder.create();
                        contactDialog.show();

                    } else if ((current.getLabel().equals("Home Address") || current.getLabel().equals("Office Address")) && current.getText() != null) {
                        // The "-" check sits inside this branch, so an address of "-" still
                        // matches here and does nothing instead of falling through to the link
                        // branch.
                        if (!current.getText().equals("-")) {
                            String uri = "http://maps.google.co.in/maps?q=" + Uri.encode(current.getText());
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(uri));
                            mContext.startActivity(intent);
                        }
                    } else if (current.getLabel().equals("Facebook") || current.getLabel().equals("Twitter") || current.getLabel().equals("LinkedIn") ||
                            current.getLabel().equals("Website")) {
                        // Opens the row text as a URI; a value without a scheme is opened as an
                        // http address.
                        Uri link = Uri.parse(current.getText());
                        Intent intent = new Intent(Intent.ACTION_VIEW, link.getScheme() == null ? Uri.parse("http://" + current.getText()) : link);
                        mContext.startActivity(intent);
                    }

                }
            });
        }
        else {
            // Only the visibility changes here; the row's text views and listeners keep whatever
            // an earlier bind set.
            holder.rlMain.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return memberItemList.size();
    }

    /**
     * Works as in MemberItemListAdapter: "91" is put before the number in an api.whatsapp.com send
     * link, getPackageInfo throws NameNotFoundException when com.whatsapp is not installed, and a
     * toast is shown instead of launching.
     */
    public void sendWhatsapp(String toPhoneNumber) {

        PackageManager pm = mContext.getPackageManager();
        try {
            String toNumber = "91" + toPhoneNumber;

            Intent sendIntent = new Intent(Intent.ACTION_VIEW);

            sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNumber));
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

            //Check if package exists or not. If not then code
            //in catch block will be called
            sendIntent.setPackage("com.whatsapp");

            mContext.startActivity(Intent.createChooser(sendIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView label, text;
        public ImageView icon;
        /**
         * The container set to GONE for rows whose member id does not match; it is cast to
         * RelativeLayout, so the layout's rl_main must be one.
         */
        public RelativeLayout rlMain;


        //constructor matching super
        public MyViewHolder(View view) {
            super(view);

            label = (TextView) view.findViewById(R.id.label);
            text = (TextView) view.findViewById(R.id.text);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            rlMain = (RelativeLayout) view.findViewById(R.id.rl_main);


        }

    }
}

/*
 * Fills rows of the details_list_item layout from a list of label/text pairs for one member,
 * styling phone and e-mail values and making phone and address values tappable. onCreateViewHolder
 * inflates a row, MyViewHolder finds its label, text and icon views once, and onBindViewHolder
 * fills them from the item at the position and sets click listeners that read that same item.
 * Tapping a phone value opens a dialog whose buttons call sendWhatsapp, open the dialer or copy
 * the number. Tapping an address value or its icon opens a maps search. The constructor's list and
 * context are kept and read on every bind and click.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.ShowBusinesses;
import com.brivotra.clubapp.models.MemberItemList;

import java.util.ArrayList;

public class MemberItemListAdapter extends RecyclerView.Adapter<MemberItemListAdapter.MyViewHolder> {


    /**
     * Used for colors, the clipboard, the package check and every startActivity call;
     * AlertDialog.Builder also builds on it, so it must be a context with an AppCompat theme that
     * can show dialogs.
     */
    Context mContext;
    /**
     * Kept by reference as passed in, so later changes to the list show only once the adapter is
     * notified.
     */
    private ArrayList<MemberItemList> memberItemList;

     public MemberItemListAdapter(ArrayList<MemberItemList> memberItemList,Context context) {
        this.memberItemList = memberItemList;
        mContext = context;
    }

     //called by RecyclerView to create a row view
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.details_list_item, parent, false);

                    return new MyViewHolder(view);
    }


    //called by RecyclerView to display the data at the specified position
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Rows are recycled; a row whose text is null or the literal "null" shows no label and
        // no text.
        final MemberItemList current = memberItemList.get(position);

        // Both a real null and the four-letter string "null" count as missing, so a value that
        // reached the model as that literal is blanked too.
        if (current.getText() != null && !current.getText().equals("null")) {
            holder.label.setText(current.getLabel());


            // Phone rows are matched by exact label. An autoLink row with one of these five labels
            // and text other than "-" is underlined and colored green. The text click listener
            // repeats the same test to open the contact dialog, so the two lists must change
            // together.
            if (current.getAutoLink() && (current.getLabel().equals("Mobile") || current.getLabel().equals("Mobile 1") ||
                    current.getLabel().equals("Mobile 2") || current.getLabel().equals("Phone (Home)") ||
                    current.getLabel().equals("Phone (Office)")) && !current.getText().equals("-")) {
                SpannableString content = new SpannableString(current.getText());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                holder.text.setText(content);
                holder.text.setTextColor(mContext.getResources().getColor(R.color.green));

            } else if (current.getAutoLink() && (current.getLabel().equals("Email"))) {
                // Only the exact label "Email" reaches this branch; Linkify turns the address into
                // a link and LinkMovementMethod makes it respond to taps.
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

        // The map icon shows only for "Home Address" or "Office Address" with text other than "-";
        // any other row sets it to GONE, so a recycled row does not keep a previous item's icon.
        if (current.getText() != null && (current.getLabel().equals("Home Address") && !current.getText().equals("-") ||
                current.getLabel().equals("Office Address") && !current.getText().equals("-"))) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and replaces the previous item's, so each one
        // captures the item now shown.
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

        // Chooses by label at tap time: phone rows get the contact dialog, address rows a maps
        // search, and any other row does nothing.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current.getAutoLink() && (current.getLabel().equals("Mobile") || current.getLabel().equals("Mobile 1") ||
                        current.getLabel().equals("Mobile 2") || current.getLabel().equals("Phone (Home)") ||
                        current.getLabel().equals("Phone (Office)")) && !current.getText().equals("-")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("Contact");
                    builder.setPositiveButton("Whatsapp", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // The number is read back from the shown text, which is the item's
                            // text as bound, so any spaces or symbols in it go along.
                            sendWhatsapp(holder.text.getText().toString());

                        }
                    });

                    builder.setNegativeButton("Call", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL only fills in the dialer and places no call. For
                            // example, the text 12345 gives tel:12345.
                            intent.setData(Uri.parse("tel:" + holder.text.getText()));
                            mContext.startActivity(intent);
                        }
                    });

                    builder.setNeutralButton("Copy", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // "Numer" is only the clip's label; the copied text is the number as
                            // shown.
                            ClipData clip = ClipData.newPlainText("Numer", holder.text.getText().toString());
                            clipboard.setPrimaryClip(clip);
                        }
                    });

                    // Create the AlertDialog
                    AlertDialog contactDialog = builder.create();
                    contactDialog.show();

                } else if ((current.getLabel().equals("Home Address") || current.getLabel().equals("Office Address")) && current.getText() != null && !current.getText().equals("-")) {

                    // The address is encoded into the query, so spaces, '&', '#' and '?' stay
                    // part of it.
                    String uri = "http://maps.google.co.in/maps?q=" + Uri.encode(current.getText());
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(uri));
                    mContext.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return memberItemList.size();
    }
    /**
     * Caches the row's three child views so that binds do not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView label, text;
        public ImageView icon;


//constructor matching super
            public MyViewHolder(View view) {
            super(view);

            label = (TextView) view.findViewById(R.id.label);
            text = (TextView) view.findViewById(R.id.text);
            icon = (ImageView) view.findViewById(R.id.iv_icon);

        }

    }

    /**
     * Opens a chat for a number: "91" is put before the given text and placed in an
     * api.whatsapp.com send link, so "12345" gives phone=9112345. If the com.whatsapp package is
     * not installed, getPackageInfo throws NameNotFoundException and a toast is shown instead of
     * launching. Reached from the dialog's Whatsapp button.
     */
    public void sendWhatsapp(String toPhoneNumber) {

        PackageManager pm=mContext.getPackageManager();
        try {
            String toNumber = "91" + toPhoneNumber;

            Intent sendIntent = new Intent(Intent.ACTION_VIEW);

            sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNumber));
            // Works as the installed check; when the package is missing it throws before
            // setPackage and startActivity run.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

            //Check if package exists or not. If not then code
            //in catch block will be called
            sendIntent.setPackage("com.whatsapp");

            // The chooser wraps an intent that is already bound to a single package.
            mContext.startActivity(Intent.createChooser(sendIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

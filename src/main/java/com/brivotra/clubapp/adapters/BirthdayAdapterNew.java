/*
 * Builds list rows for birthdays and anniversaries from BirthdayModelNew items, each with a photo,
 * name, date header and WhatsApp button. getView inflates a fresh row on every call and compares
 * the item's date with the previous item's to decide whether its header shows. The header turns
 * green when the date's month and day match today. The WhatsApp button composes a greeting chosen
 * by the item type and, for anniversaries, first asks which partner to message. Tapping the row
 * opens that family's details screen.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.NewMembersDetailsActivity;
import com.brivotra.clubapp.models.BirthdayModelNew;
import com.brivotra.clubapp.util.WordUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class BirthdayAdapterNew extends ArrayAdapter<BirthdayModelNew> {

    private Context mContext;

    /**
     * The same list handed to ArrayAdapter; getView reads the previous entry from it by index to
     * decide headers.
     */
    private List<BirthdayModelNew> list;

    public BirthdayAdapterNew(Context context, List<BirthdayModelNew> list) {
        super(context, -1, list);
        this.mContext = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // convertView is never reused, so every row starts from the layout's defaults and nothing
        // carries over from another position.
        View layout = inflater.inflate(R.layout.item_birthday_new, parent, false);
        CircleImageView imageView;
        TextView tvName;
        ImageView ivWhatsApp;
        TextView tvHeader;
        RelativeLayout rlItem;

        imageView = (CircleImageView) layout.findViewById(R.id.iv_image);
        tvName = (TextView) layout.findViewById(R.id.tv_name);
        ivWhatsApp = (ImageView) layout.findViewById(R.id.iv_whatsapp);
        tvHeader = (TextView) layout.findViewById(R.id.tv_header);
        rlItem = layout.findViewById(R.id.rl_item);

        final BirthdayModelNew currentItem = list.get(position);

        // Position 0 has no previous item, so its header keeps the visibility the layout inflates
        // with. Only neighbours are compared, so grouping relies on equal dates being adjacent:
        // dates 03-15, 03-15, 03-16 give header shown, hidden, shown.
        if (position > 0) {
            BirthdayModelNew prevItem = list.get(position - 1);

            // Show the date header only when the date differs from the previous item
            if (currentItem.getDate().equals(prevItem.getDate())) {
                tvHeader.setVisibility(View.GONE);
            } else {
                tvHeader.setVisibility(View.VISIBLE);
            }

        }

        // Dates arrive as MM-dd-yyyy; the header shows day and month name, and MM-dd drops the
        // year so a birthday matches today in any year. Example: "03-15-1980" gives the header "15
        // March" in an English locale and "03-15", which turns green on 15 March.
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat headerFormat = new SimpleDateFormat("dd MMMM");
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

        try {

            tvHeader.setText(headerFormat.format(inputFormat.parse(currentItem.getDate())));
            Log.e("Adapter", monthDayFormat.format(inputFormat.parse(currentItem.getDate())) + "  " + (monthDayFormat.format(Calendar.getInstance().getTime())));
            if (monthDayFormat.format(inputFormat.parse(currentItem.getDate())).equals(monthDayFormat.format(Calendar.getInstance().getTime()))) {
                tvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            } else {
                tvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            }
        } catch (Exception e) {
            // A date that fails to parse leaves the header text and colour as the layout sets
            // them, and the rest of the row is still built.
            e.printStackTrace();
        }

        if (imageView != null) {
            try {
                // A null image string, or one of 10 characters or fewer, falls back to the bundled
                // none drawable; Glide errors are only logged.
                if (currentItem.getImage() != null && currentItem.getImage().length() > 10) {

                    Glide.with(mContext).load(list.get(position).getImage()).asBitmap().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);

                } else {
                    Glide.with(mContext).load(R.drawable.none).asBitmap().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                }
            } catch (Exception e) {
                Log.e("error", e.toString());
            }
        }

        // A null name leaves the name field as inflated; otherwise it is lowercased before going
        // through WordUtil.capitalize.
        if (currentItem.getName() != null) {
            tvName.setText(WordUtil.capitalize(currentItem.getName().toLowerCase()));
        }

        ivWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Anniversary names are split on '&': the first part labels the positive button
                // and messages getMobile, the second labels the negative button and messages
                // getSpouseMobile. For "a & b" the buttons read "A " and " B". Every other type
                // messages getMobile directly.
                if (currentItem.getType().equals("Anniversary")) {

                    final String name1 = currentItem.getName().split("&")[0].toUpperCase();
                    final String name2 = currentItem.getName().split("&")[1].toUpperCase();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                    dialogBuilder.setMessage("Send Message To?");
                    dialogBuilder.setPositiveButton(name1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sendWhatsapp(currentItem.getMobile(), currentItem.getType());
                        }
                    });

                    dialogBuilder.setNegativeButton(name2, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sendWhatsapp(currentItem.getSpouseMobile(), currentItem.getType());
                        }
                    });
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.show();


                } else {

                    sendWhatsapp(currentItem.getMobile(), currentItem.getType());
                }


            }
        });

        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewMembersDetailsActivity.class);
                if (currentItem != null) {
                    // The family id loses its last character before it is passed on, for example
                    // "F123X" becomes "F123". FLAG_ACTIVITY_NEW_TASK lets the start work from an
                    // adapter context that need not be an activity.
                    intent.putExtra("familyId", currentItem.getFamilyId().substring(0, currentItem.getFamilyId().length() - 1));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);

            }
        });

        return layout;

    }

    /**
     * Prefixes 91 to mobile, picks the greeting by type, targets the WhatsApp package through a
     * chooser, and shows a toast instead of starting anything when the package is absent.
     */
    public void sendWhatsapp(String mobile, String type) {

        String toNumber;
        PackageManager packageManager = mContext.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {

            toNumber = "91" + mobile;// Indian country code prefix
            SharedPreferences preferences = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
            String name = preferences.getString("username", "");
            String msg = "";

            // Only the exact string "Birthday" picks the birthday greeting; every other type,
            // Anniversary included, gets the long-life wording. Both sign off with the saved
            // username.
            if (type.equals("Birthday")) {
                msg = "Happy Birthday! Hope all your birthday wishes and dreams come true.\n- " + name + "\n*sent via Bokdia Pariwar app*";
            } else {
                msg = "Wishing you a long and wonderful life together on this grand occasion\n- " + name + "\n*sent via Bokdia Pariwar app*";
            }

            // The message is encoded into the URI, so '&', '#', spaces and newlines stay part of it.
            i.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNumber + "&text=" + Uri.encode(msg)));
            // Throws NameNotFoundException when WhatsApp is not installed
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

            // Limiting the intent to the WhatsApp package means only its activities can answer;
            // EXTRA_TEXT repeats the message that is already encoded in the link.
            i.setPackage("com.whatsapp");
            i.putExtra(Intent.EXTRA_TEXT, msg);

            mContext.startActivity(Intent.createChooser(i, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }

    }
}

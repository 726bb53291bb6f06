/*
 * Builds each row of the dashboard list from a DashboardList tile: it inflates dashboard_item,
 * shows the tile text, picks an icon drawable from the tile id and sets a click handler that maps
 * that id to the screen to open. The first row can also hold an advertisement carousel fed from
 * the AdData list given to the second constructor. Its pages load images with Glide, and a tap
 * opens a dialog offering the ad's website or phone number. Both the icon lookup and the click
 * routing key off getId(), so a new tile type needs a drawable named a plus its id and a case in
 * the switch.
 */
package com.brivotra.clubapp.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.AartiActivity;
import com.brivotra.clubapp.activities.AboutUs;
import com.brivotra.clubapp.activities.ActivityFeed;
import com.brivotra.clubapp.activities.AttendanceActivity;
import com.brivotra.clubapp.activities.BusinessActivity;
import com.brivotra.clubapp.activities.DashboardActivity;
import com.brivotra.clubapp.activities.DirectorsActivity;
import com.brivotra.clubapp.activities.EventsActivity;
import com.brivotra.clubapp.activities.GalleryActivity;
import com.brivotra.clubapp.activities.MemberListOnline;
import com.brivotra.clubapp.activities.NewBirthdayActivity;
import com.brivotra.clubapp.activities.NewsletterActivity;
import com.brivotra.clubapp.activities.PastOfficeBearers;
import com.brivotra.clubapp.activities.PollingActivity;
import com.brivotra.clubapp.activities.ProjectsActivity;
import com.brivotra.clubapp.activities.PromotionsActivity;
import com.brivotra.clubapp.activities.RotarianActivity;
import com.brivotra.clubapp.activities.VideoActivity;
import com.brivotra.clubapp.activities.WalletActivity;
import com.brivotra.clubapp.models.AdData;

import java.util.ArrayList;

public class DashboardAdapter extends ArrayAdapter<DashboardList> {

    CarouselView carouselView;

    ArrayList<AdData> adData;
    int[] sampleImages = {R.drawable.a1, R.drawable.a2, R.drawable.a3};

    /**
     * Without an ad list adData stays null, which keeps the carousel hidden on every row.
     */
    public DashboardAdapter(Activity context, ArrayList<DashboardList> tiles) {
        super(context, 0, tiles);
    }

    /**
     * The ad list is kept by reference and read when carousel pages are drawn or tapped; its size
     * at bind time sets the page count.
     */
    public DashboardAdapter(Activity context, ArrayList<DashboardList> tiles, ArrayList<AdData> adData) {
        super(context, 0, tiles);
        this.adData=adData;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses the recycled row when the list passes one, so every view set below has to be set
        // again on each call rather than assumed blank.
        View listItemView = convertView;
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.dashboard_item, parent, false);
        }

        final DashboardList current = getItem(position);
        TextView name = (TextView) listItemView.findViewById(R.id.members);

        CarouselView carouselView = (CarouselView) listItemView.findViewById(R.id.carouselView);
        // The carousel is shown only on the first row, and only when the constant string
        // comparison holds and an ad list was supplied. Every other row hides it with GONE so it
        // takes no space. The page count equals adData.size(); for example, three ads give three
        // pages.
        if (position == 0 && ("1018".equals("1016")||"1018".equals("1031")) && adData != null) {
            carouselView.setVisibility(View.VISIBLE);
            carouselView.setPageCount(adData.size());
        } else {
            carouselView.setVisibility(View.GONE);
        }
        // Both carousel listeners are set on every bind, even when the carousel is hidden. They
        // index adData by page position, so the list has to keep at least as many entries as the
        // page count set above while the carousel is shown.
        carouselView.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                Log.e("here image url", adData.get(position).getImageUrl());
                // thumbnail(0.5f) makes Glide load a half-size version of the same image first and
                // show it until the full image is ready.
                Glide.with(getContext())
                        .load(adData.get(position).getImageUrl()).thumbnail(0.5f)
                        .into(imageView);
            }
        });
        // A tap builds a dialog that shows the ad name as its message. It adds a Website button
        // and a Call button only for the fields that are present, so an ad with neither gets no
        // dialog.
        carouselView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(final int position) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setMessage(adData.get(position).getAdName());

                // A field counts as present only when it is non-null and is not the four-letter
                // text "null", so an ad whose link arrived as that text gets no Website button.
                boolean hasLink = adData.get(position).getAdLink() != null && !adData.get(position).getAdLink().equals("null");
                boolean hasContact = adData.get(position).getAdContact() != null && !adData.get(position).getAdContact().equals("null");

                if (hasLink) {
                    alertDialog.setPositiveButton("Website", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.get(position).getAdLink()));
                            getContext().startActivity(intent);
                        }
                    });
                }
                if (hasContact) {
                    alertDialog.setNegativeButton("Call", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call, so no call permission is needed here.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + adData.get(position).getAdContact()));
                            getContext().startActivity(intent);
                        }
                    });
                }
                AlertDialog adialog = alertDialog.create();
                // The dialog is created in every case but shown only when it has at least one
                // button.
                if (hasLink || hasContact) {
                    adialog.show();
                }
            }
        });


        if (current != null) {
            name.setText(current.getText());
        }

        ImageView image = listItemView.findViewById(R.id.imageView);

        if (current != null) {
            try {
                // The icon is resolved by name at run time: tile id 7 looks up "@drawable/a7". The
                // type is part of the name, which is why the defType argument is null.
                // getIdentifier returns 0 when no such drawable exists, and that case, like any
                // exception, falls back to a1.
                String iconName = "@drawable/a" + current.getId();
                int resourceId = getContext().getResources().getIdentifier(iconName, null, getContext().getPackageName());
                if (resourceId != 0) {
                    image.setImageDrawable(
                            ContextCompat.getDrawable(getContext(), resourceId));
                } else {
                    image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a1));
                }
            }
            catch (Exception ignored) {
                image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a1));
            }
        }

        // The listener is replaced on each bind and captures this row's tile, so a recycled view
        // routes by the tile it currently shows.
        listItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (current != null) {

                    Intent intent;
                    // Each tile id selects one target screen. Several ids share an activity and
                    // differ only by an extra: 1 and 16 both open MemberListOnline, 5 and 21 open
                    // GalleryActivity, and 3 and 22 open DirectorsActivity. Ids with no case open
                    // DashboardActivity.
                    switch (current.getId()) {
                        case 1:
                            intent = new Intent(getContext(), MemberListOnline.class);
                            break;
                        case 2:
                            intent = new Intent(getContext(), EventsActivity.class);
                            // Passes the tile id itself, which is always 2 on this branch.
                            intent.putExtra("moduleId", current.getId());
                            break;

                        case 3:
                            intent = new Intent(getContext(), DirectorsActivity.class);
                            intent.putExtra("title", current.getText());
                            break;
                        case 4:
                            intent = new Intent(getContext(), NewBirthdayActivity.class);
                            intent.putExtra("title", current.getText());
                            break;
                        case 5:
                            intent = new Intent(getContext(), GalleryActivity.class);
                            break;
                        case 6:
                            intent = new Intent(getContext(), BusinessActivity.class);
                            break;
                        case 7:
                            intent = new Intent(getContext(), RotarianActivity.class);
                            break;
                        case 8:
                            intent = new Intent(getContext(), AttendanceActivity.class);
                            break;
                        case 9:
                            intent = new Intent(getContext(), NewsletterActivity.class);
                            break;
                        case 10:
                            intent = new Intent(getContext(), ProjectsActivity.class);
                            intent.putExtra("title", current.getText());
                            break;
                        case 11:
                            intent = new Intent(getContext(), AboutUs.class);
                            break;
                        case 12:
                            intent = new Intent(getContext(), AartiActivity.class);
                            break;
                        case 13:
                            intent = new Intent(getContext(), ActivityFeed.class);
                            break;
                        case 14:
                            intent = new Intent(getContext(), PollingActivity.class);
                            intent.putExtra("title", current.getText());
                            break;
                        case 15:
                            intent = new Intent(getContext(), PastOfficeBearers.class);
                            intent.putExtra("title", current.getText());
                            break;
                        case 16:
                            intent = new Intent(getContext(), MemberListOnline.class);
                            // The senators flag is the only difference from tile 1.
                            intent.putExtra("senators", true);
                            break;
                        case 17:
                            intent = new Intent(getContext(), WalletActivity.class);
                            break;
                        case 18:
                            intent = new Intent(getContext(), PromotionsActivity.class);
                            intent.putExtra("title", current.getText());
                            break;
                        case 19:
                            intent = new Intent(getContext(), VideoActivity.class);
                            break;

                        case 20:
                            intent = new Intent(getContext(), DashboardActivity.class);
                            if ("1018".equals("1027")) {
                                try {
                                    // Throws if the Facebook app is not installed
                                    getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                    String facebookUrl = "https://www.facebook.com/groups/1234567890/";
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + facebookUrl)));
                                } catch (Exception e) {
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/1234567890/")));
                                }
                            } else if ("1018".equals("1031")) {
                                try {
                                    // Throws if the Facebook app is not installed
                                    getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                    String facebookUrl = "https://www.facebook.com/exampleclubpage/";
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + facebookUrl)));
                                } catch (Exception e) {
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleclubpage/")));
                                }
                            }
                            break;

                        case 21:
                            intent = new Intent(getContext(), GalleryActivity.class);
                            intent.putExtra("googlePhotos",true);
                            break;
                        case 22:
                            intent = new Intent(getContext(), DirectorsActivity.class);
                            intent.putExtra("trustBoard",true);
                            break;

                        default:
                            intent = new Intent(getContext(), DashboardActivity.class);
                            break;
                    }
                    // Tile 20 handles its own launch inside the switch, so the intent built for it
                    // is skipped; every other id, including unknown ones, starts its intent.
                    if (current.getId() != 20) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        return listItemView;
    }

}

/*
 * Shows one member's profile. onCreate reads a family id, a position and a MemberData parcel from
 * the fragment arguments; onCreateView inflates the layout, builds the row list, adapter and
 * address buffers, then calls getData. getData loads the cover and round profile images with
 * Glide, sets the name, and turns each non-null MemberData field into a label/value MemberItemList
 * row in a fixed order, ending with one adapter refresh. The row list is shared by reference with
 * MemberItemListAdapter, so getData fills it in place instead of replacing it. getData depends on
 * onCreateView having set up every view, list and buffer first.
 */
package com.brivotra.clubapp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.ZoomImageActivity;
import com.brivotra.clubapp.adapters.MemberItemListAdapter;
import com.brivotra.clubapp.contracts.DashBoard;
import com.brivotra.clubapp.contracts.MemberContract;
import com.brivotra.clubapp.models.MemberData;
import com.brivotra.clubapp.models.MemberItemList;

import java.util.ArrayList;

public class MembersFragment extends Fragment {

    MemberContract.Members m;

    View rootView;
    /**
     * Argument keys read in onCreate; the MemberData parcel itself uses the literal key "data".
     */
    private static final String ARG_FAMILY_ID = "familyId";
    private static final String ARG_POSITION = "position";

    String familyId;
    private int position;
    MemberItemListAdapter adapter;
    /**
     * Set only when the matching URL passes the length check in getData; the click listeners read
     * these fields when tapped, not when they are attached.
     */
    String imageUrl, coverUrl;
    boolean homeAdded = false;
    boolean homeAdded1 = false;

    MemberData memberData;
    /**
     * Row list handed to the adapter in onCreateView; getData clears and refills this same
     * instance so the adapter keeps seeing it.
     */
    ArrayList<MemberItemList> members;
    RecyclerView listView;
    TextView name;
    ImageView image, header;


    /**
     * Address text is built into these buffers part by part; they are created once per view in
     * onCreateView and appended to in getData.
     */
    StringBuffer home, office, inlaw, extra;
    String memberId;


    DashBoard mdb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData dereferences memberData, so the fragment must be given a "data" parcel in its
        // arguments before its view is created.
        if (getArguments() != null) {
            familyId = getArguments().getString(ARG_FAMILY_ID);
            position = getArguments().getInt(ARG_POSITION);
            memberData = getArguments().getParcelable("data");
        }
    }

    /**
     * Rebuilds the profile view from memberData. Rows are added only for non-null fields, and most
     * text fields show "-" when empty, so a null field gets no row while an empty one gets a "-"
     * row. Example: getMobile1() null and getMobile2() "" give no "Mobile 1" row and a "Mobile 2"
     * row reading "-".
     */
    public void getData() {
        // Clearing first stops rows from an earlier call being listed twice.
        members.clear();

        int position = this.position;

        String fetchRole = "1018";
        memberId = memberData.getMemberId();


        // Only values longer than 10 characters count as a real image URL; a shorter non-null
        // value loads the none drawable, and a null cover leaves the header untouched with no
        // click listener.
        if (memberData.getCoverUrl() != null) {
            if (memberData.getCoverUrl().length() > 10) {
                coverUrl = memberData.getCoverUrl();
                Glide.with(getContext()).load(coverUrl).centerCrop().into(header);

                // Zoom is offered only for a real cover URL, never for the placeholder.
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getContext(), ZoomImageActivity.class);
                        i.putExtra("image", coverUrl);
                        startActivity(i);

                    }
                });
            } else {
                Glide.with(getContext()).load(R.drawable.none).centerCrop().into(header);
            }

        }

        if (memberData.getImageUrl() != null) {
            if (memberData.getImageUrl().length() > 10) {
                imageUrl = memberData.getImageUrl();
                // setResource wraps the loaded bitmap in a circular RoundedBitmapDrawable, so the
                // profile picture shows as a circle instead of the square centre crop Glide would
                // set.
                Glide.with(getContext()).load(imageUrl)
                        .asBitmap().centerCrop().into(new BitmapImageViewTarget(image) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        image.setImageDrawable(circularBitmapDrawable);

                    }
                });


                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getContext(), ZoomImageActivity.class);
                        i.putExtra("image", imageUrl);
                        startActivity(i);

                    }
                });
            } else {
                // The placeholder is rounded the same way, so the avatar keeps its circular shape
                // whether the URL is too short (this branch) or null (the else below); neither
                // case gets a zoom listener.
                Glide.with(getContext()).load(R.drawable.none).asBitmap().centerCrop().into(new BitmapImageViewTarget(image) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        image.setImageDrawable(circularBitmapDrawable);

                    }
                });
            }
        } else {
            Glide.with(getContext()).load(R.drawable.none).asBitmap().centerCrop().into(new BitmapImageViewTarget(image) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    image.setImageDrawable(circularBitmapDrawable);

                }
            });
        }
        // The name goes to its own TextView, not to the row list; a null name keeps whatever text
        // the layout gives it.
        if (memberData.getName() != null) {
            name.setText(memberData.getName().equals("") ? "-" : memberData.getName());
        }


        if (memberData.getGuardian() != null) {
            members.add(new MemberItemList("Guardian Name", memberData.getGuardian().equals("") ? "-" : memberData.getGuardian(), false, familyId));
        }

        if (memberData.getDOB() != null) {
            members.add(new MemberItemList("Date Of Birth", memberData.getDOB().equals("") ? "-" : memberData.getDOB(), false, familyId));
        }

        // The third MemberItemList argument is true only for the email, mobile and phone rows and
        // false for every other row; what it changes is decided by MemberItemListAdapter.
        if (memberData.getEmail() != null) {
            members.add(new MemberItemList("Email", memberData.getEmail().equals("") ? "-" : memberData.getEmail(), true, familyId));
        }
        if (memberData.getEmail1() != null) {
            members.add(new MemberItemList("Email1", memberData.getEmail1().equals("") ? "-" : memberData.getEmail1(), true, familyId));
        }
        if (memberData.getMobile() != null) {
            members.add(new MemberItemList("Mobile", memberData.getMobile().equals("") ? "-" : memberData.getMobile(), true, familyId));
        }
        if (memberData.getMobile1() != null) {
            members.add(new MemberItemList("Mobile 1", memberData.getMobile1().equals("") ? "-" : memberData.getMobile1(), true, familyId));
        }
        if (memberData.getMobile2() != null) {
            members.add(new MemberItemList("Mobile 2", memberData.getMobile2().equals("") ? "-" : memberData.getMobile2(), true, familyId));
        }
        if (memberData.getOccupation() != null) {
            members.add(new MemberItemList("Profession", memberData.getOccupation().equals("") ? "-" : memberData.getOccupation(), false, familyId));
        }

        if (memberData.getBusinessType() != null) {
            members.add(new MemberItemList("Company", memberData.getBusinessType().equals("") ? "-" : memberData.getBusinessType(), false, familyId));
        }

        if (memberData.getOfficePhone() != null) {
            members.add(new MemberItemList("Phone (Office)", memberData.getOfficePhone().equals("") ? "-" : memberData.getOfficePhone(), true, familyId));
        }


        if (memberData.getFacebookUrl() != null) {
            members.add(new MemberItemList("Facebook", memberData.getFacebookUrl().equals("") ? "-" : memberData.getFacebookUrl(), false, familyId));
        }

        if (memberData.getTwitterUrl() != null) {
            members.add(new MemberItemList("Twitter", memberData.getTwitterUrl().equals("") ? "-" : memberData.getTwitterUrl(), false, familyId));
        }

        // Unlike the rows above, LinkedIn and Website values are passed as they are, so an empty
        // string gives an empty value instead of "-".
        if (memberData.getLinkedinUrl() != null) {
            members.add(new MemberItemList("LinkedIn", memberData.getLinkedinUrl(), false, familyId));
        }

        if (memberData.getWebsiteUrl() != null) {
            members.add(new MemberItemList("Website", memberData.getWebsiteUrl(), false, familyId));
        }

        // Only the code "1" shows Male; any other non-null value, including "", shows Female.
        if (memberData.getGender() != null) {
            if (memberData.getGender().equals("1")) {
                members.add(new MemberItemList("Gender", "Male", false, familyId));
            } else {
                members.add(new MemberItemList("Gender", "Female", false, familyId));
            }

        }
        // Codes "1" to "8" each map to one of eight labels; any other value, including "", still
        // adds a Blood Group row reading "-".
        if (memberData.getBloodGroup() != null) {

            switch (memberData.getBloodGroup()) {
                case "1":
                    members.add(new MemberItemList("Blood Group", "O+", false, familyId));
                    break;
                case "2":
                    members.add(new MemberItemList("Blood Group", "O-", false, familyId));
                    break;
                case "3":
                    members.add(new MemberItemList("Blood Group", "A+", false, familyId));
                    break;
                case "4":
                    members.add(new MemberItemList("Blood Group", "A-", false, familyId));
                    break;
                case "5":
                    members.add(new MemberItemList("Blood Group", "B+", false, familyId));
                    break;
                case "6":
                    members.add(new MemberItemList("Blood Group", "B-", false, familyId));
                    break;
                case "7":
                    members.add(new MemberItemList("Blood Group", "AB+", false, familyId));
                    break;
                case "8":
                    members.add(new MemberItemList("Blood Group", "AB-", false, familyId));
                    break;
                default:
                    members.add(new MemberItemList("Blood Group", "-", false, familyId));
                    break;
            }


        }

        //Add Address
        if (memberData.getHomeAddress() != null || memberData.getHomeAreaCode() != null || memberData.getHomePincode() != null || memberData.getHomeCityCode() != null || memberData.getHomeStateCode() != null) {
            // A Home Address row appears when any of the five parts is non-null. Each non-empty
            // part after the address is prefixed with a newline, and a state code equal to the
            // text "null" is skipped. Example: address "12 Park St", area "", pincode "560001",
            // city and state null give "12 Park St\n560001"; if every part is empty the row reads
            // "-".
            homeAdded1 = true;
            if (memberData.getHomeAddress() != null)
                home.append(memberData.getHomeAddress().equals("") ? "" : memberData.getHomeAddress());
            if (memberData.getHomeAreaCode() != null)
                home.append(memberData.getHomeAreaCode().equals("") ? "" : "\n" + memberData.getHomeAreaCode());
            if (memberData.getHomePincode() != null)
                home.append(memberData.getHomePincode().equals("") ? "" : "\n" + memberData.getHomePincode());
            if (memberData.getHomeCityCode() != null)
                home.append(memberData.getHomeCityCode().equals("") ? "" : "\n" + memberData.getHomeCityCode());
            if (memberData.getHomeStateCode() != null)
                home.append(memberData.getHomeStateCode().equals("") || memberData.getHomeStateCode().equals("null") ? "" : "\n" + memberData.getHomeStateCode());


            members.add(new MemberItemList("Home Address", home.toString().equals("") ? "-" : home.toString(), false, familyId));
        }

        if (memberData.getHomePhone() != null) {
            members.add(new MemberItemList("Phone (Home)", memberData.getHomePhone().equals("") ? "-" : memberData.getHomePhone(), true, familyId));
        }

        // The office address follows the same joining rules as the home address, using the office
        // buffer.
        if (memberData.getOfficeAddress() != null || memberData.getOfficeAreaCode() != null || memberData.getOfficePincode() != null || memberData.getOfficeCityCode() != null || memberData.getOfficeStateCode() != null) {
            if (memberData.getOfficeAddress() != null)
                office.append(memberData.getOfficeAddress().equals("") ? "" : memberData.getOfficeAddress());
            if (memberData.getOfficeAreaCode() != null)
                office.append(memberData.getOfficeAreaCode().equals("") ? "" : "\n" + memberData.getOfficeAreaCode());
            if (memberData.getOfficePincode() != null)
                office.append(memberData.getOfficePincode().equals("") ? "" : "\n" + memberData.getOfficePincode());
            if (memberData.getOfficeCityCode() != null)
                office.append(memberData.getOfficeCityCode().equals("") ? "" : "\n" + memberData.getOfficeCityCode());
            if (memberData.getOfficeStateCode() != null)
                office.append(memberData.getOfficeStateCode().equals("") || memberData.getOfficeStateCode().equals("null") ? "" : "\n" + memberData.getOfficeStateCode());


            members.add(new MemberItemList("Office Address", office.toString().equals("") ? "-" : office.toString(), false, familyId));

        }

        //Show businesses
        if (memberId != null && fetchRole.equals("1012")) {
            if (memberId.equals("1")) {
                members.add(new MemberItemList("Show businesses", null, false, familyId));
            }
        }


        // One full refresh once every row is in place, so the adapter redraws the list once per
        // getData call.
        adapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_members, container, false);
        listView = rootView.findViewById(R.id.details_list);
        name = rootView.findViewById(R.id.name);
        image = rootView.findViewById(R.id.image);
        header = rootView.findViewById(R.id.header);


        mdb = new DashBoard(getContext());

        members = new ArrayList<>();

        adapter = new MemberItemListAdapter(members, getContext());
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        // The RecyclerView stops sending nested scroll events to a scrolling parent.
        listView.setNestedScrollingEnabled(false);

        // These buffers must exist before getData appends address parts to them.
        home = new StringBuffer();
        office = new StringBuffer();
        inlaw = new StringBuffer();
        extra = new StringBuffer();

        // getData runs only here, after every view, the list, the adapter and the buffers above
        // are ready, since it uses all of them.
        getData();
        return rootView;
    }


}

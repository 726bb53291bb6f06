/*
 * Shows event cards in a RecyclerView and lets a family confirm who will attend. onBindViewHolder
 * builds each card's detail rows as new views inside llDetails and sets the confirm button from
 * the last confirmation date. Tapping it opens a bottom sheet whose SubmitRSVPHolder fetches the
 * family's RSVP list into the memberIds and attended lists, and the sheet's own button passes them
 * to submitRsvp. Those lists, images, already and the transport and food answers are adapter
 * fields shared by every row and sheet. Both requests send the stored token, and response code 3
 * clears the stored login and opens LoginActivity.
 */
package com.brivotra.clubapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.LoginActivity;
import com.brivotra.clubapp.events.UpdateFeed;
import com.brivotra.clubapp.fragment.SlideshowDialogFragmentRotarian;
import com.brivotra.clubapp.models.UpcomingEventData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewUpcomingEventAdapter extends RecyclerView.Adapter<NewUpcomingEventAdapter.MyViewHolder> {

    /**
     * Chooses the wallet endpoints over the normal ones for both the list fetch and the submit;
     * every bind sets it to true, so a sheet opened from a bound card uses the wallet URLs.
     */
    Boolean walletEvents;
    private Context mContext;
    /**
     * The rows to show, kept as the list object passed in; its size is the item count and the
     * adapter position indexes it directly.
     */
    private List<UpcomingEventData> upcomingEventData;
    /**
     * memberIds is filled from the RSVP list response and stays index-aligned with attended; both
     * are replaced with empty lists whenever a new holder is created.
     */
    private ArrayList<String> memIds, memberIds;
    /**
     * Reused by every row's image tap: cleared on each bind and refilled with the single tapped
     * URL before it goes to the slideshow.
     */
    private ArrayList<String> images;
    /**
     * Set when any member in the last fetched RSVP list already has an answer; the sheet then
     * shows the edit title and the confirmation note. Reset to false each time a sheet is built.
     */
    private boolean already = false;
    private AlertDialog dialog;
    private ArrayList<String> att;
    /**
     * transportion and jainFood hold the sheet's radio answers at submit time, "1" for yes and "2"
     * otherwise, and are handed to submitRsvp.
     */
    String extra = "", transportion = "", jainFood = "";
    private ArrayList<String> attended;
    /**
     * Member names from the last RSVP list, in the same order as memberIds, used as the checkbox
     * labels.
     */
    private CharSequence[] mem;
    /**
     * Written on every bind from the expiry check; being shared, it reflects whichever card was
     * bound last.
     */
    Boolean submit = true;
    /**
     * When true, every card hides its confirm button.
     */
    boolean pastEvent = false;

    /**
     * The context serves inflation, resources, Glide, dialogs and the activity casts below; it
     * must be a FragmentActivity for the image tap to open the slideshow.
     */
    public NewUpcomingEventAdapter(Context mContext, List<UpcomingEventData> upcomingEventData, Boolean pastEvent) {
        this.mContext = mContext;
        this.upcomingEventData = upcomingEventData;
        this.pastEvent = pastEvent;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.upcoming_event_card_new, parent, false);
        // Each new holder replaces the shared lists with empty ones, so contents left by an
        // earlier sheet or image tap are dropped whenever another holder is created.
        memIds = new ArrayList<>();
        att = new ArrayList<>();
        attended = new ArrayList<>();
        images = new ArrayList<>();
        memberIds = new ArrayList<>();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        UpcomingEventData item = upcomingEventData.get(position);
        // The holder may be recycled from another position, so the detail container is emptied
        // first; without this every rebind would append a second set of rows.
        images.clear();
        holder.llDetails.removeAllViews();

        if (pastEvent) {
            holder.tvSubmit.setVisibility(View.GONE);
        } else {
            holder.tvSubmit.setVisibility(View.VISIBLE);
        }

        // Only a null URL hides the image view; any other value is loaded with full disk caching.
        if (item.getImageUrl() != null) {
            Glide.with(mContext).load(item.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivImage);

            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is shared across rows, so it is rebuilt at tap time with just this
                    // item's URL and the slideshow opens at index 0.
                    images.clear();
                    images.add(item.getImageUrl());
                    Log.e("Size", images.size() + " hi");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", 0);

                    // The cast requires mContext to be a FragmentActivity; the dialog is shown
                    // under the tag "slideshow".
                    FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                    SlideshowDialogFragmentRotarian newFragment = SlideshowDialogFragmentRotarian.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(fm, "slideshow");
                }
            });
            holder.ivImage.setVisibility(View.VISIBLE);
        } else {
            holder.ivImage.setVisibility(View.GONE);
        }

        // isValid treats null, "" and "null" alike, so any of them shows a blank.
        holder.tvDate.setText(isValid(item.getEventDay()) ? item.getEventDay() : "");
        holder.tvMonth.setText(isValid(item.getEventMonth()) ? item.getEventMonth() : "");


        // Detail rows are built in code on every bind; padding values are in pixels and text sizes
        // in scaled pixels.
        TextView tvName = new TextView(mContext);
        tvName.setText(isValid(item.getName()) ? item.getName() : "");
        tvName.setTypeface(Typeface.DEFAULT_BOLD);
        tvName.setTextColor(mContext.getResources().getColor(R.color.black));
        tvName.setTextSize(16);
        tvName.setPadding(20, 20, 20, 10);

        TextView tvDescription = new TextView(mContext);
        tvDescription.setText(isValid(item.getDescription()) ? item.getDescription() : "");
        tvDescription.setTextSize(14);
        tvDescription.setLineSpacing(2, 1.2f);
        tvDescription.setLetterSpacing(0.05f);
        tvDescription.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        tvDescription.setSingleLine(false);
        tvDescription.setTextColor(mContext.getResources().getColor(R.color.black));
        tvDescription.setPadding(20, 0, 20, 10);

        // One LayoutParams with a height of 1 pixel and side margins is shared by the three grey
        // divider views.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(20, 0, 20, 0);


        View view = new View(mContext);
        view.setLayoutParams(params);
        view.setPadding(20, 0, 20, 0);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.grey));

        TextView tvLocation = new TextView(mContext);
        // Html.fromHtml renders the label in bold; without a valid location the label shows alone.
        tvLocation.setText(Html.fromHtml(isValid(item.getLocation()) ? "<b>Venue: </b>" + item.getLocation() : "<b>Venue: </b>"));
        tvLocation.setTextSize(14);
        tvLocation.setLineSpacing(2, 1.2f);
        tvLocation.setLetterSpacing(0.05f);
        tvLocation.setTextColor(mContext.getResources().getColor(R.color.black));
        tvLocation.setPadding(20, 20, 20, 20);


        View view2 = new View(mContext);
        view2.setLayoutParams(params);
        view2.setBackgroundColor(mContext.getResources().getColor(R.color.grey));


        TextView tvEventFor = new TextView(mContext);
        String eventFor = "";
        // Each audience flag is compared with equals, so these getters must return non-null
        // strings. Example: only directors and guests set to "1" builds " Directors, Guests," and
        // the trimming below gives " Directors, Guests".
        if (item.getForDirectors().equals("1"))
            eventFor = eventFor + " Directors,";
        if (item.getForMembers().equals("1"))
            eventFor = eventFor + " Members,";
        if (item.getForSpouses().equals("1"))
            eventFor = eventFor + " Spouse,";
        if (item.getForChildren().equals("1"))
            eventFor = eventFor + " Children,";
        if (item.getForGuest().equals("1"))
            eventFor = eventFor + " Guests,";

        // Drops the trailing comma of the audience list, if any
        if (!eventFor.isEmpty())
            eventFor = eventFor.substring(0, eventFor.length() - 1);

        tvEventFor.setText(Html.fromHtml("<b>Event For: </b>" + eventFor));
        tvEventFor.setTextSize(14);
        tvEventFor.setLineSpacing(2, 1.2f);
        tvEventFor.setLetterSpacing(0.05f);
        tvEventFor.setTextColor(mContext.getResources().getColor(R.color.black));
        tvEventFor.setPadding(20, 20, 20, 20);


        TextView tvHead = new TextView(mContext);
        // Invalid cost values fall back to the text 0.00; these three rows are added only when the
        // event is chargeable.
        tvHead.setText(Html.fromHtml(isValid(item.getCostPerHead()) ? "<b>Cost Per Head: </b>" + item.getCostPerHead() : "<b>Cost Per Head:</b> 0.00"));
        tvHead.setTextSize(14);
        tvHead.setLineSpacing(2, 1.2f);
        tvHead.setLetterSpacing(0.05f);
        tvHead.setTextColor(mContext.getResources().getColor(R.color.black));
        tvHead.setPadding(20, 0, 20, 20);


        TextView tvChild = new TextView(mContext);
        tvChild.setText(Html.fromHtml(isValid(item.getCostPerChild()) ? "<b>Cost Per Child: </b>" + item.getCostPerChild() : "<b>Cost Per Child:</b> 0.00"));
        tvChild.setTextSize(14);
        tvChild.setLineSpacing(2, 1.2f);
        tvChild.setLetterSpacing(0.05f);
        tvChild.setTextColor(mContext.getResources().getColor(R.color.black));
        tvChild.setPadding(20, 0, 20, 20);


        TextView tvGuest = new TextView(mContext);
        tvGuest.setText(Html.fromHtml(isValid(item.getCostPerGuest()) ? "<b>Cost Per Guest: </b>" + item.getCostPerGuest() : "<b>Cost Per Guest:</b> 0.00"));
        tvGuest.setTextSize(14);
        tvGuest.setLineSpacing(2, 1.2f);
        tvGuest.setLetterSpacing(0.05f);
        tvGuest.setTextColor(mContext.getResources().getColor(R.color.black));
        tvGuest.setPadding(20, 0, 20, 20);


        View view3 = new View(mContext);
        view3.setLayoutParams(params);
        view3.setBackgroundColor(mContext.getResources().getColor(R.color.grey));

        TextView tvTime = new TextView(mContext);
        tvTime.setText(Html.fromHtml(isValid(item.getEventTime()) ? "<b>Time: </b>" + item.getEventTime() : "<b>Time: </b>"));
        tvTime.setTextSize(14);
        tvTime.setLineSpacing(2, 1.2f);
        tvTime.setLetterSpacing(0.05f);
        tvTime.setTextColor(mContext.getResources().getColor(R.color.blue));
        tvTime.setPadding(20, 20, 20, 20);


        TextView expiryTime = new TextView(mContext);
        // The line is added whenever the expiry is non-null, so a value of "" or "null" passes
        // that check but fails isValid here, and the label appears alone.
        expiryTime.setText(Html.fromHtml(isValid(item.getExpiryDate()) ? "<b>Last Confirmation Date: </b>" + item.getExpiryDate() : "<b>Last Confirmation Date:  </b>"));
        expiryTime.setTextSize(14);
        expiryTime.setLineSpacing(2, 1.2f);
        expiryTime.setLetterSpacing(0.05f);
        expiryTime.setTextColor(mContext.getResources().getColor(R.color.black));
        expiryTime.setPadding(20, 0, 20, 20);


        // The order of these calls fixes the card layout: name, description, divider, venue,
        // divider, audience, optional costs, divider, time, optional last date.
        holder.llDetails.addView(tvName);
        holder.llDetails.addView(tvDescription);
        holder.llDetails.addView(view);
        holder.llDetails.addView(tvLocation);
        holder.llDetails.addView(view2);
        holder.llDetails.addView(tvEventFor);
        // Chargeable means exactly the string "1"; any other value leaves the cost rows out.
        if (item.getIsChargeable().equals("1")) {
            holder.llDetails.addView(tvHead);
            holder.llDetails.addView(tvChild);
            holder.llDetails.addView(tvGuest);
        }
        holder.llDetails.addView(view3);
        holder.llDetails.addView(tvTime);
        if (item.getExpiryDate() != null) {
            holder.llDetails.addView(expiryTime);
        }

        // Expiry dates must read day/month/year with slashes; anything else makes parse throw into
        // the catch below.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        try {
            // parse yields midnight at the start of the expiry day, so before(now) is already true
            // during that day; the second test compares the formatted day strings, so the button
            // closes only once that day has fully passed.
            if (isValid(item.getExpiryDate())) {
                Log.e("here", sdf.parse(item.getExpiryDate()).before(Calendar.getInstance().getTime()) + "" + !sdf.parse(item.getExpiryDate()).equals(Calendar.getInstance().getTime()));
                Log.e("here", sdf.parse(item.getExpiryDate()).before(Calendar.getInstance().getTime()) + sdf.format(sdf.parse(item.getExpiryDate())) + "   " + sdf.format(Calendar.getInstance().getTime()));
                // Confirmations stay open through the whole expiry day
                if (sdf.parse(item.getExpiryDate()).before(Calendar.getInstance().getTime()) && !sdf.format(sdf.parse(item.getExpiryDate())).equals(sdf.format(Calendar.getInstance().getTime()))) {
                    submit = false;
                    holder.tvSubmit.setText("Confirmations Closed");
                    holder.tvSubmit.setBackgroundColor(mContext.getResources().getColor(R.color.red));
                    // setOnClickListener below makes the view clickable again, so the tap handler
                    // repeats the date test to keep a closed event from opening the sheet.
                    holder.tvSubmit.setClickable(false);
                } else {
                    submit = true;
                    holder.tvSubmit.setText("Confirm");
                    holder.tvSubmit.setBackgroundColor(mContext.getResources().getColor(R.color.dark_green));
                    holder.tvSubmit.setClickable(true);

                }
            } else {
                // Without a valid expiry, confirmations are always open.
                submit = true;
                holder.tvSubmit.setText("Confirm");
                holder.tvSubmit.setBackgroundColor(mContext.getResources().getColor(R.color.dark_green));
                holder.tvSubmit.setClickable(true);
            }
        } catch (Exception e) {
            // On a parse failure the recycled button keeps the text, color and submit value from
            // its previous bind.
            e.printStackTrace();
        }

        // Re-runs the expiry test with the clock at tap time, so a card bound before its day ended
        // opens no sheet afterwards; in that case the tap does nothing.
        holder.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    if (isValid(item.getExpiryDate())) {
                        if (!sdf.parse(item.getExpiryDate()).before(Calendar.getInstance().getTime()) || sdf.format(sdf.parse(item.getExpiryDate())).equals(sdf.format(Calendar.getInstance().getTime()))) {
                            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
                            View sheetView = LayoutInflater.from(mContext).inflate(R.layout.bottomsheet_event_rsvp, null);
                            mBottomSheetDialog.setContentView(sheetView);
                            // The holder's constructor does all the work: it binds the sheet views
                            // and starts the RSVP list request, which fills the sheet when it
                            // returns; the reference itself is not used again.
                            NewUpcomingEventAdapter.SubmitRSVPHolder submitRSVPHolder = new NewUpcomingEventAdapter.SubmitRSVPHolder(sheetView, mBottomSheetDialog, item.getEventId());
                            // The sheet is shown at once, before the list response arrives.
                            mBottomSheetDialog.show();
                        }
                    } else {
                        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
                        View sheetView = LayoutInflater.from(mContext).inflate(R.layout.bottomsheet_event_rsvp, null);
                        mBottomSheetDialog.setContentView(sheetView);
                        NewUpcomingEventAdapter.SubmitRSVPHolder submitRSVPHolder = new NewUpcomingEventAdapter.SubmitRSVPHolder(sheetView, mBottomSheetDialog, item.getEventId());
                        mBottomSheetDialog.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        walletEvents = true;


    }

    /**
     * Sends the RSVP using the shared memberIds and attended lists, which are index-aligned:
     * attended[i] is "1" or "2" for memberIds[i]. extra is the guest-count text, sent as "Extra".
     */
    public void submitRsvp(final String eventId, final String familyId, String token, String extra, String transportation, String jainFood) {
        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("FamilyId", familyId);
            jsonObject.put("EventId", eventId);
            // MemberId and Attending go out as two parallel arrays that must match in length and
            // order. Example: memberIds [A, B] with attended ["1", "2"] sends A as attending and B
            // as not.
            jsonObject.put("MemberId", new JSONArray(memberIds));
            jsonObject.put("Attending", new JSONArray(attended));
            jsonObject.put("Extra", extra);
            jsonObject.put("JainFoodReq", jainFood);
            jsonObject.put("TransportationReq", transportation);
            Log.e("data-->", jsonObject.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint follows walletEvents; unboxing the Boolean requires a bind to have set it
        // before any submit.
        AndroidNetworking.put(walletEvents ? ApiUtil.BASE_SUBMIT_RSVP : ApiUtil.BASE_SUBMIT_RSVP_NORMAL)
                .setPriority(Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token)
                .addJSONObjectBody(jsonObject)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Response HERE", response.toString());
                            // The code arrives as a string field and is parsed to int; a missing
                            // or non-numeric code throws into the catch and shows the retry
                            // notice.
                            int responseCode = Integer.parseInt(response.getString("code"));

                            // 10 means success: a confirmation dialog, then an UpdateFeed event on
                            // the default EventBus so its subscribers can refresh.
                            if (responseCode == 10) {
                                Utility.dialog("Confirmation Submitted.", mContext, null);
                                EventBus.getDefault().post(new UpdateFeed());

                            } else if (responseCode == 6 || responseCode == 8 || responseCode == 1) {
                                // Codes 6, 8 and 1 show the server's description if present,
                                // otherwise a newline followed by the message, or nothing after
                                // the newline when neither is present.
                                Utility.dialog(response.has("description") ? response.getString("description") : "\n" + (response.has("message") ? response.getString("message") : ""), mContext, null);

                            } else if (responseCode == 3) {
                                // Session is no longer valid: clear the stored login and go back to the login screen
                                SharedPreferences preferences = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
                                // clear removes every key in userDetails, not just the token, and
                                // apply writes the change asynchronously.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                editor.apply();
                                // LoginActivity is started before the current screen is finished,
                                // and the cast that follows requires mContext to be an Activity.
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();

                            } else {
                                // Every other code gets the same generic notice.
                                Utility.ShowLongNotification(mContext, "Please try again later.");

                            }
                        } catch (Exception e) {
                            Utility.ShowLongNotification(mContext, "Please try again later.");
                            Log.e("Except", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network and HTTP failures end here with only a generic notice.
                        Log.e("Error HERE", "" + anError.getMessage());
                        Utility.ShowLongNotification(mContext, "Please try again later.");
                    }
                });


    }


    @Override
    public int getItemCount() {
        // Reads the backing list on every call, so it must not be null.
        return upcomingEventData.size();
    }

    /**
     * Returns false for null, "" and the literal "null", which is what org.json's getString yields
     * for a JSON null; everything else, including strings of only spaces, counts as valid.
     */
    public boolean isValid(String s) {
        if (s == null)
            return false;
        else if (s.equals("null") || s.equals(""))
            return false;
        else
            return true;
    }

    /**
     * Looks up the card's fixed views once per holder; llDetails is refilled on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvMonth, tvDate, tvSubmit;
        ImageView ivImage;
        LinearLayout llDetails;

        public MyViewHolder(View view) {
            super(view);

            ivImage = view.findViewById(R.id.iv_image);
            tvDate = view.findViewById(R.id.tv_date);
            tvMonth = view.findViewById(R.id.tv_month);
            tvSubmit = view.findViewById(R.id.tv_submit);
            llDetails = view.findViewById(R.id.ll_details);
        }
    }


    /**
     * The fields are filled by the generated binding class when ButterKnife.bind runs; they belong
     * to one bottom sheet, while the lists it fills belong to the adapter.
     */
    class SubmitRSVPHolder {
        @BindView(R.id.tv_submit)
        TextView tvSubmit;
        @BindView(R.id.tv_confirmation)
        TextView tvConfirmation;
        @BindView(R.id.ll_checkbox)
        LinearLayout llCheckbox;
        @BindView(R.id.ll_guests)
        LinearLayout llGuests;
        @BindView(R.id.et_guests)
        EditText etGuests;
        @BindView(R.id.rg_transportation)
        RadioGroup rgTransportation;
        @BindView(R.id.ll_transportation)
        LinearLayout llTransportation;
        @BindView(R.id.rg_jain_food)
        RadioGroup rgJainFood;
        @BindView(R.id.ll_jain_food)
        LinearLayout llJainFood;

        SubmitRSVPHolder(View view, final BottomSheetDialog mSheetDialog, final String eventId) {
            // Binding must come first because the response handler writes to these views; it
            // throws if the sheet layout lacks one of the ids.
            ButterKnife.bind(this, view);
            // Reset because the flag is shared and an earlier sheet may have set it.
            already = false;
            SharedPreferences preferences = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);

            // Missing keys give empty strings, which still go into the header and URL as they are.
            final String token = preferences.getString("token", "");
            final String familyId = preferences.getString("familyId", "");
            String getUrl;


            // The base is followed directly by eventId and then a familyId query parameter, e.g.
            // base + "E1" + "&familyId=F1".
            if (walletEvents)
                getUrl = ApiUtil.BASE_GET_RSVP_LIST + eventId + "&familyId=" + familyId;
            else
                getUrl = ApiUtil.BASE_GET_RSVP_LIST_NORMAL + eventId + "&familyId=" + familyId;

            Log.e("Api-->", getUrl);
            AndroidNetworking.get(getUrl)
                    .setPriority(Priority.HIGH)
                    .addHeaders("Content-Type", "application/json; charset=utf-8")
                    .addHeaders("Authorization", "Bearer " + token)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Response HERE", response.toString(2));
                                int responseCode = Integer.parseInt(response.getString("code"));

                                if (responseCode == 10) {
                                    // ForGuest, TransportationRequired, JainFoodRequired and Extra
                                    // are required: getInt or getString throws if one is absent,
                                    // and the catch shows the retry notice without filling the
                                    // sheet. The two answer fields are optional and default to
                                    // "2".
                                    int forGuest = response.getInt("ForGuest");
                                    String transportationRequired = response.getString("TransportationRequired");
                                    String jainFoodRequired = response.getString("JainFoodRequired");
                                    String alreadyGuest = response.getString("Extra");
                                    String jainFoodReq;

                                    if (response.has("JainFoodReq"))
                                        jainFoodReq = response.getString("JainFoodReq");
                                    else
                                        jainFoodReq = "2";

                                    String transportationReq;

                                    if (response.has("TransportationReq"))
                                        transportationReq = response.getString("TransportationReq");
                                    else
                                        transportationReq = "2";


                                    // Each section shows only for the value 1 or "1"; hidden
                                    // sections still have their radio groups preset below.
                                    if (forGuest == 1) {
                                        llGuests.setVisibility(View.VISIBLE);
                                    } else {
                                        llGuests.setVisibility(View.GONE);
                                    }

                                    if (transportationRequired.equals("1")) {
                                        llTransportation.setVisibility(View.VISIBLE);
                                    } else {
                                        llTransportation.setVisibility(View.GONE);
                                    }

                                    if (jainFoodRequired.equals("1")) {
                                        llJainFood.setVisibility(View.VISIBLE);
                                    } else {
                                        llJainFood.setVisibility(View.GONE);
                                    }


                                    // The guest count is prefilled only when the server sent a
                                    // valid value.
                                    if (isValid(alreadyGuest)) {
                                        etGuests.setText(alreadyGuest);
                                    }

                                    // Any value other than "1" selects No, so each group always
                                    // starts with one option checked.
                                    if (transportationReq.equals("1")) {
                                        rgTransportation.check(R.id.rb_tyes);
                                    } else {
                                        rgTransportation.check(R.id.rb_tno);
                                    }

                                    if (jainFoodReq.equals("1")) {
                                        rgJainFood.check(R.id.rb_jyes);
                                    } else {
                                        rgJainFood.check(R.id.rb_jno);
                                    }


                                    JSONArray jsonArray = response.getJSONArray("data");

                                    // Clearing first keeps names, ids and answers the same length
                                    // and order as data. Example: member A answered "1" and member
                                    // B null gives memberIds [A, B], attended ["1", "2"] and
                                    // already true.
                                    mem = new String[jsonArray.length()];
                                    attended.clear();
                                    memberIds.clear();


                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject mObject = jsonArray.getJSONObject(i);
                                        memberIds.add(i, mObject.getString("MemberId"));
                                        mem[i] = mObject.getString("Name");

                                        // "1" attending, "2" not attending or not answered yet
                                        attended.add(i, mObject.getString("Attending").equals("null") ? "2" : mObject.getString("Attending"));

                                        // Any non-null answer, even "2", marks the RSVP as already
                                        // given.
                                        if (!mObject.getString("Attending").equals("null")) {
                                            already = true;
                                        }
                                    }


                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                                    final EditText editText = new EditText(mContext);

                                    final RadioGroup radioGroup = new RadioGroup(mContext);
                                    final RadioGroup radioGroup2 = new RadioGroup(mContext);

                                    if (already) {
                                        builder.setTitle("Edit your RSVP - ");
                                    } else {
                                        builder.setTitle("Select the members attending - ");
                                    }
                                    boolean[] attendingList = new boolean[attended.size()];
                                    Log.e("size", attendingList.length + " hi");
                                    for (int i = 0; i < attendingList.length; i++) {
                                        if (attended.get(i).equals("1"))
                                            attendingList[i] = true;
                                    }

                                    // One checkbox per member; setChecked runs before the listener
                                    // is attached, so the initial check does not rewrite attended.
                                    // pos fixes the index each listener updates, keeping attended
                                    // in step with the boxes until submit.
                                    for (int i = 0; i < mem.length; i++) {
                                        CheckBox checkBox = new CheckBox(mContext);
                                        checkBox.setText(mem[i]);
                                        checkBox.setTextSize(18);
                                        if (attended.get(i).equals("1"))
                                            checkBox.setChecked(true);
                                        final int pos = i;
                                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked)
                                                    attended.set(pos, "1");
                                                else
                                                    attended.set(pos, "2");
                                            }
                                        });
                                        // Boxes are appended without clearing; each sheet inflates
                                        // a fresh layout, so they do not pile up across opens.
                                        llCheckbox.addView(checkBox);
                                    }


                                    if (already) {
                                        tvConfirmation.setVisibility(View.VISIBLE);
                                    } else {
                                        tvConfirmation.setVisibility(View.GONE);
                                    }
                                    // Reads the radio groups at tap time, so hidden sections still
                                    // send whatever was preset from the response; a group with
                                    // nothing checked sends "2".
                                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (rgTransportation.getCheckedRadioButtonId() == R.id.rb_tyes) {
                                                transportion = "1";
                                            } else {
                                                transportion = "2";
                                            }

                                            if (rgJainFood.getCheckedRadioButtonId() == R.id.rb_jyes) {
                                                jainFood = "1";
                                            } else {
                                                jainFood = "2";
                                            }
                                            // The sheet closes before the request, so the result
                                            // appears only through submitRsvp's dialogs and
                                            // notices.
                                            mSheetDialog.cancel();
                                            // The guest text is sent unchanged, empty when the
                                            // field is left blank.
                                            submitRsvp(eventId, familyId, token, etGuests.getText().toString(), transportion, jainFood);

                                        }
                                    });

                                } else if (responseCode == 6) {
                                    // Code 6 prefers message over description; if neither exists
                                    // the dialog body is empty.
                                    if (response.has("message"))
                                        Utility.dialog(response.has("message") ? response.getString("message") : "", mContext, null);
                                    else
                                        Utility.dialog(response.has("description") ? response.getString("description") : "", mContext, null);

                                } else if (responseCode == 3) {
                                    // Session is no longer valid: clear the stored login and go back to the login screen
                                    SharedPreferences preferences = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.clear();
                                    editor.apply();
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                    ((Activity) mContext).finish();
                                } else {
                                    // Any other code shows the generic notice and leaves the sheet
                                    // unfilled.
                                    Utility.ShowLongNotification(mContext, "Please try again later.");
                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                            } catch (Exception e) {
                                // Also reached when a required key or a data entry's MemberId,
                                // Name or Attending is missing.
                                Utility.ShowLongNotification(mContext, "Please try again later.");
                                Log.e("Except", e.getMessage() + ", " + e.getStackTrace()[0].getLineNumber());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Network and HTTP failures leave the sheet open but unfilled.
                            Log.e("Error HERE", "" + anError.getMessage());
                            Utility.ShowLongNotification(mContext, "Please try again later.");
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });

        }

    }

}

/*
 * Shows past events in a RecyclerView, building each card's details as views created in code and
 * offering an RSVP bottom sheet from the card. onBindViewHolder fills the card, links the image to
 * a full-screen slideshow and links the submit view to a new SubmitRSVPHolder. That holder fetches
 * the family's RSVP list, adds a checkbox per member and writes choices into adapter-level lists.
 * Its submit button passes the radio choices and guest text to submitRsvp, which sends them with a
 * PUT. The walletEvents flag, set on each bind, picks the endpoint pair for both calls, and the
 * member lists are fields shared by every card and sheet.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PastEventAdapter extends RecyclerView.Adapter<PastEventAdapter.MyViewHolder> {
    /**
     * Unboxed by SubmitRSVPHolder and submitRsvp, so at least one bind must have run before a
     * sheet opens; they use whatever the latest bind stored, whichever card that was.
     */
    Boolean walletEvents;
    /**
     * attended holds "1" or "2" per member, at the same index as the member's id in memberIds.
     */
    private ArrayList<String> memIds, att, attended;
    /**
     * Member names from the latest RSVP response, in the same order as memberIds and attended.
     */
    private CharSequence[] mem;
    private AlertDialog dialog;
    /**
     * Becomes true when any fetched member already has Attending "1"; it is reset each time a
     * sheet is opened.
     */
    private boolean already = false;
    /**
     * images carries the single URL handed to the slideshow; memberIds is rebuilt by each RSVP
     * fetch and read by submitRsvp.
     */
    private ArrayList<String> images,memberIds;
    /**
     * transportion and jainFood are overwritten with "1" or "2" on each submit click, just before
     * submitRsvp receives them.
     */
    String extra = "", transportion = "", jainFood = "";
    Boolean submit = true;

    private List<UpcomingEventData> upcomingEventData;
    private Context mContext;

    /**
     * Both the slideshow and the logout path cast mContext, so it must be a FragmentActivity,
     * which is also an Activity.
     */
    public PastEventAdapter(Context mContext, List<UpcomingEventData> upcomingEventData) {
        this.mContext = mContext;
        this.upcomingEventData = upcomingEventData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; the RecyclerView attaches
        // it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.upcoming_event_card_new, parent, false);
        // Creating any holder resets these shared list fields for the whole adapter, not only for
        // the new row.
        memIds=new ArrayList<>();
        att=new ArrayList<>();
        attended=new ArrayList<>();
        images = new ArrayList<>();
        memberIds=new ArrayList<>();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PastEventAdapter.MyViewHolder holder, final int position) {
        final UpcomingEventData item = upcomingEventData.get(position);
        // Cleared here and again in the click handler, so the list holds exactly one URL when the
        // slideshow opens.
        images.clear();
        // Holders are recycled, so views added by an earlier bind must be removed before the
        // details are rebuilt.
        holder.llDetails.removeAllViews();

        // Without an image URL the image view is hidden; with one it is shown.
        if (item.getImageUrl() != null) {
            holder.ivImage.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ivImage);

            // The listener captures this bind's item; each bind with an image sets a fresh
            // listener, so a recycled card opens its current image.
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    images.clear();
                    images.add(item.getImageUrl());
                    Log.e("Size",""+images.size()+" hi");
                    Bundle bundle = new Bundle();
                    // The list instance itself goes into the bundle, with position 0 pointing at
                    // its only URL.
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", 0);
                    // This cast requires the adapter's context to be a FragmentActivity.
                    FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                    SlideshowDialogFragmentRotarian newFragment = SlideshowDialogFragmentRotarian.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(fm, "slideshow");
                }
            });
        } else {
            holder.ivImage.setVisibility(View.GONE);
        }

        // Hidden on every bind whatever the item holds; the RSVP listener below is still attached.
        holder.tvSubmit.setVisibility(View.GONE);

        // isValid treats null, the text "null" and "" as missing, and each of them is shown as an
        // empty string.
        holder.tvDate.setText(isValid(item.getEventDay()) ? item.getEventDay() : "");
        holder.tvMonth.setText(isValid(item.getEventMonth()) ? item.getEventMonth() : "");

        //region add dynamic views
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvName = new TextView(mContext);
        tvName.setText(isValid(item.getName()) ? item.getName() : "");
        tvName.setTypeface(Typeface.DEFAULT_BOLD);
        tvName.setTextColor(mContext.getResources().getColor(R.color.black));
        tvName.setTextSize(16);
        tvName.setPadding(20, 20, 20, 10);

        TextView tvDescription = new TextView(mContext);
        // trim runs only after isValid passes, so a null description never reaches it.
        tvDescription.setText(isValid(item.getDescription()) ? item.getDescription().trim() : "");
        tvDescription.setTextSize(14);
        tvDescription.setLineSpacing(2, 1.2f);
        tvDescription.setLetterSpacing(0.05f);
        // The wrap-content params built above are given only to this view; the other views get
        // whatever defaults addView supplies.
        tvDescription.setLayoutParams(params);
        tvDescription.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // setSingleLine(false) keeps the description multi-line so long text wraps.
        tvDescription.setSingleLine(false);
        tvDescription.setTextColor(mContext.getResources().getColor(R.color.black));
        tvDescription.setPadding(20, 0, 20, 10);

        // One-pixel-high, full-width divider params shared by view0, view1 and view2; the 20px
        // side margins inset the line.
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params_view.setMargins(20, 0, 20, 0);

        View view0 = new View(mContext);
        view0.setLayoutParams(params_view);
        view0.setPadding(20, 0, 20, 0);
        view0.setBackgroundColor(mContext.getResources().getColor(R.color.grey));

        TextView tvAddress = new TextView(mContext);
        // The venue label stays even when the location is missing, unlike the cost lines, which
        // become blank.
        tvAddress.setText(Html.fromHtml(isValid(item.getLocation()) ? ("<b>Venue: </b>" + item.getLocation()) : "<b>Venue: </b>"));
        tvAddress.setTextSize(14);
        tvAddress.setLineSpacing(2, 1.2f);
        tvAddress.setLetterSpacing(0.05f);
        tvAddress.setTextColor(mContext.getResources().getColor(R.color.black));
        tvAddress.setPadding(20, 20, 20, 20);

        View view1 = new View(mContext);
        view1.setLayoutParams(params_view);
        view1.setBackgroundColor(mContext.getResources().getColor(R.color.grey));

        TextView tvEventFor = new TextView(mContext);
        // Each set flag appends a space, a name and a comma; e.g. directors and guests give "
        // Directors, Guests," (19 chars), and substring(0, 18) then yields " Directors, Guests".
        // With no flags set, Math.max keeps the end at 0, so nothing follows the label.
        String eventFor = "";
        // Only the exact string "1" counts, and equals is called on each getter's result, so none
        // of the audience flags may be null.
        if (item.getForDirectors().equals("1")) {
            eventFor += " Directors,";
        }
        if (item.getForMembers().equals("1")) {
            eventFor += " Members,";
        }
        if (item.getForSpouses().equals("1")) {
            eventFor += " Spouse,";
        }
        if (item.getForChildren().equals("1")) {
            eventFor += " Children,";
        }
        if (item.getForGuest().equals("1")) {
            eventFor += " Guests,";
        }

        // drop the trailing comma
        tvEventFor.setText(Html.fromHtml("<b>Event For: </b>" + eventFor.substring(0, Math.max(0, eventFor.length() - 1))));
        tvEventFor.setTextSize(14);
        tvEventFor.setLineSpacing(2, 1.2f);
        tvEventFor.setLetterSpacing(0.05f);
        tvEventFor.setTextColor(mContext.getResources().getColor(R.color.black));
        tvEventFor.setPadding(20, 20, 20, 20);

        TextView tvCostPerHead = new TextView(mContext);
        // A missing cost leaves the view with empty text, but it is still added, so only its
        // padding shows as blank space.
        tvCostPerHead.setText(Html.fromHtml(isValid(item.getCostPerHead()) ? "<b>Cost Per Head: </b>" + item.getCostPerHead() : ""));
        tvCostPerHead.setTextSize(14);
        tvCostPerHead.setLineSpacing(2, 1.2f);
        tvCostPerHead.setLetterSpacing(0.05f);
        tvCostPerHead.setTextColor(mContext.getResources().getColor(R.color.black));
        tvCostPerHead.setPadding(20, 0, 20, 20);

        TextView tvCosPerChild = new TextView(mContext);
        tvCosPerChild.setText(Html.fromHtml(isValid(item.getCostPerChild()) ? "<b>Cost Per Child: </b>" + item.getCostPerChild() : ""));
        tvCosPerChild.setTextSize(14);
        tvCosPerChild.setLineSpacing(2, 1.2f);
        tvCosPerChild.setLetterSpacing(0.05f);
        tvCosPerChild.setTextColor(mContext.getResources().getColor(R.color.black));
        tvCosPerChild.setPadding(20, 0, 20, 20);

        TextView tvCostPerGuest = new TextView(mContext);
        tvCostPerGuest.setText(Html.fromHtml(isValid(item.getCostPerGuest()) ? "<b>Cost Per Guest: </b>" + item.getCostPerGuest() : ""));
        tvCostPerGuest.setTextSize(14);
        tvCostPerGuest.setLineSpacing(2, 1.2f);
        tvCostPerGuest.setLetterSpacing(0.05f);
        tvCostPerGuest.setTextColor(mContext.getResources().getColor(R.color.black));
        tvCostPerGuest.setPadding(20, 0, 20, 20);

        View view2 = new View(mContext);
        view2.setLayoutParams(params_view);
        view2.setBackgroundColor(mContext.getResources().getColor(R.color.grey));

        TextView tvTime = new TextView(mContext);
        tvTime.setText(Html.fromHtml(isValid(item.getEventTime()) ? "<b>Time: </b>" + item.getEventTime() : "<b>Time: </b>"));
        tvTime.setTextSize(14);
        tvTime.setLineSpacing(2, 1.2f);
        tvTime.setLetterSpacing(0.05f);
        tvTime.setTextColor(mContext.getResources().getColor(R.color.blue));
        tvTime.setPadding(20, 20, 20, 20);

        // The order of these addView calls is the on-screen order: name, description, divider,
        // venue, divider, audience, optional costs, divider, time.
        holder.llDetails.addView(tvName);
        holder.llDetails.addView(tvDescription);
        holder.llDetails.addView(view0);
        holder.llDetails.addView(tvAddress);
        holder.llDetails.addView(view1);
        holder.llDetails.addView(tvEventFor);
        // Cost lines appear only when the chargeable flag is the string "1"; getIsChargeable must
        // not return null.
        if (item.getIsChargeable().equals("1")) {
            holder.llDetails.addView(tvCostPerHead);
            holder.llDetails.addView(tvCosPerChild);
            holder.llDetails.addView(tvCostPerGuest);
        }
        holder.llDetails.addView(view2);
        holder.llDetails.addView(tvTime);
        //endregion

        holder.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new sheet and holder are built on each click; the holder's fetch is
                // asynchronous, so the sheet is shown before its member list arrives.
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
                View sheetView = LayoutInflater.from(mContext).inflate(R.layout.bottomsheet_event_rsvp, null);
                mBottomSheetDialog.setContentView(sheetView);
                // The holder stays reachable through the listeners it registers, not through this
                // local.
                SubmitRSVPHolder submitRSVPHolder = new SubmitRSVPHolder(sheetView,mBottomSheetDialog,item.getEventId());
                mBottomSheetDialog.show();
            }
        });

        // selects the wallet RSVP endpoints for the listed ids
        if ("1018".equals("1024") || "1018".equals("1030") || "1018".equals("1") || "1018".equals("1001") ||
                "1018".equals("1002") || "1018".equals("1031") ||"1018".equals("1027")||"1018".equals("1019")||"1018".equals("1020") ){
            // Shared by all cards, so the assignment from the most recent bind decides the
            // endpoints for both the fetch and the submit.
            walletEvents = true;
        }else{
            walletEvents = false;
        }

    }

    /**
     * An inner class that reads and writes the adapter's shared lists and flags, so a second open
     * sheet overwrites the first one's member data.
     */
    class SubmitRSVPHolder{
        @BindView(R.id.ll_checkbox)
        LinearLayout llCheckbox;
        @BindView(R.id.ll_guests)
        LinearLayout llGuests;
        @BindView(R.id.et_guests)
        EditText etGuests;
        @BindView(R.id.ll_transportation)
        LinearLayout llTransportation;
        @BindView(R.id.rg_transportation)
        RadioGroup rgTransportation;
        @BindView(R.id.ll_jain_food)
        LinearLayout llJainFood;
        @BindView(R.id.rg_jain_food)
        RadioGroup rgJainFood;
        @BindView(R.id.tv_submit)
        TextView tvSubmit;


        SubmitRSVPHolder(View view,final BottomSheetDialog mBottomSheetDialog, final String eventId) {
            // Must run first, because ButterKnife fills the fields that the response handler uses;
            // a missing id throws at this point.
            ButterKnife.bind(this, view);
            // Reset before the fetch so an earlier sheet's answer does not affect this sheet's
            // title.
            already = false;

            SharedPreferences sharedPreferences = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
            // An empty token or familyId read from missing preferences is still sent, and the
            // server's code decides the outcome; for example, code 3 forces a fresh login.
            final String token = sharedPreferences.getString("token", "");
            final String familyId = sharedPreferences.getString("familyId", "");

            String api = "";
            if (walletEvents){
                // The URL is the base constant followed directly by eventId, then "&familyId=" and
                // the id, with no URL encoding.
                api = ApiUtil.BASE_GET_RSVP_LIST + eventId + "&familyId=" + familyId;
            }else{
                api = ApiUtil.BASE_GET_RSVP_LIST_NORMAL + eventId + "&familyId=" + familyId;
            }

            Log.e("Api-->", api);

            // The constructor returns at once, and the callback later updates views of a sheet
            // that may already have been closed.
            AndroidNetworking.get(api)
                    .setPriority(Priority.HIGH)
                    .addHeaders("Content-Type", "application/json; charset=utf-8")
                    .addHeaders("Authorization", "Bearer " + token)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Response HERE", response.toString(2));
                                // code arrives as a string and is parsed; a non-numeric value
                                // throws into the catch below, which shows the retry toast.
                                int code = Integer.parseInt(response.getString("code"));
                                if (code == 10) {

                                    // ForGuest, TransportationRequired, JainFoodRequired, Extra
                                    // and data are required, and a missing one throws into the
                                    // catch; the two *Req keys are optional and default to "2",
                                    // which checks the "no" buttons.
                                    int forGuest = response.getInt("ForGuest");
                                    String transportationRequired = response.getString("TransportationRequired");
                                    String jainFoodRequired = response.getString("JainFoodRequired");
                                    String savedExtra = response.getString("Extra");
                                    String jainFoodReq = response.has("JainFoodReq")?response.getString("JainFoodReq"):"2";
                                    String transportationReq = response.has("TransportationReq")?response.getString("TransportationReq"):"2";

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

                                    // A saved Extra of "null" or "" leaves the guest field as it
                                    // was inflated.
                                    if (isValid(savedExtra)){
                                        etGuests.setText(savedExtra);
                                    }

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

                                    // mem, attended and memberIds are rebuilt from data in the
                                    // same index order; e.g. an entry whose Attending is "null"
                                    // becomes "2", so its box starts unchecked.
                                    JSONArray data = response.getJSONArray("data");
                                    mem = new String[data.length()];
                                    attended.clear();
                                    memberIds.clear();
                                    for (int i = 0; i < data.length(); i++) {

                                        JSONObject object = data.getJSONObject(i);
                                        // add(i, ...) after clear simply appends in order, because
                                        // i always equals the current size.
                                        memberIds.add(i,object.getString("MemberId"));
                                        mem[i] = object.getString("Name");
                                        attended.add(i, object.getString("Attending").equals("null") ? "2" : object.getString("Attending"));
                                        if (object.getString("Attending").equals("1")) {
                                            // A single attending member is enough to switch the
                                            // title to editing mode.
                                            already = true;
                                        }
                                    }

                                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                                    final EditText input = new EditText(mContext);

                                    final RadioGroup transport = new RadioGroup(mContext);
                                    final RadioGroup jain = new RadioGroup(mContext);

                                    if (already) {
                                        mBuilder.setTitle("Edit your RSVP - ");
                                    } else {
                                        mBuilder.setTitle("Select the members attending - ");
                                    }
                                    boolean check[] = new boolean[attended.size()];
                                    Log.e("size",check.length+" hi");
                                    for (int i = 0; i < check.length; i++) {
                                        if (attended.get(i).equals("1")) {
                                            check[i] = true;
                                        }
                                    }

                                    // Each checkbox is checked before its listener is attached, so
                                    // setting the initial state does not write to attended.
                                    for (int i = 0; i < mem.length; i++) {
                                        final int pos = i;
                                        CheckBox checkBox = new CheckBox(mContext);
                                        checkBox.setText(mem[i]);
                                        checkBox.setTextSize(18);
                                        if (attended.get(i).equals("1")) {
                                            checkBox.setChecked(true);
                                        }
                                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                // Writes by index into the shared attended list, so
                                                // submitRsvp sends the toggled state: checking gives
                                                // "1", unchecking gives "2".
                                                if (isChecked) {
                                                    attended.set(pos, "1");
                                                }else{
                                                    attended.set(pos, "2");
                                                }
                                            }
                                        });

                                        llCheckbox.addView(checkBox);
                                    }

                                    // This handler is attached only after a code-10 response;
                                    // until then this code gives the sheet's submit view no
                                    // handler.
                                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Anything other than the yes button, including no
                                            // selection at all, is sent as "2".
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

                                            // The sheet closes before the PUT is sent, so results
                                            // are reported only by toast or dialog.
                                            mBottomSheetDialog.cancel();
                                            submitRsvp(eventId, familyId, token, etGuests.getText().toString(), transportion, jainFood);
                                        }
                                    });
                                } else if (code == 6) {
                                    // Code 6 shows the description, then the message if present,
                                    // in a dialog; a missing description throws into the catch.
                                    Utility.dialog(response.getString("description") + "\n"
                                                    + (response.has("message") ? (response.getString("message")) : ""),
                                            mContext, null);
                                } else if (code == 3) {
                                    // Code 3 wipes all saved user details, including the token,
                                    // then opens login and finishes the host, which requires
                                    // mContext to be an Activity.
                                    SharedPreferences.Editor editor = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit();
                                    editor.clear();
                                    editor.apply();

                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                    ((Activity) mContext).finish();
                                } else {
                                    Utility.ShowLongNotification(mContext, "Please try again later.");
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                Utility.ShowLongNotification(mContext, "Please try again later.");
                                // getStackTrace()[0] logs the line where the exception arose.
                                Log.e("Except", e.getMessage() + ", " + e.getStackTrace()[0].getLineNumber());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.e("Error HERE", "" + anError.getMessage());
                            Utility.ShowLongNotification(mContext, "Please try again later.");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Sends the RSVP using the shared memberIds and attended lists as they stand now, not copies
     * taken when the sheet opened.
     */
    public void submitRsvp(String eventId, final String familyId, String token, String extra, String transport, String jainFood) {
        // A JSONException while building is only logged, and the request still goes out with
        // whatever fields were already put.
        JSONObject json = new JSONObject();
        try {
            json.put("FamilyId", familyId);
            json.put("EventId", eventId);
            // MemberId and Attending are parallel arrays in which index i refers to the same
            // member; e.g. ["12","15"] with ["1","2"] marks only the first member as attending.
            json.put("MemberId", new JSONArray(memberIds));
            json.put("Attending", new JSONArray(attended));
            json.put("Extra", extra);
            json.put("JainFoodReq", jainFood);
            json.put("TransportationReq", transport);
            Log.e("data-->", json.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String api = "";
        // Uses the same flag as the fetch, so the submit goes to the wallet or normal endpoint,
        // whichever the last bind chose.
        if (walletEvents){
            api = ApiUtil.BASE_SUBMIT_RSVP;
        }else{
            api = ApiUtil.BASE_SUBMIT_RSVP_NORMAL;
        }

        AndroidNetworking.put(api)
                .setPriority(Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token)
                .addJSONObjectBody(json)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Response HERE", response.toString());
                            int code = Integer.parseInt(response.getString("code"));
                            if (code == 10) {
                                Utility.ShowLongNotification(mContext, "RSVP submitted.");
                                // Posts an UpdateFeed event so subscribers can refresh; nothing
                                // here changes upcomingEventData itself.
                                EventBus.getDefault().post(new UpdateFeed());
                            } else if (code == 6 || code == 8 || code == 1) {
                                // Because of how the ternary groups, a present description is
                                // shown alone; only when it is absent does the dialog show a
                                // newline followed by the message, if any.
                                Utility.dialog(response.has("description") ? response.getString("description") : "\n"
                                                + (response.has("message") ? (response.getString("message")) : ""),
                                        mContext, null);
                            } else if (code == 3) {
                                // The same logout path as the fetch: clear the preferences, open
                                // login and finish the Activity.
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit();
                                editor.clear();
                                editor.apply();

                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            } else {
                                Utility.ShowLongNotification(mContext, "Please try again later.");
                            }
                        } catch (Exception e) {
                            Utility.ShowLongNotification(mContext, "Please try again later.");
                            Log.e("Except", e.getMessage());
                        }
                    }

                    // The sheet is already closed, so a network failure is told in a toast.
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Error HERE", "" + anError.getMessage());
                        Utility.ShowLongNotification(mContext, "Please try again later.");
                    }
                });
    }

    @Override
    public int getItemCount() {
        return upcomingEventData.size();
    }

    /**
     * Returns false for null, the literal text "null" and the empty string; whitespace-only text
     * counts as valid.
     */
    public boolean isValid(String txt) {
        if (txt == null)
            return false;
        else if (txt.equals("null") || txt.equals(""))
            return false;

        return true;
    }

    /**
     * Looks up the card's five fixed views once per inflated card; onBindViewHolder reuses them
     * across rebinds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvDate, tvMonth, tvSubmit;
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
}

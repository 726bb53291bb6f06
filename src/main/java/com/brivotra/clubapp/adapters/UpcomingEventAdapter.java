/*
 * Shows upcoming events as cards and lets the signed-in family accept or decline each one through
 * the server's RSVP endpoints. Tapping In calls attending, which fetches the family's member list
 * with the saved token and familyId, fills adapter-wide lists, and opens a multi-choice chooser
 * with optional guest, transport and Jain-food inputs; its OK button passes these to submitRsvp.
 * Tapping Out asks for confirmation, then notAttending fetches the same list, marks every member
 * as not attending, and sendRsvp submits it. In all four request handlers, code 10 continues the
 * flow, code 3 clears the stored userDetails and opens LoginActivity, and other outcomes show a
 * message. The mutable fields are shared by every row, so each flow depends on its own fetch
 * having filled them before its submit reads them.
 */
package com.brivotra.clubapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.LoginActivity;
import com.brivotra.clubapp.events.UpdateFeed;
import com.brivotra.clubapp.fragment.SlideshowDialogFragmentRotarian;
import com.brivotra.clubapp.models.UpcomingEventData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingEventAdapter extends RecyclerView.Adapter<UpcomingEventAdapter.MyViewHolder> {

    /**
     * Backing list, read by position in onBindViewHolder and sized by getItemCount; the caller's
     * list reference is kept as is, so later changes to it only show after a RecyclerView notify
     * call.
     */
    private List<UpcomingEventData> upcomingEventData;
    /**
     * Used for Glide, dialogs, SharedPreferences and starting LoginActivity; it is cast to
     * FragmentActivity and to Activity below, so it must be a FragmentActivity.
     */
    private Context mContext;
    /**
     * Holds the one image URL handed to the slideshow fragment; one list serves every row, so it
     * is refilled on each tap.
     */
    private ArrayList<String> images;
    /**
     * The member chooser built by attending; kept as a field so the fetch's error paths can
     * dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Member names shown as the chooser's items, aligned by index with memberIds and attended.
     */
    private CharSequence[] mem;
    /**
     * Per-member attendance strings, "1" when checked and "2" when unchecked, updated by checkbox
     * taps and sent as the Attending array by submitRsvp.
     */
    private ArrayList<String> attended;
    private ArrayList<String> memberIds;
    /**
     * Set when any fetched member already has Attending "1"; it only chooses the chooser's title.
     */
    private boolean already = false;
    /**
     * Set to the guest count when the OK handler accepts it; submitRsvp is given the input text
     * directly, not this field.
     */
    String extra = "";
    /**
     * Set to "1" or "2" by the OK handler from the transport group, or "2" when that question is
     * disabled, and then passed to submitRsvp.
     */
    String transportion = "";
    String jainFood = "";
    /**
     * Cleared when the guest count exceeds 10 so the OK handler skips submitting; set back to true
     * at the start of each OK that reads extra inputs.
     */
    Boolean submit = true;
    /**
     * Chooses between the plain and _NORMAL endpoint constants in all four request methods; it is
     * null until the first bind and is unboxed there, so no request may start before a row has
     * been bound.
     */
    Boolean walletEvents;

    /**
     * Holds one card's views, looked up once when the card is inflated so later binds reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        AutofitTextView day, name, desc;
        Button in, out;
        RelativeLayout imageRelative;

        public MyViewHolder(View view) {
            super(view);
            imageRelative = (RelativeLayout) view.findViewById(R.id.imageRelative);
            image = (ImageView) view.findViewById(R.id.upcomingEventImage);
            day = (AutofitTextView) view.findViewById(R.id.upcomingDay);
            name = (AutofitTextView) view.findViewById(R.id.upcomingEventName);
            desc = (AutofitTextView) view.findViewById(R.id.upcomingEventDescription);
            in = (Button) view.findViewById(R.id.upcomingIn);
            out = (Button) view.findViewById(R.id.upcomingOut);
        }
    }

    /**
     * Stores the context and list only; the shared lists are created in onCreateViewHolder.
     */
    public UpcomingEventAdapter(Context mContext, List<UpcomingEventData> upcomingEventData) {
        this.mContext = mContext;
        this.upcomingEventData = upcomingEventData;
    }

    /**
     * Inflates one card and gives each of the five shared lists a fresh empty instance, so they
     * exist before any bind or click uses them.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_event_card, parent, false);
        memIds = new ArrayList<>();
        att = new ArrayList<>();
        attended = new ArrayList<>();
        images = new ArrayList<>();
        memberIds = new ArrayList<>();
        return new MyViewHolder(itemView);
    }

    /**
     * Fills a card from the event at position and wires In and Out to that event's id; the
     * listeners are replaced on every bind, so a recycled card never acts on the event it showed
     * before.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listeners below capture this row's event.
        final UpcomingEventData data = upcomingEventData.get(position);
        images.clear();
        // Image strings of 10 characters or fewer are treated as no image, and the image container
        // is hidden; otherwise it is shown.
        if (data.getImage().length() > 10) {
            holder.imageRelative.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getImage()).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilt at tap time rather than at bind time because every row shares this
                    // list and a later bind would have cleared it.
                    images.clear();
                    images.add(data.getImage());
                    Log.e("Size", images.size() + " hi");
                    Bundle bundle = new Bundle();
                    // Passed under the keys images and position; position 0 selects the single URL
                    // just added.
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", 0);

                    // Needs mContext to be a FragmentActivity; any other Context type throws
                    // ClassCastException here.
                    FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                    SlideshowDialogFragmentRotarian newFragment = SlideshowDialogFragmentRotarian.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(fm, "slideshow");
                }
            });
        } else {
            holder.imageRelative.setVisibility(View.GONE);
        }
        holder.day.setText(data.getDayy());
        holder.name.setText(data.getEventName());
        // A null or the text "null" shows as an empty description instead of the word null.
        holder.desc.setText(data.getData() != null && !data.getData().equals("null") ? data.getData() : "");
        // The buttons are hidden for an event without them and shown for every other.
        if (!data.isShowButtons()) {
            holder.in.setVisibility(View.GONE);
            holder.out.setVisibility(View.GONE);
        } else {
            holder.in.setVisibility(View.VISIBLE);
            holder.out.setVisibility(View.VISIBLE);
        }

        // Out asks for confirmation first and only Yes calls notAttending, while In goes straight
        // to the fetch.
        holder.out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Confirmation");
                builder.setMessage("Are you sure you want to decline?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirmation closes first; the decline request then runs
                        // independently of it.
                        dialog.cancel();
                        notAttending(data.getId());
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // create alert dialog
                AlertDialog alertDialog = builder.create();
                // show it
                alertDialog.show();
            }
        });

        holder.in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attending(data.getId());
            }
        });

        // Recomputed on every bind from comparisons between fixed strings, so each row gets the
        // same result; it decides which endpoints the four request methods call.
        if ("1018".equals("1024") || "1018".equals("1030") || "1018".equals("1") ||
                "1018".equals("1001") || "1018".equals("1002") || "1018".equals("1031") || "1018".equals("1027")
                || "1018".equals("1020"))
            walletEvents = true;
        else walletEvents = false;
    }

    /**
     * Fetches the family's current RSVP for eventId and shows a chooser prefilled from it. The
     * response loop fills mem, memberIds and attended at matching indexes; OK then checks the
     * extra inputs and calls submitRsvp, which serializes those same lists, so they must stay
     * unchanged between this response and OK. Network errors, unknown codes and parse failures
     * show a retry notice.
     */
    public void attending(final String eventId) {
        // Reset before the request so a previous event's RSVP cannot set this event's title.
        already = false;
        // token and familyId default to empty strings when absent, and the request is still sent
        // with those empty values.
        SharedPreferences FamilyDetails = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        final String token = FamilyDetails.getString("token", "");
        final String familyId = FamilyDetails.getString("familyId", "");
        String url = "";
        if (walletEvents)
            url = ApiUtil.BASE_GET_RSVP_LIST + eventId + "&familyId=" + familyId;
        else
            url = ApiUtil.BASE_GET_RSVP_LIST_NORMAL + eventId + "&familyId=" + familyId;
        Log.e("Api-->", url);
        AndroidNetworking.get(url)
                .setPriority(com.androidnetworking.common.Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Response HERE", response.toString(2));
                            // code arrives as a string and is parsed; a non-numeric value throws
                            // and lands in the catch's retry notice.
                            int code = Integer.parseInt(response.getString("code"));
                            if (code == 10) {
                                // getInt and getString throw when a key is missing, so a code 10
                                // response lacking ForGuest, TransportationRequired,
                                // JainFoodRequired, Extra or data ends in the catch instead of a
                                // chooser.
                                final int forGuests = response.getInt("ForGuest");
                                final String TransportationRequired = response.getString("TransportationRequired");
                                final String JainFoodRequired = response.getString("JainFoodRequired");
                                String savedExtra = response.getString("Extra");
                                // The two saved answers are optional; a missing key defaults to
                                // "2", which preselects No further down.
                                final String jainFoodReq = response.has("JainFoodReq") ? response.getString("JainFoodReq") : "2";
                                final String transportationReq = response.has("TransportationReq") ? response.getString("TransportationReq") : "2";
                                JSONArray array = response.getJSONArray("data");
                                // mem is replaced by an array sized to this response while
                                // attended and memberIds are cleared and refilled, keeping all
                                // three aligned; for example two members give indexes 0 and 1 in
                                // each.
                                mem = new String[array.length()];
                                attended.clear();
                                memberIds.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    memberIds.add(i, jsonObject.getString("MemberId"));
                                    mem[i] = jsonObject.getString("Name");
                                    // Android's org.json getString renders a JSON null as the text
                                    // "null", which is mapped to "2" here so that text is never
                                    // sent back as an attendance value.
                                    attended.add(i, jsonObject.getString("Attending").equals("null") ? "2" : jsonObject.getString("Attending"));
                                    // already reflects only the fetched state; it is settled
                                    // before the chooser opens and checkbox taps do not change it.
                                    if (jsonObject.getString("Attending").equals("1"))
                                        already = true;
                                }

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                                final EditText input = new EditText(mContext);
                                final RadioGroup radioGroup = new RadioGroup(mContext);
                                final RadioGroup radioGroup2 = new RadioGroup(mContext);
                                if (already)
                                    alertDialogBuilder.setTitle("Edit your RSVP - ");
                                else
                                    alertDialogBuilder.setTitle("Select the members attending - ");
                                // Prechecks only the members whose value is "1"; for example
                                // attended ["1", "2", "2"] checks just the first name.
                                boolean[] checkeditems = new boolean[attended.size()];
                                Log.e("size", checkeditems.length + " hi");
                                for (int i = 0; i < checkeditems.length; i++) {
                                    if (attended.get(i).equals("1"))
                                        checkeditems[i] = true;
                                }
                                // Each tap writes straight into attended at the same index, so
                                // submitRsvp sends the latest checkbox state without reading the
                                // dialog again.
                                alertDialogBuilder.setMultiChoiceItems(mem, checkeditems, new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                                        if (isChecked) {
                                            attended.set(which, "1");
                                        } else {
                                            attended.set(which, "2");
                                        }
                                    }
                                })
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The extra inputs are read only when at least one
                                                // is enabled; otherwise the RSVP goes out with Extra
                                                // "0" and both flags "2".
                                                if (forGuests == 1 || JainFoodRequired.equals("1") || TransportationRequired.equals("1")) {
                                                    submit = true;
                                                    Log.e("here", "here" + input.getText());
                                                    // An empty guest box skips the limit check and is
                                                    // sent as an empty Extra; a number is parsed and
                                                    // limited to 10, so "4" passes while "12" sets
                                                    // submit to false.
                                                    if (forGuests == 1 && !input.getText().toString().equals("")) {
                                                        if (Integer.parseInt(input.getText().toString()) <= 10)
                                                            extra = input.getText().toString();
                                                        else {
                                                            // Builder buttons close the chooser when tapped, so
                                                            // the limit message is also shown through
                                                            // Utility.dialog, and no RSVP is sent.
                                                            input.setError("Maximum 10 guests");
                                                            input.requestFocus();
                                                            Utility.dialog("Maximum 10 guests", mContext, null);
                                                            submit = false;
                                                        }
                                                    }
                                                    // Only the Yes button, id 103, yields "1"; No gives
                                                    // "2", and a disabled question always sends "2".
                                                    if (JainFoodRequired.equals("1")) {
                                                        jainFood = radioGroup2.getCheckedRadioButtonId() == 103 ? "1" : "2";
                                                    } else {
                                                        jainFood = "2";
                                                    }
                                                    if (TransportationRequired.equals("1")) {
                                                        // Same rule for transport: only the Yes button, id
                                                        // 101, yields "1".
                                                        transportion = radioGroup.getCheckedRadioButtonId() == 101 ? "1" : "2";
                                                    } else {
                                                        transportion = "2";
                                                    }
                                                    if (submit)
                                                        submitRsvp(eventId, familyId, token, input.getText().toString(), transportion, jainFood);
                                                } else {
                                                    // No extra input applies, so fixed values are sent
                                                    // with the member choices.
                                                    submitRsvp(eventId, familyId, token, "0", "2", "2");
                                                }
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                // The dialog is created before its custom view is built so the
                                // field is set; setView on the created dialog still takes effect
                                // because it is called before show.
                                dialog = alertDialogBuilder.create();
                                LinearLayout ll = new LinearLayout(mContext);
                                ll.setOrientation(LinearLayout.VERTICAL);

                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                // Margins and padding are raw pixels, so the spacing looks
                                // different across screen densities.
                                lp.setMargins(70, 10, 40, 0);
                                input.setLayoutParams(lp);
                                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                input.setLines(1);
                                input.setMaxLines(1);
                                input.setPadding(30, 30, 30, 30);
                                input.setHint("No. Of Guests (Max. 10)");
                                // Prefills the saved guest count unless the server sent an empty
                                // string or the text "null".
                                if (isValid(savedExtra))
                                    input.setText(savedExtra);
                                input.setBackground(mContext.getResources().getDrawable(R.drawable.edittext_rectange_grey));

                                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                lp1.setMargins(40, 0, 40, 0);
                                TextView guestLabel = new TextView(mContext);
                                guestLabel.setText("No. of Guests (Max 10)");
                                guestLabel.setLayoutParams(lp1);
                                guestLabel.setPadding(30, 30, 30, 30);

                                // The guest label and box are added only when guests are allowed;
                                // the box still keeps any prefilled count when left out, and that
                                // text is what submitRsvp receives as Extra when transport or Jain
                                // food is enabled.
                                if (forGuests == 1) {
                                    ll.addView(guestLabel);
                                    ll.addView(input);
                                }

                                // lp1 is the same object already set on guestLabel, so this left
                                // margin of 50 applies to guestLabel as well as to the views that
                                // follow.
                                lp1.setMargins(50, 0, 40, 0);
                                TextView transLabel = new TextView(mContext);
                                transLabel.setText("Transportation Required");
                                transLabel.setLayoutParams(lp1);
                                transLabel.setPadding(30, 30, 30, 30);

                                radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                                RadioButton radioButtonYes = new RadioButton(mContext);
                                radioButtonYes.setText("Yes");
                                // Fixed ids 101 and 102 let the OK handler recognise Yes by id;
                                // the Jain group uses 103 and 104 so the two groups never share an
                                // id.
                                radioButtonYes.setId(101);
                                radioGroup.addView(radioButtonYes);
                                RadioButton radioButtonNo = new RadioButton(mContext);
                                radioButtonNo.setText("No");
                                radioButtonNo.setId(102);
                                radioGroup.addView(radioButtonNo);
                                radioGroup.setLayoutParams(lp1);
                                radioGroup.setPadding(30, 30, 30, 30);
                                // Preselects the saved answer so the group always has one button
                                // checked; anything other than "1" selects No.
                                if (transportationReq.equals("1")) {
                                    radioGroup.check(101);
                                } else radioGroup.check(102);

                                TextView JainLabel = new TextView(mContext);
                                JainLabel.setText("Jain Food Required");
                                JainLabel.setLayoutParams(lp1);
                                JainLabel.setPadding(30, 30, 30, 30);

                                radioGroup2.setOrientation(RadioGroup.HORIZONTAL);
                                RadioButton radioButton2Yes = new RadioButton(mContext);
                                radioButton2Yes.setText("Yes");
                                radioButton2Yes.setId(103);
                                radioGroup2.addView(radioButton2Yes);
                                RadioButton radioButton2No = new RadioButton(mContext);
                                radioGroup2.addView(radioButton2No);
                                radioButton2No.setText("No");
                                radioButton2No.setId(104);
                                radioGroup2.setLayoutParams(lp1);
                                radioGroup2.setPadding(30, 30, 30, 30);
                                Log.e("here", "here" + jainFoodReq);
                                // Same prefill for Jain food: "1" checks Yes (103), any other
                                // value, including the default "2", checks No (104).
                                if (jainFoodReq.equals("1")) {
                                    radioGroup2.check(103);
                                } else radioGroup2.check(104);

                                // Both groups are always built and preselected but only attached
                                // when the server enables that question; the OK handler sends "2"
                                // for a group that was not attached.
                                if (TransportationRequired.equals("1")) {
                                    ll.addView(transLabel);
                                    ll.addView(radioGroup);
                                }

                                if (JainFoodRequired.equals("1")) {
                                    ll.addView(JainLabel);
                                    ll.addView(radioGroup2);
                                }

                                dialog.setView(ll);
                                // Outside taps and Back are both disabled, so the chooser closes
                                // only through OK or Cancel.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                dialog.show();
                            } else if (code == 6) {
                                // For code 6 the description is always followed by a newline, then
                                // the message when present; description "Closed" with no message
                                // shows "Closed\n".
                                String desc = response.getString("description") + "\n";
                                desc += response.has("message") ? response.getString("message") : "";
                                Utility.dialog(desc, mContext, null);
                            } else if (code == 3) {
                                // Code 3 removes every stored userDetails value, token included,
                                // then opens LoginActivity and finishes the current screen, which
                                // needs mContext to be an Activity.
                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.clear();
                                editor.apply();
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            } else {
                                Utility.ShowLongNotification(mContext, "Please try again later.");
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            // Any JSON or parse failure in this handler, such as a missing key,
                            // ends here; the log takes its line number from the first stack frame.
                            Utility.ShowLongNotification(mContext, "Please try again later.");
                            Log.e("Except", e.getMessage() + ", " + e.getStackTrace()[0].getLineNumber());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Error HERE", "" + anError.getMessage());
                        Utility.ShowLongNotification(mContext, "Please try again later.");
                        // dialog is null until a chooser has been created, hence the check;
                        // otherwise this dismisses the chooser left from an earlier fetch.
                        if (dialog != null)
                            dialog.dismiss();
                    }

                });
    }


    /**
     * Sends the chooser's result for eventId. MemberId and Attending come from memberIds and
     * attended, so they carry whatever attending's response and the checkbox taps left there,
     * while the remaining arguments come from the OK handler. On code 10 it shows a notice and
     * posts UpdateFeed on the default EventBus so subscribers can reload.
     */
    public void submitRsvp(String eventId, String familyId, final String token, String extra, String transportation, String jainFood) {
        JSONObject object = new JSONObject();
        try {
            object.put("FamilyId", familyId);
            object.put("EventId", eventId);
            // new JSONArray copies the list's current items, so later changes to memberIds or
            // attended do not alter this body.
            object.put("MemberId", new JSONArray(memberIds));
            object.put("Attending", new JSONArray(attended));
            object.put("Extra", extra);
            object.put("JainFoodReq", jainFood);
            object.put("TransportationReq", transportation);
            Log.e("data-->", object.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = "";
        if (walletEvents)
            api = ApiUtil.BASE_SUBMIT_RSVP;
        else api = ApiUtil.BASE_SUBMIT_RSVP_NORMAL;
        // A PUT carrying the JSON body, authorized with the same bearer token that attending read.
        AndroidNetworking.put(api)
                .setPriority(com.androidnetworking.common.Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token)
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Response HERE", response.toString());
                            int code = Integer.parseInt(response.getString("code"));
                            if (code == 10) {
                                Utility.ShowLongNotification(mContext, "RSVP submitted.");
                                EventBus.getDefault().post(new UpdateFeed());
                            } else if (code == 3) {
                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.clear();
                                editor.apply();
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            } else if (code == 6 || code == 8 || code == 1) {
                                String desc;
                                // With a description it is shown alone; otherwise a newline then
                                // the message, or just a newline when neither key exists.
                                desc = response.has("description") ? response.getString("description")
                                        : "\n" + (response.has("message") ? response.getString("message") : "");
                                Utility.dialog(desc, mContext, null);
                            } else Utility.ShowLongNotification(mContext, "Please try again later.");
                        } catch (Exception e) {
                            Utility.ShowLongNotification(mContext, "Please try again later.");
                            Log.e("Except", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Error HERE", "" + anError.getMessage());
                        Utility.ShowLongNotification(mContext, "Please try again later.");
                    }

                });
    }

    /**
     * Declines for the whole family: fetches the same member list attending uses, marks every
     * member "2", and hands off to sendRsvp. It fills memIds and att rather than memberIds and
     * attended, so a decline leaves the chooser's lists as they are.
     */
    private void notAttending(String eventId) {
        SharedPreferences FamilyDetails = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        final String token = FamilyDetails.getString("token", "");
        final String familyId = FamilyDetails.getString("familyId", "");
        String url = "";
        if (walletEvents)
            url = ApiUtil.BASE_GET_RSVP_LIST + eventId + "&familyId=" + familyId;
        else {
            url = ApiUtil.BASE_GET_RSVP_LIST_NORMAL + eventId + "&familyId=" + familyId;
            Log.e("Api not attending-->", url);
        }

        AndroidNetworking.get(url)
                .setPriority(com.androidnetworking.common.Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Response HERE", response.toString());
                            int code = Integer.parseInt(response.getString("code"));
                            if (code == 10) {
                                // Only MemberId is read from each entry and any existing
                                // attendance is replaced by "2"; three members produce att ["2",
                                // "2", "2"].
                                JSONArray array = response.getJSONArray("data");
                                memIds.clear();
                                att.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    memIds.add(jsonObject.getString("MemberId"));
                                    att.add("2");
                                }
                                // Called only once both lists are filled, since sendRsvp
                                // serializes memIds and att as they stand.
                                sendRsvp(eventId);
                            } else if (code == 6 || code == 8 || code == 1) {
                                String desc;
                                desc = response.has("description") ? response.getString("description")
                                        : "\n" + (response.has("message") ? response.getString("message") : "");
                                Utility.dialog(desc, mContext, null);
                            } else if (code == 3) {
                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.clear();
                                editor.apply();
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            } else Utility.ShowLongNotification(mContext, "Please try again later.");
                        } catch (Exception e) {
                            Utility.ShowLongNotification(mContext, "Please try again later.");
                            Log.e("Except", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Error HERE", "" + anError.getMessage());
                        Utility.ShowLongNotification(mContext, "Please try again later.");
                    }

                });
    }

    /**
     * Member ids and all-"2" attendance for a decline, filled by notAttending and read by
     * sendRsvp; kept separate from memberIds and attended.
     */
    private ArrayList<String> memIds;
    private ArrayList<String> att;

    /**
     * Submits the decline prepared by notAttending, re-reading token and familyId from
     * preferences. Unlike submitRsvp, the body sends Extra "0" and has no JainFoodReq or
     * TransportationReq keys; the response handling is the same.
     */
    private void sendRsvp(String eventId) {
        SharedPreferences FamilyDetails = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        final String token = FamilyDetails.getString("token", "");
        final String familyId = FamilyDetails.getString("familyId", "");

        JSONObject object = new JSONObject();
        try {
            object.put("EventId", eventId);
            object.put("FamilyId", familyId);
            object.put("MemberId", new JSONArray(memIds));
            object.put("Attending", new JSONArray(att));
            // Guest count fixed at "0", since a decline is sent with no guests.
            object.put("Extra", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("Obj-->", object.toString());
        String api = "";
        if (walletEvents)
            api = ApiUtil.BASE_SUBMIT_RSVP;
        else api = ApiUtil.BASE_SUBMIT_RSVP_NORMAL;
        AndroidNetworking.put(api)
                .setPriority(com.androidnetworking.common.Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token)
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Response HERE", response.toString());
                            int code = Integer.parseInt(response.getString("code"));
                            if (code == 10) {
                                Utility.ShowLongNotification(mContext, "RSVP submitted.");
                                EventBus.getDefault().post(new UpdateFeed());
                            } else if (code == 6 || code == 8 || code == 1) {
                                String desc;
                                desc = response.has("description") ? response.getString("description")
                                        : "\n" + (response.has("message") ? response.getString("message") : "");
                                Utility.dialog(desc, mContext, null);
                            } else if (code == 3) {
                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.clear();
                                editor.apply();
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            } else Utility.ShowLongNotification(mContext, "Please try again later.");
                        } catch (Exception e) {
                            Utility.ShowLongNotification(mContext, "Please try again later.");
                            Log.e("Except", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Error HERE", "" + anError.getMessage());
                        Utility.ShowLongNotification(mContext, "Please try again later.");
                    }

                });


    }

    @Override
    public int getItemCount() {
        // Counts the list as it stands now, since the adapter holds the caller's list itself.
        return upcomingEventData.size();
    }


    /**
     * Rejects the empty string and the text "null"; value must be non-null, because calling equals
     * on null throws, and here it only receives a string read through getString.
     */
    public boolean isValid(String value) {
        return !value.equals("null") && !value.equals("");
    }
}

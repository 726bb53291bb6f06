/*
 * Shows the details of every member of one family. onCreate reads a family id from the launching
 * intent, shows a blocking progress dialog and starts a background request for that family. When
 * the response arrives on the UI thread, each entry of its "data" array is parsed with Gson into a
 * MemberData and kept in memberDataList. setLabelTextData then turns each member into label/value
 * rows, which it appends to the shared members list that the RecyclerView adapter renders. The
 * member whose id is "1" also supplies the header image and the coverUrl that a tap on the header
 * opens in ZoomImageActivity.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.NewMemberDetailsAdapter;
import com.brivotra.clubapp.models.MemberData;
import com.brivotra.clubapp.models.MemberItemList;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMembersDetailsActivity extends AppCompatActivity {

    @BindView(R.id.details_list)
    RecyclerView rvDetails;
    @BindView(R.id.header)
    ImageView ivCoverImage;

    NewMemberDetailsAdapter adapter;
    /**
     * Flat list of rows for all members, shared by reference with the adapter. It is cleared and
     * refilled on each successful response, so it must stay the same instance that was handed to
     * the adapter in onCreate.
     */
    ArrayList<MemberItemList> members;
    SharedPreferences sharedPreferences;
    /**
     * onCreate replaces this initial list before building the adapter, so the adapter holds the
     * instance created in onCreate.
     */
    ArrayList<MemberData> memberDataList = new ArrayList<>();
    MemberData memberData;
    String familyId;
    ProgressDialog pd;
    /**
     * Set only from the member with id "1". It stays null when that member has neither a cover url
     * nor an image url, and then a tap on the header does nothing.
     */
    String coverUrl;
    /**
     * Per-member scratch buffers. setLabelTextData recreates all four on every call, and only home
     * and office are filled.
     */
    StringBuffer home,office,inlaw,extra;

    /**
     * Runs the family request off the UI thread and handles the result back on it. It reads the
     * enclosing activity's sharedPreferences and familyId fields, so both must be set before
     * execute() is called.
     */
    private class FetchDatas extends AsyncTask<URL,Integer,JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... urls) {
            HashMap<String,String> headerMap = new HashMap<>();
            // The token saved under "token" in the userDetails preferences is sent as a bearer
            // credential with a JSON content type.
            String token = sharedPreferences.getString("token", "");
            headerMap.put("Content-Type","application/json; charset=utf-8");
            headerMap.put("Authorization","Bearer "+token);
            // Requests the family endpoint with familyId appended to it. The returned JSONObject
            // is passed unchanged to onPostExecute.
            return new NetworkCalls().networkCall(0, ApiUtil.BASE_USER_FAMILY+familyId
                    ,null,headerMap,null,NewMembersDetailsActivity.this,null,false);
        }

        @Override
        protected void onPostExecute(JSONObject Jobject) {
            // Any exception thrown while handling the response ends in the catch below, for
            // example a null response or a missing "code" or "data" key. The catch dismisses the
            // dialog and shows a generic retry message.
            try {
                Log.e("Response",Jobject.toString());
                // Dismissed before branching, so the dialog closes for every outcome that reaches
                // this line.
                if (pd != null)
                    pd.dismiss();
                // "code" is read as a string and parsed to an int, and only the value 10 is
                // handled. Any other value leaves the lists unchanged and shows nothing to the
                // user.
                if (Integer.parseInt(Jobject.getString("code")) == 10) {
                    JSONArray jsonArray = Jobject.getJSONArray("data");
                    if (jsonArray.length()> 0) {
                        // Both lists are cleared before refilling, so a repeated fetch does not
                        // duplicate rows. members is not cleared per member, so the rows of all
                        // members pile up in response order.
                        memberDataList.clear();
                        members.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Gson gson = new Gson();
                            memberData = gson.fromJson(object.toString(), MemberData.class);
                            memberDataList.add(memberData);
                            // Appends this member's rows to members and refreshes the adapter,
                            // once for each member.
                            setLabelTextData(memberData);
                            // Only the member whose id equals "1" drives the header. With neither
                            // url, a placeholder drawable is shown and coverUrl stays unset. With
                            // only an image url, the image url is used. Otherwise the cover url
                            // wins, even when an image url is also present.
                            if (memberData.getMemberId().equals("1")) {
                                if (memberData.getCoverUrl() == null && memberData.getImageUrl() == null) {
                                    Glide.with(NewMembersDetailsActivity.this).load(R.drawable.none).into(ivCoverImage);
                                } else if (memberData.getCoverUrl() == null && memberData.getImageUrl() != null) {
                                    Glide.with(NewMembersDetailsActivity.this).load(memberData.getImageUrl()).into(ivCoverImage);
                                    coverUrl = memberData.getImageUrl();
                                } else {
                                    Glide.with(NewMembersDetailsActivity.this).load(memberData.getCoverUrl()).into(ivCoverImage);
                                    coverUrl = memberData.getCoverUrl();
                                }
                            }

                        }
                    }
                    else {
                        // Reached when "data" is an empty array. The dialog is cancelable, so back
                        // dismisses it and leaves this screen open; only the Ok button finishes
                        // the activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewMembersDetailsActivity.this);
                        builder.setMessage("Member not found!").setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Alert");
                        alertDialog.show();


                    }
                }

            }catch (Exception e) {
                Log.e("Except",e.getMessage());
                pd.dismiss();
                // The user sees one generic message whatever the cause; the exception's message
                // goes only to the log.
                Utility.dialog("Please try again later!", NewMembersDetailsActivity.this,null);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_members_details);
        // Binding must follow setContentView, because it looks up rvDetails and ivCoverImage in
        // the inflated layout.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The dialog is not cancelable, so the user waits until onPostExecute or the error path
        // dismisses it.
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails",MODE_PRIVATE);

        // The cast assumes the toolbar sits directly in an AppBarLayout. The flags make the
        // toolbar scroll away with the list and come back as soon as the user scrolls back up.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                     AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);

        rvDetails.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        members = new ArrayList<>();
        memberDataList = new ArrayList<>();
        // The adapter keeps both list references. Rows added to members later become visible
        // through notifyDataSetChanged, with no new adapter needed.
        adapter = new NewMemberDetailsAdapter(memberDataList,this,members);
        rvDetails.setAdapter(adapter);
        Log.e("he",getIntent().getStringExtra("familyId")+" hi");
        // Must be set before getData, because the background task reads familyId when it builds
        // the request URL.
        familyId = getIntent().getStringExtra("familyId");
        getData();

        ivCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the zoom screen only after member "1" has set a non-empty url.
                if (coverUrl != null && !coverUrl.equals("")) {
                    Intent intent = new Intent(NewMembersDetailsActivity.this, ZoomImageActivity.class);
                    intent.putExtra("image", coverUrl);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_family_details, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the progress dialog and then starts a new FetchDatas. An AsyncTask instance can run
     * only once, so every call needs a fresh task.
     */
    public void getData(){

        pd.show();
        sharedPreferences.getString("token", "");
        new FetchDatas().execute();
    }



    /**
     * Appends one row for each field of the member that is present. The order is fixed: personal
     * fields, preferences, home, office, then web links. A field is skipped when validateIfNull
     * rejects it. The boolean passed to each row is true for emails, phones and links and false
     * for the rest. Every row carries familyId and the member's own id.
     */
    public void setLabelTextData(MemberData member) {
        home = new StringBuffer();
        office = new StringBuffer();
        inlaw = new StringBuffer();
        extra = new StringBuffer();

        if (validateIfNull(member.getGuardian())) {
            members.add(new MemberItemList("Guardian Name", member.getGuardian().equals("") ? "-" : member.getGuardian(), false,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getDOB())) {
            members.add(new MemberItemList("Date Of Birth", member.getDOB().equals("") ? "-" : member.getDOB(), false,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getEmail())) {
            members.add(new MemberItemList("Email", member.getEmail().equals("") ? "-" : member.getEmail(), true,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getEmail1())) {
            members.add(new MemberItemList("Email1", member.getEmail1().equals("") ? "-" : member.getEmail1(), true,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getMobile())) {
            members.add(new MemberItemList("Mobile", member.getMobile().equals("") ? "-" : member.getMobile(), true,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getMobile1())) {
            members.add(new MemberItemList("Mobile 1", member.getMobile1().equals("") ? "-" : member.getMobile1(), true,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getMobile2())) {
            members.add(new MemberItemList("Mobile 2", member.getMobile2().equals("") ? "-" : member.getMobile2(), true,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getDateOfMarriage())) {
            members.add(new MemberItemList("Date Of Marriage", member.getDateOfMarriage().equals("") ? "-" : member.getDateOfMarriage(), false,familyId,member.getMemberId()));
        }

        //preferences
        if (validateIfNull(member.getFood())) {
            members.add(new MemberItemList("Food Preference", member.getFood().equals("") ? "-" : member.getFood(), false,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getReligion())) {
            // Religion is shown only when its value is not "1" and the member id parses to a
            // number below 2. For example, id "1" with religion "3" is shown, while id "2" is not.
            // A non-numeric member id throws NumberFormatException, which the caller's catch turns
            // into the retry dialog.
            if (!member.getReligion().equals("1") && Integer.parseInt(member.getMemberId())<2) {
                members.add(new MemberItemList("Religion", member.getReligion().equals("") ? "-" : member.getReligion(), false,familyId,member.getMemberId()));
            }
        }

        if (validateIfNull(member.getHobbies())) {
            members.add(new MemberItemList("Hobbies", member.getHobbies(), false,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getRecognition())) {
            members.add(new MemberItemList("Recognition", member.getRecognition(), false,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getGender())) {
            // Any present gender other than "1" is labelled Female, for example "2" or "0".
            if (member.getGender().equals("1")) {
                members.add(new MemberItemList("Gender", "Male", false,familyId,member.getMemberId()));
            }
            else {
                members.add(new MemberItemList("Gender", "Female", false,familyId,member.getMemberId()));
            }
        }

        if (validateIfNull(member.getBloodGroup())) {
            // A code outside "1" to "8" adds no blood group row.
            switch (member.getBloodGroup()){

                case "1": {
                    members.add(new MemberItemList("Blood Group", "O+", false,familyId,member.getMemberId()));
                    break;
                }

                case "2": {
                    members.add(new MemberItemList("Blood Group", "O-", false,familyId,member.getMemberId()));
                    break;
                }

                case "3": {
                    members.add(new MemberItemList("Blood Group", "A+", false,familyId,member.getMemberId()));
                    break;
                }

                case "4": {
                    members.add(new MemberItemList("Blood Group", "A-", false,familyId,member.getMemberId()));
                    break;
                }

                case "5": {
                    members.add(new MemberItemList("Blood Group", "B+", false,familyId,member.getMemberId()));
                    break;
                }

                case "6": {
                    members.add(new MemberItemList("Blood Group", "B-", false,familyId,member.getMemberId()));
                    break;
                }

                case "7": {
                    members.add(new MemberItemList("Blood Group", "AB+", false,familyId,member.getMemberId()));
                    break;
                }

                case "8": {
                    members.add(new MemberItemList("Blood Group", "AB-", false,familyId,member.getMemberId()));
                    break;
                }
            }
        }

        //home
        if ((member.getHomeAddress() !=null || member.getHomeAreaCode() != null || member.getHomePincode() != null || member.getHomeCityCode() != null ||
                member.getHomeStateCode() != null)) {

            // The enclosing check needs only one home field to be non-null. Each present part is
            // then appended, with a newline before every part except the address. For example,
            // address "12 Main St" with pincode "400001" gives "12 Main St\n400001". When the
            // address is absent, the text starts with a newline.
            if (validateIfNull(member.getHomeAddress())) {
                home.append(member.getHomeAddress().equals("") ? "" : member.getHomeAddress());
            }
            if (validateIfNull(member.getHomeAreaCode())) {
                home.append(member.getHomeAreaCode().equals("") ? "" : "\n" + member.getHomeAreaCode());
            }
            if (validateIfNull(member.getHomePincode())) {
                    home.append(member.getHomePincode().equals("") ? "" : "\n" + member.getHomePincode());
            }
            if (validateIfNull(member.getHomeCityCode())) {
                home.append(member.getHomeCityCode().equals("") ? "" : "\n" + member.getHomeCityCode());
            }
            if (validateIfNull(member.getHomeStateCode())) {
                home.append(!member.getHomeStateCode().equals("") && !member.getHomeStateCode().equals("null") ? "\n" + member.getHomeStateCode() : "");
            }
            // A row is added only when at least one part produced text.
            if (!home.toString().equals("")) {
                members.add(new MemberItemList("Home Address", home.toString().equals("") ? "-" : home.toString(), false, familyId, member.getMemberId()));
            }
        }

        if (validateIfNull(member.getHomePhone())) {
            members.add(new MemberItemList("Phone (Home)", member.getHomePhone().equals("") ? "-" : member.getHomePhone(), true,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getHomeCentrex())) {
            members.add(new MemberItemList("Phone (Home Centrex)", member.getHomeCentrex(), true,familyId,member.getMemberId()));
        }

        //office
        if (validateIfNull(member.getOccupation())) {
            members.add(new MemberItemList("Profession", member.getOccupation().equals("") ? "-" : member.getOccupation(), false,familyId,member.getMemberId()));
        }
        if (validateIfNull(member.getBusinessType())) {
            members.add(new MemberItemList("Company", member.getBusinessType().equals("") ? "-" : member.getBusinessType(), false,familyId,member.getMemberId()));
        }

        // Built the same way as the home address; the two office phone rows follow it on their own.
        if ((member.getOfficeAddress() !=null || member.getOfficeAreaCode() != null || member.getOfficePincode() != null || member.getOfficeCityCode() != null ||
                member.getOfficeStateCode() != null)) {

            if (validateIfNull(member.getOfficeAddress())) {
                office.append(member.getOfficeAddress().equals("") ? "" : member.getOfficeAddress());
            }
            if (validateIfNull(member.getOfficeAreaCode())) {
                office.append(member.getOfficeAreaCode().equals("") ? "" : "\n" + member.getOfficeAreaCode());
            }
            if (validateIfNull(member.getOfficePincode())) {
                office.append(member.getOfficePincode().equals("") ? "" : "\n" + member.getOfficePincode());
            }
            if (validateIfNull(member.getOfficeCityCode())) {
                office.append(member.getOfficeCityCode().equals("") ? "" : "\n" + member.getOfficeCityCode());
            }
            if (validateIfNull(member.getOfficeStateCode())) {
                office.append(!member.getOfficeStateCode().equals("") && !member.getOfficeStateCode().equals("null") ? "\n" + member.getOfficeStateCode() : "");
            }
            if (!office.toString().equals("")) {
                members.add(new MemberItemList("Office Address", office.toString().equals("") ? "-" : office.toString(), false, familyId, member.getMemberId()));
            }
        }

        if (validateIfNull(member.getOfficePhone())) {
            members.add(new MemberItemList("Phone 1(Office)", member.getOfficePhone().equals("") ? "-" : member.getOfficePhone(), true,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getOfficeCentrex())) {
            members.add(new MemberItemList("Phone 2(Office)", member.getOfficeCentrex().equals("") ? "-" : member.getOfficeCentrex(), true,familyId,member.getMemberId()));
        }

        //extra

        if (validateIfNull(member.getFacebookUrl())) {
            members.add(new MemberItemList("Facebook", member.getFacebookUrl().equals("") ? "-" : member.getFacebookUrl(), true,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getTwitterUrl())) {
            members.add(new MemberItemList("Twitter", member.getTwitterUrl().equals("") ? "-" : member.getTwitterUrl(), true,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getLinkedinUrl())) {
            members.add(new MemberItemList("LinkedIn", member.getLinkedinUrl(), true,familyId,member.getMemberId()));
        }

        if (validateIfNull(member.getWebsiteUrl())) {
            members.add(new MemberItemList("Website", member.getWebsiteUrl(), true,familyId,member.getMemberId()));
        }

        // Refreshes the whole list after each member, because rows were appended directly to the
        // adapter's backing list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Treats null, the literal text "null" and the empty string as missing. For example, "null"
     * returns false while " " returns true.
     */
    public boolean validateIfNull(String s) {
        if (s == null) {
            return false;
        }
        else if (s.equals("null")) {
            return false;
        }
        else if (s.equals("")) {
            return false;
        }
        return true;
    }
}

/*
 * Lets the user edit a spouse record. onCreate binds the views through ButterKnife and fills the
 * gender and blood-group spinners from lists held in Utility. It then prefills every field from
 * the ProfileData extra and opens a date picker when the date-of-birth box is tapped. The submit
 * image checks the name and a 10-character mobile number, then submitForm packs the form into the
 * shared jsonObj. Each spinner position is mapped back through genderId or bloodId before
 * SubmitForm posts the JSON with the saved bearer token. A reply with code 10 shows a notice and
 * closes the screen; a failure shows a retry message.
 */
package com.brivotra.clubapp.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.models.ProfileData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSpouse extends AppCompatActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate through EditSpouse_ViewBinding, so
     * they stay null until that call.
     */
    @BindView(R.id.input_name) EditText name;
    @BindView(R.id.input_email) EditText email;
    @BindView(R.id.input_alt_email) EditText email2;
    @BindView(R.id.input_mobile) EditText mobile;
    @BindView(R.id.input_mobile1) EditText mobile1;
    @BindView(R.id.input_mobile2) EditText mobile2;
    @BindView(R.id.input_gender) Spinner gender;
    @BindView(R.id.input_hobbies) EditText hobbies;
    @BindView(R.id.input_recognition) EditText recog;
    @BindView(R.id.bloodGroup) Spinner blood;
    @BindView(R.id.input_dob) EditText dob;
    @BindView(R.id.input_home_address) EditText address;
    @BindView(R.id.input_home_area) EditText areaCode;
    @BindView(R.id.input_home_pincode) EditText pincode;
    @BindView(R.id.input_homecitycode) EditText city;
    @BindView(R.id.input_home_statecode) EditText state;
    @BindView(R.id.input_home_number) EditText phone1;
    @BindView(R.id.input_home_centrex) EditText phone2;
    @BindView(R.id.input_occupation) EditText profession;
    @BindView(R.id.input_business) EditText businessType;

    ImageView submit;

    ProfileData data;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    /**
     * Request body, built by submitForm and read by SubmitForm.doInBackground off the UI thread.
     */
    JSONObject jsonObj;
    /**
     * Each name list feeds a spinner, and the id list at the same index is what gets sent. The two
     * lists must therefore stay the same length and order.
     */
    List<String> bloodName,bloodId,genderName,genderId;
    ArrayAdapter<String> bloodAdapter,genderAdapter;
    /**
     * Date the picker opens on. m is 1-based here and converted back to 0-based when the dialog is
     * built.
     */
    int y,m,d;
    final Calendar myCalendar = Calendar.getInstance();
    String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_spouse);
        ButterKnife.bind(this);

        /*import toolbar*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarSpouse);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");

        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        // getParcelableExtra gives null when the extra is absent. Every block guarded by data !=
        // null is then skipped, and memberId stays null.
        data = getIntent().getParcelableExtra("data");
        // With no stored date of birth, the picker opens on today, with the month shifted from
        // Calendar's 0-based value to 1-based.
        y= Calendar.getInstance().get(Calendar.YEAR);
        m= Calendar.getInstance().get(Calendar.MONTH)+1;
        d= Calendar.getInstance().get(Calendar.DATE);

        ScrollView mScrollView = (ScrollView) findViewById(R.id.editSpouse);

        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        bloodId = new ArrayList<>();
        bloodName = new ArrayList<>();

        // The lists are read from Utility only after setBlood runs. That replaces the empty lists
        // created just above.
        Utility.setBlood();
        bloodId = Utility.bloodId;
        bloodName = Utility.bloodName;

        bloodAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, bloodName);
        bloodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood.setAdapter(bloodAdapter);
        // Position 0 is the default until the prefill below overrides it.
        blood.setSelection(0);

        submit = (ImageView) findViewById(R.id.submit);

        genderId = new ArrayList<>();
        genderName = new ArrayList<>();
        Utility.setGender();
        genderId = Utility.genderId;
        genderName = Utility.genderName;

        genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, genderName);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(genderAdapter);
        gender.setSelection(0);

        if(data != null) {

            if(validateIfNull(data.getGender())) {

                // A stored gender of "1" selects the first spinner entry, and any other number
                // selects the second. A missing or "null" value keeps the first.
                if (Integer.parseInt(data.getGender()) == 1) {
                    gender.setSelection(0);
                } else {
                    gender.setSelection(1);
                }
            }else {
                gender.setSelection(0);
            }
        }

        // Dates are stored as day/month/year. For example, "07/03/1985" splits into d=7, m=3,
        // y=1985, so the picker opens on that day.
        if(data != null && validateIfNull(data.getDOB()) && !data.getDOB().equals("")){
            m= Integer.parseInt(data.getDOB().split("/")[1]);
            d= Integer.parseInt(data.getDOB().split("/")[0]);
            y= Integer.parseInt(data.getDOB().split("/")[2]);

            dob.setText(data.getDOB());
        }

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DatePickerDialog uses 0-based months, hence m-1 when opening and +1 in
                // onDateSet.
                DatePickerDialog dialog =new DatePickerDialog(EditSpouse.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month,day;

                        // Month and day are zero-padded to two digits. For example, year 1990,
                        // monthOfYear 0, day 5 becomes "05/01/1990", matching the format parsed
                        // above.
                        monthOfYear = monthOfYear+1;
                        if(monthOfYear <10){
                            month = "0"+monthOfYear;
                        }else {
                            month = monthOfYear+"";
                        }

                        if(dayOfMonth < 10){
                            day = "0"+dayOfMonth;
                        }else {
                            day = dayOfMonth+"";
                        }

                        dob.setText(day+"/"+month+"/"+year);
                    }
                },y,m-1,d);

                // The maximum is the current moment, so no future birth date can be picked.
                dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
                dialog.show();
            }
        });

        if(data != null) {

            memberId = data.getMemberId();
            name.setText(validateIfNull(data.getName()) ? data.getName():"");
            dob.setText(validateIfNull(data.getDOB()) ? data.getDOB():"");
            email.setText(validateIfNull(data.getEmail()) ? data.getEmail():"");
            email2.setText(validateIfNull(data.getEmail1()) ? data.getEmail1():"");
            mobile.setText(validateIfNull(data.getMobile()) ? data.getMobile():"");
            mobile1.setText(validateIfNull(data.getMobile1()) ? data.getMobile1():"");
            mobile2.setText(validateIfNull(data.getMobile2()) ? data.getMobile2():"");
            hobbies.setText(validateIfNull(data.getHobbies()) ? data.getHobbies():"");
            recog.setText(validateIfNull(data.getRecognition()) ? data.getRecognition():"");

            // The stored blood group number is used directly as the spinner position. For example,
            // "3" selects the fourth entry, and missing or "null" selects the first.
            blood.setSelection(validateIfNull(data.getBloodGroup()) ? Integer.parseInt(data.getBloodGroup()) : 0);

            address.setText(validateIfNull(data.getOfficeAddress()) ? data.getOfficeAddress():"");
            areaCode.setText(validateIfNull(data.getOfficeAreaCode()) ? data.getOfficeAreaCode():"");
            pincode.setText(validateIfNull(data.getOfficePincode()) ? data.getOfficePincode():"");
            city.setText(validateIfNull(data.getOfficeCityCode()) ? data.getOfficeCityCode():"");
            state.setText(validateIfNull(data.getOfficeStateCode()) ? data.getOfficeStateCode():"");
            phone1.setText(validateIfNull(data.getOfficePhone()) ? data.getOfficePhone():"");
            phone2.setText(validateIfNull(data.getOfficeCentrex()) ? data.getOfficeCentrex():"");
            profession.setText(validateIfNull(data.getOccupation()) ? data.getOccupation():"");
            businessType.setText(validateIfNull(data.getBusinessType()) ? data.getBusinessType():"");
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one error is shown at a time. An empty name is reported even when the
                // mobile number is also wrong.
                if (name.length() <= 0) {
                    name.setError("Please enter a name.");
                    requestFocus(name);
                }else if(mobile.length() != 10){
                    mobile.setError("Please enter mobile number.");
                    requestFocus(mobile);
                }

                // Both rules are re-tested here because the else-if above only reports errors and
                // does not stop the method.
                if(name.length() > 0 && mobile.length() == 10){
                    submitForm();
                }
            }
        });

    }

    public void submitForm(){

        pd.show();

        String token = sharedPreferences.getString("token","");
        // The FamilyId sent comes from the "userDetails" preferences, while MemberId comes from
        // the ProfileData extra.
        String familyId = sharedPreferences.getString("familyId","");

        jsonObj = new JSONObject();

        try {
            jsonObj.put("FamilyId",familyId);
            jsonObj.put("MemberId",memberId);
            // The selected spinner position is translated through genderId and bloodId, so the id
            // at that index is sent rather than the visible name.
            jsonObj.put("Gender",genderId.get(gender.getSelectedItemPosition()));
            jsonObj.put("Name",name.getText().toString());
            jsonObj.put("Mobile",mobile.getText().toString());
            jsonObj.put("DOB",dob.getText().toString());
            jsonObj.put("Email", email.getText().toString());
            jsonObj.put("Email1", email2.getText().toString());
            jsonObj.put("Mobile1", mobile1.getText().toString());
            jsonObj.put("Mobile2", mobile2.getText().toString());
            jsonObj.put("BloodGroup",bloodId.get(blood.getSelectedItemPosition()));
            jsonObj.put("Hobbies",hobbies.getText().toString());
            jsonObj.put("Recognition",recog.getText().toString());
            jsonObj.put("OfficeAddress",address.getText().toString());
            jsonObj.put("OfficeAreaCode",areaCode.getText().toString());
            jsonObj.put("OfficePincode",pincode.getText().toString());
            jsonObj.put("OfficeCityCode",city.getText().toString());
            jsonObj.put("OfficeStateCode",state.getText().toString());
            jsonObj.put("OfficePhone",phone1.getText().toString());
            jsonObj.put("OfficeCentrex",phone2.getText().toString());
            jsonObj.put("Occupation",profession.getText().toString());
            jsonObj.put("BusinessType",businessType.getText().toString());
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with the keys added so
            // far.
            e.printStackTrace();
        }

        new SubmitForm().execute();

    }

    private class SubmitForm extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> httpHeader = new HashMap<>();
            // A missing token yields "Bearer " with nothing after it.
            String token = sharedPreferences.getString("token", "");
            httpHeader.put("Content-Type", "application/json; charset=utf-8");
            httpHeader.put("Authorization", "Bearer " + token);

            // The result of this call is delivered to onPostExecute on the UI thread.
            return new NetworkCalls().networkCall(2, ApiUtil.BASE_ADD_SPOUSE, jsonObj, httpHeader, null, EditSpouse.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            try {

                // A null result throws here and ends up in the retry message below.
                Log.e("Response", jsonObject.toString());

                // The dialog is dismissed before parsing, so a reply whose code is not 10 leaves
                // the form open for another try.
                if(pd != null){
                    pd.dismiss();
                }

                // A non-numeric or missing "code" also falls into the catch block.
                int status = Integer.parseInt(jsonObject.getString("code"));

                if(status == 10){
                    Utility.ShowLongNotification(EditSpouse.this,"Edited successfully.");
                    finish();
                }

            } catch (Exception e) {

                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", EditSpouse.this, null);

            }
        }
    }

    /**
     * Same rule as in EditResidence: false only for null or the exact text "null".
     */
    public boolean validateIfNull(String s){
        if (s == null){
            return false;
        }

        return !s.equals("null");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back and the toolbar up arrow both close the screen without sending anything.
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The keyboard is forced visible only if the field actually took focus, so the user can
     * correct the flagged entry straight away.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}

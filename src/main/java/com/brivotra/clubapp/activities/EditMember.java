/*
 * Lets the user edit one member's profile and send the changes to the server. onCreate fills the
 * form from a ProfileData extra, wires date pickers to the two date fields, and loads the spinners
 * from parallel ID and name lists. The submit button checks the name and mobile number and then
 * calls submitForm. submitForm builds the shared jsonObj and starts SubmitForm, which posts it in
 * the background and closes the screen when the reply code is 10. The progress dialog is shown in
 * submitForm and dismissed only in SubmitForm.onPostExecute.
 */
package com.brivotra.clubapp.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMember extends AppCompatActivity {

    /**
     * Date the DOB picker opens on. m is 1-based (1–12), so the picker is given m - 1.
     */
    int y, m, d;
    /**
     * Day, month and year parsed from the stored marriage date (today when there is none).
     */
    int my, mm, md;
    /**
     * Used only by updateDobLabel.
     */
    final Calendar myCalendar = Calendar.getInstance();
    ProfileData data;
    /**
     * Request body. It is written by submitForm just before SubmitForm runs and is read from that
     * task's background thread.
     */
    JSONObject jsonObj;
    ArrayAdapter<String> maritalAdapter, genderAdapter, bloodAdapter, childrenAdapter;
    /**
     * Each spinner has an ID list and a name list kept in the same order, so a selected position
     * picks both the label shown and the ID sent.
     */
    List<String> bloodId = new ArrayList<>();
    List<String> bloodName = new ArrayList<>();
    List<String> genderId, genderName;
    List<String> maritalId = new ArrayList<>();
    List<String> maritalName = new ArrayList<>();
    List<String> childrenId = new ArrayList<>();
    List<String> childrenName = new ArrayList<>();
    /**
     * Non-cancelable. It is shown from submitForm until SubmitForm.onPostExecute dismisses it on
     * either path.
     */
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    /**
     * Taken from the ProfileData extra and sent as MemberId. It stays null when no extra was
     * passed.
     */
    String memberId;
    ImageView submit;
    @BindView(R.id.input_name)
    EditText name;
    @BindView(R.id.input_email)
    EditText email;
    @BindView(R.id.input_alt_email)
    EditText email2;
    @BindView(R.id.input_gender)
    Spinner gender;
    @BindView(R.id.input_mobile)
    EditText mobile;
    @BindView(R.id.input_mobile1)
    EditText mobile1;
    @BindView(R.id.input_mobile2)
    EditText mobile2;
    @BindView(R.id.input_dob)
    EditText dob;
    @BindView(R.id.input_hobbies)
    EditText hobbies;
    @BindView(R.id.input_recognition)
    EditText recog;
    @BindView(R.id.input_occupation)
    EditText profession;
    @BindView(R.id.input_business)
    EditText businessType;
    @BindView(R.id.maritalStatus)
    Spinner marital;
    @BindView(R.id.bloodGroup)
    Spinner blood;
    @BindView(R.id.input_dom)
    EditText dom;
    @BindView(R.id.hasChildren)
    Spinner children;
    @BindView(R.id.input_home_address)
    EditText address;
    @BindView(R.id.input_home_area)
    EditText areaCode;
    @BindView(R.id.input_home_pincode)
    EditText pincode;
    @BindView(R.id.input_homecitycode)
    EditText city;
    @BindView(R.id.input_home_statecode)
    EditText state;
    @BindView(R.id.input_home_number)
    EditText phone1;
    @BindView(R.id.input_home_centrex)
    EditText phone2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_new);
        // Must run after setContentView so that the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbarMember);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        pd = new ProgressDialog(EditMember.this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);

        ScrollView editMember = findViewById(R.id.editMember);
        // The scroll view can take focus before its children, and each touch pulls focus onto it.
        // Tapping an empty area therefore moves focus off the current EditText. Returning false
        // leaves the touch to normal handling such as scrolling.
        editMember.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        editMember.setFocusable(true);
        editMember.setFocusableInTouchMode(true);
        editMember.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        data = getIntent().getParcelableExtra("data");

        // These default to today when there is no stored DOB.
        y = Calendar.getInstance().get(Calendar.YEAR);
        m = Calendar.getInstance().get(Calendar.MONTH) + 1;
        d = Calendar.getInstance().get(Calendar.DATE);
        my = y; mm = m; md = d;

        if (data != null) {
            if (validateIfNull(data.getDOB()) && !data.getDOB().equals("")) {
                // Stored dates are dd/MM/yyyy, so "05/03/2001" gives d=5, m=3, y=2001.
                m = Integer.parseInt(data.getDOB().split("/")[1]);
                d = Integer.parseInt(data.getDOB().split("/")[0]);
                y = Integer.parseInt(data.getDOB().split("/")[2]);
                dob.setText(data.getDOB());
            }
            if (validateIfNull(data.getDateOfMarriage()) && !data.getDateOfMarriage().equals("")) {
                mm = Integer.parseInt(data.getDateOfMarriage().split("/")[1]);
                md = Integer.parseInt(data.getDateOfMarriage().split("/")[0]);
                my = Integer.parseInt(data.getDateOfMarriage().split("/")[2]);
                dom.setText(data.getDateOfMarriage());
            }
        }

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DatePickerDialog dialog = new DatePickerDialog(EditMember.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, so March arrives as 2 and becomes "03". With day 5 and
                        // year 2001 the field reads "05/03/2001", the same format that onCreate
                        // parses.
                        String month, day;

                        monthOfYear = monthOfYear + 1;
                        if (monthOfYear < 10) {
                            // gave month 01 on monthOfYear==1 because jan is 0 monthOfYear starts from 0
                            month = "0" + monthOfYear;
                        } else {
                            month = "" + monthOfYear;
                        }

                        if (dayOfMonth < 10) {
                            day = "0" + dayOfMonth;
                        } else {
                            day = "" + dayOfMonth;
                        }

                        dob.setText(day + "/" + month + "/" + year);

                    }
                }, y, m - 1, d);
                // No date later than the current moment can be picked.
                dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
                dialog.show();
            }
        });

        dom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same zero-padded dd/MM/yyyy formatting as the DOB picker, but the result goes
                // into dom.
                final DatePickerDialog dialog = new DatePickerDialog(EditMember.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        String month, day;

                        monthOfYear = monthOfYear + 1;
                        if (monthOfYear < 10) {
                            // gave month 01 on monthOfYear==1 because jan is 0 monthOfYear starts from 0
                            month = "0" + monthOfYear;
                        } else {
                            month = "" + monthOfYear;
                        }

                        if (dayOfMonth < 10) {
                            day = "0" + dayOfMonth;
                        } else {
                            day = "" + dayOfMonth;
                        }

                        dom.setText(day + "/" + month + "/" + year);

                    }
                }, my, mm - 1, md);
                dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
                dialog.show();
            }
        });

        // These empty lists are replaced just below by references to the lists Utility fills, so
        // the spinner and submitForm index Utility's own lists.
        genderId = new ArrayList<>();
        genderName = new ArrayList<>();
        Utility.setGender();
        genderId = Utility.genderId;
        genderName = Utility.genderName;

        genderAdapter = new ArrayAdapter<String>(EditMember.this, android.R.layout.simple_spinner_dropdown_item, genderName);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(genderAdapter);
        gender.setSelection(0);

        // "2" means no children and "1" means has children, in the same order as the names below.
        // Position 1 therefore sends "1".
        childrenId.add("2");
        childrenId.add("1");
        childrenName.add("No Children");
        childrenName.add("Has Children");

        Utility.setBlood();
        bloodId = Utility.bloodId;
        bloodName = Utility.bloodName;
        Utility.setMarital();
        maritalId = Utility.maritalId;
        maritalName = Utility.maritalName;

        bloodAdapter = new ArrayAdapter<String>(EditMember.this, android.R.layout.simple_spinner_dropdown_item, bloodName);
        bloodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maritalAdapter = new ArrayAdapter<String>(EditMember.this, android.R.layout.simple_spinner_dropdown_item, maritalName);
        maritalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        childrenAdapter = new ArrayAdapter<String>(EditMember.this, android.R.layout.simple_spinner_dropdown_item, childrenName);
        childrenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        blood.setAdapter(bloodAdapter);
        blood.setSelection(0);
        marital.setAdapter(maritalAdapter);
        marital.setSelection(0);
        children.setAdapter(childrenAdapter);
        children.setSelection(0);

        if (data != null) {
            // A stored gender of 1 selects position 0, and any other number selects position 1. A
            // missing value stays at position 0.
            if (validateIfNull(data.getGender())) {
                if (Integer.parseInt(data.getGender()) == 1) {
                    gender.setSelection(0);
                } else {
                    gender.setSelection(1);
                }
            } else {
                gender.setSelection(0);
            }
        }

        submit = findViewById(R.id.submit);

        Log.e("Edit Member", getIntent().getStringExtra("occupation") + "  " + getIntent().getStringExtra("business"));

        if (data != null) {
            memberId = data.getMemberId();
            // Each text field is left empty when the stored value is null or the literal string
            // "null".
            name.setText(validateIfNull(data.getName()) ? data.getName() : "");
            dob.setText(validateIfNull(data.getDOB()) ? data.getDOB() : "");
            email.setText(validateIfNull(data.getEmail()) ? data.getEmail() : "");
            email2.setText(validateIfNull(data.getEmail1()) ? data.getEmail1() : "");
            mobile.setText(validateIfNull(data.getMobile()) ? data.getMobile() : "");
            mobile1.setText(validateIfNull(data.getMobile1()) ? data.getMobile1() : "");
            mobile2.setText(validateIfNull(data.getMobile2()) ? data.getMobile2() : "");
            hobbies.setText(validateIfNull(data.getHobbies()) ? data.getHobbies() : "");
            recog.setText(validateIfNull(data.getRecognition()) ? data.getRecognition() : "");
            profession.setText(validateIfNull(data.getOccupation()) ? data.getOccupation() : "");
            businessType.setText(validateIfNull(data.getBusinessType()) ? data.getBusinessType() : "");
            // The stored blood group is used directly as the spinner position. The stored marital
            // value is shifted down by one, so 1 selects position 0.
            blood.setSelection(validateIfNull(data.getBloodGroup()) ? Integer.parseInt(data.getBloodGroup()) : 0);
            marital.setSelection(validateIfNull(data.getHasPartner()) ? Integer.parseInt(data.getHasPartner()) - 1 : 0);
            dom.setText(validateIfNull(data.getDateOfMarriage()) ? data.getDateOfMarriage() : "");
            address.setText(validateIfNull(data.getOfficeAddress()) ? data.getOfficeAddress() : "");
            areaCode.setText(validateIfNull(data.getOfficeAreaCode()) ? data.getOfficeAreaCode() : "");
            pincode.setText(validateIfNull(data.getOfficePincode()) ? data.getOfficePincode() : "");
            city.setText(validateIfNull(data.getOfficeCityCode()) ? data.getOfficeCityCode() : "");
            state.setText(validateIfNull(data.getOfficeStateCode()) ? data.getOfficeStateCode() : "");
            phone1.setText(validateIfNull(data.getOfficePhone()) ? data.getOfficePhone() : "");
            phone2.setText(validateIfNull(data.getOfficeCentrex()) ? data.getOfficeCentrex() : "");
            // A missing value counts as "0", so only a stored 1 selects "Has Children".
            if (Integer.parseInt(validateIfNull(data.getHasChildren()) ? data.getHasChildren() : "0") == 1) {
                children.setSelection(1);
            } else {
                children.setSelection(0);
            }
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing field gets an error and focus. With an empty name, the
                // mobile number is not flagged until the name is filled.
                if (name.length() <= 0) {
                    name.setError("Please enter a name.");
                    requestFocus(name);
                }else if (!(mobile.length() == 10)) {
                    mobile.setError("Please enter mobile number.");
                    requestFocus(mobile);
                }
                // Checked again separately so the form is submitted only when the name is
                // non-empty and the mobile number has exactly 10 characters. A 9-digit number
                // stops submission.
                if (name.length() > 0 && mobile.length() == 10) {
                    submitForm();
                }
            }
        });
    }

    private void updateDobLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dob.setText(sdf.format(myCalendar.getTime()));
    }

    public void submitForm() {
        pd.show();

        sharedPreferences.getString("token", "");
        // Defaults to an empty string if no familyId is stored.
        final String familyId = sharedPreferences.getString("familyId", "");

        jsonObj = new JSONObject();

        try {
            jsonObj.put("FamilyId", familyId);
            jsonObj.put("MemberId", memberId);
            // RequestType is always sent as 1 from this screen.
            jsonObj.put("RequestType", 1);
            // The spinner position is mapped back to the ID in the parallel list. Position 0 sends
            // genderId.get(0).
            jsonObj.put("Gender", genderId.get(gender.getSelectedItemPosition()));
            jsonObj.put("Name", name.getText().toString());
            jsonObj.put("Mobile", mobile.getText().toString());
            jsonObj.put("DOB", dob.getText().toString());
            jsonObj.put("Email", email.getText().toString());
            jsonObj.put("Email1", email2.getText().toString());
            jsonObj.put("Mobile1", mobile1.getText().toString());
            jsonObj.put("Mobile2", mobile2.getText().toString());

            jsonObj.put("BloodGroup", bloodId.get(blood.getSelectedItemPosition()));
            jsonObj.put("Hobbies", hobbies.getText().toString());
            jsonObj.put("Recognition", recog.getText().toString());
            jsonObj.put("Occupation", profession.getText().toString());
            jsonObj.put("BusinessType", businessType.getText().toString());
            jsonObj.put("HasPartner", maritalId.get(marital.getSelectedItemPosition()));
            jsonObj.put("DateOfMarriage", dom.getText().toString());
            jsonObj.put("HasChildren", childrenId.get(children.getSelectedItemPosition()));
            jsonObj.put("OfficeAddress", address.getText().toString());
            jsonObj.put("OfficeAreaCode", areaCode.getText().toString());
            jsonObj.put("OfficePincode", pincode.getText().toString());
            jsonObj.put("OfficeCityCode", city.getText().toString());
            jsonObj.put("OfficeStateCode", state.getText().toString());
            jsonObj.put("OfficePhone", phone1.getText().toString());
            jsonObj.put("OfficeCentrex", phone2.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The task reads jsonObj, so the body must be fully built before execute.
        new SubmitForm().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns false for null or the text "null", and true for anything else, including an empty
     * string.
     */
    public boolean validateIfNull(String str) {
        if (str == null)
            return false;
        else if (str.equals("null"))
            return false;
        else
            return true;
    }

    /**
     * Posts jsonObj with a bearer token and reports the result on the UI thread.
     */
    private class SubmitForm extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... urls) {
            NetworkCalls networkCalls = new NetworkCalls();
            String URL = ApiUtil.BASE_EDIT_MEMBER;
            HashMap<String, String> headers = new HashMap<>();

            // Read on the background thread, with an empty string as the default when none is
            // stored.
            String token = sharedPreferences.getString("token", "");

            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);

            // Blocks this background thread until the reply arrives. The returned JSON is handed
            // to onPostExecute.
            return networkCalls.networkCall(2, URL, jsonObj, headers, null, EditMember.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            try {
                // A null response makes this call throw. The catch branch then dismisses the
                // dialog and shows the retry message.
                Log.e("Response", response.toString());
                if (pd != null) {
                    pd.dismiss();
                }

                // Only code 10 shows the success notice and closes the screen. Any other code just
                // dismisses the dialog and leaves the form open without a message.
                if (Integer.parseInt(response.getString("code")) == 10) {
                    Utility.ShowLongNotification(EditMember.this, "Edited successfully.");
                    finish();
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", EditMember.this, null);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes the screen without saving.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestFocus(View view) {
        // The soft keyboard is forced to show only when the view actually takes focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}

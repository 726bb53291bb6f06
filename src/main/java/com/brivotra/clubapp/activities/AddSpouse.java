/*
 * Shows a longer form for adding a spouse to the family stored in the "userDetails" preferences,
 * and posts it to the add-spouse endpoint. ButterKnife.bind fills the annotated view fields. After
 * that, onCreate sets up the toolbar, the progress dialog, the blood-group and gender spinners and
 * the birth-date picker. The submit button requires a name and a mobile number of exactly 10
 * characters. submitForm then copies the fields into the jsonObj body and starts SubmitForm, which
 * sends it with a bearer token off the main thread. Code 10 in the reply shows a notice and closes
 * the screen.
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

public class AddSpouse extends AppCompatActivity {

    /**
     * Each annotated field is set by AddSpouse_ViewBinding from the view with the given id when
     * ButterKnife.bind runs. Before that call these fields are null.
     */
    @BindView(R.id.input_name)
    EditText name;
    @BindView(R.id.input_email)
    EditText email;
    @BindView(R.id.input_alt_email)
    EditText email2;
    @BindView(R.id.input_mobile)
    EditText mobile;
    @BindView(R.id.input_mobile1)
    EditText mobile1;
    @BindView(R.id.input_mobile2)
            EditText mobile2;
    @BindView(R.id.input_gender)
            Spinner gender;
    @BindView(R.id.input_hobbies)
            EditText hobbies;
    @BindView(R.id.input_recognition)
            EditText recog;
    @BindView(R.id.bloodGroup)
            Spinner blood;
    @BindView(R.id.input_dob)
            EditText dob;

    @BindView(R.id.input_home_address) EditText address;
    @BindView(R.id.input_home_area) EditText areaCode;
    @BindView(R.id.input_home_pincode) EditText pincode;
    @BindView(R.id.input_homecitycode) EditText city;
    @BindView(R.id.input_home_statecode) EditText state;
    @BindView(R.id.input_home_number) EditText phone1;
    @BindView(R.id.input_home_centrex) EditText phone2;
    @BindView(R.id.input_occupation) EditText profession;
    @BindView(R.id.input_business) EditText businessType;
    /**
     * Not annotated, so onCreate looks it up by hand.
     */
    ImageView submit;
    ProgressDialog pd;
    List<String> genderId,genderName;
    ArrayAdapter<String> genderAdapter,bloodAdapter;
    /**
     * Parallel to bloodName. The spinner shows bloodName, and submitForm sends the bloodId entry
     * at the selected position, so both lists must share one order.
     */
    List<String> bloodId,bloodName;
    /**
     * Request body written by submitForm and read by SubmitForm.doInBackground, so it must be
     * filled before the task starts.
     */
    JSONObject jsonObj;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_spouse);
        // Must follow setContentView, because binding searches the inflated layout. A missing or
        // wrongly typed view makes the binding throw.
        ButterKnife.bind(this);

        Toolbar mToolBar = findViewById(R.id.toolbarSpouse);
        setSupportActionBar(mToolBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        pd = new ProgressDialog(this);
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it on success, on
        // another code, or on an exception.
        pd.setCancelable(false);
        pd.setMessage("Please wait...");

        sharedPreferences = getSharedPreferences("userDetails",MODE_PRIVATE);


        ScrollView scrollView = (ScrollView) findViewById(R.id.addSpouse);
        // The scroll view takes focus before its children and requests it on each touch, so
        // tapping outside a field clears field focus. Returning false keeps scrolling working.
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });


        bloodId = new ArrayList<>();
        bloodName = new ArrayList<>();

        // setBlood fills Utility's static blood lists, which this screen then reads.
        Utility.setBlood();
        bloodId = Utility.bloodId;
        bloodName = Utility.bloodName;
        bloodAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, bloodName);
        bloodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood.setAdapter(bloodAdapter);
        // Preselects the first blood group, so a value is always sent.
        blood.setSelection(0);



        submit = (ImageView)findViewById(R.id.submit);

        genderId = new ArrayList<>();
        genderName = new ArrayList<>();

        // Same shared-list setup as blood: genderId and genderName must line up by position.
        Utility.setGender();
        genderId = Utility.genderId;
        genderName = Utility.genderName;
        genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, genderName);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(genderAdapter);
        gender.setSelection(0);

        submit = (ImageView)findViewById(R.id.submit);

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DatePickerDialog dialog = new DatePickerDialog(AddSpouse.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Months from DatePicker start at zero. For example, day 9 with month
                        // index 10 becomes "09/11/" followed by the year.
                        month = month + 1;
                        String selectedMonth = month < 10 ? "0" + month : "" + month;
                        String selectedDate = day < 10 ? "0" + day : "" + day;
                        dob.setText(selectedDate + "/" + selectedMonth + "/" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // Limits the picker to the current moment, so future birth dates can't be picked.
                dialog.getDatePicker().setMaxDate(java.util.Calendar.getInstance().getTime().getTime());
                dialog.show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Errors show one at a time. With an empty name only the name error appears, even
                // if the mobile is also wrong.
                if (name.length() <= 0) {
                    name.setError("Please enter a name.");
                    requestFocus(name);
                }
                else if(mobile.length()!=10)
                {
                    // Checks length only: an empty, 9-character or 11-character entry is rejected,
                    // and any 10 characters pass.
                    mobile.setError("Please enter mobile number.");
                    requestFocus(mobile);
                }
                // Submits only when both checks hold, since the else-if above reports at most one
                // error per tap.
                if(name.length()>0 && mobile.length() == 10)
                    submitForm();
            }
        });
    }

    public void submitForm()
    {
        pd.show();
        String token = sharedPreferences.getString("token","");
        String familyId = sharedPreferences.getString("familyId","");

        jsonObj = new JSONObject();
        try {
            jsonObj.put("FamilyId",familyId);
            // Sends the id at the selected spinner position rather than the visible label.
            jsonObj.put("Gender",genderId.get(gender.getSelectedItemPosition()));
            jsonObj.put("Name",name.getText().toString());
            jsonObj.put("Mobile",mobile.getText().toString());
            jsonObj.put("DOB",dob.getText().toString());
            jsonObj.put("Email",email.getText().toString());
            jsonObj.put("Email1",email2.getText().toString());
            jsonObj.put("Mobile1",mobile1.getText().toString());
            jsonObj.put("Mobile2",mobile2.getText().toString());
            // Same position lookup for the blood group.
            jsonObj.put("BloodGroup",bloodId.get(blood.getSelectedItemPosition()));
            jsonObj.put("Hobbies",hobbies.getText().toString());
            jsonObj.put("Recognition",recog.getText().toString());
            // The bound view ids carry "home" names, but their values are sent under the Office
            // keys.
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
            e.printStackTrace();
        }
        // Started after jsonObj is complete, because the task reads that field.
        new SubmitForm().execute();
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {

                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            // Applied only when the view accepted focus, keeping the keyboard open for the field
            // that needs correcting.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private class SubmitForm extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected  JSONObject doInBackground(URL... params) {
            HashMap<String, String> mapHttpHeader = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            mapHttpHeader.put("Content-Type", "application/json; charset=utf-8");
            mapHttpHeader.put("Authorization", "Bearer " + token);
            // The first and last arguments are passed as they stand. The returned object, possibly
            // null, is passed to onPostExecute.
            return new NetworkCalls().networkCall(1, ApiUtil.BASE_ADD_SPOUSE, jsonObj, mapHttpHeader, null,
                    AddSpouse.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObj) {
            try {
                // The parameter shadows the jsonObj field. A null reply throws here and goes to
                // the catch.
                Log.e("Response",jsonObj.toString());

                if (pd!=null)
                    pd.dismiss();


                // Only code 10 closes the screen. Another numeric code leaves the form open
                // without a message. A missing or non-numeric code throws into the catch, which
                // shows the retry dialog.
                if(Integer.parseInt(jsonObj.getString("code")) == 10)
                {
                    Utility.ShowLongNotification(AddSpouse.this,"Added successfully.");
                    finish();
                }
            }
            catch (Exception e)
            {
                Log.e("Except",e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!",AddSpouse.this,null);
            }
        }
    }
}

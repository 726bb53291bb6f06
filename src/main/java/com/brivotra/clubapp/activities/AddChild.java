/*
 * Shows a form for adding a child to the family stored in the "userDetails" preferences, and posts
 * it to the add-child endpoint. onCreate sets up the toolbar, a progress dialog, the gender
 * spinner and a date picker for the birth date. The submit button checks that a name is present
 * and then calls submitForm. submitForm fills the jsonObj field with the request body and starts
 * SubmitForm, which sends it with a bearer token off the main thread. onPostExecute closes the
 * screen only when the reply's code is 10.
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

public class AddChild extends AppCompatActivity {
    EditText name,email,mobile,dob;
    Spinner gender;
    ImageView submit;
    ProgressDialog pd;
    List<String> genderId,genderName;
    ArrayAdapter<String> genderAdapter;
    /**
     * Request body shared between submitForm, which builds it, and SubmitForm.doInBackground,
     * which sends it. It is rebuilt on each submit.
     */
    JSONObject jsonObj;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child);

        Toolbar mToolBar = findViewById(R.id.toolbarChild);
        setSupportActionBar(mToolBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        pd = new ProgressDialog(this);
        // Not cancelable, so the user can't dismiss it while the request runs. onPostExecute
        // dismisses it whether the reply succeeds, carries another code or throws.
        pd.setCancelable(false);
        pd.setMessage("Please wait...");

        sharedPreferences = getSharedPreferences("userDetails",MODE_PRIVATE);

        ScrollView scrollView = (ScrollView) findViewById(R.id.addChild);
        // The scroll view takes focus before its children and grabs it on every touch, so tapping
        // empty space takes focus off the text fields. Returning false lets the touch go on to
        // normal scrolling.
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        dob = (EditText) findViewById(R.id.input_dob);
        name = (EditText) findViewById(R.id.input_name);
        email = (EditText) findViewById(R.id.input_email);
        mobile = (EditText) findViewById(R.id.input_mobile);
        gender = (Spinner) findViewById(R.id.input_gender);

        genderId = new ArrayList<>();
        genderName = new ArrayList<>();

        // setGender fills Utility's static lists, which are then shared here. genderName feeds the
        // spinner and genderId is indexed by the same position in submitForm, so the two lists
        // must stay in the same order.
        Utility.setGender();
        genderId = Utility.genderId;
        genderName = Utility.genderName;
        genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, genderName);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(genderAdapter);
        // Preselects the first entry, so a gender is chosen even if the user never opens the
        // spinner.
        gender.setSelection(0);

        submit = (ImageView)findViewById(R.id.submit);

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DatePickerDialog dialog = new DatePickerDialog(AddChild.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months start at zero, so they are shifted before formatting.
                        // For example, day 5 with month index 2 becomes "05/03/" followed by the
                        // year.
                        month = month + 1;
                        String selectedMonth = month < 10 ? "0" + month : "" + month;
                        String selectedDate = day < 10 ? "0" + day : "" + day;
                        dob.setText(selectedDate + "/" + selectedMonth + "/" + year);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment, so a birth date in the future can't be
                // chosen.
                dialog.getDatePicker().setMaxDate(java.util.Calendar.getInstance().getTime().getTime());
                dialog.show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (name.length() <= 0) {
                    name.setError("Please enter a name.");
                    requestFocus(name);
                }
                // Only a non-empty name is required; all other fields may be sent blank.
                if(name.length()>0)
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
            // Sends the id at the spinner's position, not the label shown to the user.
            jsonObj.put("Gender",genderId.get(gender.getSelectedItemPosition()));
            jsonObj.put("Name",name.getText().toString());
            jsonObj.put("Mobile",mobile.getText().toString());
            jsonObj.put("DOB",dob.getText().toString());
            jsonObj.put("Email",email.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Must run after jsonObj is filled above, because the task reads the field from the
        // background thread.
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
            // Runs only if the view accepted focus, so the keyboard is raised just when the field
            // can take input.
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
            // The first and last arguments are passed as they stand. The result, which may be
            // null, goes to onPostExecute.
            return new NetworkCalls().networkCall(1, ApiUtil.BASE_ADD_CHILD, jsonObj, mapHttpHeader, null,
                    AddChild.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObj) {
            try {
                // A null response throws here and falls into the catch, which shows the retry
                // dialog.
                Log.e("Response",jsonObj.toString());

                if (pd!=null)
                    pd.dismiss();


                // Only code 10 counts as success. Any other numeric code dismisses the dialog and
                // leaves the form open with no message. A missing or non-numeric code throws and
                // goes to the catch.
                if(Integer.parseInt(jsonObj.getString("code")) == 10)
                {
                    Utility.ShowLongNotification(AddChild.this,"Added successfully.");
                    finish();
                }
            }
            catch (Exception e)
            {
                Log.e("Except",e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!",AddChild.this,null);
            }
        }
    }
}

/*
 * Edits or deletes one child member whose current values arrive as a ProfileData parcel under the
 * "data" extra. onCreate binds the views through ButterKnife, fills the gender spinner from
 * Utility's lists, prefills the fields, and seeds a date picker with the stored birth date or
 * today. Submit and delete each rebuild the shared jsonObj field, then start a background task
 * that sends it with the stored token. A response code of 10 closes the screen.
 */
package com.brivotra.clubapp.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

public class EditChild extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate sets these fields through EditChild_ViewBinding, so they stay
     * null until that call.
     */
    @BindView(R.id.input_name)
    EditText name;
    @BindView(R.id.input_email)
    EditText email;
    @BindView(R.id.input_dob)
    EditText dob;
    @BindView(R.id.input_mobile)
    EditText mobile;

    @BindView(R.id.input_gender)
    Spinner gender;

    ImageView submit, delete;

    ProfileData data;

    ProgressDialog pd;
    SharedPreferences sharedPreferences;

    JSONObject jsonObj;
    /**
     * genderId and genderName are parallel lists: the spinner shows genderName, and submitForm
     * sends the genderId at the same position.
     */
    List<String> genderId;
    List<String> genderName;
    ArrayAdapter<String> genderAdapter;

    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Taken from the parcel and sent by both requests to identify the child; it stays null when no
     * parcel was passed.
     */
    String memberId;
    String familyId;
    /**
     * The date the picker opens on, with m kept 1-based like the stored text.
     */
    int d, m, y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_child);
        // Must run after setContentView, because it looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbarChild);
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
        ScrollView layout = findViewById(R.id.editChild);
        layout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.setOnTouchListener((view, motionEvent) -> {
            view.requestFocusFromTouch();
            return false;
        });

        genderId = new ArrayList<>();
        genderName = new ArrayList<>();
        // setGender fills Utility's static lists, and the two fields then point at those same
        // lists, replacing the empty ones made just above.
        Utility.setGender();
        genderId = Utility.genderId;
        genderName = Utility.genderName;
        genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, genderName);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(genderAdapter);
        gender.setSelection(0);

        submit = findViewById(R.id.submit);
        delete = findViewById(R.id.delete);
        data = getIntent().getParcelableExtra("data");

        // The picker defaults to today; the month gets +1 because Calendar.MONTH counts from 0.
        y = Calendar.getInstance().get(Calendar.YEAR);
        m = Calendar.getInstance().get(Calendar.MONTH) + 1;
        d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // DOB is read as day/month/year split on "/", so "05/03/2010" gives d=5, m=3, y=2010. The
        // text needs three numeric parts in that order.
        if (data != null && validateIfNull(data.getDOB()) && !data.getDOB().equals("")) {
            m = Integer.parseInt(data.getDOB().split("/")[1]);
            d = Integer.parseInt(data.getDOB().split("/")[0]);
            y = Integer.parseInt(data.getDOB().split("/")[2]);

            dob.setText(data.getDOB());
        }

        // A stored gender of 1 selects the first item and any other number selects the second; a
        // missing or "null" value keeps the first.
        if (data != null) {
            if (validateIfNull(data.getGender())) {
                if (Integer.parseInt(data.getGender()) == 1) {
                    gender.setSelection(0);
                } else
                    gender.setSelection(1);
            } else
                gender.setSelection(0);
        }

        if (data != null) {
            memberId = data.getMemberId();
            familyId = data.getFamilyId();
            // validateIfNull turns a missing value, or the text "null", into an empty field
            // instead of showing that word.
            name.setText(validateIfNull(data.getName()) ? data.getName()
                    : "");
            dob.setText(validateIfNull(data.getDOB()) ? data.getDOB() : "");
            email.setText(validateIfNull(data.getEmail()) ? data.getEmail()
                    : "");
            mobile.setText(validateIfNull(data.getMobile()) ? data.getMobile()
                    : "");
        }

        dob.setOnClickListener(view -> {
            // The picker reports months from 0. The callback adds 1 and zero-pads day and month,
            // so picking 2010, month index 2, day 5 writes "05/03/2010", the same shape the parse
            // above reads.
            DatePickerDialog dialog1 = new DatePickerDialog(EditChild.this, (view1, year, monthOfYear, dayOfMonth) -> {
                int mm = monthOfYear + 1;
                String formattedMM;
                if (mm < 10) {
                    formattedMM = "0" + mm;
                } else {
                    formattedMM = mm + "";
                }
                String formattedDD;
                if (dayOfMonth < 10) {
                    formattedDD = "0" + dayOfMonth;
                } else {
                    formattedDD = dayOfMonth + "";
                }
                dob.setText(formattedDD + "/" + formattedMM + "/" + year);
            }, y, m - 1, d);//set date in the calendar
            // Caps the picker at the current moment, so a future birth date can't be chosen.
            dialog1.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
            dialog1.show();

        });
        submit.setOnClickListener(v -> {
            // Only the name is required; email, mobile and date of birth are sent even when empty.
            if (name.length() <= 0) {
                name.setError("Please enter a name.");
                requestFocus(name);
            }
            if (name.length() > 0) {
                submitForm();
            }
        });
        delete.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(EditChild.this);
            builder.setTitle("Confirmation");
            builder.setMessage("Are you sure you want to delete?");

            builder.setPositiveButton("Yes",
                    (dialog, which) -> {
                        dialog.cancel();
                        deleteChild();
                    });

            builder.setNegativeButton("No",
                    (dialog, which) -> dialog.cancel());

            builder.show();
        });
    }

    /**
     * True only for a non-null string that isn't the literal "null". An empty string still passes,
     * so callers check for it separately where it matters.
     */
    public boolean validateIfNull(String string) {
        return string != null && !string.equals("null");
    }

    /**
     * The local familyId read from preferences hides the field of the same name, so the request
     * uses the stored family id rather than the one from the parcel; submitForm does the same.
     */
    public void deleteChild() {
        pd.show();
        String token = sharedPreferences.getString("token", "");
        String familyId = sharedPreferences.getString("familyId", "");
        jsonObj = new JSONObject();
        try {
            jsonObj.put("FamilyId", familyId);
            jsonObj.put("MemberId", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new DeleteDatas().execute();
    }

    public void submitForm() {
        pd.show();
        String token = sharedPreferences.getString("token", "");
        String familyId = sharedPreferences.getString("familyId", "");
        jsonObj = new JSONObject();
        try {
            jsonObj.put("FamilyId", familyId);
            jsonObj.put("MemberId", memberId);
            // The position indexes genderId, so the id sent matches the label shown in the
            // spinner.
            jsonObj.put("Gender", genderId.get(gender.getSelectedItemPosition()));
            jsonObj.put("Name", name.getText().toString());

            jsonObj.put("Mobile", mobile.getText().toString());
            jsonObj.put("DOB", dob.getText().toString());
            jsonObj.put("Email", email.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SubmitForm().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forces the soft keyboard open only if the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The inner class keeps the activity reference it needs for pd, sharedPreferences and jsonObj;
     * the annotation silences the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")

    private class SubmitForm extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... urls) {

            HashMap<String, String> headers = new HashMap<>();

            String accessToken = sharedPreferences.getString("token", "");

            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + accessToken);

            // Same endpoint as DeleteDatas; only the first argument differs, and the body is the
            // one built by submitForm.
            return new NetworkCalls().networkCall(2, ApiUtil.BASE_ADD_CHILD, jsonObj, headers, null, EditChild.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();

                // A missing or non-numeric code throws into the catch, which shows the retry
                // dialog.
                int code = Integer.parseInt(result.getString("code"));
                // Any code other than 10 dismisses the progress dialog and leaves the form open
                // without a message.
                if (code == 10) {
                    Utility.ShowLongNotification(EditChild.this, "Edited successfully.");
                    finish();
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!",
                        EditChild.this, null);

            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class DeleteDatas extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... urls) {

            HashMap<String, String> headers = new HashMap<>();

            String accessToken = sharedPreferences.getString("token", "");

            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + accessToken);

            // Sends the body from deleteChild, which holds only the family and member ids.
            return new NetworkCalls().networkCall(3, ApiUtil.BASE_ADD_CHILD, jsonObj, headers, null, EditChild.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();

                int code = Integer.parseInt(result.getString("code"));
                // Only code 10 closes the screen after a delete.
                if (code == 10) {
                    Utility.ShowLongNotification(EditChild.this, "Deleted successfully.");
                    finish();
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!",
                        EditChild.this, null);

            }
        }
    }
}

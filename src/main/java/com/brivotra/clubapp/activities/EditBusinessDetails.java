/*
 * Shows a form prefilled from intent extras (name, address, category and id) for editing one
 * business entry, and lets the user save or delete it. onCreate wires the views and then starts
 * FetchDatas, which fills the category spinner and preselects the category the entry came with.
 * Save and delete each build the shared jsonObj field on the UI thread and then start a background
 * task that reads it, so the object must be complete before execute runs. Every request shows the
 * shared progress dialog first and dismisses it in onPostExecute. A response code of 10 after an
 * edit or delete closes the activity.
 */
package com.brivotra.clubapp.activities;

import android.annotation.SuppressLint;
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

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditBusinessDetails extends AppCompatActivity {

    ImageView submit, delete;

    EditText name, address;

    Spinner category;
    /**
     * One non-cancelable dialog shared by all three requests, so the form can't be touched while a
     * request is running.
     */
    ProgressDialog pd;
    SharedPreferences sharedPreferences;

    /**
     * Body for whichever of SubmitForm or DeleteDatas runs next; submitForm and deleteBiz replace
     * it, and the task reads it off the UI thread.
     */
    JSONObject jsonObj;
    /**
     * Backing list of categoryAdapter. FetchDatas fills it in place, so the adapter has to be
     * notified rather than given a new list.
     */
    List<String> categoryName;
    ArrayAdapter<String> categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_business_details);

        Toolbar myToolbar = findViewById(R.id.toolbarAddBiz);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        // The token, familyId and memberId used by the requests are read from this file.
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        ScrollView layout = findViewById(R.id.editBusinessDetails);
        // The ScrollView takes focus before its fields, so no EditText grabs focus and the
        // keyboard when the screen opens.
        layout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        // Touching empty space pulls focus back to the ScrollView, and returning false lets the
        // same touch still scroll.
        layout.setOnTouchListener((view, motionEvent) -> {
            view.requestFocusFromTouch();
            return false;
        });

        name = findViewById(R.id.input_company_name);
        address = findViewById(R.id.input_company_address);

        category = findViewById(R.id.choose_profession);
        categoryName = new ArrayList<>();
        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, categoryName);
        category.setAdapter(categoryAdapter);

        submit = findViewById(R.id.submit);
        delete = findViewById(R.id.delete);

        // A missing extra gives null, which the EditText shows as an empty field.
        name.setText(getIntent().getStringExtra("name"));
        address.setText(getIntent().getStringExtra("address"));

        submit.setOnClickListener(v -> {
            // The else-if flags only the first empty field, name before address, so one error
            // shows at a time.
            if (name.length() <= 0) {
                name.setError("Please enter a business name.");
                requestFocus(name);
            } else if (address.length() <= 0) {
                address.setError("Please enter address.");
                requestFocus(address);
            }
            // This is a separate check rather than an else branch, so the form is sent only when
            // both fields are filled, whichever error branch ran.
            if (name.length() > 0 && address.length() > 0) {
                submitForm();
            }
        });
        delete.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(EditBusinessDetails.this);
            builder.setTitle("Confirmation");
            builder.setMessage("Are you sure you want to delete?");

            // Deletion starts only from Yes; No just closes the dialog and nothing is sent.
            builder.setPositiveButton("Yes",
                    (dialog, which) -> {
                        dialog.cancel();
                        deleteBiz();
                    });

            builder.setNegativeButton("No",
                    (dialog, which) -> dialog.cancel());

            builder.show();
        });

        // Runs last, after the adapter is attached, so the spinner can show the fetched items.
        fetchCategories();
    }

    /**
     * Sends only the entry id from the intent and the family id from preferences; name, address
     * and category play no part in a delete.
     */
    public void deleteBiz() {
        pd.show();
        String token = sharedPreferences.getString("token", "");
        String familyId = sharedPreferences.getString("familyId", "");
        jsonObj = new JSONObject();
        try {
            jsonObj.put("Id", getIntent().getStringExtra("id"));
            jsonObj.put("FamilyId", familyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new DeleteDatas().execute();
    }

    public void submitForm() {
        pd.show();
        String token = sharedPreferences.getString("token", "");
        String familyId = sharedPreferences.getString("familyId", "");
        String memberId = sharedPreferences.getString("memberId", "");
        jsonObj = new JSONObject();
        try {
            jsonObj.put("FamilyId", familyId);
            jsonObj.put("MemberId", memberId);
            // If categories have not loaded, the selected position is INVALID_POSITION (-1), and
            // the business keeps the category it came with.
            jsonObj.put("Category", category.getSelectedItemPosition() < 0 ? getIntent().getStringExtra("category") : categoryName.get(category.getSelectedItemPosition()));
            jsonObj.put("BusinessName", name.getText().toString());
            jsonObj.put("Address", address.getText().toString());

            // Uses the same id extra as deleteBiz, so both requests address the same entry.
            jsonObj.put("Id", getIntent().getStringExtra("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SubmitForm().execute();
    }

    public void fetchCategories() {
        pd.show();
        // Cleared before the request so a repeated fetch doesn't append a second copy of each
        // category.
        categoryName.clear();
        String token = sharedPreferences.getString("token", "");
        new FetchDatas().execute();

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
     * Forces the soft keyboard open only when the view really took focus, so the user can fix the
     * flagged field at once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The lint warning concerns the non-static inner class holding the activity; it needs that
     * reference to reach pd, sharedPreferences and jsonObj.
     */
    @SuppressLint("StaticFieldLeak")

    private class SubmitForm extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... urls) {

            HashMap<String, String> headers = new HashMap<>();

            // The token is read here, off the UI thread, and sent as a Bearer Authorization
            // header.
            String accessToken = sharedPreferences.getString("token", "");

            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + accessToken);

            // Same endpoint as DeleteDatas, with only the first argument different; the body is
            // the jsonObj built by submitForm.
            return new NetworkCalls().networkCall(2, ApiUtil.BASE_ADD_BIZ, jsonObj, headers, null, EditBusinessDetails.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();

                // The code arrives as a string. A missing or non-numeric value throws into the
                // catch, which shows the retry dialog.
                int code = Integer.parseInt(result.getString("code"));
                // Any other code only dismisses the progress dialog and leaves the form open with
                // no message.
                if (code == 10) {
                    Utility.ShowLongNotification(EditBusinessDetails.this, "Edited successfully.");
                    finish();
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!",
                        EditBusinessDetails.this, null);

            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... urls) {

            HashMap<String, String> headers = new HashMap<>();

            String accessToken = sharedPreferences.getString("token", "");

            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + accessToken);

            // The category list needs no body, so null is passed where the other tasks pass
            // jsonObj.
            return new NetworkCalls().networkCall(0, ApiUtil.BASE_GET_BIZ_CAT, null, headers, null, EditBusinessDetails.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();

                int code = Integer.parseInt(result.getString("code"));
                if (code == 10) {
                    // Each element of data must carry a Category string; an element without one
                    // throws into the catch before the adapter is notified.
                    JSONArray jsonArray = result.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        categoryName.add(jsonArray.getJSONObject(i).getString("Category"));
                    }
                    categoryAdapter.notifyDataSetChanged();
                    // The literal text "null" and an empty string both mean no stored category, so
                    // the spinner keeps its first item. Otherwise, for example, a stored "Retail"
                    // at index 2 gives setSelection(2).
                    if (!getIntent().getStringExtra("category").equals("null") && getIntent().getStringExtra("category").length() > 0) {
                        int spinnerPosition = categoryAdapter.getPosition(getIntent().getStringExtra("category"));
                        category.setSelection(spinnerPosition);
                    }

                    pd.dismiss();
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!",
                        EditBusinessDetails.this, null);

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

            // Same endpoint as SubmitForm with a different first argument, sending the id-only
            // body built by deleteBiz.
            return new NetworkCalls().networkCall(3, ApiUtil.BASE_ADD_BIZ, jsonObj, headers, null, EditBusinessDetails.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {

            try {
                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();

                int code = Integer.parseInt(result.getString("code"));
                // Only code 10 shows the toast and closes the activity; other codes leave the form
                // open.
                if (code == 10) {
                    Utility.ShowLongNotification(EditBusinessDetails.this, "Deleted successfully.");
                    finish();
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!",
                        EditBusinessDetails.this, null);

            }
        }
    }
}

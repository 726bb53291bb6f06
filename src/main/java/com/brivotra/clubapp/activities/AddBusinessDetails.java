/*
 * Adds a business record through the business form layout, with its delete button hidden. onCreate
 * starts FetchDatas behind the progress dialog to fill the category spinner from the server. The
 * submit button requires a non-empty name and address; submitForm then puts the form values and
 * the saved family and member ids into jsonObj and starts SubmitForm. SubmitForm sends jsonObj
 * with the token headers and closes the screen when the response code is 10. Both tasks build
 * their headers through headers().
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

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

/**
 * Adds a business to the signed-in family: name, address and a category loaded from the server.
 * The form of EditBusinessDetails, without its delete button; BusinessDetailsActivity reloads on return.
 */
public class AddBusinessDetails extends AppCompatActivity {

    ImageView submit;
    EditText name, address;
    Spinner category;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    /**
     * Request body built on the main thread by submitForm and read in the background by
     * SubmitForm; each submit replaces it.
     */
    JSONObject jsonObj;
    /**
     * Backing list of categoryAdapter, filled in place so the spinner shows new items after
     * notifyDataSetChanged.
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
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);

        name = findViewById(R.id.input_company_name);
        address = findViewById(R.id.input_company_address);
        category = findViewById(R.id.choose_profession);
        categoryName = new ArrayList<>();
        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, categoryName);
        category.setAdapter(categoryAdapter);
        // Hidden because a business being added has nothing to delete.
        findViewById(R.id.delete).setVisibility(View.GONE);

        submit = findViewById(R.id.submit);
        submit.setOnClickListener(v -> {
            // length counts characters, so whitespace-only text passes. The name is checked first,
            // so when both fields are empty only the name shows an error.
            if (name.length() <= 0) {
                name.setError("Please enter a business name.");
                name.requestFocus();
            } else if (address.length() <= 0) {
                address.setError("Please enter address.");
                address.requestFocus();
            } else {
                submitForm();
            }
        });

        pd.show();
        new FetchDatas().execute();
    }

    public void submitForm() {
        // Stays up until SubmitForm's onPostExecute dismisses it.
        pd.show();
        jsonObj = new JSONObject();
        try {
            jsonObj.put("FamilyId", sharedPreferences.getString("familyId", ""));
            jsonObj.put("MemberId", sharedPreferences.getString("memberId", ""));
            // getSelectedItem is null while the spinner has no categories, for example after a
            // failed category fetch; JSONObject.put with a null value removes the key, so the body
            // then has no Category.
            jsonObj.put("Category", category.getSelectedItem());
            jsonObj.put("BusinessName", name.getText().toString());
            jsonObj.put("Address", address.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SubmitForm().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Built fresh for each request, so every call reads the token saved at that moment.
     */
    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Authorization", "Bearer " + sharedPreferences.getString("token", ""));
        return headers;
    }

    private class SubmitForm extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... urls) {
            return new NetworkCalls().networkCall(1, ApiUtil.BASE_ADD_BIZ, jsonObj, headers(), null, AddBusinessDetails.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                pd.dismiss();
                // Only code 10 shows the toast and closes the screen; any other code keeps the
                // form filled for another try and shows no message.
                if (Integer.parseInt(result.getString("code")) == 10) {
                    Utility.ShowLongNotification(AddBusinessDetails.this, "Added successfully.");
                    finish();
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", AddBusinessDetails.this, null);
            }
        }
    }

    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... urls) {
            return new NetworkCalls().networkCall(0, ApiUtil.BASE_GET_BIZ_CAT, null, headers(), null, AddBusinessDetails.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                pd.dismiss();
                // Other codes dismiss the dialog and leave the spinner empty, with no message.
                if (Integer.parseInt(result.getString("code")) == 10) {
                    JSONArray jsonArray = result.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++)
                        categoryName.add(jsonArray.getJSONObject(i).getString("Category"));
                    categoryAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", AddBusinessDetails.this, null);
            }
        }
    }
}

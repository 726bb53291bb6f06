/*
 * Lets the user edit the home details of a family profile. onCreate fills the form from the
 * ProfileData passed in the launching intent. Tapping the submit image calls submitForm, which
 * packs every field into the shared jsonObj and starts SubmitForm. SubmitForm posts that JSON in
 * the background with the saved bearer token, and closes the screen only when the reply's code is
 * 10. A blocking progress dialog covers the whole round trip and is dismissed on every path
 * through onPostExecute.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.models.ProfileData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditResidence extends AppCompatActivity {

    EditText address,area,pincode,city,state,phone,centrex,food,nativePlace,religion;
    ImageView submit;
    ProfileData data;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    /**
     * Request body. submitForm builds it on the UI thread and SubmitForm.doInBackground reads it
     * later, so it must be filled before the task is executed.
     */
    JSONObject jsonObj;
    String familyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_residence);

        /*import toolbar*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarResidence);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        // It cannot be cancelled, so the form stays blocked until onPostExecute dismisses it.
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");

        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);

        data = getIntent().getExtras().getParcelable("data");

        ScrollView mScrollView = (ScrollView) findViewById(R.id.editResidence);

        // The scroll view takes focus ahead of its children, so no field grabs focus when the
        // screen opens, and a touch on the scroll area pulls focus back from the field being
        // edited.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed, so scrolling and taps still work
                // normally.
                return false;
            }
        });

        submit = (ImageView) findViewById(R.id.submit);
        address = (EditText) findViewById(R.id.input_home_address);
        area  = (EditText) findViewById(R.id.input_home_area);
        pincode = (EditText) findViewById(R.id.input_home_pincode);
        city = (EditText) findViewById(R.id.input_homecitycode);
        state = (EditText) findViewById(R.id.input_home_statecode);
        phone = (EditText) findViewById(R.id.input_home_number);
        centrex = (EditText) findViewById(R.id.input_home_centrex);
        food = (EditText) findViewById(R.id.input_food);
        nativePlace = (EditText) findViewById(R.id.input_native);
        food = (EditText) findViewById(R.id.input_food);
        religion = (EditText) findViewById(R.id.input_religion);

        if(data != null) {
            Log.e("here", "here" + data.getMemberId());

            familyId = data.getFamilyId();

            // A field shows an empty box when its value is Java null or the literal text "null".
            // Otherwise it shows the value unchanged, for example "" stays "" and "Pune" stays
            // "Pune".
            address.setText(validateIfNull(data.getHomeAddress()) ? data.getHomeAddress():"");
            area.setText(validateIfNull(data.getHomeAreaCode()) ? data.getHomeAreaCode():"");
            pincode.setText(validateIfNull(data.getHomePincode()) ? data.getHomePincode():"");
            city.setText(validateIfNull(data.getHomeCityCode()) ? data.getHomeCityCode():"");
            state.setText(validateIfNull(data.getHomeStateCode()) ? data.getHomeStateCode():"");
            phone.setText(validateIfNull(data.getHomePhone()) ? data.getHomePhone():"");
            centrex.setText(validateIfNull(data.getHomeCentrex()) ? data.getHomeCentrex():"");
            food.setText(validateIfNull(data.getFood()) ? data.getFood():"");
            nativePlace.setText(validateIfNull(data.getNativePlace()) ? data.getNativePlace():"");
            religion.setText(validateIfNull(data.getReligion()) ? data.getReligion():"");
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
    }

    /**
     * Returns false only for a null reference or the exact text "null". The test is
     * case-sensitive, so "NULL" and "" both return true.
     */
    public boolean validateIfNull(String s){
        if (s == null){
            return false;
        }

        return !s.equals("null");
    }

    public void submitForm(){

        pd.show();

        String token = sharedPreferences.getString("token","");
        // The FamilyId sent comes from the "userDetails" preferences (empty if never saved), not
        // from the ProfileData read in onCreate.
        String familyId = sharedPreferences.getString("familyId","");

        jsonObj = new JSONObject();

        try {
            // Every key is always sent, with empty fields as "". A JSONException from put is only
            // printed, and the request still goes out with whatever keys were added before it.
            jsonObj.put("RequestType","2");
            jsonObj.put("FamilyId",familyId);
            jsonObj.put("HomeAddress",address.getText().toString());
            jsonObj.put("HomeAreaCode",area.getText().toString());
            jsonObj.put("HomePincode",pincode.getText().toString());
            jsonObj.put("HomeCityCode",city.getText().toString());
            jsonObj.put("HomeStateCode",state.getText().toString());
            jsonObj.put("HomePhone",phone.getText().toString());
            jsonObj.put("HomeCentrex",centrex.getText().toString());
            jsonObj.put("Food",food.getText().toString());
            jsonObj.put("Religion",religion.getText().toString());
            jsonObj.put("NativePlace",nativePlace.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new EditResidence.SubmitForm().execute();

    }

    private class SubmitForm extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            // The token is read again here, off the UI thread. A missing token yields the header
            // "Bearer " with nothing after it.
            HashMap<String, String> httpHeader = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            httpHeader.put("Content-Type", "application/json; charset=utf-8");
            httpHeader.put("Authorization", "Bearer " + token);

            // The JSONObject returned here is handed to onPostExecute on the UI thread.
            return new NetworkCalls().networkCall(2, ApiUtil.BASE_EDIT_RESIDENCE, jsonObj, httpHeader, null, EditResidence.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            try {

                // A null result makes toString throw. The catch below then dismisses the dialog
                // and shows the retry message.
                Log.e("Response", jsonObject.toString());

                // The dialog is dismissed before the code is parsed, so a reply whose code is not
                // 10 just leaves the form open and editable.
                if(pd != null){
                    pd.dismiss();
                }

                // A non-numeric or missing "code" throws, which also falls into the retry message
                // below.
                int status = Integer.parseInt(jsonObject.getString("code"));

                if(status == 10){
                    Utility.ShowLongNotification(EditResidence.this,"Saved successfully.");
                    finish();
                }

            } catch (Exception e) {
                Log.e("Except",e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!",EditResidence.this,null);

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both back and the toolbar up arrow close the screen without saving any edits.
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate. Other items go to the superclass.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}

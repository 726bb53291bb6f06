/*
 * Starts a login by one-time code: the user enters a username, the club domain is appended to it,
 * and it is posted with type 1 to the login endpoint. The click handler runs validate, then
 * sendData builds jsonObj on the main thread and starts SubmitForm, whose background call reads
 * that same object. Code 10 opens OtpVerification with the full username and closes this screen.
 * Codes 3 and 6 show the server's message or description.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    EditText input_username;
    Button login;
    ProgressDialog pd;
    /**
     * Request body shared between sendData and SubmitForm; it is rebuilt on each submit.
     */
    JSONObject jsonObj;
    ScrollView scroll;
    SharedPreferences sharedPreferences;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        if ("1018".equals("1031")) {
            Glide.with(this).load(R.drawable.logo).into(ivImage);
        }

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);

        initView();
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    sendData();
                }
            }
        });
    }

    public void initView() {
        input_username = (EditText) findViewById(R.id.input_username);
        login = (Button) findViewById(R.id.login);
        scroll =  findViewById(R.id.scroll);


    }
    public boolean validate() {

        // Only an empty field is rejected; the error is shown on the field and focus moves there.
        if (input_username.getText().toString().isEmpty()) {
            input_username.setError("Enter Username");
            input_username.requestFocus();
            return false;
        }
        return true;
    }
    public void sendData() {
        pd.show();
        jsonObj = new JSONObject();

        try {
            // The same suffixed name is passed on to OtpVerification, so the two must be built the
            // same way.
            jsonObj.put("username", input_username.getText().toString() + ApiUtil.CLUB_DOMAIN);
            jsonObj.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SubmitForm().execute();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    private class SubmitForm extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");

            // Only a content-type header is sent; no stored token is used for this call.
            return new NetworkCalls().networkCall(1, ApiUtil.BASE_LOGIN, jsonObj
                    , headers, null, LoginActivity.this, null, true);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            try {
                Log.e("Response", jsonObject.toString());
                if (pd != null) {
                    pd.dismiss();
                }

                int status = Integer.parseInt(jsonObject.getString("code"));
                if (status == 10) {
                    Utility.ShowLongNotification(LoginActivity.this, "An OTP has been sent to your mobile and email.");

                    Intent i = new Intent(LoginActivity.this, OtpVerification.class);
                    i.putExtra("username", input_username.getText().toString() + ApiUtil.CLUB_DOMAIN);
                    startActivity(i);
                    // Finishing removes this screen from the back stack, so going back from the
                    // code screen does not return to it.
                    finish();
                }

                else if (status == 3 || status == 6) {
                    // A message takes precedence over a description; if neither is present, an
                    // empty dialog text is shown.
                    if (jsonObject.has("message"))
                        Utility.dialog(jsonObject.has("message") ? jsonObject.getString("message") : "",
                                LoginActivity.this, null);
                    else
                        Utility.dialog(jsonObject.has("description") ? jsonObject.getString("description") : "",
                                LoginActivity.this, null);
                }
            } catch (Exception e) {
                // A null or unparseable response, or a missing code field, ends up here and shows
                // the retry dialog.
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", LoginActivity.this, null);


            }
        }
    }

}

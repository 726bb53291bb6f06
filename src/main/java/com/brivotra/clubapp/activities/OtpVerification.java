/*
 * Verifies the one-time password sent to a user and, on success, stores the session and opens the
 * dashboard. submitOtp runs on the Pinview's data-entered event, and resend runs from the resend
 * link. Both fill the shared jsonObj and set the resend flag before starting SubmitForm, which
 * sends jsonObj to the login endpoint. onPostExecute reads that flag to tell a resend reply from a
 * login reply, so both fields must be set before execute is called.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.goodiebag.pinview.Pinview;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerification extends AppCompatActivity {

    ProgressDialog pd;
    /**
     * Username passed in the launching Intent; it is sent with both the resend request and the
     * verify request.
     */
    String username;
    Pinview pinview;
    TextView resendOtp;
    SharedPreferences sharedPreferences;
    /**
     * True while the pending request is a resend. onPostExecute reads it to pick which success
     * branch runs.
     */
    Boolean resend = false;
    /**
     * Request body built on the main thread and read by SubmitForm in the background, so it is
     * rebuilt before each execute call.
     */
    JSONObject jsonObj;

    @BindView(R.id.logo)
    ImageView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        // Binding must run after setContentView so that the logo view exists for ivImage.
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        // club-specific build switch
        if ("1018".equals("1031")) {
            Glide.with(this).load(R.drawable.logo)
                    .into(ivImage);
        }
        pinview = findViewById(R.id.input_otp);
        resendOtp = findViewById(R.id.resend_otp);
        pinview.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                submitOtp(pinview.getValue());
            }
        });
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resend();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back opens LoginActivity explicitly, so the user starts login again instead of landing
        // on whatever screen lay below.
        startActivity(new Intent(OtpVerification.this, LoginActivity.class));
        finish();
    }

    public void submitOtp(String value) {
        pd.show();
        jsonObj = new JSONObject();
        try {
            jsonObj.put("username", username);
            jsonObj.put("otp", value);
            // Type 2 goes together with the otp field; resend sends type 1 and leaves otp out.
            jsonObj.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resend = false;
        new SubmitForm().execute();
    }

    public void resend() {
        pd.show();
        jsonObj = new JSONObject();
        try {
            jsonObj.put("username", username);
            jsonObj.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resend = true;
        new SubmitForm().execute();
    }


    private class SubmitForm extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> header = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            header.put("Content-Type", "application/json; charset=utf-8");
            header.put("Authorization", "Bearer " + token);
            return new NetworkCalls().networkCall(1, ApiUtil.BASE_LOGIN, jsonObj, header, null, OtpVerification.this, null, true);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {

                Log.e("Response", result.toString());
                if (pd != null)
                    pd.dismiss();

                // A non-numeric code throws NumberFormatException and ends in the generic retry
                // dialog.
                int code = Integer.parseInt(result.getString("code"));
                if (code == 10) {
                    // submitOtp clears the flag, so a failed resend does not hide a later login.
                    if (resend) {
                        Utility.ShowLongNotification(OtpVerification.this, "An OTP has been sent to your mobile and email.");
                        resend = false;
                    } else {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Clearing first drops values from any earlier session, so after the
                        // second apply only the keys written below remain.
                        editor.clear();
                        editor.apply();
                        editor.putString("username", result.getString("name"));
                        editor.putString("token", result.getString("token"));
                        editor.putString("familyId", result.getString("familyId"));
                        editor.putString("memberId", result.getString("memberId"));
                        // getBoolean accepts a JSON boolean or the text "true"/"false". Anything
                        // else throws, leaving the stored session cleared by the earlier apply.
                        editor.putBoolean("isAdmin", result.getBoolean("admin"));
                        editor.putBoolean("flag", true);
                        editor.apply();
                        pd.dismiss();
                        View v = getCurrentFocus();
                        // With no focused view, a new unattached View stands in so that the hide
                        // call still has a view to read a window token from.
                        if (v == null) {
                            v = new View(OtpVerification.this);
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // club-specific build switch
                        if ("1018".equals("1020") || "1018".equals("1001")
                                || "1018".equals("1") || "1018".equals("1002")
                                || "1018".equals("1003") || "1018".equals("1026")) {
                            startActivity(new Intent(OtpVerification.this, NewDashboard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        } else {
                            startActivity(new Intent(OtpVerification.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }
                    }
                } else if (code == 3 || code == 6) {
                    // For codes 3 and 6, the dialog text comes from message, else description,
                    // else an empty string.
                    Utility.dialog(result.has("message") ? result.getString("message") : result.has("description") ? result.getString("description") : "", OtpVerification.this, null);
                } else {
                    // Any other code needs a message key. Without it, getString throws and the
                    // catch block shows the retry dialog instead.
                    Utility.ShowLongNotification(OtpVerification.this, result.getString("message"));
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", OtpVerification.this, null);
            }

        }
    }

}

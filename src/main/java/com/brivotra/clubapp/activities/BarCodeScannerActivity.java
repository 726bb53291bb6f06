/*
 * Sends a typed code, together with the saved family and member ids, to the attendance endpoint,
 * and closes the screen once the server accepts it. The submit button shows the progress dialog
 * and passes the field's text to SendCode as its single argument. The background step builds the
 * token headers and the JSON body and makes the call. onPostExecute, on the main thread, dismisses
 * the dialog, then either shows the server's message and finishes on code 10, or shows the
 * try-again dialog when the response cannot be read.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stand-in for the event code scanner (no camera): the code is typed, sent to the server, which
 * marks the member present; AttendanceActivity reloads in onResume.
 */
public class BarCodeScannerActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    ProgressDialog pd;
    EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_scanner);
        Toolbar toolbar = findViewById(R.id.toolbarScanner);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        etCode = findViewById(R.id.et_code);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd.show();
                // The text is read here on the main thread, not inside doInBackground, because
                // views should only be touched from the UI thread; an empty code is sent as it is,
                // with no check.
                new SendCode().execute(etCode.getText().toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class SendCode extends AsyncTask<String, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... code) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + sharedPreferences.getString("token", ""));
            JSONObject body = new JSONObject();
            try {
                // code[0] is the single string passed to execute in the click handler.
                body.put("Code", code[0]);
                body.put("FamilyId", sharedPreferences.getString("familyId", ""));
                body.put("MemberId", sharedPreferences.getString("memberId", ""));
            } catch (Exception e) {
                // A failed put is only logged, and the request still goes out with the fields that
                // were set.
                e.printStackTrace();
            }
            // method 1 = POST
            return new NetworkCalls().networkCall(1, ApiUtil.BASE_ATTENDANCE_SCAN, body, headers, null, BarCodeScannerActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Log.e("Response", result.toString());
                pd.dismiss();
                if (Integer.parseInt(result.getString("code")) == 10) {
                    // The confirmation text comes from the response's message field; if that field
                    // is missing, getString throws and the catch shows the try-again dialog
                    // instead of closing.
                    Utility.ShowLongNotification(BarCodeScannerActivity.this, result.getString("message"));
                    // Only an accepted code closes the screen; other codes leave the field filled
                    // for another try, with no message.
                    finish();
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", BarCodeScannerActivity.this, null);
            }
        }
    }
}

/*
 * Loads the questions of one poll from the server, shows them in a vertical list through
 * QuestionAdapter, and posts the member's answers back. onCreate reads polling_id from the
 * launching intent, attaches the shared questionDatas list to the adapter, and calls getQuestions,
 * whose asynchronous response fills that list. The submit button normalizes the answers, runs
 * validate, builds arr from QuestionId/Answer pairs and then calls sendPoll, which reads arr, so
 * arr must be built first. Both requests send the token stored in the "userDetails" preferences as
 * a bearer header, and only a response code of 10 is acted on.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.QuestionAdapter;
import com.brivotra.clubapp.models.QuestionData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PollingQuestionActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    QuestionAdapter adapter;
    SharedPreferences sharedPreferences;
    /**
     * Handed to the adapter at creation; getQuestions fills it and then notifies the adapter, and
     * the submit handler reads and rewrites the answers held in it.
     */
    ArrayList<QuestionData> questionDatas;
    ProgressDialog pd;
    TextView noData;
    String polling_id;
    Button submit;
    /**
     * Written by the submit handler just before sendPoll runs, and read by sendPoll as the
     * "Answers" payload.
     */
    JSONArray arr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_polling);
        // Not cancelable, so the user cannot dismiss it while a request runs; every response and
        // error path of both requests dismisses it.
        pd = new ProgressDialog(PollingQuestionActivity.this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        // getQuestions passes this through Integer.parseInt, so a missing or non-numeric extra
        // throws NumberFormatException there.
        polling_id = getIntent().getStringExtra("polling_id");
        questionDatas = new ArrayList<>();
        noData = findViewById(R.id.noData);
        submit = findViewById(R.id.submit);
        adapter = new QuestionAdapter(PollingQuestionActivity.this, questionDatas);
        recyclerView  = findViewById(R.id.questions_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        // The request runs asynchronously, so the list is filled only after onCreate has returned.
        getQuestions();

        Toolbar toolbar = findViewById(R.id.toolbarNewsletter);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For type "4" questions, replace the selected 1-based option index with the tag's answer text
                for (int i = 0; i < questionDatas.size(); i++) {
                  // A type "4" answer arrives as a 1-based option number; with answer "2" and
                  // three tags, j reaches 1 and the answer becomes the second tag's getAnswers()
                  // text.
                  if(questionDatas.get(i).getType().equals("4")){
                      for (int j = 0; j < questionDatas.get(i).getTag().size(); j++) {
                          // Re-checked on every pass because the answer can change inside the
                          // loop; once replaced by tag text it no longer parses, so later passes
                          // leave it alone. A second tap on submit after a failed validate
                          // therefore keeps the text as it is.
                          boolean numeric = true;
                          try{
                              // A null answer also throws here (NumberFormatException) and is
                              // treated as non-numeric.
                              Integer.parseInt(questionDatas.get(i).getAnswer());
                          }catch(Exception e){
                              numeric = false;
                          }
                          if(questionDatas.get(i).getAnswer()!=null&&numeric){
                              if(Integer.parseInt(questionDatas.get(i).getAnswer())==j+1){
                                  questionDatas.get(i).setAnswer(questionDatas.get(i).getTag().get(j).getAnswers());
                              }
                          }

                      }
                  }
                  // Unanswered questions get an empty string, so validate can call equals on every
                  // answer and the JSON keeps an "Answer" key for them.
                  if(questionDatas.get(i).getAnswer()==null){
                      questionDatas.get(i).setAnswer("");
                  }
                }

                // When validate fails, an alert is shown and nothing is sent; the answer mapping
                // above has already been applied to the list.
                if(validate()){
                    try {
                        // Built anew on each tap, so entries from an earlier attempt never carry
                        // over.
                        arr = new JSONArray();
                        for (int i = 0; i < questionDatas.size(); i++) {
                            JSONObject obj = new JSONObject();
                            obj.put("QuestionId", questionDatas.get(i).getQuestionId());
                            obj.put("Answer", questionDatas.get(i).getAnswer());
                            arr.put(obj);
                        }

                        Log.e("object -->", arr.toString());
                        sendPoll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void getQuestions(){
        // The list is emptied before the request, so a repeated call does not duplicate questions.
        pd.show();
        questionDatas.clear();
        String token  = sharedPreferences.getString("token","");
        AndroidNetworking.get(ApiUtil.BASE_GET_QUESTIONS+ "?RequestType=2&PollingId="+Integer.parseInt(polling_id))
                .setPriority(Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            pd.dismiss();
                            Log.e("Response HERE", response.toString(2));
                            // Any other code dismisses the dialog and leaves the list empty
                            // without a message.
                            if (Integer.parseInt(response.getString("code")) == 10) {
                                JSONArray dataArray = response.getJSONArray("data");
                                // An empty data array shows the no-data text and hides submit, so
                                // nothing can be posted.
                                if (dataArray.length() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject jo_inside = dataArray.getJSONObject(i);
                                        Gson gson = new Gson();


                                        // Read for every question, so a question without a "Tags"
                                        // array throws and lands in the catch, which abandons the
                                        // rest of the parse.
                                        JSONArray tags = jo_inside.getJSONArray("Tags");

                                        // Type "4" questions are only shown when they have options
                                        if (!jo_inside.getString("Type").equals("4")) {
                                            questionDatas.add(gson.fromJson(jo_inside.toString(), QuestionData.class));
                                        } else {
                                            if (tags.length() > 0) {
                                                questionDatas.add(gson.fromJson(jo_inside.toString(), QuestionData.class));
                                            }
                                        }
                                    }

                                    // Called once after the whole array is parsed rather than per
                                    // item.
                                    adapter.notifyDataSetChanged();

                                }else{
                                    noData.setVisibility(View.VISIBLE);
                                    submit.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            Utility.ShowLongNotification(PollingQuestionActivity.this, "Please try again later.");
                            // Logs the message and the line number from the top frame of the stack
                            // trace.
                            Log.e("Except", e.getMessage()+", "+e.getStackTrace()[0].getLineNumber());
                            pd.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Error HERE", "" + anError.getMessage());
                        Utility.ShowLongNotification(PollingQuestionActivity.this, "Check your internet connection.");
                        pd.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen instead of navigating to a parent
            // activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Stops at the first question with IsRequired "1" and an empty answer, showing one alert and
     * returning false. It relies on the submit handler having replaced null answers with "", since
     * a null answer would throw on equals.
     */
    public boolean validate(){
        for(int i = 0 ; i < questionDatas.size(); i++){
            if(questionDatas.get(i).getIsRequired().equals("1") && questionDatas.get(i).getAnswer().equals("")){

                AlertDialog.Builder builder = new AlertDialog.Builder(PollingQuestionActivity.this);
                builder.setTitle("Alert");
                builder.setMessage("Please enter values for mandatory fields (*)");
                builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                builder.show();
                return false;
            }
        }
        return  true;
    }

    /**
     * Depends on arr having been built by the submit handler. MemberId and FamilyId fall back to
     * "" when the preferences do not hold them.
     */
    public void sendPoll(){
        pd.show();
        String token  = sharedPreferences.getString("token","");
        String familyId  = sharedPreferences.getString("familyId","");
        String memberId  = sharedPreferences.getString("memberId","");

        JSONObject object = new JSONObject();
        try {
            // Uses the same RequestType value of 2 as the question request; PollingId is sent as
            // the raw intent string here, not parsed.
            object.put("RequestType", 2);
            object.put("MemberId", memberId);
            object.put("PollingId", polling_id);
            object.put("FamilyId", familyId);
            object.put("Answers", arr);
            Log.e("object -->", object.toString(2));
        }catch (Exception e){
            e.printStackTrace();
        }
        AndroidNetworking.post(ApiUtil.BASE_GET_ANSWERS)
                .setPriority(Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token)
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            pd.dismiss();
                            Log.e("Response HERE", response.toString(2));
                            // Only code 10 shows the success dialog, whose button finishes the
                            // activity; any other code just dismisses the progress dialog and
                            // leaves the screen open.
                            if(Integer.parseInt(response.getString("code"))==10){
                                AlertDialog.Builder builder = new AlertDialog.Builder(PollingQuestionActivity.this);
                                builder.setTitle("Success");
                                builder.setMessage("Thank you for your response!");
                                builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        finish();
                                        dialog.cancel();
                                    }
                                });
                                builder.show();
                            }
            }   catch (Exception e) {
                        Utility.ShowLongNotification(PollingQuestionActivity.this, "Please try again later.");
                        Log.e("Except", e.getMessage()+", "+e.getStackTrace()[0].getLineNumber());
                        pd.dismiss();
                    }
                }

                    // Network and HTTP failures end here with a toast; the screen stays open, so
                    // the user can submit again.
                    @Override
                    public void onError(ANError anError) {
                        Log.e("Error HERE", "" + anError.getMessage());
                        Utility.ShowLongNotification(PollingQuestionActivity.this, "Check your internet connection.");
                        pd.dismiss();
                    }
                });
    }
}

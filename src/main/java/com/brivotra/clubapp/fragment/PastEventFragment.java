/*
 * Loads past events from the server and lists them in a RecyclerView. fetchData picks the no-auth
 * endpoint when no token is stored, sends a GET behind a blocking progress dialog, and on response
 * code 10 turns each element of the "data" array into UpcomingEventData with Gson, filling the
 * list the adapter already holds. Code 3 wipes the stored user details and opens LoginActivity;
 * other codes and parse errors show a notice. Network errors start a new fetch counted by
 * fetchTries, which any parsed response resets.
 */
package com.brivotra.clubapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.activities.LoginActivity;
import com.brivotra.clubapp.adapters.NewUpcomingEventAdapter;
import com.brivotra.clubapp.models.UpcomingEventData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PastEventFragment extends Fragment {

    /**
     * The same list instance is given to the adapter; fetchData clears and refills it in place.
     */
    private List<UpcomingEventData> pastEventDataList;
    private NewUpcomingEventAdapter adapter;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    TextView noData;
    /**
     * Failed requests in a row; reset in onCreateView and whenever a response reaches onResponse.
     */
    private int fetchTries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate so it exists before onCreateView starts the first fetch; not
        // cancelable, so the user waits for the request to end.
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        // The "userDetails" preferences hold the token that decides which endpoint fetchData
        // calls.
        sharedPreferences = getActivity().getSharedPreferences("userDetails", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_past_event, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_past);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));


        noData = view.findViewById(R.id.noData);

        pastEventDataList = new ArrayList<>();
        adapter = new NewUpcomingEventAdapter(view.getContext(), pastEventDataList, true);

        recyclerView.setAdapter(adapter);
        // Each new view starts with a fresh retry count.
        fetchTries = 0;
        fetchData();
        return view;
    }


    public void fetchData() {

        // Clearing and notifying before the request empties the screen at once, so a retry never
        // shows old rows beside new ones.
        pd.show();
        pastEventDataList.clear();
        adapter.notifyDataSetChanged();

        // An empty string, meaning no stored token, selects BASE_PAST_EVENTS_NO_AUTH; the
        // Authorization header is still sent and then reads just "Bearer ".
        String tok = sharedPreferences.getString("token", "");

        AndroidNetworking.get(tok.equals("") ? ApiUtil.BASE_PAST_EVENTS_NO_AUTH : ApiUtil.BASE_PAST_EVENTS)
                .setPriority(Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + tok)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObjectResponse) {
                        try {
                            Log.e("Response HERE", jsonObjectResponse.toString());
                            fetchTries = 0;
                            // The server reports its status in the "code" field: 10 means data
                            // follows, 3 means unauthorized, and anything else is treated as a
                            // failure.
                            int status = jsonObjectResponse.getInt("code");
                            if (status == 10) {
                                JSONArray dataArr = jsonObjectResponse.getJSONArray("data");

                                // An empty array shows noData over the cleared list.
                                if(dataArr.length()>0){
                                    noData.setVisibility(View.GONE);
                                    for (int i = 0; i < dataArr.length(); i++) {
                                        JSONObject jsonObject = dataArr.getJSONObject(i);
                                        // getString throws JSONException when any of these keys is
                                        // missing, so one incomplete event sends the whole
                                        // response to the catch block, and events added before it
                                        // stay in the list without a refresh.
                                        String id = jsonObject.getString("EventId");
                                        String name = jsonObject.getString("Name");
                                        String imag = jsonObject.getString("ImageUrl");
                                        String date = jsonObject.getString("Day");
                                        String details = jsonObject.getString("Details");
                                        String galleruUrl = jsonObject.getString("GalleryUrl");
                                        Gson gson = new Gson();
                                        // Gson builds each UpcomingEventData from the full JSON
                                        // object, not from the strings read above.
                                        pastEventDataList.add(gson.fromJson(jsonObject.toString(), UpcomingEventData.class));
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{
                                    noData.setVisibility(View.VISIBLE);
                                }


                                pd.dismiss();
                            } else if (status == 3) //UnAuthorized
                            {
                                //Go To Login Activity
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit();
                                // Clearing every key, the token included, makes the next fetch
                                // choose the no-auth endpoint.
                                editor.clear();
                                editor.apply();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                // Finishing the host activity keeps Back from returning to this
                                // list after login.
                                getActivity().finish();
                            } else {

                                Utility.ShowLongNotification(getActivity(), "Please try again later.");
                                if (pd != null) {
                                    pd.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response lands here, including a
                            // missing key or a missing "data" array.
                            Utility.ShowLongNotification(getActivity(), "Please try again later.");
                            Log.e("Except", "" + e.getMessage());
                            if (pd != null) {
                                pd.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Trace: three failures in a row set fetchTries to 1, 2 and 3; the first
                        // two each start a new fetch, and the third stops.
                        Log.e("Error HERE", "" + error.getMessage());
                        if (pd != null) {
                            pd.dismiss();
                        }
                        // Retries at most twice in a row while the fragment is shown; fetchData
                        // shows the dialog again.
                        if (++fetchTries < 3 && isAdded())
                            fetchData();
                    }
                });
    }

}

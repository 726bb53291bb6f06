/*
 * Shows the upcoming events list and reloads it from the server. onCreate builds a non-cancelable
 * progress dialog, reads the stored token and subscribes to the EventBus. onCreateView binds a
 * RecyclerView to an adapter over one shared list and then calls fetchData. FetchDatas issues a
 * GET in the background, then on the main thread turns each "data" row into an UpcomingEventData
 * through Gson and appends it to that list. An UpdateFeed event reruns fetchData.
 */
package com.brivotra.clubapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.NewUpcomingEventAdapter;
import com.brivotra.clubapp.events.UpdateFeed;
import com.brivotra.clubapp.models.UpcomingEventData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingEventFragment extends Fragment {
    private NewUpcomingEventAdapter newAdapter;
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    String token;
    TextView noData;

    private List<UpcomingEventData> upcomingEventDataListNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here; an UpdateFeed event triggers a full refetch once the view exists (the
        // view's creation fetches anyway).
        EventBus.getDefault().register(this);
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        // The token is read only once, here, so a token saved after creation is not seen until the
        // fragment is created again; an absent key gives an empty string, not null.
        sharedPreferences = getActivity().getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_event, container, false);

        RecyclerView rvUpcomingEvents = (RecyclerView) view.findViewById(R.id.recycler_view_upcoming);
        rvUpcomingEvents.setLayoutManager(new LinearLayoutManager(view.getContext()));

        noData = (TextView) view.findViewById(R.id.noData);

        upcomingEventDataListNew = new ArrayList<>();
        newAdapter = new NewUpcomingEventAdapter(view.getContext(), upcomingEventDataListNew, Boolean.FALSE);
        rvUpcomingEvents.setAdapter(newAdapter);

        // Runs on every view creation, so coming back from the back stack fetches again; fetchData
        // needs the list and adapter assigned just above.
        fetchData();

        return view;
    }

    /**
     * Clears the list before the request starts, so the list shows no rows while the request is
     * in flight.
     */
    public void fetchData() {
        // The dialog is non-cancelable, so the screen stays blocked until onPostExecute dismisses
        // it, which it does on both success and failure.
        pd.show();
        upcomingEventDataListNew.clear();
        newAdapter.notifyDataSetChanged();
        new FetchDatas().execute();
    }

    /**
     * Runs the request off the main thread; execute is called with no URLs, so params is empty and
     * the endpoint comes from ApiUtil instead.
     */
    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... params) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);

            // An empty stored token selects the no-auth endpoint; the Authorization header above
            // is built either way.
            String upcomingEvent = token.equals("") ? ApiUtil.BASE_UPCOMING_EVENTS_NO_AUTH : ApiUtil.BASE_UPCOMING_EVENTS;

            // method 0 = GET
            return new NetworkCalls().networkCall(0, upcomingEvent, null, headers, null, getContext(), getFragmentManager(), false);
        }

        @Override
        protected void onPostExecute(final JSONObject jsonObject) {
            try {

                // toString(2) runs before anything else, so a null response throws here and goes
                // to the catch branch, which still dismisses the dialog.
                Log.e("Response", jsonObject.toString(2));
                if (pd != null) {
                    pd.dismiss();
                }

                // getString also converts a numeric code, so both 10 and "10" match. Any other
                // code skips the list update and leaves noData as it was, and a non-numeric code
                // throws into the catch.
                if (Integer.parseInt(jsonObject.getString("code")) == 10) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // An empty array shows noData; any rows set it to GONE, since an earlier fetch
                    // may have made it visible.
                    if (jsonArray.length()>0) {
                        noData.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            // throws if a required field is missing
                            jsonObject1.getString("EventId");
                            jsonObject1.getString("Name");
                            jsonObject1.getString("ImageUrl");
                            jsonObject1.getString("Day");
                            jsonObject1.getString("Details");

                            Gson gson = new Gson();
                            // The whole row is serialized again and mapped by Gson, so a key
                            // reaches UpcomingEventData only if that class declares a matching
                            // field.
                            upcomingEventDataListNew.add(gson.fromJson(jsonObject1.toString(), UpcomingEventData.class));
                        }
                        newAdapter.notifyDataSetChanged();

                    }
                    else {
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any failure ends here with the generic retry dialog, whether it comes from a
                // null response, a non-numeric code or a missing row field.
                Log.e("Except", "" + e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", getContext(), null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDocumentListEvent(UpdateFeed event) {
        // The list is assigned in onCreateView together with the adapter, so a non-null list means
        // fetchData has both to work on.
        if (upcomingEventDataListNew != null)
            fetchData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // this fragment and keep delivering UpdateFeed to it after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

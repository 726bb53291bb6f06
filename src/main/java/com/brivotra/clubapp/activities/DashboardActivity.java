/*
 * Builds the app's main screen. onCreate sends an additional-details request whose clubYear and
 * whatsAppComplaint values go into the "userDetails" preferences, starts the GetModules background
 * task that fills moduleData, and builds the dashboard list. The list is built by rewriting the
 * local "dashboard" SQLite table and reading it back into a ListView adapter. Each onResume sets
 * which drawer items are visible and calls fetchMember, which fills the drawer header with the
 * profile name and a circular image. The login token read into the token field decides which
 * drawer items show and whether any dashboard rows are written; the request methods read the token
 * from preferences again. The requests finish in no fixed order, and several of their callbacks
 * dismiss the shared ProgressDialog pd.
 */
package com.brivotra.clubapp.activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.synnapps.carouselview.CarouselView;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.DashboardAdapter;
import com.brivotra.clubapp.adapters.DashboardList;
import com.brivotra.clubapp.contracts.DashBoard;
import com.brivotra.clubapp.contracts.MemberContract;
import com.brivotra.clubapp.models.AdData;
import com.brivotra.clubapp.models.FamilyList;
import com.brivotra.clubapp.models.ModuleData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the dashboard and its navigation drawer; it registers itself as the drawer's
 * item listener in onCreate.
 */
@SuppressWarnings("ALL")
public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Replaced by a new instance each time setDashboardItems runs.
     */
    DashboardAdapter adapter;
    NavigationView navigationView;
    TextView profileName;
    CircleImageView profileImage;
    /**
     * The "userDetails" preferences hold the login token, clubYear, complaintNumber, imageUrl and
     * username; logout clears all of them.
     */
    SharedPreferences sharedPreferences;
    CarouselView carouselView;
    /**
     * Read once in onCreate; an empty string means no user is logged in, and onResume and
     * fetchDashboardItems branch on that.
     */
    String token;
    DashBoard dashBoardHelper;
    List<FamilyList> members;
    MemberContract.Members memberContract;
    /**
     * Bound by ButterKnife.bind in onCreate, which has to run after setContentView so the view
     * exists.
     */
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Not cancelable; the additional-details, profile and modules callbacks each dismiss it on
     * their own paths.
     */
    ProgressDialog pd;
    TextView title;
    /**
     * Cleared and refilled by GetModules.onPostExecute, one ModuleData parsed by Gson per element
     * of the response's "data" array.
     */
    ArrayList<ModuleData> moduleData;
    /**
     * If showing, dismissed in onPause.
     */
    AlertDialog dialog;
    /**
     * Count consecutive failed requests for saveToken and fetchMember; any successful response
     * sets the matching counter back to 0.
     */
    private int tokenTries, profileTries;

    int[] sampleImages = {R.drawable.a1, R.drawable.a2, R.drawable.a3};
    /**
     * Filled by getAds with entries whose AdType is "2"; setDashboardItems hands it to the adapter
     * only when its branch condition holds and the list is not empty.
     */
    ArrayList<AdData> adData = new ArrayList<>();

    /**
     * Inflates the layout, binds views, reads the token and starts the network work before the
     * drawer and header views are set up; the callbacks arrive later on the main thread, after
     * onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        ButterKnife.bind(this);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The token has to be read before the first request, because the Authorization header
        // below is built from it.
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        tvVersion.setText("v2.0.0 (5)");
        Log.e("url-->", ApiUtil.BASE_ADDITIONAL_DETAILS);
        moduleData = new ArrayList<>();
        // GET for additional details, sent with a Bearer token; an empty token still sends the
        // header, as "Bearer ".
        AndroidNetworking.get(ApiUtil.BASE_ADDITIONAL_DETAILS)
                .setPriority(Priority.HIGH).addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token).build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            Log.e("Response", response.toString());

                            // An empty JSON object writes nothing, so earlier stored values are
                            // kept.
                            if (response.length() > 0) {
                                // Missing keys fall back to defaults; for example
                                // {"clubYear":"03/15"} stores clubYear "03/15" and complaintNumber
                                // "".
                                String clubYear = response.has("clubYear") ? response.getString("clubYear") : "04/01";
                                String whatsapp = response.has("whatsAppComplaint") ? response.getString("whatsAppComplaint") : "";
                                Log.e("Old Dashboard", clubYear);
                                SharedPreferences.Editor e = sharedPreferences.edit();
                                e.putString("clubYear", clubYear);
                                e.putString("complaintNumber", whatsapp);
                                e.apply();
                            }

                        } catch (Exception e) {

                            // A parse or preference failure shows a notice and dismisses pd, so
                            // the screen is not left behind a dialog.
                            Utility.ShowLongNotification(DashboardActivity.this, "Please try again later.");
                            Log.e("Except", e.getMessage() + ", " + e.getStackTrace()[0].getLineNumber());
                            if (pd != null)
                                pd.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Logs only the line number of the error's first stack frame.
                        Log.e("Except", ", " + anError.getStackTrace()[0].getLineNumber());
                        Utility.ShowLongNotification(DashboardActivity.this, "Check your internet connection.");
                        if (pd != null)
                            pd.dismiss();
                    }
                });
        // calling get modules
        new GetModules().execute();
        // The literal "1018" is compared with "1016" and "1031"; both comparisons are false, so
        // fetchDashboardItems runs directly and getAds is not called here.
        if ("1018".equals("1016") || "1018".equals("1031")) {
            getAds();
        } else {
            fetchDashboardItems();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button; syncState then sets the
        // icon to match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        members = new ArrayList<>();

        dashBoardHelper = new DashBoard(this);

        // The header is inflated at run time, so its image and name views have to be found on
        // headView rather than on the activity; fetchMember later writes into both.
        View headView = navigationView.inflateHeaderView(R.layout.nav_header_main);
        profileImage = headView.findViewById(R.id.imageViewProfile);
        profileName = headView.findViewById(R.id.nameProfile);
        carouselView = findViewById(R.id.carouselView);

        // Tapping the header opens ProfileActivity, the same screen the nav_profile item opens.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profile = new Intent(DashboardActivity.this, ProfileActivity.class);
                startActivity(profile);
            }
        });


        title = findViewById(R.id.title);
        title.setText("Sample Club");

        // The device token is only registered when a login token exists, because the update call
        // authenticates with it.
        if (!token.equals(""))
            saveToken();
    }

    /**
     * Reads the device token from the separate "deviceToken" preferences and posts it, together
     * with DeviceType 1, to the update-device endpoint, using the stored login token as a Bearer
     * credential.
     */
    public void saveToken() {
        SharedPreferences sp = getSharedPreferences("deviceToken", MODE_PRIVATE);
        String deviceToken = sp.getString("token", "");
        Log.e("Tok", deviceToken + " hi");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Token", deviceToken);
            jsonObject.put("DeviceType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The login token is read again from preferences instead of from the token field.
        String loginToken = sharedPreferences.getString("token", "");
        AndroidNetworking.post(ApiUtil.BASE_UPDATE_DEVICE)
                .setPriority(Priority.HIGH).addJSONObjectBody(jsonObject)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + loginToken).build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // A success sets the counter back to 0, so a later failure again gets the
                        // full number of retries.
                        tokenTries = 0;
                        try {
                            Log.e("Token saver", response.toString());


                        } catch (Exception e) {
                            Log.e("Except", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Each retry calls saveToken again and sends a new request, so tokenTries
                        // goes 1, 2, 3 over three failures and the third stops the chain;
                        // isFinishing also stops retries once the activity is closing.
                        Log.e("Error", "" + anError.getMessage());
                        // On failure, the request is sent again, at most twice in a row.
                        if (++tokenTries < 3 && !isFinishing())
                            saveToken();
                    }
                });
    }

    /**
     * Loads the logged-in user's profile. On a "code" of 10 it stores the image URL and name,
     * shows the name in the drawer header and loads the image as a circle; it is called from
     * onResume and from its own retry path.
     */
    public void fetchMember() {

        String token = sharedPreferences.getString("token", "");
        AndroidNetworking.get(ApiUtil.BASE_USER_PROFILE)
                .setPriority(Priority.HIGH).addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token).build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {

                        profileTries = 0;
                        try {
                            Log.e("Response HERE", response.toString());

                            // "code" is parsed as an int; a value that isn't numeric throws
                            // NumberFormatException, which ends up in the catch below with a "try
                            // again" notice.
                            if (Integer.parseInt(response.getString("code")) == 10) {

                                // getString and getJSONObject throw when a key is missing, so a
                                // response without Name, ImageUrl or CoverUrl also goes to the
                                // catch before anything is stored.
                                JSONObject data = response.getJSONObject("data");
                                String username = data.getString("Name");
                                String dpUrl = data.getString("ImageUrl");
                                String coverImage = data.getString("CoverUrl");
                                // The same editor is applied twice: the first apply writes
                                // imageUrl, the second writes username along with it.
                                SharedPreferences.Editor e = sharedPreferences.edit();
                                e.putString("imageUrl", data.getString("ImageUrl"));
                                e.apply();
                                profileName.setText(username);
                                e.putString("username", username);
                                e.apply();

                                // URLs of 10 characters or fewer, the empty string included, skip
                                // the download and load the local none drawable instead; for
                                // example an ImageUrl of "" takes the else branch.
                                if (dpUrl.length() > 10) {

                                    // Glide decodes the image as a Bitmap and, if the load fails,
                                    // falls back to the none drawable; the overridden setResource
                                    // sends the result through the rounding code below instead of
                                    // setting it directly.
                                    Glide.with(DashboardActivity.this).load(dpUrl)
                                            .asBitmap().centerCrop().error(R.drawable.none).into(new BitmapImageViewTarget(profileImage) {

                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            // Wraps the bitmap in a RoundedBitmapDrawable that is
                                            // set circular, so the header image is drawn as a
                                            // circle.
                                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            profileImage.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                                } else {

                                    // The local placeholder goes through the same circular path,
                                    // so both branches give the same shape.
                                    Glide.with(DashboardActivity.this).load(R.drawable.none)
                                            .asBitmap().centerCrop().into(new BitmapImageViewTarget(profileImage) {

                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            profileImage.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                                }

                                // pd is only dismissed here on the code-10 path; any other code
                                // leaves it as it is.
                                pd.dismiss();
                                if (coverImage != null) {
                                    coverImage.length();
                                }
                            }

                        } catch (Exception e) {
                            Utility.ShowLongNotification(DashboardActivity.this, "Please try again later.");
                            Log.e("Except", e.getMessage());
                            if (pd != null)
                                pd.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Error HERE", "" + anError.getMessage());
                        // A failed profile request calls fetchMember again, at most twice in a
                        // row; each onResume starts a fresh count.
                        if (++profileTries < 3 && !isFinishing())
                            fetchMember();
                        // The retried request runs asynchronously, so pd is dismissed right away
                        // instead of after the retry finishes.
                        if (pd != null)
                            pd.dismiss();
                    }
                });
    }

    /**
     * Reads every row of the "dashboard" table as (id, name) pairs into DashboardList items and
     * attaches a new DashboardAdapter to the list view; no row order is requested in the query.
     */
    public void setDashboardItems() {
        ArrayList<DashboardList> list = new ArrayList<>();
        DashBoard dashBoard = new DashBoard(this);
        SQLiteDatabase db = dashBoard.getReadableDatabase();
        Cursor data = db.query("dashboard",
                new String[]{"id", "name"},
                null,
                null, null, null, null);

        // Column indexes are looked up once, before the loop, then used for each row.
        int id = data.getColumnIndex("id");
        int name = data.getColumnIndex("name");

        // moveToFirst returns false on an empty table; the list then stays empty and the adapter
        // shows no items, which is the case when fetchDashboardItems inserted nothing because the
        // token was empty.
        if (data.moveToFirst()) {
            do {
                int itemId = data.getInt(id);
                String itemName = data.getString(name);
                list.add(new DashboardList(itemId, itemName));

            }
            while (data.moveToNext());
        }
        // The cursor and database are closed once the rows are copied into list objects, before
        // the adapter is built.
        data.close();
        db.close();


        // The three-argument adapter, which takes ads, is used only when the branch condition
        // holds and adData has entries; with the literal "1018" both comparisons are false, so the
        // two-argument adapter is used.
        if ("1018".equals("1016") || "1018".equals("1031")) {
            if (adData.size() > 0) {
                Log.e(" new here", "here");
                adapter = new DashboardAdapter(this, list, adData);
            } else {
                adapter = new DashboardAdapter(this, list);
            }
        } else {
            adapter = new DashboardAdapter(this, list);
        }


        // The same list view gets a fresh adapter on each call, which replaces whatever it showed
        // before.
        ListView simpleList = findViewById(R.id.dashboard_list);
        simpleList.setAdapter(adapter);
    }

    /**
     * Returns true only when an active network exists and reports that it is connected; false when
     * no active network exists.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Empties the "dashboard" table, inserts the item set picked by the string comparisons when
     * logged in, closes the database, then calls setDashboardItems to show the result. Because the
     * delete runs first, calling it again, as getAds does, does not duplicate rows.
     */
    public void fetchDashboardItems() {

        DashBoard dashBoard = new DashBoard(this);
        SQLiteDatabase db = dashBoard.getWritableDatabase();
        // The delete is run on its own handle, which is closed and then reopened for the inserts
        // below.
        db.execSQL("delete from dashboard");
        db.close();

        db = dashBoard.getWritableDatabase();

        // With no login token no rows are inserted, so the dashboard ends up empty.
        if (!token.equals("")) {

            // The literal "1018" is checked against each code in turn and only the first match
            // inserts rows; here that is the "1018" branch, and the final else gives a five-item
            // default.
            if ("1018".equals("1016")) {
                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(3, "Office Bearers"));
                db.insert("dashboard", null, setContentValues(4, "B'day & Anni"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(11, "About Us"));
                db.insert("dashboard", null, setContentValues(12, " Aarti"));

            } else if ("1018".equals("1030")) {

                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(3, "Office Bearers"));
                db.insert("dashboard", null, setContentValues(4, "Calendar"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(8, "Attendance"));
                db.insert("dashboard", null, setContentValues(17, "Wallet"));
                db.insert("dashboard", null, setContentValues(10, "Projects"));
                db.insert("dashboard", null, setContentValues(14, "Polling"));
                db.insert("dashboard", null, setContentValues(13, "Activity Feed"));
                db.insert("dashboard", null, setContentValues(15, "Past Office Bearers"));
                db.insert("dashboard", null, setContentValues(16, "Senators"));
            } else if ("1018".equals("1027")) {
                Log.e("here", "here 12");
                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(4, "B'days and Anniversary"));
                db.insert("dashboard", null, setContentValues(17, "Wallet"));
                db.insert("dashboard", null, setContentValues(14, "Contest and Poll"));
                db.insert("dashboard", null, setContentValues(8, "Attendance"));
                db.insert("dashboard", null, setContentValues(19, "Videos"));
                db.insert("dashboard", null, setContentValues(20, "Facebook Page"));
                db.insert("dashboard", null, setContentValues(21, "Gallery"));
                db.insert("dashboard", null, setContentValues(3, "Directors"));

                db.insert("dashboard", null, setContentValues(15, "Past Office Bearers"));


            } else if ("1018".equals("1004")) {
                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(4, "B'Day and Anniversary"));
                db.insert("dashboard", null, setContentValues(3, "Committee"));
                db.insert("dashboard", null, setContentValues(15, "Past Leaders"));
            } else if ("1018".equals("1008")) {

                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(4, "B'day & Anni"));
                db.insert("dashboard", null, setContentValues(14, "Polling"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(3, "Office Bearers"));
                db.insert("dashboard", null, setContentValues(15, "Past Office Bearers"));

            } else if ("1018".equals("1005")) {

                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(4, "B'day & Anni"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(3, "Office Bearers"));
                db.insert("dashboard", null, setContentValues(10, "Projects"));


            } else if ("1018".equals("1006")) {

                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(4, "B'day & Anni"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(3, "Directors"));
                db.insert("dashboard", null, setContentValues(14, "Polling"));
                db.insert("dashboard", null, setContentValues(18, "Promotions"));

            } else if ("1018".equals("1007")) {

                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(4, "B'day & Anni"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(3, "Office Bearers"));
                db.insert("dashboard", null, setContentValues(15, "Past Office Bearers"));

            } else if ("1018".equals("1018")) {

                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(4, "B'day & Anni"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(3, "Office Bearers"));
                db.insert("dashboard", null, setContentValues(8, "Attendance"));
            } else if ("1018".equals("1")) {

                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(3, "Office Bearers"));
                db.insert("dashboard", null, setContentValues(4, "Calendar"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(8, "Attendance"));
                db.insert("dashboard", null, setContentValues(10, "Projects"));
                db.insert("dashboard", null, setContentValues(14, "Polling"));
                db.insert("dashboard", null, setContentValues(13, "Activity Feed"));
                db.insert("dashboard", null, setContentValues(15, "Past Office Bearers"));
                db.insert("dashboard", null, setContentValues(16, "Senators"));
                db.insert("dashboard", null, setContentValues(17, "Wallet"));
                db.insert("dashboard", null, setContentValues(21, "Google Gallery"));
                db.insert("dashboard", null, setContentValues(19, "Videos"));
                db.insert("dashboard", null, setContentValues(18, "Promotions"));
                db.insert("dashboard", null, setContentValues(20, "Facebook Page"));

            } else if ("1018".equals("1019")) {
                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(16, "Senators"));
                db.insert("dashboard", null, setContentValues(3, "Board"));
                db.insert("dashboard", null, setContentValues(22, "Trust Board"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(4, "B'days and Anniversary"));
                db.insert("dashboard", null, setContentValues(8, "Attendance"));
                db.insert("dashboard", null, setContentValues(17, "Wallet"));
                db.insert("dashboard", null, setContentValues(19, "Youtube Videos"));
                db.insert("dashboard", null, setContentValues(21, "Gallery"));
                db.insert("dashboard", null, setContentValues(14, "Trivia Corner"));


            } else if ("1018".equals("1010")) {

                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(4, "B'days and Anniversary"));
                db.insert("dashboard", null, setContentValues(17, "Wallet"));
                db.insert("dashboard", null, setContentValues(8, "Attendance"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(3, "Directors"));
                db.insert("dashboard", null, setContentValues(15, "Past Office Bearers"));
                db.insert("dashboard", null, setContentValues(10, "Social Causes"));
                db.insert("dashboard", null, setContentValues(18, "Promotions"));
                db.insert("dashboard", null, setContentValues(9, "Magazine"));
            } else if ("1018".equals("1031")) {

                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(3, "Board Members"));
                db.insert("dashboard", null, setContentValues(4, "B'Days & Anniversaries"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(8, "Attendance"));
                db.insert("dashboard", null, setContentValues(17, "Wallet"));
                db.insert("dashboard", null, setContentValues(18, "Promotions"));
                db.insert("dashboard", null, setContentValues(20, "Facebook Page"));
            } else {
                // Default set, used when no code above matches: ids 1 to 5.
                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(3, "Board Members"));
                db.insert("dashboard", null, setContentValues(4, "Calendar"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
            }
        }

        Log.e("Login Activity", "insert");

        // The writable handle is closed before setDashboardItems opens its own readable one.
        db.close();

        // Rebuilds the list from the rows just written.
        setDashboardItems();
    }

    /**
     * Builds one row with "id" and "name", the same two columns setDashboardItems queries.
     */
    private ContentValues setContentValues(int id, String name) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        return values;
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_profile) {

            Intent intent = new Intent(DashboardActivity.this, ProfileActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_notification) {

            Intent intent = new Intent(DashboardActivity.this, NotificationActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_logout) {

            // Logout needs confirmation; "Yes" clears all of "userDetails", the login token
            // included, opens LoginActivity and finishes this activity so Back does not come back
            // to it. The "deviceToken" preferences are not touched.
            AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
            builder.setTitle("Confirmation");
            builder.setMessage("Are you sure you want to logout?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();

                    SharedPreferences sp = getSharedPreferences("userDetails", MODE_PRIVATE);
                    SharedPreferences.Editor e = sp.edit();
                    e.clear();
                    e.apply();

                    Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });

            builder.show();

        } else if (id == R.id.nav_login) {

            // Finishes the dashboard after opening login, the same as after logout.
            Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_contactUs) {

            // The contact_us extra set to true goes to AboutUs.
            Intent intent = new Intent(DashboardActivity.this, AboutUs.class);
            intent.putExtra("contact_us", true);
            startActivity(intent);
        }

        // This also runs for logout, so the drawer closes while the confirmation dialog stays
        // open.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does it go to the
        // default back handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets drawer item visibility on every resume, then reloads the profile. When the token is
     * empty, login is checked and shown and the home, profile, notification and logout items are
     * hidden; otherwise login is hidden and home is checked.
     */
    @Override
    public void onResume() {
        super.onResume();

        Menu nav_Menu = navigationView.getMenu();
        // Contact Us is shown only when "1018" equals "1016", which is false, so it stays hidden.
        if ("1018".equals("1016"))
            nav_Menu.findItem(R.id.nav_contactUs).setVisible(true);
        else
            nav_Menu.findItem(R.id.nav_contactUs).setVisible(false);

        if (token.equals("")) {
            navigationView.setCheckedItem(R.id.nav_login);
            nav_Menu.findItem(R.id.nav_login).setVisible(true);
            nav_Menu.findItem(R.id.nav_home).setVisible(false);
            nav_Menu.findItem(R.id.nav_profile).setVisible(false);
            nav_Menu.findItem(R.id.nav_notification).setVisible(false);
            nav_Menu.findItem(R.id.nav_logout).setVisible(false);

        } else {
            nav_Menu.findItem(R.id.nav_login).setVisible(false);
            navigationView.setCheckedItem(R.id.nav_home);
        }
        // Each resume starts a fresh retry count before calling fetchMember, which runs whether or
        // not a token exists.
        profileTries = 0;
        fetchMember();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes the stored dialog when the activity pauses, if it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Fetches ads without an Authorization header. Only entries whose AdType is the string "2" are
     * kept in adData; for example a data array with AdType "1" and "2" gives one AdData. The
     * dashboard is then rebuilt so the adapter can take the ads.
     */
    public void getAds() {
        Log.e("here", ApiUtil.BASE_GET_ADS);
        // Cleared first so a repeat call does not add the same ads twice.
        adData.clear();

        AndroidNetworking.get(ApiUtil.BASE_GET_ADS)
                .setPriority(Priority.HIGH).addHeaders("Content-Type", "application/json; charset=utf-8")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            Log.e("Response", response.toString(2));

                            if (Integer.parseInt(response.getString("code")) == 10) {

                                JSONArray list = response.getJSONArray("data");
                                if (list.length() > 0) {

                                    for (int i = 0; i < list.length(); i++) {

                                        JSONObject obj = list.getJSONObject(i);

                                        if (obj.getString("AdType").equals("2")) {
                                            adData.add(new AdData(obj.getString("AdId"),
                                                    obj.getString("AdName"), obj.getString("AdContact"),
                                                    obj.getString("AdLink"), obj.getString("ImageUrl")));
                                        }

                                    }
                                }
                                // Runs whenever the code is 10, even when no ads were kept, so the
                                // dashboard is still rebuilt.
                                fetchDashboardItems();
                            }

                        } catch (Exception e) {
                            // A parse failure is only printed, and the dashboard is not rebuilt
                            // from this path.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network failure only shows a notice; the dashboard list is not rebuilt
                        // from here.
                        Utility.ShowLongNotification(DashboardActivity.this, "Please check your internet connection");
                    }
                });
    }

    /**
     * AsyncTask that fetches the module list: doInBackground runs the request synchronously
     * through NetworkCalls on a worker thread, and onPostExecute parses the result on the main
     * thread.
     */
    private class GetModules extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... urls) {
            HashMap<String, String> headers = new HashMap<String, String>();
            // The token is read from preferences on the worker thread and sent as a Bearer header.
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);
            NetworkCalls networkCalls = new NetworkCalls();
            // Whatever networkCall returns, including null, is passed unchanged to onPostExecute.
            return networkCalls.networkCall(0, ApiUtil.BASE_GET_MODULES, null, headers, null, DashboardActivity.this, null, false);
        }


        @Override
        protected void onPostExecute(JSONObject response) {

            try {
                // A null response throws here; the catch below then dismisses pd and shows the
                // retry dialog.
                Log.e("Response", response.toString(2));
                if (pd != null)
                    pd.dismiss();

                // On code 10 moduleData is cleared, then refilled in array order with one
                // Gson-parsed ModuleData per element.
                if (Integer.parseInt(response.getString("code")) == 10) {
                    moduleData.clear();
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        Gson gson = new Gson();
                        moduleData.add(gson.fromJson(object.toString(), ModuleData.class));
                    }
                    ArrayList<String> selectedModulesList = new ArrayList<>();

                }
            } catch (Exception e) {
                // Any failure, whether a missing key, a bad code or a null response, logs the
                // message, dismisses pd and shows a "try again" dialog.
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", DashboardActivity.this, null);
            }
        }

    }

}

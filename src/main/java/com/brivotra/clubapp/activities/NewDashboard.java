/*
 * Drives the club member's home screen. It binds the dashboard cards, the navigation drawer and
 * the drawer's profile header, then fills them from several authenticated HTTP calls that use the
 * bearer token stored in the "userDetails" preferences. onCreate starts the club-details request
 * and the welcome-data task, plus the device-token upload when a token exists. onResume refreshes
 * the welcome data and the profile each time the screen comes back to the front. Network callbacks
 * run on the main thread and write directly into the bound views, the progress dialog, the
 * preferences and two retry counters, while a local SQLite "dashboard" table is rebuilt from fixed
 * rows and read back into an adapter after ads load.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.DashboardAdapter;
import com.brivotra.clubapp.adapters.DashboardList;
import com.brivotra.clubapp.contracts.DashBoard;
import com.brivotra.clubapp.contracts.MemberContract;
import com.brivotra.clubapp.models.AdData;
import com.brivotra.clubapp.models.FamilyList;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also listens for drawer menu selections; every selection opens another screen or
 * the logout confirmation, and the drawer closes afterwards.
 */
public class NewDashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.card_polling)
    CardView cardPolling;
    /**
     * Toolbar title view, looked up by id in onCreate instead of bound, and given a fixed club
     * name there.
     */
    TextView title;
    MemberContract.Members memberContract;
    DashBoard dashBoardDb;
    List<FamilyList> members;
    /**
     * Formats the "as on" labels as day/month/four-digit year, so day 5 of month 3 renders as
     * 05/03/ followed by the year; SimpleDateFormat is not thread-safe, so its use stays on the
     * main thread as here.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Bearer token read once in onCreate; an empty string means no logged-in user, which skips the
     * device upload and leaves the dashboard table without rows. Other methods re-read the
     * preference instead of using this copy.
     */
    String token;

    DashboardAdapter adapter;
    AlertDialog dialog;
    NavigationView navigationView;
    CircleImageView profileImage;
    TextView profileName;

    /**
     * Shows the "as on" date until the welcome response replaces it with the attended/total events
     * text.
     */
    @BindView(R.id.tv_attended)
    TextView tvAttendanceDate;
    SharedPreferences sharedPreferences;

    @BindView(R.id.tv_percentage)
    TextView tvPercentage;
    @BindView(R.id.rl_attendance)
    RelativeLayout rlAttendace;
    @BindView(R.id.iv_notifications)
    ImageView ivNotifications;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @BindView(R.id.tv_date)
    TextView tvWalletDate;
    @BindView(R.id.tv_wish_them)
    TextView tvWishThem;
    @BindView(R.id.tv_bdays_total)
    TextView tvBdayTotal;
    @BindView(R.id.tv_contest_them)
    TextView tvContestThem;
    @BindView(R.id.tv_poll_total)
    TextView tvTotalPolls;
    @BindView(R.id.tv_show_events)
    TextView tvShowEvents;
    @BindView(R.id.tv_events_total)
    TextView tvTotalEvents;

    /**
     * Non-cancelable "Please wait" dialog; the club-details, profile and welcome callbacks dismiss
     * it on both their success and failure paths.
     */
    ProgressDialog pd;
    /**
     * Retry counters for the device-token upload and the profile fetch; each resets to zero on
     * success and caps a chain of failing requests at three in total.
     */
    private int tokenTries, profileTries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard2);
        // Binding must follow setContentView, which supplies the views, and precede every use of a
        // @BindView field below.
        ButterKnife.bind(this);

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // All user state (token, username, image URL, club year, complaint number) lives in this
        // private preferences file, which logout clears in one step.
        sharedPreferences = getSharedPreferences("userDetails", MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");

        tvName.setText(sharedPreferences.getString("username", ""));
        tvVersion.setText("v2.0.0 (5)");
        tvVersion.setVisibility(View.GONE);

        Calendar calendar = Calendar.getInstance();
        // Fetches club-wide settings and only caches them in preferences; views are touched only
        // by the error toasts.
        AndroidNetworking.get(ApiUtil.BASE_ADDITIONAL_DETAILS)
                .setPriority(Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("Response", response.toString());

                    // Defaults keep the stored values defined when the server omits a key: "04/01"
                    // for the club year and an empty complaint number.
                    String clubYear = "04/01";
                    if (response.has("clubYear"))
                        clubYear = response.getString("clubYear");

                    String complaintNumber = "";
                    if (response.has("whatsAppComplaint"))
                        complaintNumber = response.getString("whatsAppComplaint");

                    Log.e("New Dashboard", clubYear);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("clubYear", clubYear);
                    editor.putString("complaintNumber", complaintNumber);
                    editor.apply();
                } catch (Exception e) {
                    Utility.ShowLongNotification(NewDashboard.this, "Please try again later.");
                    Log.e("Except", e.getMessage() + ", " + e.getStackTrace()[0].getLineNumber());
                    if (pd != null)
                        pd.dismiss();
                }
            }

            @Override
            public void onError(ANError e) {
                Log.e("Error HERE", "" + e.getMessage());
                Utility.ShowLongNotification(NewDashboard.this, "Check your internet connection.");
                if (pd != null)
                    pd.dismiss();
            }
        });

        // Loads the welcome-card figures in the background; onResume always follows onCreate and
        // starts another load, so a fresh launch issues two such requests.
        new FetchDatas().execute();

        // Placeholder dates shown until the welcome response overwrites the attendance label; the
        // wallet label keeps this text.
        tvAttendanceDate.setText("as on " + sdf.format(calendar.getTime()));
        tvWalletDate.setText("as on " + sdf.format(calendar.getTime()));

        tvShowEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewDashboard.this, EventsActivity.class);
                // Same moduleId "2" that the drawer's events item sends, so both entry points open
                // the same events view.
                intent.putExtra("moduleId", "2");
                startActivity(intent);
            }
        });

        tvWishThem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewDashboard.this, NewBirthdayActivity.class);
                // Passes the drawer item's title so the birthday screen heading matches the drawer
                // label; navigationView is assigned later in onCreate, but before any click can
                // run.
                intent.putExtra("title", navigationView.getMenu().findItem(R.id.nav_bday).getTitle());
                startActivity(intent);
            }
        });

        tvContestThem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewDashboard.this, PollingActivity.class);
                intent.putExtra("title", navigationView.getMenu().findItem(R.id.nav_polling).getTitle());
                startActivity(intent);
            }
        });

        rlAttendace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewDashboard.this, AttendanceActivity.class);
                startActivity(intent);
            }
        });

        rlWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewDashboard.this, WalletActivity.class);
                startActivity(intent);
            }
        });

        ivNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewDashboard.this, NotificationActivity.class);
                startActivity(intent);
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the toolbar's menu button to the drawer; syncState draws the icon to match the
        // current drawer state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        members = new ArrayList<>();
        dashBoardDb = new DashBoard(this);

        // The header is inflated in code, so its views are found on the returned view rather than
        // through ButterKnife; fetchMember later fills its name and circular image.
        View hView = navigationView.inflateHeaderView(R.layout.nav_header_main);
        profileImage = hView.findViewById(R.id.imageViewProfile);
        profileName = hView.findViewById(R.id.nameProfile);
        hView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewDashboard.this, ProfileActivity.class);
                startActivity(intent);
            }
        });

        title = (TextView) findViewById(R.id.title);

        title.setText("Sample Club");

        // The upload authenticates with the bearer token, so it is only attempted for a logged-in
        // user.
        if (!token.equals(""))
            saveToken();
    }

    /**
     * Registers this device's push token with the server: it reads the token from the separate
     * "deviceToken" preferences and posts it with DeviceType 1 and the user's bearer token. Errors
     * trigger a retry. Starting from 0, failures raise tokenTries to 1 and 2 and retry, and the
     * third failure raises it to 3 and stops, so at most three posts go out until a success resets
     * the counter. The isFinishing check stops retries once the activity is closing.
     */
    public void saveToken() {

        String deviceToken = getSharedPreferences("deviceToken", MODE_PRIVATE).getString("token", "");
        Log.e("Tok", deviceToken + " hi");
        JSONObject body = new JSONObject();
        try {
            body.put("Token", deviceToken);
            // If building the body throws, the post still goes out carrying whichever fields were
            // already added.
            body.put("DeviceType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String token = sharedPreferences.getString("token", "");
        AndroidNetworking.post(ApiUtil.BASE_UPDATE_DEVICE)
                .setPriority(Priority.HIGH)
                .addJSONObjectBody(body)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + token)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Resetting on success gives the next upload chain its full three attempts.
                tokenTries = 0;
                try {
                    Log.e("Token saver", response.toString());
                } catch (Exception e) {
                    Log.e("Except", e.getMessage());
                }
            }

            @Override
            public void onError(ANError e) {
                Log.e("Error", "" + e.getMessage());
                // The pre-increment counts the request that just failed before the limit is
                // compared.
                if (++tokenTries < 3 && !isFinishing())
                    saveToken();
            }
        });
    }

    /**
     * Loads the user profile and fills the drawer header and the greeting name; a "code" of 10
     * marks success, and any other code leaves the views unchanged. The name and image URL are
     * also cached in preferences. Errors retry under the same three-request cap as saveToken, and
     * onResume resets profileTries before each chain.
     */
    public void fetchMember() {
        String authToken = sharedPreferences.getString("token", "");

        AndroidNetworking.get(ApiUtil.BASE_USER_PROFILE)
                .setPriority(Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .addHeaders("Authorization", "Bearer " + authToken)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                profileTries = 0;
                try {
                    Log.e("Response HERE", response.toString());

                    // A missing or non-numeric code throws and lands in the catch, which shows a
                    // toast and dismisses the progress dialog.
                    if (Integer.parseInt(response.getString("code")) == 10) {
                        JSONObject data = response.getJSONObject("data");
                        String name, imageUrl, coverUrl;

                        name = data.getString("Name");
                        imageUrl = data.getString("ImageUrl");
                        coverUrl = data.getString("CoverUrl");

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("imageUrl", data.getString("ImageUrl"));
                        editor.apply();

                        profileName.setText(name);

                        tvName.setText(name);

                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("username", name);
                        edit.apply();

                        // URLs of ten characters or fewer, an empty string among them, count as
                        // absent and load the placeholder drawable instead; both paths crop to a
                        // circle, so the header always shows a round image.
                        if (imageUrl.length() > 10) {

                            // Overriding setResource replaces Glide's plain bitmap assignment with
                            // a circular drawable; the error drawable is used when the download
                            // fails.
                            Glide.with(NewDashboard.this).load(imageUrl).asBitmap().centerCrop().error(R.drawable.none).into(new BitmapImageViewTarget(profileImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    profileImage.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        } else {
                            Glide.with(NewDashboard.this).load(R.drawable.none).asBitmap().centerCrop().into(new BitmapImageViewTarget(profileImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    profileImage.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        }

                        pd.dismiss();

                        if (coverUrl != null) {
                            // the cover image is not shown on this screen
                            if (coverUrl.length() > 10) {
                            }
                        }
                    }
                } catch (Exception e) {
                    Utility.ShowLongNotification(NewDashboard.this, "Please try again later.");
                    Log.e("Except", e.getMessage());
                    if (pd != null)
                        pd.dismiss();
                }
            }

            @Override
            public void onError(ANError e) {
                Log.e("Error HERE", "" + e.getMessage());
                // The dialog is dismissed even when a retry has been queued.
                if (++profileTries < 3 && !isFinishing())
                    fetchMember();
                if (pd != null)
                    pd.dismiss();
            }
        });
    }

    /**
     * Reads every (id, name) row from the local "dashboard" table into a list and builds the
     * adapter from it. Column indexes are looked up once before the loop, and an empty table gives
     * an empty list because moveToFirst returns false. The literal comparison below is fixed, so
     * the adapter is always built without the ad list.
     */
    public void setDashboardItems() {
        ArrayList<DashboardList> dashboardItems = new ArrayList<>();
        SQLiteDatabase db = new DashBoard(this).getReadableDatabase();
        Cursor cursor = db.query("dashboard", new String[]{"id", "name"}, null, null, null, null, null);
        int indexId = cursor.getColumnIndex("id"),
                indexName = cursor.getColumnIndex("name");

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(indexId);
                String name = cursor.getString(indexName);
                dashboardItems.add(new DashboardList(id, name));
            } while (cursor.moveToNext());
        }
        // The cursor and database are closed before the adapter is built, so the adapter receives
        // only the copied list, never a live cursor.
        cursor.close();
        db.close();

        if ("1018".equals("1016")) {
            if (adData.size() > 0) {
                Log.e(" new here", "here");
                adapter = new DashboardAdapter(this, dashboardItems, adData);
            } else
                adapter = new DashboardAdapter(this, dashboardItems);
        } else
            adapter = new DashboardAdapter(this, dashboardItems);
    }

    /**
     * Returns true only when an active network exists and reports connected; getActiveNetworkInfo
     * gives null when there is no network, which yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Rebuilds the "dashboard" table and then reloads it through setDashboardItems. The table is
     * emptied first so repeated calls do not stack rows. Rows are inserted only for a logged-in
     * user, so with an empty token the adapter gets no items. The local DashBoard helper shadows
     * the field of the same name.
     */
    public void fetchDashboardItems() {

        DashBoard dashBoardDb = new DashBoard(this);
        SQLiteDatabase db = dashBoardDb.getWritableDatabase();
        db.execSQL("delete from " + "dashboard");
        db.close();

        // A new writable handle is opened because the previous one was closed right after the
        // delete.
        db = dashBoardDb.getWritableDatabase();
        if (!token.equals("")) {
            // Each condition compares two fixed literals, so only the final else runs, inserting
            // five rows with ids 1 to 5.
            if ("1018".equals("1016")) {
                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(3, "Office Bearers"));
                db.insert("dashboard", null, setContentValues(4, "B'day & Anni"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
                db.insert("dashboard", null, setContentValues(11, "About Us"));
                db.insert("dashboard", null, setContentValues(12, " Aarti"));
            } else if ("1018".equals("1030") || "1018".equals("1")) {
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
            } else {
                db.insert("dashboard", null, setContentValues(1, "Members"));
                db.insert("dashboard", null, setContentValues(2, "Events"));
                db.insert("dashboard", null, setContentValues(3, "Board Members"));
                db.insert("dashboard", null, setContentValues(4, "Calendar"));
                db.insert("dashboard", null, setContentValues(5, "Gallery"));
            }
        }
        Log.e("Login Activity", "insert");
        db.close();

        setDashboardItems();
    }

    /**
     * Packs one dashboard row; the keys must match the "id" and "name" columns that
     * setDashboardItems queries.
     */
    private ContentValues setContentValues(int id, String name) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        return values;
    }

    /**
     * Maps each drawer item id to its screen and adds extras where needed: a moduleId for events,
     * the item title for screens that show it, and boolean flags such as senators, googlePhotos
     * and trustBoard. The drawer closes after every item, logout included, and returning true
     * marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_members) {
            Intent intent = new Intent(NewDashboard.this, MemberListOnline.class);
            startActivity(intent);
        } else if (id == R.id.nav_events) {
            Intent intent = new Intent(NewDashboard.this, EventsActivity.class);
            intent.putExtra("moduleId", "2");
            startActivity(intent);
        } else if (id == R.id.nav_gallery) {
            startActivity(new Intent(NewDashboard.this, GalleryActivity.class));
        } else if (id == R.id.nav_bday) {
            Intent intent = new Intent(NewDashboard.this, NewBirthdayActivity.class);
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        } else if (id == R.id.nav_wallets) {
            startActivity(new Intent(NewDashboard.this, WalletActivity.class));
        } else if (id == R.id.nav_directors) {
            Intent intent = new Intent(NewDashboard.this, DirectorsActivity.class);
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        } else if (id == R.id.nav_attendance) {
            startActivity(new Intent(NewDashboard.this, AttendanceActivity.class));
        } else if (id == R.id.nav_deals) {
            startActivity(new Intent(NewDashboard.this, DealsActivity.class));
        } else if (id == R.id.nav_magazine) {
            startActivity(new Intent(NewDashboard.this, NewsletterActivity.class));
        } else if (id == R.id.nav_senators) {
            Intent intent = new Intent(NewDashboard.this, MemberListOnline.class);
            intent.putExtra("senators", true);
            startActivity(intent);
        } else if (id == R.id.nav_promotions) {
            startActivity(new Intent(NewDashboard.this, PromotionsActivity.class));
        } else if (id == R.id.nav_polling) {
            Intent intent = new Intent(NewDashboard.this, PollingActivity.class);
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        } else if (id == R.id.nav_video) {
            startActivity(new Intent(NewDashboard.this, VideoActivity.class));
        } else if (id == R.id.nav_google_photos) {
            Intent intent = new Intent(NewDashboard.this, GalleryActivity.class);
            intent.putExtra("googlePhotos", true);
            startActivity(intent);
        } else if (id == R.id.nav_video) {
            startActivity(new Intent(NewDashboard.this, VideoActivity.class));
        } else if (id == R.id.nav_activity_feed) {
            startActivity(new Intent(NewDashboard.this, ActivityFeed.class));
        } else if (id == R.id.nav_past_directors) {
            Intent intent = new Intent(NewDashboard.this, PastOfficeBearers.class);
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        } else if (id == R.id.nav_trust_board) {
            Intent intent = new Intent(NewDashboard.this, DirectorsActivity.class);
            intent.putExtra("trustBoard", true);
            startActivity(intent);
        } else if (id == R.id.nav_facebook) {
            // getPackageInfo throws when the named app package is not installed, and the catch
            // then opens the web address instead; the fixed literals match none of these branches,
            // so this item does nothing unless an exception occurs.
            try {
                if ("1018".equals("1020")) {
                    getPackageManager()
                            .getPackageInfo("com.facebook.katana", 0);
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/groups/sampleclubone/"));
                    startActivity(facebookIntent);
                } else if ("1018".equals("1001")) {
                    getPackageManager()
                            .getPackageInfo("com.facebook.katana", 0);
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/sampleclubtwo/"));
                    startActivity(facebookIntent);
                } else if ("1018".equals("1002")) {
                    getPackageManager()
                            .getPackageInfo("com.facebook.katana", 0);
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/groups/000000000000000/"));
                    startActivity(facebookIntent);
                }
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/")));
            }
        } else if (id == R.id.nav_logout) {
            // Logout asks for confirmation; the drawer still closes at once because the closing
            // code after the chain runs for every item.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirmation");
            builder.setMessage("Are you sure you want to logout?");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            // Clearing the whole "userDetails" file removes the token, name and
                            // cached settings, so the login screen starts logged out; finish
                            // removes this screen, so Back cannot return to it.
                            SharedPreferences.Editor editor = getSharedPreferences("userDetails", MODE_PRIVATE).edit();
                            editor.clear();
                            editor.apply();

                            Intent intent = new Intent(NewDashboard.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();

                        }
                    });
            builder.show();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Back closes an open drawer first and leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on every return to the front: it sets the drawer's version label, adjusts drawer items
     * per branch, then refreshes the welcome cards and the profile. None of the fixed-literal
     * branches match, so no item's visibility or title changes here. profileTries is reset so the
     * new profile chain gets its full three attempts.
     */
    @Override
    public void onResume() {
        super.onResume();

        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_members);
        menu.findItem(R.id.nav_events);
        MenuItem gallery = menu.findItem(R.id.nav_gallery);
        menu.findItem(R.id.nav_bday);
        menu.findItem(R.id.nav_wallets);
        MenuItem directors = menu.findItem(R.id.nav_directors);
        menu.findItem(R.id.nav_attendance);
        MenuItem deals = menu.findItem(R.id.nav_deals);
        MenuItem magazine = menu.findItem(R.id.nav_magazine);
        MenuItem facebook = menu.findItem(R.id.nav_facebook);
        MenuItem trustBoard = menu.findItem(R.id.nav_trust_board);
        menu.findItem(R.id.nav_logout);
        MenuItem polling = menu.findItem(R.id.nav_polling);
        MenuItem senators = menu.findItem(R.id.nav_senators);
        MenuItem promotions = menu.findItem(R.id.nav_promotions);
        MenuItem version = menu.findItem(R.id.nav_version);
        MenuItem video = menu.findItem(R.id.nav_video);
        MenuItem googlePhotos = menu.findItem(R.id.nav_google_photos);
        MenuItem activityFeed = menu.findItem(R.id.nav_activity_feed);
        MenuItem pastDirectors = menu.findItem(R.id.nav_past_directors);

        version.setTitle("v2.0.0 (5)");

        if ("1018".equals("1020")) {
            polling.setVisible(false);
            senators.setVisible(false);
            promotions.setVisible(false);
            directors.setTitle("Board Members");
            video.setVisible(false);
            googlePhotos.setVisible(false);
            activityFeed.setVisible(false);
            pastDirectors.setVisible(false);
            trustBoard.setVisible(false);
            deals.setVisible(true);
        } else if ("1018".equals("1001")) {
            polling.setVisible(true);
            senators.setVisible(true);
            promotions.setVisible(true);
            facebook.setVisible(true);
            magazine.setVisible(false);
            directors.setTitle("Directors");
            video.setVisible(false);
            googlePhotos.setVisible(false);
            activityFeed.setVisible(false);
            pastDirectors.setVisible(false);
            trustBoard.setVisible(false);
            deals.setVisible(true);
        } else if ("1018".equals("1002")) {
            polling.setVisible(true);
            senators.setVisible(false);
            promotions.setVisible(true);
            facebook.setVisible(true);
            magazine.setVisible(false);
            directors.setTitle("Directors");
            video.setVisible(false);
            googlePhotos.setVisible(false);
            activityFeed.setVisible(false);
            pastDirectors.setVisible(true);
            trustBoard.setVisible(false);
            deals.setVisible(true);
        } else if ("1018".equals("1003")) {
            polling.setVisible(false);
            senators.setVisible(false);
            promotions.setVisible(false);
            facebook.setVisible(false);
            magazine.setVisible(false);
            directors.setTitle("Directors");
            video.setVisible(false);
            deals.setVisible(false);
            googlePhotos.setVisible(false);
            activityFeed.setVisible(false);
            pastDirectors.setVisible(false);
            trustBoard.setVisible(false);
        } else if ("1018".equals("1026")) {
            gallery.setTitle("Photos");
            polling.setVisible(true);
            polling.setTitle("Contest & Poll");
            senators.setVisible(false);
            promotions.setVisible(true);
            facebook.setVisible(true);
            magazine.setVisible(false);
            directors.setVisible(false);
            video.setVisible(true);
            googlePhotos.setVisible(false);
            activityFeed.setVisible(false);
            pastDirectors.setVisible(true);
            pastDirectors.setTitle("Directors");
            trustBoard.setVisible(false);
            deals.setVisible(false);
            promotions.setVisible(false);
            facebook.setVisible(false);
        }

        new FetchDatas().execute();
        profileTries = 0;
        fetchMember();
    }

    /**
     * Dismissing the dialog while pausing keeps it from outliving the activity's window.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Filled by getAds with ads of type "2" only, and cleared at the start of each getAds call.
     */
    ArrayList<AdData> adData = new ArrayList<>();
    int[] sampleImages = {R.drawable.a1, R.drawable.a2, R.drawable.a3};

    /**
     * Loads ads without an auth header and keeps entries whose AdType is "2"; on a success code of
     * 10 it rebuilds the dashboard table and adapter. Every AdData field is read with getString,
     * so an entry lacking any of those keys throws, which ends the parse and skips the rebuild.
     * adData is cleared before the request, so it stays empty until the response arrives.
     */
    public void getAds() {
        adData.clear();
        AndroidNetworking.get(ApiUtil.BASE_GET_ADS)
                .setPriority(Priority.HIGH)
                .addHeaders("Content-Type", "application/json; charset=utf-8")
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // toString(2) indents the JSON by two spaces so the logged response is
                    // readable.
                    Log.e("Response", response.toString(2));
                    if (Integer.parseInt(response.getString("code")) == 10) {
                        JSONArray jsonArray = response.getJSONArray("data");

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.getString("AdType").equals("2")) {
                                    adData.add(new AdData(object.getString("AdId"), object.getString("AdName"),
                                            object.getString("AdContact"), object.getString("AdLink"),
                                            object.getString("ImageUrl")));
                                }
                            }
                        }
                        fetchDashboardItems();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError e) {
                Utility.ShowLongNotification(NewDashboard.this, "Please check your internet connection");
            }
        });
    }

    /**
     * Fetches the welcome-card figures off the main thread through NetworkCalls, then applies them
     * in onPostExecute, which runs on the main thread and so may set views. The URL parameters are
     * ignored, and the token is re-read from preferences when the task runs.
     */
    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(URL... urls) {
            HashMap<String, String> headers = new HashMap<>();
            String token = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + token);

            NetworkCalls calls = new NetworkCalls();

            return calls.networkCall(0, ApiUtil.BASE_GET_WELCOME, null, headers, null, NewDashboard.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            // A null response or a missing key throws and falls into the catch, which dismisses
            // the progress dialog and shows a try-again message.
            try {
                Log.e("Response", response.toString());
                if (pd != null)
                    pd.dismiss();
                if (Integer.parseInt(response.getString("code")) == 10) {
                    JSONObject jsonObject = response.getJSONObject("data");

                    if (jsonObject.length() > 0) {
                        // org.json's getString turns a JSON null into the text "null", so these
                        // checks show "0.00" or "0" in place of missing values.
                        tvBalance.setText(!jsonObject.getString("balance").equals("null") ? jsonObject.getString("balance") : "0.00");
                        tvTotalEvents.setText(!jsonObject.getString("upcomingEvents").equals("null") ? jsonObject.getString("upcomingEvents") : "0");
                        tvPercentage.setText(jsonObject.getString("attendancePercentage"));
                        // For example, attended "4" and totalEvents "10" give "Attended:4/10
                        // Events", replacing the "as on" date set in onCreate.
                        tvAttendanceDate.setText("Attended:" + jsonObject.getString("attended") +
                                "/" + jsonObject.getString("totalEvents") + " Events");

                        // Both counts are parsed and summed, so "3" and "2" display as 5; a
                        // non-numeric or "null" value throws NumberFormatException and ends in the
                        // catch.
                        tvBdayTotal.setText((Integer.parseInt(jsonObject.getString("birthday")) +
                                Integer.parseInt(jsonObject.getString("anniversary"))) + "");

                        // The literals are fixed, so the polling card is hidden on every
                        // successful load.
                        if ("1018".equals("1026")) {
                            cardPolling.setVisibility(View.VISIBLE);
                            tvTotalPolls.setText(!jsonObject.getString("upcomingPolling").equals("null") ?
                                    jsonObject.getString("upcomingPolling") : "0");
                        } else
                            cardPolling.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", NewDashboard.this, null);
            }
        }
    }
}

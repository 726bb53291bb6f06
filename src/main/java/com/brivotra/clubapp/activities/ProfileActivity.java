/*
 * Shows the members of the family whose id is saved in preferences, loads the family cover image,
 * and lets the user replace the cover or one member's picture. Every onResume calls getData, which
 * runs FetchDatas in the background. Its onPostExecute refills profileData, sets the add-spouse
 * and add-child buttons, and loads the cover with Glide. Tapping the cover area or a member row
 * sets isCover (and memberId for a row), then opens the Croperino chooser. The capture or pick
 * result and the crop result come back through onActivityResult, which stores the cropped file in
 * imgFile and uploads it with sendData or sendImageData; a successful upload refetches.
 */
package com.brivotra.clubapp.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mikelau.croperino.Croperino;
import com.mikelau.croperino.CroperinoConfig;
import com.mikelau.croperino.CroperinoFileUtil;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.adapters.ProfileAdapter;
import com.brivotra.clubapp.models.ProfileData;
import com.brivotra.clubapp.util.ApiUtil;
import com.brivotra.clubapp.util.FetchPath;
import com.brivotra.clubapp.util.NetworkCalls;
import com.brivotra.clubapp.util.Utility;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {

    /**
     * One progress dialog is shared by getData, sendData and sendImageData, and each of their
     * callbacks dismisses it. It is not cancelable, so the screen stays blocked until a callback
     * dismisses it.
     */
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    SharedPreferences permissionStatus;
    /**
     * Both values are read once in onCreate and sent with every upload, while FetchDatas reads
     * them from preferences again on each run.
     */
    String familyId, token;
    RecyclerView profileList;
    ImageView profileCover;
    Button addSpouse, addKid;
    /**
     * This is the same list instance handed to ProfileAdapter, so it is only ever changed in place
     * with clear and add, then announced with notifyDataSetChanged.
     */
    ArrayList<ProfileData> profileData;
    ProfileAdapter mAdapter;
    /**
     * Taken from the CoverUrl of the first member in each response; an empty data array leaves the
     * previous value in place.
     */
    String coverUrl = "";
    /**
     * Set once a member with MemberId "2" appears and never reset, so it lasts for the activity's
     * lifetime across refreshes and keeps addSpouse hidden when the main member's HasPartner is
     * "2".
     */
    boolean spouse = false;

    RelativeLayout coverEdit;
    private static final int REQUEST_PERMISSION_SETTING = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = findViewById(R.id.toolbarProfile);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        permissionStatus = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        familyId = sharedPreferences.getString("familyId", "");

        profileCover = findViewById(R.id.profileHeaderImage);
        addSpouse = findViewById(R.id.addSpouse);
        addKid = findViewById(R.id.addChild);
        profileData = new ArrayList<>();

        mAdapter = new ProfileAdapter(profileData, new ProfileAdapter.ItemClickListener() {
            @Override
            public void itemClicked(int position) {
                // The row is looked up in profileData by adapter position, so the list must still
                // match the rows shown when the click arrives.
                ProfileData data = profileData.get(position);
                // onActivityResult reads isCover and memberId later to choose the upload, so both
                // must be set here before the chooser opens.
                isCover = false;

                memberId = data.getMemberId();

                // If Croperino's storage check fails, only a toast is shown. Otherwise a fresh
                // CroperinoConfig is built with a file name from the current millisecond time, so
                // each capture gets a new name.
                if (CroperinoFileUtil.verifyStoragePermissions(ProfileActivity.this)) {
                    new CroperinoConfig("IMG_" + System.currentTimeMillis() + ".jpg", "/bokdia/Pictures", Environment.getExternalStorageDirectory().getPath() + "/bokdia/Pictures");
                    CroperinoFileUtil.verifyStoragePermissions(ProfileActivity.this);
                    // The output directory is set up before prepareChooser so the captured or
                    // cropped image has somewhere to go.
                    CroperinoFileUtil.setupDirectory(ProfileActivity.this);
                    prepareChooser();
                } else
                    Toast.makeText(ProfileActivity.this, "Please go to permissions and grant storage permission.", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void moreClicked(int position) {

            }
        });
        profileList = findViewById(R.id.profileList);

        // Scrolling is left to the enclosing layout and auto-measure lets the list take the height
        // of all its rows.
        profileList.setNestedScrollingEnabled(false);
        profileList.setHasFixedSize(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setAutoMeasureEnabled(true);
        profileList.setLayoutManager(mLayoutManager);
        profileList.setAdapter(mAdapter);

        coverEdit = findViewById(R.id.coverEditLayout);

        addSpouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited; returning here triggers onResume, which refetches and
                // shows the new member.
                startActivity(new Intent(ProfileActivity.this, AddSpouse.class));
            }
        });

        addKid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, AddChild.class));
            }
        });

        coverEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover path leaves memberId untouched, since sendData does not send it.
                isCover = true;
                if (CroperinoFileUtil.verifyStoragePermissions(ProfileActivity.this)) {
                    new CroperinoConfig("IMG_" + System.currentTimeMillis() + ".jpg", "/bokdia/Pictures", Environment.getExternalStorageDirectory().getPath() + "/bokdia/Pictures");
                    CroperinoFileUtil.verifyStoragePermissions(ProfileActivity.this);
                    CroperinoFileUtil.setupDirectory(ProfileActivity.this);
                    prepareChooser();
                } else
                    Toast.makeText(ProfileActivity.this, "Please go to permissions and grant storage permission.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the dialog and empties the list before the fetch, telling the adapter, so a failed
     * fetch leaves no rows shown over the emptied list; onPostExecute refills it and notifies.
     */
    public void getData() {
        pd.show();
        profileData.clear();
        mAdapter.notifyDataSetChanged();
        new FetchDatas().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume covers first launch and return from AddSpouse, AddChild and
        // the Croperino screens.
        getData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int PERMISSION_CALLBACK_CONSTANT = 100;

    /**
     * Only reached from onRequestPermissionsResult, when CAMERA is granted under request code 2.
     */
    private void prepareCamera() {
        Croperino.prepareCamera(this);
    }

    private void prepareChooser() {
        Croperino.prepareChooser(this, "Capture photo...", ContextCompat.getColor(this, R.color.colorAccent));
    }

    boolean isCover = false;
    String memberId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("here", "ReQUEST CODE-->" + requestCode + " " + resultCode);
        // Croperino request codes: 1 = photo taken, 2 = file picked, 3 = image cropped
        switch (requestCode) {
            // Cancelling at any of the three steps finishes the whole activity, not just the
            // picker.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The captured temp file goes on to the crop step, whose result comes back as
                    // request 3.
                    Croperino.runCropImage(CroperinoFileUtil.getTempFile(), this, true, 1, 1, 0, 0);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery result is passed to newGalleryFile before the crop starts on the
                    // temp file, the same file the camera path crops.
                    CroperinoFileUtil.newGalleryFile(data, ProfileActivity.this);
                    Croperino.runCropImage(CroperinoFileUtil.getTempFile(), this, true, 1, 1, 0, 0);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;

            case 3:
                if (resultCode == Activity.RESULT_OK) {

                    // The temp file is resolved to a path through FetchPath. imgFile then holds
                    // the file that either upload sends, and isCover picks the endpoint.
                    image = Uri.fromFile(CroperinoFileUtil.getTempFile());
                    String path = FetchPath.getPath(this, image);
                    imgFile = new File(path);
                    if (isCover)
                        sendData();
                    else
                        sendImageData();

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    Uri image;
    File imgFile;

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        Log.e("here", "here dana 1");
        // permissions[i] pairs with grantResults[i]. Request code 2 only reacts to CAMERA; request
        // code 1 opens the chooser only if both storage permissions are granted in the same
        // result.
        if (permsRequestCode == 2) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.CAMERA)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        prepareCamera();
                    }
                }
            }
        } else if (permsRequestCode == 1) {
            boolean readGranted = false, writeGranted = false;
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        readGranted = true;
                    }
                } else {
                    Log.e("choose image cancelable", "here READ_EXTERNAL_STORAGE");
                }
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        writeGranted = true;
                    }
                } else {
                    Log.e("choose image cancelable", "here READ_EXTERNAL_STORAGE");
                }
            }
            if (readGranted && writeGranted) {
                // This repeats the setup done in the click handlers, so the chooser opens straight
                // after the user grants access.
                new CroperinoConfig("IMG_" + System.currentTimeMillis() + ".jpg", "/bokdia/Pictures", Environment.getExternalStorageDirectory().getPath() + "/bokdia/Pictures");
                CroperinoFileUtil.verifyStoragePermissions(ProfileActivity.this);
                CroperinoFileUtil.setupDirectory(ProfileActivity.this);
                prepareChooser();
            }
        }
    }

    /**
     * Uploads imgFile as a multipart request to the cover endpoint, with FamilyId, RequestType "3"
     * and the bearer token. The response "code" is read as a string and parsed. 10 refreshes the
     * screen; 3 clears stored user details and opens LoginActivity; any other value shows a
     * message and finishes. A missing or non-numeric code lands in the catch block, which also
     * finishes. A network error only notifies and dismisses the dialog, so the activity stays
     * open.
     */
    public void sendData() {
        pd.show();

        AndroidNetworking.upload(ApiUtil.BASE_COVER_PHOTO)
                .setPriority(Priority.HIGH)
                .addMultipartParameter("FamilyId", familyId)
                .addMultipartParameter("RequestType", "3")
                .addMultipartFile("Image", imgFile)
                .addHeaders("Authorization", "Bearer " + token)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Response", response.toString());
                            int code = Integer.parseInt(response.getString("code"));
                            if (code == 10) {
                                // The dialog is dismissed first because getData shows it again for
                                // the refetch.
                                pd.dismiss();
                                getData();
                                Utility.ShowLongNotification(ProfileActivity.this, "Cover photo updated.");

                            } else if (code == 3) {
                                // Every key in userDetails is removed, including token and
                                // familyId, before LoginActivity starts and this activity
                                // finishes.
                                SharedPreferences.Editor editor = getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit();
                                editor.clear();
                                editor.apply();
                                Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();

                            } else {
                                Utility.ShowLongNotification(ProfileActivity.this, "Please try again later.");
                                if (pd != null)
                                    pd.dismiss();
                                finish();
                            }
                        } catch (Exception e) {
                            Utility.ShowLongNotification(ProfileActivity.this, "Please try again later.");
                            Log.e("Except", e.getMessage());
                            if (pd != null)
                                pd.dismiss();
                            finish();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Error HERE", "" + anError.getMessage());
                        Utility.ShowLongNotification(ProfileActivity.this, "Please try again later.");
                        if (pd != null)
                            pd.dismiss();
                    }
                });
    }


    /**
     * Same flow and response handling as sendData, but posts to BASE_IMAGES with the tapped
     * member's memberId and RequestType "2".
     */
    public void sendImageData() {
        pd.show();
        Log.e("file-->", imgFile.getAbsolutePath());
        AndroidNetworking.upload(ApiUtil.BASE_IMAGES)
                .addMultipartFile("Image", imgFile)
                .addMultipartParameter("FamilyId", familyId)
                .addMultipartParameter("MemberId", memberId)
                .addMultipartParameter("RequestType", "2")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", "Bearer "+token)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("Response", response.toString());
                            int code = Integer.parseInt(response.getString("code"));
                            if (code == 10) {
                                getData();

                                Utility.ShowLongNotification(ProfileActivity.this, "Image updated successfully.");

                                pd.dismiss();
                            } else if (code==3) {
                                SharedPreferences.Editor editor = getSharedPreferences("userDetails", Context.MODE_PRIVATE).edit();
                                editor.clear();
                                editor.apply();
                                Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                Utility.ShowLongNotification(ProfileActivity.this,"Please try again later.");
                                if (pd != null)
                                    pd.dismiss();
                                finish();
                            }


                            pd.dismiss();
                        } catch (Exception e) {
                            Utility.ShowLongNotification(ProfileActivity.this, "Please try again later.");
                            Log.e("Except", e.getMessage());
                            if (pd != null)
                                pd.dismiss();
                            finish();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Error HERE", "" + anError.getMessage());
                        Utility.ShowLongNotification(ProfileActivity.this, "Please try again later.");
                        if (pd != null)
                            pd.dismiss();
                    }
                });
    }

    /**
     * Runs a GET of BASE_USER_FAMILY plus the stored familyId off the main thread. onPostExecute
     * runs on the UI thread and is the only part that touches views.
     */
    private class FetchDatas extends AsyncTask<URL, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(URL... params) {

            HashMap<String, String> headers = new HashMap<>();
            // Reading the token here rather than using the field picks up any value stored after
            // onCreate.
            String toke = sharedPreferences.getString("token", "");
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + toke);

            String familyId = sharedPreferences.getString("familyId", "");
            String url = ApiUtil.BASE_USER_FAMILY + familyId;
            // 0 = GET
            return new NetworkCalls().networkCall(0, url, null, headers, null, ProfileActivity.this, null, false);
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            try {
                // If networkCall returns null, this line throws and the catch block shows the
                // retry dialog.
                Log.e("Response", response.toString());

                if (pd != null)
                    pd.dismiss();

                int code = Integer.parseInt(response.getString("code"));
                if (code == 10) {
                    // Clearing again makes the list hold exactly this response's members, even if
                    // another fetch added rows in the meantime.
                    profileData.clear();
                    JSONArray jArray = response.getJSONArray("data");

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObj = jArray.getJSONObject(i);
                        // Each element is mapped to ProfileData by Gson from its JSON text, while
                        // CoverUrl is read straight from the raw object.
                        Gson gson = new Gson();
                        profileData.add(gson.fromJson(jObj.toString(), ProfileData.class));
                        Log.e(profileData.get(i).getName(), "");

                        if (i == 0)
                            coverUrl = jObj.getString("CoverUrl");

                        // Only the member with MemberId "1" drives the buttons. addKid shows only
                        // when HasChildren is "1". addSpouse shows when HasPartner is "3", or when
                        // it is "2" and no spouse row has been seen. Example: on the first fetch,
                        // member "1" has HasPartner "2" and spouse is false, so addSpouse shows;
                        // then row "2" sets spouse and hides it.
                        if (profileData.get(i).getMemberId().equals("1")) {
                            if (profileData.get(i).getHasChildren().equals("1"))
                                addKid.setVisibility(View.VISIBLE);
                            else
                                addKid.setVisibility(View.GONE);

                            if (profileData.get(i).getHasPartner().equals("3") || (profileData.get(i).getHasPartner().equals("2") && !spouse))
                                addSpouse.setVisibility(View.VISIBLE);
                            else
                                addSpouse.setVisibility(View.GONE);

                        }
                        if (profileData.get(i).getMemberId().equals("2")) {
                            spouse = true;
                            addSpouse.setVisibility(View.GONE);
                        }

                    }
                    // Any CoverUrl of 10 characters or fewer counts as absent. A 5-character
                    // value, for example, loads the R.drawable.none placeholder instead.
                    if (coverUrl.length() > 10)
                        Glide.with(ProfileActivity.this)
                                .load(coverUrl)
                                .centerCrop()
                                .into(profileCover);
                    else
                        Glide.with(ProfileActivity.this)
                                .load(R.drawable.none)
                                .centerCrop()
                                .into(profileCover);
                    // The adapter is notified once after the whole array is parsed, not per row.
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A missing key, a null field or a bad code all end here. Rows parsed before the
                // failure stay in the list, but the adapter is not notified.
                Log.e("Except", e.getMessage());
                pd.dismiss();
                Utility.dialog("Please try again later!", ProfileActivity.this,null);
            }
        }
    }


}

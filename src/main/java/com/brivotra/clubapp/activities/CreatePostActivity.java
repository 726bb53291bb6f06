/*
 * Lets the user write a new feed post, or edit the post passed in the "data" extra when "fromEdit"
 * is true, with text and an optional image. The image comes from the camera or the gallery through
 * a bottom sheet. On Android M and later a permission request runs first, and the chosen file's
 * path is stored in filePath and previewed. Done runs validate and then prepareDocumentData, which
 * writes a one-item JSON list to the "userDetails" preferences and starts UploadDocumentService.
 * An UpdateFeed event on the main thread clears isClicked and closes the screen; filePath, url and
 * isClicked are the state these steps share.
 */
package com.brivotra.clubapp.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikelau.croperino.Croperino;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.events.UpdateFeed;
import com.brivotra.clubapp.models.ActivityFeedModel;
import com.brivotra.clubapp.models.DocumentListData;
import com.brivotra.clubapp.service.UploadDocumentService;
import com.brivotra.clubapp.util.FileUtils;
import com.brivotra.clubapp.util.MarshMellowHelper;
import com.brivotra.clubapp.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CreatePostActivity extends AppCompatActivity {
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.done)
    TextView tvDone;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.iv_description_image)
    ImageView ivDescriptionImage;
    @BindView(R.id.footer)
    RelativeLayout tvPhoto;
    @BindView(R.id.iv_remove_photo)
    ImageView ivRemove;
    SharedPreferences permissionStatus;
    String[] permissionsRequired = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Set once in init from the intent, and it picks edit or create behaviour in init, validate,
     * prepareDocumentData and the remove button.
     */
    boolean fromEdit = false;
    boolean isClicked = false;
    /**
     * Local path of a newly chosen image, where "" means none; it is set only in onActivityResult
     * and cleared only by the remove button.
     */
    private String filePath = "";
    File imgFile;
    Uri image;
    String key = "YOUR_ACCESS_KEY";
    String secret = "YOUR_SECRET_KEY";
    /**
     * URL of the image the edited post already has; it stays "" in create mode, when setData finds
     * no image, or after the user removes it.
     */
    String url = "";
    JSONObject jsonObj;
    ProgressDialog pd;
    ActivityFeedModel activityFeedModel;
    /**
     * MediaStore entry the camera app writes into; captureImageFromCamera sets it and
     * onActivityResult reads it back.
     */
    private Uri mCameraImageUri;
    private String mImageName;
    private MarshMellowHelper marshMellowHelper;
    /**
     * Request code handed to MarshMellowHelper; the two codes below tell camera and gallery
     * results apart in onActivityResult.
     */
    private final int PERMISSIONS_REQUEST_CODE = 125;
    private final int ACTION_CAPTURE_FROM_CAMERA = 126;
    private final int ACTION_SELECT_FROM_GALLERY = 127;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view work so an UpdateFeed posted while the screen is open can
        // close it; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_create_post);

        ButterKnife.bind(this);
        init();
        // Restored after init so that a camera result delivered to a recreated activity can still
        // find the image Uri.
        if (savedInstanceState != null)
            mCameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", mCameraImageUri);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void init() {
        setSupportActionBar(findViewById(R.id.toolbarBirthday));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Please wait...");
        // Same preferences file that prepareDocumentData writes the upload queue into.
        sharedPreferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        permissionStatus = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        // Camera, write and read storage permissions are requested together, whichever of camera
        // or gallery is tapped.
        marshMellowHelper = new MarshMellowHelper(this,
                new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"}, PERMISSIONS_REQUEST_CODE);
        fromEdit = getIntent().getBooleanExtra("fromEdit", false);
        if (ivDescriptionImage.getWindowVisibility() == View.VISIBLE) {
            ivRemove.setVisibility(View.VISIBLE);
        } else ivRemove.setVisibility(View.GONE);
        // Edit mode needs the launching intent to carry extras, and the post in "data" fills the
        // form only when it is present.
        if (fromEdit) {
            tvDone.setText(getResources().getString(R.string.done));
            tvTitle.setText("Edit Post");
            activityFeedModel = getIntent().getExtras().getParcelable("data");
            if (activityFeedModel != null) {
                setData();
            }
        } else {
            tvDone.setText(getResources().getString(R.string.post));
            tvTitle.setText("Create Post");
        }

        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openChooseFileBottomSheet();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    // isClicked blocks a second queueing of the same post while the upload runs;
                    // it is reset by the UpdateFeed event that ends every upload.
                    if (!isClicked) {
                        prepareDocumentData();
                        isClicked = true;
                    }
                }

            }
        });
        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, clearing url also drops the post's existing remote image, so
                // validate and prepareDocumentData then treat the post as imageless unless a new
                // one is picked.
                if (fromEdit) {
                    url = "";
                }
                imgFile = null;
                filePath = "";
                ivDescriptionImage.setVisibility(View.GONE);
                ivRemove.setVisibility(View.GONE);
            }
        });
    }

    private void setData() {
        Log.e("here", "activity feed->" + activityFeedModel.getActivityFeed());
        if (activityFeedModel.getActivityFeed() != null) {
            etDescription.setText(activityFeedModel.getActivityFeed());
            // Moves the cursor to the end of the loaded text.
            etDescription.setSelection(etDescription.getText().length());
        }
        // A null URL and the literal string "null" both mean no image; otherwise url keeps the URL
        // so validate counts it as content.
        if (activityFeedModel.getImageUrl() != null && !activityFeedModel.getImageUrl().equals("null")) {
            ivDescriptionImage.setVisibility(View.VISIBLE);
            ivRemove.setVisibility(View.VISIBLE);
            url = activityFeedModel.getImageUrl();
            Glide.with(this).load(activityFeedModel.getImageUrl()).into(ivDescriptionImage);
        }
    }

    private void prepareDocumentData() {
        DocumentListData documentListData = new DocumentListData();
        if (fromEdit) {
            documentListData.setTypeUpload(true);
            documentListData.setStatus(0);
            documentListData.setProgress(0);
            documentListData.setFilePath(filePath);
            // The old image URL is kept only when no new file was picked and the image wasn't
            // removed. Example: editing a post that has an image and changing only the text gives
            // filePath "" and a non-empty url, so image_url is set. Picking a new photo makes
            // filePath non-empty, so image_url stays unset.
            if (filePath.equals("") && !url.equals(""))
                documentListData.setImage_url(activityFeedModel.getImageUrl());
            documentListData.setActivityFeed(etDescription.getText().toString());
            documentListData.setActivityFeedId(activityFeedModel.getActivityFeedId());
            // Edit sets a null type with the feed id; a new post sets type "1" and no id. The
            // service sends ActivityFeedId only when the feed id is set.
            documentListData.setType(null);
        } else {
            documentListData.setTypeUpload(true);
            documentListData.setStatus(0);
            documentListData.setProgress(0);
            documentListData.setFilePath(filePath);
            documentListData.setActivityFeed(etDescription.getText().toString());
            documentListData.setType("1");
        }
        Log.e("path", documentListData.getFilePath());
        Gson gson = new Gson();
        List<DocumentListData> files = new ArrayList<>();
        files.add(documentListData);

        // The stored queue is replaced by this one-item list, and whatever was saved under the key
        // before is lost. apply writes to disk in the background, but the in-memory value changes
        // at once, so the read below already sees it.
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putString("documentDetailsLocal", gson.toJson(files, new TypeToken<ArrayList<DocumentListData>>() {
        }.getType()));
        editor1.apply();
        Log.e("path-->", sharedPreferences.getString("documentDetailsLocal", ""));
        // The service is started only after the queue entry has been written.
        Intent intent = new Intent(this, UploadDocumentService.class);
        startService(intent);
    }


    private void prepareCamera() {
        Croperino.prepareCamera(this);
    }


    private void prepareChooser() {
        Croperino.prepareChooser(this, "Capture photo...", ContextCompat.getColor(this, android.R.color.background_dark));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled capture or pick leaves filePath and the
        // preview as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTION_CAPTURE_FROM_CAMERA:
                    // mCameraImageUri is kept across recreation by onSaveInstanceState; it is
                    // null only when insert() gave no Uri.
                    if (mCameraImageUri == null) {
                        return;
                    }


                    // Turns the MediaStore Uri into a file path; if none comes back, a toast shows
                    // and any earlier filePath is kept.
                    String cameraPath = FileUtils.getPath(this, mCameraImageUri);
                    if (TextUtils.isEmpty(cameraPath)) {
                        Toast.makeText(this, "Invalid file", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    filePath = cameraPath;


                    File selectedFile = new File(filePath);
                    ivDescriptionImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(filePath).into(ivDescriptionImage);
                    ivRemove.setVisibility(View.VISIBLE);
                    break;
                case ACTION_SELECT_FROM_GALLERY:

                    // Gallery results carry the picked content Uri in data; with no Uri there is
                    // nothing to load.
                    if (data.getData() == null) {
                        return;
                    }


                    String galleryPath = FileUtils.getPath(this, data.getData());
                    if (TextUtils.isEmpty(galleryPath)) {
                        Toast.makeText(this, "Invalid file", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    filePath = galleryPath;

                    File selectedFile1 = new File(filePath);
                    ivDescriptionImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(selectedFile1).into(ivDescriptionImage);
                    ivRemove.setVisibility(View.VISIBLE);

                    break;
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The toolbar's up arrow just closes the screen, and nothing typed is kept.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns false and shows a dialog when the post would have neither text nor image. In edit
     * mode an existing remote image counts, so a post with url set and empty text passes. Text is
     * compared untrimmed, so a single space counts as a description.
     */
    private boolean validate() {
        if (fromEdit) {
            if (url.equals("") && filePath.equals("") && etDescription.getText().toString().equals("")) {
                Utility.dialog("Add a Description or an Image", CreatePostActivity.this, null);
                return false;
            }
        } else {
            if (filePath.equals("") && etDescription.getText().toString().equals("")) {
                Utility.dialog("Add a Description or an Image", CreatePostActivity.this, null);
                return false;
            }
        }

        return true;
    }

    private void openChooseFileBottomSheet() {
        // A new sheet and a new holder are built on every tap of the photo footer.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(CreatePostActivity.this, R.style.BottomSheet);
        View sheetView = CreatePostActivity.this.getLayoutInflater().inflate(R.layout.bottomsheet_document_choose_file, null);
        mBottomSheetDialog.setContentView(sheetView);
        new CreatePostActivity.ChooseFileHolder(sheetView, mBottomSheetDialog);
        mBottomSheetDialog.show();
    }

    /**
     * Binds the camera and gallery options of one bottom sheet and wires their clicks. As an inner
     * class it reaches the activity's permission helper and launch methods.
     */
    class ChooseFileHolder {
        @BindView(R.id.txt_camera)
        AppCompatTextView txtCamera;
        @BindView(R.id.txt_gallery)
        AppCompatTextView txtGallery;

        ChooseFileHolder(View view, final BottomSheetDialog mBottomSheetDialog) {
            ButterKnife.bind(this, view);
            txtCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet is dismissed before the permission check, so it is gone whether or
                    // not permission is granted.
                    mBottomSheetDialog.cancel();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        marshMellowHelper.request(new MarshMellowHelper.PermissionCallback() {

                            @Override
                            public void onPermissionGranted() {
                                // Once permission is granted, the camera launch is posted through
                                // a Handler to run 400 ms later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        captureImageFromCamera();
                                    }
                                }, 400);
                            }

                            @Override
                            public void onPermissionDenied() {

                            }

                            @Override
                            public void onPermissionDeniedBySystem() {
                                Log.e("Here", "Denied System");
                                Utility.dialog("Please go to Settings->Apps->Permissions to grant camera permission", CreatePostActivity.this, null);
                            }
                        });

                    } else {
                        // Below Android M, permissions are granted at install, so the camera opens
                        // at once.
                        captureImageFromCamera();
                    }
                }
            });
            txtGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.cancel();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        marshMellowHelper.request(new MarshMellowHelper.PermissionCallback() {

                            @Override
                            public void onPermissionGranted() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same 400 ms posted launch as the camera path, but for
                                        // the gallery picker.
                                        selectImageFromGallery();
                                    }
                                }, 400);
                            }

                            @Override
                            public void onPermissionDenied() {
                                Log.e("Here", "Denied");
                            }

                            @Override
                            public void onPermissionDeniedBySystem() {
                                Log.e("Here", "Denied System");
                                Utility.dialog("Please go to Settings->Apps->Permissions to grant storage permission", CreatePostActivity.this, null);
                            }
                        });

                    } else {
                        selectImageFromGallery();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the helper can run the PermissionCallback registered from
        // ChooseFileHolder.
        if (marshMellowHelper != null) {
            marshMellowHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void captureImageFromCamera() {
        ContentValues values = new ContentValues();
        // The name uses whole seconds. For example, currentTimeMillis 5999 gives 5999 / 1000 = 5
        // and "clubpost_5.png", so two captures in the same second share a title.
        mImageName = "clubpost_" + System.currentTimeMillis() / 1000 + ".png";
        values.put(MediaStore.Images.Media.TITLE, mImageName);

        // Creates an empty MediaStore image row. The camera writes the photo to its Uri through
        // EXTRA_OUTPUT, and onActivityResult reads the same Uri back.
        mCameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraImageUri);
        startActivityForResult(takePictureIntent, ACTION_CAPTURE_FROM_CAMERA);
    }

    public void selectImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // ACTION_GET_CONTENT limited to images, wrapped in a chooser; the picked Uri comes back as
        // data.getData().
        startActivityForResult(Intent.createChooser(intent, "Select Image"), ACTION_SELECT_FROM_GALLERY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDocumentListEvent(UpdateFeed event) {
        isClicked = false;
        finish();
    }
}

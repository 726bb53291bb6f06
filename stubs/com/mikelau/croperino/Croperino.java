package com.mikelau.croperino;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Stand-in for Croperino (com.mikelau.croperino), written for this project with only the members it
 * calls. Results reach the activity's onActivityResult: 1 photo taken, 2 file picked, 3 cropped.
 */
public class Croperino {

    /** Lets the user choose between the camera and the gallery. */
    public static void prepareChooser(final Activity activity, String title, int color) {
        SpannableString coloured = new SpannableString(title);
        coloured.setSpan(new ForegroundColorSpan(color), 0, coloured.length(), 0);
        new AlertDialog.Builder(activity).setTitle(coloured)
                .setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0)
                            prepareCamera(activity);
                        else
                            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                                    CroperinoConfig.REQUEST_PICK_FILE);
                    }
                }).show();
    }

    /** Takes a photo into the temp file; without the CAMERA permission it is asked for under request code 2. */
    public static void prepareCamera(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".croperino", CroperinoFileUtil.getTempFile()))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, CroperinoConfig.REQUEST_TAKE_PHOTO);
    }

    /** Crops the file in place to the aspect ratio aspectX:aspectY (see CropImage); scaling and colours are not offered. */
    public static void runCropImage(File file, Activity activity, boolean isScalable, int aspectX, int aspectY, int color, int bgColor) {
        Intent intent = new Intent(activity, CropImage.class)
                .putExtra("path", file.getPath())
                .putExtra("aspectX", aspectX)
                .putExtra("aspectY", aspectY);
        activity.startActivityForResult(intent, CroperinoConfig.REQUEST_CROP_PHOTO);
    }
}

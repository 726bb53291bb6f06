package com.mikelau.croperino;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for Croperino's CroperinoFileUtil, written for this project with only the members it calls. */
public class CroperinoFileUtil {

    private static File directory;

    /**
     * True when storage may be used; otherwise asks for READ/WRITE_EXTERNAL_STORAGE under request
     * code 1. From Android 11 these grant nothing and the app's own folder needs none.
     */
    public static Boolean verifyStoragePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return true;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return false;
            }
        }
        return true;
    }

    public static void setupDirectory(Context context) {
        directory = context.getExternalFilesDir(null);
        if (directory == null)
            directory = context.getFilesDir();
        directory.mkdirs();
    }

    /** The picture file that the camera writes, the gallery pick is copied to, and the crop replaces. */
    public static File getTempFile() {
        return new File(directory, CroperinoConfig.imageName);
    }

    /** Copies the picture picked in the gallery into the temp file. */
    public static void newGalleryFile(Intent data, Activity activity) {
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(getTempFile())) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (IOException e) {
            Log.e("Croperino", "gallery copy failed", e);
        }
    }
}

package com.brivotra.clubapp.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of runtime permissions and reports the outcome to a callback. The activity hands
 * its onRequestPermissionsResult on to this helper.
 */
public class MarshMellowHelper {
    private Activity activity;
    private String[] permissions;
    private int requestCode;
    private PermissionCallback callback;

    public MarshMellowHelper(Activity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public void request(PermissionCallback callback) {
        this.callback = callback;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // From Android 13 the storage permissions are never granted, and picking or capturing needs none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission.endsWith("_EXTERNAL_STORAGE"))
                continue;
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty())
            callback.onPermissionGranted();
        else
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || callback == null)
            return;
        boolean denied = false;
        boolean deniedBySystem = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                // No rationale after a denial means "never ask again" was chosen.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]))
                    deniedBySystem = true;
            }
        }
        if (deniedBySystem)
            callback.onPermissionDeniedBySystem();
        else if (denied)
            callback.onPermissionDenied();
        else
            callback.onPermissionGranted();
    }

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();

        void onPermissionDeniedBySystem();
    }
}

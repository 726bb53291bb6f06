package com.brivotra.clubapp.util;

import android.content.Context;
import android.net.Uri;

/**
 * Gives the file path of an image Uri; ProfileActivity hands it the file:// Uri of the cropped image.
 */
public class FetchPath {

    public static String getPath(Context context, Uri uri) {
        return uri.getPath();
    }
}

package com.mikelau.croperino;

/**
 * Stand-in for Croperino's CroperinoConfig, written for this project: sets the name of the picture
 * file. The stand-in keeps that file in the app's own files folder, so the folders given are unused.
 */
public class CroperinoConfig {

    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_PICK_FILE = 2;
    static final int REQUEST_CROP_PHOTO = 3;

    static String imageName = "croperino.jpg";

    public CroperinoConfig(String imageName, String directory, String rawDirectory) {
        CroperinoConfig.imageName = imageName;
    }
}

/*
 * Returns true only when camera permission is already granted. Otherwise it starts the system
 * prompt with request code 0 and returns false at once, so the caller must try again after the
 * user answers.
 */
package com.TorriRo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Tells whether the camera may be used; when not, asks the user for it.
 */
public class RequestCameraPermission {
    Activity activity;

    public RequestCameraPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean verifyCameraPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
        return false;
    }
}

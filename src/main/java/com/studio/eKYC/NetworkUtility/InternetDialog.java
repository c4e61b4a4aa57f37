package com.studio.eKYC.NetworkUtility;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the user when there is no network.
 */
public class InternetDialog {

    private final Context context;

    public InternetDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns whether the device is online; when it is not, shows a "No Internet Connection" dialog.
     */
    public boolean getInternetStatus() {
        boolean connected = new ApplicationUtilityLibrary().checkConnection(context);
        if (!connected) {
            new AlertDialog.Builder(context)
                    .setTitle("No Internet Connection")
                    .setMessage("Please check your internet connection and try again.")
                    .setPositiveButton("OK", null)
                    .show();
        }
        return connected;
    }
}

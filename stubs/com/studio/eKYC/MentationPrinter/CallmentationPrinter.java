// Stand-in for the Mentation Bluetooth receipt printer (a device). Nothing is sent anywhere; the
// receipt held in HeaderName and contextString is recorded in printed with the printer named.
package com.studio.eKYC.MentationPrinter;

import android.app.Activity;

import java.util.ArrayList;

public class CallmentationPrinter {

    public static String HeaderName;
    public static String contextString;
    public static final ArrayList<String> printed = new ArrayList<>();

    public CallmentationPrinter(Activity activity) {
    }

    public void Init() {
    }

    public void callPrinterConnect(String printer, Activity activity) {
        printed.add(printer + ": " + HeaderName + "\n" + contextString);
    }
}

// Stand-in for the AEM Bluetooth receipt printer SDK (a device). Nothing is sent anywhere; each
// print is recorded in printed.
package com.studio.eKYC.Pinterfiles_Library;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;

public class AEMPrinter {

    public static final ArrayList<String> printed = new ArrayList<>();

    public void setCarriageReturn() throws IOException {
        printed.add("\n");
    }

    public void printImage(Bitmap bitmap, Context context, byte mode) throws IOException {
        printed.add("image " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    void print(String text) {
        printed.add(text);
    }
}

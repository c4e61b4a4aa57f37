// Stand-in for the AEM Bluetooth receipt printer SDK (a device): prints the receipt held in
// HeaderName and contextString on a connected AEMPrinter.
package com.studio.eKYC.Pinterfiles_Library;

import android.content.Context;

public class CallBluPrintDevice {

    public static String HeaderName;
    public static String contextString;

    public CallBluPrintDevice(Context context) {
    }

    public void callVriddhiDevice(AEMPrinter printer) {
        printer.print(HeaderName + "\n" + contextString);
    }
}

// Stand-in for the AEM Bluetooth receipt printer SDK (a device). No printer is paired unless a
// test adds an entry ("NAME (ADDRESS)") to pairedPrinters.
package com.studio.eKYC.Pinterfiles_Library;

import java.io.IOException;
import java.util.ArrayList;

public class AEMScrybeDevice {

    public static final ArrayList<String> pairedPrinters = new ArrayList<>();

    private AEMPrinter aemPrinter;

    public AEMScrybeDevice(IAemScrybe listener) {
    }

    public ArrayList<String> getPairedPrinters() {
        return new ArrayList<>(pairedPrinters);
    }

    /** Connects to a paired printer, named by its whole entry or the part before the first space. */
    public boolean connectToPrinter(String printer) throws IOException {
        for (String entry : pairedPrinters) {
            if (entry.equals(printer) || entry.startsWith(printer + " ")) {
                aemPrinter = new AEMPrinter();
                return true;
            }
        }
        return false;
    }

    public AEMPrinter getAemPrinter() {
        return aemPrinter;
    }
}

// Stand-in for the AEM Bluetooth receipt printer SDK (a device): the discovery callback.
package com.studio.eKYC.Pinterfiles_Library;

import java.util.ArrayList;

public interface IAemScrybe {
    void onDiscoveryComplete(ArrayList<String> printers);
}

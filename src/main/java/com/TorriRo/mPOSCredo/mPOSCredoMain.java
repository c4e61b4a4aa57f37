package com.TorriRo.mPOSCredo;

import com.TorriRo.ServiceScreen;

public class mPOSCredoMain extends ServiceScreen {
}

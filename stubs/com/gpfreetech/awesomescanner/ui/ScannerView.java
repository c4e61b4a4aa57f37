// Stand-in for the awesomescanner library (com.gpfreetech.awesomescanner), which no registry here
// serves: the view that shows the camera preview. The camera is a device and is not rebuilt.
package com.gpfreetech.awesomescanner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScannerView extends FrameLayout {
    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

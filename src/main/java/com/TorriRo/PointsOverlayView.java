package com.TorriRo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The overlay a QR scan screen may lay over its camera view.
 */
public class PointsOverlayView extends View {

    public PointsOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

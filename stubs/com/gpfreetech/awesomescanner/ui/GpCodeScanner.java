// Stand-in for the awesomescanner library (com.gpfreetech.awesomescanner), which no registry here
// serves. The camera is a device: whoever plays it hands frames to onFrame(), which decodes them
// with zxing while the preview runs and passes what it reads to the DecodeCallback.
package com.gpfreetech.awesomescanner.ui;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.gpfreetech.awesomescanner.util.DecodeCallback;

public class GpCodeScanner {
    private final ScannerView scannerView;
    private DecodeCallback decodeCallback;
    private boolean previewing;

    public GpCodeScanner(Activity activity, ScannerView scannerView) {
        this.scannerView = scannerView;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        previewing = true;
    }

    public void releaseResources() {
        previewing = false;
    }

    /** One camera frame; returns whether a code was read from it. */
    public boolean onFrame(Bitmap frame) {
        if (!previewing || decodeCallback == null) return false;
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        try {
            decodeCallback.onDecoded(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels)))));
            return true;
        } catch (NotFoundException e) {
            return false;
        }
    }
}

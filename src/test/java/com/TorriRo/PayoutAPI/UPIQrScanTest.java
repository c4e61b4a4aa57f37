package com.TorriRo.PayoutAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gpfreetech.awesomescanner.ui.GpCodeScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UPIQrScanTest {

    @Test
    public void scanningAUpiQrHandsBackThePayeeUnderResultCode1() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UPIQrScan scan = Robolectric.buildActivity(UPIQrScan.class).setup().get();

        Field scanner = UPIQrScan.class.getDeclaredField("mCodeScanner");
        scanner.setAccessible(true);
        BitMatrix qr = new QRCodeWriter().encode("upi://pay?pa=ravi@upi&pn=Ravi&cu=INR", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) frame.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
        assertTrue(((GpCodeScanner) scanner.get(scan)).onFrame(frame));

        assertTrue(scan.isFinishing());
        assertEquals(1, shadowOf(scan).getResultCode());
        assertEquals("ravi@upi", shadowOf(scan).getResultIntent().getStringExtra("upiaddress"));
        assertEquals("Ravi", shadowOf(scan).getResultIntent().getStringExtra("name"));
    }
}

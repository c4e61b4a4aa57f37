/*
 * Scans a QR code with the camera and returns the payee's UPI address and name to the calling
 * activity. A scanner is built only when the camera permission check passes. Its callback moves to
 * the UI thread, shows the raw text, and cuts the "pa" and "pn" values out of it by string search.
 * A non-empty address is returned with result code 1 and the activity finishes; otherwise a toast
 * is shown and scanning can go on. onResume starts the preview and onPause releases the scanner.
 */
package com.TorriRo.PayoutAPI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.PointsOverlayView;
import com.TorriRo.R;
import com.TorriRo.RequestCameraPermission;
import com.google.zxing.Result;
import com.gpfreetech.awesomescanner.ui.GpCodeScanner;
import com.gpfreetech.awesomescanner.ui.ScannerView;
import com.gpfreetech.awesomescanner.util.DecodeCallback;

import java.net.URLDecoder;

public class UPIQrScan extends AppCompatActivity{
    TextView textid;
    Context ctx=this;
    private static final int MY_PERMISSION_REQUEST_CAMERA = 0;
    private ViewGroup mainLayout;
    private CheckBox flashlightCheckBox;
    /**
     * Written by each decode; they keep the last values even when a later scan fails.
     */
    String uid,name;
    private CheckBox enableDecodingCheckBox;
    private TextView txtScanText;
    private GpCodeScanner mCodeScanner;
    private PointsOverlayView pointsOverlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_singleallqr);
        textid=findViewById(R.id.textid);
        txtScanText = findViewById(R.id.text);
        textid.setText("UPI QR Scan");
        // When the check returns false, no scanner is built and mCodeScanner stays null, so
        // onResume and onPause skip it.
        if(new RequestCameraPermission(this).verifyCameraPermission()) {
            ScannerView scannerView =  findViewById(R.id.scanner_view);
            mCodeScanner = new GpCodeScanner(this, scannerView);
            mCodeScanner.setDecodeCallback(new DecodeCallback() {
                @Override
                public void onDecoded(@NonNull final Result result) {
                    // The scanner calls this on its own thread: the views and toasts need the UI thread.
                    runOnUiThread(new Runnable() { public void run() {
                    txtScanText.setText("" + result.getText());
                    try {
                        System.out.println("qrcode is"+result.getText());
                        // Drops the first ten characters. Text shorter than that throws and ends
                        // in the error toast below.
                        String userinput = result.getText().substring(10);
                        // The appended "&" becomes a trailing space, so the last parameter also
                        // has a terminator for indexOf(" "). A leading space is added too, so each key is
                        // found as " key=". The example becomes " pa=x@y pn=Ann ".
                        String query= userinput.concat("&");
                        // A raw space inside a value also ends it early, since spaces are the
                        // terminators; only %20 survives until decoding.
                        String replacedarg = " " + query.replaceAll("&", " ");

                        //upiid
                        String splitstringcheck = replacedarg.substring(replacedarg.indexOf(" pa="), replacedarg.length());
                        // The value runs from the "=" to the next space, giving "x@y" in the
                        // example.
                        // Values come URL-encoded ("Sunil%20Traders"): each is decoded where it is taken.
                        uid= URLDecoder.decode(splitstringcheck.substring(splitstringcheck.indexOf("=") + 1, splitstringcheck.indexOf(" ", 1)), "UTF-8");

                        //name
                        splitstringcheck = replacedarg.substring(replacedarg.indexOf(" pn="), replacedarg.length());
                        // The same cut is made for pn: in " pn=Ann " the "=" is at 3, and
                        // indexOf(" ", 1) skips the leading space to find 7, giving substring(4,
                        // 7) = "Ann". A missing key makes indexOf return -1 and substring throw,
                        // so a code without pn fails even when pa was found.
                        name= URLDecoder.decode(splitstringcheck.substring(splitstringcheck.indexOf("=") + 1, splitstringcheck.indexOf(" ", 1)), "UTF-8");
                        if(uid.compareToIgnoreCase("")!=0){
                            Intent intent=new Intent();
                            intent.putExtra("upiaddress",uid);
                            intent.putExtra("name", name);
                            // The result code is 1, not RESULT_OK, so the caller has to check for
                            // 1.
                            setResult(1,intent);
                            finish();
                        }else{
                            Toast.makeText(ctx, "Could not Fetch UPI QR Code", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        // Any parse or decode error lands here, and the activity stays open.
                        Toast.makeText(UPIQrScan.this, "Error in fetching QR Code..", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    }});
                }
            });

            scannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the scanner view starts the preview again.
                    mCodeScanner.startPreview();
                }
            });
        }else{
            Toast.makeText(getApplicationContext(),"Camera Permission required",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(mCodeScanner !=null)
            mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        if(mCodeScanner !=null)
            mCodeScanner.releaseResources();
        super.onPause();
    }
}

/*
 * Runs a camera QR scanner and, on each decode, pulls a 12-digit uid attribute and a name
 * attribute out of the text with regular expressions. A uid match returns both to the caller as
 * RESULT_OK extras and finishes. Otherwise a toast asks for another scan and the preview restarts.
 * The preview starts in onResume, and its resources are released in onPause.
 */
package com.studio.eKYC;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.gpfreetech.awesomescanner.ui.GpCodeScanner;
import com.gpfreetech.awesomescanner.ui.ScannerView;
import com.gpfreetech.awesomescanner.util.DecodeCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scans the QR code of an Aadhaar card (XML attributes uid and name) and hands its number ("uid")
 * and name ("name") back to the caller.
 */
public class AadharScanner_AePSLibrary extends AppCompatActivity {
    GpCodeScanner mCodeScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadharscanner_aepslibrary);
        getSupportActionBar().setTitle("Scan Aadhaar QR");
        mCodeScanner = new GpCodeScanner(this, (ScannerView) findViewById(R.id.scanner_view));
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // Handling happens on the UI thread because it shows toasts, sets the result and
                // restarts the preview.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The uid must be exactly twelve digits in double quotes, e.g.
                        // uid="123456789012"; eleven digits do not match.
                        Matcher uid = Pattern.compile("uid=\"(\\d{12})\"").matcher(result.getText());
                        Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(result.getText());
                        if (uid.find()) {
                            // A missing name still returns the uid, with name as the empty string.
                            setResult(RESULT_OK, new Intent().putExtra("uid", uid.group(1)).putExtra("name", name.find() ? name.group(1) : ""));
                            finish();
                        } else {
                            Toast.makeText(AadharScanner_AePSLibrary.this, "Could not Fetch Aadhaar QR Code", Toast.LENGTH_SHORT).show();
                            // Restarting the preview lets scanning continue after a text without a
                            // uid.
                            mCodeScanner.startPreview();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview starts on each resume, pairing with the release in onPause.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        mCodeScanner.releaseResources();
        super.onPause();
    }
}

package com.studio.eKYC;

import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.gpfreetech.awesomescanner.ui.GpCodeScanner;
import com.gpfreetech.awesomescanner.ui.ScannerView;
import com.gpfreetech.awesomescanner.util.DecodeCallback;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Scans the QR code of an Aadhaar letter (PrintLetterBarcodeData) and returns its "uid" and
 * "name" to the AePS form that started it.
 */
public class AadharScanner_AePSLibrary extends AppCompatActivity {
    GpCodeScanner mCodeScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadharscanner_aepslibrary);
        getSupportActionBar().setTitle("Scan Aadhaar QR");
        ScannerView scannerView = findViewById(R.id.scanner_view);
        mCodeScanner = new GpCodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            XmlPullParser parser = Xml.newPullParser();
                            parser.setInput(new StringReader(result.getText()));
                            while (parser.next() != XmlPullParser.START_TAG) ;
                            if (parser.getAttributeValue(null, "uid") == null) throw new Exception("no uid");
                            setResult(RESULT_OK, new Intent().putExtra("uid", parser.getAttributeValue(null, "uid")).putExtra("name", parser.getAttributeValue(null, "name")));
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(AadharScanner_AePSLibrary.this, "Not an Aadhaar QR Code", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        mCodeScanner.releaseResources();
        super.onPause();
    }
}

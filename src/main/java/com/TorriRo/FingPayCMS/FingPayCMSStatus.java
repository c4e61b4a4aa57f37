/*
 * Shows the outcome of a transaction passed in through the launching Intent's extras, and lets the
 * user share a screenshot of the screen. onCreate fills the status views from those extras and
 * from the logged-in member details kept in shared preferences, then wires the back and share
 * buttons. Sharing runs three steps in order: takeScreenshot captures the root view as a Bitmap,
 * saveBitmap writes it as a PNG and records where it went, and shareIt builds a send Intent from
 * that location. saveBitmap and shareIt both branch on API level, and each shareIt branch reads
 * the field that the matching saveBitmap branch wrote.
 */
package com.TorriRo.FingPayCMS;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.TorriRo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FingPayCMSStatus extends AppCompatActivity {
    /**
     * Keeps this activity as the Context passed to the content resolver and to FileProvider.
     */
    Context ctx = this;
    ImageView share, imageresponse, back;
    TextView transstatus, serviceprovider, transamount, timestamp, txnid;
    SharedPreferences settings;
    /**
     * Written only by the pre-Q branch of saveBitmap, and set to null when that write fails.
     */
    File imagePath;
    /**
     * Written only on API 29 and above, and stays null when the MediaStore insert returns null.
     */
    Uri imageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fing_pay_cmsstatus);

        // The preferences file is named by a string resource; the memberid, membername and mob
        // keys are read from it.
        settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        share = findViewById(R.id.share);
        imageresponse = findViewById(R.id.imageresponse);
        back = findViewById(R.id.back);
        transstatus = findViewById(R.id.transstatus);
        serviceprovider = findViewById(R.id.serviceprovider);
        transamount = findViewById(R.id.transamount);
        timestamp = findViewById(R.id.timestamp);
        txnid = findViewById(R.id.txnid);

        // Example: memberid "M1", membername "Ram_Kumar" and mob "999" give "M1 [Ram Kumar 999 ]".
        // If all three keys are missing, each defaults to empty and the result is " [  ]".
        String providerinfo = settings.getString("memberid", "").toString() + " [" + settings.getString("membername", "").replaceAll("_", " ").toString() + " " + settings.getString("mob", "").toString() + " ]";
        // If the "Status" extra is absent, getStringExtra returns null and the contains call
        // throws. The catch then skips every remaining assignment, so those views keep their
        // layout text.
        try {
            // The matches are case-sensitive substring checks, and "Success" is tested before
            // "Failed", so a status containing both words shows as success. Any other value,
            // including an empty string, falls through to the pending branch.
            if (getIntent().getStringExtra("Status").contains("Success")) {
                imageresponse.setImageResource(R.drawable.right);
                transstatus.setTextColor(Color.parseColor("#FF0C8C39"));
                transstatus.setText(getIntent().getStringExtra("message"));
            } else if (getIntent().getStringExtra("Status").contains("Failed")) {
                imageresponse.setImageResource(R.drawable.wrong);
                transstatus.setTextColor(Color.parseColor("#FFE71515"));
                transstatus.setText(getIntent().getStringExtra("message"));
            } else {
                imageresponse.setImageResource(R.drawable.pending);
                transstatus.setTextColor(Color.parseColor("#FF9A7505"));
                transstatus.setText(getIntent().getStringExtra("message"));

            }

            serviceprovider.setText(providerinfo);
            txnid.setText(getIntent().getStringExtra("txnId"));
            transamount.setText(getIntent().getStringExtra("transamount"));
            timestamp.setText(getIntent().getStringExtra("timestamp"));

        } catch (Exception e) {
            e.printStackTrace();

        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is required because shareIt reads the Uri or file that saveBitmap has
                // just stored in a field.
                Bitmap bitmap = takeScreenshot();
                saveBitmap(bitmap);
                shareIt();
            }
        });

    }

    public Bitmap takeScreenshot() {
        // Takes the root of the whole window rather than just the content view, so the capture
        // also includes the toolbar.
        View rootView = findViewById(android.R.id.content).getRootView();
        // The Bitmap is the view's drawing cache, and the cache is left enabled after the call.
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    public void saveBitmap(Bitmap bitmap) {
        // On API 29 and above the image goes into shared Pictures through MediaStore, so no file
        // path is needed. Older versions write it into the app's cache directory instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageUri = null;
            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The name includes the current time in milliseconds, so each share adds a new entry,
            // for example "screen1700000000000".
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // A null insert is logged and the method returns early, so no stream is opened.
            if (imageUri == null) {
                try {
                    throw new IOException("Failed to create new MediaStore record.");
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            try {
                OutputStream stream = resolver.openOutputStream(imageUri);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The file name is fixed, so each share overwrites the previous screenshot.
            String mPath = getCacheDir() + "/" + "screenshot.png";
            imagePath = new File(mPath);
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
                fout.close();

            } catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
                // Clearing the field makes shareIt pass a null stream instead of building a
                // FileProvider Uri for a file that was not written.
                imagePath = null;
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
                imagePath = null;
            }
        }
    }


    private void shareIt() {

        // These branches mirror saveBitmap: API 29 and above share the MediaStore imageUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The read grant lets the receiving app open the content Uri.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(imageUri, "image/*");
            i.putExtra(Intent.EXTRA_SUBJECT, "CMS Transaction from " + getString(R.string.app_name) + " .");
            i.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            i.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(i, "Share via"));

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // Installs a VmPolicy built with no detections, which replaces the current policy.
            StrictMode.setVmPolicy(builder.build());
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the app's cache. Otherwise getUriForFile throws IllegalArgumentException.
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(uri, "image/*");
            i.putExtra(Intent.EXTRA_SUBJECT, "CMS Transaction from " + getString(R.string.app_name) + " .");
            i.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            i.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(i, "Share via"));
        } else {
            // API 23 and below hand out the same FileProvider Uri with a read grant.
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            // Unlike the other branches, this one sets only the type and no data Uri, so the image
            // travels only in EXTRA_STREAM.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "CMS Transaction from" + getString(R.string.app_name) + " .");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share via"));

        }

    }


    @Override
    public void onBackPressed() {
        // The default back handling closes this activity, and finish then runs as well.
        super.onBackPressed();
        finish();
    }
}

/*
 * Shows a receipt filled from the launching Intent's string extras, and lets the user close it or
 * share a screenshot of it. Tapping share runs three steps in a fixed order. takeScreenshot
 * captures the window. saveBitmap writes it as a PNG and records where it went, in imageUri on
 * Android 10 and later or in imagePath on earlier versions. shareIt then reads that same field to
 * build an ACTION_SEND chooser, so it depends on saveBitmap having run first; those two fields are
 * the only link between them.
 */
package com.TorriRo.CMS2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.TorriRo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class
CMS2Receipt extends AppCompatActivity {
    ImageView print,share,back;
    Button done;
    /**
     * Set only by saveBitmap on Android 10 and later. It stays null if the MediaStore insert
     * fails, and shareIt then shares a null stream.
     */
    Uri imageUri = null;
    /**
     * Captured when the activity object is constructed; shareIt uses it as the Context for
     * FileProvider lookups.
     */
    Context ctx=this;
    /**
     * Output file used before Android 10, placed in the cache directory. It is reset to null when
     * the write fails.
     */
    File imagePath;
    TextView transactionid,billername,payermobile,amount,ackno,refdetails,status,date,agentname,agentmobile,appname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms2_receipt);

        print=(ImageView)findViewById(R.id.print);
        share=(ImageView)findViewById(R.id.share);
        back=(ImageView)findViewById(R.id.back);
        done=(Button) findViewById(R.id.done);
        transactionid=(TextView)findViewById(R.id.transactionid);
        billername=(TextView)findViewById(R.id.billername);
        payermobile=(TextView)findViewById(R.id.payermobile);
        amount=(TextView)findViewById(R.id.amount);
        ackno=(TextView)findViewById(R.id.ackno);
        refdetails=(TextView)findViewById(R.id.refdetails);
        status=(TextView)findViewById(R.id.status);
        date=(TextView)findViewById(R.id.date);
        agentname=(TextView)findViewById(R.id.agentname);
        agentmobile=(TextView)findViewById(R.id.agentmobile);
        appname=(TextView)findViewById(R.id.appname);


        // Each extra is read by its exact key name. A missing extra yields null, and the TextView
        // then shows empty text.
        transactionid.setText(getIntent().getStringExtra("TransactionId"));
        billername.setText(getIntent().getStringExtra("BillerName"));
        payermobile.setText(getIntent().getStringExtra("PayerMobile"));
        amount.setText(getIntent().getStringExtra("Amount"));
        ackno.setText(getIntent().getStringExtra("AckNo"));
        refdetails.setText(getIntent().getStringExtra("RefDetails"));
        status.setText(getIntent().getStringExtra("Status"));
        date.setText(getIntent().getStringExtra("Date"));
        agentname.setText(getIntent().getStringExtra("AgentName"));
        agentmobile.setText(getIntent().getStringExtra("AgentMobile"));
        appname.setText(getString(R.string.app_name));


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap=takeScreenshot();
                saveBitmap(bitmap);
                shareIt();
            }
        });
    }
    public Bitmap takeScreenshot() {
        // The root of the content view's hierarchy covers the whole window, so the capture
        // includes everything drawn in it.
        View rootView = findViewById(android.R.id.content).getRootView();
        // The drawing cache must be enabled before getDrawingCache can return a bitmap. It is
        // never disabled again here.
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }
    // Saves the screenshot to MediaStore on Android 10+, otherwise to the app's private cache
    public void saveBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageUri = null;

            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The name is "screen" followed by the current epoch milliseconds, so repeated shares
            // create separate entries instead of overwriting one.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // A null Uri from insert is turned into an IOException so that it lands in the
                // outer catch, where it is only printed; imageUri remains null.
                if (imageUri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                } else {
                    try {

                        OutputStream fos = resolver.openOutputStream(imageUri);
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // Because the file name is fixed, each share overwrites the previous screenshot.
            imagePath = new File(getCacheDir() + "/" + "screenshot.png");

            try {
                FileOutputStream fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                // Clearing the path makes shareIt pass a null URI instead of pointing at a
                // partially written file.
                imagePath = null;
                Log.e("GREC", e.getMessage(), e);
            } catch (IOException e) {
                imagePath = null;
                Log.e("GREC", e.getMessage(), e);
            }
        }
    }
    private void shareIt() {
        // Three branches by API level: 29 and above share the MediaStore Uri; 24 to 28 build a
        // FileProvider content Uri and set data, type and stream; 23 and below also use
        // FileProvider but set only the MIME type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grants the receiving app read access to the shared Uri for this Intent.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(imageUri, "image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "CMS Transaction from " + getString(R.string.app_name) + " .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(share, "Share via"));

        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Installs a fresh VM policy built with no options, replacing whatever policy the
                // process had before.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // The authority must match a provider declared in the manifest, otherwise
                // getUriForFile throws. For example, a package named com.example.app needs the
                // authority com.example.app.provider.
                String authority = ctx.getApplicationContext().getPackageName() + ".provider";
                Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, authority, imagePath);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setDataAndType(uri, "image/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "CMS Transaction from " + getString(R.string.app_name) + " .");
                share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share via"));

            } else {
                // API 23 and lower share the same FileProvider URI with a read grant.
                Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_SUBJECT, "CMS Transaction from" + getString(R.string.app_name) + " .");
                share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share via"));

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

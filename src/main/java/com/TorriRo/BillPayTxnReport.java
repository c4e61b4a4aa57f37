/*
 * Shows the outcome of a bill payment passed in as Intent string extras, and lets the user share a
 * screenshot of it or close the screen. onCreate binds the views, picks an icon and text color
 * from the "Status" extra, fills the text fields and wires the two buttons. The share button runs
 * takeScreenshot, saveBitmap and shareIt in that order. saveBitmap leaves its result in imageUri
 * on Q and later, or in imagePath before Q, and shareIt reads the field for the same version, so
 * it depends on saveBitmap having run first in the same click.
 */
package com.TorriRo;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BillPayTxnReport extends AppCompatActivity {

    /**
     * Assigned when the instance is constructed, so it is the activity itself; it serves as the
     * Context for the content resolver and FileProvider.
     */
    Context ctx = this;
    /**
     * Location of the saved screenshot before Q; set to null when writing fails, and shareIt then
     * builds a null URI from it.
     */
    File imagePath;

    @BindView(R.id.share)
    ImageView share;

    @BindView(R.id.resstatus)
    TextView resstatus;

    @BindView(R.id.datetime)
    TextView datetime;

    @BindView(R.id.imageresponse)
    ImageView imageresponse;

    @BindView(R.id.transstatus)
    TextView transstatus;

    @BindView(R.id.billername)
    TextView billername;

    @BindView(R.id.transid)
    TextView transid;

    @BindView(R.id.accoradharno)
    TextView accoradharno;

    @BindView(R.id.kno)
    TextView kno;

    @BindView(R.id.amount)
    TextView amount;

    @BindView(R.id.consumername)
    TextView consumername;

    @BindView(R.id.consumernumber)
    TextView consumernumber;
    @BindView(R.id.franchise)
    TextView franchise;

    @BindView(R.id.done)
    Button done;

    /**
     * MediaStore URI of the saved screenshot on Q and later; it is null until the first save and
     * again after any failed save.
     */
    Uri imageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_pay_txn_report);

        // Fills every @BindView field above; the views are null until this runs, so it must come
        // after setContentView.
        ButterKnife.bind(this);

        // The match ignores case, so "FAILED" and "failed" both pick the failure icon and
        // "success" in any case picks the success icon; every other value, including a pending
        // one, falls to the last branch.
        if (getIntent().getStringExtra("Status").compareToIgnoreCase("Failed") == 0) {
            imageresponse.setImageResource(R.drawable.wrong);
            // The ARGB string starts with full alpha, so the status text is drawn fully opaque in
            // each branch.
            transstatus.setTextColor(Color.parseColor("#FFE71515"));
        } else if (getIntent().getStringExtra("Status").compareToIgnoreCase("Success") == 0) {
            imageresponse.setImageResource(R.drawable.right);
            transstatus.setTextColor(Color.parseColor("#FF206F23"));

        } else {
            imageresponse.setImageResource(R.drawable.pending);
            transstatus.setTextColor(Color.parseColor("#FFC28E03"));

        }

        // The status line shows the operator's response text, not the Status value used above to
        // pick the icon.
        transstatus.setText(getIntent().getStringExtra("OperatorResponse"));
        datetime.setText(getIntent().getStringExtra("TransactionDate"));
        billername.setText(getIntent().getStringExtra("OperatorName"));
        transid.setText(getIntent().getStringExtra("TransactionId"));
        kno.setText(getIntent().getStringExtra("K_Number"));
        // Appends a space and the currency string resource to the raw amount, so "250" becomes
        // "250 " followed by that string; a missing extra would appear as "null" through string
        // concatenation.
        amount.setText(getIntent().getStringExtra("TransactionAmount") + " " + getString(R.string.rs));
        consumername.setText(getIntent().getStringExtra("ConsumerName"));
        consumernumber.setText(getIntent().getStringExtra("MobileNumber"));
        franchise.setText(getIntent().getStringExtra("MemberName"));

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Order matters: the image must be written before shareIt builds its URI from the
                // field that saveBitmap sets.
                Bitmap bitmap = takeScreenshot();
                saveBitmap(bitmap);
                shareIt();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public Bitmap takeScreenshot() {
        // Takes the root of the content view, so the capture covers the whole window hierarchy
        // rather than only the layout set in onCreate.
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        // The drawing cache is left enabled on the root view after this returns.
        return rootView.getDrawingCache();
    }

    /**
     * On Q and later each save adds a new PNG under Pictures through MediaStore. On older versions
     * the single file screenshot.png in the app's private cache is overwritten each time.
     */
    public void saveBitmap(Bitmap bitmap) {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            OutputStream fos = null;
            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // Appending the current time in milliseconds gives a different display name to saves
            // made at different milliseconds.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // The image goes under the shared Pictures directory rather than into app storage.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            try {
                // A null insert result means no row was created; the exception is caught straight
                // away, so the method logs and returns with imageUri still null.
                if (imageUri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            try {
                fos = resolver.openOutputStream(imageUri);
                // The quality value of 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Clearing the URI after a write failure makes shareIt attach null instead of a
                // partly written image.
                imageUri = null;
            } catch (IOException e) {
                e.printStackTrace();
                imageUri = null;
            } finally {
                // Closes the stream here as well in case compress or flush threw before the close
                // in the try block.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        } else {


            // The cache directory belongs to the app, so the file is shared through a FileProvider
            // content URI built in shareIt.
            imagePath = new File(getCacheDir() + "/screenshot.png");
            FileOutputStream fos;

            try {
                fos = new FileOutputStream(imagePath);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();


            } catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
                imagePath = null;
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
                imagePath = null;
            }

        }
    }

    private void shareIt() {
        // These branches mirror saveBitmap. Q and later share the MediaStore URI. From N up to P
        // the file goes through FileProvider. M and earlier share it the same way.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            // NEW_TASK and CLEAR_TOP are set on the send intent; the read grant added next lets
            // the receiving app open the content URI.
            intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentShareFile.setDataAndType(imageUri, "image/*");
            intentShareFile.putExtra(Intent.EXTRA_SUBJECT,
                    "I have made Bill Payment Transaction from " + getString(R.string.app_name) + " .");
            intentShareFile.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            intentShareFile.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(intentShareFile, "Share via"));
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Installs a VM policy built with nothing enabled, replacing whatever VM policy the
            // process had before.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Uri uri;

            // The authority is the package name plus ".provider", which has to match a provider
            // declared for this app; a null imagePath from a failed save gives a null URI.
            uri = imagePath == null ? null : FileProvider.getUriForFile(
                    ctx,
                    ctx.getApplicationContext().getPackageName() + ".provider",
                    imagePath);

            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentShareFile.setDataAndType(uri, "image/*");
            intentShareFile.putExtra(Intent.EXTRA_SUBJECT,
                    "I have made Bill Payment Transaction from " + getString(R.string.app_name) + " .");
            intentShareFile.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intentShareFile, "Share via"));
        } else {


            // Builds the URI the same way as the branch above, but this intent gets only a type,
            // not data, and no task flags.
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            String shareSubject = "I have made Bill Payment Transaction from " + getString(R.string.app_name) + " .";
            String shareBody = "Please Find the screenshot.";

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share via"));


        }
    }

    /**
     * Backing out and the Done button both end in finish, so either one closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

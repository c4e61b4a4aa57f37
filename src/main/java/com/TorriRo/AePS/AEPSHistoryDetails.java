/*
 * Shows the details of one AePS transaction, received as string extras on the launching Intent,
 * and lets the user share a screenshot of the screen. onCreate inflates the layout, binds the
 * views and copies ten extras into fields and then into the views. The share button runs
 * takeScreenshot, saveBitmap and shareIt in that order. On Android Q and later saveBitmap leaves
 * its result in imageUri; on older versions it leaves it in imagePath, and shareIt reads whichever
 * field matches the running version. The done button and the back key both close the activity.
 */
package com.TorriRo.AePS;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorriRo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AEPSHistoryDetails extends AppCompatActivity {

    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.resstatus)
    TextView resstatus;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.datetime)
    TextView datetime;
    @BindView(R.id.imageresponse)
    ImageView imageresponse;
    @BindView(R.id.accountno)
    TextView accountno;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.amountlay)
    LinearLayout amountlay;
    @BindView(R.id.aadharno)
    TextView aadharno;
    @BindView(R.id.bankname)
    TextView bankname;
    @BindView(R.id.bankrrn)
    TextView bankrrn;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.typesel)
    TextView typesel;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.done)
    Button done;
    /**
     * Each field holds one Intent extra as received. A missing extra gives null, which the string
     * concatenations below print as the word "null".
     */
    String statusstring, amounttxn, aadhar, banknamestring, account_no, txn_mode, bankrrnstring, balancestring, datetimestring,status1;
    Context ctx = this;
    /**
     * Written only by the Q-and-later branch of saveBitmap and read only by the matching branch of
     * shareIt. It stays null when the MediaStore insert fails.
     */
    Uri imageUri = null;
    /**
     * Written only by the pre-Q branch of saveBitmap and set back to null when writing the file
     * fails, so shareIt then sends no URI.
     */
    File imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aepshistory_details);
        // Binding must come after setContentView, because each @BindView id is looked up in the
        // window's view tree and a required view that is not there yet makes binding throw.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("AePS Txn Details");
        statusstring = getIntent().getStringExtra("status");
        amounttxn = getIntent().getStringExtra("amounttxn");
        aadhar = getIntent().getStringExtra("aadhar");
        banknamestring = getIntent().getStringExtra("bankname");
        account_no = getIntent().getStringExtra("account_no");
        txn_mode = getIntent().getStringExtra("txn_mode");
        bankrrnstring = getIntent().getStringExtra("bankrrn");
        balancestring = getIntent().getStringExtra("balance");
        datetimestring = getIntent().getStringExtra("datetime");
        status1 = getIntent().getStringExtra("status1");

        // Only this status gets a label prefix; for example, an extra "SUCCESS" is shown as
        // "Response Status : SUCCESS".
        resstatus.setText("Response Status : "+status1);
        status.setText(statusstring);
        // The amount is followed by a space and the currency string resource, so "500" is shown as
        // "500 " plus that resource.
        amount.setText(amounttxn + " " + getString(R.string.rs));
        aadharno.setText(aadhar);
        bankname.setText(banknamestring);
        accountno.setText(account_no);
        typesel.setText(txn_mode);
        bankrrn.setText(bankrrnstring);
        balance.setText(balancestring);
        datetime.setText(datetimestring);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is required: saveBitmap needs the captured bitmap, and shareIt reads
                // the imageUri or imagePath field that saveBitmap has just written.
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

    /**
     * getRootView climbs from the content frame to the top of the window, so the capture includes
     * the action bar as well as the layout. The bitmap comes from the view's drawing cache once
     * that cache is enabled.
     */
    public Bitmap takeScreenshot() {
        //screenshot
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * On Q and later, writes through MediaStore into Pictures under "screen" plus the current
     * milliseconds, so each share adds a new image. Below Q, every share overwrites the single
     * file screenshot.png in the app's private cache.
     */
    public void saveBitmap(Bitmap bitmap) {
        //save to gallery
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Clearing the field first means that a failed insert leaves null behind rather than
            // the URI of an earlier share.
            imageUri = null;
            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // Adding the current milliseconds makes each name differ from those of saves made at
            // other milliseconds.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // RELATIVE_PATH places the new row in the shared Pictures directory instead of the
            // collection's default location.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // A null insert result is logged, and the method returns before any bytes are
                // written.
                if (imageUri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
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
            // The fixed name means each share replaces the previous file, so at most one
            // screenshot is kept in the cache.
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

    /**
     * Builds an ACTION_SEND chooser in one of three ways by SDK level. Q and later send the
     * MediaStore URI. Levels above M and below Q, that is 24 to 28, wrap the cache file in a
     * FileProvider URI. M and earlier use the same FileProvider URI but set only the type and add
     * no task flags.
     */
    private void shareIt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // setFlags replaces every flag already set, so the read grant must be added afterwards
            // with addFlags, not before.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The grant lets the app picked in the chooser open the content URI without holding a
            // storage permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The URI is sent both as the Intent data and as EXTRA_STREAM, which is where most
            // share targets look for the attachment.
            shareIntent.setDataAndType(imageUri, "image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made an AePS Transaction from " + getString(R.string.app_name) + " .");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // The authority, the package name plus ".provider", must match a provider declared in
            // the manifest. getUriForFile throws IllegalArgumentException when the file lies
            // outside that provider's configured paths.
            Uri photoURI = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(photoURI, "image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made an AePS Transaction from " + getString(R.string.app_name) + " .");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } else {
            Uri photoURI = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // This branch sets only the MIME type, so the image travels in EXTRA_STREAM alone.
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made an AePS Transaction from " + getString(R.string.app_name) + " .");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(shareIntent, "Share via"));

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has already begun closing the activity.
        finish();
    }
}

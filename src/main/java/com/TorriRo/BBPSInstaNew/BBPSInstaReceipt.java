/*
 * Shows the result of a bill payment as a receipt screen, filled from string extras of the Intent
 * that started it, and lets the user share a screenshot of that screen. onCreate binds the views,
 * colours the status by ResponseCode and copies the extras into the text views, turning
 * underscores into spaces. The share button runs takeScreenshot, saveBitmap and shareIt in that
 * order. saveBitmap leaves its result in the imageUri field on Android 10 and later, or in
 * imagePath below it. shareIt reads that field to build the send Intent.
 */
package com.TorriRo.BBPSInstaNew;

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

import com.TorriRo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BBPSInstaReceipt extends AppCompatActivity {
    /**
     * The activity itself, used as the Context by saveBitmap and shareIt; it is set when the
     * instance is built, so it always points at this activity.
     */
    Context ctx=this;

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
    @BindView(R.id.totalamount)
    TextView totalamount;
    @BindView(R.id.consunumber)
    TextView consunumber;
    @BindView(R.id.conveniencefees)
    TextView conveniencefees;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbpsinstareceipt);
        // Fills every @BindView field from the layout just set, so it must come after
        // setContentView.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("BBPS Report");
        // ResponseCode must be present: a missing extra gives null and this call throws. Matching
        // ignores case, so "0" picks the wrong icon in red, "1" the right icon in green, and any
        // other value such as "2" the pending icon in amber.
        if(getIntent().getStringExtra("ResponseCode").compareToIgnoreCase("0")==0)
        {
            imageresponse.setImageResource(R.drawable.wrong);
            transstatus.setTextColor(Color.parseColor("#FFE71515"));
        }
        else if(getIntent().getStringExtra("ResponseCode").compareToIgnoreCase("1")==0)
        {
            imageresponse.setImageResource(R.drawable.right);
            transstatus.setTextColor(Color.parseColor("#FF206F23"));
        }
        else
        {
            imageresponse.setImageResource(R.drawable.pending);
            transstatus.setTextColor(Color.parseColor("#FFC28E03"));
        }
        // Each extra read with replace must be present, or replace on null throws; underscores
        // become spaces, so "Bill_Paid" shows as "Bill Paid".
        transstatus.setText(getIntent().getStringExtra("OperatorResponse").replace("_"," "));
        datetime.setText(getIntent().getStringExtra("TransactionDate").replace("_"," "));
        billername.setText(getIntent().getStringExtra("OperatorName").replace("_"," "));
        transid.setText(getIntent().getStringExtra("TransactionId").replace("_"," "));
        kno.setText(getIntent().getStringExtra("BillNumber").replace("_"," "));
        // The amount is shown as received, followed by the rs string; because this is string
        // concatenation, a missing amount appears as the text null instead of throwing.
        amount.setText(getIntent().getStringExtra("TransactionAmount")+" "+getString(R.string.rs));
        // The convenience fee gets neither underscore replacement nor the currency suffix.
        conveniencefees.setText(getIntent().getStringExtra("conveniencefees"));
        totalamount.setText(getIntent().getStringExtra("totalAmount")+"  "+getString(R.string.rs));
        consumername.setText(getIntent().getStringExtra("ConsumerName").replace("_"," "));
        consumernumber.setText(getIntent().getStringExtra("CustomerNumber").replace("_"," "));
        consunumber.setText(getIntent().getStringExtra("Consumernumber").replace("_"," "));



        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: shareIt reads the Uri or file that saveBitmap just stored in
                // fields, so swapping the calls would share the previous screenshot or nothing.
                Bitmap bitmap = takeScreenshot();
                saveBitmap(bitmap);
                shareIt();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
    /**
     * Captures the whole window by turning on the drawing cache of the root view and returning the
     * cached bitmap; the cache is left enabled after the call.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }
    /**
     * Where the last screenshot went: imageUri on Android 10 and later, imagePath below it;
     * shareIt reads whichever one matches the running version.
     */
    Uri imageUri=null;
    File imagePath;
    /**
     * Writes the bitmap as PNG, a lossless format for which the quality value 100 has no effect.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Cleared first so that a failed insert below cannot leave the Uri of an earlier
            // screenshot for shareIt.
            imageUri=null;
            ContentResolver resolver =ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The display name carries the current time in milliseconds, so each share adds a new
            // image under Pictures instead of replacing the last one.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // The exception is caught on the spot: a failed insert prints a stack trace and saves nothing.
            if (imageUri == null)
                try {
                    throw new IOException("Failed to create new MediaStore record.");
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            try
            {
                // The write goes through the resolver into the record just inserted; if it fails,
                // only a stack trace is printed and imageUri still names that record.
                OutputStream stream = resolver.openOutputStream(imageUri);
                bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
                stream.flush();
                stream.close();
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Below Android 10 the file sits in the app cache under one fixed name, so each save
            // overwrites the previous screenshot.
            imagePath = new File(getCacheDir() + "/screenshot.png");
            FileOutputStream fos;
            try
            {
                fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
                // Nulling the path makes shareIt pass a null stream Uri instead of one for a
                // partly written file.
                imagePath = null;
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
                imagePath = null;
            }
        }
    }
    /**
     * Builds an ACTION_SEND Intent for the saved image and opens a chooser. The branch is picked
     * by API level and must match the branch saveBitmap used, so that the field it reads was
     * filled.
     */
    private void shareIt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            // setFlags replaces every flag, so it must come before addFlags; the read grant added
            // next lets the receiving app open the content Uri.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(imageUri, "image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "I have made BBPS Bill Payment Transaction from "+getString(R.string.app_name)+" .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(share, "Share via"));
        }
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // Sets the VM policy to one built from an empty builder, which replaces any earlier VM
            // policy with one that enables no checks.
            StrictMode.setVmPolicy(builder.build());
            // The FileProvider authority is the package name plus ".provider", so a package a.b
            // needs a provider declared as a.b.provider; a null imagePath skips the lookup and
            // passes a null Uri.
            Uri screenshotUri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(screenshotUri, "image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "I have made BBPS Bill Payment Transaction from "+getString(R.string.app_name)+" .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(share, "Share via"));
        }
        else
        {
            // On API 23 and below, the same FileProvider Uri is shared with a read grant.
            Uri screenshotUri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            // Only the type is set here, with no data Uri and no task flags, unlike the two
            // branches above.
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_SUBJECT, "I have made BBPS Bill Payment Transaction from "+getString(R.string.app_name)+" .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(share, "Share via"));
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

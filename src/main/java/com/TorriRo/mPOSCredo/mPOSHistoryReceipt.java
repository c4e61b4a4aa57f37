/*
 * Shows a receipt for one past mPOS card transaction and lets the user share it as a screenshot.
 * onCreate reads every value from the launching Intent's string extras and writes it into views
 * that ButterKnife binds, plus two views looked up by id. Tapping share runs three steps in a
 * fixed order: takeScreenshot captures the window, saveBitmap stores it as a PNG, and shareIt
 * sends it through a chooser. saveBitmap and shareIt share state through fields: on Android Q and
 * later the MediaStore row is held in imageUri, and on older versions the cache file is held in
 * imagePath.
 */
package com.TorriRo.mPOSCredo;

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
import android.view.MenuItem;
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

/**
 * A failed transaction is told apart only by a transstatus extra equal to "Failed", ignoring case;
 * any other value shows the success icon and color.
 */
public class mPOSHistoryReceipt extends AppCompatActivity
{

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

    @BindView(R.id.transid)
    TextView transid;


    @BindView(R.id.accoradharno)
    TextView accoradharno;

    @BindView(R.id.accountno)
    TextView accountno;

    @BindView(R.id.amount)
    TextView amount;

    @BindView(R.id.availbal)
    TextView availbal;

    @BindView(R.id.rrnno)
    TextView rrnno;

    @BindView(R.id.agentcode)
    TextView agentcode;


    @BindView(R.id.done)
    Button done;

    @BindView(R.id.bankname)
    TextView bankname;

    @BindView(R.id.linearbank)
    LinearLayout linearbank;


    /**
     * Raw Intent extras kept so onCreate can format them. Any of them may be null when the caller
     * leaves out that extra.
     */
    String datestring,amountstring,
    transstatussting,transidstring,cardnostring,paymenttypestring,rrnnostring,memberinfostring,cardnetworkstring,transtypestring;
    TextView cardtype;

    String cardtypestring,surchargestring;
    TextView surcharge;

    /**
     * Activity context used by the save and share helpers for content-resolver and FileProvider
     * calls.
     */
    Context ctx = this;

    /**
     * Output of saveBitmap on pre-Q devices. It is null before the first save and after a failed
     * write, and shareIt then sends a null stream.
     */
    File imagePath;

     /**
      * Output of saveBitmap on Q and later. It is reset to null at the start of each save and
      * again when the MediaStore insert or write fails.
      */
     Uri imageUri = null;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mposhistory_receipt);

        // Must run after setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);



        // Assumes the theme supplies an action bar, since getSupportActionBar returns null
        // otherwise. The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("mPOS Receipt");


        // cardtype and surcharge are not in the ButterKnife binding, so they are looked up here by
        // id.
        cardtype = findViewById(R.id.cardtype);

        surcharge = findViewById(R.id.surcharge);


        // Each extra is read once into a field. The only exception is transstatus, which is read a
        // second time for the failure check below.
        transtypestring = getIntent().getStringExtra("transtype");

        datestring = getIntent().getStringExtra("transdate");
        transstatussting = getIntent().getStringExtra("transstatus");
        transidstring = getIntent().getStringExtra("transid");
        cardnostring = getIntent().getStringExtra("cardno");
        amountstring = getIntent().getStringExtra("amount");
        paymenttypestring = getIntent().getStringExtra("paymenttype");
        rrnnostring = getIntent().getStringExtra("rrnno");
        memberinfostring = getIntent().getStringExtra("memberinfo");

        cardnetworkstring = getIntent().getStringExtra("cardnetwork");

        cardtypestring = getIntent().getStringExtra("cardtype");

        surchargestring = getIntent().getStringExtra("surcharge");




        // Fixes the label to card wording and shows the bank row, whatever those views hold in the
        // layout.
        accoradharno.setText("Card No.");

        linearbank.setVisibility(View.VISIBLE);

        bankname.setText(cardnetworkstring);

        cardtype.setText(cardtypestring);
        surcharge.setText(surchargestring);




        // Needs the transstatus extra to be present, because compareToIgnoreCase on a null string
        // throws here before any later field is filled.
        if(getIntent().getStringExtra("transstatus").compareToIgnoreCase("Failed")==0)
        {
            imageresponse.setImageResource(R.drawable.wrong);
            transstatus.setTextColor(Color.parseColor("#FFE71515"));


        }
        else
        {
            imageresponse.setImageResource(R.drawable.right);
            transstatus.setTextColor(Color.parseColor("#FF0C8C39"));

        }

        transid.setText(transidstring);
        // Status is wrapped in parentheses; for example, "Success" is shown as "( Success )".
        transstatus.setText("( "+transstatussting+" )");

        datetime.setText(datestring);
        resstatus.setText("Transaction Type : "+transtypestring);
        accountno.setText(cardnostring);
        // The currency string from resources is appended; for example, "250" becomes "250"
        // followed by a space and that string.
        amount.setText(amountstring +" "+getString(R.string.rs));
        availbal.setText(paymenttypestring);
        rrnno.setText(rrnnostring);
        agentcode.setText(memberinfostring);



        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // The capture is taken at tap time, so it shows the receipt as currently rendered,
                // including the action bar.
                Bitmap bitmap = takeScreenshot();
                saveBitmap(bitmap);

                shareIt();

            }
        });



        done.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();

            }
        });



    }



    //create bitmap screen capture
    public Bitmap takeScreenshot()
    {
        // Turns on the drawing cache of the window's root view and returns that cached bitmap of
        // the whole screen content.
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }


    public void saveBitmap(Bitmap bitmap)
    {
        // Q and later write into shared Pictures storage through MediaStore. Older versions write
        // a private cache file that shareIt later exposes through a FileProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            imageUri = null;

            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The display name is "screen" followed by the current epoch milliseconds, so each
            // share creates a new gallery entry instead of replacing one.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            // A null insert result means no row was created. The exception is only logged and the
            // method returns, leaving imageUri null for shareIt.
            if (imageUri == null)
            {
                try {
                    throw new IOException("Failed to create new MediaStore record.");
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }

            try {
                OutputStream stream = resolver.openOutputStream(imageUri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Removes the half-created MediaStore row so a failed write leaves no empty image
                // in the gallery.
                resolver.delete(imageUri, null, null);
                imageUri = null;
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(imageUri, null, null);
                imageUri = null;
            }

        }
        else
        {

            // Always the same file name, so each share overwrites the previous screenshot in the
            // cache directory.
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

    private void shareIt()
    {
        // The branch must match saveBitmap's split at Q. Q and later share imageUri, while older
        // versions turn imagePath into a content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(imageUri, "image/*");
            share.putExtra(Intent.EXTRA_SUBJECT,"mPOS Receipt for "+ getString(R.string.app_name) +" .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, imageUri );
            startActivity(Intent.createChooser(share, "Share via"));
        }

        else  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT<Build.VERSION_CODES.Q)
        {
            // Replaces the process VM policy with one built with no detections enabled. This
            // happens before a URI is put into the share Intent.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // The authority is the package name plus ".provider". It must match a FileProvider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            Uri photoURI = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(photoURI, "image/*");
            share.putExtra(Intent.EXTRA_SUBJECT,"mPOS Receipt for "+ getString(R.string.app_name) +" .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, photoURI );
            startActivity(Intent.createChooser(share, "Share via"));
        }

        else
        {
            // Reached on Marshmallow and below. Only the MIME type is set and the URI goes only in
            // EXTRA_STREAM, without the task flags used in the other branches.
            Uri screenshotUri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_SUBJECT,"mPOS Receipt for "+ getString(R.string.app_name) +" .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, screenshotUri );
            startActivity(Intent.createChooser(share, "Share via"));
        }




    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // Handles the up arrow enabled in onCreate by closing the receipt, the same as the
            // done button.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed()
    {

        super.onBackPressed();
        finish();

    }



}

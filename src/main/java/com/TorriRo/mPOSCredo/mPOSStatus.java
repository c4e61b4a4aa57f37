/*
 * Shows the result of a just-finished mPOS card transaction and lets the user share it as a
 * screenshot. onCreate looks up views by id and fills them from the launching Intent's extras,
 * adding a provider line built from saved login preferences. The share button runs the same
 * capture, save and share sequence as the history receipt. saveBitmap stores its output in
 * imageUri on Q and later, or in imagePath on older versions, and shareIt reads whichever field
 * matches the device version.
 */
package com.TorriRo.mPOSCredo;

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

public class mPOSStatus extends AppCompatActivity
{

    TextView    bankname,cardtype;
    TextView    txnid,txnrefno;

    ImageView   back;

    /**
     * Login preferences; memberid, membername and mob are read from them for the provider line.
     */
    SharedPreferences settings;

    TextView serviceprovider,transamount,amount,cardnumber,terminalid,cardholdername;

    ImageView share;

    TextView transstatus;
    TextView txntypevalue;

    ImageView imageresponse;


    Context ctx = this;

    File imagePath;

    /**
     * MediaStore row of the last saved screenshot on Q and later, or null if the save failed.
     */
    Uri imageUri = null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mposstatus);
        // The file name comes from a string resource, so it must match the name used where the
        // login values are stored.
        settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);

        Toolbar toolbar                             = (Toolbar) findViewById(R.id.toolbar);

        share                                       = (ImageView)findViewById(R.id.share);

        imageresponse                               = (ImageView)findViewById(R.id.imageresponse);
        back                                        = (ImageView)findViewById(R.id.back);
        transstatus                                 = (TextView) findViewById(R.id.transstatus);
        txntypevalue                                = (TextView) findViewById(R.id.txntypevalue);
        txnrefno                                    = (TextView) findViewById(R.id.txnrefno);

        serviceprovider                             = (TextView) findViewById(R.id.serviceprovider);
        transamount                                 = (TextView) findViewById(R.id.transamount);
        amount                                      = (TextView) findViewById(R.id.amount);
        cardnumber                                  = (TextView) findViewById(R.id.cardnumber);
        cardtype                                    = (TextView) findViewById(R.id.cardtype);
        bankname                                    = (TextView) findViewById(R.id.bankname);
        terminalid                                  = (TextView) findViewById(R.id.terminalid);
        cardholdername                              = (TextView) findViewById(R.id.cardholdername);
        txnid                                       = (TextView) findViewById(R.id.txnid);


        // Builds "memberid [membername mob ]" with underscores in the name turned into spaces. For
        // example, "M1", "Ab_Cd" and "123" give "M1 [Ab Cd 123 ]". Missing keys default to empty
        // strings.
        String providerinfo = settings.getString("memberid","").toString()+" ["
                +settings.getString("membername", "").replaceAll("_", " ").toString() + " "
                +settings.getString("mob","").toString()+ " ]";



        // Any exception while filling views is only logged. The remaining fields then keep their
        // layout defaults, and the click listeners below are still attached.
        try
        {
            //transaction status
            if (getIntent().getStringExtra("Status").compareToIgnoreCase("true") == 0)
            {
                imageresponse.setImageResource(R.drawable.right);
                transstatus.setTextColor(Color.parseColor("#FF0C8C39"));
                transstatus.setText(getIntent().getStringExtra("message"));
            }

            //failed transaction status
            else
            {
                imageresponse.setImageResource(R.drawable.wrong);
                transstatus.setTextColor(Color.parseColor("#FFE71515"));
                transstatus.setText(getIntent().getStringExtra("message"));
            }


            //for Cash Withdrawal and Balance Enquiry service : change the txn type value for receipt
            if (getIntent().getStringExtra("txntypevalue").compareToIgnoreCase("WDLS") == 0)
            {
                txntypevalue.setText("Cash Withdrawal");
            }

            else if (getIntent().getStringExtra("txntypevalue").compareToIgnoreCase("BAL") == 0)
            {
                txntypevalue.setText("Balance Enquiry");
            }

            else
            {
                txntypevalue.setText(getIntent().getStringExtra("txntypevalue"));
            }


            serviceprovider.setText(providerinfo);

            txnrefno.setText(getIntent().getStringExtra("txnrefno"));


            // Falls back to enteramount when transamount is absent or contains the text "null".
            // For example, "null" shows the entered amount, while "150" is shown as is.
            if (getIntent().getStringExtra("transamount") == null)
            {
                transamount.setText(getIntent().getStringExtra("enteramount"));
            }

            else if (getIntent().getStringExtra("transamount").contains("null"))
            {
                transamount.setText(getIntent().getStringExtra("enteramount"));
            }

            else
            {
                transamount.setText(getIntent().getStringExtra("transamount"));
            }

            amount.setText(getIntent().getStringExtra("amount"));

            cardnumber.setText(getIntent().getStringExtra("cardnumber"));

            cardtype.setText(getIntent().getStringExtra("cardtype"));
            bankname.setText(getIntent().getStringExtra("bankname"));
            terminalid.setText(getIntent().getStringExtra("terminalid"));
            cardholdername.setText(getIntent().getStringExtra("cardholdername"));
            txnid.setText(getIntent().getStringExtra("txnid"));
        }

        catch (Exception e)
        {
            e.printStackTrace();

        }

        // The back icon closes the activity; this listener is attached outside the try so it works
        // even if filling the fields failed.
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });



        share       = (ImageView)findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The order matters: saveBitmap sets imageUri or imagePath, and shareIt reads them
                // right away.
                Bitmap bitmap = takeScreenshot();
                saveBitmap(bitmap);
                shareIt();
            }
        });




    }

    //create bitmap screen capture
    public Bitmap takeScreenshot()
    {
        // Enables the drawing cache of the window's root view and returns its cached bitmap of the
        // full screen.
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    public void saveBitmap(Bitmap bitmap)
    {
        // Q and later write through MediaStore into Pictures; older versions write a private cache
        // file that is later shared through a FileProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            imageUri = null;

            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The name uses epoch milliseconds, so every share adds a new image rather than
            // replacing the last one.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            // A failed insert is only logged and the method returns early, leaving imageUri null
            // so the share carries no image.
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
                // Deletes the incomplete row so a failed PNG write does not leave an empty gallery
                // entry.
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

            // Uses one fixed cache file, which each share overwrites.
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
        // The version split mirrors saveBitmap so the branch reads the field that saveBitmap
        // actually set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(imageUri, "image/*");
            share.putExtra(Intent.EXTRA_SUBJECT,"mPOS Transaction from "+ getString(R.string.app_name) +" .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, imageUri );
            startActivity(Intent.createChooser(share, "Share via"));
        }

        else  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT<Build.VERSION_CODES.Q)
        {
            // Installs a VM policy built with no detections, replacing any VM policy set earlier
            // in the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // The authority is the package name plus ".provider". It must match a declared
            // FileProvider, or getUriForFile throws.
            Uri photoURI = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(photoURI, "image/*");
            share.putExtra(Intent.EXTRA_SUBJECT,"mPOS Transaction from "+ getString(R.string.app_name) +" .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, photoURI );
            startActivity(Intent.createChooser(share, "Share via"));
        }

        else
        {
            // Used on Marshmallow and below: only the type and EXTRA_STREAM are set, with no data
            // URI and no task flags.
            Uri screenshotUri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_SUBJECT,"mPOS Transaction from"+ getString(R.string.app_name) +" .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, screenshotUri );
            startActivity(Intent.createChooser(share, "Share via"));
        }

    }


    @Override
    public void onBackPressed()
    {

        super.onBackPressed();
        finish();

    }







}

/*
 * Shows one transfer transaction passed in through the launching Intent's string extras, and lets
 * the user share a screenshot of it. onCreate copies each extra into a field and a TextView, then
 * picks an icon and a status colour by matching the status text. The share button runs
 * takeScreenshot, saveBitmap and shareIt in that order. saveBitmap leaves its result in imageUri
 * on Android 10 and later, or in imagePath before that, and shareIt reads the field chosen by the
 * same version test. The done button and the action bar's up arrow both close the screen.
 */
package com.TorriRo.Idmr;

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

public class Idmr_historyDetails extends AppCompatActivity {

    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.resstatus)
    TextView resstatus;
    @BindView(R.id.datetime)
    TextView datetime;
    @BindView(R.id.imageresponse)
    ImageView imageresponse;
    @BindView(R.id.serviceprovider)
    TextView serviceprovider;
    @BindView(R.id.sendername)
    TextView sendername;
    @BindView(R.id.sendermobile)
    TextView sendermobile;
    @BindView(R.id.accountno)
    TextView accountno;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.txnid)
    TextView txnid;
    @BindView(R.id.impsrefno)
    TextView impsrefno;
    @BindView(R.id.typesel)
    TextView typesel;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.done)
    Button done;
    /**
     * The activity itself, used as the Context for the content resolver and FileProvider calls.
     */
    Context ctx = this;

    /**
     * Filled in onCreate from Intent extras. A missing extra yields null, and transtatus must be
     * non-null because compareToIgnoreCase is called on it.
     */
    String serprovider,sendname,sendmobile,accno,amnt,tranid,impsref,datentime,transtatus;
    /**
     * Result of the Android 10+ save path; reset to null at the start of each save and on any
     * failure, so shareIt then attaches no image.
     */
    Uri imageUri = null;
    /**
     * Result of the older save path, a fixed file in the cache directory; null after a failed
     * write.
     */
    File imagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idmr_history_details);
        // Must follow setContentView, since the binding searches the window's decor view for the
        // annotated views.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("DMT TXN Report");
        serprovider = getIntent().getStringExtra("serviceprovider");
        sendname  = getIntent().getStringExtra("sendername");
        sendmobile = getIntent().getStringExtra("sendermobile");
        accno = getIntent().getStringExtra("accountno");
        amnt = getIntent().getStringExtra("amount");
        tranid = getIntent().getStringExtra("transactionid");
        impsref = getIntent().getStringExtra("impsref");
        datentime = getIntent().getStringExtra("datentime");
        transtatus = getIntent().getStringExtra("status");
        datetime.setText(datentime);
        serviceprovider.setText(serprovider);
        sendername.setText(sendname);
        sendermobile.setText(sendmobile);
        accountno.setText(accno);
        amount.setText(amnt);
        txnid.setText(tranid);
        impsrefno.setText(impsref);

        // Matching ignores case, so "transaction successful" counts as a success. Both success
        // texts get the tick image and one colour, and both failure texts get the cross image and
        // another. Any other text, such as "Pending", hides the image and uses a third colour.
        if (transtatus.compareToIgnoreCase("Transaction Successful") == 0) {
            imageresponse.setImageResource(R.drawable.right);
            status.setTextColor(Color.parseColor("#FF049C44"));
        }else if (transtatus.compareToIgnoreCase("AC VLD Transaction Successful") == 0) {
            imageresponse.setImageResource(R.drawable.right);
            status.setTextColor(Color.parseColor("#FF049C44"));
        } else if(transtatus.compareToIgnoreCase("AC VLD Failed") == 0) {
            imageresponse.setImageResource(R.drawable.wrong);
            status.setTextColor(Color.parseColor("#FFD20F2C"));
        }else if(transtatus.compareToIgnoreCase("Failed") == 0) {
            imageresponse.setImageResource(R.drawable.wrong);
            status.setTextColor(Color.parseColor("#FFD20F2C"));
        } else {
            // GONE also frees the image's layout space, unlike INVISIBLE.
            imageresponse.setVisibility(View.GONE);
            status.setTextColor(Color.parseColor("#FFD4D400"));
        }
        status.setText(transtatus);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: shareIt reads the field that saveBitmap has just written.
                Bitmap b= takeScreenshot();
                saveBitmap(b);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up arrow enabled in onCreate arrives with this id; other items fall through to
            // the default handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);

    }

    public Bitmap takeScreenshot() {
        // The root of the content view is the window's top view, so the capture covers the whole
        // window. With the drawing cache enabled, getDrawingCache returns the rendered view
        // hierarchy as a bitmap.
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Writes the bitmap as a PNG. On Android 10 and later it goes through MediaStore into
     * Pictures; otherwise it goes to a file in the app's private cache.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Cleared first, so a failure below cannot leave the previous screenshot's URI for
            // shareIt.
            imageUri = null;
            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(
                    MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // Places the image under the shared Pictures directory.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // insert returns null when the record can't be made. The exception is built only to
            // log a stack trace, and the method then returns with imageUri null.
            if (imageUri == null) {
                try {
                    throw new IOException("Failed to create new MediaStore record.");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }

            try{
                final OutputStream stream = resolver.openOutputStream(imageUri);
                // The quality argument is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            }catch (FileNotFoundException e) {
                e.printStackTrace();
                // The MediaStore record remains, but shareIt gets no URI.
                imageUri = null;
            } catch (IOException e) {
                e.printStackTrace();
                imageUri = null;
            }
        } else {

            // Same name every time, so each save overwrites the last screenshot.
            imagePath = new File(getCacheDir()+"/screenshot.png");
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
        // Uses the same version cut as saveBitmap, so each branch reads the field that its save
        // path filled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Intent share = new Intent(Intent.ACTION_SEND);
            // setFlags replaces all flags; addFlags then adds the read grant that lets the
            // receiving app open the content URI.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(imageUri, "image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "I have made a DMR Transaction from " + getString(R.string.app_name) + " .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(share, "Share via"));

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q )) {
            // Installs a VmPolicy built with no checks enabled, replacing the process-wide policy.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // getUriForFile needs a FileProvider registered under the package name plus
            // ".provider" whose paths cover the cache directory; otherwise it throws.
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile (ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            final Intent intent = new Intent( Intent.ACTION_SEND );
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "I have made a DMR Transaction from " + getString(R.string.app_name) + " .");
            intent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent , "Share via"));
        } else {
            // Android 6 and below: the same FileProvider content URI, with a read grant.
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            // Only the type is set here; the image travels as EXTRA_STREAM.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made a DMR Transaction from" + getString(R.string.app_name) + " .");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
    }
}

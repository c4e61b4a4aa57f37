/*
 * Shows the result of one transaction from intent extras and lets the user share a screenshot of
 * it. onCreate picks a status icon from the "transstatus" extra and copies the other extras into
 * the bound views. The share button runs takeScreenshot, saveBitmap and shareIt in that order.
 * saveBitmap leaves the saved image in imageUri on Android Q and later, or in imagePath before Q,
 * and shareIt reads whichever field its SDK branch needs. The done button, the up arrow and back
 * each end the activity.
 */
package com.TorriRo.PayoutAPI;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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

public class TransactionConfirmation extends AppCompatActivity {
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.resstatus)
    TextView resstatus;
    @BindView(R.id.datetime)
    TextView datetime;
    @BindView(R.id.imageresponse)
    ImageView imageresponse;
    @BindView(R.id.done)
    Button done;
    @BindView(R.id.agentinfo)
    TextView agentinfo;
    @BindView(R.id.accountinfo)
    TextView accountinfo;
    @BindView(R.id.bankname)
    TextView bankname;
    @BindView(R.id.transid)
    TextView transid;
    @BindView(R.id.accoradharno)
    TextView accoradharno;
    @BindView(R.id.mobileno)
    TextView mobileno;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.rrnno)
    TextView rrnno;
    /**
     * Set by saveBitmap on Q and later and read by shareIt; it is null when the MediaStore insert
     * fails.
     */
    Uri imageUri = null;
    private Dialog dialog;
    Context ctx = this;
    /**
     * Set by saveBitmap before Q to the cache file. It is null when writing the file failed, which
     * makes shareIt send a null uri.
     */
    File imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_confirmation);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Transaction Status");
        dialog=new Dialog(ctx,R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        // The status extra must be present, since compareToIgnoreCase is called on it. Matching
        // ignores case, so "FAILED" gives the wrong icon, "success" gives the right icon, and any
        // other value, such as "Pending", gives the pending icon.
        if(getIntent().getStringExtra("transstatus").compareToIgnoreCase("Failed")==0) {
            imageresponse.setImageResource(R.drawable.wrong);
        }else if(getIntent().getStringExtra("transstatus").compareToIgnoreCase("Success")==0){
            imageresponse.setImageResource(R.drawable.right);
        }else{
            imageresponse.setImageResource(R.drawable.pending);
        }
        // Each remaining extra is copied as it is. A missing extra reaches setText as null, which
        // TextView shows as empty text.
        datetime.setText(getIntent().getStringExtra("transdate"));
        agentinfo.setText(getIntent().getStringExtra("agentinfo"));
        accountinfo.setText(getIntent().getStringExtra("accountinfo"));
        bankname.setText(getIntent().getStringExtra("bankname"));
        transid.setText(getIntent().getStringExtra("transid"));
        mobileno.setText(getIntent().getStringExtra("mobileno"));
        amount.setText(getIntent().getStringExtra("amount"));
        rrnno.setText(getIntent().getStringExtra("rrnno"));
        //Screenshot
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: shareIt reads the uri or file that saveBitmap has just
                // written, so sharing before saving would send a stale or null image.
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
     * Captures the window's root view rather than the content view, so views outside the content
     * area, such as the action bar, are captured too. The returned bitmap is the view's drawing
     * cache, read after caching is turned on.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Writes the bitmap as a PNG and records where it went, for shareIt to read. I/O errors are
     * logged rather than thrown.
     */
    public void saveBitmap(Bitmap bitmap) {
        // On Q and later the image goes through MediaStore into Pictures, named "screen" plus the
        // current milliseconds, e.g. "screen1234567890123". Earlier versions write one fixed file
        // in the app's private cache.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

            // Cleared first so that a failed insert cannot leave the uri of an earlier screenshot
            // for shareIt.
            imageUri = null;
            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // RELATIVE_PATH places the record in the shared Pictures collection rather than in an
            // app-private folder.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // A failed insert is logged and the method returns without writing.
                if (imageUri == null)
                    throw new IOException("Failed to create new MediaStore record.");
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                OutputStream stream = resolver.openOutputStream(imageUri);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // The name is fixed, so each share overwrites the previous screenshot instead of
            // adding files to the cache.
            imagePath = new File(getCacheDir() + "/screenshot.png");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
                // Cleared on failure so that shareIt does not offer a partly written or missing
                // file.
                imagePath = null;
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
                imagePath = null;
            }
        }
    }

    /**
     * Picks the uri by SDK level. Q and later use the MediaStore uri. Earlier versions use a
     * FileProvider uri for imagePath, with a read grant.
     */
    private void shareIt() {
        // There are three branches: Q and later, versions above M and below Q, and M or earlier.
        // The first two set the uri as the intent's data as well as EXTRA_STREAM; the last sends
        // it only as EXTRA_STREAM, without the task flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // setFlags replaces every flag, so the read grant has to be added after it with
            // addFlags, not before.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(imageUri,
                    "image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made Transaction from " + getString(R.string.app_name) + " .");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

            startActivity(Intent.createChooser(shareIntent, "Share via"));

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // A builder with nothing enabled yields a VM policy with no checks. This call replaces
            // whatever VM policy the process had, each time this branch runs.
            StrictMode.setVmPolicy(builder.build());

            // The authority is the package name plus ".provider". It must match a FileProvider
            // declared for the app whose paths cover the cache directory, or getUriForFile throws
            // IllegalArgumentException.
            Uri uriToImage = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uriToImage,
                    "image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made Transaction from " + getString(R.string.app_name) + " .");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);

            startActivity(Intent.createChooser(shareIntent, "Share via"));

        } else {
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made Transaction from " + getString(R.string.app_name) + " .");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            startActivity(Intent.createChooser(shareIntent, "Share via"));

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow enabled in onCreate is handled, by finishing; other items go to the
        // superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Looks up the file path stored in the DATA column for a content uri. The query must return at
     * least one row: moveToFirst's result is not checked, so an empty cursor makes getString
     * throw. The finally block closes the cursor both on return and on an exception.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Ends the activity just as the done button and the up arrow do.
        finish();
        super.onBackPressed();
    }
}

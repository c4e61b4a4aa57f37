/*
 * Shows a bill payment receipt built from Intent extras and lets the user share a screenshot of
 * it. onCreate fills the bound views from the extras and picks an icon and text colour from the
 * Status extra. The share button captures the window's root view, saves it as a PNG and offers it
 * through a share chooser. saveBitmap and shareIt pass the image only through the imageUri and
 * imagePath fields, so saveBitmap must run first, and each shareIt branch reads the field that the
 * matching saveBitmap branch writes.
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

public class BBPSInstaTransReceipt extends AppCompatActivity {
    @BindView(R.id.consunumber)
    TextView consunumber;
    @BindView(R.id.conveniencefees)
    TextView conveniencefees;
    @BindView(R.id.totalamount)
    TextView totalamount;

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
     * Held so the MediaStore, FileProvider and application-context calls below can use the
     * activity as their Context.
     */
    Context ctx = this;
    /**
     * Set only on Android 10 and later by saveBitmap and read by shareIt; it is null when the
     * MediaStore insert or the write failed.
     */
    Uri imageUri=null;
    /**
     * Set only below Android 10, pointing at the PNG in the cache directory; it is null after a
     * failed write, and shareIt then builds a null stream Uri.
     */
    File imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbpsinstareceipt);
        // Must come after setContentView, because the bound views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("BBPS Report");
        // Status is compared ignoring case, so "failed" and "FAILED" both choose the wrong icon;
        // any value other than failed or success, including an empty one, falls to the pending
        // icon and colour. A missing Status extra makes compareToIgnoreCase throw.
        if (getIntent().getStringExtra("Status").compareToIgnoreCase("Failed") == 0) {
            imageresponse.setImageResource(R.drawable.wrong);
            transstatus.setTextColor(Color.parseColor("#FFE71515"));
        }

            else if (getIntent().getStringExtra("Status").compareToIgnoreCase("Success") == 0) {
                imageresponse.setImageResource(R.drawable.right);
                transstatus.setTextColor(Color.parseColor("#FF206F23"));
            } else {
                imageresponse.setImageResource(R.drawable.pending);
                transstatus.setTextColor(Color.parseColor("#FFC28E03"));
            }
            // Underscores in the extras are turned into spaces, so "Bill_Paid" shows as "Bill
            // Paid". Every extra read here must be present, since replace is called on the
            // returned string.
            transstatus.setText(getIntent().getStringExtra("OperatorResponse").replace("_", " "));
            datetime.setText(getIntent().getStringExtra("TransactionDate").replace("_", " "));
            billername.setText(getIntent().getStringExtra("OperatorName").replace("_", " "));
        transid.setText(getIntent().getStringExtra("TransactionId").replace("_", " "));
        kno.setText(getIntent().getStringExtra("BillNumber").replace("_", " "));
        // The amounts are shown as sent, with no underscore replacement, followed by a space and
        // the R.string.rs text, so "250" shows as "250" plus that string.
        amount.setText(getIntent().getStringExtra("TransactionAmount")+" "+getString(R.string.rs));
        conveniencefees.setText(getIntent().getStringExtra("conveniencefees").replace("_", " "));
        totalamount.setText(getIntent().getStringExtra("totalAmount")+" "+getString(R.string.rs));
        consumername.setText(getIntent().getStringExtra("ConsumerName").replace("_", " "));
        consumernumber.setText(getIntent().getStringExtra("CustomerNumber").replace("_", " "));
        consunumber.setText(getIntent().getStringExtra("Consumernumber").replace("_", " "));
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: the capture feeds saveBitmap, which sets the Uri or file that
                // shareIt then reads.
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
    public Bitmap takeScreenshot() {
        // The root of the content view covers the whole window, so the capture includes the action
        // bar as well as the receipt.
        View rootView = findViewById(android.R.id.content).getRootView();
        // The drawing cache stays enabled after this call, so later taps reuse the view's cached
        // bitmap rather than building a new capture setup.
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }
    /**
     * On Android 10 and later this inserts a new Pictures entry named "screen" plus the current
     * millis, so each save gets its own entry. On older versions it overwrites the single
     * screenshot.png in the app's private cache.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageUri = null;
            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // A failed insert leaves imageUri null, logs the exception and returns before any
            // write, so shareIt then sends a null stream.
            if (imageUri == null) {
                try {
                    throw new IOException("Failed to create new MediaStore record.");
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            try (OutputStream outputStream = resolver.openOutputStream(imageUri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Deleting the row that was just inserted keeps a failed write from leaving an
                // empty Pictures entry behind, and clearing imageUri stops shareIt from sharing
                // it.
                resolver.delete(imageUri, null, null);
                imageUri = null;
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(imageUri, null, null);
                imageUri = null;
            }
        } else {
            // Each save overwrites the same cache file, so only the latest screenshot is kept.
            imagePath = new File(getCacheDir() + "/screenshot.png");
            try (FileOutputStream fos = new FileOutputStream(imagePath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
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
     * Chooses how to hand the image to other apps by API level. Android 10 and later use the
     * MediaStore Uri, and older versions a FileProvider content Uri with a read grant.
     */
    private void shareIt() {
        // Covers Android 10 and later, which use the MediaStore Uri that saveBitmap stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.setDataAndType(imageUri, "image/*");
            String shareSub = "I have made BBPS Bill Payment Transaction from "+ getString(R.string.app_name)+" .";
            String shareBody = "Please Find the screenshot.";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));

        } else {
            // Covers API levels 24 to 28. Because the Q and later case is already handled above,
            // the final else runs only on API 23 and below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Installs a VM policy built with no detections, which replaces any VM policy set
                // earlier in the process.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // The authority is the package name plus ".provider", and it must match a
                // FileProvider declared for this app, or getUriForFile throws.
                Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx,
                        ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.setDataAndType(uri, "image/*");
                String shareSub = "I have made BBPS Bill Payment Transaction from "+ getString(R.string.app_name)+" .";
                String shareBody = "Please Find the screenshot.";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            } else {
                // This branch sets only the MIME type, with no data Uri and no task flags, so the
                // image reaches the receiver only through EXTRA_STREAM.
                final Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String shareSub = "I have made BBPS Bill Payment Transaction from "+ getString(R.string.app_name)+" .";
                String shareBody = "Please Find the screenshot.";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling, which for an activity already finishes
        // it.
        finish();
    }
}

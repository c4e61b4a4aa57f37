/*
 * Shows one transaction's result from string extras on the launching Intent and lets the user
 * share a screenshot of it. onCreate copies the extras into fields, sets labels, the bank row and
 * the status icon, and then fills the text views. The share button runs takeScreenshot, then
 * saveBitmap, then shareIt. saveBitmap leaves its result in imageUri on Android Q and later, or in
 * imagePath on older versions. shareIt reads the field chosen by the same SDK test, so it must run
 * after saveBitmap. The Done button, the up arrow and Back each close the activity.
 */
package com.TorriRo.YesBankAePS;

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

public class YBTxnReport extends AppCompatActivity {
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
     * Raw extras from the launching Intent; a missing extra stays null, and string concatenation
     * then prints it as "null".
     */
    String transtypestring, datestring, transstatussting, transidstring, banknamestring, accounnostring, amountstring, availbalstring, rrnnostring, agentcodestring;
    /**
     * The activity itself, used as the Context for the content resolver and FileProvider calls.
     */
    Context ctx = this;
    /**
     * Set only on the pre-Q path of saveBitmap; it is null when the write failed.
     */
    File imagePath;
    /**
     * Set only on the Q+ path of saveBitmap; it is null when the MediaStore insert or write
     * failed, and shareIt then sends a null stream.
     */
    Uri imageUri = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ybtxn_report);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // every @BindView field stays null until this call.
        ButterKnife.bind(this);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("YB AePS Report");

        // These keys must match the ones the caller put on the Intent; a mismatch leaves the field
        // null.
        transtypestring = getIntent().getStringExtra("transtype");
        datestring = getIntent().getStringExtra("transdate");
        transstatussting = getIntent().getStringExtra("transstatus");
        transidstring = getIntent().getStringExtra("transid");
        accounnostring = getIntent().getStringExtra("accountno");
        amountstring = getIntent().getStringExtra("amount");
        availbalstring = getIntent().getStringExtra("availbal");
        rrnnostring = getIntent().getStringExtra("rrnno");
        agentcodestring = getIntent().getStringExtra("agentcode");
        banknamestring = getIntent().getStringExtra("bankname");

        // AePS transactions are keyed by Aadhaar and show the bank; micro-ATM ones by account
        if ((transtypestring).compareToIgnoreCase("AEPSBE") == 0) {
            accoradharno.setText("Aadhaar No.");
            linearbank.setVisibility(View.VISIBLE);
            bankname.setText(banknamestring);

        }else if ((transtypestring).compareToIgnoreCase("AEPSCW") == 0) {
            accoradharno.setText("Aadhaar No.");
            linearbank.setVisibility(View.VISIBLE);
            bankname.setText(banknamestring);

        }else if ((transtypestring).compareToIgnoreCase("MATMCW") == 0) {
            accoradharno.setText("Account No.");
            linearbank.setVisibility(View.GONE);

        }else if ((transtypestring).compareToIgnoreCase("MATMBE") == 0) {
            accoradharno.setText("Account No.");
            linearbank.setVisibility(View.GONE);

        }else {
            accoradharno.setText("Account/Aadhaar No.");
            linearbank.setVisibility(View.GONE);
        }

        // The status is read again from the Intent here. Only "Failed" in any case, such as
        // "FAILED", gets the cross in red; any other value, such as "Success" or "Pending", gets
        // the tick in green.
        if ((getIntent().getStringExtra("transstatus").compareToIgnoreCase("Failed")) == 0) {
            imageresponse.setImageResource(R.drawable.wrong);
            transstatus.setTextColor(Color.parseColor("#FFE71515"));
        } else {
            imageresponse.setImageResource(R.drawable.right);
            transstatus.setTextColor(Color.parseColor("#FF0C8C39"));

        }

        transid.setText(transidstring);
        // A status of "Success" is shown as "( Success )".
        transstatus.setText("( " + transstatussting + " )");
        datetime.setText(datestring);
        resstatus.setText("Transaction Type : " + transtypestring);
        accountno.setText(accounnostring);
        // The currency string is added after a space, so "500" shows as "500 " followed by
        // R.string.rs.
        amount.setText(amountstring + " " + getString(R.string.rs));
        availbal.setText(availbalstring + " " +getString(R.string.rs));
        rrnno.setText(rrnnostring);
        agentcode.setText(agentcodestring);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: shareIt sends whatever imageUri or imagePath saveBitmap has
                // just set.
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
     * Captures the window's root view, so the action bar is included, not only the content area.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        // The drawing cache must be enabled, or getDrawingCache has no bitmap to return.
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    // Android Q and later store the image through MediaStore; older versions write a file to the app's private cache
    public void saveBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageUri = null;
            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // A millisecond timestamp makes each share a new MediaStore entry instead of
            // overwriting the last one.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // RELATIVE_PATH places the image in the shared Pictures collection.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            // The throw is caught right away, so a null insert only logs and returns, leaving
            // imageUri null.
            try {
                if (imageUri == null)
                    throw new IOException("Failed to create new MediaStore record.");
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                OutputStream stream = resolver.openOutputStream(imageUri);
                if (stream == null)
                    throw new IOException("Failed to open MediaStore output stream.");
                // PNG is lossless, so the quality argument of 100 has no effect.
                boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                // If compress reports failure, imageUri is cleared, so the share carries no image.
                if (!written)
                    throw new IOException("Failed to write the screenshot.");

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                imageUri = null;
            } catch (IOException e) {
                e.printStackTrace();
                imageUri = null;
            }
        } else {
            // The fixed name means each share overwrites the previous screenshot in the cache
            // directory.
            imagePath = new File(getCacheDir() + "/screenshot.png");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
                // Clearing imagePath makes shareIt pass a null URI rather than a path to a partly
                // written file.
                imagePath = null;
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
                imagePath = null;
            }
        }
    }

    /**
     * Chooses its branch with the same SDK test as saveBitmap, so it reads the field that call
     * filled.
     */
    private void shareIt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent setIntent = new Intent(Intent.ACTION_SEND);
            setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The read grant lets the chosen app open the content URI, which it could not do
            // otherwise.
            setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setIntent.setDataAndType(imageUri, "image/*");
            setIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made YB AEPS Transaction from " + getString(R.string.app_name) + " .");
            setIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            setIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(setIntent, "Share via"));
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Installs a VM policy built with no options, which replaces the current StrictMode VM
            // policy.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // getUriForFile needs a FileProvider registered under this authority whose paths cover
            // the cache directory; otherwise it throws IllegalArgumentException.
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent setIntent = new Intent(Intent.ACTION_SEND);
            setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setIntent.setDataAndType(uri, "image/*");
            setIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made YB AEPS Transaction from " + getString(R.string.app_name) + " .");
            setIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            setIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(setIntent, "Share via"));
        } else {
            // API 23 and below pass the same FileProvider URI with a read grant.
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent setIntent = new Intent(Intent.ACTION_SEND);
            // Only the MIME type is set here, with no data URI; the image travels through
            // EXTRA_STREAM.
            setIntent.setType("image/*");
            setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made YB AEPS Transaction from " + getString(R.string.app_name) + " .");
            setIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            setIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(setIntent, "Share via"));
        }
    }

    /**
     * Handles the up arrow enabled in onCreate; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back closes the report in the same way as Done and the up arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

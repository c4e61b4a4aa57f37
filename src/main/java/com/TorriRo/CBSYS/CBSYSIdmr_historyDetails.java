/*
 * Shows the details of one transaction, handed in as Intent string extras, and lets the user share
 * a picture of the screen. onCreate binds the views through ButterKnife and copies each extra into
 * its text view. It then picks an icon and a status colour from the status text. Tapping share
 * runs takeScreenshot, saveBitmap and shareIt in that order. saveBitmap leaves the PNG's location
 * in imagePath, which shareIt turns into a content URI for the chooser, or into a null stream when
 * the write failed.
 */
package com.TorriRo.CBSYS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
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

public class CBSYSIdmr_historyDetails extends AppCompatActivity {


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

    TextView textheader;

    /**
     * Raw extras, read once in onCreate; a missing extra leaves its field null. setText shows null
     * as empty text, but transtatus must be present because it is dereferenced.
     */
    String serprovider,sendname,sendmobile,accno,amnt,tranid,impsref,datentime,transtatus;

    /**
     * Where saveBitmap last wrote the screenshot, or null after a failed write; shareIt reads it,
     * so saving must come before sharing.
     */
    File imagePath;

    /**
     * The activity itself, kept as the Context handed to FileProvider.
     */
    Context ctx=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cbsystxnreport);
        // Must follow setContentView, because binding looks up every view id in the layout just
        // inflated; a missing required id stops the activity here.
        ButterKnife.bind(this);

        // Assumes the theme supplies an action bar; the up arrow enabled here is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("CBSYS TXN Report");

        // Looked up by hand, not through the binding, so it is null rather than an error when the
        // layout has no such id.
        textheader=(TextView)findViewById(R.id.textheader);

        serprovider= getIntent().getStringExtra("serviceprovider");
        sendname= getIntent().getStringExtra("sendername");
        sendmobile= getIntent().getStringExtra("sendermobile");
        accno= getIntent().getStringExtra("accountno");
        amnt= getIntent().getStringExtra("amount");
        tranid= getIntent().getStringExtra("transactionid");
        impsref= getIntent().getStringExtra("impsref");
        datentime= getIntent().getStringExtra("datentime");
        transtatus= getIntent().getStringExtra("status");


        datetime.setText(datentime);
        serviceprovider.setText(serprovider);
        sendername.setText(sendname);
        sendermobile.setText(sendmobile);
        accountno.setText(accno);
        amount.setText(amnt);
        txnid.setText(tranid);
        impsrefno.setText(impsref);


        // This check stands apart from the chain below, which always runs after it and sets the
        // colour again, so the chain decides the final look.
        if(transtatus.compareToIgnoreCase("Transaction Successful")==0)
        {
            imageresponse.setImageResource(R.drawable.right);
            status.setTextColor(Color.parseColor("#FF049C44"));
        }
        // The substring test comes before the exact matches. Example: AC VLD Failed lowercases to
        // ac vld failed, so it misses success and the successful text. It then equals AC VLD
        // Failed and turns red.
        if(transtatus.toLowerCase().contains("success"))
        {
            imageresponse.setImageResource(R.drawable.right);
            status.setTextColor(Color.parseColor("#FF049C44"));
        }
        else  if(transtatus.compareToIgnoreCase("AC VLD Transaction Successful")==0)
        {
            imageresponse.setImageResource(R.drawable.right);
            status.setTextColor(Color.parseColor("#FF049C44"));
        }
        else  if(transtatus.compareToIgnoreCase("AC VLD Failed")==0)
        {
            imageresponse.setImageResource(R.drawable.wrong);
            status.setTextColor(Color.parseColor("#FFD20F2C"));
        }
        else if(transtatus.toLowerCase().contains("failed"))
        {
            imageresponse.setImageResource(R.drawable.wrong);
            status.setTextColor(Color.parseColor("#FFD20F2C"));
        }
        else if(transtatus.compareToIgnoreCase("Failed")==0)
        {
            imageresponse.setImageResource(R.drawable.wrong);
            status.setTextColor(Color.parseColor("#FFD20F2C"));
        }
        else
        {
            // A status matching neither word, such as Pending, hides the icon and shows the text
            // in yellow.
            imageresponse.setVisibility(View.GONE);
            status.setTextColor(Color.parseColor("#FFD4D400"));
        }

        status.setText(transtatus);


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap imageBitmap=takeScreenshot();
                saveBitmap(imageBitmap);
                shareIt();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the report, the same as the up arrow.
                finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home; any other item goes
            // to the superclass.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Captures the whole window, action bar included, by turning on the drawing cache of the root
     * view and returning its cached bitmap; the cache is left enabled afterwards.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);

        return rootView.getDrawingCache();
    }

    public void saveBitmap(Bitmap bitmap) {

        // Every share writes to the same screenshot.png in the app's cache directory, so only the
        // latest capture is kept.
        imagePath = new File(getCacheDir() + "/screenshot.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            // Clearing the path makes shareIt send a null URI instead of a stale or partly written
            // file.
            imagePath = null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            imagePath = null;
        }
    }

    private void shareIt() {

        // Both branches build the same FileProvider URI. Only the first, for API levels above 23,
        // also replaces the StrictMode VM policy, sets data as well as type, and adds new-task and
        // clear-top flags.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // Installs a VM policy built with no detections, replacing whatever policy was active
            // for the process.
            StrictMode.setVmPolicy(builder.build());

            // The authority is the package name plus .provider. It must match a FileProvider
            // declared for the app whose paths cover the cache directory, or getUriForFile throws
            // IllegalArgumentException.
            Uri photoURI = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath

            );

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the receiving app read the content URI without a storage permission of its own.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(photoURI, "image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "I have made a CBSYS Transaction from" + getString(R.string.app_name) + " .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(share, "Share via"));
        } else {
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_SUBJECT, "I have made a CBSYS Transaction from" + getString(R.string.app_name) + " .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share via"));
        }



    }
}

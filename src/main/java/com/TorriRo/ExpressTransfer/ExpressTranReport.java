/*
 * Shows the result of a money transfer passed in through Intent extras, and lets the user share a
 * screenshot of it or print a receipt on a paired Bluetooth printer. onCreate copies the extras
 * into String fields, fills the bound views, colours the status and wires three click handlers.
 * Sharing runs takeScreenshot, saveBitmap and shareIt in that order. saveBitmap leaves its output
 * in imageUri (Android Q and later) or imagePath (earlier), and shareIt then reads it. Printing
 * picks a printer from m_AemScrybeDevice's paired list and hands a receipt string to one of two
 * printer helpers through their static fields.
 */
package com.TorriRo.ExpressTransfer;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorriRo.R;
import com.studio.eKYC.MentationPrinter.CallmentationPrinter;
import com.studio.eKYC.Pinterfiles_Library.AEMPrinter;
import com.studio.eKYC.Pinterfiles_Library.AEMScrybeDevice;
import com.studio.eKYC.Pinterfiles_Library.CallBluPrintDevice;
import com.studio.eKYC.Pinterfiles_Library.IAemScrybe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ExpressTranReport extends AppCompatActivity {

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
     * Copies of the Intent extras read in onCreate; getStringExtra gives null for an absent key,
     * and transtatus is dereferenced without a check, so the status extra must be present.
     */
    String serprovider,sendname,sendmobile,accno,amnt,tranid,impsref,datentime,transtatus;
    /**
     * The activity itself, used as the Context for Toasts, the content resolver, FileProvider and
     * CallBluPrintDevice.
     */
    Context ctx = this;
    /**
     * Set by saveBitmap on Android Q and later and read by shareIt; stays null when the MediaStore
     * insert fails.
     */
    Uri imageUri = null;
    /**
     * Set by saveBitmap below Android Q to the written PNG file, or to null when writing failed;
     * shareIt turns it into a share URI.
     */
    File imagePath;
    ImageView print;
    /**
     * Source of the paired printer list, the connection and the AEMPrinter handle used by the
     * print handler.
     */
    AEMScrybeDevice m_AemScrybeDevice;
    TextView textheader;
    /**
     * Printer name chosen in the dialog: the list entry up to its last space. It is also tested
     * for "MT" to pick the print helper.
     */
    private String BlutoothPrinter;
    /**
     * Result of the most recent connect attempt, set on every dialog choice.
     */
    private boolean connectPrinterBool;
    /**
     * Printer handle taken from m_AemScrybeDevice after a successful connect and passed to
     * CallBluPrintDevice.
     */
    AEMPrinter m_AemPrinter = null;

    /**
     * Replaced by getPairedPrinters on each print press; the dialog listener indexes this field by
     * the chosen position, so it must still hold the list the adapter shows.
     */
    ArrayList<String> printerList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_tran_report);
        // Must run after setContentView so the @BindView lookups find the inflated views; every
        // setText below depends on it.
        ButterKnife.bind(this);


        // Assumes the theme supplies an action bar; the Up arrow enabled here is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("X-Transfer TXN Report");
        // Discovery results are ignored; the print handler only uses getPairedPrinters.
        m_AemScrybeDevice = new AEMScrybeDevice(new IAemScrybe() {
            @Override
            public void onDiscoveryComplete(ArrayList<String> arrayList) {

            }
        });
        // Created and initialised once here; the print dialog reuses this instance for printers
        // whose name contains "MT".
        CallmentationPrinter callmentationPrinter = new CallmentationPrinter(ExpressTranReport.this);
        callmentationPrinter.Init();
        textheader = (TextView) findViewById(R.id.textheader);
        // Each key must match what the launching screen put in; a missing key leaves the field
        // null, and setText then shows an empty view.
        serprovider = getIntent().getStringExtra("serviceprovider");
        sendname = getIntent().getStringExtra("sendername");
        sendmobile = getIntent().getStringExtra("sendermobile");
        accno = getIntent().getStringExtra("accountno");
        amnt = getIntent().getStringExtra("amount");
        tranid = getIntent().getStringExtra("transactionid");
        impsref = getIntent().getStringExtra("impsref");
        datentime = getIntent().getStringExtra("datentime");
        transtatus = getIntent().getStringExtra("status");
        print = (ImageView) findViewById(R.id.print);
        datetime.setText(datentime);

        serviceprovider.setText(serprovider);
        sendername.setText(sendname);
        sendermobile.setText(sendmobile);
        accountno.setText(accno);
        amount.setText(amnt);
        txnid.setText(tranid);
        impsrefno.setText(impsref);

        // Checks run in order and the first match wins. "Payment Success" takes this branch.
        // "transaction failed" falls through to the lowercase "failed" test and gets the red
        // cross. A text with neither word, such as "Pending", reaches the last else, which hides
        // the icon and colours the text yellow.
        if(transtatus.contains("Success"))
        {
            imageresponse.setImageResource(R.drawable.right);
            status.setTextColor(Color.parseColor("#FF049C44"));
        }
        else if(transtatus.toLowerCase().contains("success"))
        {
            imageresponse.setImageResource(R.drawable.right);
            status.setTextColor(Color.parseColor("#FF049C44"));
        }
        else if(transtatus.compareToIgnoreCase("AC VLD Transaction Successful")==0)
        {
            imageresponse.setImageResource(R.drawable.right);
            status.setTextColor(Color.parseColor("#FF049C44"));
        }
        else if(transtatus.contains("AC VLD Failed"))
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
            imageresponse.setVisibility(View.GONE);
            status.setTextColor(Color.parseColor("#FFD4D400"));
        }
        // The raw status text is shown whichever branch ran; only the icon and the colour depend
        // on the match.
        status.setText(transtatus);

        // Order matters: saveBitmap fills imageUri or imagePath, which shareIt reads straight
        // after.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        // Three cases: with no Bluetooth adapter nothing happens, a disabled adapter sends the
        // user to the system Bluetooth settings, and an enabled one shows a dialog of paired
        // printers.
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null) {
                        if (!mBluetoothAdapter.isEnabled()) {
                            Toast.makeText(ctx, "Seems like Device is not Connected to any Bluetooth Network. \n Connect Device First.", Toast.LENGTH_LONG).show();
                            // Opens the settings screen by explicit component name; if that
                            // activity is absent, startActivity throws and the outer catch only
                            // logs it.
                            Intent intent = new Intent(Intent.ACTION_MAIN, null);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
                            intent.setComponent(cn);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            // Refreshed on every press, so printers paired since the last press
                            // appear.
                            printerList = m_AemScrybeDevice.getPairedPrinters();

                            final AlertDialog.Builder builder = new AlertDialog.Builder(ExpressTranReport.this);
                            builder.setTitle("Choose Paired Printer");
                            final ArrayAdapter<String> arrayAdapter =
                                    new ArrayAdapter<String>(
                                            ExpressTranReport.this, android.R.layout.select_dialog_singlechoice, printerList);
                            // Choosing a row runs this listener later, with the row's position as
                            // which.
                            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Entry holds the printer name, then its address after the last space
                                    BlutoothPrinter = printerList.get(which).substring(0, printerList.get(which).lastIndexOf(" "));
                                   // This keeps the leading space. The next line drops that space
                                   // plus one more leading character and the last character. For
                                   // an entry "P1 (AB)" the name is "P1" and macAddress becomes
                                   // "AB". An entry with no space makes substring throw.
                                   String macAddress = printerList.get(which).substring(printerList.get(which).lastIndexOf(" "), printerList.get(which).length());
                                    macAddress = macAddress.substring(2, macAddress.length() - 1);
                                    try {
                                        // connectPrinterBool is a field, so it is cleared when
                                        // the attempt throws an IOException.
                                        connectPrinterBool = m_AemScrybeDevice.connectToPrinter(BlutoothPrinter);
                                    } catch (IOException e) {
                                        connectPrinterBool = false;
                                        e.printStackTrace();
                                    }
                                    // Only a successful connect fetches the printer handle and
                                    // prints; otherwise a toast reports the error, and the dialog
                                    // still closes.
                                    if (connectPrinterBool) {
                                        m_AemPrinter = m_AemScrybeDevice.getAemPrinter();
                                        Toast.makeText(getApplicationContext(), "Printer connected", Toast.LENGTH_SHORT).show();
                                        // Names containing "MT" go to CallmentationPrinter, which
                                        // is given the parsed address. All others go to
                                        // CallBluPrintDevice with the already connected
                                        // m_AemPrinter.
                                        if(BlutoothPrinter.contains("MT")) {
                                            // HeaderName and contextString are static, so they
                                            // must be set before the print call reads them. The
                                            // receipt puts one labelled field per line, and the
                                            // sender line is rebuilt from the Intent extras.
                                            CallmentationPrinter.HeaderName = " X-Transfer Receipt";
                                            CallmentationPrinter.contextString = "Status     :" + transtatus + "\nTransaction ID  :" + tranid + "\nAmount          :" + amnt+getString(R.string.rs) + "\nAccount No.     :" + accno + "\nService Provider:" + serprovider +
                                                    "\nIMPS Reference  :" + impsref + "\nDate & Time:" + datentime + "\nSender Details  :" + getIntent().getStringExtra("sendername") + " ( " + getIntent().getStringExtra("sendermobile") + " )";
                                            callmentationPrinter.callPrinterConnect(macAddress, ExpressTranReport.this);
                                        }
                                        else
                                        {
                                            // A new helper is made for each print, unlike the
                                            // CallmentationPrinter instance made once in onCreate.
                                            CallBluPrintDevice callBluPrintDevice = new CallBluPrintDevice(ctx);
                                            CallBluPrintDevice.HeaderName = " X-Transfer Receipt";
                                            // Same receipt text as the other branch, written to
                                            // this helper's static fields.
                                            CallBluPrintDevice.contextString = "Status     :" + transtatus + "\nTransaction ID  :" + tranid + "\nAmount          :" + amnt+getString(R.string.rs) + "\nAccount No.     :" + accno + "\nService Provider:" + serprovider +
                                                    "\nIMPS Reference  :" + impsref + "\nDate & Time:" + datentime + "\nSender Details  :" + getIntent().getStringExtra("sendername") + " ( " + getIntent().getStringExtra("sendermobile") + " )";
                                            callBluPrintDevice.callVriddhiDevice(m_AemPrinter);

                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Getting Error while connecting to Bluetooth", Toast.LENGTH_SHORT).show();
                                    }

                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                }
                catch (Exception e)
                {
                    // Covers only the work done during the press; the dialog's choice listener
                    // runs later and is outside this try.
                    e.printStackTrace();
                }

            }


        });



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here; other items go to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Turns on drawing caching for the window's root view and returns its cached bitmap, so the
     * image shows the whole screen as drawn at that moment. Caching stays enabled afterward.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Writes the bitmap as PNG. From Android Q it inserts a MediaStore image under Pictures, named
     * "screen" followed by the current millisecond clock value. Below Q it writes screenshot.png
     * at the root of external storage.
     */
    public void saveBitmap(Bitmap bitmap) {
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q) {
            // Cleared first so a failed insert cannot leave an earlier screenshot's URI for
            // shareIt.
            imageUri = null;

            ContentResolver resolver = ctx.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);

            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try {
                // A failed insert is logged and the save is skipped, so imageUri stays null.
                if (imageUri == null)
                    throw new IOException("Failed to create new MediaStore record.");
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Write errors are only logged; imageUri still points at the inserted record, and
            // shareIt shares it.
            try {
                OutputStream stream = resolver.openOutputStream(imageUri);
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else
        {
            // Fixed file name, so each share overwrites the previous screenshot.
            imagePath = new File(Environment.getExternalStorageDirectory() + "/" + "screenshot.png");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // Readable by all users, not just the owner (second argument false); the oldest
                // share path passes a plain file URI to another app.
                imagePath.setReadable(true,false);


            } catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
                // Null makes shareIt send a null stream.
                imagePath = null;
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
                imagePath = null;
            }
        }
    }

    /**
     * Chooses the URI form by API level: the MediaStore content URI from Q, a FileProvider content
     * URI from N to P, and a file URI at M and below.
     */
    private void shareIt() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Lets the chosen app read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(imageUri, "image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made an X-Transfer Transaction from "+getString(R.string.app_name)+" .");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
        else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Installs a VM policy built from a fresh, empty builder, replacing any VM policy
                // set earlier in the process.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                // The authority is the package name plus ".provider", which must match a provider
                // the app declares; a null imagePath sends a null stream.
                Uri photoURI = imagePath == null ? null : FileProvider.getUriForFile(ctx,ctx.getApplicationContext().getPackageName() + ".provider"
                        , imagePath);
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(photoURI, "image/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, "I have made an X-Transfer Transaction from "+getString(R.string.app_name)+" .");
                intent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                startActivity(Intent.createChooser(intent, "Share via"));
            } else {
                // At M and below the file URI is used directly, and no read-permission flag is
                // added.
                Uri U_imagePath = imagePath == null ? null : Uri.fromFile(imagePath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I have made an X-Transfer Transaction from "+getString(R.string.app_name)+" .");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
                shareIntent.putExtra(Intent.EXTRA_STREAM, U_imagePath);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        }
    }
}

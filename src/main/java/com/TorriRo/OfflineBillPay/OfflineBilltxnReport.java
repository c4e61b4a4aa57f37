/*
 * Shows the outcome of one bill payment, taken entirely from the launching Intent's extras, and
 * lets the user share a screenshot of it or print it as a receipt on a paired Bluetooth printer.
 * Sharing runs takeScreenshot, then saveBitmap, then shareIt; saveBitmap leaves its result in
 * imageUri (Android Q and up) or imagePath (below Q), and shareIt reads that field, so the two
 * must run in that order. Printing lists paired printers, connects to the one tapped, and picks
 * one of two receipt senders by the printer's name, setting their static header and body text just
 * before each send.
 */
package com.TorriRo.OfflineBillPay;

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

/**
 * Fields annotated with BindView stay null until ButterKnife.bind runs in onCreate; print is not
 * annotated and is looked up by hand later.
 */
public class OfflineBilltxnReport extends AppCompatActivity {
    @BindView(R.id.done)
    Button done;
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
    /**
     * Outcome of the latest connect attempt; it is written only inside the printer dialog's tap
     * callback.
     */
    private boolean connectPrinterBool;
    /**
     * Name part of the tapped list entry; whether it contains "MT" decides which receipt sender is
     * used.
     */
    private String BlutoothPrinter;
    /**
     * The field initializer runs when the activity is constructed, so this is simply the activity
     * itself, used as the Context for toasts, the content resolver and FileProvider.
     */
    Context ctx = OfflineBilltxnReport.this;
    /**
     * Set only by saveBitmap below Android Q; null after a failed write, which then gives shareIt
     * a null stream URI.
     */
    File imagePath;
    /**
     * Turns on the root view's drawing cache and returns the cached bitmap; the cache stays
     * enabled afterwards.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * On Q and up the PNG goes into a new MediaStore image row under Pictures and imageUri points
     * at that row; below Q it goes to a file in the app cache and imagePath points at it.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Cleared first so that a failed insert cannot leave the URI from an earlier share in
            // place.
            imageUri = null;
            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The display name carries the current time in milliseconds, e.g. 12345 gives
            // "screen12345", so each share creates a separate row.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // The IOException is thrown and caught on the spot: it logs a stack trace and nothing is saved.
            if (imageUri == null) {
                try {
                    throw new IOException("Failed to create new MediaStore record.");
                }
                catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            //  Save the screenshot to the MediaStore

            OutputStream out;
            try {
                out = resolver.openOutputStream(imageUri);
                // PNG is lossless, so the quality argument of 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            // Fixed name in the app's private cache, so each save replaces the previous screenshot.
            imagePath = new File(getCacheDir() + "/screenshot.png");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
            catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
                // Null is the failure signal that shareIt checks before building a FileProvider
                // URI.
                imagePath = null;
            }
            catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
                imagePath = null;
            }
        }

    }

    /**
     * Written only by the Q-and-up branch of saveBitmap and read only by the Q-and-up branch of
     * shareIt.
     */
    Uri imageUri=null;
    /**
     * Branches on SDK level: Q and up shares the MediaStore URI, above M but below Q and M and
     * below both wrap the cached file in a FileProvider URI.
     */
    private void shareIt() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            // These flags go on the inner send intent; it is the chooser wrapping it that gets
            // started.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The URI is set as both data and EXTRA_STREAM, and the read grant flag applies to it.
            shareIntent.setDataAndType(imageUri, "image/*");

            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "I have made Bill Payment Transaction from " + getString(R.string.app_name) + " .");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Please Find the screenshot.");
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
        else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // A builder with nothing enabled yields an empty VM policy, which replaces
                // whatever VM policy the process had before.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // This local shadows the imageUri field. The authority is the package name plus
                // ".provider", and getUriForFile throws unless a FileProvider is declared with
                // that authority and covers the cache path.
                Uri imageUri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(imageUri, "image/*");

                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "I have made Bill Payment Transaction from " + getString(R.string.app_name) + " .");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "Please Find the screenshot.");
                intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(intent, "Share via"));
            }
            else {
                // On M and below, the same FileProvider URI is shared with a read grant.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri imageUri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
                share.putExtra(Intent.EXTRA_SUBJECT, "I have made Bill Payment Transaction from " + getString(R.string.app_name) + " .");
                share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Share via"));

            }
        }
    }
    /**
     * Created in onCreate with an empty discovery callback; the paired list is fetched on demand
     * in the print listener instead.
     */
    AEMScrybeDevice m_AemScrybeDevice;
    ImageView print;
    /**
     * Filled only after a successful connect and handed to the sender used for non-"MT" printers.
     */
    AEMPrinter m_AemPrinter = null;
    /**
     * Replaced on every print tap; the dialog callback reads it by the tapped position.
     */
    ArrayList<String> printerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding finds the views in the
        // content that has just been set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offlinebillpay_txnreport);
        ButterKnife.bind(this);
        m_AemScrybeDevice = new AEMScrybeDevice(new IAemScrybe() {
            @Override
            public void onDiscoveryComplete(ArrayList<String> pairedPrinterList) {

            }
        });
        // Created and initialised once here; the print listener reuses this same instance for
        // every receipt.
        CallmentationPrinter cp = new CallmentationPrinter(this);
        cp.Init();

        // The "Failed"/"failed" checks come before the success checks, so a status containing both
        // words counts as failed; text matching none of the four gets the pending image and color.
        if (getIntent().hasExtra("Status")) {
            if (getIntent().getStringExtra("Status").contains("Failed")) {
                imageresponse.setImageResource(R.drawable.wrong);
                transstatus.setTextColor(Color.parseColor("#FFE71515"));
            }
            else
            if (getIntent().getStringExtra("Status").contains("failed")) {
                imageresponse.setImageResource(R.drawable.wrong);
                transstatus.setTextColor(Color.parseColor("#FFE71515"));
            }
            else if (getIntent().getStringExtra("Status").contains("Success")) {
                imageresponse.setImageResource(R.drawable.right);
                transstatus.setTextColor(Color.parseColor("#FF206F23"));
            }
            else  if (getIntent().getStringExtra("Status").contains("success")) {
                imageresponse.setImageResource(R.drawable.right);
                transstatus.setTextColor(Color.parseColor("#FF206F23"));
            }
            else {
                imageresponse.setImageResource(R.drawable.pending);
                transstatus.setTextColor(Color.parseColor("#FFC28E03"));
            }
        }
        // Runs after the Status block, so when both extras are present the response code decides
        // the final image and color: "0" gives the failure look, "1" the success look, anything
        // else pending.
        if(getIntent().hasExtra("ResponseCode")) {
            if(getIntent().getStringExtra("ResponseCode").compareToIgnoreCase("0")==0) {
                imageresponse.setImageResource(R.drawable.wrong);
                transstatus.setTextColor(Color.parseColor("#FFE71515"));
            } else if(getIntent().getStringExtra("ResponseCode").compareToIgnoreCase("1")==0) {
                imageresponse.setImageResource(R.drawable.right);
                transstatus.setTextColor(Color.parseColor("#FF206F23"));
            } else {
                imageresponse.setImageResource(R.drawable.pending);
                transstatus.setTextColor(Color.parseColor("#FFC28E03"));
            }
        }
        print = findViewById(R.id.print);
        // Each label shows an extra as passed; TextView shows an absent extra as empty text, but
        // the amount line concatenates, so a missing amount shows as "null" followed by the
        // currency string.
        transstatus.setText(getIntent().getStringExtra("OperatorResponse"));
        datetime.setText(getIntent().getStringExtra("TransactionDate"));
        billername.setText(getIntent().getStringExtra("OperatorName"));
        transid.setText(getIntent().getStringExtra("TransactionId"));
        kno.setText(getIntent().getStringExtra("K_Number"));
        amount.setText(getIntent().getStringExtra("TransactionAmount")+" "+getString(R.string.rs));
        consumername.setText(getIntent().getStringExtra("ConsumerName"));
        consumernumber.setText(getIntent().getStringExtra("Consumernumber"));
        franchise.setText(getIntent().getStringExtra("CustomerNumber"));
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot is taken on tap, so it captures the screen exactly as currently
                // shown.
                Bitmap snapshot = takeScreenshot();
                saveBitmap(snapshot);
                // Must follow saveBitmap, since it shares whatever imageUri or imagePath that call
                // just left behind.
                shareIt();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    {
                        // On a device without Bluetooth the adapter is null and the tap does
                        // nothing.
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (bluetoothAdapter != null) {
                            if (!bluetoothAdapter.isEnabled()) {
                                Toast.makeText(ctx, "Seems like Device is not Connected to any Bluetooth Network. \n Connect Device First.", Toast.LENGTH_LONG).show();
                                // Opens the system Bluetooth settings screen by explicit
                                // component; the print is not retried, so the user has to tap
                                // print again afterwards.
                                Intent enableBtIntent = new Intent(Intent.ACTION_MAIN, null);
                                enableBtIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
                                enableBtIntent.setComponent(cn);
                                enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(enableBtIntent);
                            }
                            else {
                                // An empty result shows a dialog with no entries to choose.
                                printerList = m_AemScrybeDevice.getPairedPrinters();
                                AlertDialog.Builder alt_bld = new AlertDialog.Builder(OfflineBilltxnReport.this);
                                alt_bld.setTitle("Choose Paired Printer");
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(OfflineBilltxnReport.this, android.R.layout.select_dialog_singlechoice, printerList);
                                alt_bld.setAdapter(adapter, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        // An entry holds the printer name, a space, then its address in brackets
                                        BlutoothPrinter = printerList.get(item).substring(0, printerList.get(item).lastIndexOf(" "));
                                        // Example: "MTP2 (00:11:22:33:44:55)" gives the name
                                        // "MTP2". Here it gives " (00:11:22:33:44:55)", and the
                                        // next line strips the space, the "(" and the ")". The
                                        // split is at the last space, so a name may contain spaces. An entry without a space makes
                                        // lastIndexOf return -1 and substring throw. This callback
                                        // runs on the tap, outside the outer try.
                                        String macAddress = printerList.get(item).substring(printerList.get(item).lastIndexOf(" "), printerList.get(item).length());
                                        // The brackets are removed here, e.g. "
                                        // (00:11:22:33:44:55)" leaves "00:11:22:33:44:55".
                                        macAddress = macAddress.substring(2, macAddress.length() - 1);
                                        try {
                                            // Connects by name only. On IOException the field
                                            // is set to false.
                                            connectPrinterBool = m_AemScrybeDevice.connectToPrinter(BlutoothPrinter);
                                        }
                                        catch (IOException e) {
                                            connectPrinterBool = false;
                                            e.printStackTrace();
                                        }
                                        if (!connectPrinterBool) {
                                            Toast.makeText(getApplicationContext(), "Getting Error while connecting to Bluetooth", Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            // The printer handle is only fetched once a connect
                                            // attempt has succeeded.
                                            m_AemPrinter = m_AemScrybeDevice.getAemPrinter();
                                            Toast.makeText(getApplicationContext(), "Printer connected", Toast.LENGTH_SHORT).show();
                                            // Case-sensitive substring match on the printer name:
                                            // "MTP2" takes this branch, "mtp2" or "BT-58" take the
                                            // other.
                                            if (BlutoothPrinter.contains("MT")) {
                                                // HeaderName and contextString are static fields
                                                // that are set here, right before the print call
                                                // that follows.
                                                CallmentationPrinter.HeaderName = " Bill Payment Receipt";

                                                // Both branches build the same text, so the label
                                                // check does not change the receipt.
                                                if(accoradharno.getText().toString().compareToIgnoreCase("Aadhaar No.")==0) {
                                                    // The receipt body is built from the Intent extras
                                                    // rather than from the on-screen labels; the
                                                    // MobileNumber line has no label, and any missing
                                                    // extra prints as "null".
                                                    CallmentationPrinter.contextString = "Status     :" + getIntent().getStringExtra("Status") + "\n" + "TXN  ID    :"+getIntent().getStringExtra("TransactionId") + "\n" +"Amount     :" +getIntent().getStringExtra("TransactionAmount")+getString(R.string.rs) + "\n" + "K No.      :"+getIntent().getStringExtra("K_Number") + "\n" +"Operator   :"+getIntent().getStringExtra("OperatorName") +  "\n"+"Consumer   :"+ getIntent().getStringExtra("ConsumerName")+"\n"+getIntent().getStringExtra("MobileNumber")+"\nOp Response:"+getIntent().getStringExtra("OperatorResponse")+"\nDate & Time:"+getIntent().getStringExtra("TransactionDate");
                                                } else {
                                                    CallmentationPrinter.contextString = "Status     :" + getIntent().getStringExtra("Status") + "\n" + "TXN  ID    :"+getIntent().getStringExtra("TransactionId") + "\n" +"Amount     :" +getIntent().getStringExtra("TransactionAmount")+getString(R.string.rs) + "\n" + "K No.      :"+getIntent().getStringExtra("K_Number") + "\n" +"Operator   :"+getIntent().getStringExtra("OperatorName") +  "\n"+"Consumer   :"+ getIntent().getStringExtra("ConsumerName")+"\n"+getIntent().getStringExtra("MobileNumber")+"\nOp Response:"+getIntent().getStringExtra("OperatorResponse")+"\nDate & Time:"+getIntent().getStringExtra("TransactionDate");
                                                }
                                                // The MAC address parsed above is passed in here,
                                                // while the other branch passes the connected
                                                // printer object instead.
                                                cp.callPrinterConnect(macAddress, OfflineBilltxnReport.this);
                                            }
                                            else {
                                                CallBluPrintDevice cb = new CallBluPrintDevice(ctx);
                                                CallBluPrintDevice.HeaderName = " Bill Payment Receipt";
                                                if(accoradharno.getText().toString().compareToIgnoreCase("Aadhaar No.")==0) {
                                                    CallBluPrintDevice.contextString = "Status     :" + getIntent().getStringExtra("Status") + "\n" + "TXN  ID    :" +getIntent().getStringExtra("TransactionId") + "\n" +"Amount     :" +getIntent().getStringExtra("TransactionAmount")+getString(R.string.rs) + "\n" + "K No.      :"+getIntent().getStringExtra("K_Number") + "\n" +"Operator   :"+getIntent().getStringExtra("OperatorName") +  "\n"+"Consumer   :"+ getIntent().getStringExtra("ConsumerName")+"\n"+getIntent().getStringExtra("MobileNumber")+"\nOp Response:"+getIntent().getStringExtra("OperatorResponse")+"\nDate & Time:"+getIntent().getStringExtra("TransactionDate");
                                                }
                                                else {
                                                    CallBluPrintDevice.contextString = "Status     :" + getIntent().getStringExtra("Status") + "\n" + "TXN  ID    :" +getIntent().getStringExtra("TransactionId") + "\n" +"Amount     :" +getIntent().getStringExtra("TransactionAmount")+getString(R.string.rs) + "\n" + "K No.      :"+getIntent().getStringExtra("K_Number") + "\n" +"Operator   :"+getIntent().getStringExtra("OperatorName") +  "\n"+"Consumer   :"+ getIntent().getStringExtra("ConsumerName")+"\n"+getIntent().getStringExtra("MobileNumber")+"\nOp Response:"+getIntent().getStringExtra("OperatorResponse")+"\nDate & Time:"+getIntent().getStringExtra("TransactionDate");
                                                }
                                                cb.callVriddhiDevice(m_AemPrinter);
                                            }
                                        }
                                        // Runs on every path through the callback, so the dialog
                                        // closes whether or not the connection succeeded.
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert = alt_bld.create();
                                alert.show();
                            }
                        }
                    }
                } catch (Exception e) {
                    // This catch only covers the code that runs before the dialog is shown, not
                    // the dialog's own tap callback.
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity by default, so this extra call has
        // nothing left to do.
        finish();
    }
}

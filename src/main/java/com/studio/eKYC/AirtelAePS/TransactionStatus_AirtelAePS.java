/*
 * Shows the outcome of one AePS transaction from values passed in the launching intent, and lets
 * the user print, share or leave it. onCreate copies the extras into string fields, fills the
 * views and picks a red, green or yellow style from the "status1" text; the print handler later
 * reuses those same fields to build the receipt. Printing lists the paired Bluetooth printers,
 * connects to the chosen one and hands a formatted receipt to one of two printer helpers through
 * their static fields. Sharing captures the root layout as a bitmap, saves it through MediaStore
 * or the cache directory depending on API level, and then shares the saved image. Several buttons
 * also drive the dashboard activity through its static fields, either closing it or selecting an
 * option on it before this screen finishes.
 */
package com.studio.eKYC.AirtelAePS;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.studio.eKYC.MentationPrinter.CallmentationPrinter;
import com.studio.eKYC.NetworkUtility.InternetDialog;
import com.studio.eKYC.Pinterfiles_Library.AEMPrinter;
import com.studio.eKYC.Pinterfiles_Library.AEMScrybeDevice;
import com.studio.eKYC.Pinterfiles_Library.CallBluPrintDevice;
import com.studio.eKYC.Pinterfiles_Library.IAemScrybe;
import com.studio.eKYC.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class TransactionStatus_AirtelAePS extends AppCompatActivity {
    /**
     * The activity itself, used as the Context for toasts, content resolver access and
     * FileProvider lookups.
     */
    Context ctx = this;
    ImageView share;
    /**
     * Set by saveBitmap on API 29 and above and read by shareIt on the same path; it is reset to
     * null before each insert.
     */
    Uri imageUri = null;
    TextView aadharno, bankname, accountno, amount, bankrrn, datetime, status, clienttxnid, balance, customermobile, agentid;
    /**
     * Filled from intent extras in onCreate and read again when a receipt is built, so the receipt
     * shows whatever the extras held, including null.
     */
    String amounttxn, aadhar, banknamestring, customermobilestring, bankrrnstring, statusstring, datetimestring, ClientTransactionIDstring, txn_mode, balancestring, status1;
    TextView resstatus, txt1;
    TextView txt2, txt3, txt4, txt5, txt6, txt7, txt8;
    TextView message;
    ImageView backnew, imageresponse;
    Button done, ministateinit, back;
    TextView typesel;
    /**
     * Set by saveBitmap below API 29 and read by shareIt; it becomes null when writing the file
     * fails, and shareIt then shares a null stream.
     */
    File imagePath;
    LinearLayout print, transidlayout;
    /**
     * Kept as a field so the deny button inside the dialog built by onBackPressed can dismiss that
     * same dialog.
     */
    AlertDialog alertDialog;

    /**
     * Supplies the paired printer names and the connection; its discovery callback is left empty,
     * so only already paired printers are offered.
     */
    AEMScrybeDevice m_AemScrybeDevice;
    /**
     * Name part of the chosen printer entry; besides connecting, it decides which printer helper
     * formats the receipt.
     */
    private String BlutoothPrinter;
    private boolean connectPrinterBool;
    /**
     * Stays null until a connection succeeds; CallBluPrintDevice and RasterBT both print through
     * it.
     */
    AEMPrinter m_AemPrinter = null;

    /**
     * Replaced on every print click with the current paired list; the dialog's click handler
     * indexes into this same list by position.
     */
    ArrayList<String> printerList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txnstatusairtelaeps);
        // Created and initialised once per screen; the print dialog's click handler captures this
        // local and uses it for printers whose name contains "MT".
        CallmentationPrinter callmentationPrinter = new CallmentationPrinter(TransactionStatus_AirtelAePS.this);
        callmentationPrinter.Init();
        if (!getIntent().hasExtra("status")) {
            Toast.makeText(ctx, "Invalid Access", Toast.LENGTH_SHORT).show();
            finish();
        }
        m_AemScrybeDevice = new AEMScrybeDevice(new IAemScrybe() {
            @Override
            public void onDiscoveryComplete(ArrayList<String> aemPrinterList) {
            }
        });


        share = (ImageView) findViewById(R.id.share);
        imageresponse = (ImageView) findViewById(R.id.imageresponse);
        datetime = (TextView) findViewById(R.id.datetime);
        accountno = (TextView) findViewById(R.id.accountno);
        amount = (TextView) findViewById(R.id.amount);
        aadharno = (TextView) findViewById(R.id.aadharno);
        bankname = (TextView) findViewById(R.id.bankname);
        bankrrn = (TextView) findViewById(R.id.bankrrn);
        balance = (TextView) findViewById(R.id.balance);
        typesel = (TextView) findViewById(R.id.typesel);
        status = (TextView) findViewById(R.id.status);
        transidlayout = (LinearLayout) findViewById(R.id.transidlayout);
        clienttxnid = (TextView) findViewById(R.id.clienttxnid);
        print = (LinearLayout) findViewById(R.id.print);
        back = (Button) findViewById(R.id.back);
        backnew = (ImageView) findViewById(R.id.backnew);
        message = (TextView) findViewById(R.id.message);
        // The transaction id row is forced visible whatever the layout declares.
        transidlayout.setVisibility(View.VISIBLE);
        ministateinit = (Button) findViewById(R.id.ministateinit);
        resstatus = (TextView) findViewById(R.id.resstatus);
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt5 = (TextView) findViewById(R.id.txt5);
        txt6 = (TextView) findViewById(R.id.txt6);
        txt7 = (TextView) findViewById(R.id.txt7);
        txt8 = (TextView) findViewById(R.id.txt8);
        agentid = (TextView) findViewById(R.id.agentid);
        customermobile = (TextView) findViewById(R.id.customermobile);


        // Shows the raw "status" extra, then finishes the dashboard through its static fa
        // reference and then this screen, so the user leaves both.
        backnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ctx, getIntent().getStringExtra("status"), Toast.LENGTH_SHORT).show();
                DashBoard_AirtelAePS.fa.finish();
                finish();
            }
        });

        ministateinit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type comparison ignores case; for anything other than a cash deposit, the
                // dashboard's mini statement option is checked and this screen finishes, so the
                // user returns to the dashboard with that option already selected.
                if ((getIntent().getStringExtra("type").compareToIgnoreCase("Cash Deposit")) == 0) {
                    Toast.makeText(TransactionStatus_AirtelAePS.this, "Not Allowed . Please try AePS Service", Toast.LENGTH_SHORT).show();
                } else {
                    DashBoard_AirtelAePS.ministatement.setChecked(true);
                    finish();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: saveBitmap sets imageUri or imagePath, and shareIt reads
                // whichever one matches the API level.
                Bitmap b = takeScreenshot();
                saveBitmap(b);
                shareIt();
            }
        });

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null adapter means the device has no Bluetooth, and the click then does
                    // nothing; a disabled adapter opens the settings screen instead of listing
                    // printers.
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter != null) {
                        if (!bluetoothAdapter.isEnabled()) {
                            Toast.makeText(ctx, "Seems like Device is not Connected to any Bluetooth Network. \n Connect Device First.", Toast.LENGTH_LONG).show();
                            // Open the system Bluetooth settings screen
                            Intent intent = new Intent(Intent.ACTION_MAIN, null);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // Names the settings app's Bluetooth screen directly;
                            // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                            final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
                            intent.setComponent(cn);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            printerList = m_AemScrybeDevice.getPairedPrinters();
                            AlertDialog.Builder builderSingle = new AlertDialog.Builder(TransactionStatus_AirtelAePS.this);
                            builderSingle.setTitle("Choose Paired Printer");

                            // The adapter wraps the same printerList instance, so the position
                            // passed as which matches the entry the user tapped.
                            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(TransactionStatus_AirtelAePS.this, android.R.layout.select_dialog_singlechoice, printerList);
                            builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Each paired-printer entry is split at its last space: the
                                    // part before it is the name passed to connectToPrinter,
                                    // and the part after it, minus its first two and last
                                    // characters, is the printer's address. For example, "P1 [ABC]"
                                    // gives "P1" and " [ABC]" trimmed to "ABC". An entry with no
                                    // space makes lastIndexOf return -1, so substring throws here,
                                    // outside the outer try.
                                    BlutoothPrinter = printerList.get(which).
                                            substring(0, printerList.get(which).lastIndexOf(" "));
                                    String printerAddress = printerList.get(which).
                                            substring(printerList.get(which).lastIndexOf(" "), printerList.get(which).length());
                                    printerAddress = printerAddress.
                                            substring(2, printerAddress.length() - 1);
                                    try {
                                        // connectPrinterBool is a field; on IOException it is set
                                        // to false for this selection.
                                        connectPrinterBool = m_AemScrybeDevice.connectToPrinter(BlutoothPrinter);
                                    } catch (IOException e) {
                                        connectPrinterBool = false;
                                        e.printStackTrace();
                                    }
                                    // A false result, either from connectToPrinter or from the
                                    // IOException branch, skips printing entirely and shows only
                                    // the error toast.
                                    if (connectPrinterBool) {
                                        m_AemPrinter = m_AemScrybeDevice.getAemPrinter();
                                        Toast.makeText(getApplicationContext(), "Printer connected", Toast.LENGTH_SHORT).show();
                                        // A name containing "MT" goes to CallmentationPrinter,
                                        // which is given the parsed address. Any other name goes
                                        // to CallBluPrintDevice with the connected AEMPrinter.
                                        if(BlutoothPrinter.contains("MT"))
                                        {
                                            // The receipt header and body go through static fields
                                            // of the printer class and are set before the print
                                            // call, which is handed only the address and the
                                            // activity.
                                            CallmentationPrinter.HeaderName = " TXN Receipt";
                                            CallmentationPrinter.contextString = "Status     :" + statusstring +
                                                    "\nTXN ID         :" + ClientTransactionIDstring +
                                                    "\nAmount         :" + amounttxn + (getString(R.string.rs)) +
                                                    "\nAadhar No.     :" + aadhar +
                                                    "\nBank Name      : " + banknamestring +
                                                    "\nCustomer Mob. :" + customermobilestring +
                                                    "\nTXN Mode       :" + txn_mode +
                                                    "\nBank RRN       :" + bankrrnstring +
                                                    "\nBalance        :" + balancestring +
                                                    "\nDate           :" + datetimestring;
                                            callmentationPrinter.callPrinterConnect(printerAddress, TransactionStatus_AirtelAePS.this);
                                        }
                                        else {
                                            CallBluPrintDevice callBluPrintDevice = new CallBluPrintDevice(ctx);
                                            CallBluPrintDevice.HeaderName = " TXN Receipt";
                                            // As with the other helper, the header and body are
                                            // written to static fields first; callVriddhiDevice
                                            // then receives the connected AEMPrinter rather than
                                            // an address.
                                            CallBluPrintDevice.contextString = "Status          :" + statusstring +
                                                    "\nTXN ID        :" + ClientTransactionIDstring +
                                                    "\nAmount        :" + amounttxn + (getString(R.string.rs)) +
                                                    "\nAadhar No.    :" + aadhar +
                                                    "\nBank Name     : " + banknamestring +
                                                    "\nCustomer Mob. :" + customermobilestring +
                                                    "\nTXN Mode      :" + txn_mode +
                                                    "\nBank RRN      :" + bankrrnstring +
                                                    "\nBalance       :" + balancestring +
                                                    "\nDate          :" + datetimestring;

                                            callBluPrintDevice.callVriddhiDevice(m_AemPrinter);
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Getting Error while connecting to Bluetooth", Toast.LENGTH_SHORT).show();
                                    }
                                    // The dialog is dismissed after every connection attempt,
                                    // whether it succeeded or not.
                                    dialog.dismiss();
                                }
                            });
                            builderSingle.create().show();
                        }
                    }
                } catch (Exception ex) {
                    // Covers only building and showing the dialog; code inside the dialog's click
                    // handler runs later and is outside this catch.
                    ex.printStackTrace();
                }
            }
        });

        done = (Button) findViewById(R.id.done);
        try {
            // Both statusstring and status1 come from the "status1" extra; the separate "status"
            // extra is used only for toasts and for the result value.
            statusstring = getIntent().getStringExtra("status1");
            amounttxn = getIntent().getStringExtra("amounttxn");
            aadhar = getIntent().getStringExtra("aadhar");
            banknamestring = getIntent().getStringExtra("bankname");
            customermobilestring = getIntent().getStringExtra("customermobile");
            txn_mode = getIntent().getStringExtra("txn_mode");
            bankrrnstring = getIntent().getStringExtra("bankrrn");
            balancestring = getIntent().getStringExtra("balance");
            datetimestring = getIntent().getStringExtra("datetime");
            status1 = getIntent().getStringExtra("status1");
            ClientTransactionIDstring = getIntent().getStringExtra("ClientTxnId");
            // A "balancecheck" type (case ignored) relabels the back button as a withdrawal
            // shortcut; every other type offers a repeat. Both paths make the button visible.
            if (getIntent().getStringExtra("type").compareToIgnoreCase("balancecheck") == 0) {
                back.setText("Cash Withdrawal");
                back.setVisibility(View.VISIBLE);
            } else {
                back.setText("Repeat Again");
                back.setVisibility(View.VISIBLE);
            }
            resstatus.setText("Response Status : " + status1);
            clienttxnid.setText(ClientTransactionIDstring);

            // Matching is by substring: fail, cancel or unsuccess shows red and is checked first,
            // then success or submitted shows green, and any other text falls through to the
            // yellow pending style.
            String statusLower = getIntent().getStringExtra("status1").toLowerCase();
            if (statusLower.contains("unsuccess") || statusLower.contains("fail") || statusLower.contains("cancel")) {
                imageresponse.setImageResource(R.drawable.wrong);
                status.setBackgroundResource(R.drawable.ic_statusredbackground);
                status.setTextColor(Color.parseColor("#FFE71515"));
                status.setText(statusstring);
            } else if (getIntent().getStringExtra("status1").toLowerCase().contains("success")) {
                imageresponse.setImageResource(R.drawable.ic_successwhiteround);
                status.setBackgroundResource(R.drawable.ic_statusgreenback);
                status.setTextColor(Color.parseColor("#23A26D"));
                status.setText(statusstring);
            } else if (getIntent().getStringExtra("status1").contains("Success")) {
                imageresponse.setImageResource(R.drawable.ic_successwhiteround);
                status.setBackgroundResource(R.drawable.ic_statusgreenback);
                status.setTextColor(Color.parseColor("#23A26D"));
                status.setText(statusstring);

            } else if (getIntent().getStringExtra("status1").toLowerCase().contains("successful")) {
                imageresponse.setImageResource(R.drawable.ic_successwhiteround);
                status.setBackgroundResource(R.drawable.ic_statusgreenback);
                status.setTextColor(Color.parseColor("#23A26D"));
                status.setText(statusstring);

            } else if (getIntent().getStringExtra("status1").contains("success")) {
                imageresponse.setImageResource(R.drawable.ic_successwhiteround);
                status.setBackgroundResource(R.drawable.ic_statusgreenback);
                status.setTextColor(Color.parseColor("#23A26D"));
                status.setText(statusstring);

            } else if (getIntent().getStringExtra("status1").toLowerCase().contains("submitted")) {
                imageresponse.setImageResource(R.drawable.ic_successwhiteround);
                status.setBackgroundResource(R.drawable.ic_statusgreenback);
                status.setTextColor(Color.parseColor("#23A26D"));
                status.setText(statusstring);

            } else if (getIntent().getStringExtra("status1").toLowerCase().contains("failed")) {
                imageresponse.setImageResource(R.drawable.wrong);
                status.setBackgroundResource(R.drawable.ic_statusredbackground);
                status.setTextColor(Color.parseColor("#FFE71515"));
                status.setText(statusstring);
            } else if (getIntent().getStringExtra("status1").toLowerCase().contains("fail")) {
                imageresponse.setImageResource(R.drawable.wrong);
                status.setBackgroundResource(R.drawable.ic_statusredbackground);
                status.setTextColor(Color.parseColor("#FFE71515"));
                status.setText(statusstring);

            } else if (getIntent().getStringExtra("status1").toLowerCase().contains("cancel")) {
                imageresponse.setImageResource(R.drawable.wrong);
                status.setBackgroundResource(R.drawable.ic_statusredbackground);
                status.setTextColor(Color.parseColor("#FFE71515"));
                status.setText(statusstring);

            } else {
                imageresponse.setImageResource(R.drawable.pendingkycsdk);
                status.setBackgroundResource(R.drawable.ic_statusyellowbackground);
                status.setTextColor(Color.parseColor("#FFDEDE07"));
                status.setText(statusstring);
            }

            // The amount is shown after the text of the R.string.rs resource; for example, "500"
            // shows as that text followed by 500.
            amount.setText(getString(R.string.rs) + amounttxn);
            aadharno.setText(aadhar);
            bankname.setText(banknamestring);
            // This row shows the customer mobile extra; closeWithOwnDone replaces it with the
            // "account_no" extra.
            accountno.setText(customermobilestring);
            // Codes are matched ignoring case, so "be" and "BE" both give "Balance Enquiry
            // Status"; any code not listed, including an empty one, gets the generic heading.
            if (txn_mode.compareToIgnoreCase("CW") == 0) {
                typesel.setText("Cash Withdrawal Status");
            } else if (txn_mode.compareToIgnoreCase("BE") == 0) {
                typesel.setText("Balance Enquiry Status");
            } else if (txn_mode.compareToIgnoreCase("MT") == 0) {
                typesel.setText("Aadhaar Pay Status");
            } else if (txn_mode.compareToIgnoreCase("MS") == 0) {
                typesel.setText("Mini Statement Status");
            } else {
                typesel.setText("Transaction Status");
            }
            bankrrn.setText(bankrrnstring);
            balance.setText(balancestring);
            datetime.setText(datetimestring);
            // Message and agent id are read straight from the extras and are not kept in fields,
            // so they are not part of the printed receipt.
            message.setText(getIntent().getStringExtra("message"));
            agentid.setText(getIntent().getStringExtra("agentid"));

            customermobile.setText(getIntent().getStringExtra("customermobile"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the launching intent itself as the result, with "value" set to the
                // "status" extra, then finishes the dashboard and this screen.
                Intent myIntent = getIntent();
                myIntent.putExtra("value", getIntent().getStringExtra("status"));
                setResult(RESULT_OK, myIntent);
                DashBoard_AirtelAePS.fa.finish();
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ctx, getIntent().getStringExtra("status"), Toast.LENGTH_SHORT).show();
                // For a balance check, the dashboard is switched to its withdrawal option and its
                // amount field is focused before this screen finishes, so the user lands ready to
                // withdraw; otherwise this screen just finishes back to the dashboard.
                if (getIntent().getStringExtra("type").compareToIgnoreCase("balancecheck") == 0) {
                    DashBoard_AirtelAePS.withdrawaeps.setChecked(true);
                    DashBoard_AirtelAePS.amount.requestFocus();
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * For another service's status screen built on this one: shows the caller's "account_no",
     * hides the Airtel dashboard's repeat and mini statement buttons, and makes Done and the back
     * arrow run onBackPressed, which that screen overrides with its caller's own Done. The Agent ID
     * row shows only when the caller hands an "agentid".
     */
    protected void closeWithOwnDone() {
        accountno.setText(getIntent().getStringExtra("account_no"));
        if (getIntent().getStringExtra("agentid") == null) ((View) agentid.getParent()).setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        ministateinit.setVisibility(View.GONE);
        // One listener is shared by both buttons, so Done and the back arrow behave the same way
        // and both go through onBackPressed.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
        done.setOnClickListener(close);
        backnew.setOnClickListener(close);
    }

    /**
     * Queries the single MediaStore DATA column for the given URI and returns its value from the
     * first row; the finally block closes the cursor even when the query or column lookup throws.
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

    /**
     * Feeds two line breaks before the image and four after it to space the printout; it relies on
     * m_AemPrinter having been set by a successful connection. An IOException from any print call
     * shows a toast, and the remaining calls are skipped.
     */
    protected void RasterBT(Bitmap bitmap) {
        try {
            m_AemPrinter.setCarriageReturn();
            m_AemPrinter.setCarriageReturn();
            m_AemPrinter.printImage(bitmap, getApplicationContext(), (byte) 99);
            m_AemPrinter.setCarriageReturn();
            m_AemPrinter.setCarriageReturn();
            m_AemPrinter.setCarriageReturn();
            m_AemPrinter.setCarriageReturn();
        } catch (IOException e) {
            Toast.makeText(ctx, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
        }
    }

    public Bitmap takeScreenshot() {
        // Captures the view with id relativelay through its drawing cache; the returned bitmap is
        // that cache, held by the view rather than copied.
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.relativelay);
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        return rootView.getDrawingCache();
    }

    /**
     * On API 29 and above the image is added to the shared Pictures collection through MediaStore;
     * on older versions it is written to a file in the app's cache, and shareIt later turns that
     * file into a FileProvider URI.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            imageUri = null;
            ContentResolver contentResolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The current time in milliseconds makes each display name distinct, for example
            // "screen" followed by the millisecond count, so every share adds a new image rather
            // than replacing one.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // A null insert result is logged here and nothing is saved.
                if (imageUri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                OutputStream stream = contentResolver.openOutputStream(imageUri);
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Before API 29 the screenshot goes to one fixed file in the app's private cache, so each
            // share overwrites the previous one.
            imagePath = new File(getCacheDir() + "/screenshot.png");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                // Clearing imagePath on failure lets shareIt test for null before it asks
                // FileProvider for a URI.
                imagePath = null;
                Log.e("GREC", e.getMessage(), e);
            } catch (IOException e) {
                imagePath = null;
                Log.e("GREC", e.getMessage(), e);
            }
        }
    }

    /**
     * Picks one of three ways to share: on API 29 and above it shares the MediaStore URI saved
     * earlier, between API 24 and 28 it resets the VM policy and shares a FileProvider URI with
     * data and type set, and on API 23 and below it shares a FileProvider URI with only the type
     * set.
     */
    private void shareIt() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(imageUri, "image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "I have made an AePS Transaction");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(share, "Share via"));
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                // Building a policy with no detections and installing it replaces the process's
                // current VM policy with one that checks nothing.
                StrictMode.setVmPolicy(builder.build());
                // This local imageUri hides the field of the same name; the authority is the
                // package name plus ".provider", and it has to match a FileProvider registered
                // under that authority.
                Uri imageUri = imagePath == null ? null : FileProvider.getUriForFile(
                        ctx,
                        ctx.getApplicationContext()
                                .getPackageName() + ".provider", this.imagePath);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setDataAndType(imageUri, "image/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "I have made an AePS Transaction");
                share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Share via"));

            } else {
                // Uses the same authority as the branch above, and leaves the URI null when the
                // earlier file write failed.
                Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
                Intent sharelower = new Intent(Intent.ACTION_SEND);
                sharelower.setType("image/*");
                sharelower.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharelower.putExtra(Intent.EXTRA_SUBJECT, "I have made an AePS Transaction");
                sharelower.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
                sharelower.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(sharelower, "Share via"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a confirmation dialog built from a custom
        // layout; confirming closes both the dashboard and this screen, while denying only
        // dismisses the dialog.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialogdesignalertdialogforsdk, viewGroup, false);
        TextView deny = (TextView) dialogView.findViewById(R.id.deny);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ctx, getIntent().getStringExtra("status"), Toast.LENGTH_SHORT).show();
                DashBoard_AirtelAePS.fa.finish();
                finish();
            }
        });

        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertThemeDialog_apbsdk);
        builder.setView(dialogView);
        // The field is assigned before show, and the deny listener reads it only when clicked, so
        // it always dismisses the dialog built here.
        alertDialog = builder.create();
        // The dialog can also be dismissed with the back key or by touching outside it, which
        // leaves both screens open.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network check runs on every resume, including the first one after onCreate and each
        // return from the share or settings screens.
        new InternetDialog(this).getInternetStatus();
    }

}

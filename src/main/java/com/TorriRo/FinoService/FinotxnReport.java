/*
 * Shows the outcome of one transaction passed in through Intent extras, and lets the user share or
 * print a screenshot of that screen. onCreate copies the extras into string fields, fills the
 * bound views, picks the number label and bank row from the transaction type, and picks the icon
 * and colour from the status. Sharing runs takeScreenshot, then saveBitmap, then shareIt; shareIt
 * reads the imageUri (Android Q and later) or imagePath (earlier) that saveBitmap has just set.
 * Printing checks Bluetooth, lists paired printers, connects to the one chosen, keeps its printer
 * object, then scales the screenshot and sends it through RasterBT.
 */
package com.TorriRo.FinoService;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.studio.eKYC.Pinterfiles_Library.AEMPrinter;
import com.studio.eKYC.Pinterfiles_Library.AEMScrybeDevice;
import com.studio.eKYC.Pinterfiles_Library.IAemScrybe;
import com.TorriRo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class FinotxnReport extends AppCompatActivity {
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
     * Each is set once in onCreate from the extra of the same meaning; a missing extra leaves
     * null, and concatenation then shows it as the text "null", e.g. a missing amount shows "null"
     * plus the currency string.
     */
    String transtypestring, datestring, transstatussting, transidstring, accounnostring, amountstring, availbalstring, rrnnostring, agentcodestring, banknamestring;
    /**
     * Set by saveBitmap only below Android Q, to the cache file it wrote; null when that write
     * failed; read by shareIt and the print path.
     */
    File imagePath;
    /**
     * Set by saveBitmap only on Android Q and later, to the new MediaStore record; stays null when
     * the insert fails.
     */
    Uri imageUri = null;

    /**
     * The activity itself, used wherever a Context is needed, including the toasts and the content
     * resolver.
     */
    Context ctx = this;
    /**
     * Looked up with findViewById in onCreate; it is not one of the fields the ButterKnife binding
     * fills.
     */
    ImageView print;


    /**
     * Name of the printer last picked in the dialog, as passed to connectToPrinter.
     */
    private  String BlutoothPrinter;

    /**
     * Created in onCreate; supplies both the paired printer list and the connection.
     */
    AEMScrybeDevice m_AemScrybeDevice;
    /**
     * Stays null until a connection succeeds, and RasterBT writes to it, so RasterBT may run only
     * after a successful connect.
     */
    AEMPrinter m_AemPrinter = null;
    ArrayList<String> printerList = new ArrayList<>();
    /**
     * Result of the last connect attempt; an IOException during connect also leaves it false.
     */
    private boolean connectPrinterBool=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finotxn_report);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("AePS 2 Transaction Report");

        // The discovery callback ignores its list; the printer choices come from getPairedPrinters
        // instead.
        m_AemScrybeDevice=new AEMScrybeDevice(new IAemScrybe() {
            @Override
            public void onDiscoveryComplete(ArrayList<String> arrayList) {

            }
        });

        // The "transtype" and "transstatus" extras must be present: both are compared below
        // without a null check, so a missing one throws NullPointerException here in onCreate.
        Intent intent = getIntent();
        transtypestring = intent.getStringExtra("transtype");
        datestring = intent.getStringExtra("transdate");
        transstatussting = intent.getStringExtra("transstatus");
        transidstring = intent.getStringExtra("transid");
        accounnostring = intent.getStringExtra("accountno");
        amountstring = intent.getStringExtra("amount");
        availbalstring = intent.getStringExtra("availbal");
        rrnnostring = intent.getStringExtra("rrnno");
        agentcodestring = intent.getStringExtra("agentcode");
        banknamestring = intent.getStringExtra("bankname");

        print=(ImageView)findViewById(R.id.print);

        // Matching ignores case, so "aepscw" selects the same branch as "AEPSCW"; the two AEPS
        // types show the Aadhaar label and the bank row, the two MATM types show the account label
        // and hide it, and any other value gets the combined label with the bank row hidden.
        if (transtypestring.compareToIgnoreCase("AEPSBE") == 0) {
            accoradharno.setText("Aadhaar No.");
            linearbank.setVisibility(View.VISIBLE);
            bankname.setText(banknamestring);
        } else if (transtypestring.compareToIgnoreCase("AEPSCW") == 0) {
            accoradharno.setText("Aadhaar No.");
            linearbank.setVisibility(View.VISIBLE);
            bankname.setText(banknamestring);
        } else if (transtypestring.compareToIgnoreCase("MATMCW") == 0) {
            accoradharno.setText("Account No.");
            linearbank.setVisibility(View.GONE);
        } else if (transtypestring.compareToIgnoreCase("MATMBE") == 0) {
            accoradharno.setText("Account No.");
            linearbank.setVisibility(View.GONE);
        } else {
            accoradharno.setText("Account/Aadhaar No.");
            linearbank.setVisibility(View.GONE);
        }

        // Only a status equal to "Failed" in any case gets the wrong icon and red text; every
        // other value, even an empty one, gets the right icon and green.
        if (getIntent().getStringExtra("transstatus").compareToIgnoreCase("Failed") == 0) {
            imageresponse.setImageResource(R.drawable.wrong);
            transstatus.setTextColor(Color.parseColor("#FFE71515")); // for red text
        } else {
            imageresponse.setImageResource(R.drawable.right);
            transstatus.setTextColor(Color.parseColor("#FF0C8C39"));
        }
        transid.setText(transidstring);
        // For example a status of "Success" is shown as "( Success )".
        transstatus.setText("( " + transstatussting + " )");
        datetime.setText(datestring);
        resstatus.setText("Transaction Type : " + transtypestring);
        accountno.setText(accounnostring);
        amount.setText(amountstring + " " + getString(R.string.rs));
        availbal.setText(availbalstring + " " + getString(R.string.rs));
        rrnno.setText(rrnnostring);
        agentcode.setText(agentcodestring);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: saveBitmap sets the imageUri or imagePath that shareIt then
                // reads.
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

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    // On a device with no Bluetooth adapter this returns null and the tap does
                    // nothing.
                    final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null) {
                        if (!mBluetoothAdapter.isEnabled()) {
                            // Bluetooth is turned off: open the Bluetooth settings
                            Toast.makeText(ctx, "Seems like Device is not Connected to any Bluetooth Network. \n Connect Device First.", Toast.LENGTH_LONG).show();
                            // Opens the system Bluetooth settings screen by its explicit
                            // component; if that activity does not exist, startActivity throws and
                            // the outer catch only logs it.
                            Intent openSettingIntent = new Intent(Intent.ACTION_MAIN, null);
                            openSettingIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
                            openSettingIntent.setComponent(cn);
                            openSettingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(openSettingIntent);
                        } else {
                            // Bluetooth is on: list the paired printers
                            printerList = m_AemScrybeDevice.getPairedPrinters();
                            // Choose Printer Dialog box
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(FinotxnReport.this);
                            // printerList is replaced on every tap, so the index the dialog
                            // reports below points into the same list the adapter shows.
                            alertDialog.setTitle("Choose Paired Printer");

                            // add a list
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(FinotxnReport.this, android.R.layout.select_dialog_singlechoice, printerList);
                            alertDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the tapped row's position in printerList.
                                    BlutoothPrinter = printerList.get(which);
                                    try {
                                        // An IOException counts the same as a refused connection.
                                        connectPrinterBool = m_AemScrybeDevice.connectToPrinter(BlutoothPrinter);
                                    } catch (IOException e) {
                                        connectPrinterBool = false;
                                        e.printStackTrace();
                                    }

                                    if (connectPrinterBool) {
                                        // Taken only after a successful connect, which keeps
                                        // RasterBT from running with a null printer.
                                        m_AemPrinter = m_AemScrybeDevice.getAemPrinter();
                                        Toast.makeText(getApplicationContext(), "Printer connected", Toast.LENGTH_SHORT).show();

                                        // Printing also stores the screenshot, the same way
                                        // sharing does: a new Pictures record on Android Q and
                                        // later, otherwise the cache file is overwritten.
                                        Bitmap bitmap = takeScreenshot();
                                        saveBitmap(bitmap);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            // The MediaStore file path can't be read under scoped storage: print the screenshot itself.
                                            final Bitmap myBitmap = Bitmap.createScaledBitmap(bitmap, 384, 670, false);
                                            // The bitmap is squeezed to a fixed 384 by 670 without
                                            // filtering whatever the screen's shape, e.g. a 1080
                                            // by 2160 screen is scaled by different factors across
                                            // and down.
                                            RasterBT(myBitmap);

                                        } else {
                                            // Below Q the image is read back from the saved cache
                                            // file; the in-memory screenshot is used when saving
                                            // failed and imagePath is null, or when decoding
                                            // returns null.
                                            Bitmap btm1=imagePath == null ? null : BitmapFactory.decodeFile(imagePath.toString());
                                            if (btm1 == null) {
                                                btm1 = bitmap;
                                            }
                                            final Bitmap myBitmap = Bitmap.createScaledBitmap(btm1, 384, 670, false);
                                            RasterBT(myBitmap);
                                        }

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Getting Error while connecting to Bluetooth", Toast.LENGTH_SHORT).show();
                                    }
                                    // Runs after every outcome, success or failure, so the dialog
                                    // always closes.
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.create().show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception raised by the tap, such as a missing settings activity, is
                    // only logged.
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Queries the DATA column for the URI and returns the value from the first row; with a null
     * cursor or no rows the lookup throws instead of returning, and finally closes the cursor on
     * every path.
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
     * Sends two carriage returns, then the image, then four more, in that order; m_AemPrinter must
     * already be set, and an IOException at any step shows a toast, with whatever was sent before
     * it already printed.
     */
    protected void RasterBT(Bitmap myBitmap) {
        try {

            m_AemPrinter.setCarriageReturn();
            m_AemPrinter.setCarriageReturn();
            m_AemPrinter.printImage(myBitmap, getApplicationContext(), (byte) 99);

            m_AemPrinter.setCarriageReturn();
            m_AemPrinter.setCarriageReturn();
            m_AemPrinter.setCarriageReturn();
            m_AemPrinter.setCarriageReturn();

        } catch (IOException e) {
            Toast.makeText(ctx, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns on the drawing cache of the window's root view and returns that cached bitmap; the
     * cache is left on, so the bitmap belongs to the view, not to the caller.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Chooses the storage by Android version: a MediaStore image record on Q and later, a fixed
     * file in the app cache directory before that.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageUri = null;
            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The current time in milliseconds is appended, so every call creates a new record
            // instead of replacing the last one.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);

            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // A failed insert is only logged and the method returns with imageUri null, so a
                // later share sends a null stream.
                if (imageUri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            try {
                OutputStream fos = resolver.openOutputStream(imageUri);
                try {
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    // Closes the stream even when compress or flush throws.
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // The same name is reused, so each call overwrites the previous screenshot.
            imagePath = new File(getCacheDir() + "/screenshot.png");
            try {
                FileOutputStream fos = new FileOutputStream(imagePath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }

            } catch (FileNotFoundException e) {
                Log.e("GREC", e.getMessage(), e);
                // Cleared so that shareIt and the print path do not use a missing or partly
                // written file.
                imagePath = null;
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
                imagePath = null;
            }
        }

    }

    /**
     * Must run after saveBitmap, because it shares whichever URI that call produced; each branch
     * opens a chooser with the same subject and text.
     */
    private void shareIt() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // CLEAR_TOP together with NEW_TASK is set as the full flag set, then the read grant is
            // added on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the receiving app open the content URI without a storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "I have made Micro ATM Transaction from " + getString(R.string.app_name) + " .");
            intent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(intent, "Share via"));
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Installs a VM policy built with no checks enabled, replacing the process's current
            // one.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // The authority is the app's package name plus ".provider", e.g. package "a.b" gives
            // "a.b.provider"; it must match a FileProvider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "I have made Micro ATM Transaction from " + getString(R.string.app_name) + " .");
            intent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share via"));
        } else {
            // Unlike the other branches, only the MIME type is set, with no data URI and no task
            // flags; the image travels only in EXTRA_STREAM.
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_SUBJECT, "I have made Micro ATM Transaction from " + getString(R.string.app_name) + " .");
            share.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share via"));
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home button is the up arrow enabled in onCreate; it closes the screen just like
        // Done.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

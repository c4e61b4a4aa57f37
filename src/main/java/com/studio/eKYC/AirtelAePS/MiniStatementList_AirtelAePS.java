/*
 * Shows an AePS mini statement whose balance, Aadhaar number, print date, UTR and a JSON array
 * string of entries all arrive as intent extras. onCreate parses the array into four parallel
 * lists, and setList joins them into ministatelist rows that ListViewAdapter draws. The share
 * button takes a screenshot, saves it and then shares it, and the print button sends a text
 * receipt built from the same lists to a paired Bluetooth printer. The back arrow and the back
 * dialog either return a result and close both this screen and DashBoard_AirtelAePS, or set fields
 * on that dashboard before finishing.
 */
package com.studio.eKYC.AirtelAePS;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is filled once in onCreate and read again later by the share and print handlers, so the
 * list on screen and the printed receipt come from the same parsed data.
 */
public class MiniStatementList_AirtelAePS extends AppCompatActivity {

    Context ctx=this;
    private Dialog dialog;
    TextView aadharno;
    TextView printdate;
    TextView utrno;

    /**
     * dates, narrations, amounts and factors are parallel lists, so index i in each belongs to the
     * same JSON entry. setList and printimageAPI walk all four up to dates.size(), so the four
     * lists must always grow together.
     */
    ArrayList<String> dates = new ArrayList<>();
    ArrayList<String> narrations = new ArrayList<>();
    ArrayList<String> amounts = new ArrayList<>();
    ArrayList<String> factors = new ArrayList<>();
    RelativeLayout norecord;
    TextView availablebal;
    ListView listBeneficiary;
    ListViewAdapter adapter;
    /**
     * Rows built by setList. It appends without clearing, so it is meant to be called once per
     * screen.
     */
    ArrayList<ministatelist> arraylist = new ArrayList<ministatelist>();
    AlertDialog alertDialog;
    /**
     * imagePath is the cache file used below Android Q and imageUri is the MediaStore record used
     * on Q and above; shareIt reads whichever matches the running API level.
     */
    File imagePath;
    ImageView share,print,backnew;
    Uri imageUri = null;
    private boolean connectPrinterBool;
    AEMScrybeDevice m_AemScrybeDevice;
    private String BlutoothPrinter;
    /**
     * Stays null until a printer connects in printimageAPI, and RasterBT and the non-MT print path
     * both use it.
     */
    AEMPrinter m_AemPrinter = null;
    CallmentationPrinter callmentationPrinter;
    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitiy_ministateairtelaeps);
        // The discovery callback does nothing; the printers offered to the user come from
        // getPairedPrinters instead.
        m_AemScrybeDevice = new AEMScrybeDevice(new IAemScrybe() {
            @Override
            public void onDiscoveryComplete(ArrayList<String> printerList) {

            }
        });

        callmentationPrinter = new CallmentationPrinter(MiniStatementList_AirtelAePS.this);
        // Init runs here, before any print request can reach callmentationPrinter.
        callmentationPrinter.Init();

        // Non-cancelable spinner dialog; setList dismisses it once the list is bound.
        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);
        availablebal=(TextView)findViewById(R.id.availablebal);
        aadharno=(TextView) findViewById(R.id.aadharno);
        printdate=(TextView) findViewById(R.id.printdate);
        listBeneficiary=(ListView)findViewById(R.id.list_beneficiary);
        norecord=(RelativeLayout) findViewById(R.id.norecord);
        utrno=(TextView)findViewById(R.id.utrno);
        print = (ImageView)findViewById(R.id.print);
        share = (ImageView)findViewById(R.id.share);
        backnew = (ImageView)findViewById(R.id.backnew);
        // The print date is hidden on screen, but its text is still set, and the printed receipt
        // reads the extra directly.
        printdate.setVisibility(View.GONE);

        // Concatenating with an empty string turns a missing extra into the visible text "null"
        // instead of throwing.
        availablebal.setText(""+getIntent().getStringExtra("availbal"));
        aadharno.setText(""+getIntent().getStringExtra("aadharno"));
        printdate.setText(""+getIntent().getStringExtra("printdate"));
        utrno.setText(""+getIntent().getStringExtra("UTRNO"));


        // The order matters: saveBitmap sets imageUri or imagePath, and shareIt then reads it, so
        // sharing without saving first would send a stale or null Uri.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = takeScreenshot();
                saveBitmap(bitmap);
                shareIt();
            }
        });

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printimageAPI();
            }
        });

        try {

            // If the extra is missing or is not a JSON array, control jumps to a catch block
            // before setList, so no adapter is bound.
            JSONArray jsonArray=new JSONArray(getIntent().getStringExtra("ministatelist"));
            for(int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                // optString returns an empty string for an absent key, so a partial entry still
                // adds one item to each list and keeps the four lists aligned.
                dates.add(jsonObject.optString("Date"));
                narrations.add(jsonObject.optString("Narr"));
                amounts.add(jsonObject.optString("Amt"));
                factors.add(jsonObject.optString("Factor"));
            }
            setList();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        backnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns the launching intent as the result with a "value" extra, then closes the
                // dashboard through its static reference fa and closes this screen.
                Intent i = getIntent();
                i.putExtra("value","Mini Statement Success");
                setResult(RESULT_OK, i);
                DashBoard_AirtelAePS.fa.finish();
                finish();


            }
        });

    }
    /**
     * For another service's mini statement built on this one: the back arrow runs onBackPressed,
     * which that screen overrides with its caller's own Done.
     */
    protected void closeWithOwnDone() {
        backnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Runs on the UI thread because it touches views. For example, an empty JSON array leaves
     * arraylist at size 0, so norecord becomes visible and the list stays empty.
     */
    public void setList()
    {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < dates.size(); i++) {
                    ministatelist row = new ministatelist(dates.get(i),
                            narrations.get(i),amounts.get(i),
                            factors.get(i));
                    arraylist.add(row);
                }

                if (arraylist.size()==0)
                {
                    norecord.setVisibility(View.VISIBLE);
                }
                else
                {
                    norecord.setVisibility(View.GONE);
                }

                // The adapter keeps a reference to arraylist as datalist, so it draws whatever
                // that list holds.
                adapter = new ListViewAdapter(ctx, arraylist);
                listBeneficiary.setAdapter(adapter);
                dialog.dismiss();
            }
        });

    }
    /**
     * Only messages containing "Toast" are shown, as the text from the first space onward. For
     * example, "Toast Mini Statement Success" shows " Mini Statement Success" with its leading
     * space. A message containing "Toast" with no space makes indexOf return -1, and substring
     * then throws. Any other message is only logged.
     */
    public void showToast(final String toast)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast.contains("Toast")) {
                    String forResult = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, forResult, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Log.d("result", toast);
                }
            }
        });
    }
    /**
     * Immutable value for one statement entry, holding the raw strings exactly as parsed from the
     * JSON.
     */
    public class ministatelist {

        private String date;
        private String narration;
        private String amount;
        private String factor;


        public ministatelist(String date,String narration, String amount,String factor) {
            this.date = date;
            this.narration = narration;
            this.amount = amount;
            this.factor = factor;
        }
        public String getDate() {
            return date;
        }
        public String getNarration() {
            return narration;
        }
        public String getAmount() {
            return amount;
        }
        public String getFactor() {
            return factor;
        }
    }
    /**
     * datalist is the caller's list and drives the count and the rows; arraylist is a separate
     * copy taken when the adapter is built.
     */
    class ListViewAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflater;
        private List<ministatelist> datalist = null;
        private ArrayList<ministatelist> arraylist;

        public ListViewAdapter(Context context1,List<ministatelist> rows) {

            mContext = context1;
            this.datalist = rows;

            inflater = LayoutInflater.from(context1);
            this.arraylist = new ArrayList<ministatelist>();
            this.arraylist.addAll(rows);
        }

        public class ViewHolder {
            LinearLayout mainLayout;
            TextView date;
            TextView narration;
            TextView amount;
            TextView factor;

        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public ministatelist getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call and ignores the recycled view passed in, so each
         * holder is new and no state carries over between positions.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_airtelministateitem, null);
            // Locate the TextViews in the row layout
            holder.date = (TextView) view.findViewById(R.id.datetime);
            // The IDs differ from the field names: remark shows the narration and crordr shows the
            // factor.
            holder.narration = (TextView) view.findViewById(R.id.remark);
            holder.amount = (TextView) view.findViewById(R.id.amount);
            holder.factor = (TextView) view.findViewById(R.id.crordr);
            view.setTag(holder);
            // Set the results into TextViews
            if(datalist.get(position).getFactor().toLowerCase().compareToIgnoreCase("C")==0)
            {
                holder.factor.setTextColor(Color.parseColor("#0AF013"));
            }
            else if(datalist.get(position).getFactor().toLowerCase().compareToIgnoreCase("CASH")==0)
            {
                holder.factor.setTextColor(Color.parseColor("#F31809"));
            }
            else if(datalist.get(position).getFactor().toLowerCase().compareToIgnoreCase("D")==0)
            {
                holder.factor.setTextColor(Color.parseColor("#F31809"));
            }
            else
            {
                holder.factor.setTextColor(Color.parseColor("#000000"));
            }
            holder.date.setText(datalist.get(position).getDate());
            holder.narration.setText(datalist.get(position).getNarration());
            // Puts the currency string resource in front of the raw amount text; the amount itself
            // is not formatted.
            holder.amount.setText( MiniStatementList_AirtelAePS.this.getResources().getString(R.string.rs)+
                    datalist.get(position).getAmount());
            holder.factor.setText(datalist.get(position).getFactor());

            return view;
        }

    }
    /**
     * Enables the drawing cache on the window's root view and returns that cached bitmap of the
     * whole visible screen, headers included.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();

    }

    /**
     * On Q and above it writes a new PNG into the shared Pictures collection through MediaStore.
     * Below Q it overwrites a single screenshot.png in the app cache directory. A failure leaves
     * imageUri or imagePath null.
     */
    public void saveBitmap(Bitmap bitmap) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // Cleared first so that a failed insert cannot leave the previous share's Uri behind.
            imageUri = null;
            ContentResolver contentResolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The current time in milliseconds makes each display name distinct, so repeated
            // shares add new images rather than replacing one.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" +
                    System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            try {

                if (imageUri == null) {
                    // A null insert is turned into an exception only so it is logged, after which
                    // the method returns without writing.
                    throw new IOException("Failed to create new MediaStore record.");
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // Try-with-resources closes the stream even if compress or flush throws.
            try (OutputStream fos = contentResolver.openOutputStream(imageUri)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        else
        {
            imagePath = new File(getCacheDir() + "/screenshot.png");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                // Set to null so that shareIt builds a null Uri rather than pointing at a partly
                // written file.
                imagePath = null;
                Log.e("GREC", e.getMessage(), e);
            } catch (IOException e) {
                imagePath = null;
                Log.e("GREC", e.getMessage(), e);
            }
        }

    }

    /**
     * Picks one of three share paths by API level. Q and above share the MediaStore Uri. Levels
     * above M and below Q use a FileProvider Uri, and the last branch uses the same kind of Uri.
     */
    private void shareIt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            Intent intents = new Intent(Intent.ACTION_SEND);
            // NEW_TASK together with MULTIPLE_TASK starts the share chooser in a separate task
            // from this activity.
            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // The read grant lets the receiving app open a content Uri it has no permission of its
            // own to read.
            intents.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intents.setDataAndType(imageUri, "image/*");
            intents.putExtra(Intent.EXTRA_SUBJECT, "Mini Statement.");
            intents.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            intents.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(intents, "Share via"));
        }
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            // An empty builder gives a VmPolicy with no checks, and it replaces any VM policy set
            // earlier in the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app. A failed save gives a null Uri here.
            Uri contentUri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName()
                    + ".provider", imagePath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Mini Statement.");
            intent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(intent, "Share via"));
        }
        else
        {
            // This branch covers API 23 and below, where the same FileProvider Uri is shared with a read grant.
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // This branch sets only a type and passes the Uri through EXTRA_STREAM, without
            // setting it as the intent's data.
            sharingIntent.setType("image/*");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String shareSubText = "Mini Statement";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    }
    @Override
    protected void onResume()
    {
        // Rechecks connectivity every time the screen comes back to the foreground, not just on
        // first launch.
        super.onResume();

        InternetDialog internetDialog = new InternetDialog(MiniStatementList_AirtelAePS.this);
        internetDialog.getInternetStatus();
    }
    /**
     * Back does not leave directly. It shows a three-choice dialog, and each handler reads
     * alertDialog from the field set at the end of this method.
     */
    @Override
    public void onBackPressed() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialogdesignalertforministatement, viewGroup, false);
        TextView cashwithdraw = dialogView.findViewById(R.id.cashwithdraw);
        TextView aadharpay = dialogView.findViewById(R.id.aadharpay);
        TextView finisexit = dialogView.findViewById(R.id.finisexit);
        cashwithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("Toast Mini Statement Success");
                // Requires a "type" extra, because a missing one gives null and
                // compareToIgnoreCase then throws. For any value other than MiniStatement, only
                // the toast appears and the dialog stays open.
                if(getIntent().getStringExtra("type").compareToIgnoreCase("MiniStatement")==0)
                {

                    alertDialog.dismiss();
                    // Writes straight into static views of DashBoard_AirtelAePS, so that dashboard
                    // must still exist with those fields set when this runs.
                    DashBoard_AirtelAePS.withdrawaeps.setChecked(true);
                    DashBoard_AirtelAePS.amount.requestFocus();
                    finish();
                }
            }
        });
        aadharpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cash withdrawal, this choice does not check the "type" extra.
                alertDialog.dismiss();
                showToast("Toast Mini Statement Success");
                DashBoard_AirtelAePS.aadharpay.setChecked(true);
                DashBoard_AirtelAePS.amount.requestFocus();

                finish();
            }
        });
        finisexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                {

                    // Same result as the back arrow: the launching intent goes back with a "value"
                    // extra, and both the dashboard and this screen close.
                    Intent i = getIntent();
                    i.putExtra("value","Mini Statement Success");
                    setResult(RESULT_OK, i);

                    DashBoard_AirtelAePS.fa.finish();
                    finish();
                }
                else
                {
                    Intent i = getIntent();
                    i.putExtra("value","Mini Statement Success");
                    setResult(RESULT_OK, i);
                    DashBoard_AirtelAePS.fa.finish();
                    finish();
                }

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertThemeDialog_apbsdk);
        builder.setView(dialogView);
        alertDialog = builder.create();
        // Tapping outside or pressing back closes the dialog without any action, leaving the user
        // on the statement.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
    /**
     * Posted to the UI thread because it shows toasts and dialogs. On a device with no Bluetooth
     * adapter nothing happens. If Bluetooth is off, a toast appears and the system Bluetooth
     * settings screen opens. Otherwise a chooser of paired printers is shown.
     */
    public void printimageAPI()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null) {
                        if (!mBluetoothAdapter.isEnabled()) {
                            Toast.makeText(ctx, "Seems like Device is not Connected to any Bluetooth Network. \n Connect Device First.", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(Intent.ACTION_MAIN, null);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // Opens the system settings app's Bluetooth screen by explicit
                            // component name.
                            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
                            intent.setComponent(cn);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {

                            // The field is refreshed on each print request, so the click handler
                            // indexes the same list the chooser shows.
                            printerList = m_AemScrybeDevice.getPairedPrinters();
                            AlertDialog.Builder ab = new AlertDialog.Builder(MiniStatementList_AirtelAePS.this);
                            ab.setTitle("Choose Paired Printer");
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MiniStatementList_AirtelAePS.this,
                                    android.R.layout.select_dialog_singlechoice,
                                    printerList);
                            ab.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Entry holds the printer name, then its id after the last space
                                    BlutoothPrinter = printerList.get(which).substring(0, printerList.get(which).lastIndexOf(" "));
                                    // PrinterID keeps the space it starts at. substring(2, length
                                    // - 1) then drops that space, one more leading character and
                                    // the last character. For a suffix such as " (XY)", PrinterID
                                    // has length 5 and Id becomes "XY".
                                    String PrinterID = printerList.get(which).substring(printerList.get(which).lastIndexOf(" "), printerList.get(which).length());
                                    String Id = PrinterID.substring(2, PrinterID.length() - 1);
                                    try {
                                        // If connecting throws, connectPrinterBool is set to
                                        // false.
                                        connectPrinterBool = m_AemScrybeDevice.connectToPrinter(BlutoothPrinter);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        connectPrinterBool = false;
                                    }

                                    // Once connected, a printer name containing "MT" goes through
                                    // CallmentationPrinter with the parsed Id. Every other name
                                    // goes through CallBluPrintDevice with the AEM printer object.
                                    if (connectPrinterBool == true) {
                                        m_AemPrinter = m_AemScrybeDevice.getAemPrinter();
                                        Toast.makeText(getApplicationContext(), "Printer connected", Toast.LENGTH_SHORT).show();

                                        String statementLines = "";

                                        if(BlutoothPrinter.contains("MT"))
                                        {

                                            for (int i = 0; i < dates.size(); i++) {
                                                // Each entry adds four labelled lines followed by a
                                                // dashed separator, so two entries give two such
                                                // blocks in list order.
                                                statementLines = statementLines.concat(
                                                        "\n Date      : " + dates.get(i).toString()
                                                                + "\n Narration : " + narrations.get(i).toString()
                                                                + "\n Amount    : " + amounts.get(i).toString()
                                                                + "\n Txn Type  : " + factors.get(i).toString());

                                                statementLines = statementLines.concat("\n" +
                                                        "------------------");
                                            }

                                            // The header and body are handed to the printer class
                                            // through static fields, assigned before the connect
                                            // call that prints them.
                                            CallmentationPrinter.HeaderName=" Mini Statement Receipt";
                                            // Reads the raw intent extras rather than the
                                            // TextViews, so the hidden print date is still printed
                                            // and a missing extra prints as "null".
                                            CallmentationPrinter.contextString = "\nAvailable Balance :" + getIntent().getStringExtra("availbal") +
                                                    "\nAadhaar Number    :" + getIntent().getStringExtra("aadharno") +
                                                    "\nReceipt Print Date:" + getIntent().getStringExtra("printdate")+ "\n" + statementLines.toString() + "\n";
                                            callmentationPrinter.callPrinterConnect(Id,MiniStatementList_AirtelAePS.this);

                                        }
                                        else
                                        {

                                            for (int i = 0; i < dates.size(); i++) {
                                                statementLines = statementLines.concat(
                                                        "\n Date      : " + dates.get(i).toString()
                                                                + "\n Narration : " + narrations.get(i).toString()
                                                                + "\n Amount    : " + amounts.get(i).toString()
                                                                + "\n Txn Type  : " + factors.get(i).toString());
                                                statementLines = statementLines.concat("\n" + "------------------");
                                            }

                                            CallBluPrintDevice callBluPrintDevice = new CallBluPrintDevice(ctx);
                                            CallBluPrintDevice.HeaderName = " Mini Statement Receipt";
                                            CallBluPrintDevice.contextString =
                                                    "\nAvailable Balance :" + getIntent().getStringExtra("availbal")
                                            + "\nAadhaar Number    :" + getIntent().getStringExtra("aadharno") +
                                                    "\nReceipt Print Date:" + getIntent().getStringExtra("printdate")+ "\n" + statementLines.toString() + "\n";
                                            callBluPrintDevice.callVriddhiDevice(m_AemPrinter);
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Getting Error while connecting to Bluetooth", Toast.LENGTH_SHORT).show();
                                    }

                                    // Here dialog is the chooser's DialogInterface parameter,
                                    // which shadows the spinner field, so this closes the printer
                                    // chooser.
                                    dialog.dismiss();

                                }
                            });
                            final AlertDialog ad = ab.create();
                            ad.show();
                        }
                    }

                }
                catch ( Exception e ) {
                    // Any exception from the Bluetooth or printer calls is only printed, and the
                    // user sees no message.
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Returns the file-system path stored in the DATA column of the first row. It expects a Uri
     * whose query returns a cursor with at least one row. The finally block closes the cursor on
     * both success and exception.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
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
     * Paired printer entries, each a name followed by an id after the last space, as parsed in
     * printimageAPI.
     */
    ArrayList<String> printerList = new ArrayList<>();
    /**
     * Needs m_AemPrinter set by a successful connect in printimageAPI. It feeds two carriage
     * returns before the image and four after it, and any IOException along the way shows a
     * generic toast.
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



}

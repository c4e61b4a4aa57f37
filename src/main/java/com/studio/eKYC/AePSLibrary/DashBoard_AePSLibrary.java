package com.studio.eKYC.AePSLibrary;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.AdharUtility.model.DeviceInfo;
import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import com.studio.eKYC.LibraryUtility.MaskedEditText;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Locale;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.snackbar.Snackbar;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.NetworkUtility.InternetDialog;
import com.studio.eKYC.R;
import java.util.concurrent.ExecutionException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import com.studio.eKYC.Maskformatter;
import java.util.List;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import android.view.Menu;
import android.view.MenuItem;
import android.Manifest;
import android.os.Bundle;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.studio.eKYC.AadharScanner_AePSLibrary;
import com.studio.eKYC.AdharUtility.model.global.Verhoeff;
import com.studio.eKYC.NetworkUtility.ApplicationUtilityLibrary;

/**
 * Host screen for an AePS transaction. Results come back through onActivityResult by request code:
 * 1 fills name and Aadhaar, 2 handles a transaction capture, 3 reads device info, 8 handles the
 * agent capture and 4 handles the two-factor capture.
 * <p>
 * Screen that loads the AePS bank list and sends cash withdrawal and balance enquiry requests.
 * Each request runs on its own thread and blocks on the GetResponce result. Success or failure
 * goes back to the caller as a "value" extra with result code -1.
 * <p>
 * Builds and sends Aadhaar Pay and mini statement requests, routes each reply to a result screen,
 * a message sheet or back to the caller, and lets the user choose a preferred capture device.
 * <p>
 * Activity that runs the second-factor Aadhaar check: a bottom sheet where the user picks a
 * biometric device, accepts the terms, and the chosen vendor's RD service app is launched for
 * capture.
 * <p>
 * Runs agent authentication, then a second authentication step, and hands the outcome back through
 * setResult.
 */
public class DashBoard_AePSLibrary extends AppCompatActivity {
/**
 * MT decides in onCreate which transaction radios show and which is preselected: "2" shows Aadhaar
 * Pay only, "5" withdrawal only, and anything else balance enquiry and mini statement.
 * ministateSelect picks the preselected radio or the Aadhaar Pay capture layout. setdata reads
 * both again once the bank list arrives.
 */
String MT,ministateSelect;
/**
 * Digits of the masked Aadhaar field with the dashes removed, e.g. "1234-5678-9012" becomes
 * "123456789012". It is refreshed on each text change and again in readyToCapture, and the name
 * lookup and all four transaction requests send it.
 */
String aadharNo;
Button proceed;
/**
 * The scanner result (request code 1) writes the uid into this field, which runs the text watcher
 * set up in onCreate.
 */
public static MaskedEditText aadhanrnew;
/**
 * These are static, so the request methods read whatever these fields hold when they are
 * called.
 * <p>
 * Static fields, read when a request is built, so their text at that moment is what gets sent.
 */
public static EditText name, mobile,amount;
/**
 * Bank display names for the spinner. Index 0 is the placeholder added in onCreate and server
 * banks follow in reply order, so spinner position i indexes BankName, BankIIN and FTypeArray
 * alike; e.g. the second bank in the reply sits at position 2 and its IIN is BankIIN.get(2).
 */
ArrayList<String> BankName = new ArrayList<String>();
/**
 * Values of the last real bank pick; picking the placeholder again does not clear them.
 * ftypeString starts at "2" and becomes opts.fType in getPIDOptions, where an empty server ftype
 * is also turned back into "2".
 */
String bankname = "", bankiin = "", ftypeString = "2";
/**
 * Simple XML persister created in onCreate and used in onActivityResult to read PID_DATA and
 * DEVICE_INFO replies; it is null until onCreate runs.
 */
private Serializer serializer=null;
public static Spinner bankspinner;
/**
 * selectedchoice is one of "withdraw", "aadharpay", "balancecheck" or "ministatement" once a radio
 * is checked and stays empty before that; it picks the request method after a customer capture.
 * selectedchoiceCode is "ap" for Aadhaar Pay and "aeps" otherwise, picks which 2FA flag gates the
 * capture, and is sent as the "service" field of the agent and 2FA requests.
 */
String selectedchoice = "",selectedchoiceCode="";
/**
 * The activity itself, taken at construction; used for dialogs, toasts, intents and GetResponce,
 * including from worker threads.
 */
Context ctx = this;
/**
 * Display name from deviceNames, set by launchCapture and forwarded to the confirmation screen as
 * "selecteddevicename"; the iris branch of the 2FA sheet also writes it.
 */
String devicename = "";
/**
 * The most recently parsed capture reply; each capture handler overwrites it before checking its
 * error code.
 */
private PidData pidData = null;
/**
 * Serial read from the device-info reply (request code 3) for device positions 3 and 4, or empty
 * when that reply cannot be read; the confirmation screen receives it under "devicename".
 */
String morphoserial = "";
/**
 * Filled from "txn_2fa_status" in the bank list reply and replaced by the caller's "isTxn2fa"
 * extra in setdata when present. "1" puts the merchant panel first and sends a failed withdrawal
 * or Aadhaar Pay back to it; "0" and other values go straight to the customer panel.
 */
String isTxn2fa="";
/**
 * Replaced by a new sheet on each start2FA call; the request-code-4 handler dismisses whichever
 * instance the field holds at that moment.
 */
BottomSheetDialog mBottomSheetDialog2FA;
RadioGroup radiogroup;
public static RadioButton withdrawaeps;
RadioButton balancecheck, ministatement, aadharpay;
/**
 * Device spinner over SelectedDeviceData; its positions line up with deviceKeys, devicePackages
 * and deviceNames, with 0 as "Select Device".
 */
Spinner selecteddevice;
ArrayAdapter selecteddeviceadapter;
LinearLayout qrscan;
ImageView qrscanimg;
TextView txt1, txt2, txt3, txt4, txt5, txt6, setdevicepreference, amounttextinput;
/**
 * Result of the last connectivity check made in readyToCapture.
 */
boolean checkConnection = false;
/**
 * Device keys by spinner position (1 to 13), their RD service packages and display names.
 */
String[] deviceKeys = {"", "mantra", "mantra l1", "morpho", "morpho l1", "bluprints", "startek", "startek l1", "aratek", "evolute", "precision", "precision l1", "secugen", "mantramis100"};
/**
 * RD service package for each device key at the same index; launchCapture aims the capture intent
 * at it and offers a store download when getLaunchIntentForPackage finds nothing for it.
 */
String[] devicePackages = {"", "com.mantra.rdservice", "com.mantra.mfs110.rdservice", "com.scl.rdservice", "com.idemia.l1rdservice", "com.nextbiometrics.onetouchrdservice", "com.acpl.registersdk", "com.acpl.registersdk_l1", "co.aratek.asix_gms.rdservice", "com.evolute.rdservice", "com.precision.pb510.rdservice", "in.co.precisionit.innaitaadhaar", "com.secugen.rdservice", "com.mantra.mis100v2.rdservice"};
/**
 * Names stored into devicename by launchCapture for the chosen index.
 */
String[] deviceNames = {"", "Mantra", "Mantra L1", "Morpho", "Morpho L1", "Next Biometric", "StarTek", "StarTek L1", "AraTek", "Evolute", "Precision", "Precision L1", "SecuGen", "mantramis100"};

/**
 * Builds the screen in a set order: progress dialog and permission request, view lookups and
 * listeners, preselection from the intent extras, the device spinner from the saved preference,
 * then the bank lists' placeholder rows before getBankListAPI starts. The bank spinner gets no
 * adapter here; setdata attaches one once the server reply has filled the lists.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aepsdashboardlib);
        getSupportActionBar().setTitle("DashBoard");

        // fa is the static handle the request threads use to finish the screen; assigning it here
        // makes it point at the instance most recently created.
        fa = DashBoard_AePSLibrary.this;

        // Non-cancelable progress dialog shown around each network call and dismissed in each
        // handled outcome of the request threads.
        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);

        // Gives the 2FA sheet field a non-null value before start2FA first replaces it, so the
        // request-code-4 handler always has an instance to dismiss.
        mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);

        // Granting does nothing further; a denial is handled below.
        PermissionListener permissionlistener = new PermissionListener() {
@Override
public void onPermissionGranted() {

        }

@Override
public void onPermissionDenied(List<String> deniedPermissions) {
        // Lists the denied permission names, then closes the screen without setting a result.
        Toast.makeText(DashBoard_AePSLibrary.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        finish();
        }
        };

        // Android 13 and later ask for camera, media images and video, location, and Bluetooth
        // scan and connect; older versions ask for legacy external storage and location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        new TedPermission(this).setPermissionListener(permissionlistener).
        setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
        .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT).check();
        } else {
        new TedPermission(this).setPermissionListener(permissionlistener).
        setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).check();
        }

        // The same preferences file that openDevicePrefence and submitLangPreference write; it
        // must be loaded before the device spinner preselection below and before any voice prompt
        // reads the language code.
        settings = getSharedPreferences("ekycLoginDevice", 0);

        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        selecteddevice = (Spinner) findViewById(R.id.selecteddevice);
        proceed = (Button) findViewById(R.id.proceed);
        withdrawaeps = (RadioButton) findViewById(R.id.withdrawaeps);
        balancecheck = (RadioButton) findViewById(R.id.balancecheck);
        ministatement = (RadioButton) findViewById(R.id.ministatement);
        aadharpay = (RadioButton) findViewById(R.id.aadharpay);
        aadhanrnew = (MaskedEditText) findViewById(R.id.extaadharno);
        bankspinner = (Spinner) findViewById(R.id.bankspinner);
        name = (EditText) findViewById(R.id.name);
        mobile = (EditText) findViewById(R.id.mobile);
        amount = (EditText) findViewById(R.id.amount);
        terms = (CheckBox) findViewById(R.id.terms);
        amounttextinput = (TextView) findViewById(R.id.amounttextinput);
        termsandconditions = (TextView) findViewById(R.id.termsandconditions);
        qrscan = (LinearLayout) findViewById(R.id.qrscan);
        qrscanimg = (ImageView) findViewById(R.id.qrscanimg);
        setdevicepreference = (TextView) findViewById(R.id.setdevicepreference);
        merchantauth = (LinearLayout) findViewById(R.id.merchantauth);
        remaintimelinear = (LinearLayout) findViewById(R.id.remaintimelinear);
        timercount = (TextView) findViewById(R.id.timercount);
        customerauth = (LinearLayout) findViewById(R.id.customerauth);
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt5 = (TextView) findViewById(R.id.txt5);
        txt6 = (TextView) findViewById(R.id.txt6);

        setdevicepreference.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        openDevicePrefence();
        }
        });

        // A missing or null extra counts as MT "0" / ministateSelect "false".
        MT = getIntent().getStringExtra("MT") == null ? "0" : getIntent().getStringExtra("MT");
        ministateSelect = getIntent().getStringExtra("ministateSelect") == null ? "false" : getIntent().getStringExtra("ministateSelect");

        // The font asset must exist; createFromAsset fails otherwise and onCreate does not catch
        // it.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/sourcesanspro_semibold.ttf");
        for (TextView view : new TextView[]{proceed, withdrawaeps, balancecheck, ministatement, aadharpay, aadhanrnew, name, mobile, amount, txt1, txt2, txt3, amounttextinput, txt4, txt5, txt6, termsandconditions}) {
        view.setTypeface(myCustomFont);
        }

        // Runs on each change, including the radiogroup.check calls further down, so a preselected
        // service also sets selectedchoice here and can open the 2FA sheet.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
@Override
public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Withdrawal and Aadhaar Pay take an amount; balance enquiry and mini statement send "0".
        boolean withAmount = checkedId == R.id.withdrawaeps || checkedId == R.id.aadharpay;
        // Any id other than the three named ones falls through to "withdraw"; e.g. checking
        // balance enquiry gives "balancecheck" and, on the next line, code "aeps".
        selectedchoice = checkedId == R.id.aadharpay ? "aadharpay" : checkedId == R.id.balancecheck ? "balancecheck" : checkedId == R.id.ministatement ? "ministatement" : "withdraw";
        selectedchoiceCode = checkedId == R.id.aadharpay ? "ap" : "aeps";
        // Both views are shown for every service; balance enquiry and mini statement get a
        // disabled "0".
        amounttextinput.setVisibility(View.VISIBLE);
        amount.setVisibility(View.VISIBLE);
        amount.setText(withAmount ? "" : "0");
        amount.setClickable(withAmount);
        amount.setEnabled(withAmount);
        // Example: with ap_2fa "0" and aeps_2fa "", checking Aadhaar Pay opens the 2FA sheet while
        // checking balance enquiry does not. Both flags are empty until the bank list reply, so
        // checks made during onCreate open nothing and setdata repeats the check later.
        if (("ap".equals(selectedchoiceCode) ? ap_2fa : aeps_2fa).compareToIgnoreCase("0") == 0) {
        start2FA();
        }
        }
        });

        // MT "2" shows only Aadhaar Pay and checks it; with ministateSelect "aadharpay" the
        // proceed button gives way to the customer capture panel. MT "5" shows only withdrawal and
        // goes straight to the customer panel.
        if (MT.compareToIgnoreCase("2") == 0) {
        withdrawaeps.setVisibility(View.GONE);
        balancecheck.setVisibility(View.GONE);
        ministatement.setVisibility(View.INVISIBLE);
        radiogroup.check(R.id.aadharpay);
        // setdata looks at this same "aadharpay" value again to choose between the merchant and
        // customer panels.
        if (ministateSelect.compareToIgnoreCase("aadharpay") == 0) {
        proceed.setVisibility(View.GONE);
        customerauth.setVisibility(View.VISIBLE);
        }
        } else if (MT.compareToIgnoreCase("5") == 0) {
        aadharpay.setVisibility(View.INVISIBLE);
        balancecheck.setVisibility(View.GONE);
        ministatement.setVisibility(View.GONE);
        radiogroup.check(R.id.withdrawaeps);
        proceed.setVisibility(View.GONE);
        customerauth.setVisibility(View.VISIBLE);
        } else {
        // Any other MT hides withdrawal and Aadhaar Pay. ministateSelect "true" or "balanceenq"
        // checks a radio; with neither, nothing is checked and selectedchoice stays empty.
        aadharpay.setVisibility(View.GONE);
        withdrawaeps.setVisibility(View.GONE);
        // Compared ignoring case, so "TRUE" also preselects the mini statement.
        if (ministateSelect.compareToIgnoreCase("true") == 0) {
        radiogroup.check(R.id.ministatement);
        }
        if (ministateSelect.compareToIgnoreCase("balanceenq") == 0) {
        radiogroup.check(R.id.balancecheck);
        }
        }

        // Order matters: position i must match deviceKeys[i], and the 2FA sheet's spinner and its
        // switch reuse this list. The preference sheet saves these exact labels, which the next
        // line looks up by text.
        for (String label : new String[]{"Select Device", "Mantra Device", "Mantra MFS110 L1 Device", "Morpho Device", "Morpho L1 Device", "Next Device", "StarTek Device", "StarTek L1 Device", "AraTek Device", "Evolute Device", "Precision PB510 Device", "Precision PB1000 L1 Device", "SecuGen Device", "Mantra MIS100 IRIS Device"}) {
        SelectedDeviceData.add(label);
        }
        selecteddeviceadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData);
        selecteddevice.setAdapter(selecteddeviceadapter);
        // indexOf gives -1 for an empty or unknown saved label, and Math.max turns that into the
        // placeholder position 0.
        selecteddevice.setSelection(Math.max(0, SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", ""))));

        serializer = new Persister();

        // One placeholder per list keeps all three lists the same length as the spinner's entries.
        BankName.add("Select Bank Name");
        BankIIN.add("0");
        FTypeArray.add("0");

        // The request runs on its own thread; until setdata attaches an adapter the bank spinner
        // is empty and readyToCapture sees no valid position.
        getBankListAPI();

        bankspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
@Override
public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the placeholder and is skipped, so bankname, bankiin and ftypeString keep
        // the last real pick.
        if (i != 0) {
        bankname = bankspinner.getSelectedItem().toString();
        bankiin = BankIIN.get(i);
        ftypeString = FTypeArray.get(i);
        }
        }

@Override
public void onNothingSelected(AdapterView<?> adapterView) {

        }
        });

        aadhanrnew.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

@Override
public void afterTextChanged(Editable s) {
        // Removing the mask dashes lets the length and checksum tests see just the 12 digits.
        aadharNo = aadhanrnew.getText().toString().replaceAll("-", "").trim();
        // The name is looked up only while the field is empty, so a scanned name stays.
        if (name.getText().toString().compareToIgnoreCase("") == 0) {
        filter(aadharNo);
        }
        }
        });

        // One listener serves both the scan image and its row; the scanner's uid and name come
        // back under request code 1.
        View.OnClickListener scan = new View.OnClickListener() {
@Override
public void onClick(View view) {
        startActivityForResult(new Intent(DashBoard_AePSLibrary.this, AadharScanner_AePSLibrary.class), 1);
        }
        };
        qrscanimg.setOnClickListener(scan);
        qrscan.setOnClickListener(scan);

        // Stores the device key for position i; the placeholder leaves choosendevicebottom as it
        // was, and the 2FA sheet's spinner writes the same field.
        selecteddevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
@Override
public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i != 0) {
        choosendevicebottom = deviceKeys[i];
        // Morpho and Morpho L1 report their serial number (request code 3) as soon as they are picked.
        if (i == 3 || i == 4) {
        try {
        // If that package is not installed the intent cannot be resolved; the exception is only
        // logged and morphoserial keeps its previous value.
        startActivityForResult(new Intent("in.gov.uidai.rdservice.fp.INFO").setPackage(devicePackages[i]), 3);
        } catch (Exception e) {
        Log.e("Error", e.toString());
        }
        }
        }
        }

@Override
public void onNothingSelected(AdapterView<?> adapterView) {

        }
        });

        // Only withdrawal and Aadhaar Pay use the merchant step. Once the form passes, the
        // retailer voice prompt starts and the capture returns under request code 8, which leads
        // to submitAgentAuth.
        merchantauth.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        // The service test comes first and && short-circuits, so for balance enquiry or mini
        // statement a tap does nothing, with no validation message.
        if ((withdrawaeps.isChecked() || aadharpay.isChecked()) && readyToCapture()) {
        startRetailerSound();
        launchCapture(8);
        }
        }
        });

        // Customer capture with the customer voice prompt; the result returns under request code 2
        // and is routed by selectedchoice.
        customerauth.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        if (readyToCapture()) {
        startCustomerSound();
        launchCapture(2);
        }
        }
        });

        // Same capture path as the customer panel, without a voice prompt.
        proceed.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        if (readyToCapture()) {
        launchCapture(2);
        }
        }
        });
        }

/**
 * Checks the network and the form; opens the 2FA sheet instead when the day's 2FA is still due.
 * True when a capture may start.
 */
private boolean readyToCapture() {
        // Refreshes aadharNo here as well, so the value checked is the one the request will send.
        checkConnection = new ApplicationUtilityLibrary().checkConnection(DashBoard_AePSLibrary.this);
        aadharNo = aadhanrnew.getText().toString().replaceAll("-", "").trim();
        // The checks run in order and only the first failure sets the message shown.
        String message = null;
        // A failed connection check shows the network dialog and returns at once, with no toast.
        if (checkConnection == false) {
        new InternetDialog(DashBoard_AePSLibrary.this).getInternetStatus();
        return false;
        } else if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
        message = "Please Enter Aadhaar No.";
        } else if (aadharNo.length() != 12 || Verhoeff.validateVerhoeff(aadharNo) == false) {
        // Needs exactly 12 digits that pass the Verhoeff checksum; an 11-digit entry fails on
        // length before the checksum runs.
        message = "Please Enter Valid Aadhaar No.";
        } else if (bankspinner.getSelectedItemPosition() <= 0) {
        // Position 0 is the placeholder and -1 means no adapter or no selection yet, so both are
        // rejected.
        message = "Please Select Bank";
        } else if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
        message = "Please Enter Mobile No.";
        } else if (mobile.getText().toString().length() < 10) {
        // Only a lower bound is checked; any entry of 10 or more characters passes.
        message = "Please Enter Valid Mobile No.";
        } else if (amount.getText().toString().compareToIgnoreCase("") == 0) {
        // Only emptiness is checked, so the "0" placed for balance enquiry and mini statement
        // passes.
        message = "Please Enter Amount";
        } else if (selecteddevice.getSelectedItemPosition() == 0) {
        message = "Please Select Device";
        } else if (terms.isChecked() == false) {
        message = "Please Accept Terms and Conditions";
        }
        // The message goes straight to Toast, not through showToast, so it needs no "Toast"
        // prefix.
        if (message != null) {
        Toast.makeText(DashBoard_AePSLibrary.this, message, Toast.LENGTH_SHORT).show();
        return false;
        }
        // Even a valid form stops here while the service's 2FA flag is "0"; the sheet opens and no
        // capture starts.
        if (("ap".equals(selectedchoiceCode) ? ap_2fa : aeps_2fa).compareToIgnoreCase("0") == 0) {
        start2FA();
        return false;
        }
        return true;
        }

/**
 * Starts the capture of the device picked in selecteddevice; the result comes back under requestCode.
 */
private void launchCapture(int requestCode) {
        // Reads the device key from choosendevicebottom, which either spinner may have set last;
        // e.g. "morpho l1" maps to 4. The empty key at index 0 and an unknown key (-1) both fail
        // the i < 1 test.
        int i = java.util.Arrays.asList(deviceKeys).indexOf(choosendevicebottom);
        if (i < 1) {
        // showToast shows only strings containing "Toast" and drops the text before the first
        // space, so the user sees " Seems Like No Device Selected yet!!".
        showToast("Toast Seems Like No Device Selected yet!!");
        return;
        }
        // Index 13 is the only iris entry; "1" marks iris and "2" fingerprint, and the transaction
        // and agent requests send this value.
        isiris = i == 13 ? "1" : "2";
        devicename = deviceNames[i];
        // No launch intent for the package means its app is not installed or has no launcher
        // entry, so a download prompt replaces the capture.
        if (getPackageManager().getLaunchIntentForPackage(devicePackages[i]) == null) {
        DownloadApplication(devicePackages[i]);
        return;
        }
        // A null from either builder means serialization failed; nothing is launched and no
        // message appears.
        String pidoptions = i == 13 ? getPIDOptionsforIRIS() : getPIDOptions();
        if (pidoptions != null) {
        // Iris and fingerprint captures use different RD service actions; setPackage pins the
        // intent to that device's app.
        Intent intent = new Intent(i == 13 ? "in.gov.uidai.rdservice.iris.CAPTURE" : "in.gov.uidai.rdservice.fp.CAPTURE");
        intent.setPackage(devicePackages[i]);
        // The PID options XML travels as a string extra; the capture app replies with PID_DATA and
        // possibly DNC or DNR extras.
        intent.putExtra("PID_OPTIONS", pidoptions);
        startActivityForResult(intent, requestCode);
        }
        }

/**
 * Lowercasing leaves the digits unchanged. A lookup starts whenever the text is 12 characters long
 * while the name field is empty, so editing back and forth at 12 digits repeats the request.
 */
public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 12) {
        getNameByAdhar();
        }
        }
/**
 * Called from the lookup thread, so the view update is posted to the UI thread; an empty value
 * leaves the name field empty, which lets later edits look the name up again.
 */
private void setNameValue(final String value) {
        DashBoard_AePSLibrary.this.runOnUiThread(new Runnable() {
public void run() {
        name.setText(value);
        }
        });
        }

/**
 * Called from the bank list thread once all three lists are filled. On the UI thread it attaches
 * the bank adapter, re-runs the 2FA check for the current service now that ap_2fa and aeps_2fa are
 * known, and picks the merchant or customer panel.
 */
public void setdata() {
        DashBoard_AePSLibrary.this.runOnUiThread(new Runnable() {
public void run() {
        // Wraps the shared BankName list, so the spinner shows the placeholder followed by every
        // bank the reply contained.
        ArrayAdapter adapter = new ArrayAdapter<>(DashBoard_AePSLibrary.this.ctx, android.R.layout.simple_list_item_1, BankName);
        bankspinner.setAdapter(adapter);
        // With no radio checked selectedchoice is empty, which falls to the "aeps" branch and uses
        // aeps_2fa.
        if(selectedchoice.compareToIgnoreCase("aadharpay")==0)
        {
        selectedchoiceCode="ap";
        if(ap_2fa.compareToIgnoreCase("0")==0)
        {
        start2FA();
        }
        }
        else
        {
        selectedchoiceCode="aeps";
        if(aeps_2fa.compareToIgnoreCase("0")==0)
        {
        start2FA();
        }
        }


        // The isTxn2fa the caller passes wins over the bank list's; the switch below then shows
        // the merchant or the customer panel.
        if(getIntent().hasExtra("isTxn2fa"))
        {
        isTxn2fa=getIntent().getStringExtra("isTxn2fa");
        }
        // Only the Aadhaar Pay layout and MT "5" change panels here; "1" shows the merchant panel
        // alone, while "0" and every other value show the customer panel alone. Other MT values
        // keep the panels as onCreate left them.
        if(ministateSelect.compareToIgnoreCase("aadharpay")==0)
        {
        if(isTxn2fa.compareToIgnoreCase("0")==0)
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.GONE);
        customerauth.setVisibility(View.VISIBLE);
        }
        else if(isTxn2fa.compareToIgnoreCase("1")==0)
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.VISIBLE);
        customerauth.setVisibility(View.GONE);
        }
        else
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.GONE);
        customerauth.setVisibility(View.VISIBLE);
        }
        }
        else if(MT.compareToIgnoreCase("5")==0)
        {
        if(isTxn2fa.compareToIgnoreCase("0")==0)
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.GONE);
        customerauth.setVisibility(View.VISIBLE);
        }
        else if(isTxn2fa.compareToIgnoreCase("1")==0)
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.VISIBLE);
        customerauth.setVisibility(View.GONE);
        }
        else
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.GONE);
        customerauth.setVisibility(View.VISIBLE);
        }
        }
        }
        });
        }
/**
 * Builds PID options for one iris and no fingers; the format, PID version, timeout, posh and env
 * values are fixed strings. Any serialization exception is logged and null returned, which makes
 * callers skip the launch.
 */
private String getPIDOptionsforIRIS() {
        try {
        Opts opts = new Opts();
        opts.fCount = String.valueOf(0);
        opts.fType = "1";
        opts.iCount = "1";
        opts.iType = "0";
        opts.pCount = "0";
        opts.pType = "0";
        opts.format = "0";
        opts.pidVer = "2.0";
        opts.timeout = "10000";
        opts.posh = "UNKNOWN";
        opts.env = "P";

        PidOptions pidOptions = new PidOptions();
        pidOptions.ver = "1.0";
        pidOptions.Opts = opts;

        Serializer serializer = new Persister();
        StringWriter writer = new StringWriter();
        // Writing into a StringWriter gives the options XML as a String for the PID_OPTIONS extra.
        serializer.write(pidOptions, writer);
        String outputPidOptions = writer.toString();

        return outputPidOptions;
        } catch (Exception ex) {
        Log.e("Error", ex.toString());
        return null;
        }
        }
/**
 * Builds PID options for one fingerprint with no iris or face capture; only fType varies, and
 * errors are logged and turned into null like the iris builder.
 */
private String getPIDOptions() {
        try {
        Opts opts = new Opts();
        opts.fCount = String.valueOf(1);

        // The bank's ftype comes from optString, so a missing value arrives as "" and falls back
        // to "2"; a bank with ftype "0" produces fType "0".
        if(ftypeString.compareToIgnoreCase("")==0)
        {
        opts.fType = "2";
        }
        else
        {
        opts.fType = ftypeString;
        }

        opts.iCount = String.valueOf(0);
        opts.iType = "0";
        opts.pCount = String.valueOf(0);
        opts.pType = "0";
        opts.format = "0";
        opts.pidVer = "2.0";
        opts.timeout = "10000";
        opts.posh = "UNKNOWN";
        opts.env = "P";

        PidOptions pidOptions = new PidOptions();
        pidOptions.ver = "1.0";
        pidOptions.Opts = opts;

        Serializer serializer = new Persister();
        StringWriter writer = new StringWriter();
        serializer.write(pidOptions, writer);
        String outputPidOptions = writer.toString();

        return outputPidOptions;
        } catch (Exception ex) {
        Log.e("Error", ex.toString());
        return null;
        }
        }

/**
 * Routes each returning capture by request code. Codes 1 and 3 read the data without checking
 * resultCode; codes 2, 8 and 4 need RESULT_OK and a non-null intent.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
        if (data != null) {
        try {
        String uid = data.getStringExtra("uid");
        String nameS = data.getStringExtra("name");
        // The name is set before the uid so the text watcher sees a non-empty name and skips the
        // lookup; a null name leaves the field empty and the lookup runs.
        name.setText(nameS);
        aadhanrnew.setText(uid);
        } catch (Exception e) {
        e.printStackTrace();
        }
        }
        } else if (requestCode == 2) {
        // fingerprint capture for a transaction
        if (resultCode == RESULT_OK && null != data) {
        try {
        // Each branch parses PID_DATA and needs errCode "0"; a "DNC" or "DNR" extra is checked
        // before the XML is sent. The branches differ only in which request method receives it.
        if (selectedchoice == "withdraw") {
        String result = data.getStringExtra("PID_DATA");
        // Parsing happens before the error code check; an exception here goes to the catch at the
        // end of this block.
        this.pidData = this.serializer.read(PidData.class, result);
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (result != null) {
        RequestAepsWithdraw(result);
        } else {
        Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
        }
        } else {
        // A non-zero errCode shows the RD service's errInfo text instead of sending anything.
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } else if (selectedchoice == "aadharpay") {
        String result = data.getStringExtra("PID_DATA");
        this.pidData = this.serializer.read(PidData.class, result);
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (result != null) {
        RequestAepsAadharPay(result);
        } else {
        Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } else if (selectedchoice == "balancecheck") {
        String result = data.getStringExtra("PID_DATA");
        this.pidData = this.serializer.read(PidData.class, result);
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (result != null) {
        RequestBalanceEnq(result);
        } else {
        Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } else if (selectedchoice == "ministatement") {
        String result = data.getStringExtra("PID_DATA");
        this.pidData = this.serializer.read(PidData.class, result);
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (result != null) {
        RequestMinistatement(result);
        } else {
        Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } else {
        // Reached when selectedchoice matches none of the four literals, e.g. still empty because
        // no radio was checked; the capture then goes to the confirmation screen as a "withdraw"
        // with an empty customer name.
        String result = data.getStringExtra("PID_DATA");
        this.pidData = this.serializer.read(PidData.class, result);
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (result != null) {
        Intent intent = new Intent(this, Confirmation_AePSLibrary.class);
        intent.putExtra("aadharno", this.aadharNo);
        intent.putExtra("bankname", this.bankname);
        intent.putExtra("bankiin", this.bankiin);
        intent.putExtra("name", "");
        intent.putExtra("mobile", this.mobile.getText().toString());
        intent.putExtra("type", "withdraw");
        intent.putExtra("devicedata", result);
        // Location and token are passed through unchanged from this screen's launching intent.
        intent.putExtra("lat", getIntent().getStringExtra("lat"));
        intent.putExtra("lon", getIntent().getStringExtra("lon"));
        intent.putExtra("token", getIntent().getStringExtra("token"));
        intent.putExtra("selecteddevicename", this.devicename);
        // morphoserial goes under "devicename" and the display name under "selecteddevicename".
        intent.putExtra("devicename", this.morphoserial);
        intent.putExtra("amount", this.amount.getText().toString());
        // FORWARD_RESULT hands the confirmation screen's result to this screen's caller instead of
        // back here.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        } else {
        Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        }
        } catch (Exception ex) {
        // Any failure in these branches, including XML that cannot be parsed, is reported as a
        // device that is not connected or not available.
        Log.e("Error", "Error while deserialze pid data", ex);
        Toast.makeText(this.ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
        }
        }
        } else if (requestCode == 3) {
        // device info: keep the device serial number
        if (data != null) {
        try {
        // A missing DEVICE_INFO extra leaves morphoserial unchanged.
        String deviceInfoXml = data.getStringExtra("DEVICE_INFO");
        if (deviceInfoXml != null) {
        DeviceInfo deviceInfo = this.serializer.read(DeviceInfo.class, deviceInfoXml);
        // The serial is the value of the first additional-info parameter; a missing add_info or an
        // empty params list throws, and the catch then stores an empty serial.
        if (deviceInfo.add_info.params.get(0).value.toString() != null) {
        this.morphoserial = deviceInfo.add_info.params.get(0).value.toString();
        } else {
        this.morphoserial = "";
        }
        }
        } catch (Exception ex) {
        this.morphoserial = "";
        Log.e("Error", "Error while deserialze device info", ex);
        }
        }
        } else if(requestCode == 8) {
        // agent authentication capture
        if (resultCode == RESULT_OK && null != data) {
        try {
        this.pidData = this.serializer.read(PidData.class, data.getStringExtra("PID_DATA"));
        // Same checks as a transaction capture, but success goes to submitAgentAuth with the
        // current service code.
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("PID_DATA") != null) {
        submitAgentAuth(data.getStringExtra("PID_DATA"), selectedchoiceCode);
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } catch (Exception ex) {
        ex.printStackTrace();
        Log.e("Error", "Error while deserialze pid data", ex);
        Toast.makeText(this.ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
        }
        }
        }
        else if(requestCode == 4) {
        // two-factor authentication capture
        if (resultCode == RESULT_OK && null != data) {
        try {
        this.pidData = this.serializer.read(PidData.class, data.getStringExtra("PID_DATA"));
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("PID_DATA") != null) {
        // The 2FA sheet closes only on a usable capture, so a failed or cancelled capture leaves
        // it open for another try.
        mBottomSheetDialog2FA.dismiss();
        submit2FAData(data.getStringExtra("PID_DATA"), selectedchoiceCode);
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } catch (Exception ex) {
        ex.printStackTrace();
        Log.e("Error", "Error while deserialze pid data", ex);
        Toast.makeText(this.ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
        }
        }
        }
        }

    /**
     * Filled in step with BankName; if the lengths ever differed, the bank spinner's get(i) could
     * go out of range.
     */
    ArrayList<String> BankIIN = new ArrayList<>();
    ArrayList<String> FTypeArray = new ArrayList<>();

    /**
     * Static handle the request threads use to finish this screen; onCreate points it at the
     * newest instance.
     */
    public static Activity fa;
    private Dialog dialog;

    /**
     * ap_2fa and aeps_2fa stay empty, meaning no 2FA, until a bank list reply with ResponseCode
     * "2" fills them; "0" means 2FA is due for that service, and a ResponseCode "1" reply clears
     * both. aadharFetchedfor2FA is the number displayed in the 2FA sheet.
     */
    String ap_2fa="",aeps_2fa ="",aadharFetchedfor2FA="";
        /**
     * Sent as the "isiris" field with every transaction request unless it is changed first.
     * <p>
     * Sent as the "isiris" parameter in both requests.
     * <p>
     * "2" marks a fingerprint capture and "1" an iris capture; every capture branch sets it before
     * launching.
     * <p>
     * Sent as the "isiris" field in both requests.
     */
    String isiris = "2";
    /**
     * Session timer created by showSuccessAuthonUI; it stays null until a merchant authentication
     * succeeds.
     */
    CountDownTimer myCountDownTimer;

    /**
     * Posts the "bank_list_2023" action with token and location, adding keys and values in
     * matching order so each value sits at the index of its name. The request runs on a plain
     * thread, and get() blocks that thread rather than the UI thread until the reply arrives.
     */
    private void getBankListAPI() {


        dialog.show();

        ArrayList key = new ArrayList();
        ArrayList data = new ArrayList();

        // The first pair carries the backend address from a string resource under the "url" key;
        // the remaining pairs are the request fields.
        data.add(getString(R.string.domain_second_library));
        data.add("bank_list_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));

        key.add("url");
        key.add("action");
        key.add("token");
        key.add("lat");
        key.add("lon");


        new Thread() {
            public void run() {


                GetResponce getResponse = new GetResponce(ctx, key, data);
                try {
                    // Unless the reply text happens to contain "Toast", showToast only logs it
                    // under the "result" tag.
                    String s = getResponse.execute().get().toString();

                    showToast(s);

                    if (s != null) {
                        // The bank list reply is a JSON array whose first object carries the
                        // status, the flags and the banks.
                        JSONArray jArray = new JSONArray(s);
                        JSONObject jsonObject = jArray.getJSONObject(0);


                        // "1" loads banks with 2FA off; "2" loads banks plus the 2FA flags and
                        // Aadhaar number; any other code only shows ResponseStatus and leaves the
                        // bank spinner without an adapter.
                        if (jsonObject.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                             aeps_2fa = "";
                             ap_2fa = "";

                            // optString returns "" when the field is absent, which setdata treats
                            // like any value other than "0" or "1".
                            isTxn2fa = jsonObject.optString("txn_2fa_status");

                            dialog.dismiss();

                            JSONArray jsonArray = jsonObject.getJSONArray("ResponseData");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jb = jsonArray.getJSONObject(i);

                               BankName.add(jb.getString("BankName"));
                               BankIIN.add(jb.getString("bank_iin"));
                               // optString keeps the lists aligned when a bank has no ftype,
                               // storing "" in its slot.
                               FTypeArray.add(jb.optString("ftype"));
                            }
                            // Called only after the loop, so the adapter sees every bank.
                            setdata();
                        }

                         else if (jsonObject.getString("ResponseCode").compareToIgnoreCase("2") == 0) {// case for twofa enable of ap and aeps
                            dialog.dismiss();
                             // Values other than "0" leave that service without the 2FA sheet; a
                             // missing field becomes "".
                             aeps_2fa = jsonObject.optString("aeps_2fa");
                             ap_2fa = jsonObject.optString("ap_2fa");
                             aadharFetchedfor2FA=jsonObject.optString("aadhar");

                            isTxn2fa = jsonObject.optString("txn_2fa_status");

                            JSONArray jsonArray = jsonObject.getJSONArray("ResponseData");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jb = jsonArray.getJSONObject(i);

                                BankName.add(jb.getString("BankName"));
                                BankIIN.add(jb.getString("bank_iin"));
                                FTypeArray.add(jb.optString("ftype"));
                            }
                            setdata();
                        }
                        else {

                            dialog.dismiss();

                            // The "Toast " prefix makes showToast display the server's
                            // ResponseStatus text.
                            showToast("Toast " + jsonObject.optString("ResponseStatus"));
                        }
                    } else {
                        // A null reply closes the screen without setting a result.
                        dialog.dismiss();
                        finish();
                    }
                } catch (InterruptedException e) {
                    // Interrupted or failed tasks and malformed JSON leave the screen open with a
                    // toast and no banks.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    showToast("Toast Something Went Wrong!!");
                }


            }
        }.start();

    }

    /**
     * Looks up the cardholder name for aadharNo with the "iname" action. The reply is a JSON
     * object whose "iname" array holds the status in its first element.
     */
    private void getNameByAdhar() {
        dialog.show();

        ArrayList key = new ArrayList();
        ArrayList data = new ArrayList();

        data.add(getString(R.string.domain_second_library));
        data.add("iname");
        data.add(aadharNo);
        data.add(getIntent().getStringExtra("token"));

        key.add("url");
        key.add("action");
        key.add("aadhar");
        key.add("token");

        new Thread() {
            public void run() {
                GetResponce getResponse = new GetResponce(ctx, key, data);
                try {
                    String s = getResponse.execute().get().toString();
                    JSONObject js = new JSONObject(s);
                    JSONArray jsArray = js.getJSONArray("iname");
                    JSONObject jsObject = jsArray.getJSONObject(0);

                    String status = jsObject.getString("ResponseCode");

                    // contains("1") accepts any code with a 1 in it, e.g. "1" or "10"; on a match
                    // "membername" fills the name field, otherwise the field is cleared.
                    if (status.contains("1")) {
                        dialog.dismiss();
                        setNameValue(jsObject.getString("membername").toString());

                    } else {
                        dialog.dismiss();
                        setNameValue("");
                    }

                } catch (InterruptedException e) {
                    showToast("Toast InterruptedException");
                    dialog.dismiss();
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // A JSON failure leaves the name as it was and shows no toast.
                    e.printStackTrace();
                    dialog.dismiss();
                }
                // Runs after the try, so branches that already dismissed the dialog call dismiss a
                // second time.
                dialog.dismiss();
            }
        }.start();
    }
    /**
     * Shows a toast only for strings containing "Toast", using the text from the first space
     * onward, e.g. "Toast Please Select Device" shows " Please Select Device"; other strings, such
     * as raw server replies, go to the debug log. Posting to the UI thread lets worker threads
     * call it. A string containing "Toast" with no space makes substring(-1) throw.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {

                if (toast.contains("Toast")) {
                    String msgtoast = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, msgtoast, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    /**
     * Offers the driver app's store page in a snackbar kept for 8 seconds; its Download action
     * tries the Play Store app link first and opens the web page when no app can handle that link.
     */
    private void DownloadApplication(final String pack) {

        runOnUiThread(new Runnable() {
            public void run() {
                Snackbar
                        .make(findViewById(android.R.id.content), "Download Required Driver App From Play Store to Proceed Further", Snackbar.LENGTH_LONG)
                        .setAction("Download", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setDuration(8 * 1000)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();
            }
        });

    }

    /**
     * Used by the 2FA sheet: shows a toast and opens the store page at once, with the same web
     * fallback, instead of a snackbar.
     */
    private void DownloadApplicationforBottomDialog(final String pack) {

        runOnUiThread(new Runnable() {
            public void run() {

                try {
                    showToast("Toast Download Required Driver App from Play Store");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Checks connectivity each time the screen returns to the front, including after a capture app
     * closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        InternetDialog internetDialog = new InternetDialog(DashBoard_AePSLibrary.this);
        internetDialog.getInternetStatus();
    }
    /**
     * Releases the text-to-speech engine created by the latest voice prompt.
     */
    @Override
    protected void onDestroy() {
        if (mySpeakTextToSpeech != null) {
            mySpeakTextToSpeech.shutdown();
        }
        super.onDestroy();
    }
    /**
     * Asks before leaving; YES returns RESULT_OK with a cancellation message and NO keeps the
     * screen. The two version branches do the same thing.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setTitle("Confirm Exit?")
                .setMessage("Are you sure you want to go back and close the Application ? \n\n Click Yes to Confirm and No to Stay.")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // The result reuses this screen's launching intent, so the caller gets
                            // its own extras back along with "value".
                            Intent data = getIntent();
                            data.putExtra("value", "Process Cancelled by User");
                            // Cancelling still reports RESULT_OK, and the caller tells it apart
                            // by the "value" text.
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            Intent data = getIntent();
                            data.putExtra("value", "Process Cancelled by User");
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }

                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(R.drawable.confirmalert_lib)
                .show();
    }
    /**
     * Cash withdrawal request with service type "CW". It reads aadharNo, the bank pick and the
     * static name, mobile and amount fields when called, so those values as they stand after the
     * capture are what gets sent.
     */
    private void RequestAepsWithdraw(String devicedata) {

        dialog.show();

        ArrayList key = new ArrayList();
        ArrayList data = new ArrayList();

        data.add(getString(R.string.domain_second_library));
        data.add("bank_txn");
        data.add(getIntent().getStringExtra("token"));
        data.add(aadharNo);
        data.add(bankname);
        data.add(bankiin);
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(mobile.getText().toString());
        data.add(name.getText().toString());
        data.add(amount.getText().toString());
        // The service type selects the transaction on the backend; balance enquiry, Aadhaar Pay
        // and mini statement send "BE", "MT" and "MS" in this slot.
        data.add("CW");
        data.add(devicedata);
        // isiris still holds the value set by the capture launch that produced devicedata.
        data.add(isiris);


        key.add("url");
        key.add("action");
        // The transaction requests use "Token" with a capital T, unlike the bank list and name
        // lookups.
        key.add("Token");
        key.add("aadhar");
        key.add("bankname");
        key.add("bankiin");
        key.add("lat");
        key.add("lon");
        key.add("mobile");
        key.add("customername");
        key.add("amount");
        key.add("servicetype");
        key.add("pidData");
        key.add("isiris");


        new Thread() {
            public void run() {
                GetResponce getResponse = new GetResponce(ctx, key, data);
                try {
                    String s = getResponse.execute().get().toString();


                    // Transaction replies are a single JSON object, not the array the bank list
                    // returns.
                    JSONObject jsonObject = new JSONObject(s);

                    showToast(s);

                    // Any ResponseCode containing "1" counts as a processed reply; the Status text
                    // then decides between failure and success.
                    if (jsonObject.getString("ResponseCode").contains("1")) {


                        // optString gives "" for any missing field, so the status screen shows
                        // blanks rather than failing.
                        String wstatus = jsonObject.optString("Status");
                        String wamount = jsonObject.optString("Amount");
                        String waadhar = jsonObject.optString("Aadhar");
                        String wbank = jsonObject.optString("Bank");
                        String waccount_no = jsonObject.optString("account_no");
                        String wtxn_mode = jsonObject.optString("TxType");
                        String wbankrrn = jsonObject.optString("RRN");
                        String wbalance = jsonObject.optString("Balance");
                        String wdatetime = jsonObject.optString("TxnDate");
                        String wstatus1 = jsonObject.optString("ResponseStatus");
                        String wtxnID = jsonObject.optString("TransactionID");

                        // A Status containing "failed" in any case, e.g. "FAILED", shows
                        // ResponseStatus in a message sheet; with isTxn2fa "1" the merchant panel
                        // comes back, so the agent has to authenticate again.
                        if (wstatus.toLowerCase().contains("failed")) {
                            finalsuccessresponse(wstatus1,"AePS Withdrawal Status");

                            if(isTxn2fa.compareToIgnoreCase("0")== 0){

                            }
                            else if(isTxn2fa.compareToIgnoreCase("1") == 0){
                                showFailedMerchantAuth();
                            }

                        } else {
                            //success resposnce

                            if(isTxn2fa.compareToIgnoreCase("0")== 0){

                            }
                            else if(isTxn2fa.compareToIgnoreCase("1") == 0){
                                // myCountDownTimer is only assigned by showSuccessAuthonUI, so it
                                // may still be null here.
                                if (myCountDownTimer != null) {
                                    myCountDownTimer.cancel();
                                }
                            }

                            // The status screen's result goes straight to this screen's caller;
                            // this screen stays open underneath it.
                            Intent data = new Intent(DashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            data.putExtra("status",wstatus);
                            data.putExtra("amounttxn",wamount);
                            data.putExtra("aadhar",waadhar);
                            data.putExtra("bankname",wbank);
                            data.putExtra("account_no",waccount_no);
                            data.putExtra("txn_mode",wtxn_mode);
                            data.putExtra("bankrrn",wbankrrn);
                            data.putExtra("balance",wbalance);
                            data.putExtra("status1",wstatus1);
                            data.putExtra("datetime",wdatetime);
                            data.putExtra("ClientTxnId",wtxnID);
                            // "type" tells the status screen which service produced the reply.
                            data.putExtra("type","withdraw");
                            data.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(data);

                        }


                        dialog.dismiss();


                    } else {

                        // Any other ResponseCode ends the flow and returns ResponseStatus to the
                        // caller. getString throws here if ResponseStatus is missing, which leads
                        // to the JSON catch instead.
                        dialog.dismiss();
                        Intent data = getIntent();
                        data.putExtra("value", jsonObject.getString("ResponseStatus"));
                        setResult(RESULT_OK, data);
                        fa.finish();
                        finish();
                    }

                } catch (InterruptedException e) {
                    // Interrupted or failed tasks keep the screen open so the user can try again.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unreadable or incomplete JSON ends the flow with a fixed message, after the
                    // progress dialog is dismissed.
                    dialog.dismiss();
                    Intent data = getIntent();
                    data.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, data);
                    fa.finish();
                    finish();
                }
            }
        }.start();
    }

    /**
     * Balance enquiry with service type "BE" and a fixed amount of "0", whatever the amount field
     * holds. Unlike withdrawal it does not log the reply and does not touch the merchant panel on
     * failure.
     */
    private void RequestBalanceEnq(String devicedata) {

        dialog.show();

        ArrayList key = new ArrayList();
        ArrayList data = new ArrayList();

        data.add(getString(R.string.domain_second_library));
        data.add("bank_txn");
        data.add(getIntent().getStringExtra("token"));
        data.add(aadharNo);
        data.add(bankname);
        data.add(bankiin);
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(mobile.getText().toString());
        data.add(name.getText().toString());
        data.add("0");
        data.add("BE");
        data.add(devicedata);
        data.add(isiris);

        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("aadhar");
        key.add("bankname");
        key.add("bankiin");
        key.add("lat");
        key.add("lon");
        key.add("mobile");
        key.add("customername");
        key.add("amount");
        key.add("servicetype");
        key.add("pidData");
        key.add("isiris");

        new Thread() {
            public void run() {
                GetResponce getResponse = new GetResponce(ctx, key, data);
                try {
                    String s = getResponse.execute().get().toString();


                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.getString("ResponseCode").contains("1")) {


                        String wstatus = jsonObject.optString("Status");
                        String wamount = jsonObject.optString("Amount");
                        String waadhar = jsonObject.optString("Aadhar");
                        String wbank = jsonObject.optString("Bank");
                        String waccount_no = jsonObject.optString("account_no");
                        String wtxn_mode = jsonObject.optString("TxType");
                        String wbankrrn = jsonObject.optString("RRN");
                        String wbalance = jsonObject.optString("Balance");
                        String wdatetime = jsonObject.optString("TxnDate");
                        String wstatus1 = jsonObject.optString("ResponseStatus");
                        String wtxnID = jsonObject.optString("TransactionID");

                        // A failed enquiry only shows the sheet; the panels stay as they are.
                        if (wstatus.toLowerCase().contains("failed")) {
                            finalsuccessresponse(wstatus1,"Balance Enquiry Status");

                        } else {

                            // success response

                            Intent data = new Intent(DashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            data.putExtra("status",wstatus);
                            data.putExtra("amounttxn",wamount);
                            data.putExtra("aadhar",waadhar);
                            data.putExtra("bankname",wbank);
                            data.putExtra("account_no",waccount_no);
                            data.putExtra("txn_mode",wtxn_mode);
                            data.putExtra("bankrrn",wbankrrn);
                            data.putExtra("balance",wbalance);
                            data.putExtra("status1",wstatus1);
                            // The status screen receives "balancecheck" as its type.
                            data.putExtra("type","balancecheck");
                            data.putExtra("datetime",wdatetime);
                            data.putExtra("ClientTxnId",wtxnID);
                            data.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(data);

                        }


                        dialog.dismiss();


                    } else {


                        dialog.dismiss();
                        Intent data = getIntent();
                        // optString returns "" when ResponseStatus is missing, so the caller then
                        // gets an empty message rather than the JSON error path.
                        data.putExtra("value", jsonObject.optString("ResponseStatus"));
                        setResult(RESULT_OK, data);
                        fa.finish();
                        finish();
                    }

                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Intent data = getIntent();
                    data.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, data);
                    fa.finish();
                    finish();
                }
            }
        }.start();
    }

    //region Initialization of Controls

    //endregion

    //region Global Auto Declaration


    SharedPreferences settings;
    //endregion


    //Region Global Public Initialisation

    //endregion

    String selectedPreDevice = "";

    /**
     * Aadhaar Pay request. The service type is the literal "MT", unrelated to the MT field; on
     * failure with isTxn2fa "1" it returns to merchant authentication as withdrawal does.
     */
    private void RequestAepsAadharPay(String devicedata) {

        dialog.show();
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        data.add(getString(R.string.domain_second_library));
        data.add("bank_txn");
        data.add(getIntent().getStringExtra("token"));
        data.add(aadharNo);
        data.add(bankname);
        data.add(bankiin);
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(mobile.getText().toString());
        data.add(name.getText().toString());
        data.add(amount.getText().toString());
        data.add("MT");
        data.add(devicedata);
        data.add(isiris);

        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("aadhar");
        key.add("bankname");
        key.add("bankiin");
        key.add("lat");
        key.add("lon");
        key.add("mobile");
        key.add("customername");
        key.add("amount");
        key.add("servicetype");
        key.add("pidData");
        key.add("isiris");


        Thread thread = new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String response = getResponce.execute().get().toString();
                    JSONObject jsonObject = new JSONObject(response);
                    // The raw reply is logged through showToast after it has been parsed.
                    showToast(response);

                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        String status = jsonObject.optString("Status");
                        String amount_txn = jsonObject.optString("Amount");
                        String aadhar = jsonObject.optString("Aadhar");
                        String bank = jsonObject.optString("Bank");
                        String account_no = jsonObject.optString("account_no");
                        String txn_mode = jsonObject.optString("TxType");
                        String bankrrn = jsonObject.optString("RRN");
                        String balance = jsonObject.optString("Balance");
                        String datetime = jsonObject.optString("TxnDate");
                        String status1 = jsonObject.optString("ResponseStatus");
                        String ClientTxnId = jsonObject.optString("TransactionID");

                        if (status.toLowerCase().contains("failed")) {
                            finalsuccessresponse(status1, "Aadhaar Pay Status");
                            if(isTxn2fa.compareToIgnoreCase("0")==0)
                            {}
                            else if(isTxn2fa.compareToIgnoreCase("1")==0)
                            {
                                showFailedMerchantAuth();
                            }

                        } else {
                            Intent intent = new Intent(DashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            intent.putExtra("status", status);
                            intent.putExtra("amounttxn", amount_txn);
                            intent.putExtra("aadhar", aadhar);
                            intent.putExtra("bankname", bank);
                            intent.putExtra("account_no", account_no);
                            intent.putExtra("txn_mode", txn_mode);
                            intent.putExtra("bankrrn", bankrrn);
                            intent.putExtra("balance", balance);
                            intent.putExtra("status1", status1);
                            intent.putExtra("datetime", datetime);
                            // The status screen receives "aadharpay" as its type.
                            intent.putExtra("type", "aadharpay");
                            intent.putExtra("ClientTxnId", ClientTxnId);
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                            startActivity(intent);
                        }

                        dialog.dismiss();
                    } else {
                        DashBoard_AePSLibrary.this.dialog.dismiss();
                        Intent intent = DashBoard_AePSLibrary.this.getIntent();
                        intent.putExtra("value", jsonObject.getString("ResponseStatus"));
                        DashBoard_AePSLibrary.this.setResult(RESULT_OK, intent);
                        fa.finish();
                        DashBoard_AePSLibrary.this.finish();
                    }
                } catch (InterruptedException e) {
                    DashBoard_AePSLibrary.this.dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    DashBoard_AePSLibrary.this.dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Intent intent = DashBoard_AePSLibrary.this.getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    DashBoard_AePSLibrary.this.setResult(RESULT_OK, intent);
                    fa.finish();
                    DashBoard_AePSLibrary.this.finish();
                }
            }
        };
        thread.start();
    }

    /**
     * Mini statement with service type "MS" and a fixed amount of "0". Status, Aadhar and Balance
     * are read with getString, so a processed reply missing any of them ends the screen through
     * the JSON catch.
     */
    private void RequestMinistatement(String devicedata) {

        dialog.show();
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        data.add(getString(R.string.domain_second_library));
        data.add("bank_txn");
        data.add(getIntent().getStringExtra("token"));
        data.add(aadharNo);
        data.add(bankname);
        data.add(bankiin);
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(mobile.getText().toString());
        data.add(name.getText().toString());
        data.add("0");
        data.add("MS");
        data.add(devicedata);
        data.add(isiris);

        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("aadhar");
        key.add("bankname");
        key.add("bankiin");
        key.add("lat");
        key.add("lon");
        key.add("mobile");
        key.add("customername");
        key.add("amount");
        key.add("servicetype");
        key.add("pidData");
        key.add("isiris");

        Thread thread = new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String response = getResponce.execute().get().toString();
                    // Logged before parsing, so an unreadable reply still reaches the log.
                    showToast(response);
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        String status = jsonObject.getString("Status");
                        String aadhar = jsonObject.getString("Aadhar");
                        String balance = jsonObject.getString("Balance");
                        // The date uses optString and may be empty on the list screen.
                        String printdate = jsonObject.optString("TxnDate");
                        // On failure ResponseStatus is a message string; on success the same key
                        // holds the statement array, and getJSONArray throws into the JSON catch
                        // if it is not an array.
                        if (status.toLowerCase().contains("failed")) {
                            String status1 = jsonObject.optString("ResponseStatus");
                            finalsuccessresponse(status1, "Mini Statement Status");
                        } else {
                            JSONArray jsonArrayministatement = jsonObject.getJSONArray("ResponseStatus");
                            if (jsonArrayministatement != null) {
                                // The list screen gets the array as JSON text plus the balance,
                                // Aadhaar number, date and RRN, and forwards its result to this
                                // screen's caller.
                                startActivity(new Intent(ctx, MiniStatementList_AePSLibrary.class)
                                        .putExtra("availbal", balance)
                                        .putExtra("aadharno", aadhar)
                                        .putExtra("printdate", printdate)
                                        .putExtra("UTRNO", jsonObject.optString("RRN"))
                                        .putExtra("type", "MiniStatement")
                                        .putExtra("ministatelist", jsonArrayministatement.toString())
                                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                                );
                            } else {
                                finalsuccessresponse(status, "Mini Statement Status");
                            }
                        }

                        dialog.dismiss();
                    } else {
                        DashBoard_AePSLibrary.this.dialog.dismiss();
                        Intent intent = DashBoard_AePSLibrary.this.getIntent();
                        intent.putExtra("value", jsonObject.optString("ResponseStatus"));
                        DashBoard_AePSLibrary.this.setResult(RESULT_OK, intent);
                        fa.finish();
                        DashBoard_AePSLibrary.this.finish();
                    }

                } catch (InterruptedException e) {
                    DashBoard_AePSLibrary.this.dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    DashBoard_AePSLibrary.this.dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Intent intent = DashBoard_AePSLibrary.this.getIntent();
                    intent.putExtra("value", "Something Went Wrong!!!");
                    DashBoard_AePSLibrary.this.setResult(RESULT_OK, intent);
                    fa.finish();
                    DashBoard_AePSLibrary.this.finish();
                }
            }
        };
        thread.start();
    }

    /**
     * Shows a message sheet on the UI thread so the request threads can call it; OK only dismisses
     * it, leaving this screen open for another attempt.
     */
    private void finalsuccessresponse(final String s, final String titleString) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_bottomdesignlibrary, null));

                TextView title = mBottomSheetDialog.findViewById(R.id.title);
                TextView msg = mBottomSheetDialog.findViewById(R.id.msg);
                TextView header = mBottomSheetDialog.findViewById(R.id.header);
                msg.setText(s);
                header.setText(titleString);

                Button buttonOk = mBottomSheetDialog.findViewById(R.id.buttonOk);
                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });
                // Back and outside taps do not close the sheet; only OK does.
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.show();
            }
        });

    }

     /**
      * Lets the user save a preferred device label; the radio matching the stored label starts
      * checked and OK saves selectedPreDevice. start2FA reads the saved label each time it builds
      * its sheet, while the main device spinner reads it only in onCreate.
      */
     public void openDevicePrefence() {
         this.runOnUiThread(new Runnable() {
             public void run() {
                 // Any exception while building the sheet, such as a missing view in its layout,
                 // is printed and the sheet is not shown.
                 try {
                     final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                     mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_bottomsetdevicepreference, null));

                     Button buttonOk = mBottomSheetDialog.findViewById(R.id.buttonOk);
                     RadioGroup rgroupdevice = mBottomSheetDialog.findViewById(R.id.rgroupdevice);

                     RadioButton mantrabottom=mBottomSheetDialog.findViewById(R.id.mantrabottom);
                     RadioButton mantralonebottom=mBottomSheetDialog.findViewById(R.id.mantralonebottom);
                     RadioButton morphobottom=mBottomSheetDialog.findViewById(R.id.morphobottom);
                     RadioButton morphol1bottom=mBottomSheetDialog.findViewById(R.id.morphol1bottom);
                     RadioButton nextbottom=mBottomSheetDialog.findViewById(R.id.nextbottom);
                     RadioButton startekbottom=mBottomSheetDialog.findViewById(R.id.startekbottom);
                     RadioButton starteklonebottom=mBottomSheetDialog.findViewById(R.id.starteklonebottom);
                     RadioButton aratekbottom=mBottomSheetDialog.findViewById(R.id.aratekbottom);
                     RadioButton evolutebottom=mBottomSheetDialog.findViewById(R.id.evolutebottom);
                     RadioButton precisionbottom=mBottomSheetDialog.findViewById(R.id.precisionbottom);
                     RadioButton precisionlonebottom=mBottomSheetDialog.findViewById(R.id.precisionlonebottom);
                     RadioButton secugenbottom=mBottomSheetDialog.findViewById(R.id.secugenbottom);
                     RadioButton mantramis=mBottomSheetDialog.findViewById(R.id.mantramis);

                     // Only the exact saved labels match, ignoring case; an empty or unknown label
                     // leaves every radio unchecked.
                     if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Mantra Device")==0)
                     {
                         mantrabottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Mantra MFS110 L1 Device")==0)
                     {
                         mantralonebottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Morpho Device")==0)
                     {
                         morphobottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Morpho L1 Device")==0)
                     {
                         morphol1bottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Next Device")==0)
                     {
                         nextbottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("StarTek Device")==0)
                     {
                         startekbottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("StarTek L1 Device")==0)
                     {
                         starteklonebottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("AraTek Device")==0)
                     {
                         aratekbottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Evolute Device")==0)
                     {
                         evolutebottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Precision PB510 Device")==0)
                     {
                         precisionbottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Precision PB1000 L1 Device")==0)
                     {
                         precisionlonebottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("SecuGen Device")==0)
                     {
                         secugenbottom.setChecked(true);
                     }
                     else if(settings.getString("selectedPreDevice","").toString().compareToIgnoreCase("Mantra MIS100 IRIS Device")==0)
                     {
                         mantramis.setChecked(true);
                     }


                     // Registered after the preselection above, so that setChecked call doesn't
                     // fire this listener. Pressing OK without changing the selection keeps the
                     // saved device.
                     selectedPreDevice = settings.getString("selectedPreDevice", "");
                     rgroupdevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                         @Override
                         public void onCheckedChanged(RadioGroup radioGroup, int i) {
                             if(i==R.id.mantrabottom)
                             {
                                 selectedPreDevice="Mantra Device";
                             }
                             else if(i==R.id.mantralonebottom)
                             {
                                 selectedPreDevice="Mantra MFS110 L1 Device";
                             }
                             else if(i==R.id.morphobottom)
                             {
                                 selectedPreDevice="Morpho Device";
                             }
                             else if(i==R.id.morphol1bottom)
                             {
                                 selectedPreDevice="Morpho L1 Device";
                             }
                             else if(i==R.id.nextbottom)
                             {
                                 selectedPreDevice="Next Device";
                             }
                             else if(i==R.id.startekbottom)
                             {
                                 selectedPreDevice="StarTek Device";
                             }
                             else if(i==R.id.starteklonebottom)
                             {
                                 selectedPreDevice="StarTek L1 Device";
                             }
                             else if(i==R.id.aratekbottom)
                             {
                                 selectedPreDevice="AraTek Device";
                             }
                             else if(i==R.id.evolutebottom)
                             {
                                 selectedPreDevice="Evolute Device";
                             }
                             else if(i==R.id.precisionbottom)
                             {
                                 selectedPreDevice="Precision PB510 Device";
                             }
                             else if(i==R.id.precisionlonebottom)
                             {
                                 selectedPreDevice="Precision PB1000 L1 Device";
                             }
                             else if(i==R.id.secugenbottom)
                             {
                                 selectedPreDevice="SecuGen Device";
                             }
                             else if(i==R.id.mantramis)
                             {
                                 selectedPreDevice="Mantra MIS100 IRIS Device";
                             }
                             else
                             {
                                 // Any other id, such as -1 when the check is cleared, stores an
                                 // empty label, which later preselection treats as no preference.
                                 selectedPreDevice="";
                             }
                         }
                     });

                     // OK saves selectedPreDevice even when nothing changed, which rewrites the
                     // label loaded before the listener was attached.
                     buttonOk.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {


                             Toast.makeText(DashBoard_AePSLibrary.this, "Device Preference Updated "+"Successfully.", Toast.LENGTH_SHORT).show();
                             // The same file as settings, so later reads through settings see the
                             // new value; commit writes it synchronously.
                             SharedPreferences.Editor editor = ctx.getSharedPreferences("ekycLoginDevice", MODE_PRIVATE).edit();
                             editor.putString("selectedPreDevice", selectedPreDevice);
                             editor.commit();

                             mBottomSheetDialog.dismiss();
                         }
                     });

                     // Dismissing the sheet without OK saves nothing.
                     mBottomSheetDialog.setCancelable(true);
                     mBottomSheetDialog.show();
                 }catch (Exception ex){ex.printStackTrace();}


             }
         });
    }


    /**
     * The form's terms checkbox; the 2FA sheet's checkbox is a local of the same name, so this
     * field never reflects that checkbox.
     */
    public static CheckBox terms;
    /**
     * The form's terms text view; start2FA uses a local of the same name for its own sheet.
     */
    TextView termsandconditions;
    /**
     * Device key shared by the main device spinner and the 2FA sheet's spinner; whichever picked
     * last decides what launchCapture and the 2FA OK button use. Empty until a real position is
     * chosen.
     */
    String choosendevicebottom="";
    String devicenamebottom="";
    /**
     * Device labels in deviceKeys order, filled once in onCreate and reused by the 2FA sheet's
     * spinner.
     */
    ArrayList<String> SelectedDeviceData=new ArrayList<>();


    /**
     * ********2FA********
     */
    private void start2FA() {


        // Posted to the UI thread so setdata, the radio listener and readyToCapture can all call
        // it; each call inflates a fresh sheet and replaces mBottomSheetDialog2FA.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottom2faauth, null);
                mBottomSheetDialog2FA.setContentView(sheetView);


                final Spinner selecteddevicebottom = (Spinner) mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button buttonOk = (Button) mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadhardisplay = (TextView) mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                TextView termsandconditions = (TextView) mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);
                // This local checkbox shadows the terms field; the OK button checks this one only.
                final CheckBox terms = (CheckBox) mBottomSheetDialog2FA.findViewById(R.id.terms);

                // The number shown is aadharFetchedfor2FA from the bank list reply, formatted
                // through Maskformatter, not the number typed on the form.
                aadhardisplay.setText("Aadhaar No. : " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA));
                termsandconditions.setText("By clicking I Accept that this Aadhaar No. " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA) + " belongs to me, and I agree with all Terms and Conditions.");

                // Reuses SelectedDeviceData, so positions match the main spinner and deviceKeys.
                ArrayAdapter ad = new ArrayAdapter(DashBoard_AePSLibrary.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData);
                selecteddevicebottom.setAdapter(ad);

                // Preselects the saved device; any exception from the selection is printed and the
                // sheet still opens.
                try {
                    if (settings.getString("selectedPreDevice", "").toString() != null) {
                        selecteddevicebottom.setSelection(SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString()));
                    } else {
                        selecteddevicebottom.setSelection(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {

                        // Mirrors the main spinner's mapping; positions 3 and 4 also ask the RD
                        // service for device info under request code 3, which fills morphoserial.
                        if (position != 0) {
                            switch (position) {
                                case 1:
                                    choosendevicebottom = "mantra";
                                    break;

                                case 2:
                                    choosendevicebottom = "mantra l1";
                                    break;


                                case 3:
                                    choosendevicebottom = "morpho";

                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                        intent.setPackage("com.scl.rdservice");
                                        startActivityForResult(intent, 3);
                                    } catch (Exception e) {
                                        Log.e("Error", e.toString());
                                    }
                                    break;

                                case 4:
                                    choosendevicebottom = "morpho l1";
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                        intent.setPackage("com.idemia.l1rdservice");
                                        startActivityForResult(intent, 3);
                                    } catch (Exception e) {
                                        Log.e("Error", e.toString());
                                    }
                                    break;


                                case 5:
                                    choosendevicebottom = "bluprints";
                                    break;


                                case 6:
                                    choosendevicebottom = "startek";

                                    break;


                                case 7:
                                    choosendevicebottom = "startek l1";

                                    break;


                                case 8:
                                    choosendevicebottom = "aratek";
                                    break;


                                case 9:
                                    choosendevicebottom = "evolute";

                                    break;


                                case 10:
                                    choosendevicebottom = "precision";

                                    break;

                                case 11:
                                    choosendevicebottom = "precision l1";

                                    break;

                                case 12:
                                    choosendevicebottom = "secugen";
                                    break;

                                case 13:
                                    choosendevicebottom = "mantramis100";

                                    break;
                            }
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Checks run in order: a real device position, then this sheet's terms
                        // checkbox, then the device key picks the package to launch. Each launched
                        // capture returns under request code 4.
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else if (!terms.isChecked()) {
                            showToast("Toast Please Accept Terms and Conditions");
                        } else if (choosendevicebottom == "mantra") {

                            // isiris is set before launching because submit2FAData sends it once
                            // the capture returns.
                            isiris = "2";
                            devicenamebottom = "Mantra";

                            // A missing app opens the store directly rather than showing the
                            // snackbar.
                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {

                                DownloadApplicationforBottomDialog("com.mantra.rdservice");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.mantra.rdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);

                                        startActivityForResult(intent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom == "mantra l1") {

                            isiris = "2";
                            devicenamebottom = "Mantra";

                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {

                                DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.mantra.mfs110.rdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);

                                        startActivityForResult(intent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom == "morpho") {

                            isiris = "2";
                            devicenamebottom = "Morpho";

                            if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {

                                DownloadApplicationforBottomDialog("com.scl.rdservice");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.scl.rdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);

                                        startActivityForResult(intent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom == "morpho l1") {

                            isiris = "2";
                            devicenamebottom = "Morpho L1";


                            if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {

                                DownloadApplicationforBottomDialog("com.idemia.l1rdservice");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.idemia.l1rdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);

                                        startActivityForResult(intent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom == "bluprints") {
                            isiris = "2";
                            devicenamebottom = "Next Biometric";

                            if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {

                                DownloadApplicationforBottomDialog("com.nextbiometrics.onetouchrdservice");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);

                                        startActivityForResult(intent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom == "startek") {
                            isiris = "2";
                            devicenamebottom = "StarTek";

                            if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {

                                DownloadApplicationforBottomDialog("com.acpl.registersdk");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.acpl.registersdk");

                                        // The toast only warns; the capture is still attempted,
                                        // and a failure to start it ends in the catch below.
                                        List<ResolveInfo> modes = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                        boolean isIntentSafe = modes.size() > 0;
                                        if (!isIntentSafe) {
                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                        }


                                        intent.putExtra("PID_OPTIONS", pidoptions);

                                        startActivityForResult(intent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom == "startek l1") {
                            isiris = "2";
                            devicenamebottom = "StarTek L1";
                            if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {

                                DownloadApplicationforBottomDialog("com.acpl.registersdk_l1");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.setPackage("com.acpl.registersdk_l1");

                                        List<ResolveInfo> modes = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                        boolean isIntentSafe = modes.size() > 0;
                                        if (!isIntentSafe) {
                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                        }


                                        intent.putExtra("PID_OPTIONS", pidoptions);

                                        startActivityForResult(intent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom == "aratek") {
                            isiris = "2";
                            devicenamebottom = "AraTek";

                            if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {

                                DownloadApplicationforBottomDialog("co.aratek.asix_gms.rdservice");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);

                                        // A null data URI makes this the same as the one-argument
                                        // Intent constructor.
                                        Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                        rdIntent.putExtra("PID_OPTIONS", pidoptions);
                                        rdIntent.setPackage("co.aratek.asix_gms.rdservice");

                                        startActivityForResult(rdIntent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom == "evolute") {
                            isiris = "2";
                            devicenamebottom = "Evolute";


                            if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {

                                DownloadApplicationforBottomDialog("com.evolute.rdservice");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);

                                        Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                        rdIntent.putExtra("PID_OPTIONS", pidoptions);
                                        rdIntent.setPackage("com.evolute.rdservice");

                                        startActivityForResult(rdIntent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom == "precision") {
                            isiris = "2";
                            devicenamebottom = "Precision";

                            if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {

                                DownloadApplicationforBottomDialog("com.precision.pb510.rdservice");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);

                                        Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                        rdIntent.putExtra("PID_OPTIONS", pidoptions);
                                        rdIntent.setPackage("com.precision.pb510.rdservice");

                                        startActivityForResult(rdIntent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom == "precision l1") {
                            isiris = "2";
                            devicenamebottom = "Precision L1";

                            if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {

                                DownloadApplicationforBottomDialog("in.co.precisionit.innaitaadhaar");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);

                                        Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                        rdIntent.putExtra("PID_OPTIONS", pidoptions);
                                        rdIntent.setPackage("in.co.precisionit.innaitaadhaar");

                                        startActivityForResult(rdIntent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }else if (choosendevicebottom == "secugen") {
                            isiris = "2";
                            devicenamebottom = "SecuGen";

                            if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {

                                DownloadApplicationforBottomDialog("com.secugen.rdservice");

                            } else {


                                try {
                                    String pidoptions = getPIDOptions();
                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);

                                        Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                        rdIntent.putExtra("PID_OPTIONS", pidoptions);
                                        rdIntent.setPackage("com.secugen.rdservice");

                                        startActivityForResult(rdIntent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {
                            // The iris device sets devicename rather than devicenamebottom; isiris
                            // becomes "1" and iris options are built only after the install check
                            // passes.
                            devicename = "mantramis100";


                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");

                            } else {

                                try {
                                    isiris = "1";
                                    String pidoptions = getPIDOptionsforIRIS();

                                    if (pidoptions != null) {
                                        Log.e("PidOptions", pidoptions);
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                        intent.setPackage("com.mantra.mis100v2.rdservice");
                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                        startActivityForResult(intent, 4);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else {
                            // Reached when choosendevicebottom holds no known key.
                            Toast.makeText(DashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                // Closing the sheet leaves 2FA still due, so the next readyToCapture opens it
                // again.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();

            }
        });


    }


    /**
     * Merchant and customer capture panels and the session countdown row; setdata,
     * showFailedMerchantAuth and showSuccessAuthonUI switch between them.
     */
    LinearLayout merchantauth, customerauth, remaintimelinear;
    TextView timercount;

    /**
     * At most one engine is held: each voice prompt shuts the previous one down before creating
     * another, and onDestroy shuts the last.
     */
    private TextToSpeech mySpeakTextToSpeech = null;


    /**
     * Set to true once a voice prompt's wait loop ends.
     */
    private boolean isSafeToDestroy = false;


    /************************* AGENT AUTH START*****************/
    private void submitAgentAuth(String devicedata, String service) {
        // Agent authentication with action "txnfa_2023", sending the merchant capture, location
        // and service code. A reply whose ResponseCode contains "1" and whose status contains
        // "success" in any case starts the session countdown; other replies only toast
        // ResponseStatus and leave the merchant panel showing.
        dialog.show();
        final ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();

        data.add(getString(R.string.domain_second_library));
        data.add("txnfa_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        // The service is "ap" or "aeps", so the backend authenticates the agent for the checked
        // transaction type.
        data.add(service);
        data.add(devicedata);
        data.add(isiris);
        //-----------------------------------key--------------------------------------//
        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("lat");
        key.add("lon");
        key.add("service");
        key.add("pidData");
        key.add("isiris");

        //--------------------DATA SUBMIT-----------------------------------------------------------//
        new Thread() {
            @Override
            public void run() {
                GetResponce obj = new GetResponce(ctx, key, data);
                try {
                    String result = obj.execute().get().toString();
                    // The raw reply is logged before parsing.
                    showToast(result);
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getString("ResponseCode").contains("1")) {

                        dialog.dismiss();
                        // The lowercase contains test also covers the exact match, so e.g. "Auth
                        // Success" passes.
                        if (jObj.optString("status").compareToIgnoreCase("Success") == 0 || jObj.optString("status").toLowerCase().contains("success")) {
                            // expirytime has to be in the "yyyy-MM-dd HH:mm:ss" form that
                            // showSuccessAuthonUI parses.
                            String expirytime = jObj.optString("expirytime");
                            showToast("Toast " + jObj.optString("ResponseStatus"));

                            // show the authenticated screen and start the session countdown
                            showSuccessAuthonUI(expirytime);
                        } else {
                            showToast("Toast " + jObj.optString("ResponseStatus"));

                        }
                    } else {
                        dialog.dismiss();
                        showToast("Toast " + jObj.optString("ResponseStatus"));
                    }
                } catch (InterruptedException ex) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException ex) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException ex) {

                    // Unreadable JSON ends the screen with a fixed message to the caller.
                    ex.printStackTrace();
                    dialog.dismiss();
                    Intent intentcb = getIntent();
                    intentcb.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, intentcb);
                    fa.finish();
                    finish();
                }
            }
        }.start();
    }
    /************************* AGENT AUTH END*****************/


    public void showFailedMerchantAuth() {


        // Returns to the merchant step: only the merchant panel shows, the countdown row is hidden
        // and cleared, and a running timer is stopped so it cannot close the screen later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                merchantauth.setVisibility(View.VISIBLE);
                customerauth.setVisibility(View.GONE);
                proceed.setVisibility(View.GONE);
                remaintimelinear.setVisibility(View.GONE);
                timercount.setText("");
                timercount.setVisibility(View.GONE);
                // myCountDownTimer is only assigned by showSuccessAuthonUI, so it may still be
                // null here.
                if (myCountDownTimer != null) {
                    myCountDownTimer.cancel();
                }


            }
        });

    }


    /**
     * Switches to the customer panel and counts down to the server's expiry time; when it reaches
     * zero the screen closes. Both times are read as local device time.
     */
    public void showSuccessAuthonUI(final String expirytime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                merchantauth.setVisibility(View.GONE);
                customerauth.setVisibility(View.VISIBLE);
                proceed.setVisibility(View.GONE);
                remaintimelinear.setVisibility(View.VISIBLE);

                timercount.setVisibility(View.VISIBLE);

                // Formatting and then parsing the current time drops the milliseconds, so both
                // dates are whole seconds.
                String timecurrent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = null;
                try {
                    date1 = formatter.parse(timecurrent);

                    Date date2 = formatter.parse(expirytime);

                    // Example: now 10:00:00 and expiry 10:05:30 give 330000 ms. An expiry at or
                    // before now gives zero or less, and the timer then finishes at once and
                    // closes the screen.
                    long timetochek = date2.getTime() - date1.getTime();
                    // Converting milliseconds to milliseconds leaves the value unchanged.
                    System.out.println("time=" + TimeUnit.MILLISECONDS.toMillis(timetochek));
                    // Created on the UI thread, so onTick and onFinish run there and can update
                    // the views.
                    myCountDownTimer = new CountDownTimer(timetochek, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // Example: 65000 ms left gives 1 minute and 5 seconds, shown as
                            // "01:05"; 10 minutes or more shows the minutes unpadded, e.g.
                            // "10:00".
                            long secondsLeft = millisUntilFinished / 1000;
                            long minutes = secondsLeft / 60;
                            long seconds = secondsLeft % 60;
                            if (seconds < 10) {
                                timercount.setText((minutes < 10 ? "0" : "") + minutes + ":" + "0" + seconds);
                            } else {
                                timercount.setText((minutes < 10 ? "0" : "") + minutes + ":" + seconds);
                            }

                        }

                        // Closes the screen without calling setResult.
                        public void onFinish() {


                            showToast("Toast Session Expired . Please try Again.");
                            finish();

                        }
                    }.start();


                } catch (ParseException e) {
                    // An expiry that cannot be parsed leaves the customer panel showing with no
                    // countdown.
                    e.printStackTrace();
                }


            }
        });

    }


    /**
     * Sends the 2FA capture with action "2FA_2023". Whatever the ResponseCode, ResponseStatus goes
     * back to the caller and the screen closes, so no transaction continues here after 2FA.
     */
    private void submit2FAData(String devicedata, String service) {
        dialog.show();
        final ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();

        data.add(getString(R.string.domain_second_library));
        data.add("2FA_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(service);
        data.add(devicedata);
        data.add(isiris);
        //-----------------------------------key--------------------------------------//
        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("lat");
        key.add("lon");
        key.add("service");
        key.add("pidData");
        key.add("isiris");
        //--------------------DATA SUBMIT-----------------------------------------------------------//
        new Thread() {
            @Override
            public void run() {
                GetResponce obj = new GetResponce(ctx, key, data);
                try {
                    String result = obj.execute().get().toString();
                    // The raw reply is logged before parsing.
                    showToast(result);
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getString("ResponseCode").contains("1")) {

                        dialog.dismiss();


                        // Reusing the launching intent returns the caller's own extras together
                        // with "value".
                        Intent intentcb = getIntent();

                        intentcb.putExtra("value", jObj.optString("ResponseStatus"));

                        setResult(RESULT_OK, intentcb);
                        fa.finish();

                        finish();


                    } else {
                        dialog.dismiss();

                        Intent intentcb = getIntent();

                        intentcb.putExtra("value", jObj.optString("ResponseStatus"));

                        setResult(RESULT_OK, intentcb);
                        fa.finish();
                        finish();
                    }
                } catch (InterruptedException ex) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException ex) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException ex) {

                    ex.printStackTrace();
                    dialog.dismiss();
                    Intent intentcb = getIntent();
                    intentcb.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, intentcb);
                    fa.finish();
                    finish();


                }
            }
        }.start();
    }


    /**
     * Speaks the retailer prompt in the saved language: code "1", an unset code or an unknown code
     * uses the Hindi locale, "2" English, "3" Bengali, "4" Tamil, "5" Telugu, and "6" stays
     * silent. Any engine left from a previous prompt is shut down first.
     */
    public void startRetailerSound() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mySpeakTextToSpeech != null) {
                    mySpeakTextToSpeech.shutdown();
                }
                mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(final int status) {

                        try {

                            // The Handler uses the looper of the thread running onInit; speech
                            // starts from the posted runnable.
                            Handler m_handler = new Handler();
                            m_handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // Nothing is spoken unless initialization succeeded and the
                                    // field still holds an engine.
                                    if (mySpeakTextToSpeech != null && status == TextToSpeech.SUCCESS) {
                                        // The code is read from settings on each prompt, so a
                                        // change made in the voice sheet applies to the next
                                        // prompt.
                                        if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0930\u093f\u091f\u0947\u0932\u0930 \u0905\u092a\u0928\u093e \u0905\u0902\u0917\u0942\u0920\u093e \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);

                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("Retailer Kindly Scan your Thumb", TextToSpeech.QUEUE_ADD, null);


                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("\u0996\u09c1\u099a\u09b0\u09be \u09ac\u09bf\u0995\u09cd\u09b0\u09c7\u09a4\u09be \u0986\u09aa\u09a8\u09be\u09b0 \u09a5\u09be\u09ae\u09cd\u09ac \u09b8\u09cd\u0995\u09cd\u09af\u09be\u09a8 \u0995\u09b0\u09c1\u09a8", TextToSpeech.QUEUE_ADD, null);


                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("\u0b9a\u0bbf\u0bb2\u0bcd\u0bb2\u0bb1\u0bc8 \u0bb5\u0bbf\u0bb1\u0bcd\u0baa\u0ba9\u0bc8\u0baf\u0bbe\u0bb3\u0bb0\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0b9f\u0bcd\u0b9f\u0bc8\u0bb5\u0bbf\u0bb0\u0bb2\u0bc8 \u0bb8\u0bcd\u0b95\u0bc7\u0ba9\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd", TextToSpeech.QUEUE_ADD, null);


                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("5") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("\u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c30\u0c3f\u0c1f\u0c48\u0c32\u0c30\u0c4d \u0c2e\u0c40 \u0c2c\u0c4a\u0c1f\u0c28\u0c35\u0c47\u0c32\u0c41\u0c28\u0c41 \u0c38\u0c4d\u0c15\u0c3e\u0c28\u0c4d \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f", TextToSpeech.QUEUE_ADD, null);


                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6") == 0) {
                                            // no voice prompt for this language


                                        } else {
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0930\u093f\u091f\u0947\u0932\u0930 \u0905\u092a\u0928\u093e \u0905\u0902\u0917\u0942\u0920\u093e \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);

                                        }

                                    }
                                }
                            });
                        } catch (Exception e) {
                            System.out.print("Error handling TextToSpeech GCM notification " + e.getMessage());
                        }


                        // Spins until the engine reports it is not speaking, then marks
                        // isSafeToDestroy.
                        while (mySpeakTextToSpeech.isSpeaking()) {
                        }
                        isSafeToDestroy = true;

                    }
                });


            }
        });

    }


    /**
     * Same flow as startRetailerSound, with the customer prompt for each language code and the
     * same silent code "6".
     */
    public void startCustomerSound() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mySpeakTextToSpeech != null) {
                    mySpeakTextToSpeech.shutdown();
                }
                mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(final int status) {
                        try {
                            new Handler().post(new Runnable() {
                                public void run() {
                                    if (mySpeakTextToSpeech != null && status == TextToSpeech.SUCCESS) {
                                        if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1")) == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("कृपया ग्राहक अपना अंगूठा स्कैन करें", TextToSpeech.QUEUE_ADD, null);
                                        } else if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2")) == 0) {

                                            mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("Customer Kindly Scan your Thumb", TextToSpeech.QUEUE_ADD, null);
                                        } else if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3")) == 0) {

                                            mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("গ্রাহক আপনার থাম্ব স্ক্যান করুন", TextToSpeech.QUEUE_ADD, null);
                                        } else if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4")) == 0) {

                                            mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("வாடிக்கையாளர் உங்கள் கட்டைவிரலை ஸ்கேன் செய்யவும்", TextToSpeech.QUEUE_ADD, null);
                                        } else if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("5")) == 0) {

                                            mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("దయచేసి కస్టమర్ మీ బొటనవేలును స్కాన్ చేయండి", TextToSpeech.QUEUE_ADD, null);
                                        } else if ((settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6")) == 0) {
                                            // Voice alerts switched off: nothing is spoken
                                        } else {
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1.0f);
                                            mySpeakTextToSpeech.setSpeechRate(1.0f);
                                            mySpeakTextToSpeech.speak("कृपया ग्राहक अपना अंगूठा स्कैन करें", TextToSpeech.QUEUE_ADD, null);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            System.out.print("Error handling TextToSpeech GCM notification " + e.getMessage());
                        }

                        // Spins until the engine reports it is not speaking, then marks
                        // isSafeToDestroy.
                        while (mySpeakTextToSpeech.isSpeaking()) {
                            continue;
                        }
                        isSafeToDestroy = true;
                    }
                });
            }
        });
    }

    //ВЫБОР ПУНКТА МЕНЮ
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the withhist item opens the voice sheet; super still handles every item.
        if (item.getItemId() == R.id.withhist) {
            showBottomDialogforVoiceSetting();
            return super.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    //СОЗДАНИЕ МЕНЮ
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_home_aepslib, menu);
        return true;
    }

    /**
     * Lists the voice languages with the saved one checked, or Hindi when nothing is saved, which
     * matches the prompts' default. The radio is checked before the listener is attached, so
     * opening the sheet saves nothing; a new pick closes the sheet and saves at once.
     */
    private void showBottomDialogforVoiceSetting() {
        // Bottom Dialog menu Begin...................
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(DashBoard_AePSLibrary.this, R.style.BottomDialog_Lib);
                mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_voicenotificationsettingforlib, null));
                RadioGroup rgrouplang = (RadioGroup) mBottomSheetDialog.findViewById(R.id.rgrouplang);
                RadioButton hindilang = (RadioButton) mBottomSheetDialog.findViewById(R.id.hindilang);
                RadioButton englishlang = (RadioButton) mBottomSheetDialog.findViewById(R.id.englishlang);
                RadioButton banglalang = (RadioButton) mBottomSheetDialog.findViewById(R.id.banglalang);
                RadioButton tamillang = (RadioButton) mBottomSheetDialog.findViewById(R.id.tamillang);
                RadioButton telugulang = (RadioButton) mBottomSheetDialog.findViewById(R.id.telugulang);
                RadioButton offvoicealert = (RadioButton) mBottomSheetDialog.findViewById(R.id.offvoicealert);

                if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("1") == 0) {
                    hindilang.setChecked(true);
                } else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("2") == 0) {
                    englishlang.setChecked(true);
                } else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("3") == 0) {
                    banglalang.setChecked(true);
                } else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("4") == 0) {
                    tamillang.setChecked(true);
                } else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("5") == 0) {
                    telugulang.setChecked(true);
                } else if (settings.getString("langcodeaepslibe", "").toString().compareToIgnoreCase("6") == 0) {
                    offvoicealert.setChecked(true);
                } else {
                    hindilang.setChecked(true);
                }

                // Fires only when the checked radio changes, so tapping the already checked
                // language neither saves nor closes the sheet.
                rgrouplang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup rgroup, int checkid) {
                        if (checkid == R.id.hindilang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Hindi", "1");
                        } else if (checkid == R.id.englishlang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("English", "2");
                        } else if (checkid == R.id.banglalang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Bangla", "3");
                        } else if (checkid == R.id.tamillang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Tamil", "4");
                        } else if (checkid == R.id.telugulang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Telugu", "5");
                        } else if (checkid == R.id.offvoicealert) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("OffVoice", "6");
                        }
                    }
                });

                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.show();
            }
        });
    }

    /**
     * Saves the language code that the voice prompts read, plus a label under "voicelang"; commit
     * writes both synchronously.
     */
    private void submitLangPreference(final String preference, final String langcode) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SharedPreferences.Editor editor = ctx.getSharedPreferences("ekycLoginDevice", MODE_PRIVATE).edit();
                editor.putString("langcodeaepslibe", langcode);
                editor.putString("voicelang", preference);
                editor.commit();
            }
        });
    }
        }

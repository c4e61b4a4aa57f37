/*
 * Collects an Aadhaar banking request from a form, has an external capture app take the customer's
 * fingerprint, iris or face, and posts the returned PID XML as JSON on a background thread.
 * Control returns through onActivityResult, where the request code names the flow and the checked
 * service names the request to build. Service, bank, finger type, auth type, device key and
 * biotype live in fields so they survive the trip to the capture app. Daily 2FA flags from the
 * agent load decide whether proceed opens the 2FA sheet or captures at once, and a passed merchant
 * auth starts a countdown that ends the screen.
 */
package com.studio.eKYC.AirtelAePS;

import android.app.Activity;
import com.studio.eKYC.AadharScanner_AePSLibrary;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import com.studio.eKYC.AdharUtility.model.global.Verhoeff;
import com.studio.eKYC.NetworkUtility.ApplicationUtilityLibrary;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.LibraryUtility.MaskedEditText;
import com.studio.eKYC.R;
import java.util.ArrayList;
import org.simpleframework.xml.Serializer;
import android.util.Log;
import android.view.View;
import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import java.io.StringWriter;
import java.util.Locale;
import org.simpleframework.xml.core.Persister;
import android.content.Intent;
import android.widget.Toast;
import com.studio.eKYC.AdharUtility.model.DeviceInfo;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.studio.eKYC.NetworkUtility.InternetDialog;
import com.studio.eKYC.WebService.OkhttpPost;
import java.io.IOException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.pm.PackageManager;
import android.widget.AdapterView;
import java.util.Arrays;
import android.os.Handler;
import com.studio.eKYC.AdharUtility.model.CustOpts;
import com.studio.eKYC.AdharUtility.model.Param;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

// AePS dashboard activity: form controls, device selection, authentication type choices
// and the amount buttons.
/**
 * Dashboard activity that routes results from the capture, device-info and bank-selection screens
 * to the matching request.
 * <p>
 * Screen for Airtel AePS requests: it loads the bank list, then posts withdrawal (CW), balance
 * enquiry (BE) or Aadhaar Pay (MT) requests. Outcomes go back to the caller as a "value" extra,
 * always with RESULT_OK, so callers must tell cancel, error and server status apart by the message
 * text.
 * <p>
 * Airtel AePS screen that sends mini statement and cash deposit requests and lets the user pick a
 * preferred biometric device. Each request ends in one of three ways: it opens a result screen, it
 * shows a bottom sheet and stays open, or it returns a "value" message to the caller and finishes.
 * <p>
 * Hosts the two-factor authentication sheet. It keeps the chosen auth type, device and capture
 * type in fields so later steps can read them after the capture app returns.
 * <p>
 * Screen for the daily AePS authentication step. It switches between the merchant and customer
 * auth panels, submits captured PID data, counts down to the session expiry and plays a spoken
 * scan prompt.
 * <p>
 * This screen loads the agent's AePS and Aadhaar Pay limits from the server and starts daily 2FA
 * when it is due. It also holds the voice-prompt language setting used for the customer thumb-scan
 * prompt.
 */
public class DashBoard_AirtelAePS extends AppCompatActivity {

    /**
     * Being static, these and the other public static views below point at the views of whichever
     * instance of this screen ran onCreate last, not at a particular instance.
     */
    public static RadioButton withdrawaeps, ministatement;
    RadioButton balancecheck, cashdeposit;
    /**
     * Its position indexes DeviceNames, flags, DevicePackages and DeviceKeys together. Position 0
     * is the placeholder entry, which the proceed handler rejects for biometric auth and the
     * merchant handler always rejects.
     */
    Spinner selecteddevice;
    ArrayAdapter selecteddeviceadapter;
    /**
     * Form fields read when a request is built: mobile is checked only for length and sent as
     * typed, and amount is locked to "0" while balance enquiry or mini statement is checked.
     */
    public static EditText name;
    public static EditText amount;
    public static EditText mobile;
    /**
     * Main auth choice for the customer capture. The bank result's isFID can hide the face button,
     * and checking biometric from there also runs the listener that sets choosenAuthTypeMain.
     */
    RadioButton usingbiometricmain,usingfaceauthmain;
    /**
     * Value of the optional "MT" launch extra, "" when absent. setdata only checks whether it
     * equals "5", which then replaces proceed with the merchant or customer auth panel.
     */
    String MT;
    /**
     * setdevicepreference opens the saved-device sheet; amounttextinput is only looked up here.
     */
    TextView setdevicepreference,amounttextinput;
    /**
     * radiogroup picks the service; rg_group_authtypemain picks device capture (fingerprint or
     * iris) versus face capture for the customer.
     */
    RadioGroup radiogroup,rg_group_authtypemain;
    /**
     * Persister made in onCreate and reused to parse every PID_DATA or response string and every
     * DEVICE_INFO string that capture apps return. The options builders create their own Persister
     * instead of using this one.
     */
    private Serializer serializer = null;
    /**
     * Non-cancelable progress dialog with the custom spinner layout. Each network method shows it
     * on the UI thread before starting its worker thread and dismisses it from the worker once a
     * reply or error is handled, so it blocks the form while a request is in flight.
     */
    private Dialog dialog;
    boolean checkConnection;
    /**
     * Holds the most recent sheet built by start2FA. The 2FA capture results (codes 4 and 5)
     * dismiss it before submitting, so it is always set by the time those codes can arrive, since
     * only that sheet starts them.
     */
    BottomSheetDialog mBottomSheetDialog2FA;
    /**
     * aepslimit and aadharpaylimit show the agent load's limits after the rupee prefix string;
     * timercount shows the session countdown as minutes and seconds.
     */
    TextView timercount,termsandconditions,txt1,txt2,txt3,txt4,txt5,txt6,aepslimit,aadharpaylimit;
    /**
     * merchantauth and customerauth are tap targets as well as panels: merchantauth starts the
     * merchant capture and customerauth runs the same checks as proceed. remaintimelinear wraps
     * the countdown text.
     */
    LinearLayout remaintimelinear,customerauth,deviceselLinear, merchantauth, aepsServices, CashDepositServices;
    /**
     * Session countdown made by showSuccessAuthonUI after a passed merchant auth. A successful
     * withdrawal or cash deposit with isTxn2fa "1" cancels it, as does showFailedMerchantAuth; if
     * it runs out, the screen finishes.
     */
    CountDownTimer myCountDownTimer;
    /**
     * Static terms box of the main form; the 2FA sheet has its own box of the same name.
     */
    public static CheckBox terms;
    /**
     * qrscan and qrscanimg share one listener that starts the QR scanner under request code 1.
     */
    LinearLayout qrscan;
    /**
     * Back-press confirmation dialog. onBackPressed builds a new one on each press and the deny
     * button dismisses whichever is stored here at that moment.
     */
    AlertDialog alertDialog;
    /**
     * Private preferences file "ekycLoginDevice". It holds "selectedPreDevice", a DeviceNames
     * label, and "langcodeaepslibe", a code from "1" to "6" for the spoken prompt; the preference
     * and voice sheets write to the same file.
     */
    SharedPreferences settings;
    /**
     * BankName, BankIIN and FTypeArray are filled side by side by getBankListAPI, so one index
     * names one bank in all three lists.
     */
    ArrayList<String> BankName = new ArrayList<String>();
    ArrayList<String> BankIIN = new ArrayList<String>();
    public static MaskedEditText aadhanrnew;
    /**
     * aadharNo is the Aadhaar field with dashes stripped, refreshed on every edit and sent in each
     * transaction and name lookup; it stays null until the field is first edited. ministateSelect
     * comes from the launch extra and picks the service checked at start.
     */
    String aadharNo,ministateSelect;
    /**
     * backnew shows the same confirm dialog as the system back key; voicesettings opens the prompt
     * language sheet.
     */
    ImageView backnew,voicesettings,qrscanimg;
    /**
     * Not typed into: a tap opens the bank search screen, and the chosen bank's name is written
     * back here from the 1001 result.
     */
    public static EditText bankspinner;
    /**
     * Static handle to the instance that ran onCreate last. The server-error and parse-failure
     * paths call fa.finish() as well as finish() on the current instance.
     */
    public static Activity fa;
    ArrayList<String> FTypeArray=new ArrayList<String>();
    LinearLayout linearMainbal,apandaadharbalanceLinear;
    /**
     * Filled from the bank-selection result (code 1001).
     * <p>
     * Holds "2" until a bank result replaces it with the "ftype" extra, which may be null.
     */
    String bankname="",bankiin="",ftypeString="2",isFID="";
    public static RadioButton aadharpay;
    /**
     * selectedchoice is one of "withdraw", "balancecheck", "ministatement", "aadharpay" or
     * "cashdeposit", set by the service radio listener and read when a capture returns to choose
     * the request. selectedchoiceCode is "ap" for Aadhaar Pay and "aeps" for every other service,
     * set in setdata.
     */
    String selectedchoice="",selectedchoiceCode="";
        /**
     * Holds this activity itself. It only works as a Context once the activity has been attached,
     * not while fields are still being initialised.
     * <p>
     * Same object as this.
     * <p>
     * Captured when the activity is constructed. It is used as the Context for the sheet and for
     * toasts in the startek branches.
     * <p>
     * This is the Activity itself, captured when the field is initialised.
     */
    Context ctx = this;
    /**
     * DeviceKeys entry for the main spinner's position, "" for the placeholder. startCapture uses
     * it only to tell the iris entry at position 13 from the fingerprint devices.
     */
    String choosendevice="";
    /**
     * Key chosen in the 2FA sheet's spinner by position; its OK handler picks the capture app from
     * it. Choosing the placeholder leaves the previous key in place, and OK checks position 0
     * before it reads the key.
     */
    String choosendevicebottom="";
    String devicename="",devicenamebottom="";
    String clasname ="";
    /**
     * Last parsed capture response; each result case overwrites it and checks _Resp.errCode before
     * anything is sent.
     */
    private PidData pidData = null;
    /**
     * Taken from the first additional-info param of a device info reply (request code 3), or ""
     * when that reply cannot be parsed.
     */
    String morphoserial = "";
    ArrayList<String> SelectedDeviceData = new ArrayList<String>();
    /**
     * Working label in the device preference sheet; it reaches preferences only when OK is tapped.
     */
    String selectedPreDevice="";
    /**
     * Hidden by setdata for the Aadhaar Pay and MT "5" launches, where one of the auth panels
     * takes its place.
     */
    Button proceed;
    /**
     * Preset amount buttons; one shared listener copies the digits of the tapped label into
     * amount.
     */
    Button tv_500,tv_1000,tv_2000,tv_3000,tv_5000;
    /**
     * Both take the "dailyfa" value from the agent load. "0" means the daily auth is due, which
     * makes proceed and setdata open the 2FA sheet; a passed daily auth sets both to "1".
     */
    String ap_2fa="",aeps_2fa="";
    String aadharFetchedfor2FA="";

    /**
     * At most one engine is kept: each prompt method shuts down the previous engine before making
     * a new one, and onDestroy shuts down the last.
     */
    private TextToSpeech mySpeakTextToSpeech = null;

    /**
     * Set to true by a prompt method once its onInit has waited for isSpeaking to turn false.
     */
    private boolean isSafeToDestroy = false;

    /**
     * Sent unchanged as the biotype field of every transaction request.
     * <p>
     * Only the value "1" (any case) turns on the merchant-auth steps below; "" and "0" both skip
     * them, because the outer "not 0" check is always implied by the inner "equals 1" check.
     * <p>
     * "0" is the fingerprint value and is what biotype holds until a capture branch assigns it.
     * <p>
     * Sent unchanged as the biotype of the 2FA request.
     */
    String biotype = "0", isTxn2fa="";

    /**
     * Spinner labels, also the values saved as the device preference. Each label's index is shared
     * with flags, DevicePackages and DeviceKeys and with the position switch in start2FA, so a new
     * device must be added at the same index in all of them; there are 14 entries, 0 being the
     * placeholder.
     */
    String[] DeviceNames = {
            "Select Device",
            "Mantra Device",
            "Mantra MFS110 L1 Device",
            "Morpho Device",
            "Morpho L1 Device",
            "Next Device",
            "StarTek Device",
            "StarTek L1 Device",
            "AraTek Device",
            "Evolute Device",
            "Precision PB510 Device",
            "Precision PB1000 L1 Device",
            "SecuGen Device",
            "Mantra MIS100 IRIS Device"
    };

    /**
     * One icon per DeviceNames position, in the same order; positions 6 and 7 use the same
     * drawable.
     */
    int[] flags = { R.drawable.selectdevice, R.drawable.mantradevicesel, R.drawable.mantral1bio, R.drawable.morpho,
            R.drawable.morphol1bio,R.drawable.nextbiometric, R.drawable.startek, R.drawable.startek, R.drawable.aratekdevice,
            R.drawable.evolute, R.drawable.precision, R.drawable.precisionl1bio,R.drawable.secugen,R.drawable.mantrairisdevselect};
    /**
     * Auth type in the 2FA sheet, set by its radio group and reset to "Biometric" each time
     * start2FA builds the sheet.
     */
    String choosenAuthType="Biometric";
    /**
     * Auth type for customer captures from the main form. "Face" sends them to the face app;
     * merchant captures ignore it and always use the device.
     */
    String choosenAuthTypeMain="Biometric";

    /**
     * Package of each RD service app, by the position of its device in DeviceNames.
     */
    String[] DevicePackages = {"", "com.mantra.rdservice", "com.mantra.mfs110.rdservice", "com.scl.rdservice", "com.idemia.l1rdservice",
            "com.nextbiometrics.onetouchrdservice", "com.acpl.registersdk", "com.acpl.registersdk_l1", "co.aratek.asix_gms.rdservice",
            "com.evolute.rdservice", "com.precision.pb510.rdservice", "in.co.precisionit.innaitaadhaar", "com.secugen.rdservice",
            "com.mantra.mis100v2.rdservice"};
    /**
     * Keys by the same index as DeviceNames. The 2FA sheet's switch assigns these same strings by
     * position instead of reading this array.
     */
    String[] DeviceKeys = {"", "mantra", "mantra l1", "morpho", "morpho l1", "bluprints", "startek", "startek l1", "aratek",
            "evolute", "precision", "precision l1", "secugen", "mantramis100"};

    /**
     * Finds the views, wires each control, restores the saved device and checks the starting
     * service, then loads the agent details. The service is checked after its listener is set so
     * setdata runs for it, and the agent load comes last because its reply may open the 2FA sheet
     * over the finished form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup would return
        // null.
        setContentView(R.layout.activity_dash_board_airtel_aeps);
        // fa is set first so error paths that run later, even on worker threads, close this
        // instance.
        fa = this;
        // The dialog exists before the agent load, which shows it straight away.
        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);
        // serializer must exist before any capture result arrives, since every capture case in
        // onActivityResult reads through it.
        serializer = new Persister();
        // settings is needed before the device restore below, which reads the saved label from it.
        settings = getSharedPreferences("ekycLoginDevice", MODE_PRIVATE);
        // Both extras default to "" so later compareToIgnoreCase calls never run on null.
        MT = getIntent().hasExtra("MT") ? getIntent().getStringExtra("MT") : "";
        ministateSelect = getIntent().hasExtra("ministateSelect") ? getIntent().getStringExtra("ministateSelect") : "";

        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        withdrawaeps = (RadioButton) findViewById(R.id.withdrawaeps);
        balancecheck = (RadioButton) findViewById(R.id.balancecheck);
        ministatement = (RadioButton) findViewById(R.id.ministatement);
        cashdeposit = (RadioButton) findViewById(R.id.cashdeposit);
        aadharpay = (RadioButton) findViewById(R.id.aadharpay);
        rg_group_authtypemain = (RadioGroup) findViewById(R.id.rg_group_authtypemain);
        usingbiometricmain = (RadioButton) findViewById(R.id.usingbiometricmain);
        usingfaceauthmain = (RadioButton) findViewById(R.id.usingfaceauthmain);
        selecteddevice = (Spinner) findViewById(R.id.selecteddevice);
        name = (EditText) findViewById(R.id.name);
        amount = (EditText) findViewById(R.id.amount);
        mobile = (EditText) findViewById(R.id.mobile);
        aadhanrnew = (MaskedEditText) findViewById(R.id.aadhanrnew);
        bankspinner = (EditText) findViewById(R.id.bankspinner);
        terms = (CheckBox) findViewById(R.id.terms);
        termsandconditions = (TextView) findViewById(R.id.termsandconditions);
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt5 = (TextView) findViewById(R.id.txt5);
        txt6 = (TextView) findViewById(R.id.txt6);
        amounttextinput = (TextView) findViewById(R.id.amounttextinput);
        setdevicepreference = (TextView) findViewById(R.id.setdevicepreference);
        timercount = (TextView) findViewById(R.id.timercount);
        remaintimelinear = (LinearLayout) findViewById(R.id.remaintimelinear);
        customerauth = (LinearLayout) findViewById(R.id.customerauth);
        merchantauth = (LinearLayout) findViewById(R.id.merchantauth);
        deviceselLinear = (LinearLayout) findViewById(R.id.deviceselLinear);
        aepsServices = (LinearLayout) findViewById(R.id.aepsServices);
        CashDepositServices = (LinearLayout) findViewById(R.id.CashDepositServices);
        linearMainbal = (LinearLayout) findViewById(R.id.linearMainbal);
        apandaadharbalanceLinear = (LinearLayout) findViewById(R.id.apandaadharbalanceLinear);
        qrscan = (LinearLayout) findViewById(R.id.qrscan);
        qrscanimg = (ImageView) findViewById(R.id.qrscanimg);
        backnew = (ImageView) findViewById(R.id.backnew);
        voicesettings = (ImageView) findViewById(R.id.voicesettings);
        aepslimit = (TextView) findViewById(R.id.aepslimit);
        aadharpaylimit = (TextView) findViewById(R.id.aadharpaylimit);
        proceed = (Button) findViewById(R.id.proceed);
        tv_500 = (Button) findViewById(R.id.tv_500);
        tv_1000 = (Button) findViewById(R.id.tv_1000);
        tv_2000 = (Button) findViewById(R.id.tv_2000);
        tv_3000 = (Button) findViewById(R.id.tv_3000);
        tv_5000 = (Button) findViewById(R.id.tv_5000);
        // Both auth panels start hidden; setdata shows one of them only for the Aadhaar Pay and MT
        // "5" launches, and cash deposit's block starts hidden until that service is checked.
        merchantauth.setVisibility(View.GONE);
        customerauth.setVisibility(View.GONE);
        CashDepositServices.setVisibility(View.GONE);

        // CustomImageAdapter draws each label with its icon, so flags and DeviceNames must have
        // the same length.
        selecteddevice.setAdapter(new CustomImageAdapter(this, flags, DeviceNames));
        selecteddevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight to the key; position 0 gives "".
                choosendevice = DeviceKeys[position];
                // Morpho and Morpho L1 are asked for their device info, as the 2FA sheet does.
                if (position == 3 || position == 4) {
                    try {
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        intent.setPackage(DevicePackages[position]);
                        // The reply comes back as request code 3 and fills morphoserial; if no app
                        // handles the action, the thrown exception is only logged.
                        startActivityForResult(intent, 3);
                    } catch (Exception e) {
                        Log.e("Error", e.toString());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // indexOf gives -1 for an unknown or empty saved label and 0 for the placeholder, so only
        // a real device is restored. The restored position goes through the listener above, so a
        // saved position 3 or 4 also sends the device info request.
        int deviceSelectedNo = Arrays.asList(DeviceNames).indexOf(settings.getString("selectedPreDevice", ""));
        if (deviceSelectedNo > 0)
            selecteddevice.setSelection(deviceSelectedNo);

        // selectedchoice is set before setdata runs, so selectedchoiceCode and the 2FA check
        // follow the newly checked service.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.withdrawaeps) {
                    selectedchoice = "withdraw";
                } else if (checkedId == R.id.balancecheck) {
                    selectedchoice = "balancecheck";
                } else if (checkedId == R.id.ministatement) {
                    selectedchoice = "ministatement";
                } else if (checkedId == R.id.aadharpay) {
                    selectedchoice = "aadharpay";
                } else if (checkedId == R.id.cashdeposit) {
                    selectedchoice = "cashdeposit";
                }
                // Balance enquiry and mini statement send no amount.
                if (selectedchoice == "balancecheck" || selectedchoice == "ministatement") {
                    // Locked at "0" so the proceed handler's amount check passes; the balance and
                    // statement requests send "0" themselves whatever the field holds.
                    amount.setText("0");
                    amount.setEnabled(false);
                } else {
                    // Switching to a service with an amount clears the previous value, including
                    // the locked "0", and unlocks the field.
                    amount.setText("");
                    amount.setEnabled(true);
                }
                // Cash deposit swaps the AePS services block for the cash deposit block; every
                // other service shows the reverse.
                aepsServices.setVisibility(selectedchoice == "cashdeposit" ? View.GONE : View.VISIBLE);
                CashDepositServices.setVisibility(selectedchoice == "cashdeposit" ? View.VISIBLE : View.GONE);
                setdata();
            }
        });
        // setChecked fires the radio listener, so this also sets selectedchoice and runs setdata.
        // An unknown or missing extra falls back to withdrawal.
        if (ministateSelect.compareToIgnoreCase("aadharpay") == 0)
            aadharpay.setChecked(true);
        else if (ministateSelect.compareToIgnoreCase("balancecheck") == 0)
            balancecheck.setChecked(true);
        else if (ministateSelect.compareToIgnoreCase("ministatement") == 0)
            ministatement.setChecked(true);
        else if (ministateSelect.compareToIgnoreCase("cashdeposit") == 0)
            cashdeposit.setChecked(true);
        else
            withdrawaeps.setChecked(true);

        rg_group_authtypemain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Face hides the device row because face capture does not use the spinner, and the
                // proceed check then skips its device requirement.
                choosenAuthTypeMain = checkedId == R.id.usingfaceauthmain ? "Face" : "Biometric";
                deviceselLinear.setVisibility(checkedId == R.id.usingfaceauthmain ? View.GONE : View.VISIBLE);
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
                // With the mask's dashes removed, a full entry is the 12 digits the proceed check
                // and the name lookup expect; an entry of three dash-separated groups of four
                // becomes one run of 12 digits.
                aadharNo = aadhanrnew.getText().toString().replaceAll("-", "").trim();
                // filter starts a name lookup on every change that leaves exactly 12 digits,
                // including the text set from a QR scan result.
                filter(aadharNo);
            }
        });

        bankspinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bank screen answers under 1001 with bankname, bankiin, ftype and isFID. isCD
                // is "cashdeposit" while cash deposit is checked and "aeps" for the other
                // services.
                startActivityForResult(new Intent(DashBoard_AirtelAePS.this, SearchSubmitBank.class)
                        .putExtra("token", getIntent().getStringExtra("token"))
                        .putExtra("isCD", selectedchoice == "cashdeposit" ? "cashdeposit" : "aeps"), 1001);
            }
        });

        View.OnClickListener scanclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 returns uid and name, which fill the name and Aadhaar fields.
                startActivityForResult(new Intent(DashBoard_AirtelAePS.this, AadharScanner_AePSLibrary.class), 1);
            }
        };
        qrscan.setOnClickListener(scanclick);
        qrscanimg.setOnClickListener(scanclick);
        setdevicepreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference saved there reaches the main spinner only on the next onCreate.
                openDevicePrefence();
            }
        });
        voicesettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialogforVoiceSetting();
            }
        });
        backnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the back arrow through the confirm dialog instead of finishing directly.
                onBackPressed();
            }
        });
        View.OnClickListener amountclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps only the digits of the tapped button's label, so a label such as "Rs
                // 1,000" puts "1000" into amount.
                amount.setText(((Button) v).getText().toString().replaceAll("[^0-9]", ""));
            }
        };
        tv_500.setOnClickListener(amountclick);
        tv_1000.setOnClickListener(amountclick);
        tv_2000.setOnClickListener(amountclick);
        tv_3000.setOnClickListener(amountclick);
        tv_5000.setOnClickListener(amountclick);

        View.OnClickListener customerclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, each showing one toast;
                // nothing is captured until all pass.
                if (!new ApplicationUtilityLibrary().checkConnection(ctx)) {
                    new InternetDialog(DashBoard_AirtelAePS.this).getInternetStatus();
                } else if (aadharNo == null || aadharNo.length() != 12 || !Verhoeff.validateVerhoeff(aadharNo)) {
                    showToast("Toast Please Enter Valid Aadhaar No.");
                } else if (bankname == null || bankname.compareToIgnoreCase("") == 0) {
                    showToast("Toast Please Select Bank");
                } else if (mobile.getText().toString().length() < 10) {
                    showToast("Toast Please Enter Valid Mobile No.");
                } else if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                    showToast("Toast Please Enter Amount");
                } else if (choosenAuthTypeMain.compareToIgnoreCase("Biometric") == 0 && selecteddevice.getSelectedItemPosition() == 0) {
                    showToast("Toast Please Select Device");
                } else if (!terms.isChecked()) {
                    showToast("Toast Please Accept Terms and Conditions");
                } else if ((selectedchoice == "aadharpay" ? ap_2fa : aeps_2fa).compareToIgnoreCase("0") == 0) {
                    start2FA();
                } else {
                    // The spoken customer prompt is queued just before the capture app opens.
                    startCustomerSound();
                    // Cash deposit captures answer under 99 (device) or 100 (face), the other
                    // services under 2 or 6; onActivityResult reads PID_DATA for device codes and
                    // response for face codes.
                    startCapture(selectedchoice == "cashdeposit" ? 99 : 2, selectedchoice == "cashdeposit" ? 100 : 6);
                }
            }
        };
        proceed.setOnClickListener(customerclick);
        // The customer panel runs exactly the same checks as proceed.
        customerauth.setOnClickListener(customerclick);
        merchantauth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Merchant auth always uses a device, so the placeholder is rejected even when
                // face is chosen for the customer.
                if (selecteddevice.getSelectedItemPosition() == 0) {
                    showToast("Toast Please Select Device");
                } else {
                    startRetailerSound();
                    // Passing 8 as the face code keeps startCapture on the device path; the result
                    // is handled by the code-8 block after the switch in onActivityResult.
                    startCapture(8, 8);
                }
            }
        });

        // Loads limits and the daily 2FA flags; its non-cancelable dialog covers the form until
        // the reply arrives.
        callAirtelAePSAPI();
    }

    /**
     * Starts the capture of the chosen device (or the face app) for requestCode; faceCode is the
     * code a face capture answers under. The merchant capture (8) always uses the device.
     */
    private void startCapture(int requestCode, int faceCode) {
        // Face path: biotype becomes "2", the face app gets its options under "request" and
        // answers under faceCode. If no app takes the intent, the face RD app's store page is
        // opened instead.
        if (choosenAuthTypeMain.compareToIgnoreCase("Face") == 0 && faceCode != 8) {
            biotype = "2";
            try {
                Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("request", getPIDOptionsforFaceRD());
                startActivityForResult(intent, faceCode);
            } catch (Exception e) {
                e.printStackTrace();
                DownloadApplicationforBottomDialogforaadharfacerd("in.gov.uidai.facerd");
            }
            return;
        }
        // Device path: the spinner position picks the package, and an app with no launch intent
        // shows the download snackbar and starts no capture.
        int position = selecteddevice.getSelectedItemPosition();
        String pack = DevicePackages[position];
        if (getPackageManager().getLaunchIntentForPackage(pack) == null) {
            DownloadApplication(pack);
            return;
        }
        Intent intent;
        // The iris entry sets biotype "1" and sends iris options with no package; every other
        // device sets biotype "0" and sends the one-finger options.
        if (choosendevice.compareToIgnoreCase("mantramis100") == 0) {
            biotype = "1";
            intent = new Intent("in.gov.uidai.rdservice.iris.CAPTURE");
            intent.putExtra("PID_OPTIONS", getPIDOptionsforIRIS());
        } else {
            biotype = "0";
            intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", getPIDOptions());
            // Mantra, Mantra L1 and StarTek answer the action without a fixed package, as in the 2FA sheet.
            if (position >= 3 && position != 6 && position != 7)
                intent.setPackage(pack);
        }
        // A failure to start the capture is only printed, so the user sees no message for it.
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowercasing has no effect on digits; only the length is looked at.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // A full 12-digit Aadhaar number triggers the name lookup
        if (charText.length() == 12) {
            getNameByAdhar();
        }
    }
    /**
     * Called from the lookup thread, so the text change is posted to the UI thread.
     */
    private void setNameValue(final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                name.setText(value);
            }
        });

    }
    /**
     * Called from the service radio listener and after the bank list loads; the work is posted to
     * the UI thread because the second caller is a worker thread.
     */
    public void setdata () {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only Aadhaar Pay uses the "ap" code and ap_2fa; every other service, cash
                // deposit included, uses "aeps" and aeps_2fa.
                if (selectedchoice.compareToIgnoreCase("aadharpay") == 0) {
                    selectedchoiceCode = "ap";
                    if (ap_2fa.compareToIgnoreCase("0") == 0)
                        start2FA();
                }
                else {
                    selectedchoiceCode = "aeps";
                    if (aeps_2fa.compareToIgnoreCase("0") == 0)
                        start2FA();
                }
                // The isTxn2fa extra, when present, picks the panels below; without it isTxn2fa
                // keeps its prior value ("" by default).
                if(getIntent().hasExtra("isTxn2fa"))
                {
                    isTxn2fa=getIntent().getStringExtra("isTxn2fa");
                }
                {
                    // Panels change only for launches with ministateSelect "aadharpay" or MT "5".
                    // In both, proceed is hidden, isTxn2fa "1" shows the merchant panel, and any
                    // other value shows the customer panel; other launches keep the panels as
                    // onCreate left them.
                    if (ministateSelect.compareToIgnoreCase("aadharpay") == 0) {
                        if (isTxn2fa.compareToIgnoreCase("0") == 0) {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.GONE);
                            customerauth.setVisibility(View.VISIBLE);
                        } else if (isTxn2fa.compareToIgnoreCase("1") == 0) {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.VISIBLE);
                            customerauth.setVisibility(View.GONE);
                        } else {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.GONE);
                            customerauth.setVisibility(View.VISIBLE);
                        }
                    } else if (MT.compareToIgnoreCase("5") == 0) {
                        if (isTxn2fa.compareToIgnoreCase("0") == 0) {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.GONE);
                            customerauth.setVisibility(View.VISIBLE);
                        } else if (isTxn2fa.compareToIgnoreCase("1") == 0) {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.VISIBLE);
                            customerauth.setVisibility(View.GONE);
                        } else {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.GONE);
                            customerauth.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    
    /**
     * Builds the PidOptions XML for one iris and no fingers: fCount "0", iCount "1". Any failure
     * is logged and null is returned; startCapture passes null on unchanged, while the 2FA sheet
     * skips the capture when it gets null.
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
            serializer.write(pidOptions, writer);
            String data = writer.toString();
            return data;
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }

    /**
     * Builds the one-finger PidOptions XML. fType follows the bank's ftype from the 1001 result,
     * with "" mapped to "2", the same value ftypeString holds before any bank is chosen. A null
     * ftype throws inside the try, so the method then logs and returns null.
     */
    private String getPIDOptions() {

        try {
            Opts opts = new Opts();
            // fCount "1" asks the device for a single finger per capture.
            opts.fCount = String.valueOf(1);
            if(ftypeString.compareToIgnoreCase("")==0)
                opts.fType = "2";
            else
                opts.fType = ftypeString;
            opts.iCount = "0";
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
            serializer.write(pidOptions, writer);
            String data = writer.toString();
            return data;
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }


    /*For XML Parser*/


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // Every capture code runs the same checks: parse the PID XML, stop with errInfo when
        // errCode is not "0", stop when the app set DNC or DNR, then send the request for the
        // current service. Codes 1, 3 and 1001 carry no PID and are read differently.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1: {
                // The scanner result is used whenever data is present, whatever resultCode is.
                if (data != null) {
                    try {
                        String uid = data.getStringExtra("uid");
                        String namenew = data.getStringExtra("name");

                        name.setText(namenew);
                        // Setting the Aadhaar text runs the watcher, which updates aadharNo and
                        // may start the name lookup, whose reply can then overwrite the scanned
                        // name.
                        aadhanrnew.setText(uid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 2: {

                // Code 2 answers a device capture started by proceed for any service but cash
                // deposit; its XML is under PID_DATA.
                if (resultCode == RESULT_OK && data != null) {
                    try {

                        // selectedchoice still holds the service that was checked when proceed was
                        // tapped, since the form is covered while the capture app runs.
                        if (selectedchoice == "withdraw") {

                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);
                            // errCode "0" is success; any other value shows the capture app's
                            // errInfo and sends nothing.
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                // DNC and DNR are read only after a good errCode; either one
                                // returns from onActivityResult without sending a request.
                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    // The raw XML string is sent, not the parsed pidData.
                                    RequestAepsWithdraw(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                       else if (selectedchoice == "aadharpay") {

                            // Aadhaar Pay goes through the same checks as withdrawal and then
                            // sends its own request.
                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestAepsAadharPay(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }

                        else if (selectedchoice == "balancecheck") {

                            // Balance enquiry uses the same checks; its request sends a fixed
                            // amount of "0".
                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestBalanceEnq(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }

                        else if (selectedchoice == "ministatement") {

                            // Mini statement uses the same checks and sends the statement request.
                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);

                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {


                                    RequestMinistatement(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }
                        else{

                            // Any other service still parses and checks the XML but sends nothing,
                            // as the comment below says.
                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // no request is sent for other choices
                                if (piddata == null) {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    } catch (Exception ex) {
                        // Any throw above, including an XML parse failure, lands here and shows
                        // the same device toast.
                        Log.e("Error", "Error while deserialze pid data", ex);
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            }

            case 3: {
                if (data != null) {
                    try {
                        // Device info reply for the position 3 and 4 requests; it is read whatever
                        // resultCode is.
                        String dinfo = data.getStringExtra("DEVICE_INFO");

                        if (dinfo != null) {

                            DeviceInfo deviceInfo = serializer.read(DeviceInfo.class, dinfo);

                            // The first additional-info param's value becomes morphoserial; a
                            // missing list or entry throws and the catch resets it to "".
                            if (deviceInfo.add_info.params.get(0).value.toString() != null) {
                                morphoserial = deviceInfo.add_info.params.get(0).value.toString();
                            } else {
                                morphoserial = "";
                            }
                        }
                    } catch (Exception e) {
                        morphoserial = "";
                        Log.e("Error", "Error while deserialze device info", e);
                    }
                }
                break;
            }

            case 4: {
                // Code 4 answers a device capture started from the 2FA sheet, the iris capture
                // included.
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String piddata = data.getStringExtra("PID_DATA");

                        pidData = serializer.read(PidData.class, piddata);
                        if (!pidData._Resp.errCode.equals("0")) {
                            Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                        } else {

                            String DNC = data.getStringExtra("DNC");
                            String DNR = data.getStringExtra("DNR");


                            if (DNC != null) {
                                Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (DNR != null) {
                                Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (piddata != null) {


                                    // The sheet closes only after the capture checks pass, so a
                                    // failed capture leaves it open for another try.
                                    mBottomSheetDialog2FA.dismiss();

                                    // selectedchoiceCode names the service whose flag was due;
                                    // submit2FAData sets both flags on success either way.
                                    submit2FAData(piddata,selectedchoiceCode);


                            }


                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();

                        Log.e("Error", "Error while deserialze pid data", ex);
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

            case 5: {
                // Code 5 answers the face capture from the 2FA sheet; the face app puts its XML
                // under response, not PID_DATA.
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String piddata = data.getStringExtra("response");

                        pidData = serializer.read(PidData.class, piddata);
                        if (!pidData._Resp.errCode.equals("0")) {
                            Toast.makeText(this, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                        } else {

                            String DNC = data.getStringExtra("DNC");
                            String DNR = data.getStringExtra("DNR");


                            if (DNC != null) {
                                Toast.makeText(this, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (DNR != null) {
                                Toast.makeText(this, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (piddata != null) {

                                    mBottomSheetDialog2FA.dismiss();

                                    submit2FAData(piddata,selectedchoiceCode);

                            }


                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();

                        Log.e("Error", "Error while deserialze pid data", ex);
                        Toast.makeText(this, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

            case 6: {

                // Code 6 is the face twin of code 2: the same checks and requests, with the XML
                // read from response.
                if (resultCode == RESULT_OK && data != null) {

                    try {


                        if (selectedchoice == "withdraw") {


                            // The face app's XML is parsed with the same PidData model as device
                            // captures.
                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestAepsWithdraw(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                       else if (selectedchoice == "aadharpay") {

                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestAepsAadharPay(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }

                    else if (selectedchoice == "balancecheck") {

                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestBalanceEnq(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }

                    else if (selectedchoice == "ministatement") {

                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);

                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {


                                    RequestMinistatement(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }

                        else{

                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // no request is sent for other choices
                                if (piddata == null) {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    } catch (Exception ex) {
                        Log.e("Error", "Error while deserialze pid data", ex);
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();

                    }

                }

                break;
            }

            case 99: {

                try {

                    if (resultCode == RESULT_OK && data != null) {


                        // A capture under 99 sends only while cash deposit is still checked;
                        // otherwise nothing is sent and nothing is shown.
                        if (selectedchoice == "cashdeposit") {

                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestAepsCashDeposit(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    }

                } catch (Exception ex) {
                    Log.e("Error", "Error while deserialze pid data", ex);
                    Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();

                }

                break;
            }


            case 100: {

                try {

                    if (resultCode == RESULT_OK && data != null) {


                        // Code 100 is the face twin of 99, reading the XML from response.
                        if (selectedchoice == "cashdeposit") {

                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestAepsCashDeposit(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    }

                } catch (Exception ex) {
                    Log.e("Error", "Error while deserialze pid data", ex);
                    Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();

                }

                break;
            }

        }

        // Code 8 is the merchant capture. The switch has no case for 8, so only this block handles
        // it.
        if (requestCode == 8) {

            if (resultCode == RESULT_OK && data != null) {

                try {
                    // Merchant captures always come from a device, so the XML is under PID_DATA.
                    String piddata = data.getStringExtra("PID_DATA");

                    pidData = serializer.read(PidData.class, piddata);
                    if (!pidData._Resp.errCode.equals("0")) {
                        Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                    } else {

                        String DNC = data.getStringExtra("DNC");
                        String DNR = data.getStringExtra("DNR");


                        if (DNC != null) {
                            Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (DNR != null) {
                            Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (piddata != null) {


                            // A passed merchant auth starts the session countdown through
                            // submitAgentAuth.
                            submitAgentAuth(piddata,selectedchoiceCode);

                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                    Log.e("Error", "Error while deserialze pid data", ex);
                    Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                }
            }


            }

        else if (requestCode == 1001) {
            // Bank pick result: name, IIN, finger type and isFID, which controls the face button.
            if (resultCode == RESULT_OK && data != null) {
                try {

                    bankname = data.getStringExtra("bankname");
                    bankiin =  data.getStringExtra("bankiin");
                    // ftype feeds getPIDOptions, replacing the default "2"; it is null when the
                    // extra is absent.
                    ftypeString =  data.getStringExtra("ftype");
                    isFID = data.getStringExtra("isFID");

                    // "0" checks biometric, which fires the main auth listener, sets
                    // choosenAuthTypeMain to "Biometric" and shows the device row, then hides the
                    // face button while keeping its space. "1" shows the face button. Other values
                    // make the biometric button visible and leave the face button as it was.
                    if(isFID.compareToIgnoreCase("0")==0){
                        usingbiometricmain.setChecked(true);
                        usingfaceauthmain.setVisibility(View.INVISIBLE);
                    }
                    else if(isFID.compareToIgnoreCase("1")==0){
                        usingfaceauthmain.setVisibility(View.VISIBLE);
                    }
                    else {
                        usingbiometricmain.setVisibility(View.VISIBLE);
                    }

                    // The bank name reaches the field only after the isFID handling above.
                    bankspinner.setText(bankname);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Posts a "banklist" action. On ResponseCode "1" with an "id" on the first item it appends
     * every bank to the three parallel lists, which are not cleared first, and calls setdata.
     * Other codes finish the screen without a result; the server message is toasted only when the
     * first item lacks "id".
     */
    private void getBankListAPI() {

        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary airtelAePSModelLibrary = new AirtelAePSModelLibrary();
        airtelAePSModelLibrary.setAction("banklist");
        airtelAePSModelLibrary.setToken(getIntent().getStringExtra("token"));
        airtelAePSModelLibrary.setChannel("APP");
        String jsonString = gson.toJson(airtelAePSModelLibrary);

        Thread thr = new Thread() {
            @Override
            public void run() {

                try {

                    final String responseText = OkhttpPost.postAirtelAePS(jsonString);

                    System.out.println("response is" + responseText);

                    final JSONObject response = new JSONObject(responseText);
                    if (response.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        JSONArray jsonArray = response.optJSONArray("ResponseData");
                        // An empty array makes getJSONObject(0) throw, and the JSONException
                        // branch then only closes the dialog.
                        if (jsonArray.getJSONObject(0).has("id")) {
                            dialog.dismiss();
                            JSONArray results = response.getJSONArray("ResponseData");
                            for (int i = 0; i < results.length(); i++) {

                                JSONObject c = results.getJSONObject(i);

                                BankName.add(c.getString("BankName"));
                                BankIIN.add(c.getString("bank_iin"));
                                // optString gives "" for a bank with no ftype, so the three lists
                                // stay the same length.
                                FTypeArray.add(c.optString("ftype"));


                            }
                            setdata();

                        } else {
                            dialog.dismiss();
                            showToast("Toast " + response.optString("ResponseStatus"));

                        }

                    } else {
                        dialog.dismiss();
                        // finish from the worker thread closes the screen without setting a
                        // result.
                        finish();

                    }


                } catch (IOException e1) {
                    dialog.dismiss();
                    e1.printStackTrace();

                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }
        };
        thr.start();


    }


    // Messages starting with "Toast" are shown to the user without that first word; others are only logged.
    public void showToast(final String toast) {
        // Posted to the UI thread so worker threads can call it. The test is contains, not a
        // prefix check, and the shown text starts at the first space and keeps it: "Toast Please
        // Select Bank" shows " Please Select Bank". Raw server replies passed here are logged
        // unless they contain "Toast".
        runOnUiThread(new Runnable() {
            public void run() {

                if (toast.contains("Toast")) {


                    String toastupdated = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, toastupdated, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }

            }
        });
    }


    /**
     * Shows a snackbar for 8 seconds (setDuration overrides LENGTH_LONG) whose Download action
     * opens the package's store page; startCapture uses it when the chosen app has no launch
     * intent.
     */
    private void DownloadApplication(final String pack) {


        runOnUiThread(new Runnable() {
            public void run() {


                Snackbar.make(findViewById(android.R.id.content), "Download Required Driver App From Play Store to Proceed Further", Snackbar.LENGTH_LONG)
                        .setAction("Download", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    // The market scheme needs a store app; when none handles it,
                                    // the web store page is tried instead.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setDuration(8000).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();


            }
        });


    }

    /**
     * Used by the 2FA sheet: there is no prompt, it toasts and opens the store page at once, with
     * the same web fallback.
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
     * InternetDialog checks connectivity on every resume, including each return from a capture
     * app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new InternetDialog(this).getInternetStatus();
    }

    @Override
    protected void onDestroy() {
        // Releases the last prompt engine before the activity goes away.
        if (mySpeakTextToSpeech != null)
            mySpeakTextToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Replaces the default back action with a confirm dialog that can also be closed by back or an
     * outside touch. Confirming puts "Process Cancelled by User" in "value" with RESULT_OK and
     * finishes; both SDK branches do the same.
     */
    @Override
    public void onBackPressed() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialogdesignalertdialogforsdk, viewGroup, false);
        TextView deny = dialogView.findViewById(R.id.deny);
        TextView confirm = dialogView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The launch intent itself carries the result back to the caller.
                    Intent intent = getIntent();
                    intent.putExtra("value", "Process Cancelled by User");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = getIntent();
                    intent.putExtra("value", "Process Cancelled by User");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertThemeDialog_apbsdk);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

    }


    /**
     * Builds the cash withdrawal request ("CW") and posts it on a worker thread. Token, lat and
     * lon come from the launch intent; bankname and bankiin from the 1001 result; aadharNo from
     * the watcher; biotype from the capture that produced the XML.
     */
    private void RequestAepsWithdraw(String Devicedata) {


        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary airtelAePSModelLibrary = new AirtelAePSModelLibrary();
        airtelAePSModelLibrary.setAction("initiatetransaction");
        airtelAePSModelLibrary.setToken(getIntent().getStringExtra("token"));
        airtelAePSModelLibrary.setChannel("APP");
        airtelAePSModelLibrary.setPiddata(Devicedata);
        airtelAePSModelLibrary.setLat(getIntent().getStringExtra("lat"));
        airtelAePSModelLibrary.setLon(getIntent().getStringExtra("lon"));
        airtelAePSModelLibrary.setTxtype("CW");
        airtelAePSModelLibrary.setBankname(bankname);
        airtelAePSModelLibrary.setBankiin(bankiin);
        airtelAePSModelLibrary.setAadharno(aadharNo);
        airtelAePSModelLibrary.setCustomermobile(mobile.getText().toString());
        // The amount is sent as typed; proceed only checked that it was not empty.
        airtelAePSModelLibrary.setAmount(amount.getText().toString());
        airtelAePSModelLibrary.setBiotype(biotype);
        String jsonString = gson.toJson(airtelAePSModelLibrary);

        Thread thr = new Thread() {
            @Override
            public void run() {

                try {

                    final String transactData = OkhttpPost.postAirtelAePS(jsonString);

                    System.out.println("response is" + transactData);

                    final JSONObject response = new JSONObject(transactData);


                    // The raw reply goes to showToast, which logs it unless it contains "Toast".
                    showToast(transactData);
                    String status = response.getString("ResponseCode");

                    // contains("1") is the test for an accepted request; the inner Status then
                    // tells failure from success.
                    if (status.contains("1")) {
                        final JSONObject responseData = response.optJSONObject("ResponseData");
                        final String responseStatus = responseData.optString("ResponseStatus");
                        final String agentid = responseData.optString("AgentID");
                        // This local bankname hides the field, so the status screen shows the bank
                        // the server names.
                        final String bankname = responseData.optString("Bank");
                        final String balance = responseData.optString("Balance");
                        final String transactionid = responseData.optString("TransactionID");
                        final String Amount = responseData.optString("Amount");
                        final String Aadhar = responseData.optString("Aadhar");
                        final String updatedstatus = responseData.optString("Status");
                        final String rrn = responseData.optString("RRN");
                        final String txn_mode = responseData.optString("TxType");
                        final String customermobile = responseData.optString("customermobile");
                        final String datetime = responseData.optString("TxnDate");


                        // A failed withdrawal stays on this screen with a bottom sheet. With
                        // isTxn2fa "1" the merchant panel comes back, so the merchant has to
                        // authenticate again before the next try.
                        if (updatedstatus.contains("Failed")) {

                            finalsuccessresponse(responseStatus,"AePS Withdrawal Status");

                            if (isTxn2fa.compareToIgnoreCase("0") != 0) {
                                if (isTxn2fa.compareToIgnoreCase("1") == 0)
                                    showFailedMerchantAuth();


                            }

                        } else {

                            if (isTxn2fa.compareToIgnoreCase("0") != 0) {
                                // On success with isTxn2fa "1" the countdown stops, so it cannot
                                // finish this screen while the status screen is on top.
                                if (isTxn2fa.compareToIgnoreCase("1") == 0 && myCountDownTimer != null)
                                    myCountDownTimer.cancel();


                            }
                            Intent i = new Intent(DashBoard_AirtelAePS.this, TransactionStatus_AirtelAePS.class);
                            i.putExtra("status", responseStatus);
                            i.putExtra("amounttxn", Amount);
                            i.putExtra("aadhar", Aadhar);
                            i.putExtra("bankname", bankname);
                            i.putExtra("txn_mode", txn_mode);
                            i.putExtra("bankrrn", rrn);
                            i.putExtra("balance", balance);
                            i.putExtra("status1", updatedstatus);
                            i.putExtra("datetime", datetime);
                            i.putExtra("ClientTxnId", transactionid);
                            i.putExtra("type","withdraw");
                            i.putExtra("customermobile",customermobile);
                            i.putExtra("agentid",agentid);
                            i.putExtra("message",responseData.optString("message"));
                            // FORWARD_RESULT hands this screen's reply target to the status
                            // screen, so the caller gets its result from there while this screen
                            // stays underneath.
                            i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                            startActivity(i);


                        }


                        dialog.dismiss();


                    } else {
                        // A rejected request returns the server's ResponseStatus as "value" and
                        // closes the screen.
                        dialog.dismiss();
                        Intent intent = getIntent();
                        intent.putExtra("value", response.getString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        fa.finish();
                        finish();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable reply also closes the screen, with a fixed message in
                    // "value".
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();

                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    // A network failure keeps the screen and form as they were; only the toast
                    // reports it.
                    showToast("Toast Transaction status unknown. Please check the transaction report before retrying.");

                }


            }
        };
        thr.start();
    }


    /**
     * Same request shape as withdrawal with "BE" and a fixed amount of "0". Unlike withdrawal, a
     * failed reply does not bring back the merchant panel, a success does not stop the countdown,
     * and a network failure only closes the dialog.
     */
    private void RequestBalanceEnq(String Devicedata) {


        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary airtelAePSModelLibrary = new AirtelAePSModelLibrary();
        airtelAePSModelLibrary.setAction("initiatetransaction");
        airtelAePSModelLibrary.setToken(getIntent().getStringExtra("token"));
        airtelAePSModelLibrary.setChannel("APP");
        airtelAePSModelLibrary.setPiddata(Devicedata);
        airtelAePSModelLibrary.setLat(getIntent().getStringExtra("lat"));
        airtelAePSModelLibrary.setLon(getIntent().getStringExtra("lon"));
        airtelAePSModelLibrary.setTxtype("BE");
        airtelAePSModelLibrary.setBankname(bankname);
        airtelAePSModelLibrary.setBankiin(bankiin);
        airtelAePSModelLibrary.setAadharno(aadharNo);
        airtelAePSModelLibrary.setCustomermobile(mobile.getText().toString());
        airtelAePSModelLibrary.setAmount("0");
        airtelAePSModelLibrary.setBiotype(biotype);
        String jsonString = gson.toJson(airtelAePSModelLibrary);

        Thread thr = new Thread() {
            @Override
            public void run() {

                try {

                    final String transactData = OkhttpPost.postAirtelAePS(jsonString);

                    System.out.println("response is" + transactData);

                    final JSONObject response = new JSONObject(transactData);
                    String status = response.getString("ResponseCode");
                    if (status.contains("1")) {
                        final JSONObject responseData = response.optJSONObject("ResponseData");


                        final String responseStatus = responseData.optString("ResponseStatus");
                        final String agentid = responseData.optString("AgentID");
                        final String bankname = responseData.optString("Bank");
                        final String balance = responseData.optString("Balance");
                        final String transactionid = responseData.optString("TransactionID");
                        final String Amount = responseData.optString("Amount");
                        final String Aadhar = responseData.optString("Aadhar");
                        final String updatedstatus = responseData.optString("Status");
                        final String rrn = responseData.optString("RRN");
                        final String txn_mode = responseData.optString("TxType");
                        final String customermobile = responseData.optString("customermobile");
                        final String datetime = responseData.optString("TxnDate");


                        if (updatedstatus.contains("Failed")) {

                            finalsuccessresponse(responseStatus,"Balance Enquiry Status");


                        } else {
                            Intent i = new Intent(DashBoard_AirtelAePS.this, TransactionStatus_AirtelAePS.class);
                            i.putExtra("status", responseStatus);
                            i.putExtra("amounttxn", Amount);
                            i.putExtra("aadhar", Aadhar);
                            i.putExtra("bankname", bankname);
                            i.putExtra("txn_mode", txn_mode);
                            i.putExtra("bankrrn", rrn);
                            i.putExtra("balance", balance);
                            i.putExtra("status1", updatedstatus);
                            i.putExtra("type", "balancecheck");
                            i.putExtra("datetime", datetime);
                            i.putExtra("ClientTxnId", transactionid);
                            i.putExtra("customermobile",customermobile);
                            i.putExtra("agentid",agentid);
                            i.putExtra("message",responseData.optString("message"));
                            i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                            startActivity(i);


                        }


                        dialog.dismiss();

                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        // optString gives "" when ResponseStatus is missing, where withdrawal's
                        // getString would throw into the parse-failure branch.
                        intent.putExtra("value", response.optString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        fa.finish();
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();

                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();

                }

            }
        };
        thr.start();
    }


    /**
     * Aadhaar Pay request ("MT") with the typed amount. A failure brings back the merchant panel
     * when isTxn2fa is "1", as for withdrawal, but a success leaves the countdown running.
     */
    private void RequestAepsAadharPay(String Devicedata) {


        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary airtelAePSModelLibrary = new AirtelAePSModelLibrary();
        airtelAePSModelLibrary.setAction("initiatetransaction");
        airtelAePSModelLibrary.setToken(getIntent().getStringExtra("token"));
        airtelAePSModelLibrary.setChannel("APP");
        airtelAePSModelLibrary.setPiddata(Devicedata);
        airtelAePSModelLibrary.setLat(getIntent().getStringExtra("lat"));
        airtelAePSModelLibrary.setLon(getIntent().getStringExtra("lon"));
        airtelAePSModelLibrary.setTxtype("MT");
        airtelAePSModelLibrary.setBankname(bankname);
        airtelAePSModelLibrary.setBankiin(bankiin);
        airtelAePSModelLibrary.setAadharno(aadharNo);
        airtelAePSModelLibrary.setCustomermobile(mobile.getText().toString());
        airtelAePSModelLibrary.setAmount(amount.getText().toString());
        airtelAePSModelLibrary.setBiotype(biotype);
        String jsonString = gson.toJson(airtelAePSModelLibrary);

        Thread thr = new Thread() {
            @Override
            public void run() {

                try {

                    final String transactData = OkhttpPost.postAirtelAePS(jsonString);

                    System.out.println("response is" + transactData);

                    final JSONObject response = new JSONObject(transactData);
                    String status = response.getString("ResponseCode");
                    if (status.contains("1")) {
                        final JSONObject responseData = response.optJSONObject("ResponseData");
                        final String responseStatus = responseData.optString("ResponseStatus");
                        final String agentid = responseData.optString("AgentID");
                        // This local bankname hides the field as well, so the server's bank name
                        // is passed on.
                        final String bankname = responseData.optString("Bank");
                        final String balance = responseData.optString("Balance");
                        final String transactionid = responseData.optString("TransactionID");
                        final String Amount = responseData.optString("Amount");
                        final String Aadhar = responseData.optString("Aadhar");
                        final String updatedstatus = responseData.optString("Status");
                        final String rrn = responseData.optString("RRN");
                        final String txn_mode = responseData.optString("TxType");
                        final String customermobile = responseData.optString("customermobile");
                        final String datetime = responseData.optString("TxnDate");


                        if (updatedstatus.contains("Failed")) {

                            finalsuccessresponse(responseStatus,"Aadhaar Pay Status");

                            if (isTxn2fa.compareToIgnoreCase("0") != 0) {
                                if (isTxn2fa.compareToIgnoreCase("1") == 0)
                                    showFailedMerchantAuth();


                            }


                        } else {
                            Intent i = new Intent(DashBoard_AirtelAePS.this, TransactionStatus_AirtelAePS.class);
                            i.putExtra("status", responseStatus);
                            i.putExtra("amounttxn", Amount);
                            i.putExtra("aadhar", Aadhar);
                            i.putExtra("bankname", bankname);
                            i.putExtra("customermobile", customermobile);
                            i.putExtra("agentid", agentid);
                            i.putExtra("txn_mode", txn_mode);
                            i.putExtra("bankrrn", rrn);
                            i.putExtra("balance", balance);
                            i.putExtra("status1", updatedstatus);
                            i.putExtra("datetime", datetime);
                            i.putExtra("type", "aadharpay");
                            i.putExtra("message", responseData.optString("message"));
                            i.putExtra("ClientTxnId", transactionid);
                            i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                            startActivity(i);


                        }


                        dialog.dismiss();

                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        // A rejected request closes the screen with the server's message, as the
                        // other services do.
                        intent.putExtra("value", response.getString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        fa.finish();
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();

                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    showToast("Toast Transaction status unknown. Please check the transaction report before retrying.");

                }

            }
        };
        thr.start();
    }


//Mini Statement/////////////////////////////////////////////////////////////////////////////////////////////
//AirtelAePSModelLibrary
    private void RequestMinistatement(final String devicedata){
        // Mini statement request ("MS") with amount "0". A success opens the statement list
        // screen; a failed Status shows a sheet and stays; a rejected request or parse failure
        // returns "value" and closes.
        dialog.show();

        Gson gson = new Gson();

        AirtelAePSModelLibrary airtelmodel=new AirtelAePSModelLibrary();
        airtelmodel.setAction("initiatetransaction");
        airtelmodel.setToken(getIntent().getStringExtra("token"));
        airtelmodel.setChannel("APP");
        airtelmodel.setPiddata(devicedata);
        airtelmodel.setLat(getIntent().getStringExtra("lat"));
        airtelmodel.setLon(getIntent().getStringExtra("lon"));
        airtelmodel.setTxtype("MS");
        airtelmodel.setBankname(bankname);
        airtelmodel.setBankiin(bankiin);
        airtelmodel.setAadharno(aadharNo);
        airtelmodel.setCustomermobile(mobile.getText().toString());
        airtelmodel.setAmount("0");
        airtelmodel.setBiotype(biotype);


        final String jsonString = gson.toJson(airtelmodel);

        Thread thread = new Thread() {

            public void run() {

                String response = null;
                try {
                    response = OkhttpPost.postAirtelAePS(jsonString);
                    System.out.println("response is"+response);
                    JSONObject jsonObject=new JSONObject(response);


                  if(jsonObject.getString("ResponseCode").contains("1")) {
                      JSONObject jsonObject2 = jsonObject.optJSONObject("ResponseData");
                      // getString makes Status, Aadhar and Balance required: a missing one throws
                      // and closes the screen with "Something Went Wrong!!!".
                      String Status = jsonObject2.getString("Status");
                      String aadhar = jsonObject2.getString("Aadhar");
                      String Balance = jsonObject2.getString("Balance");
                      String TxnDate = jsonObject2.optString("TxnDate");
                      String RRN = jsonObject2.optString("RRN");

                      if (Status.contains("Failed")) {

                          String errormsg = jsonObject2.optString("ResponseStatus");

                          finalsuccessresponse(errormsg, "Mini Statement Status");


                      } else {

                          // getJSONArray throws when transactions is absent, so a reply without it
                          // also ends in the parse-failure branch.
                          JSONArray jsonArray = jsonObject2.getJSONArray("transactions");


                          if (jsonArray != null) {

                              // ministatelist carries the array as JSON text for the list screen,
                              // and FORWARD_RESULT passes this screen's reply target on, as in the
                              // other success paths.
                              startActivity(new Intent(ctx, MiniStatementList_AirtelAePS.class).putExtra("availbal", Balance)
                                      .putExtra("aadharno", aadhar).putExtra("printdate", TxnDate).putExtra("UTRNO", RRN).putExtra("type", "MiniStatement")
                                      .putExtra("message",jsonObject2.optString("message")).putExtra("ministatelist", jsonArray.toString()).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));

                          } else {

                              finalsuccessresponse(Status, "Mini Statement Status");
                          }

                      }

                      dialog.dismiss();
                  } else{
                      dialog.dismiss();

                      Intent intent=getIntent();
                      intent.putExtra("value",jsonObject.optString("ResponseStatus"));
                      setResult(Activity.RESULT_OK,intent);
                      fa.finish();
                      finish();

                  }


                } catch (JSONException e) {
                    e.printStackTrace();

                    Intent intent=getIntent();
                    intent.putExtra("value","Something Went Wrong!!!");
                    setResult(Activity.RESULT_OK,intent);
                    fa.finish();
                    finish();


                } catch (IOException e) {
                    // A network failure only closes the dialog; no toast is shown here.
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

        };

        thread.start();
    }
//Mini Statement/////////////////////////////////////////////////////////////////////////////////////////////////////


//Aeps Cash Deposit/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//AirtelAePSModelLibrary
    private void RequestAepsCashDeposit(final String devicedata){
        // Cash deposit request ("CD") with the typed amount, posted through the cash deposit post
        // method instead of the AePS one. Outcome handling matches withdrawal, merchant panel
        // reset and countdown stop included.
        dialog.show();

        Gson gson = new Gson();

        AirtelAePSModelLibrary airtelmodel=new AirtelAePSModelLibrary();
        airtelmodel.setAction("initiatetransaction");
        airtelmodel.setToken(getIntent().getStringExtra("token"));
        airtelmodel.setChannel("APP");
        airtelmodel.setPiddata(devicedata);
        airtelmodel.setLat(getIntent().getStringExtra("lat"));
        airtelmodel.setLon(getIntent().getStringExtra("lon"));
        airtelmodel.setTxtype("CD");
        airtelmodel.setBankname(bankname);
        airtelmodel.setBankiin(bankiin);
        airtelmodel.setAadharno(aadharNo);
        airtelmodel.setCustomermobile(mobile.getText().toString());
        airtelmodel.setAmount(amount.getText().toString());
        airtelmodel.setBiotype(biotype);


        final String jsonString = gson.toJson(airtelmodel);

        Thread thread = new Thread() {

            public void run() {

                String response = null;
                try {
                    response = OkhttpPost.postAirtelCashDeposit(jsonString);
                    System.out.println("response is"+response);
                    JSONObject jsonObject=new JSONObject(response);
                    // The raw reply is logged through showToast, as in withdrawal.
                    showToast(response);


                    if(jsonObject.getString("ResponseCode").contains("1")) {

                        JSONObject jsonObject2 = jsonObject.optJSONObject("ResponseData");
                        String ResponseStatus = jsonObject2.optString("ResponseStatus");
                        String AgentID = jsonObject2.optString("AgentID");
                        String Bank = jsonObject2.optString("Bank");
                        String Balance = jsonObject2.optString("Balance");
                        String clienttxnid = jsonObject2.optString("TransactionID");
                        String Amount = jsonObject2.optString("Amount");
                        String aadhar = jsonObject2.optString("Aadhar");
                        String Status = jsonObject2.optString("Status");
                        String RRN = jsonObject2.optString("RRN");
                        String TxType = jsonObject2.optString("TxType");
                        String customermobile = jsonObject2.optString("customermobile");
                        String TxnDate = jsonObject2.optString("TxnDate");


                        if (Status.contains("Failed")) {

                            finalsuccessresponse(ResponseStatus, "Cash Deposit Status");

                            if ((isTxn2fa.compareToIgnoreCase("0") != 0) && (isTxn2fa.compareToIgnoreCase("1") == 0)) {
                                // Only isTxn2fa "1" brings back the merchant panel after a failed
                                // deposit.
                                showFailedMerchantAuth();
                            }

                        } else {

                            if ((isTxn2fa.compareToIgnoreCase("0") != 0) && (isTxn2fa.compareToIgnoreCase("1") == 0) && myCountDownTimer != null) {
                                myCountDownTimer.cancel();
                            }

                            Intent intent = new Intent(DashBoard_AirtelAePS.this, TransactionStatus_AirtelAePS.class);
                            intent.putExtra("status", ResponseStatus);
                            intent.putExtra("amounttxn", Amount);
                            intent.putExtra("aadhar", aadhar);

                            intent.putExtra("bankname", Bank);
                            intent.putExtra("txn_mode", TxType);

                            intent.putExtra("bankrrn", RRN);
                            intent.putExtra("balance", Balance);


                            intent.putExtra("status1", Status);
                            intent.putExtra("datetime", TxnDate);

                            intent.putExtra("ClientTxnId", clienttxnid);

                            // type is "Cash Deposit" here, while withdrawal, balance and Aadhaar
                            // Pay pass their selectedchoice names.
                            intent.putExtra("type", "Cash Deposit");
                            intent.putExtra("customermobile", customermobile);
                            intent.putExtra("agentid", AgentID);
                            intent.putExtra("message",jsonObject2.optString("message"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);

                        }

                        dialog.dismiss();
                    } else{

                        dialog.dismiss();
                        Intent intent=getIntent();
                        intent.putExtra("value",jsonObject.getString("ResponseStatus"));
                        setResult(Activity.RESULT_OK,intent);
                        fa.finish();
                        finish();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                    Intent intent=getIntent();
                    intent.putExtra("value","Something Went Wrong!!");
                    setResult(Activity.RESULT_OK,intent);
                    fa.finish();
                    finish();

                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    showToast("Toast Transaction status unknown. Please check the transaction report before retrying.");
                }
            }

        };

        thread.start();
    }
//Cash Deposit/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    //Bottom Sheet///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void finalsuccessresponse(final String s, final String titleString) {
        // Shows a result sheet with titleString as header and s as message, posted to the UI
        // thread so request threads can call it. Back and outside touches cannot close it; only OK
        // does. Every caller uses it for a failed outcome, and the activity stays open behind it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_bottomdesignlibraryforairtel, null));
                TextView title = mBottomSheetDialog.findViewById(R.id.title);
                TextView msg = mBottomSheetDialog.findViewById(R.id.msg);
                TextView header = mBottomSheetDialog.findViewById(R.id.header);
                header.setText(titleString);

                msg.setText(s);


                Button buttonOk = mBottomSheetDialog.findViewById(R.id.buttonOk);
                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mBottomSheetDialog.dismiss();
                    }
                });

                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.show();
            }
        });
    }
    //Bottom Sheet///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    //Device Preference/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void openDevicePrefence(){

        // Opens a sheet that edits the saved device. It pre-checks the saved label, tracks each
        // change in selectedPreDevice and saves on OK. The main spinner reads the value only in
        // onCreate, while the 2FA sheet reads it each time it opens.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                    mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_bottomsetdevicepreferenceforairtel, null));
                    Button buttonOk = mBottomSheetDialog.findViewById(R.id.buttonOk);
                    RadioGroup rgroupdevice = mBottomSheetDialog.findViewById(R.id.rgroupdevice);
                    RadioButton mantrabottom = mBottomSheetDialog.findViewById(R.id.mantrabottom);
                    RadioButton mantralonebottom = mBottomSheetDialog.findViewById(R.id.mantralonebottom);
                    RadioButton morphobottom = mBottomSheetDialog.findViewById(R.id.morphobottom);
                    RadioButton morphol1bottom = mBottomSheetDialog.findViewById(R.id.morphol1bottom);
                    RadioButton nextbottom = mBottomSheetDialog.findViewById(R.id.nextbottom);
                    RadioButton startekbottom = mBottomSheetDialog.findViewById(R.id.startekbottom);
                    RadioButton starteklonebottom = mBottomSheetDialog.findViewById(R.id.starteklonebottom);
                    RadioButton aratekbottom = mBottomSheetDialog.findViewById(R.id.aratekbottom);
                    RadioButton evolutebottom = mBottomSheetDialog.findViewById(R.id.evolutebottom);
                    RadioButton precisionbottom = mBottomSheetDialog.findViewById(R.id.precisionbottom);
                    RadioButton precisionlonebottom = mBottomSheetDialog.findViewById(R.id.precisionlonebottom);


                    RadioButton secugenbottom = mBottomSheetDialog.findViewById(R.id.secugenbottom);
                    RadioButton mantramis = mBottomSheetDialog.findViewById(R.id.mantramis);


                // The buttons are checked before the change listener is attached, so pre-checking
                // does not touch selectedPreDevice. Matching here ignores case, but onCreate and
                // start2FA use case-sensitive indexOf, so saved labels must match DeviceNames
                // exactly, as the listener's labels do.
                if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra Device") == 0) {
                    mantrabottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra MFS110 L1 Device") == 0) {
                    mantralonebottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Morpho Device") == 0) {
                    morphobottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Morpho L1 Device") == 0) {
                    morphol1bottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Next Device") == 0) {
                    nextbottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("StarTek Device") == 0) {
                    startekbottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("StarTek L1 Device") == 0) {
                    starteklonebottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("AraTek Device") == 0) {
                    aratekbottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Evolute Device") == 0) {
                    evolutebottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Precision PB510 Device") == 0) {
                    precisionbottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Precision PB1000 L1 Device") == 0) {
                    precisionlonebottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("SecuGen Device") == 0) {
                    secugenbottom.setChecked(true);
                } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra MIS100 IRIS Device") == 0) {
                    mantramis.setChecked(true);
                }
                selectedPreDevice = settings.getString("selectedPreDevice", "");


                    // selectedPreDevice changes only when the checked button changes. The value
                    // saved on OK is the last label set here, or the stored value loaded above.
                    rgroupdevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {

                            if (i == R.id.mantrabottom) {
                                selectedPreDevice = "Mantra Device";
                            } else if (i == R.id.mantralonebottom) {
                                selectedPreDevice = "Mantra MFS110 L1 Device";
                            } else if (i == R.id.morphobottom) {
                                selectedPreDevice = "Morpho Device";
                            } else if (i == R.id.morphol1bottom) {
                                selectedPreDevice = "Morpho L1 Device";
                            } else if (i == R.id.nextbottom) {
                                selectedPreDevice = "Next Device";
                            } else if (i == R.id.startekbottom) {
                                selectedPreDevice = "StarTek Device";
                            } else if (i == R.id.starteklonebottom) {
                                selectedPreDevice = "StarTek L1 Device";
                            } else if (i == R.id.aratekbottom) {
                                selectedPreDevice = "AraTek Device";
                            } else if (i == R.id.evolutebottom) {
                                selectedPreDevice = "Evolute Device";
                            } else if (i == R.id.precisionbottom) {
                                selectedPreDevice = "Precision PB510 Device";
                            } else if (i == R.id.precisionlonebottom) {
                                selectedPreDevice = "Precision PB1000 L1 Device";
                            } else if (i == R.id.secugenbottom) {
                                selectedPreDevice = "SecuGen Device";
                            } else if (i == R.id.mantramis) {
                                selectedPreDevice = "Mantra MIS100 IRIS Device";
                            } else {
                                // An id outside the list clears the preference, which onCreate and
                                // start2FA treat as no device.
                                selectedPreDevice = "";
                            }

                        }
                    });


                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // OK saves even when nothing was picked, writing back the value loaded
                            // when the sheet opened.
                            Toast.makeText(DashBoard_AirtelAePS.this, "Device Preference Updated Successfully.", Toast.LENGTH_SHORT).show();

                            SharedPreferences.Editor editor = ctx.getSharedPreferences("ekycLoginDevice", MODE_PRIVATE).edit();
                            editor.putString("selectedPreDevice", selectedPreDevice);
                            // commit writes synchronously, so the value is stored before the sheet
                            // closes.
                            editor.commit();

                            mBottomSheetDialog.dismiss();

                        }
                    });

                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.show();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    //Set device Preferences/////////////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * Shows the two-factor authentication bottom sheet, lets the user pick an auth type
     * and device, and starts the capture flow for the selected biometric device.
     */
    private void start2FA() {

        // The sheet is rebuilt on every call and stored in mBottomSheetDialog2FA for codes 4 and 5
        // to dismiss. While a flag is "0", each service change through setdata builds and shows
        // another sheet.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_airtel2fadialog, null);
                mBottomSheetDialog2FA.setContentView(sheetView);
                Spinner selecteddevicebottom = mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button buttonOk = mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                RadioGroup radioGroup = mBottomSheetDialog2FA.findViewById(R.id.rg_group_authtype);
                RadioButton usingbiometric = mBottomSheetDialog2FA.findViewById(R.id.usingbiometric);
                RadioButton usingfaceauth = mBottomSheetDialog2FA.findViewById(R.id.usingfaceauth);
                LinearLayout faceAuthNoteLinear = mBottomSheetDialog2FA.findViewById(R.id.faceAuthNoteLinear);
                LinearLayout fingerprintAuthNoteLinear = mBottomSheetDialog2FA.findViewById(R.id.fingerprintAuthNoteLinear);
                // This txt4 and the terms below hide the activity's fields of the same names; the
                // OK handler reads the sheet's own checkbox.
                TextView txt4 = mBottomSheetDialog2FA.findViewById(R.id.txt4);
                LinearLayout spinnerlinear = mBottomSheetDialog2FA.findViewById(R.id.spinnerlinear);
                CheckBox terms = mBottomSheetDialog2FA.findViewById(R.id.terms);

                CustomImageAdapter customAdapter = new CustomImageAdapter(DashBoard_AirtelAePS.this, flags, DeviceNames);
                selecteddevicebottom.setAdapter(customAdapter);
                // Reset so a face choice from an earlier sheet does not carry into this one; the
                // radio listener below changes it.
                choosenAuthType = "Biometric";

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.usingbiometric) {
                            choosenAuthType = "Biometric";
                            faceAuthNoteLinear.setVisibility(View.GONE);
                            fingerprintAuthNoteLinear.setVisibility(View.VISIBLE);
                            txt4.setVisibility(View.VISIBLE);
                            spinnerlinear.setVisibility(View.VISIBLE);
                            buttonOk.setVisibility(View.VISIBLE);
                        } else if (checkedId == R.id.usingfaceauth) {
                            choosenAuthType = "Face";
                            faceAuthNoteLinear.setVisibility(View.VISIBLE);
                            fingerprintAuthNoteLinear.setVisibility(View.GONE);
                            txt4.setVisibility(View.GONE);
                            spinnerlinear.setVisibility(View.GONE);
                            buttonOk.setVisibility(View.VISIBLE);
                        } else {
                            choosenAuthType = "Biometric";
                            faceAuthNoteLinear.setVisibility(View.GONE);
                            fingerprintAuthNoteLinear.setVisibility(View.VISIBLE);
                            txt4.setVisibility(View.VISIBLE);
                            spinnerlinear.setVisibility(View.VISIBLE);
                            buttonOk.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Preselect the device that was chosen before, if any
                try {
                    // Same lookup as onCreate, except that a label that is not found selects the
                    // placeholder explicitly.
                    String selectedPreDevice = settings.getString("selectedPreDevice", "").toString();
                    if (selectedPreDevice != null && !selectedPreDevice.isEmpty()) {
                        int deviceSelectedNo = Arrays.asList(DeviceNames).indexOf(selectedPreDevice);
                        if (deviceSelectedNo != -1) {
                            selecteddevicebottom.setSelection(deviceSelectedNo);
                        } else {
                            selecteddevicebottom.setSelection(0);
                        }
                    } else {
                        selecteddevicebottom.setSelection(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Positions map to the same keys as DeviceKeys. Positions 3 and 4 also ask
                        // their apps for device info under code 3, as the main spinner does.
                        switch (position) {
                            case 0:
                                break;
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

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Biometric path: placeholder rejected, terms required, then the key picks
                        // the app. Each fingerprint branch sets biotype "0" and a display name,
                        // opens the store if the app has no launch intent, and otherwise captures
                        // under code 4; a null options string skips the capture.
                        if (choosenAuthType.compareToIgnoreCase("Biometric") == 0) {
                            if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                                showToast("Toast Please Select Device");
                            } else if (!terms.isChecked()) {
                                showToast("Toast Please Accept Terms and Conditions");
                            } else if (choosendevicebottom == "mantra") {
                                biotype = "0";
                                devicenamebottom = "Mantra";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.mantra.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // The first two device entries send the capture action
                                            // without a package, so the system chooses the
                                            // handler.
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "mantra l1") {
                                biotype = "0";
                                devicenamebottom = "Mantra";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.mantra.mfs110.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "morpho") {
                                biotype = "0";
                                devicenamebottom = "Morpho";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.scl.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.scl.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.scl.rdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "morpho l1") {
                                biotype = "0";
                                devicenamebottom = "Morpho L1";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.idemia.l1rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.idemia.l1rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.idemia.l1rdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "bluprints") {
                                biotype = "0";
                                devicenamebottom = "Next Biometric";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.nextbiometrics.onetouchrdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "startek") {
                                biotype = "0";
                                devicenamebottom = "StarTek";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.acpl.registersdk");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.acpl.registersdk");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // Positions 6 and 7 also send no package. They query
                                            // for any handler of the action and toast when none is
                                            // found, yet start the capture either way; a failure
                                            // to start is only printed.
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            boolean isIntentSafe = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
                                            if (!isIntentSafe) {
                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                            }
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "startek l1") {
                                biotype = "0";
                                devicenamebottom = "StarTek L1";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.acpl.registersdk_l1");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.acpl.registersdk_l1");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            boolean isIntentSafe = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
                                            if (!isIntentSafe) {
                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                            }
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "aratek") {
                                biotype = "0";
                                devicenamebottom = "AraTek";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("co.aratek.asix_gms.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("co.aratek.asix_gms.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // Passing null as the URI is the same as the
                                            // one-argument constructor; the package is then pinned
                                            // below.
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("co.aratek.asix_gms.rdservice");
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "evolute") {
                                biotype = "0";
                                devicenamebottom = "Evolute";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.evolute.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.evolute.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("com.evolute.rdservice");
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "precision") {
                                biotype = "0";
                                devicenamebottom = "Precision";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.precision.pb510.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.precision.pb510.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("com.precision.pb510.rdservice");
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "precision l1") {
                                biotype = "0";
                                devicenamebottom = "Precision L1";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("in.co.precisionit.innaitaadhaar");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("in.co.precisionit.innaitaadhaar");
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "secugen") {
                                biotype = "0";
                                devicenamebottom = "SecuGen";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.secugen.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.secugen.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("com.secugen.rdservice");
                                            startActivityForResult(intent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {
                                // The iris branch sets devicename rather than devicenamebottom and
                                // sets biotype "1" only after the app check passes; its result
                                // still arrives under code 4.
                                devicename = "mantramis100";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                } else {
                                    try {
                                        biotype = "1";
                                        String pidOptions = getPIDOptionsforIRIS();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // No package is set for the iris capture.
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            } else {
                                Toast.makeText(DashBoard_AirtelAePS.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (choosenAuthType.compareToIgnoreCase("Face") == 0) {
                            // Face path needs only the terms box; no device is chosen.
                            if (!terms.isChecked()) {
                                showToast("Toast Please Accept Terms and Conditions");
                            } else {

                                biotype = "2";
                                // The launch intent is only printed; whether a face app exists is
                                // found out by starting the capture, which throws when nothing
                                // handles the action.
                                Intent i = getPackageManager().getLaunchIntentForPackage("in.gov.uidai.facerd");
                                System.out.println("launch intent" + i);
                                try {
                                    String pidOptions = getPIDOptionsforFaceRD();
                                    if (pidOptions != null) {
                                        Log.e("content", pidOptions);
                                        Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("request", pidOptions);
                                        // Answers under code 5, with the XML read from response.
                                        startActivityForResult(intent, 5);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Capture app missing: offer to download the face RD app
                                    DownloadApplicationforBottomDialogforaadharfacerd("in.gov.uidai.facerd");
                                }
                            }
                        } else {
                            Toast.makeText(DashBoard_AirtelAePS.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The sheet can be dismissed; the flags stay "0", so the next proceed or service
                // change opens it again.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();
            }
        });

    }


    private void DownloadApplicationforBottomDialogforaadharfacerd( final String pack)
    {
        // Opens the face RD app's store page only through the market scheme; with no store app the
        // exception is printed and nothing else happens. startCapture and the 2FA sheet both call
        // it when a face capture cannot start.
        this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Intent dialogintent= null;
                try
                {
                    dialogintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pack));
                    startActivity(dialogintent);
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    anfe.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds the face request XML: blank counts and types, pidVer "2.0", timeout "10000", blank
     * wadh, and env "P" set on PidOptions rather than on Opts. CustOpts adds txnId, purpose "auth"
     * and language "en". Any failure is logged and null returned.
     */
    private String getPIDOptionsforFaceRD() {
        try
        {
            Opts opts = new Opts();
            opts.fCount = "";
            // fType is "" on both branches; a null ftypeString throws here, so the method then
            // returns null.
            if (ftypeString.compareToIgnoreCase("") == 0) {
                opts.fType = "";
            } else {
                opts.fType = "";
            }
            opts.iCount = "";
            opts.iType = "";
            opts.pCount = "";
            opts.pType = "";
            opts.format = "";
            opts.pidVer = "2.0";
            opts.timeout = "10000";
            opts.posh = "";
            opts.wadh = "";
            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "1.0";
            pidOptions.Opts = opts;
            pidOptions.env = "P";
            CustOpts customOpts = new CustOpts();
            List<Param> paramList = new ArrayList<>();
            Param param = new Param();
            param.name = "txnId";
            // currentTimeMillis gives each request its own txnId; two calls one millisecond apart
            // send values that differ by 1.
            param.value = String.valueOf(System.currentTimeMillis());
            paramList.add(param);
            param = new Param();
            param.name = "purpose";
            param.value = "auth";
            paramList.add(param);
            param = new Param();
            param.name = "language";
            param.value = "en";
            paramList.add(param);
            customOpts.params = paramList;
            pidOptions.CustOpts = customOpts;

            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            return writer.toString();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return null;
    }


    /**
     * Returns the screen to the merchant step: merchant panel shown, customer panel and proceed
     * hidden, and the countdown stopped, cleared and hidden. Request threads call it after a
     * failed transaction when isTxn2fa is "1", so the work is posted to the UI thread.
     */
    public void showFailedMerchantAuth(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                merchantauth.setVisibility(View.VISIBLE);
                customerauth.setVisibility(View.GONE);
                proceed.setVisibility(View.GONE);
                remaintimelinear.setVisibility(View.GONE);
                timercount.setText("");
                timercount.setVisibility(View.GONE);
                if (myCountDownTimer != null)
                    myCountDownTimer.cancel();
            }
        });
    }


    /**
     * Switches to the customer panel and counts down to expirytime, which must match "yyyy-MM-dd
     * HH:mm:ss" and is read in the device's default time zone. A value that does not parse leaves
     * the panels switched but starts no timer.
     */
    public void showSuccessAuthonUI(String expirytime){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                merchantauth.setVisibility(View.GONE);
                customerauth.setVisibility(View.VISIBLE);
                proceed.setVisibility(View.GONE);
                remaintimelinear.setVisibility(View.VISIBLE);

                timercount.setVisibility(View.VISIBLE);
                String start_date = "";

                SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Formatting now and parsing it back drops the milliseconds, so both ends of the
                // difference are whole seconds.
                start_date = dates.format(new Date());

                Date d1 = null;
                Date d2 = null;

                try {
                    d1 = dates.parse(start_date);
                    d2 = dates.parse(expirytime);

                    //in milliseconds
                    long diff = d2.getTime() - d1.getTime();

                    // toMillis on a millisecond value returns it unchanged, so millis equals diff.
                    // When expirytime is already past, millis is zero or negative and
                    // CountDownTimer calls onFinish at once, closing the screen.
                    long millis = TimeUnit.MILLISECONDS.toMillis(diff);
                    System.out.println("time="+ TimeUnit.MILLISECONDS.toMillis(diff));
                    myCountDownTimer = new CountDownTimer(millis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Example: 125000 ms left gives 125 s, 2 minutes and 5 seconds, shown
                            // as "02:05"; minutes are padded only below 10, so 125 minutes left
                            // shows "125:00".
                            long totalSeconds = millisUntilFinished / 1000;

                            long minutesLeft = totalSeconds / 60;
                            long secondsLeft = totalSeconds % 60;
                            if (secondsLeft < 10) {
                                timercount.setText((minutesLeft < 10 ? "0" : "") + minutesLeft + ":" + "0" + secondsLeft);
                            } else {
                                timercount.setText((minutesLeft < 10 ? "0" : "") + minutesLeft + ":" + secondsLeft);

                            }

                        }

                        @Override
                        public void onFinish() {
                            // Expiry finishes the screen without setting a result here, so the
                            // caller sees RESULT_CANCELED unless a result was set earlier.
                            showToast("Toast Session Expired . Please try Again.");
                            finish();
                        }
                    }.start();

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts the daily-auth capture as "submitdailyauth" with biotype and location; the request
     * body holds no service field. On ResponseCode containing "1" both daily flags become "1";
     * otherwise they stay "0" and only the server's message is shown.
     */
    private void submit2FAData(String devicedata,String service) {
        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary model = new AirtelAePSModelLibrary();
        model.setAction("submitdailyauth");
        model.setToken(getIntent().getStringExtra("token"));
        model.setChannel("APP");
        model.setPiddata(devicedata);
        model.setLat(getIntent().getStringExtra("lat"));
        model.setLon(getIntent().getStringExtra("lon"));
        model.setBiotype(biotype);
        final String jsonString = gson.toJson(model);

        System.out.println("request" + jsonString);

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {

                    String jsonresponString = OkhttpPost.postAirtelAePS(jsonString);
                    System.out.println("response is" + jsonresponString);
                    // The raw reply is logged through showToast; the status toast follows below.
                    showToast(jsonresponString);

                    JSONObject jsonObject = new JSONObject(jsonresponString);
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        showToast("Toast " + jsonObject.optString("ResponseStatus"));
                        // Both flags change together, so either service now goes straight to
                        // capture on proceed.
                        aeps_2fa = "1";
                        ap_2fa = "1";
                    } else {
                        dialog.dismiss();
                        showToast("Toast " + jsonObject.optString("ResponseStatus"));
                    }
                } catch (JSONException e1) {
                    dialog.dismiss();
                    e1.printStackTrace();
                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

        };
        thread.start();

    }

    /**
     * Speaks the merchant scan prompt in the saved language. A fresh engine is made each time
     * after shutting down the old one, and onInit posts the speaking to a Handler, so it runs
     * after onInit returns.
     */
    public void startRetailerSound() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mySpeakTextToSpeech != null)
                    mySpeakTextToSpeech.shutdown();
                mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(final int status) {
                        try {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mySpeakTextToSpeech != null && status == TextToSpeech.SUCCESS) {
                                        // Codes "1" to "5" pick the locale and text, "6" stays
                                        // silent, and any other value, including no saved code,
                                        // falls back to the code "1" prompt.
                                        if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("कृपया रिटेलर अपना अंगूठा स्कैन करें", TextToSpeech.QUEUE_ADD, null);
                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("Retailer Kindly Scan your Thumb", TextToSpeech.QUEUE_ADD, null);
                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("খুচরা বিক্রেতা আপনার থাম্ব স্ক্যান করুন", TextToSpeech.QUEUE_ADD, null);
                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("சில்லறை விற்பனையாளர் உங்கள் கட்டைவிரலை ஸ்கேன் செய்யவும்", TextToSpeech.QUEUE_ADD, null);
                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("5") == 0) {
                                            mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("దయచేసి రిటైలర్ మీ బొటనవేలును స్కాన్ చేయండి", TextToSpeech.QUEUE_ADD, null);
                                        } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6") == 0) {
                                            // language code 6 plays no prompt
                                        } else {
                                            mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                            mySpeakTextToSpeech.setPitch(1f);
                                            mySpeakTextToSpeech.setSpeechRate(1f);
                                            mySpeakTextToSpeech.speak("कृपया रिटेलर अपना अंगूठा स्कैन करें", TextToSpeech.QUEUE_ADD, null);
                                        }

                                    }
                                }
                            });
                        } catch (Exception e) {
                            System.out.print("Error handling TextToSpeech GCM notification " + e.getMessage());
                        }
                        while (mySpeakTextToSpeech.isSpeaking()) {
                        }
                        isSafeToDestroy = true;
                    }
                });
            }
        });
    }


    /**
     * Same engine handling as the merchant prompt with the customer text; it runs just before each
     * customer capture starts, so the prompt is queued as the capture app opens.
     */
    public void startCustomerSound()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                if (mySpeakTextToSpeech != null)
                    mySpeakTextToSpeech.shutdown();
                mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(),
                        new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(final int status)
                            {
                                try {
                                    Handler handler = new Handler();
                                    handler.post(new Runnable() {
                                        public void run() {
                                            if (mySpeakTextToSpeech != null) {
                                                if (status==TextToSpeech.SUCCESS)
                                                {
                                                    // Same code table as the merchant prompt: "6" stays
                                                    // silent and unknown codes speak the code "1" text.
                                                    if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1") == 0)
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        mySpeakTextToSpeech.
                                                                speak("कृपया ग्राहक अपना अंगूठा स्कैन करें",
                                                                        TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                    else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2") == 0)
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        mySpeakTextToSpeech.speak("Customer Kindly Scan your Thumb", TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                    else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3") == 0)
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        mySpeakTextToSpeech.speak("গ্রাহক আপনার থাম্ব স্ক্যান করুন", TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                    else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4") == 0)
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        mySpeakTextToSpeech.speak("வாடிக்கையாளர் உங்கள் கட்டைவிரலை ஸ்கேன் செய்யவும்", TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                    else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("5") == 0)
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        mySpeakTextToSpeech.speak("దయచేసి కస్టమర్ మీ బొటనవేలును స్కాన్ చేయండి", TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                    else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6") == 0)
                                                    {
                                                        // "6" means voice alerts are off
                                                    }
                                                    else
                                                    {
                                                        mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                        mySpeakTextToSpeech.setPitch(1.0f);
                                                        mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                        mySpeakTextToSpeech.
                                                                speak("कृपया ग्राहक अपना अंगूठा स्कैन करें",
                                                                        TextToSpeech.QUEUE_ADD, null);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                catch (Exception e2) {
                                    System.out.print("Error handling TextToSpeech GCM notification "+e2.getMessage());
                                }
                                while (mySpeakTextToSpeech.isSpeaking());
                                isSafeToDestroy = true;
                            }
                        }
                );
            }
        });
    }

    /**
     * Looks up the account holder's name for aadharNo with "getnamebyaadhar". The reply must hold
     * a "getnamebyaadhar" array whose first object has ResponseCode and membername. A code without
     * "1" clears the name field; network or parse errors leave it as it was.
     */
    private void getNameByAdhar()
    {
        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary model = new AirtelAePSModelLibrary();
        model.setAction("getnamebyaadhar");
        model.setToken(getIntent().getStringExtra("token"));
        model.setChannel("APP");
        // aadharNo is read when the request is built, so a later edit that again reaches 12 digits
        // starts a separate lookup.
        model.setAadharno(aadharNo);
        final String jsonString = gson.toJson(model);
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(OkhttpPost.postAirtelAePS(jsonString))
                            .getJSONArray("getnamebyaadhar").getJSONObject(0);
                    // The dialog is dismissed before the name is set, and the name change itself
                    // is posted to the UI thread.
                    dialog.dismiss();
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        setNameValue(jsonObject.getString("membername"));
                    } else {
                        setNameValue("");
                    }
                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Saves the code the prompt methods read, plus a label under "voicelang", in the same file as
     * settings; mode 0 is MODE_PRIVATE. commit is synchronous, so the next prompt already uses the
     * new code.
     */
    private void submitLangPreference(final String preference, final String langcode)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                SharedPreferences pref_settings = ctx.getSharedPreferences("ekycLoginDevice", 0);
                SharedPreferences.Editor editor = pref_settings.edit();
                editor.putString("langcodeaepslibe", langcode);
                editor.putString("voicelang", preference);
                editor.commit();
            }
        });
    }

    /**
     * Language sheet. The saved code is pre-checked, and the code "1" button is checked when
     * nothing valid is saved, matching the prompts' fallback. The listener is attached afterwards,
     * so tapping the already-checked language fires nothing and the sheet stays open; any other
     * choice saves and closes it.
     */
    private void showBottomDialogforVoiceSetting()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(DashBoard_AirtelAePS.this, R.style.BottomDialog_Lib);
                View sheetView = DashBoard_AirtelAePS.this.getLayoutInflater().inflate(R.layout.row_voicenotificationsettingforairtel, null);
                mBottomSheetDialog.setContentView(sheetView);

                final RadioGroup rga=(RadioGroup)mBottomSheetDialog.findViewById(R.id.rgrouplang);
                final RadioButton hindi=(RadioButton)mBottomSheetDialog.findViewById(R.id.hindilang);
                RadioButton english=(RadioButton)mBottomSheetDialog.findViewById(R.id.englishlang);
                RadioButton bangla=(RadioButton)mBottomSheetDialog.findViewById(R.id.banglalang);
                RadioButton tamil=(RadioButton)mBottomSheetDialog.findViewById(R.id.tamillang);
                RadioButton telugu=(RadioButton)mBottomSheetDialog.findViewById(R.id.telugulang);
                RadioButton offvoice=(RadioButton)mBottomSheetDialog.findViewById(R.id.offvoicealert);

                if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("1")==0)
                {
                    hindi.setChecked(true);
                }
                else if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("2")==0)
                {
                    english.setChecked(true);
                }
                else if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("3")==0)
                {
                    bangla.setChecked(true);
                }
                else if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("4")==0)
                {
                    tamil.setChecked(true);
                }
                else if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("5")==0)
                {
                    telugu.setChecked(true);
                }
                else if (settings.getString("langcodeaepslibe","").toString().compareToIgnoreCase("6")==0)
                {
                    offvoice.setChecked(true);
                }
                else
                {
                    hindi.setChecked(true);
                }

                rga.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i)
                    {
                        if (i == R.id.hindilang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Hindi", "1");
                        } else if (i == R.id.englishlang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("English", "2");
                        } else if (i == R.id.banglalang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Bangla", "3");
                        } else if (i == R.id.tamillang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Tamil", "4");
                        } else if (i == R.id.telugulang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Telugu", "5");
                        } else if (i == R.id.offvoicealert) {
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
     * Loads agent details with "loadagent". The first ResponseData item must carry ResponseCode
     * "1"; then the limits are shown and "dailyfa" is copied into both daily flags, opening the
     * 2FA sheet when it is "0". Any other code, a network error or an unparseable reply toasts and
     * finishes without a result.
     */
    private void callAirtelAePSAPI()
    {
        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary model = new AirtelAePSModelLibrary();
        model.setAction("loadagent");
        model.setToken(getIntent().getStringExtra("token"));
        model.setChannel("APP");
        final String jsonString = gson.toJson(model);

        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    final String responseText= OkhttpPost.postAirtelAePS(jsonString);

                    final JSONObject jObj=new JSONObject(responseText)
                            .getJSONArray("ResponseData").getJSONObject(0);

                    if (jObj.optString("ResponseCode").compareToIgnoreCase("1")==0)
                    {
                        dialog.dismiss();
                        // View updates and flag writes run on the UI thread, the same thread on
                        // which the proceed handler reads the flags.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                aepslimit.setText(getString(R.string.rs)+jObj.optString("aepslimit"));
                                aadharpaylimit.setText(getString(R.string.rs)+jObj.optString("aadharpaylimit"));

                                // Both flags take the same value, so AePS and Aadhaar Pay start
                                // with one shared daily auth state.
                                aeps_2fa=jObj.optString("dailyfa");
                                ap_2fa=jObj.optString("dailyfa");

                                if (aeps_2fa.compareToIgnoreCase("0")==0)
                                {
                                    // Daily two-factor authentication not done yet
                                    start2FA();
                                }
                            }
                        });
                    }
                    else
                    {
                        dialog.dismiss();
                        showToast("Toast "+jObj.optString("ResponseStatus"));
                        finish();
                    }
                }
                catch (IOException e)
                {
                    dialog.dismiss();
                    e.printStackTrace();
                    showToast("Toast Unable to load agent details. Please try again.");
                    finish();
                }

                catch (JSONException e)
                {
                    dialog.dismiss();
                    e.printStackTrace();
                    showToast("Toast Unable to load agent details. Please try again.");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }


    /**
     * Sends the merchant capture as "submitagentauth". The screen moves to the customer step only
     * when ResponseCode contains "1" and the lowercased status contains "success"; otherwise the
     * merchant panel stays. A network error just closes the dialog; an unparseable reply returns
     * "Something Went Wrong!!!" and finishes.
     */
    private void submitAgentAuth(final String devicedata, final String service)
    {
        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary model = new AirtelAePSModelLibrary();
        model.setAction("submitagentauth");
        model.setToken(getIntent().getStringExtra("token"));
        model.setChannel("APP");
        model.setPiddata(devicedata);
        model.setLat(getIntent().getStringExtra("lat"));
        model.setLon(getIntent().getStringExtra("lon"));
        model.setBiotype(biotype);
        final String jsonString = gson.toJson(model);
        new Thread() {
            @Override
            public void run() {
                try {
                    String result = OkhttpPost.postAirtelAePS(jsonString);
                    // The raw reply is logged through showToast; the next toast shows only
                    // ResponseStatus.
                    showToast(result);
                    JSONObject jObj = new JSONObject(result);
                    dialog.dismiss();
                    showToast("Toast " + jObj.optString("ResponseStatus"));
                    // A passed merchant capture opens the customer panel until the session expires.
                    if (jObj.getString("ResponseCode").contains("1") && jObj.optString("status").toLowerCase().contains("success")) {
                        showSuccessAuthonUI(jObj.optString("expirytime"));
                    }
                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();
                }
            }
        }.start();
    }

}

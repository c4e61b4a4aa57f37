/*
 * Runs an iris-based AePS screen. It fetches the bank list and 2FA flags from the server, checks
 * the customer form, starts an iris capture through an RD service intent, and sends the returned
 * PID block to the server as a withdrawal, balance enquiry, Aadhaar Pay or mini statement.
 * merchantauth asks for an agent capture (request code 8), and a successful agent auth switches
 * the screen to customerauth with a session countdown. customerauth and proceed ask for the
 * transaction capture (request code 2), and 2FA uses request code 4 when the server's flag for the
 * current choice is "0". onActivityResult routes each capture by request code and by the
 * selectedchoice string that the radio group or click handler last set. Server calls run on plain
 * threads that wait on GetResponce and post UI work back with runOnUiThread, and most endings put
 * a "value" message on the launching intent and finish both this activity and the one held in fa.
 */
package com.studio.eKYC.AePSLibrary;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.studio.eKYC.AadharScanner_AePSLibrary;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.AdharUtility.model.global.Verhoeff;
import com.studio.eKYC.LibraryUtility.MaskedEditText;
import com.studio.eKYC.NetworkUtility.ApplicationUtilityLibrary;
import com.studio.eKYC.NetworkUtility.InternetDialog;
import com.studio.eKYC.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import com.studio.eKYC.AdharUtility.model.DeviceInfo;
import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import com.studio.eKYC.LibraryUtility.GetResponce;
import java.io.StringWriter;
import java.util.concurrent.ExecutionException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.snackbar.Snackbar;
import com.studio.eKYC.Maskformatter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
/**
 * Screen for AePS transactions. It loads the bank list, looks up the account holder's name from
 * the Aadhaar number, and routes each biometric capture result by its request code. The input
 * widgets are static, so they are shared by every instance of this activity.
 * <p>
 * Runs AePS cash withdrawal, balance enquiry and Aadhaar Pay requests for the iris flow. It then
 * either opens the status screen or hands a "value" message back to the caller and closes.
 * <p>
 * Screen that asks for an iris capture through an RD service app and sends it with the customer
 * details as a mini statement request. The mobile, name and terms fields are static, so every
 * instance shares them.
 */
public class IRISDashBoard_AePSLibrary extends AppCompatActivity {

    /**
     * Holds the four transaction choices. Its listener is attached near the end of onCreate, so
     * checks made earlier in onCreate do not run it, and those branches set selectedchoice and
     * selectedchoiceCode by hand.
     */
    RadioGroup radiogroup;
    Button proceed;

    /**
     * Mode read from the launching intent, "0" when the extra is absent. "1" and any unrecognised
     * value show only balance enquiry and mini statement, "2" shows only Aadhaar Pay, and "5"
     * shows only withdrawal with the customer auth panel already visible.
     */
    String MT;
    /**
     * Preselection hint from the intent, "false" when absent. "true" checks mini statement and
     * "balanceenq" checks balance enquiry. With MT "2", "aadharpay" opens the customer auth panel
     * at once. Any other value preselects nothing.
     */
    String ministateSelect;

    /**
     * Static like the other shared inputs, so after a second instance runs onCreate this field
     * points at that instance's widget, not the first one's.
     */
    public static RadioButton withdrawaeps;
    RadioButton balancecheck, ministatement;

    /**
     * The text can contain dashes. The text watcher and every click handler strip them before the
     * checks for 12 digits and the Verhoeff checksum.
     */
    public static MaskedEditText aadhanrnew;
    /**
     * Dash-free Aadhaar number shared by the text watcher, the click handlers, getNameByAdhar and
     * every request builder. The balance and mini statement handlers validate a local copy, but
     * their requests still send this field, which stays current because the watcher rewrites it on
     * every edit.
     */
    String aadharNo;
    /**
     * The activity itself, captured as a field so that worker threads can pass it to GetResponce
     * and use it for toasts and dialogs without holding a reference to the outer method.
     */
    Context ctx = this;
    /**
     * Spinner position i matches index i in BankName, BankIIN and FTypeArray. Position 0 is the
     * placeholder, which the selection listener ignores and every click handler rejects with
     * "Please Select Bank".
     */
    public static Spinner bankspinner;

    /**
     * Spinner labels. onCreate adds "Select Bank Name" at index 0 before the fetch appends the
     * server's banks, so the server's first bank sits at index 1.
     */
    ArrayList<String> BankName = new ArrayList<String>();
    /**
     * IIN for the bank at the same index in BankName. The placeholder's entry is "0", and it is
     * never read because the listener skips position 0.
     */
    ArrayList<String> BankIIN = new ArrayList<String>();
    /**
     * Finger type per bank, parallel to BankName. It is copied into ftypeString when a bank is
     * picked, and a bank without an ftype contributes "".
     */
    ArrayList<String> FTypeArray = new ArrayList<String>();

    /**
     * Label of the last real bank picked. Choosing the placeholder again later does not clear it,
     * so the previous bank's name, IIN and finger type stay in effect.
     */
    String bankname = "";
    String bankiin = "";
    /**
     * Finger type for the next capture. An empty value is sent as "2" by getPIDOptions, the same
     * as this default.
     */
    String ftypeString = "2";

    public static EditText name;
    /**
     * These static fields must be assigned before any Request method runs, because the request
     * builders read mobile, name and amount directly.
     */
    public static EditText mobile;
    public static EditText amount;
    public static CheckBox terms;

    /**
     * Holds "withdraw", "aadharpay", "balancecheck" or "ministatement", or is empty until a choice
     * is made. When a transaction capture returns with request code 2, onActivityResult picks the
     * request method from this value.
     */
    String selectedchoice = "";
    /**
     * "ap" for Aadhaar Pay and "aeps" for every other choice. submit2FAData and submitAgentAuth
     * send it as the "service" field.
     */
    String selectedchoiceCode = "";

    RadioButton aadharpay;
    /**
     * Finished together with this activity whenever a result is handed back.
     * <p>
     * This static reference to another activity is closed together with this one when a flow ends.
     */
    public static Activity fa;

    /**
     * Result of the most recent connectivity check. Each of the three button handlers refreshes it
     * before any validation, and a false value shows the internet dialog instead of going on.
     */
    boolean checkConnection = false;

    /**
     * Simple XML serializer that onActivityResult uses to read PID_DATA and DEVICE_INFO. onCreate
     * creates it before any capture can be launched, so it is set by the time a result arrives.
     */
    private Serializer serializer = null;

    private boolean isSafeToDestroy = false;

    String choosendevice = "";
    /**
     * Device key that every capture path compares against. Position 1 of the main spinner or of
     * the 2FA sheet spinner sets it, and it is never reset, so a later move back to position 0 is
     * caught by the separate position check instead.
     */
    String choosendevicebottom = "";

    /**
     * Set to the device key just before a capture and sent to the confirmation screen under
     * "selecteddevicename".
     */
    String devicename = "";
    String devicenamebottom = "";

    String clasname = "";

    /**
     * Last parsed capture result. Its _Resp.errCode decides whether the PID block is sent on, and
     * _Resp.errInfo is the text shown when errCode is not "0".
     */
    private PidData pidData = null;
    /**
     * Serial taken from a device info result (request code 3). It stays empty until such a result
     * arrives and is sent to the confirmation screen under "devicename".
     */
    String morphoserial = "";

    /**
     * Must be created before any Request method is called, since each one shows it first.
     */
    private Dialog dialog;
    /**
     * Main device spinner. Position 0 stops every capture path with "Please Select Device" before
     * the device key is checked.
     */
    Spinner selecteddevice;
    /**
     * Spinner entries for the 2FA sheet. Position 0 counts as "no device". A saved preference is
     * only preselected when its text matches an entry here exactly.
     */
    ArrayList<String> SelectedDeviceData = new ArrayList<String>();
    ArrayAdapter selecteddeviceadapter;
    /**
     * Label picked in the device preference sheet. Pressing OK writes it to the
     * "selectedPreDevice" preference, and an empty label is stored if the radio group reports an
     * unknown id.
     */
    String selectedPreDevice = "";

    /**
     * ap_2fa is for Aadhaar Pay and aeps_2fa for every other choice. Only the value "0" makes
     * setdata start two-factor authentication.
     */
    String ap_2fa = "";
    String aeps_2fa = "";

    /**
     * Aadhaar number from a bank list reply with code "2". The 2FA sheet shows it through the
     * mask, and it stays empty after a code "1" reply.
     */
    String aadharFetchedfor2FA = "";

    /**
     * Created once in onCreate and replaced by a new sheet each time start2FA runs. The request
     * code 4 result dismisses whichever instance is current.
     */
    BottomSheetDialog mBottomSheetDialog2FA;

    /**
     * merchantauth, customerauth and remaintimelinear switch visibility as the screen moves
     * between the agent auth stage and the customer auth stage. qrscan and qrscanimg both open the
     * Aadhaar scanner.
     */
    LinearLayout qrscan, merchantauth, customerauth, remaintimelinear;
    ImageView qrscanimg;
    /**
     * The "ekycLoginDevice" preferences. They hold the saved device label under
     * "selectedPreDevice" and the voice language code under "langcodeaepslibe".
     */
    SharedPreferences settings;

    /**
     * timercount shows the remaining session time as mm:ss while the customer auth stage is open.
     * The other txt fields only receive the custom font.
     */
    TextView txt1, txt2, txt3, txt4, txt5, txt6, timercount, setdevicepreference;
    TextView amounttextinput;
    TextView termsandconditions;

    /**
     * Engine for the spoken capture prompt. Each prompt shuts the previous engine down before
     * making a new one, and onDestroy shuts down the last one.
     */
    private TextToSpeech mySpeakTextToSpeech = null;

    /**
     * Session countdown started by showSuccessAuthonUI. It is null until a merchant auth succeeds,
     * which is why every cancel call checks for null first.
     */
    CountDownTimer myCountDownTimer;
    /**
     * Sent unchanged as the isiris field of every request from this screen.
     * <p>
     * Sent as the "isiris" field. The capture path sets it to "1" again before starting the iris
     * capture.
     */
    String isiris="1";
    /**
     * Sets up the screen in this order: dialogs, permission request, views, intent extras, the
     * layout chosen by MT, the device spinner, the bank list placeholders and fetch, then the
     * listeners. dialog must exist before getBankListAPI shows it, and the placeholders must be in
     * place before the fetch appends to the same lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aepsdashboardlib);
        getSupportActionBar().setTitle("DashBoard");

        // fa now points at this instance, so fa.finish() in the request handlers closes this same
        // activity unless a later instance has replaced the static reference.
        fa = IRISDashBoard_AePSLibrary.this;

        // Loading dialog shared by every server call. setCancelable(false) stops Back from closing
        // it while a worker thread is still waiting for a reply.
        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);

        mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);


        // Granting needs no action. A denial lists the refused permissions in a toast and closes
        // the screen before the user can start a capture.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }


            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                finish();
            }
        };


        // Android 13 and later get camera, media and Bluetooth permissions along with location.
        // Older versions get storage and location, without camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            new TedPermission(this).setPermissionListener(permissionlistener).
                    setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT).check();
        } else {

            new TedPermission(this).setPermissionListener(permissionlistener).
                    setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).check();
        }


        // Mode 0 is MODE_PRIVATE. The device preference sheet and submitLangPreference write to
        // this same file, which is what lets this field read their values back.
        settings = getSharedPreferences("ekycLoginDevice", 0);

        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        selecteddevice = (Spinner) findViewById(R.id.selecteddevice);

        proceed = (Button) findViewById(R.id.proceed);
        withdrawaeps = (RadioButton) findViewById(R.id.withdrawaeps);
        balancecheck = (RadioButton) findViewById(R.id.balancecheck);
        ministatement = (RadioButton) findViewById(R.id.ministatement);

        aadhanrnew = (MaskedEditText) findViewById(R.id.extaadharno);
        bankspinner = (Spinner) findViewById(R.id.bankspinner);

        name = (EditText) findViewById(R.id.name);
        mobile = (EditText) findViewById(R.id.mobile);
        amount = (EditText) findViewById(R.id.amount);
        terms = (CheckBox) findViewById(R.id.terms);
        amounttextinput = (TextView) findViewById(R.id.amounttextinput);
        termsandconditions = (TextView) findViewById(R.id.termsandconditions);
        qrscan = (LinearLayout) findViewById(R.id.qrscan);
        aadharpay = (RadioButton) findViewById(R.id.aadharpay);


        qrscanimg = (ImageView) findViewById(R.id.qrscanimg);

        setdevicepreference = (TextView) findViewById(R.id.setdevicepreference);
        merchantauth = (LinearLayout) findViewById(R.id.merchantauth);


        remaintimelinear = (LinearLayout) findViewById(R.id.remaintimelinear);
        timercount = (TextView) findViewById(R.id.timercount);


        customerauth = (LinearLayout) findViewById(R.id.customerauth);

        // The preference link starts hidden, but its click handler is set anyway, so making the
        // view visible is enough to open the device preference sheet.
        setdevicepreference.setVisibility(View.GONE);
        setdevicepreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openDevicePrefence();
            }
        });

        // Missing extras fall back to MT "0" and ministateSelect "false". Both values are compared
        // below without a null check.
        try {
            if (getIntent().hasExtra("MT")) {
                MT = getIntent().getStringExtra("MT");
            } else {
                MT = "0";
            }

            if (getIntent().hasExtra("ministateSelect")) {
                ministateSelect = getIntent().getStringExtra("ministateSelect");
            } else {
                ministateSelect = "false";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt5 = (TextView) findViewById(R.id.txt5);
        txt6 = (TextView) findViewById(R.id.txt6);


        // The font is loaded from assets once and applied to every button, radio button, input and
        // label on the form.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/sourcesanspro_semibold.ttf");

        proceed.setTypeface(myCustomFont);
        withdrawaeps.setTypeface(myCustomFont);
        balancecheck.setTypeface(myCustomFont);
        ministatement.setTypeface(myCustomFont);

        aadhanrnew.setTypeface(myCustomFont);
        name.setTypeface(myCustomFont);
        mobile.setTypeface(myCustomFont);
        amount.setTypeface(myCustomFont);

        txt1.setTypeface(myCustomFont);
        txt2.setTypeface(myCustomFont);
        txt3.setTypeface(myCustomFont);
        amounttextinput.setTypeface(myCustomFont);
        txt4.setTypeface(myCustomFont);
        txt5.setTypeface(myCustomFont);
        txt6.setTypeface(myCustomFont);
        termsandconditions.setTypeface(myCustomFont);


        // MT "1" hides withdrawal and Aadhaar Pay, leaving two choices, which is why the weight
        // sum is 2. The radio group listener is not attached yet, so each preselection below sets
        // the choice fields and the amount field itself.
        if (MT.compareToIgnoreCase("1") == 0) {
            radiogroup.setWeightSum(2);
            aadharpay.setVisibility(View.GONE);
            withdrawaeps.setVisibility(View.GONE);


            if (ministateSelect.compareToIgnoreCase("true") == 0) {
                radiogroup.check(R.id.ministatement);
                ministatement.setChecked(true);
                ministatement.setSelected(true);

                selectedchoice = "ministatement";

                amount.setVisibility(View.VISIBLE);
                amounttextinput.setVisibility(View.VISIBLE);
                // Balance enquiry and mini statement move no money, so the amount field shows a
                // locked "0". That passes the amount checks, and the request builders send "0"
                // anyway.
                amount.setText("0");
                amount.setClickable(false);
                amount.setEnabled(false);

                selectedchoiceCode = "aeps";

                // At this point the 2FA flags still hold their initial empty value, because the
                // bank list is requested further down. setdata runs the same check after the reply
                // has set the flags.
                if (aeps_2fa.compareToIgnoreCase("0") == 0) {

                    start2FA();
                }
            }

            // A separate if rather than else-if, but ministateSelect can equal only one of the two
            // values, so at most one preselection runs.
            if (ministateSelect.compareToIgnoreCase("balanceenq") == 0) {
                radiogroup.check(R.id.balancecheck);
                balancecheck.setChecked(true);
                balancecheck.setSelected(true);

                selectedchoice = "balancecheck";

                amount.setVisibility(View.VISIBLE);
                amounttextinput.setVisibility(View.VISIBLE);
                amount.setText("0");
                amount.setClickable(false);
                amount.setEnabled(false);

                selectedchoiceCode = "aeps";

                if (aeps_2fa.compareToIgnoreCase("0") == 0) {

                    start2FA();
                }
            }

        } else if (MT.compareToIgnoreCase("2") == 0) {

            // Aadhaar Pay only. Withdrawal and balance enquiry are GONE while mini statement is
            // INVISIBLE, and an INVISIBLE view still takes its space in the weighted row.
            radiogroup.setWeightSum(2);
            aadharpay.setChecked(true);
            aadharpay.setVisibility(View.VISIBLE);

            withdrawaeps.setVisibility(View.GONE);
            balancecheck.setVisibility(View.GONE);
            ministatement.setVisibility(View.INVISIBLE);

            selectedchoice = "aadharpay";
            selectedchoiceCode = "ap";


            // With "aadharpay" the proceed button is hidden and customer auth is shown, so the
            // capture starts from customerauth with request code 2 and no agent auth before it.
            if (ministateSelect.compareToIgnoreCase("aadharpay") == 0) {
                proceed.setVisibility(View.GONE);
                customerauth.setVisibility(View.VISIBLE);
                radiogroup.check(R.id.aadharpay);
                aadharpay.setChecked(true);
                aadharpay.setSelected(true);

                selectedchoice = "aadharpay";

                amount.setVisibility(View.VISIBLE);
                amounttextinput.setVisibility(View.VISIBLE);
                amount.setText("");
                amount.setClickable(true);
                amount.setEnabled(true);

                selectedchoiceCode = "ap";

                if (ap_2fa.compareToIgnoreCase("0") == 0) {

                    start2FA();
                }
            }
        } else if (MT.compareToIgnoreCase("5") == 0) {

            // Withdrawal only. As with MT "2" and "aadharpay", proceed is hidden and the customer
            // auth panel is shown from the start.
            proceed.setVisibility(View.GONE);
            customerauth.setVisibility(View.VISIBLE);

            radiogroup.setWeightSum(2);
            withdrawaeps.setChecked(true);
            withdrawaeps.setVisibility(View.VISIBLE);

            aadharpay.setVisibility(View.INVISIBLE);
            balancecheck.setVisibility(View.GONE);
            ministatement.setVisibility(View.GONE);

            selectedchoice = "withdraw";
            selectedchoiceCode = "aeps";

            if (ap_2fa.compareToIgnoreCase("0") == 0) {

                start2FA();
            }
        } else {
            // Any other MT, including the default "0", gets the same layout and preselection rules
            // as MT "1".
            radiogroup.setWeightSum(2);
            aadharpay.setVisibility(View.GONE);
            withdrawaeps.setVisibility(View.GONE);

            if (ministateSelect.compareToIgnoreCase("true") == 0) {
                radiogroup.check(R.id.ministatement);
                ministatement.setChecked(true);
                ministatement.setSelected(true);

                selectedchoice = "ministatement";

                amount.setVisibility(View.VISIBLE);
                amounttextinput.setVisibility(View.VISIBLE);
                amount.setText("0");
                amount.setClickable(false);
                amount.setEnabled(false);

                selectedchoiceCode = "aeps";

                if (aeps_2fa.compareToIgnoreCase("0") == 0) {

                    start2FA();
                }
            }

            if (ministateSelect.compareToIgnoreCase("balanceenq") == 0) {
                radiogroup.check(R.id.balancecheck);
                balancecheck.setChecked(true);
                balancecheck.setSelected(true);

                selectedchoice = "balancecheck";

                amount.setVisibility(View.VISIBLE);
                amounttextinput.setVisibility(View.VISIBLE);
                amount.setText("0");
                amount.setClickable(false);
                amount.setEnabled(false);

                selectedchoiceCode = "aeps";

                if (aeps_2fa.compareToIgnoreCase("0") == 0) {

                    start2FA();
                }
            }
        }


        // Index 0 is the "no device" placeholder and index 1 the only real device. The selection
        // listener below turns index 1 into the device key.
        SelectedDeviceData.add("Select Device");
        SelectedDeviceData.add("Mantra MIS100 IRIS Device");

        selecteddeviceadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData);
        selecteddevice.setAdapter(selecteddeviceadapter);

        try {
            if (settings.getString("selectedPreDevice", "").toString() != null) {
                int position = SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString());
                selecteddevice.setSelection(position);
            } else {
                selecteddevice.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created here so it is ready before any capture can return to onActivityResult.
        serializer = new Persister();

        // Seeds index 0 of all three parallel lists before the fetch appends, so spinner position
        // i keeps matching list index i.
        BankName.add("Select Bank Name");
        BankIIN.add("0");
        FTypeArray.add("0");

        // Returns at once, because the request runs on a worker thread. The bank spinner gets its
        // adapter only when the reply reaches setdata.
        getBankListAPI();


        bankspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 changes nothing, so bankname, bankiin and ftypeString keep whatever
                // the last real bank set.
                if (i == 0) {

                } else {
                    bankname = bankspinner.getSelectedItem().toString();
                    // Example: picking the third server bank selects position 3 and reads BankIIN
                    // index 3. The fetch appended that entry in the same loop step as BankName
                    // index 3, so both belong to the same bank.
                    bankiin = BankIIN.get(i).toString();

                    ftypeString = FTypeArray.get(i).toString();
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
                // Keeps aadharNo in step with every edit, without dashes. For example
                // "1234-5678-9012" becomes "123456789012".
                aadharNo = aadhanrnew.getText().toString();
                if (aadharNo.contains("-") == true) {
                    aadharNo = aadharNo.replaceAll("-", "").trim();
                }


                aadharNo.toString().toLowerCase(Locale.getDefault());

                name.getText().toString().compareToIgnoreCase("");

            }
        });


        qrscanimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1. onActivityResult fills the name and Aadhaar fields from the
                // scanner's "name" and "uid" extras.
                Intent qrscan = new Intent(IRISDashBoard_AePSLibrary.this, AadharScanner_AePSLibrary.class);
                startActivityForResult(qrscan, 1);
            }
        });

        // The surrounding row opens the same scanner with the same request code, so a tap on the
        // row or on the image gives the same result.
        qrscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent qrscan = new Intent(IRISDashBoard_AePSLibrary.this, AadharScanner_AePSLibrary.class);
                startActivityForResult(qrscan, 1);
            }
        });

        // Runs on every later change of choice. Withdrawal and Aadhaar Pay clear and unlock the
        // amount field, while balance enquiry and mini statement lock it at "0". Each branch sets
        // the code that 2FA and agent auth send, then starts 2FA if the matching server flag is
        // "0".
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.withdrawaeps) {
                    amounttextinput.setVisibility(View.VISIBLE);
                    amount.setVisibility(View.VISIBLE);

                    selectedchoice = "withdraw";

                    amount.setText("");
                    amount.setClickable(true);
                    amount.setEnabled(true);
                    selectedchoiceCode = "aeps";
                    if (aeps_2fa.compareToIgnoreCase("0") == 0) {

                        start2FA();
                    }

                } else if (checkedId == R.id.aadharpay) {

                    amounttextinput.setVisibility(View.VISIBLE);
                    amount.setVisibility(View.VISIBLE);

                    selectedchoice = "aadharpay";

                    amount.setText("");
                    amount.setClickable(true);
                    amount.setEnabled(true);

                    selectedchoiceCode = "ap";

                    if (ap_2fa.compareToIgnoreCase("0") == 0) {
                        start2FA();
                    }
                } else if (checkedId == R.id.balancecheck) {

                    selectedchoice = "balancecheck";

                    amount.setVisibility(View.VISIBLE);
                    amounttextinput.setVisibility(View.VISIBLE);
                    amount.setText("0");
                    amount.setClickable(false);
                    amount.setEnabled(false);

                    selectedchoiceCode = "aeps";
                    if (aeps_2fa.compareToIgnoreCase("0") == 0) {

                        start2FA();
                    }
                } else if (checkedId == R.id.ministatement) {
                    selectedchoice = "ministatement";

                    amount.setVisibility(View.VISIBLE);
                    amounttextinput.setVisibility(View.VISIBLE);
                    amount.setText("0");
                    amount.setClickable(false);
                    amount.setEnabled(false);

                    selectedchoiceCode = "aeps";
                    if (aeps_2fa.compareToIgnoreCase("0") == 0) {

                        start2FA();
                    }

                } else {
                    // An id that matches none of the buttons falls back to withdrawal with the
                    // "aeps" code. The amount field is left as it was.
                    selectedchoiceCode = "aeps";
                    selectedchoice = "withdraw";
                }
            }
        });

        selecteddevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The list has two entries, so any non-zero position is the device at index 1.
                // Going back to position 0 does not clear the device key, and the position check
                // in each click handler blocks the capture instead.
                if (i != 0) {

                    if (i == 1) {
                        choosendevicebottom = "mantramis100";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Agent authentication. Only withdrawal and Aadhaar Pay are handled, so with balance
        // enquiry or mini statement checked a tap does nothing. A form that passes every check
        // starts an iris capture with request code 8, whose result goes to submitAgentAuth.
        merchantauth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The connection is checked before anything else. Offline, the internet dialog is
                // shown and the form is not checked at all.
                checkConnection = new ApplicationUtilityLibrary().checkConnection(IRISDashBoard_AePSLibrary.this);
                if (checkConnection == false) {
                    new InternetDialog(IRISDashBoard_AePSLibrary.this).getInternetStatus();
                } else {

                    //Withdraw Selected
                    if (withdrawaeps.isChecked() == true) {

                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);


                        // aadharNo is refreshed from the widget here as well, so it is current
                        // even if the text watcher has not run since the field was last filled.
                        aadharNo = aadhanrnew.getText().toString();
                        if (aadharNo.contains("-") == true) {
                            aadharNo = aadharNo.replaceAll("-", "").trim();
                        }

                        // The emptiness check reads the raw text, but the length and checksum
                        // checks use the dash-free aadharNo. For example "1234-5678" is not empty,
                        // becomes "12345678" and fails on length.
                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only a 12-digit value reaches the Verhoeff checksum. A wrong length
                            // and a failed checksum show the same toast.
                            if (aadharNo.length() == 12) {

                                if (Verhoeff.validateVerhoeff(aadharNo) == true) {

                                    if (bankspinner.getSelectedItemPosition() == 0) {
                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                                    } else {


                                        // Empty and short mobile numbers get different messages.
                                        // Only a minimum of 10 characters is checked, so an
                                        // 11-character value passes.
                                        if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else if (mobile.getText().toString().length() < 10) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // The checks always run in this order: Aadhaar,
                                                // bank, mobile, amount, device, terms. Only the
                                                // first failing check shows its toast.
                                                if (selecteddevice.getSelectedItemPosition() == 0) {
                                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Device", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    if (terms.isChecked() == true) {

                                                        // When the server flag for this choice is "0", 2FA
                                                        // takes the place of the agent capture.
                                                        // submit2FAData later sends only the service code
                                                        // and the PID block, not the form fields.
                                                        if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                                                            start2FA();
                                                        } else {
                                                            // isiris is set to "1" before the capture so that
                                                            // submitAgentAuth sends "1" for this PID block.
                                                            isiris="1";
                                                            selectedchoice = "withdraw";
                                                            // A non-zero spinner position is not enough on its
                                                            // own. The device key must also be set, otherwise
                                                            // the "No Device Selected" toast is shown.
                                                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                                isiris = "1";

                                                                devicename = "mantramis100";

                                                                PackageManager packageManager = getPackageManager();

                                                                // getLaunchIntentForPackage returns null when the RD
                                                                // service package is not installed. In that case the
                                                                // user is sent to the store and no capture starts.
                                                                Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                                if(launchintent == null){
                                                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                                }else{
                                                                    // Any earlier engine is shut down before a new one
                                                                    // is made, so repeated taps do not leave several
                                                                    // engines running.
                                                                    if (mySpeakTextToSpeech != null) mySpeakTextToSpeech.shutdown();
                                                                    // The engine starts asynchronously and the prompt is
                                                                    // spoken from onInit. The capture below is launched
                                                                    // straight after this constructor returns, so the
                                                                    // prompt can play while the RD service screen is up.
                                                                    mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                                                                        @Override
                                                                        public void onInit(final int status) {
                                                                            try {
                                                                                // A Handler created with no arguments posts to the
                                                                                // looper of the thread that is running onInit, so
                                                                                // the speak calls run on that thread after onInit
                                                                                // has scheduled them.
                                                                                Handler handler = new Handler();
                                                                                handler.post(new Runnable() {
                                                                                    public void run() {
                                                                                        // Nothing is spoken unless initialisation succeeded.
                                                                                        // After that, the saved language code picks a locale
                                                                                        // and a fixed prompt text.
                                                                                        if (mySpeakTextToSpeech != null && status == TextToSpeech.SUCCESS) {


                                                                                            // Codes "1" to "5" each set a locale with normal
                                                                                            // pitch and rate and queue one fixed prompt. In this
                                                                                            // handler the English prompt addresses the retailer,
                                                                                            // which fits the agent capture that follows.
                                                                                            if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0930\u093f\u091f\u0947\u0932\u0930 \u0905\u092a\u0928\u093e \u0928\u0947\u0924\u094d\u0930 \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("Retailer Kindly Scan your Eye", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0986\u09aa\u09a8\u09be\u09b0 \u099a\u09cb\u0996 \u09b8\u09cd\u0995\u09cd\u09af\u09be\u09a8 \u0996\u09c1\u099a\u09b0\u09cb \u09a6\u09af\u09bc\u09be \u0995\u09b0\u09c7", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0ba3\u0bcd \u0bb8\u0bcd\u0b95\u0bc7\u0ba9\u0bcd \u0b9a\u0bbf\u0bb2\u0bcd\u0bb2\u0bb1\u0bc8 \u0bb5\u0bbf\u0bb1\u0bcd\u0baa\u0ba9\u0bc8 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe","").compareToIgnoreCase("5") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c2e\u0c40 \u0c15\u0c02\u0c1f\u0c3f \u0c38\u0c4d\u0c15\u0c3e\u0c28\u0c4d\u200c\u0c28\u0c41 \u0c30\u0c3f\u0c1f\u0c48\u0c32\u0c30\u0c4d \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6") != 0) {
                                                                                                // language code 6 gets no spoken prompt
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0930\u093f\u091f\u0947\u0932\u0930 \u0905\u092a\u0928\u093e \u0928\u0947\u0924\u094d\u0930 \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);
                                                                                            }

                                                                                        }
                                                                                    }
                                                                                });
                                                                            } catch (Exception ex) {
                                                                                System.out.print("Error handling TextToSpeech GCM notification " + ex.getMessage());
                                                                            }

                                                                            while (mySpeakTextToSpeech.isSpeaking() == true) {

                                                                            }

                                                                            isSafeToDestroy = true;
                                                                        }
                                                                    });
                                                                    // getPIDOptionsforIRIS returns null when
                                                                    // serialization fails. Then nothing is launched and
                                                                    // no message is shown, although the voice prompt may
                                                                    // still play.
                                                                    try {
                                                                        String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                        if (pidOptionsforIRIS != null) {
                                                                            Log.e("PidOptions", pidOptionsforIRIS);
                                                                            Intent intent = new Intent();
                                                                            // The iris CAPTURE action is answered by whichever
                                                                            // installed app handles it. The PID block comes back
                                                                            // in the PID_DATA extra of the result.
                                                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
                                                                            // Request code 8 routes the result to
                                                                            // submitAgentAuth instead of a transaction request,
                                                                            // so this capture authenticates the agent and moves
                                                                            // no money.
                                                                            startActivityForResult(intent, 8);
                                                                        }
                                                                    } catch (Exception ex) {
                                                                        ex.printStackTrace();
                                                                    }
                                                                }

                                                            } else {
                                                                // Reached when the device key was never set, even
                                                                // though the spinner position passed the earlier
                                                                // check.
                                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }else{
                                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                                                    }


                                                }
                                            }

                                        }

                                    }

                                } else {
                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    else if (aadharpay.isChecked() == true) {

                        //Aadhar Pay Selected

                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);

                        // Aadhaar Pay runs the same checks and agent capture as withdrawal, but
                        // tests ap_2fa and sets selectedchoice to "aadharpay".
                        aadharNo = aadhanrnew.getText().toString();
                        if (aadharNo.contains("-") == true) {
                            aadharNo = aadharNo.replaceAll("-", "").trim();
                        }


                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (aadharNo.length() == 12) {

                                if (Verhoeff.validateVerhoeff(aadharNo) == true) {

                                    if (bankspinner.getSelectedItemPosition() == 0) {
                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                                    } else {


                                        if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else if (mobile.getText().toString().length() < 10) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (selecteddevice.getSelectedItemPosition() == 0) {
                                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Device", Toast.LENGTH_SHORT).show();
                                                } else {


                                                    if (terms.isChecked() == true) {

                                                        // ap_2fa, not aeps_2fa, decides whether Aadhaar Pay
                                                        // goes to 2FA. The two flags come separately from
                                                        // the bank list reply.
                                                        if (ap_2fa.compareToIgnoreCase("0") == 0) {
                                                            start2FA();
                                                        } else {

                                                            selectedchoice = "aadharpay";
                                                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                                isiris = "1";

                                                                devicename = "mantramis100";

                                                                PackageManager packageManager = getPackageManager();

                                                                Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                                if (launchintent == null) {
                                                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                                } else {
                                                                    if (mySpeakTextToSpeech != null) mySpeakTextToSpeech.shutdown();
                                                                    // Same engine setup as in the withdrawal branch,
                                                                    // again with the English prompt addressed to the
                                                                    // retailer.
                                                                    mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                                                                        @Override
                                                                        public void onInit(final int status) {
                                                                            try {
                                                                                Handler handler = new Handler();
                                                                                handler.post(new Runnable() {
                                                                                    public void run() {
                                                                                        if (mySpeakTextToSpeech != null && status == TextToSpeech.SUCCESS) {


                                                                                            if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0930\u093f\u091f\u0947\u0932\u0930 \u0905\u092a\u0928\u093e \u0928\u0947\u0924\u094d\u0930 \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("Retailer Kindly Scan your Eye", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0986\u09aa\u09a8\u09be\u09b0 \u099a\u09cb\u0996 \u09b8\u09cd\u0995\u09cd\u09af\u09be\u09a8 \u0996\u09c1\u099a\u09b0\u09cb \u09a6\u09af\u09bc\u09be \u0995\u09b0\u09c7", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0ba3\u0bcd \u0bb8\u0bcd\u0b95\u0bc7\u0ba9\u0bcd \u0b9a\u0bbf\u0bb2\u0bcd\u0bb2\u0bb1\u0bc8 \u0bb5\u0bbf\u0bb1\u0bcd\u0baa\u0ba9\u0bc8 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("5") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c2e\u0c40 \u0c15\u0c02\u0c1f\u0c3f \u0c38\u0c4d\u0c15\u0c3e\u0c28\u0c4d\u200c\u0c28\u0c41 \u0c30\u0c3f\u0c1f\u0c48\u0c32\u0c30\u0c4d \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6") != 0) {
                                                                                                // language code 6 gets no spoken prompt
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0930\u093f\u091f\u0947\u0932\u0930 \u0905\u092a\u0928\u093e \u0928\u0947\u0924\u094d\u0930 \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);
                                                                                            }


                                                                                        }
                                                                                    }
                                                                                });
                                                                            } catch (Exception ex) {
                                                                                System.out.print("Error handling TextToSpeech GCM notification " + ex.getMessage());
                                                                            }

                                                                            while (mySpeakTextToSpeech.isSpeaking() == true) {

                                                                            }

                                                                            isSafeToDestroy = true;
                                                                        }
                                                                    });
                                                                    try {
                                                                        String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                        if (pidOptionsforIRIS != null) {
                                                                            Log.e("PidOptions", pidOptionsforIRIS);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
                                                                            // Agent auth for Aadhaar Pay also uses request code
                                                                            // 8. submitAgentAuth then sends selectedchoiceCode,
                                                                            // which the radio listener or the MT "2" setup has
                                                                            // set to "ap".
                                                                            startActivityForResult(intent, 8);
                                                                        }
                                                                    } catch (Exception ex) {
                                                                        ex.printStackTrace();
                                                                    }

                                                                }
                                                            } else {
                                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    } else {
                                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                                                    }


                                                }
                                            }

                                        }

                                    }

                                } else {
                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

            }
        });

        // Customer authentication for all four choices. A form that passes starts an iris capture
        // with request code 2, and onActivityResult sends the PID block to the request method
        // named by selectedchoice. The handler does not check that merchant auth succeeded first.
        customerauth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Offline, the handler stops here, before any field is checked or any capture
                // starts.
                checkConnection = new ApplicationUtilityLibrary().checkConnection(IRISDashBoard_AePSLibrary.this);
                if (checkConnection == false) {
                    new InternetDialog(IRISDashBoard_AePSLibrary.this).getInternetStatus();
                } else {


                    //Withdraw Selected
                    if (withdrawaeps.isChecked() == true) {

                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);

                        // The same refresh of aadharNo as in merchant auth, so the withdrawal
                        // request sends the number as it stands at this tap.
                        aadharNo = aadhanrnew.getText().toString();
                        if (aadharNo.contains("-") == true) {
                            aadharNo = aadharNo.replaceAll("-", "").trim();
                        }

                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (aadharNo.length() == 12) {

                                if (Verhoeff.validateVerhoeff(aadharNo) == true) {

                                    if (bankspinner.getSelectedItemPosition() == 0) {
                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                                    } else {


                                        if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else if (mobile.getText().toString().length() < 10) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (selecteddevice.getSelectedItemPosition() == 0) {
                                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Device", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    if (terms.isChecked() == true) {

                                                        // With aeps_2fa "0" the customer withdrawal becomes
                                                        // a 2FA capture, which returns with request code 4
                                                        // instead of 2.
                                                        if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                                                            start2FA();
                                                        } else {

                                                            // Set right before the capture, so when request code
                                                            // 2 returns, onActivityResult sends the PID block to
                                                            // RequestAepsWithdraw.
                                                            selectedchoice = "withdraw";

                                                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                                isiris = "1";

                                                                devicename = "mantramis100";

                                                                PackageManager packageManager = getPackageManager();

                                                                Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                                if(launchintent == null){
                                                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                                }else{
                                                                    if (mySpeakTextToSpeech != null) mySpeakTextToSpeech.shutdown();
                                                                    // Same engine setup as in merchant auth, but here
                                                                    // the English prompt addresses the customer, since
                                                                    // the customer is the one being scanned.
                                                                    mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                                                                        @Override
                                                                        public void onInit(final int status) {
                                                                            try {
                                                                                Handler handler = new Handler();
                                                                                handler.post(new Runnable() {
                                                                                    public void run() {
                                                                                        if (mySpeakTextToSpeech != null && status == TextToSpeech.SUCCESS) {


                                                                                            if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0917\u094d\u0930\u093e\u0939\u0915 \u0905\u092a\u0928\u093e \u0928\u0947\u0924\u094d\u0930 \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("Customer Kindly Scan your Eye", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0997\u09cd\u09b0\u09be\u09b9\u0995 \u0986\u09aa\u09a8\u09be\u09b0 \u099a\u09cb\u0996 \u09b8\u09cd\u0995\u09cd\u09af\u09be\u09a8 \u0995\u09b0\u09c1\u09a8", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0bb5\u0bbe\u0b9f\u0bbf\u0b95\u0bcd\u0b95\u0bc8\u0baf\u0bbe\u0bb3\u0bb0\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0ba3\u0bcd\u0b95\u0bb3\u0bc8 \u0bb8\u0bcd\u0b95\u0bc7\u0ba9\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe","").compareToIgnoreCase("5") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c15\u0c38\u0c4d\u0c1f\u0c2e\u0c30\u0c4d \u0c2e\u0c40 \u0c15\u0c33\u0c4d\u0c32\u0c28\u0c41 \u0c38\u0c4d\u0c15\u0c3e\u0c28\u0c4d \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6") != 0) {
                                                                                                // language code 6 gets no spoken prompt
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0917\u094d\u0930\u093e\u0939\u0915 \u0905\u092a\u0928\u093e \u0928\u0947\u0924\u094d\u0930 \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);
                                                                                            }

                                                                                        }
                                                                                    }
                                                                                });
                                                                            } catch (Exception ex) {
                                                                                System.out.print("Error handling TextToSpeech GCM notification " + ex.getMessage());
                                                                            }

                                                                            while (mySpeakTextToSpeech.isSpeaking() == true) {

                                                                            }

                                                                            isSafeToDestroy = true;
                                                                        }
                                                                    });
                                                                    try {

                                                                        String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                        if (pidOptionsforIRIS != null) {
                                                                            Log.e("PidOptions", pidOptionsforIRIS);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
                                                                            // Request code 2, unlike the 8 used in merchant
                                                                            // auth, so the result becomes a transaction instead
                                                                            // of an agent auth.
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception ex) {
                                                                        ex.printStackTrace();
                                                                    }
                                                                }

                                                            } else {
                                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }else{
                                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                                                    }


                                                }
                                            }

                                        }

                                    }

                                } else {
                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    else if (balancecheck.isChecked() == true) {


                        // Balance enquiry skips the amount check because the field is locked at
                        // "0", and RequestBalanceEnq sends "0" regardless of the field.
                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);

                        // A local copy is validated here. The request itself sends the aadharNo
                        // field, which the text watcher keeps dash-free.
                        String enteredAadhar = aadhanrnew.getText().toString();
                        if (enteredAadhar.contains("-") == true) {
                            enteredAadhar = enteredAadhar.replaceAll("-", "").trim();
                        }


                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (enteredAadhar.length() == 12) {

                                if (Verhoeff.validateVerhoeff(enteredAadhar) == true) {

                                    if (bankspinner.getSelectedItemPosition() == 0) {
                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                                    } else {


                                        if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else if (mobile.getText().toString().length() < 10) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else {


                                            if (selecteddevice.getSelectedItemPosition() == 0) {
                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Device", Toast.LENGTH_SHORT).show();
                                            } else {


                                                if (terms.isChecked() == true) {

                                                    // Balance enquiry uses aeps_2fa, the same flag as
                                                    // withdrawal and mini statement.
                                                    if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                                                        start2FA();
                                                    } else {

                                                        // Routes the coming capture to RequestBalanceEnq,
                                                        // which sends service type "BE".
                                                        selectedchoice = "balancecheck";

                                                        if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                            isiris = "1";

                                                            devicename = "mantramis100";

                                                            PackageManager packageManager = getPackageManager();

                                                            Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                            if (launchintent == null) {
                                                                DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                            } else {
                                                                // No spoken prompt is set up for balance enquiry.
                                                                // Once the RD service app is found, the capture
                                                                // starts at once.
                                                                try {
                                                                    String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                    if (pidOptionsforIRIS != null) {
                                                                        Log.e("PidOptions", pidOptionsforIRIS);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
                                                                        // Same request code as withdrawal. onActivityResult
                                                                        // tells the two apart only by selectedchoice.
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception ex) {
                                                                    ex.printStackTrace();
                                                                }
                                                            }
                                                        } else {
                                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                                                }


                                            }
                                        }

                                    }

                                } else {
                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    else if (aadharpay.isChecked() == true) {

                        //Aadhar Pay Selected

                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);

                        // Aadhaar Pay in the customer stage repeats the merchant stage checks, but
                        // the capture returns with request code 2 and becomes a payment.
                        aadharNo = aadhanrnew.getText().toString();
                        if (aadharNo.contains("-") == true) {
                            aadharNo = aadharNo.replaceAll("-", "").trim();
                        }


                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (aadharNo.length() == 12) {

                                if (Verhoeff.validateVerhoeff(aadharNo) == true) {

                                    if (bankspinner.getSelectedItemPosition() == 0) {
                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                                    } else {


                                        if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else if (mobile.getText().toString().length() < 10) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (selecteddevice.getSelectedItemPosition() == 0) {
                                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Device", Toast.LENGTH_SHORT).show();
                                                } else {


                                                    if (terms.isChecked() == true) {

                                                        // ap_2fa "0" sends Aadhaar Pay to 2FA here too, so
                                                        // the payment capture is replaced by a 2FA capture
                                                        // with request code 4.
                                                        if (ap_2fa.compareToIgnoreCase("0") == 0) {
                                                            start2FA();
                                                        } else {

                                                            // Set right before the capture so the PID block goes
                                                            // to RequestAepsAadharPay.
                                                            selectedchoice = "aadharpay";

                                                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                                isiris = "1";
                                                                devicename = "mantramis100";

                                                                PackageManager packageManager = getPackageManager();

                                                                Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                                if(launchintent == null){
                                                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                                }else{
                                                                    if (mySpeakTextToSpeech != null) mySpeakTextToSpeech.shutdown();
                                                                    // Customer-facing prompt again. As in the other
                                                                    // spoken paths, the capture below launches without
                                                                    // waiting for the engine.
                                                                    mySpeakTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                                                                        @Override
                                                                        public void onInit(final int status) {
                                                                            try {
                                                                                Handler handler = new Handler();
                                                                                handler.post(new Runnable() {
                                                                                    public void run() {
                                                                                        if (mySpeakTextToSpeech != null && status == TextToSpeech.SUCCESS) {


                                                                                            if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("1") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0917\u094d\u0930\u093e\u0939\u0915 \u0905\u092a\u0928\u093e \u0928\u0947\u0924\u094d\u0930 \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("2") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("en"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("Customer Kindly Scan your Eye", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("3") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("bn"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0997\u09cd\u09b0\u09be\u09b9\u0995 \u0986\u09aa\u09a8\u09be\u09b0 \u099a\u09cb\u0996 \u09b8\u09cd\u0995\u09cd\u09af\u09be\u09a8 \u0995\u09b0\u09c1\u09a8", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("4") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("ta"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0bb5\u0bbe\u0b9f\u0bbf\u0b95\u0bcd\u0b95\u0bc8\u0baf\u0bbe\u0bb3\u0bb0\u0bcd \u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b95\u0ba3\u0bcd\u0b95\u0bb3\u0bc8 \u0bb8\u0bcd\u0b95\u0bc7\u0ba9\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("5") == 0) {
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("te"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0c26\u0c2f\u0c1a\u0c47\u0c38\u0c3f \u0c15\u0c38\u0c4d\u0c1f\u0c2e\u0c30\u0c4d \u0c2e\u0c40 \u0c15\u0c33\u0c4d\u0c32\u0c28\u0c41 \u0c38\u0c4d\u0c15\u0c3e\u0c28\u0c4d \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f", TextToSpeech.QUEUE_ADD, null);
                                                                                            } else if (settings.getString("langcodeaepslibe", "").compareToIgnoreCase("6") != 0) {
                                                                                                // language code 6 gets no spoken prompt
                                                                                                mySpeakTextToSpeech.setLanguage(new Locale("hi"));
                                                                                                mySpeakTextToSpeech.setPitch(1.0f);
                                                                                                mySpeakTextToSpeech.setSpeechRate(1.0f);
                                                                                                mySpeakTextToSpeech.speak("\u0915\u0943\u092a\u092f\u093e \u0917\u094d\u0930\u093e\u0939\u0915 \u0905\u092a\u0928\u093e \u0928\u0947\u0924\u094d\u0930 \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902", TextToSpeech.QUEUE_ADD, null);
                                                                                            }


                                                                                        }
                                                                                    }
                                                                                });
                                                                            } catch (Exception ex) {
                                                                                System.out.print("Error handling TextToSpeech GCM notification " + ex.getMessage());
                                                                            }

                                                                            while (mySpeakTextToSpeech.isSpeaking() == true) {

                                                                            }

                                                                            isSafeToDestroy = true;
                                                                        }
                                                                    });
                                                                    try {

                                                                        String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                        if (pidOptionsforIRIS != null) {
                                                                            Log.e("PidOptions", pidOptionsforIRIS);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
                                                                            // Forwarded by onActivityResult to
                                                                            // RequestAepsAadharPay, which sends service type
                                                                            // "MT" through the bank_txn action.
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception ex) {
                                                                        ex.printStackTrace();
                                                                    }

                                                                }

                                                            } else {
                                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    } else {
                                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                                                    }


                                                }
                                            }

                                        }

                                    }

                                } else {
                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    else if (ministatement.isChecked() == true) {

                        // Mini statement works like balance enquiry here: no amount check and no
                        // spoken prompt. The request fills the amount with "0".
                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);

                        // A local copy is validated, while RequestMinistatement sends the aadharNo
                        // field kept current by the text watcher.
                        String enteredAadhar = aadhanrnew.getText().toString();
                        if (enteredAadhar.contains("-") == true) {
                            enteredAadhar = enteredAadhar.replaceAll("-", "").trim();
                        }


                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (enteredAadhar.length() == 12) {

                                if (Verhoeff.validateVerhoeff(enteredAadhar) == true) {

                                    if (bankspinner.getSelectedItemPosition() == 0) {
                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                                    } else {


                                        if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else if (mobile.getText().toString().length() < 10) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else {


                                            if (selecteddevice.getSelectedItemPosition() == 0) {
                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Device", Toast.LENGTH_SHORT).show();
                                            } else {

                                                if (terms.isChecked() == true) {

                                                    if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                                                        start2FA();
                                                    } else {

                                                        // Set right before the capture so that
                                                        // onActivityResult sends the PID block to
                                                        // RequestMinistatement.
                                                        selectedchoice = "ministatement";

                                                        if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {


                                                            isiris = "1";

                                                            devicename = "mantramis100";

                                                            PackageManager packageManager = getPackageManager();

                                                            Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                            if (launchintent == null) {
                                                                DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                    if (pidOptionsforIRIS != null) {
                                                                        Log.e("PidOptions", pidOptionsforIRIS);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
                                                                        // The mini statement result goes through the same
                                                                        // request code 2 path and is told apart from the
                                                                        // others by selectedchoice.
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception ex) {
                                                                    ex.printStackTrace();
                                                                }

                                                            }
                                                        } else {
                                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else {
                                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                                                }


                                            }
                                        }

                                    }

                                } else {
                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }


                }

            }
        });

        // Offers the same four flows as customerauth with request code 2, but no branch speaks a
        // prompt. The MT "2" with "aadharpay" and MT "5" layouts hide this button, so in those
        // modes only customerauth starts a transaction capture.
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // As in the other two handlers, the connection check comes before any field check.
                checkConnection = new ApplicationUtilityLibrary().checkConnection(IRISDashBoard_AePSLibrary.this);
                if (checkConnection == false) {
                    new InternetDialog(IRISDashBoard_AePSLibrary.this).getInternetStatus();
                } else {

                    //Withdraw Selected
                    if (withdrawaeps.isChecked() == true) {

                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);

                        // aadharNo is read from the widget again at the moment of the tap, so the
                        // withdrawal request sends exactly what was checked below.
                        aadharNo = aadhanrnew.getText().toString();
                        if (aadharNo.contains("-") == true) {
                            aadharNo = aadharNo.replaceAll("-", "").trim();
                        }

                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (aadharNo.length() == 12) {

                                if (Verhoeff.validateVerhoeff(aadharNo) == true) {

                                    if (bankspinner.getSelectedItemPosition() == 0) {
                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                                    } else {


                                        if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else if (mobile.getText().toString().length() < 10) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (selecteddevice.getSelectedItemPosition() == 0) {
                                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Device", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    if (terms.isChecked() == true) {

                                                        // aeps_2fa "0" turns this tap into a 2FA capture,
                                                        // just as in the customer auth handler.
                                                        if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                                                            start2FA();
                                                        } else {

                                                            // Set just before the capture, so the request code 2
                                                            // result is routed to RequestAepsWithdraw.
                                                            selectedchoice = "withdraw";

                                                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                                isiris = "1";

                                                                devicename = "mantramis100";

                                                                PackageManager packageManager = getPackageManager();

                                                                Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                                if(launchintent == null){
                                                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                                }else{
                                                                    try {
                                                                        // No voice prompt in this handler. The PID options
                                                                        // are built and the capture starts in one step.
                                                                        String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                        if (pidOptionsforIRIS != null) {
                                                                            Log.e("PidOptions", pidOptionsforIRIS);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
                                                                            // Returns through onActivityResult request code 2,
                                                                            // the same path as the customer auth capture.
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception ex) {
                                                                        ex.printStackTrace();
                                                                    }

                                                                }

                                                            } else {
                                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }else{
                                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                                                    }


                                                }
                                            }

                                        }

                                    }

                                } else {
                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    else if (balancecheck.isChecked() == true) {


                        // Balance enquiry from proceed: the same checks as in customer auth,
                        // without the amount check.
                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);

                        String enteredAadhar = aadhanrnew.getText().toString();
                        if (enteredAadhar.contains("-") == true) {
                            enteredAadhar = enteredAadhar.replaceAll("-", "").trim();
                        }


                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (enteredAadhar.length() == 12) {

                                if (Verhoeff.validateVerhoeff(enteredAadhar) == true) {

                                    if (bankspinner.getSelectedItemPosition() == 0) {
                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                                    } else {


                                        if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else if (mobile.getText().toString().length() < 10) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else {


                                            if (selecteddevice.getSelectedItemPosition() == 0) {
                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Device", Toast.LENGTH_SHORT).show();
                                            } else {


                                                if (terms.isChecked() == true) {

                                                    // With aeps_2fa "0" the balance enquiry becomes a
                                                    // 2FA capture, so RequestBalanceEnq is not called
                                                    // for this tap.
                                                    if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                                                        start2FA();
                                                    } else {

                                                        // Routes the coming capture to RequestBalanceEnq.
                                                        selectedchoice = "balancecheck";

                                                        if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                            isiris = "1";

                                                            devicename = "mantramis100";

                                                            PackageManager packageManager = getPackageManager();

                                                            Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                            if(launchintent == null){
                                                                DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                            }else{
                                                                try {
                                                                    String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                    if (pidOptionsforIRIS != null) {
                                                                        Log.e("PidOptions", pidOptionsforIRIS);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
                                                                        // Request code 2, told apart from the other
                                                                        // transactions only by the selectedchoice set above.
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception ex) {
                                                                    ex.printStackTrace();
                                                                }
                                                            }
                                                        } else {
                                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                                                }


                                            }
                                        }

                                    }

                                } else {
                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    else if (aadharpay.isChecked() == true) {

                        //Aadhar Pay Selected

                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);

                        // Aadhaar Pay from proceed: amount is required, and ap_2fa decides whether
                        // 2FA replaces the capture.
                        aadharNo = aadhanrnew.getText().toString();
                        if (aadharNo.contains("-") == true) {
                            aadharNo = aadharNo.replaceAll("-", "").trim();
                        }


                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (aadharNo.length() == 12) {

                                if (Verhoeff.validateVerhoeff(aadharNo) == true) {

                                    if (bankspinner.getSelectedItemPosition() == 0) {
                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                                    } else {


                                        if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else if (mobile.getText().toString().length() < 10) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (selecteddevice.getSelectedItemPosition() == 0) {
                                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Device", Toast.LENGTH_SHORT).show();
                                                } else {


                                                    if (terms.isChecked() == true) {

                                                        if (ap_2fa.compareToIgnoreCase("0") == 0) {
                                                            start2FA();
                                                        } else {

                                                            // Set right before the capture so that the payment
                                                            // request is the one sent.
                                                            selectedchoice = "aadharpay";

                                                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                                isiris = "1";
                                                                devicename = "mantramis100";

                                                                PackageManager packageManager = getPackageManager();

                                                                Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                                if(launchintent == null){
                                                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                                }else{
                                                                    try {

                                                                        String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                        if (pidOptionsforIRIS != null) {
                                                                            Log.e("PidOptions", pidOptionsforIRIS);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
                                                                            // Sent on through onActivityResult to
                                                                            // RequestAepsAadharPay, with no voice prompt in this
                                                                            // handler.
                                                                            startActivityForResult(intent, 2);
                                                                        }

                                                                    } catch (Exception ex) {
                                                                        ex.printStackTrace();
                                                                    }

                                                                }

                                                            } else {
                                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    } else {
                                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                                                    }


                                                }
                                            }

                                        }

                                    }

                                } else {
                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    else if (ministatement.isChecked() == true) {

                        // Mini statement from proceed: no amount check, since the request sends
                        // "0".
                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);

                        String enteredAadhar = aadhanrnew.getText().toString();
                        if (enteredAadhar.contains("-") == true) {
                            enteredAadhar = enteredAadhar.replaceAll("-", "").trim();
                        }


                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (enteredAadhar.length() == 12) {

                                if (Verhoeff.validateVerhoeff(enteredAadhar) == true) {

                                    if (bankspinner.getSelectedItemPosition() == 0) {
                                        Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                                    } else {


                                        if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else if (mobile.getText().toString().length() < 10) {
                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                        } else {


                                            if (selecteddevice.getSelectedItemPosition() == 0) {
                                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Select Device", Toast.LENGTH_SHORT).show();
                                            } else {


                                                if (terms.isChecked() == true) {
                                                    if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                                                        start2FA();
                                                    } else {

                                                        // Routes the coming capture to RequestMinistatement.
                                                        // The device key check follows immediately.
                                                        selectedchoice = "ministatement";
                                                        if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                            isiris = "1";
                                                            devicename = "mantramis100";

                                                            PackageManager packageManager = getPackageManager();

                                                            Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                            if(launchintent == null){
                                                                DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                            }else{
                                                                try {

                                                                    String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                    if (pidOptionsforIRIS != null) {
                                                                        Log.e("PidOptions", pidOptionsforIRIS);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
                                                                        // Same request code 2 path. onActivityResult checks
                                                                        // the PID block before RequestMinistatement sends
                                                                        // it.
                                                                        startActivityForResult(intent, 2);
                                                                    }

                                                                } catch (Exception ex) {
                                                                    ex.printStackTrace();
                                                                }

                                                            }
                                                        }else{
                                                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }else{
                                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                                                }


                                            }
                                        }

                                    }

                                } else {
                                    Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }


                }


            }
        });

    }


    /**
     * Starts the name lookup only when the input is exactly 12 characters long. The lookup sends
     * the aadharNo field, not charText, so aadharNo must already hold the number.
     */
    public void filter(String charText) {
        // Lowercasing leaves digits unchanged, so only the length matters. "123456789012" starts
        // the lookup, while "1234-5678-9012" is 14 characters and does not.
        charText = charText.toLowerCase(Locale.getDefault());
        int l = charText.length();
        if (l == 12) {
            getNameByAdhar();
        }
    }

    /**
     * Callers run on a worker thread, so the text is set on the UI thread.
     */
    private void setNameValue(final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread through runOnUiThread, so a worker thread can hand over
                // the looked-up name or "" directly.
                name.setText(value);
            }
        });
    }

    /**
     * Called from the bank-list worker thread. It rebuilds the spinner adapter over BankName and
     * starts 2FA if the server asked for it.
     */
    public void setdata() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new adapter is built each time over the same BankName list the fetch filled,
                // placeholder at index 0 included, so spinner positions keep matching the parallel
                // lists.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
                        android.R.layout.simple_list_item_1, BankName);
                bankspinner.setAdapter(adapter);

                // "aadharpay" maps to the code "ap" and every other choice maps to "aeps". The 2FA
                // submit and agent auth calls later send this code.
                if (selectedchoice.compareToIgnoreCase("aadharpay")==0) {
                    selectedchoiceCode="ap";
                    // A flag that is empty never matches "0". Response code "1" clears both flags,
                    // so 2FA starts only after response code "2".
                    if (ap_2fa.compareToIgnoreCase("0") == 0) {
                        start2FA();
                    }

                }else {
                    selectedchoiceCode = "aeps";
                    if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                        start2FA();
                    }
                }
            }
        });
    }


    /**
     * PID options for one iris capture with no fingers (fCount 0, iCount 1). Returns null if
     * serialization fails, so callers must handle null.
     */
    private String getPIDOptionsforIRIS() {
        try {
            Opts opts = new Opts();
            // Zero fingers and one iris make the RD service capture an iris rather than a
            // fingerprint.
            opts.fCount = String.valueOf(0);
            opts.fType = "1";
            opts.iCount = "1";
            opts.iType = "0";
            opts.pCount = "0";
            opts.pType = "0";
            opts.format = "0";
            // pidVer, timeout, posh and env are the same as in getPIDOptions. Only the finger and
            // iris counts and types differ between the two builders.
            opts.pidVer = "2.0";
            opts.timeout = "10000";
            opts.posh = "UNKNOWN";
            opts.env = "P";

            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "1.0";
            pidOptions.Opts = opts;

            // A new Persister is used here instead of the serializer field, so building options
            // does not depend on onCreate having set that field.
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            return writer.toString();
        } catch (Exception e) {
            // On failure only the exception text is logged. Every caller checks for null before
            // starting a capture.
            Log.e("Error", e.toString());
            return null;
        }
    }

    /**
     * PID options for a single-finger capture using the selected finger type. Returns null if
     * serialization fails.
     */
    private String getPIDOptions() {
        try {
            Opts opts = new Opts();
            opts.fCount = String.valueOf((1));
            // Example: a bank whose ftype was missing gives "", so fType becomes "2". A bank with
            // ftype "1" passes "1" through unchanged.
            if (ftypeString.compareToIgnoreCase("") == 0) {
                opts.fType = "2";
            } else {
                opts.fType = ftypeString;
            }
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
            return writer.toString();
        } catch (Exception e) {
            Log.e("Error", e.toString());
            return null;
        }
    }

    /**
     * Request codes: 1 is an Aadhaar/name scan, 2 is a transaction capture, 3 is device info, 4 is
     * a 2FA capture and 8 is an agent auth capture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        String piddata;
        // Every case reads its extras from result, and each case except 1 and 3 ignores a result
        // that is not RESULT_OK.
        switch (requestCode) {
            case 1:
                // Aadhaar number and name picked from a scan
                if (result != null) {
                    try {
                        String aadhar = result.getStringExtra("uid");
                        String name = result.getStringExtra("name");
                        // The local String name hides the static EditText name, so the field is
                        // reached through the class name.
                        IRISDashBoard_AePSLibrary.name.setText(name);
                        // Setting the Aadhaar field runs the text watcher, which updates aadharNo
                        // from the scanned value.
                        aadhanrnew.setText(aadhar);
                    } catch (Exception r) {
                        r.printStackTrace();
                    }
                }
                break;
            // Device info is read without checking resultCode. Only the first additional parameter
            // is kept as the serial.
            case 3:
                // Device info: keep the serial from the first additional parameter
                if (result != null) {
                    try {

                        String DEVICEINFO = result.getStringExtra("DEVICE_INFO");
                        // If no DEVICE_INFO extra arrives, morphoserial keeps its previous value.
                        if (DEVICEINFO != null) {
                            DeviceInfo deviceInfo = serializer.read(DeviceInfo.class, DEVICEINFO);
                            if (deviceInfo.add_info.params.get(0).value.toString() != null) {
                                morphoserial = deviceInfo.add_info.params.get(0).value.toString();
                            } else {
                                morphoserial = "";
                            }
                        }
                    } catch (Exception r) {
                        // Any failure while parsing the device info resets the serial to empty.
                        morphoserial = "";
                        Log.e("Error", "Error while deserialze device info", r);
                    }
                }


                break;
            case 2:
                // Biometric capture for the selected transaction
                if (resultCode == RESULT_OK && result != null) {
                    try {
                        // selectedchoice was set by the click handler just before the capture, so
                        // it names the transaction this PID block belongs to.
                        if (selectedchoice == "withdraw") {
                            // A missing or malformed PID_DATA makes the read throw, and the outer
                            // catch shows the "Device is Not Connected" toast.
                            piddata = result.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, piddata);
                            // The capture is forwarded only when errCode is "0" and neither the
                            // DNC nor the DNR extra is present. DNC is checked before DNR.
                            if (pidData._Resp.errCode.equals("0")) {
                                if (result.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (result.getStringExtra("DNR") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (piddata != null) {
                                    RequestAepsWithdraw(piddata);
                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // When errCode is anything but "0", the RD service's errInfo text
                                // is shown as is and nothing is sent.
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            }
                        } else if (selectedchoice == "aadharpay") {
                            // Same checks as the withdrawal branch. Only the request method
                            // differs.
                            piddata = result.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, piddata);
                            if (pidData._Resp.errCode.equals("0")) {
                                if (result.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (result.getStringExtra("DNR") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (piddata != null) {
                                    // A successful payment capture goes to RequestAepsAadharPay,
                                    // which shows the dialog and starts its worker thread.
                                    RequestAepsAadharPay(piddata);
                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            }
                        } else if (selectedchoice == "balancecheck") {
                            piddata = result.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, piddata);
                            if (pidData._Resp.errCode.equals("0")) {
                                if (result.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (result.getStringExtra("DNR") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (piddata != null) {
                                    // A successful balance capture goes to RequestBalanceEnq,
                                    // which always sends "0" as the amount.
                                    RequestBalanceEnq(piddata);
                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            }
                        } else if (selectedchoice == "ministatement") {
                            piddata = result.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, piddata);
                            if (pidData._Resp.errCode.equals("0")) {
                                if (result.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (result.getStringExtra("DNR") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (piddata != null) {
                                    // A successful mini statement capture goes to
                                    // RequestMinistatement.
                                    RequestMinistatement(piddata);
                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any other choice goes to the confirmation screen as a "withdraw".
                            // The name extra is sent empty.
                            piddata = result.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, piddata);
                            if (pidData._Resp.errCode.equals("0")) {
                                if (result.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (result.getStringExtra("DNR") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (piddata != null) {
                                    // The "devicename" extra carries the serial from device info
                                    // (case 3). The selected device name goes under
                                    // "selecteddevicename".
                                    Intent intent = new Intent(this, Confirmation_AePSLibrary.class)
                                            .putExtra("aadharno", aadharNo)
                                            .putExtra("bankname", bankname)
                                            .putExtra("bankiin", bankiin)
                                            .putExtra("name", "")
                                            .putExtra("mobile", mobile.getText().toString())
                                            .putExtra("type", "withdraw")
                                            .putExtra("devicedata", piddata)
                                            .putExtra("lat", getIntent().getStringExtra("lat"))
                                            .putExtra("lon", getIntent().getStringExtra("lon"))
                                            .putExtra("token", getIntent().getStringExtra("token"))
                                            .putExtra("selecteddevicename", devicename)
                                            .putExtra("devicename", morphoserial)
                                            .putExtra("amount", amount.getText().toString());
                                    // The confirmation screen's result goes back to whatever
                                    // started this activity, not to this activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    // This activity stays open after starting the confirmation
                                    // screen and is not finished here.
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Error", "Error while deserialze pid data", e);
                        // Any parse failure, including an unreadable PID block, gets this one
                        // generic device message.
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 4:
                // Biometric capture for two-factor authentication
                if (resultCode == RESULT_OK && result != null) {
                    try {
                        // The 2FA capture is checked the same way as a transaction capture:
                        // errCode first, then the DNC and DNR extras.
                        piddata = result.getStringExtra("PID_DATA");
                        pidData = serializer.read(PidData.class, piddata);
                        if (pidData._Resp.errCode.equals("0")) {
                            if (result.getStringExtra("DNC") != null) {
                                Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (result.getStringExtra("DNR") != null) {
                                Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (piddata != null) {
                                // The 2FA sheet closes only on a successful capture. On any error
                                // it stays open so the capture can be retried.
                                mBottomSheetDialog2FA.dismiss();
                                // selectedchoiceCode is sent as the service, so a 2FA started for
                                // Aadhaar Pay sends "ap" and any other choice sends "aeps".
                                submit2FAData(piddata, selectedchoiceCode);
                            }
                        } else {
                            Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "Error while deserialze pid data", e);
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 8:
                // Biometric capture for agent authentication
                if (resultCode == RESULT_OK && result != null) {
                    try {
                        // The agent capture passes through the same errCode, DNC and DNR checks
                        // before it is sent.
                        piddata = result.getStringExtra("PID_DATA");
                        pidData = serializer.read(PidData.class, piddata);
                        if (pidData._Resp.errCode.equals("0")) {
                            if (result.getStringExtra("DNC") != null) {
                                Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (result.getStringExtra("DNR") != null) {
                                Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (piddata != null) {
                                // Agent auth uses the choice code set in setdata, so setdata must
                                // have run before this capture.
                                submitAgentAuth(piddata, selectedchoiceCode);
                            }
                        } else {
                            Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "Error while deserialze pid data", e);
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

        }
    }


    /**
     * Fetches banks on a worker thread. The loading dialog is shown first on the calling thread.
     */
    private void getBankListAPI() {
        // Shown on the calling thread, so this must be called from the UI thread. onCreate does
        // so.
        dialog.show();
        // keys2 and params2 pair up by index ("url" with the domain, "action" with
        // "bank_list_2023", and so on). Both lists must be added to in the same order.
        ArrayList<String> keys2 = new ArrayList<>();
        ArrayList<String> params2 = new ArrayList<>();
        // The server address comes from the domain_second_library string resource and goes to
        // GetResponce under the "url" key, like every other request in this screen.
        params2.add(getString(R.string.domain_second_library));
        params2.add("bank_list_2023");
        params2.add(getIntent().getStringExtra("token"));
        params2.add(getIntent().getStringExtra("lat"));
        params2.add(getIntent().getStringExtra("lon"));
        keys2.add("url");
        keys2.add("action");
        keys2.add("token");
        keys2.add("lat");
        keys2.add("lon");
        new Thread() {
            public void run() {
                // GetResponce gets the paired key and value lists. The request and its wait both
                // run on this worker thread.
                GetResponce getResponce = new GetResponce(ctx, keys2, params2);
                String result = null;
                try {
                    // get() waits for the request to finish. That blocks only this worker thread.
                    result = getResponce.execute(new String[0]).get().toString();
                    // showToast displays only text that contains "Toast", so the raw reply
                    // normally goes to the log.
                    showToast(result);
                    if (result != null) {
                        // The response is a JSON array whose first element holds ResponseCode and
                        // ResponseData.
                        JSONArray responseObject = new JSONArray(result);
                        JSONObject jsonObject = responseObject.getJSONObject(0);
                        // Code "1" returns the banks with no 2FA requirement. Code "2" returns the
                        // banks plus the 2FA flags and the Aadhaar number to use for 2FA.
                        if (jsonObject.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                            // Code "1" clears both flags, so a leftover "0" from an earlier reply
                            // cannot start 2FA.
                            aeps_2fa = "";
                            ap_2fa = "";
                            // The dialog is dismissed before the lists are filled. The spinner is
                            // refreshed later, when setdata's post runs.
                            dialog.dismiss();
                            JSONArray jsonarray = jsonObject.getJSONArray("ResponseData");
                            // BankName, BankIIN and FTypeArray are appended in step, so index i
                            // refers to the same bank in all three. Nothing here clears them
                            // before appending.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject obj2 = jsonarray.getJSONObject(i);
                                BankName.add(obj2.getString("BankName"));
                                BankIIN.add(obj2.getString("bank_iin"));
                                // optString stores "" for a bank without ftype. An empty finger
                                // type is later sent as "2".
                                FTypeArray.add(obj2.optString("ftype"));
                            }
                            // setdata posts the adapter rebuild to the UI thread, so the spinner
                            // shows the banks only after this thread has appended all of them.
                            setdata();
                        }else if (jsonObject.getString("ResponseCode").compareToIgnoreCase("2") == 0) {
                            dialog.dismiss();
                            // optString gives "" for a missing flag, and "" never equals "0", so a
                            // missing flag means no 2FA for that choice.
                            aeps_2fa = jsonObject.optString("aeps_2fa");
                            ap_2fa = jsonObject.optString("ap_2fa");
                            // Kept only for display in the 2FA sheet. The form's Aadhaar field is
                            // not changed.
                            aadharFetchedfor2FA = jsonObject.optString("aadhar");
                            JSONArray jsonarray = jsonObject.getJSONArray("ResponseData");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject obj2 = jsonarray.getJSONObject(i);
                                BankName.add(obj2.getString("BankName"));
                                BankIIN.add(obj2.getString("bank_iin"));
                                FTypeArray.add(obj2.optString("ftype"));
                            }
                            setdata();
                        } else {
                            dialog.dismiss();
                            // For any other code the server's ResponseStatus is shown. setdata is
                            // not called, so the bank spinner is left without an adapter.
                            showToast("Toast " + jsonObject.optString("ResponseStatus"));
                        }
                    } else {
                        // A null response closes the screen.
                        dialog.dismiss();
                        finish();
                    }
                } catch (InterruptedException e) {
                    // An interrupted or failed wait closes the dialog and shows the exception
                    // type. The bank lists keep only their placeholders.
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
     * Looks up the holder's name for aadharNo on a worker thread and fills the name field.
     */
    private void getNameByAdhar() {
        // Shown before the worker starts. Every path below dismisses it.
        dialog.show();
        ArrayList<String> keys2 = new ArrayList<>();
        ArrayList<String> params2 = new ArrayList<>();
        params2.add(getString(R.string.domain_second_library));
        params2.add("iname");
        // keys2 and params2 pair by index: url, action "iname", aadhar, token.
        params2.add(aadharNo);
        params2.add(getIntent().getStringExtra("token"));
        keys2.add("url");
        keys2.add("action");
        keys2.add("aadhar");
        keys2.add("token");
        new Thread() {
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, keys2, params2);
                String result = null;
                try {
                    // The lookup reply is a JSON object holding an "iname" array, unlike the bank
                    // list reply, which is an array at the top level.
                    result = getResponce.execute(new String[0]).get().toString();
                    JSONObject responseObject = new JSONObject(result);
                    // The name is read from the first element of the "iname" array.
                    JSONArray jsonarray = responseObject.getJSONArray("iname");
                    JSONObject jsonObject = jsonarray.getJSONObject(0);
                    // contains("1") is a substring test, so a code such as "10" also fills the
                    // name.
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        setNameValue(jsonObject.getString("membername").toString());
                    } else {
                        dialog.dismiss();
                        // Any other response code clears the name field.
                        setNameValue("");
                    }
                } catch (InterruptedException e) {
                    // An interrupted or failed request leaves the name field unchanged.
                    showToast("Toast InterruptedException");
                    dialog.dismiss();
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
                // Dismissed once more after every path. Dismissing a dialog that is no longer
                // showing has no effect.
                dialog.dismiss();
            }
        }.start();
    }


    // Messages containing "Toast" are shown from their first space on; anything else is only logged.
    public void showToast(final String toast)
    {
        // Posts to the UI thread, so the worker threads in the request methods can call it
        // directly.
        runOnUiThread(new Runnable() {
            public void run() {

                if(toast.contains("Toast")){
                    // For "Toast Download Required Driver App from Play Store" the toast shows "
                    // Download Required Driver App from Play Store". The substring starts at the
                    // space itself, so the leading space is kept.
                    String newtoast = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, newtoast, Toast.LENGTH_SHORT).show();}
                else{
                    Log.d("result",toast); }
            }
        });
    }
    private void DownloadApplication(String pack) {

        runOnUiThread(new Runnable() {
            public void run() {

                // The explicit 8000 ms duration replaces LENGTH_LONG and keeps the Download action
                // visible for eight seconds.
                Snackbar.make(findViewById(android.R.id.content), "Download Required Driver App From Play Store to Proceed Further", Snackbar.LENGTH_LONG).setAction("Download", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The market: URI opens the store app. If no activity can handle it,
                            // the catch opens the store's web page instead.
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
     * This opens the store at once after a short toast, without waiting for a tap.
     */
    private void DownloadApplicationforBottomDialog(final String pack) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    showToast("Toast Download Required Driver App from Play Store");
                    // The toast is posted first, and the store opens right after it without
                    // waiting for the user.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                } catch (ActivityNotFoundException anfe) {
                    // No activity handled the market: URI, so the web page for the same package id
                    // is opened.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //check for internet
        InternetDialog internetDialog = new InternetDialog(IRISDashBoard_AePSLibrary.this);
        // Runs each time the screen returns to the foreground, including after the RD service app
        // or the scanner returns, so a lost connection is reported at that point.
        internetDialog.getInternetStatus();
    }

    @Override
    protected void onDestroy() {
        // Shutting the engine down frees it even if a prompt is still queued when the screen
        // closes.
        if (mySpeakTextToSpeech != null) {
            mySpeakTextToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back is intercepted. Only YES ends the screen, handing "Process Cancelled by User" back
        // to the caller, while NO leaves everything as it was.
        new AlertDialog.Builder(this)
                .setTitle("Confirm Exit?")
                .setMessage("Are you sure you want to go back and close the Application ?"+" \n\n Click Yes to Confirm and No to Stay.")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Intent intent = getIntent();
                            intent.putExtra("value", "Process Cancelled by User");
                            // RESULT_OK is used even for a cancel, so the caller can tell outcomes
                            // apart only by the "value" extra.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent = getIntent();
                            intent.putExtra("value", "Process Cancelled by User");
                            setResult(RESULT_OK, intent);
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
     * Sends a cash withdrawal with the captured device data as pidData. The token, lat and lon
     * come from the launching intent and are null if it did not supply them.
     */
    private void RequestAepsWithdraw(final String devicedata) {
        // Shows the dialog, so it must run on the UI thread. onActivityResult calls it there.
        dialog.show();
        // The key and data lists are paired by index, so both must keep the same order and length
        // (14 entries here). Adding a value to one list without the matching key at the same
        // position shifts every later field.
        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        data.add(getString(R.string.domain_second_library));
        data.add("bank_txn");
        data.add(getIntent().getStringExtra("token"));
        // aadharNo is the dash-free number the watcher or the click handler set just before the
        // capture.
        data.add(aadharNo);
        data.add(bankname);
        data.add(bankiin);
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        // mobile, name and amount are read now on the UI thread, before the worker starts, so
        // edits made while the request is in flight do not change it.
        data.add(mobile.getText().toString());
        // customername is whatever the name field holds: the scanner's name, the looked-up name,
        // or empty.
        data.add(name.getText().toString());
        data.add(amount.getText().toString());
        // Service type for this request. Balance enquiry sends "BE" and Aadhaar Pay sends "MT"
        // through the same bank_txn action.
        data.add("CW");
        data.add(devicedata);
        // isiris was set to "1" by the click handler and is sent as is.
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

        // The worker owns the whole request: it waits for the reply, then shows the result through
        // runOnUiThread helpers or finishes the screen.
        Thread thread = new Thread() {
            @Override
            public void run() {

                GetResponce getResponce=new GetResponce(ctx,key,data);;
                try {

                    // The server reply is waited for on this worker thread rather than the UI
                    // thread, so the screen keeps drawing while the progress dialog shows.
                    String result = getResponce.execute().get().toString();

                    JSONObject jobj = new JSONObject(result);

                    // The raw response only reaches the log, since showToast displays only
                    // messages containing "Toast".
                    showToast(result);
                    // ResponseCode is matched by substring, so any code containing the digit 1,
                    // such as "1", "10" or "21", takes this branch. Only codes without a 1 are
                    // handed back to the caller as a failure.
                    if (jobj.getString("ResponseCode").contains("1")) {
                        // Status decides between the failure sheet and the status screen.
                        // ResponseStatus is the message shown in either one.
                        String status=jobj.optString("Status");
                        // These locals shadow the amount EditText and the bankname field. Inside
                        // this branch they hold the values from the response, not what the user
                        // entered or picked.
                        String amount = jobj.optString("Amount");
                        String aadhar=jobj.optString("Aadhar");
                        String bankname=jobj.optString("Bank");
                        String account_no=jobj.optString("account_no");
                        String txn_mode=jobj.optString("TxType");
                        String bankrrn=jobj.optString("RRN");
                        String balance=jobj.optString("Balance");
                        String datetime=jobj.optString("TxnDate");
                        String statusofwithdraw=jobj.optString("ResponseStatus");
                        String clientTxnId=jobj.optString("TransactionID");

                        // The status is lowercased first, so "Failed", "FAILED" and "Transaction
                        // failed" all count as failures.
                        if(status.toLowerCase().contains("failed"))
                        {
                            // The sheet shows ResponseStatus, not Status, under the title "AePS
                            // Withdrawal Status".
                            finalsuccessresponse(statusofwithdraw,"AePS Withdrawal Status");
                            // A failed withdrawal also runs the merchant-auth failure handling.
                            // Balance enquiry skips this step.
                            showFailedMerchantAuth();
                        }
                        else
                        {
                            // The countdown (there is one only after a merchant auth) is stopped
                            // on a successful withdrawal, before moving to the status screen.
                            if (myCountDownTimer != null) myCountDownTimer.cancel();
                            Intent intent = new Intent(IRISDashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            intent.putExtra("status", status);
                            // These extras carry the values in the local variables that hide the
                            // fields, so the status screen shows what the server reported, not
                            // what was typed.
                            intent.putExtra("amounttxn", amount);
                            intent.putExtra("aadhar", aadhar);
                            intent.putExtra("bankname", bankname);
                            intent.putExtra("account_no", account_no);
                            intent.putExtra("txn_mode", txn_mode);
                            intent.putExtra("bankrrn", bankrrn);
                            intent.putExtra("balance", balance);
                            intent.putExtra("status1", statusofwithdraw);
                            intent.putExtra("datetime", datetime);
                            intent.putExtra("ClientTxnId", clientTxnId);
                            intent.putExtra("type", "withdraw");
                            // SelectedMode "IRIS" tells the status screen which capture mode
                            // produced this transaction.
                            intent.putExtra("SelectedMode","IRIS");
                            // With FORWARD_RESULT the status screen's result goes straight to
                            // whoever started this activity, so the caller still gets one result
                            // even though this screen launched another.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        // Dismissed on both the failure sheet and the status screen path, after
                        // the next screen or sheet has been requested.
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        // getString throws when ResponseStatus is missing. That lands in the
                        // JSONException handler, which returns "Something Went Wrong!!" instead.
                        intent.putExtra("value", jobj.getString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        // The server's message goes back to the caller under "value" before the
                        // screens close.
                        fa.finish();
                        // Finishing both fa and this activity sends the result set just above to
                        // whoever started this screen.
                        finish();
                    }
                } catch (InterruptedException e) {
                    // An interrupted or failed wait only closes the progress dialog and shows a
                    // toast, so this screen stays open for another try.
                    dialog.dismiss();
                    // The exception type is shown after the leading "Toast" marker is dropped, for
                    // example " InterruptedException".
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    // Any unparsable reply or missing ResponseCode ends here with the generic
                    // message returned to the caller.
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();
                }
            }
        };

        thread.start();
    }

    /**
     * Sends the same fields as a withdrawal. The raw response is never logged, and a failed status
     * only shows the status dialog.
     */
    private void RequestBalanceEnq(final String devicedata) {
        // Shows the dialog first, so it is called on the UI thread from onActivityResult.
        dialog.show();
        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        data.add(getString(R.string.domain_second_library));
        data.add("bank_txn");
        data.add(getIntent().getStringExtra("token"));
        // Like withdrawal, the balance enquiry sends aadharNo, bankname and bankiin as they stood
        // when the capture returned.
        data.add(aadharNo);
        data.add(bankname);
        data.add(bankiin);
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(mobile.getText().toString());
        data.add(name.getText().toString());
        // Balance enquiry has no amount, so a fixed "0" fills the amount slot and keeps the key
        // and data lists aligned.
        data.add("0");
        data.add("BE");
        data.add(devicedata);
        // isiris is sent in the same slot as in the other transaction requests, keeping the order
        // the same across all four request methods.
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

                GetResponce getResponce=new GetResponce(ctx,key,data);;
                try {

                    String result = getResponce.execute().get().toString();

                    JSONObject jobj = new JSONObject(result);

                    // A ResponseCode containing "1" counts as success. Any other code hands
                    // ResponseStatus back to the caller and closes the screen.
                    if (jobj.getString("ResponseCode").contains("1")) {
                        String status=jobj.optString("Status");
                        String amount = jobj.optString("Amount");
                        String aadhar=jobj.optString("Aadhar");
                        String bankname=jobj.optString("Bank");
                        String account_no=jobj.optString("account_no");
                        String txn_mode=jobj.optString("TxType");
                        String bankrrn=jobj.optString("RRN");
                        String balance=jobj.optString("Balance");
                        String datetime=jobj.optString("TxnDate");
                        String statusofwithdraw=jobj.optString("ResponseStatus");
                        String clientTxnId=jobj.optString("TransactionID");

                        if(status.toLowerCase().contains("failed"))
                        {
                            finalsuccessresponse(statusofwithdraw,"Balance Enquiry Status");
                        }
                        else
                        {
                            Intent intent = new Intent(IRISDashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            intent.putExtra("status", status);
                            intent.putExtra("amounttxn", amount);
                            intent.putExtra("aadhar", aadhar);
                            intent.putExtra("bankname", bankname);
                            intent.putExtra("account_no", account_no);
                            intent.putExtra("txn_mode", txn_mode);
                            intent.putExtra("bankrrn", bankrrn);
                            intent.putExtra("balance", balance);
                            intent.putExtra("status1", statusofwithdraw);
                            // "type" names the transaction: "withdraw", "balancecheck" and
                            // "aadharpay" come from the three request methods that start the
                            // status screen.
                            intent.putExtra("type", "balancecheck");
                            intent.putExtra("datetime",datetime);
                            intent.putExtra("ClientTxnId", clientTxnId);
                            intent.putExtra("SelectedMode","IRIS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        // Here optString is used, so a missing ResponseStatus hands back an empty
                        // string rather than the generic error text.
                        intent.putExtra("value", jobj.optString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        // The caller receives the message under "value" and this screen and fa
                        // close together.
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
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();
                }
            }
        };

        thread.start();
    }

    /**
     * Sends the same request as a withdrawal but with service type "MT". The response is handled
     * like a withdrawal except that the countdown is left running.
     */
    private void RequestAepsAadharPay(final String devicedata) {
        // Shows the dialog first, so it runs on the UI thread from onActivityResult.
        dialog.show();
        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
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
        // The amount typed by the user is sent for Aadhaar Pay, just as for withdrawal.
        data.add(amount.getText().toString());
        // Service type "MT" is what separates this request from a withdrawal. Every other field
        // has the same key and position.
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

                GetResponce getResponce=new GetResponce(ctx,key,data);;
                try {

                    String result = getResponce.execute().get().toString();

                    JSONObject jobj = new JSONObject(result);
                    // The raw reply is passed to showToast and, without a "Toast" marker, is only
                    // logged.
                    showToast(result);
                    if (jobj.getString("ResponseCode").contains("1")) {
                        String status=jobj.optString("Status");
                        String amount = jobj.optString("Amount");
                        String aadhar=jobj.optString("Aadhar");
                        String bankname=jobj.optString("Bank");
                        String account_no=jobj.optString("account_no");
                        String txn_mode=jobj.optString("TxType");
                        String bankrrn=jobj.optString("RRN");
                        String balance=jobj.optString("Balance");
                        String datetime=jobj.optString("TxnDate");
                        String statusofwithdraw=jobj.optString("ResponseStatus");
                        String clientTxnId=jobj.optString("TransactionID");


                        if(status.toLowerCase().contains("failed"))
                        {
                            finalsuccessresponse(statusofwithdraw,"Aadhaar Pay Status");
                            // A failed payment sends the screen back to the merchant stage, so the
                            // agent must authenticate again before another customer capture.
                            showFailedMerchantAuth();
                        }

                        else
                        {
                            Intent intent = new Intent(IRISDashBoard_AePSLibrary.this, TransactionStatus_AePSLibrary.class);
                            intent.putExtra("status", status);
                            intent.putExtra("amounttxn", amount);
                            intent.putExtra("aadhar", aadhar);
                            intent.putExtra("bankname", bankname);
                            intent.putExtra("account_no", account_no);
                            intent.putExtra("txn_mode", txn_mode);
                            intent.putExtra("bankrrn", bankrrn);
                            intent.putExtra("balance", balance);
                            intent.putExtra("status1", statusofwithdraw);
                            intent.putExtra("datetime",datetime);
                            // "aadharpay" is the type passed to the status screen for a payment.
                            intent.putExtra("type", "aadharpay");
                            intent.putExtra("ClientTxnId", clientTxnId);
                            intent.putExtra("SelectedMode","IRIS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        // getString throws if ResponseStatus is missing, which sends this path to
                        // the JSONException handler and its generic message.
                        intent.putExtra("value",jobj.getString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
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
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!");
                    setResult(RESULT_OK, intent);
                    fa.finish();
                    finish();
                    }
            }
        };

        thread.start();
    }


    /**
     * Sends the PID block in devicedata with the customer details. Runs the request on a worker
     * thread and UI work is posted back from there.
     */
    private void RequestMinistatement(String devicedata) {

        // Shown before the lists are built. The worker dismisses it on every path.
        dialog.show();


        // key and data are parallel lists: the value at index i goes out under the name at index
        // i. Both hold 14 entries, so adding, removing or reordering one list means doing the same
        // to the other.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();


        data.add(getString(R.string.domain_second_library));
        data.add("bank_txn");
        data.add(getIntent().getStringExtra("token"));
        // Sends the aadharNo field, not the local copy the click handler validated.
        data.add(aadharNo);
        data.add(bankname);
        data.add(bankiin);
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(mobile.getText().toString());
        data.add(name.getText().toString());

        // A mini statement moves no money, so the amount is always "0" and the service type is
        // "MS".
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


        // get() waits for the request to finish, so it must not run on the UI thread.
        new Thread() {
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String str = getResponce.execute().get().toString();


                    // The raw reply is only logged unless it contains "Toast".
                    showToast(str);


                    JSONObject root = new JSONObject(str);
                    String resp = root.getString("ResponseCode");
                    // Substring test, so any ResponseCode containing the character 1 takes the
                    // success branch.
                    if (resp.contains("1")) {
                        // getString makes Status, Aadhar and Balance required. If any is missing,
                        // the JSONException path closes the screen with the generic message.
                        String status = root.getString("Status");
                        String ministatementAadhar = root.getString("Aadhar");
                        final String bal = root.getString("Balance");
                        // TxnDate uses optString, so a missing date is passed on as "".
                        String txndate = root.optString("TxnDate");


                        // The same key "ResponseStatus" holds a text reason when Status contains
                        // "failed" (in any case) and an array of statement rows otherwise.
                        if (status.toLowerCase().contains("failed")) {

                            // optString returns "" when the reason is missing, so the sheet may
                            // show an empty message.
                            String failedreason = root.optString("ResponseStatus");
                            finalsuccessresponse(failedreason, "Mini Statement Status");
                        } else {

                            // A non-array value throws JSONException here and ends in the catch
                            // below, which closes the screen.
                            JSONArray responseMiniStateList = root.getJSONArray("ResponseStatus");
                            if (responseMiniStateList != null) {

                                // With FORWARD_RESULT, the list screen's result goes straight to
                                // whoever started this activity.
                                startActivity(new Intent(ctx, MiniStatementList_AePSLibrary.class)
                                        .putExtra("availbal", bal)
                                        .putExtra("aadharno", ministatementAadhar)
                                        .putExtra("printdate", txndate)
                                        .putExtra("UTRNO", root.optString("RRN"))
                                        .putExtra("ministatelist", responseMiniStateList.toString())
                                        .putExtra("SelectedMode", "IRIS")
                                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));


                            } else {
                                finalsuccessresponse(status, "Mini Statement Status");
                            }
                        }
                        // Dismissed after the list screen or the sheet has been requested, on both
                        // branches.
                        dialog.dismiss();
                    } else {

                        dialog.dismiss();

                        // The result reuses the starting intent, so it also carries the token, lat
                        // and lon extras. Failures are still reported as RESULT_OK, and the caller
                        // reads the message from "value".
                        Intent returnIntent = getIntent();
                        // optString here too, so a missing ResponseStatus hands back "".
                        returnIntent.putExtra("value", root.optString("ResponseStatus"));
                        setResult(RESULT_OK, returnIntent);
                        fa.finish();

                        finish();
                    }
                } catch (InterruptedException e) {
                    // Interrupted or failed requests only show a toast and leave the screen open
                    // for another try.
                    dialog.dismiss();

                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();

                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // Missing or malformed fields in the reply close both activities with a
                    // generic message in "value".
                    e.printStackTrace();
                    dialog.dismiss();
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, returnIntent);
                    // fa and this activity close together, delivering the result set just above.
                    fa.finish();

                    finish();
                }

            }
        }.start();
    }

    /**
     * Called from the worker thread, so it posts to the UI thread before building the sheet.
     */
    private void finalsuccessresponse(final String finalResponse, final String titleString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // A new sheet is built for each call, so two failures in a row show two sheets.
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottomdesignlibrary, null);


                mBottomSheetDialog.setContentView(sheetView);


                TextView title = mBottomSheetDialog.findViewById(R.id.title);
                TextView msg = mBottomSheetDialog.findViewById(R.id.msg);
                TextView header = mBottomSheetDialog.findViewById(R.id.header);
                // header gets the title passed in, such as "Balance Enquiry Status", and msg gets
                // the server's reason.
                header.setText(titleString);
                msg.setText(finalResponse);


                Button btn = (Button) mBottomSheetDialog.findViewById(R.id.buttonOk);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                    }
                });

                // The sheet can't be cancelled, so only the OK button closes it.
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.show();

            }
        });
    }


    /**
     * Shows the device list with the saved choice checked and stores a new choice when OK is
     * pressed.
     */
    public void openDevicePrefence() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failure here, such as a view missing from the layout, is only logged and the
                // sheet is not shown.
                try {
                    // A new sheet is built each time the preference link is tapped.
                    final BottomSheetDialog mBottomSheetDialog2 = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                    View sheetView = getLayoutInflater().inflate(R.layout.row_bottomsetdevicepreference, null);


                    mBottomSheetDialog2.setContentView(sheetView);

                    Button btn = (Button) mBottomSheetDialog2.findViewById(R.id.buttonOk);
                    final RadioGroup rgroupdevice = (RadioGroup) mBottomSheetDialog2.findViewById(R.id.rgroupdevice);
                    final RadioButton mantrabottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.mantrabottom);
                    final RadioButton mantralonebottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.mantralonebottom);
                    final RadioButton morphobottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.morphobottom);
                    final RadioButton morphol1bottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.morphol1bottom);
                    final RadioButton nextbottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.nextbottom);
                    final RadioButton startekbottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.startekbottom);
                    final RadioButton starteklonebottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.starteklonebottom);
                    final RadioButton aratekbottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.aratekbottom);
                    final RadioButton evolutebottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.evolutebottom);
                    final RadioButton precisionbottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.precisionbottom);
                    final RadioButton precisionlonebottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.precisionlonebottom);
                    final RadioButton secugenbottom = (RadioButton) mBottomSheetDialog2.findViewById(R.id.secugenbottom);


                    // Case-insensitive match against the saved label. These labels must stay
                    // identical to the ones written in the listener below.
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
                    }

                    // The saved choice is checked before this listener is attached, so it does not
                    // update selectedPreDevice. Pressing OK without touching the list keeps the
                    // saved device.
                    selectedPreDevice = settings.getString("selectedPreDevice", "");
                    rgroupdevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            if (i == R.id.mantrabottom) {
                                // Each label written here matches, letter for letter, a label
                                // checked above, so reopening the sheet restores the same button.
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
                            } else {
                                // Any other id, including -1 when the group is cleared, stores an
                                // empty label.
                                selectedPreDevice = "";
                            }
                        }
                    });


                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(IRISDashBoard_AePSLibrary.this, "Device Preference Updated Successfully.", Toast.LENGTH_SHORT).show();
                            //Saving Device Preference
                            SharedPreferences settings = ctx.getSharedPreferences("ekycLoginDevice", MODE_PRIVATE);
                            SharedPreferences.Editor editor3 = settings.edit();
                            editor3.putString("selectedPreDevice", selectedPreDevice);

                            // commit() writes synchronously, so the value is stored before the
                            // sheet closes.
                            editor3.commit();
                            mBottomSheetDialog2.dismiss();
                        }
                    });

                    // Unlike the result sheet, this one can be closed by Back or an outside tap,
                    // which saves nothing.
                    mBottomSheetDialog2.setCancelable(true);
                    mBottomSheetDialog2.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds the 2FA sheet: masked Aadhaar number, device spinner and terms check, then starts the
     * iris capture.
     */
    private void start2FA() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new sheet replaces the one made in onCreate, so repeated calls each build new
                // views and listeners.
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottom2faauth, null);


                mBottomSheetDialog2FA.setContentView(sheetView);

                final Spinner selecteddevicebottom = (Spinner) mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);

                final Button btn = (Button) mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                final TextView aadhardisplay = (TextView) mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);

                final TextView termsandconditions = (TextView) mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);

                final CheckBox terms = (CheckBox) mBottomSheetDialog2FA.findViewById(R.id.terms);


                // The number goes through the same mask pattern for the label and the consent
                // text, so both show it the same way.
                aadhardisplay.setText("Aadhaar No. : " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA));
                termsandconditions.setText("By clicking I Accept that this Aadhaar No. " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA) + " belongs to me, and I agree with all Terms and Conditions.");

                // The sheet spinner shares SelectedDeviceData with the main spinner, so both offer
                // the same two entries.
                selecteddevicebottom.setAdapter(new ArrayAdapter<>(IRISDashBoard_AePSLibrary.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData));

                // indexOf gives -1 when the saved label is not in SelectedDeviceData. Any
                // exception here is logged, and the sheet still opens.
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
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Only position 1 sets a device. Any other position leaves
                        // choosendevicebottom as it was, so after picking 1 and then another entry
                        // it still reads "mantramis100".
                        if (i != 0) {
                            if (i == 1) {
                                choosendevicebottom = "mantramis100";
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The position check runs before the terms check, so a missing device is
                        // reported first.
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else if (!terms.isChecked()) {
                            showToast("Toast Please Accept Terms and Conditions");
                        } else {
                            // Even with a position other than 0, the capture starts only if the
                            // device key is set.
                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                devicename = "mantramis100";
                                PackageManager pm = getPackageManager();
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");
                                // A null launch intent means the RD service package is not
                                // installed.
                                if (launchIntent == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                } else {

                                    try {

                                        // isiris is set before the PID options are built, so
                                        // submit2FAData sends "1" with this capture.
                                        isiris = "1";

                                        String pidOptions = getPIDOptionsforIRIS();


                                        // When no PID options are built, nothing is started and no
                                        // message is shown.
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                            intent.putExtra("PID_OPTIONS", pidOptions);


                                            // The PID block comes back through onActivityResult
                                            // with request code 4.
                                            startActivityForResult(intent, 4);
                                        }


                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            } else {
                                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });

                // Unlike the result sheet, this one can be dismissed without choosing a device.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();

            }
        });


    }


    private void submitAgentAuth(String devicedata, String service) {
        // Called from onActivityResult request code 8 with the agent's PID block. service is
        // selectedchoiceCode, "ap" or "aeps".
        dialog.show();
        // key and data are parallel lists. Entry i of key names entry i of data (for example,
        // "action" pairs with "txnfa_2023"), so both must be added in the same order.
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        data.add(getString(R.string.domain_second_library));
        // Action "txnfa_2023" marks this as agent auth. submit2FAData sends the same fields under
        // "2FA_2023".
        data.add("txnfa_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(service);
        data.add(devicedata); // pidData
        data.add(isiris);
        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("lat");
        key.add("lon");
        key.add("service");
        key.add("pidData");
        key.add("isiris");
        // get() waits for the response, so the request runs on its own thread to keep the UI
        // thread free.
        Thread th = new Thread() {
            public void run() {
                GetResponce obj = new GetResponce(ctx, key, data);
                String responce;
                try {
                    // Waits on this worker thread. The dialog stays up until one of the branches
                    // below dismisses it.
                    responce = obj.execute().get().toString();
                    showToast(responce);
                    JSONObject json = new JSONObject(responce);
                    // Any ResponseCode containing the digit 1 passes this check, not only exactly
                    // "1".
                    if (json.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        // The status match ignores case and also accepts any value containing
                        // "success", such as "Successful".
                        if (json.optString("status").compareToIgnoreCase("Success") == 0 || json.optString("status").toLowerCase().contains("success")) {
                            String expirytime = json.optString("expirytime");
                            // The server's message is shown first, then showSuccessAuthonUI
                            // replaces the merchant auth panel with the customer auth panel.
                            showToast("Toast " + json.optString("ResponseStatus"));
                            showSuccessAuthonUI(expirytime);
                        } else {
                            // A status without "success" leaves the merchant auth panel visible,
                            // so the agent can capture again.
                            showToast("Toast " + json.optString("ResponseStatus"));
                        }
                    } else {
                        dialog.dismiss();
                        // A ResponseCode without "1" also keeps the merchant stage and only shows
                        // the server's message.
                        showToast("Toast " + json.optString("ResponseStatus"));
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
                    // The outcome goes back to the caller in the "value" extra with RESULT_OK,
                    // even on failure, so the caller must read "value" to tell the cases apart.
                    Intent i = getIntent();
                    i.putExtra("value", "Something Went Wrong!!!");
                    setResult(Activity.RESULT_OK, i);
                    // Closes the activity held in fa as well as this one. fa must be set before a
                    // response arrives.
                    fa.finish();
                    finish();
                }
            }
        };
        th.start();
    }

    /**
     * Returns to the merchant auth panel and stops the countdown, if showSuccessAuthonUI started one.
     */
    public void showFailedMerchantAuth() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Puts the screen back at the merchant stage: the merchant panel shows, and
                // customer auth and the timer hide. After a failed withdrawal, for example, the
                // agent must authenticate again before the customer can.
                merchantauth.setVisibility(View.VISIBLE);
                customerauth.setVisibility(View.GONE);
                proceed.setVisibility(View.GONE);
                remaintimelinear.setVisibility(View.GONE);
                timercount.setText("");
                timercount.setVisibility(View.GONE);
                if (myCountDownTimer != null) myCountDownTimer.cancel();
            }
        });
    }

    /**
     * After merchant auth succeeds, this shows the customer auth panel and counts down to
     * expirytime, which must be "yyyy-MM-dd HH:mm:ss".
     */
    public void showSuccessAuthonUI(String expirytime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Moves to the customer stage: the merchant panel and proceed hide, and customer
                // auth and the timer row show.
                merchantauth.setVisibility(View.GONE);
                customerauth.setVisibility(View.VISIBLE);
                proceed.setVisibility(View.GONE);
                remaintimelinear.setVisibility(View.VISIBLE);
                timercount.setVisibility(View.VISIBLE);
                // The current time is formatted and parsed with the same pattern as expirytime, so
                // both sides have whole-second precision. An expirytime in another format throws
                // ParseException, and then no countdown starts.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDate = simpleDateFormat.format(new Date());
                try {
                    Date d1 = simpleDateFormat.parse(currentDate);
                    Date d3 = simpleDateFormat.parse(expirytime);
                    // For example, now 10:00:00 and expiry 10:02:30 give a diff of 150000 ms, so
                    // the timer runs for 150 seconds.
                    long diff = d3.getTime() - d1.getTime();
                    // Converting milliseconds to milliseconds leaves diff unchanged.
                    System.out.println("time=" + TimeUnit.MILLISECONDS.toMillis(diff));
                    // A past expiry gives a negative diff, and CountDownTimer then calls onFinish
                    // at once, so the screen closes right after the panels switch. The 1000 ms
                    // interval gives one tick per second.
                    myCountDownTimer = new CountDownTimer(diff, 1000) {

                        public void onTick(long millisUntilFinished) {
                            // For example, 125000 ms left gives totalSeconds 125, minutes 2 and
                            // seconds 5, shown as "02:05".
                            long totalSeconds = (millisUntilFinished / 1000);
                            long minutes = totalSeconds / 60;
                            long seconds = totalSeconds % 60;
                            // Seconds below 10 get a leading zero so the display keeps two digits.
                            if (seconds < 10) {
                                // Minutes below 10 get a leading zero as well. 12 minutes 5
                                // seconds shows "12:05" and 3 minutes 40 seconds shows "03:40".
                                timercount.setText((minutes < 10 ? "0" : "") + minutes + ":" + "0" + seconds);
                            } else {
                                timercount.setText((minutes < 10 ? "0" : "") + minutes + ":" + seconds);
                            }
                        }

                        // When time runs out, only this activity closes. fa is left open and no
                        // result is set here.
                        public void onFinish() {
                            showToast("Toast " + "Session Expired . Please try Again.");
                            // Only this activity closes, with no result set, so the caller
                            // receives whatever result was last set, if any.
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
     * Sends the same fields as submitAgentAuth, but with action "2FA_2023". Whatever the
     * ResponseCode, ResponseStatus is returned to the caller and both activities close.
     */
    private void submit2FAData(String devicedata, String service) {
        dialog.show();
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        data.add(getString(R.string.domain_second_library));
        // Action "2FA_2023". The remaining fields keep the same keys and order as in
        // submitAgentAuth.
        data.add("2FA_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(service);
        data.add(devicedata); // pidData
        data.add(isiris);
        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("lat");
        key.add("lon");
        key.add("service");
        key.add("pidData");
        key.add("isiris");
        Thread th = new Thread() {
            public void run() {
                GetResponce obj = new GetResponce(ctx, key, data);
                String responce;
                try {
                    // The wait runs on this worker thread, and the dialog stays up until the reply
                    // arrives.
                    responce = obj.execute().get().toString();
                    showToast(responce);
                    JSONObject json = new JSONObject(responce);
                    if (json.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        Intent i = getIntent();
                        // The server's message goes back under "value" for any ResponseCode. The
                        // two branches differ only in the test that picks them.
                        i.putExtra("value", json.optString("ResponseStatus"));
                        setResult(Activity.RESULT_OK, i);
                        fa.finish();
                        finish();
                    } else {
                        dialog.dismiss();

                        Intent i = getIntent();
                        i.putExtra("value", json.optString("ResponseStatus"));
                        setResult(Activity.RESULT_OK, i);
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
                    Intent i = getIntent();
                    i.putExtra("value", "Something Went Wrong!!!");
                    setResult(Activity.RESULT_OK, i);
                    fa.finish();
                    finish();
                }
            }
        };
        th.start();
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        // The withhist item opens the voice language sheet and still falls through to the default
        // handling.
        if (item.getItemId() == R.id.withhist) {
            // Opens the language sheet. The item still goes on to the default handling.
            showBottomDialogforVoiceSetting();
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);


    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_home_aepslib, menu);
        // Returning true makes the inflated menu appear in the action bar.
        return true;
    }

    private void showBottomDialogforVoiceSetting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                RadioGroup rgrouplang;
                RadioButton hindilang, englishlang, banglalang, tamillang, telugulang, offvoicealert;
                // A new sheet each time. The code saved in settings decides which language is
                // checked when it opens.
                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(IRISDashBoard_AePSLibrary.this, R.style.BottomDialog_Lib);
                mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_voicenotificationsettingforlib, null));
                rgrouplang = mBottomSheetDialog.findViewById(R.id.rgrouplang);
                hindilang = mBottomSheetDialog.findViewById(R.id.hindilang);
                englishlang = mBottomSheetDialog.findViewById(R.id.englishlang);
                banglalang = mBottomSheetDialog.findViewById(R.id.banglalang);
                tamillang = mBottomSheetDialog.findViewById(R.id.tamillang);
                telugulang = mBottomSheetDialog.findViewById(R.id.telugulang);
                offvoicealert = mBottomSheetDialog.findViewById(R.id.offvoicealert);

                // Stored codes "1" to "6" select Hindi, English, Bangla, Tamil, Telugu or voice
                // off. A missing or unknown code selects Hindi.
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

                // The listener is attached only after the initial setChecked call, so restoring
                // the saved choice does not save it again or close the sheet.
                rgrouplang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // checkedId is the RadioButton selected
                        if (checkedId == R.id.hindilang) {
                            // Each choice closes the sheet before saving, so the sheet is already
                            // gone when the preference is written.
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Hindi", "1");
                        } else if (checkedId == R.id.englishlang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("English", "2");
                        } else if (checkedId == R.id.banglalang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Bangla", "3");
                        } else if (checkedId == R.id.tamillang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Tamil", "4");
                        } else if (checkedId == R.id.telugulang) {
                            mBottomSheetDialog.dismiss();
                            submitLangPreference("Telugu", "5");
                        } else if (checkedId == R.id.offvoicealert) {
                            mBottomSheetDialog.dismiss();
                            // Code "6" turns the spoken prompt off. The capture handlers skip
                            // speech only for that code.
                            submitLangPreference("OffVoice", "6");
                        }

                    }

                });
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.show();

            }
        });
    }

    private void submitLangPreference(String lang, String langcode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The sheet reads the saved code from settings, so it shows this choice only if
                // settings points at this same "ekycLoginDevice" file.
                SharedPreferences preferences = ctx.getSharedPreferences("ekycLoginDevice",
                        ctx.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Only langcodeaepslibe is read back in this screen. voicelang stores the readable
                // language name next to it.
                editor.putString("langcodeaepslibe", langcode);
                editor.putString("voicelang", lang);
                // commit() finishes the write before returning, so the next time the sheet opens
                // it sees the new code.
                editor.commit();
            }
        });
    }

}

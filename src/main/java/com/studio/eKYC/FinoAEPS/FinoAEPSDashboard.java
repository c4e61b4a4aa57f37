package com.studio.eKYC.FinoAEPS;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.snackbar.Snackbar;
import android.annotation.SuppressLint;
import com.studio.eKYC.Maskformatter;
import android.telephony.TelephonyManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
/**
 * Dashboard for AEPS transactions. It loads the bank list, then may start Fino registration or 2FA
 * before any transaction, and takes results from capture screens by request code: 1 picks an
 * Aadhaar number and name, 2 is a transaction capture, 3 is device info, 4 is the 2FA capture and
 * 5 is the registration capture.
 * <p>
 * Runs the biometric banking requests and hands results to FinoAePSTransactionStatus or back to
 * the caller. Every outcome reported back uses result code -1 (Activity.RESULT_OK), so callers
 * tell outcomes apart by the "value" extra.
 * <p>
 * Sends a mini-statement request, shows the outcome in a bottom sheet or in FinoMiniStatmentList,
 * and lets the user pick a preferred biometric device.
 * <p>
 * Activity for the AEPS dashboard that runs a two-factor check. It shows a bottom sheet where the
 * user picks a biometric device and accepts the terms, then sends an RD service capture request
 * for that device.
 * <p>
 * Activity that registers an Aadhaar number for AEPS by taking a biometric capture from an
 * external RD service app chosen by the user.
 */
public class FinoAEPSDashboard extends AppCompatActivity {

    SharedPreferences settings;
    RadioGroup radiogroup;
    public static EditText name;
    public static EditText amount;
    public static MaskedEditText aadhanrnew;
    public static EditText mobile;
    public static Spinner bankspinner;
    public static RadioButton withdrawaeps;
    Button proceed;
    RadioButton balancecheck;
    RadioButton ministatement;
    Spinner selecteddevice;
    ArrayAdapter selecteddeviceadapter;
    public static Activity fa;
    public static CheckBox terms;
    LinearLayout qrscan;
    TextView setdevicepreference;
    BottomSheetDialog mBottomSheetDialog2FA;
    ImageView aadharscan;
    String aadharNo;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private SharedPreferences permissionStatus;

    RadioButton aadharpay;

    //Varibles to be handled
    /**
     * These three lists are filled in step from each ResponseData entry, so one index refers to
     * the same bank in all three.
     */
    ArrayList<String> BankName = new ArrayList<>();     //For Bank Name
    ArrayList<String> BankIIN = new ArrayList<>();      //For Bank IIN
    ArrayList<String> FTypeArray = new ArrayList<>();      //For Bank FTYPE

    String bankname = "";   //Selected Bank Name
    String bankiin = "";    //Selected Bank IIN
    /**
     * The finger type passed to getPIDOptions; an empty value falls back to "2" there.
     */
    String ftypeString = "2";
    String selectedchoice = "";
    String ministateSelect;
    boolean checkConnection;
    Context ctx = this;     //Context Application
    String choosendevice = "";   //Selected Device Name From Choice Box
    String devicename = "";   //Selected Device Name (Manipulated from introduction of the device)
    String clasname = "";
    String MT;   //Action state passed in by the caller
    private Dialog dialog;
    private Serializer serializer = null;//For xml serializable through simpleframework
    TextView txt1, txt2, txt3, txt4,txt5,txt6,amounttextinput,termsandconditions;
    private PidData pidData = null;//for getting PID data (Fingoprint scanned)
    String morphoserial = "";
    /**
     * Spinner labels for the bottom sheet. Position 0 is treated as "no device", and positions 1
     * to 13 must stay in the same order as the cases in onItemSelected, or a label will start the
     * wrong device's capture.
     */
    ArrayList<String> SelectedDeviceData = new ArrayList<>();
    String selectedPreDevice="";
    /**
     * Server flags held as strings: setdata compares them with "0" and "1", and any other value
     * starts neither registration nor 2FA.
     */
    String fino_2fa="";
    String fino_reg="";
    /**
     * Aadhaar number shown, masked, on the bottom sheet. It must be set before start2FA runs,
     * because the text is built once when the sheet is created.
     */
    String aadharFetchedfor2FA="";
    String selectedchoiceCode = "";
    /**
     * Device key set by the spinner listener and read by the OK button. It stays at its last value
     * when position 0 is picked.
     */
    String choosendevicebottom = "";   //Selected Device Name From Choice Box
    String devicenamebottom = "";   //Selected Device Name (Manipulated from introduction of the device)
    /**
     * "2" on every fingerprint path and "1" only on the iris path. It is set just before the
     * capture intent is sent.
     * <p>
     * Sent unchanged as the "isiris" field of every 2FA request.
     * <p>
     * Holds "2" for every fingerprint device and "1" only for the iris branch, which is why each
     * fingerprint branch sets it back to "2".
     */
    String isiris="2";
    String[] permissionsRequired = {Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fino_aepsdashboard);
        getSupportActionBar().setTitle("Fino AePS DashBoard");
        fa = this;

        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);
        mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);

        byteArray = getIntent().getExtras().getByteArray("logo");//Logo image passed in by the caller
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        permissionStatus = getSharedPreferences("microatm_fingpay", MODE_PRIVATE);
        checkPermissions();

        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(FinoAEPSDashboard.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                finish();
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.CAMERA,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT)
                    .check();
        } else {
            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .check();
        }

        //Storing the device type in the shared preferences
        settings = getSharedPreferences("ekycLoginDevice", MODE_PRIVATE);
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
        terms=(CheckBox)findViewById(R.id.terms);
        amounttextinput=(TextView)findViewById(R.id.amounttextinput);
        termsandconditions=(TextView) findViewById(R.id.termsandconditions);
        aadharpay=(RadioButton) findViewById(R.id.aadharpay);
        setdevicepreference=(TextView) findViewById(R.id.setdevicepreference);
        aadharscan=(ImageView)findViewById(R.id.aadharscan);
        setdevicepreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDevicePrefence();
            }
        });

        //to get the values of MT amd Ministatement Selected Check Box Value
        try {
            if(getIntent().hasExtra("MT")){
                MT=getIntent().getStringExtra("MT");
            }else{
                MT="0";
            }

            if(getIntent().hasExtra("ministateSelect")){
                ministateSelect=getIntent().getStringExtra("ministateSelect");
            }else{
                ministateSelect="false";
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

        //to set the font to semibold
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/sourcesanspro_semibold.ttf");
        proceed.setTypeface(type);
        withdrawaeps.setTypeface(type);
        balancecheck.setTypeface(type);
        ministatement.setTypeface(type);
        aadhanrnew.setTypeface(type);
        name.setTypeface(type);
        mobile.setTypeface(type);
        amount.setTypeface(type);
        txt1.setTypeface(type);
        txt2.setTypeface(type);
        txt3.setTypeface(type);
        amounttextinput.setTypeface(type);
        txt4.setTypeface(type);
        txt5.setTypeface(type);
        txt6.setTypeface(type);
        termsandconditions.setTypeface(type);

        if(MT.compareToIgnoreCase("1")==0){

            radiogroup.setWeightSum(3);
            aadharpay.setVisibility(View.GONE);

            if(ministateSelect.compareToIgnoreCase("true")==0) {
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
                if(fino_reg.compareToIgnoreCase("0")==0){
                    startFinoRegistration();
                }

                if(fino_reg.compareToIgnoreCase("1")==0){
                    if(fino_2fa.compareToIgnoreCase("0")==0){
                        start2FA();
                    }
                }

            }


            if(ministateSelect.compareToIgnoreCase("balanceenq")==0) {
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
                if(fino_reg.compareToIgnoreCase("0")==0){
                    startFinoRegistration();
                }else{
                    if(fino_reg.compareToIgnoreCase("1")==0){
                        if(fino_2fa.compareToIgnoreCase("0")==0){
                            start2FA();
                        }
                    }
                }

            }


        }
        else{
            if(MT.compareToIgnoreCase("2")==0) {
                radiogroup.setWeightSum(1);
                aadharpay.setChecked(true);
                aadharpay.setVisibility(View.VISIBLE);
                withdrawaeps.setVisibility(View.GONE);
                balancecheck.setVisibility(View.GONE);
                ministatement.setVisibility(View.GONE);

                selectedchoiceCode = "ap";
                if(fino_reg.compareToIgnoreCase("0")==0){
                    startFinoRegistration();
                }else{
                    if(fino_reg.compareToIgnoreCase("1")==0){
                        if(fino_2fa.compareToIgnoreCase("0")==0){
                            start2FA();
                        }
                    }
                }
            }else{
                radiogroup.setWeightSum(2);
                aadharpay.setVisibility(View.GONE);
                ministatement.setVisibility(View.GONE);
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
                    if(fino_reg.compareToIgnoreCase("0")==0){
                        startFinoRegistration();
                    }else{
                        if(fino_reg.compareToIgnoreCase("1")==0){
                            if(fino_2fa.compareToIgnoreCase("0")==0){
                                start2FA();
                            }
                        }
                    }

                }
                if (ministateSelect.compareToIgnoreCase("aadharpay") == 0) {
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
                    if(fino_reg.compareToIgnoreCase("0")==0){
                        startFinoRegistration();
                    }else{
                        if(fino_reg.compareToIgnoreCase("1")==0){
                            if(fino_2fa.compareToIgnoreCase("0")==0){
                                start2FA();
                            }
                        }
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
                    if(fino_reg.compareToIgnoreCase("0")==0){
                        startFinoRegistration();
                    }else{
                        if(fino_reg.compareToIgnoreCase("1")==0){
                            if(fino_2fa.compareToIgnoreCase("0")==0){
                                start2FA();
                            }
                        }
                    }

                }
            }
        }

        //for preference selection
        SelectedDeviceData.add("Select Device");
        SelectedDeviceData.add("Mantra Device");
        SelectedDeviceData.add("Mantra MFS110 L1 Device");
        SelectedDeviceData.add("Morpho Device");
        SelectedDeviceData.add("Morpho L1 Device");
        SelectedDeviceData.add("Next Device");
        SelectedDeviceData.add("StarTek Device");
        SelectedDeviceData.add("StarTek L1 Device");
        SelectedDeviceData.add("AraTek Device");
        SelectedDeviceData.add("Evolute Device");
        SelectedDeviceData.add("Precision PB510 Device");
        SelectedDeviceData.add("Precision PB1000 L1 Device");
        SelectedDeviceData.add("SecuGen Device");
        SelectedDeviceData.add("Mantra MIS100 IRIS Device");

        //Selected Device Name Array Adapter
        selecteddeviceadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData);
        selecteddevice.setAdapter(selecteddeviceadapter);


        try{
            if(settings.getString("selectedPreDevice", "").toString()!=null){
                int mPos=SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString());
                selecteddevice.setSelection(mPos);
            }else{
                selecteddevice.setSelection(0);
            }

        }catch(Exception e){
            e.printStackTrace();
        }


        serializer = new Persister();//Used for Serializable Objects for saving device specifications

        BankName.add("Select Bank Name");
        BankIIN.add("0");
        FTypeArray.add("0");
        getBankListAPI();

        //Bank Selected Spinner Item Selected
        bankspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    bankname = bankspinner.getSelectedItem().toString();//For Bank Name
                    bankiin = BankIIN.get(position).toString();//For Bank IIN
                    ftypeString = FTypeArray.get(position).toString();//For FTYPE DATA
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Keep the entered Aadhaar number without dashes
        aadhanrnew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                aadharNo = aadhanrnew.getText().toString();
                if (aadharNo.contains("-")) {
                    aadharNo = aadharNo.replaceAll("-", "").trim();
                }
                aadharNo.toString().toLowerCase(Locale.getDefault());
                name.getText().toString().compareToIgnoreCase("");

            }

        });

        //For Aadhar CArd Scan
        aadharscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent objIntent = new Intent(FinoAEPSDashboard.this, AadharScanner_AePSLibrary.class);
                startActivityForResult(objIntent, 1);
            }
        });

        //Set OnClick Listener for Radio Button
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                if (radioButtonId == R.id.withdrawaeps) {
                    amounttextinput.setVisibility(View.VISIBLE);
                    amount.setVisibility(View.VISIBLE);
                    selectedchoice = "withdraw";
                    amount.setText("");
                    amount.setClickable(true);
                    amount.setEnabled(true);

                    selectedchoiceCode = "aeps";
                  //  START REGISTRATION CHECK
                    if(fino_reg.compareToIgnoreCase("0")==0){
                        startFinoRegistration();
                    }else{
                        if(fino_reg.compareToIgnoreCase("1")==0){
                            if(fino_2fa.compareToIgnoreCase("0")==0){
                                start2FA();
                            }
                        }
                    }

                } else if (radioButtonId == R.id.aadharpay) {
                    amounttextinput.setVisibility(View.VISIBLE);
                    amount.setVisibility(View.VISIBLE);
                    selectedchoice = "aadharpay";
                    amount.setText("");
                    amount.setClickable(true);
                    amount.setEnabled(true);
                    selectedchoiceCode = "ap";
                    if(fino_reg.compareToIgnoreCase("0")==0){
                        startFinoRegistration();
                    }else{
                        if(fino_reg.compareToIgnoreCase("1")==0){
                            if(fino_2fa.compareToIgnoreCase("0")==0){
                                start2FA();
                            }
                        }
                    }


                } else if (radioButtonId == R.id.balancecheck) {
                    selectedchoice = "balancecheck";
                    amount.setVisibility(View.VISIBLE);
                    amounttextinput.setVisibility(View.VISIBLE);
                    amount.setText("0");
                    amount.setClickable(false);
                    amount.setEnabled(false);
                    selectedchoiceCode = "aeps";

                //    START REGISTRATION
                    if(fino_reg.compareToIgnoreCase("0")==0){
                        startFinoRegistration();
                    }else{
                        if(fino_reg.compareToIgnoreCase("1")==0){
                            if(fino_2fa.compareToIgnoreCase("0")==0){
                                start2FA();
                            }
                        }
                    }

                } else if (radioButtonId == R.id.ministatement) {
                    selectedchoice = "ministatement";
                    amount.setVisibility(View.VISIBLE);
                    amounttextinput.setVisibility(View.VISIBLE);
                    amount.setText("0");
                    amount.setClickable(false);
                    amount.setEnabled(false);
                    selectedchoiceCode = "aeps";
                    //  START REGISTRATION
                    if(fino_reg.compareToIgnoreCase("0")==0){
                        startFinoRegistration();
                    }else{
                        if(fino_reg.compareToIgnoreCase("1")==0){
                            if(fino_2fa.compareToIgnoreCase("0")==0){
                                start2FA();
                            }
                        }
                    }

                } else {
                    selectedchoiceCode = "aeps";
                    selectedchoice = "balancecheck";
                }
            }
        });


        //Select the Device
        selecteddevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    switch (position) {
                        case 1:
                            choosendevice = "mantra";
                            break;
                        case 2:
                            choosendevice = "mantra l1";
                            break;
                        case 3:
                            choosendevice = "morpho";
                            try {
                                Intent intent = new Intent();
                                intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                intent.setPackage("com.scl.rdservice");
                                startActivityForResult(intent, REQ_DEVICE_INFO);
                            } catch (Exception e) {
                                Log.e("Error", e.toString());
                            }
                            break;
                        case 4:
                            choosendevice = "morpho l1";
                            try {
                                Intent intent = new Intent();
                                intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                intent.setPackage("com.idemia.l1rdservice");
                                startActivityForResult(intent, REQ_DEVICE_INFO);
                            } catch (Exception e) {
                                Log.e("Error", e.toString());
                            }
                            break;
                        case 5:
                            choosendevice = "bluprints";
                            break;

                        case 6:
                            choosendevice = "startek";
                            break;

                        case 7:
                            choosendevice = "startek l1";
                            break;

                        case 8:
                            choosendevice = "aratek";
                            break;

                        case 9:
                            choosendevice = "evolute";
                            break;

                        case 10:
                            choosendevice = "precision";
                            break;

                        case 11:
                            choosendevice = "precision l1";
                            break;

                        case 12:
                            choosendevice = "secugen";
                            break;

                        case 13:
                            choosendevice ="mantramis100";
                            break;

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkConnection=new ApplicationUtilityLibrary().checkConnection(FinoAEPSDashboard.this);
                if(checkConnection){
                    if (withdrawaeps.isChecked()) {
                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);
                        aadharNo = aadhanrnew.getText().toString();
                        if (aadharNo.contains("-")) {
                            aadharNo = aadharNo.replaceAll("-", "").trim();
                        }

                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(FinoAEPSDashboard.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else if (aadharNo.length() == 12 && Verhoeff.validateVerhoeff(aadharNo)) {
                            if (bankspinner.getSelectedItemPosition() == 0) {
                                Toast.makeText(FinoAEPSDashboard.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                            } else {
                                if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                    Toast.makeText(FinoAEPSDashboard.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                } else if (mobile.getText().toString().length() < 10) {
                                    Toast.makeText(FinoAEPSDashboard.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                } else {
                                    if(amount.getText().toString().compareToIgnoreCase("")==0){
                                        Toast.makeText(FinoAEPSDashboard.this, "Please Enter Amount" , Toast.LENGTH_SHORT).show();
                                    }else{
                                        if(selecteddevice.getSelectedItemPosition()==0){
                                            Toast.makeText(FinoAEPSDashboard.this, "Please Select Device" , Toast.LENGTH_SHORT).show();
                                        }
                                        else{
                                            if(!terms.isChecked()){
                                                Toast.makeText(FinoAEPSDashboard.this, "Please Accept Terms and Conditions " , Toast.LENGTH_SHORT).show();
                                            }else{

                                            //    START REGISTRATION CHECK
                                                if(fino_reg.compareToIgnoreCase("0")==0){
                                                    startFinoRegistration();
                                                }else{
                                                    if(fino_reg.compareToIgnoreCase("1")==0){
                                                        if(fino_2fa.compareToIgnoreCase("0")==0){
                                                            start2FA();
                                                        }else{
                                                            selectedchoice = "withdraw";

                                                            if (choosendevice == "mantra") {
                                                                isiris="2";
                                                                devicename = "Mantra";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                                                    DownloadApplication("com.mantra.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                            } else if (choosendevice == "mantra l1") {
                                                                isiris="2";
                                                                devicename = "Mantra L1";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                                                                    DownloadApplication("com.mantra.mfs110.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                            }
                                                            else if (choosendevice == "morpho") {
                                                                isiris="2";
                                                                devicename = "Morpho";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
                                                                    DownloadApplication("com.scl.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            intent.setPackage("com.scl.rdservice");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "morpho l1") {
                                                                isiris="2";
                                                                devicename = "Morpho L1";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
                                                                    DownloadApplication("com.idemia.l1rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            intent.setPackage("com.idemia.l1rdservice");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "bluprints") {
                                                                isiris="2";
                                                                devicename = "Next Biometric";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
                                                                    DownloadApplication("com.nextbiometrics.onetouchrdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "startek") {
                                                                isiris="2";
                                                                devicename = "StarTek";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                                                                    DownloadApplication("com.acpl.registersdk");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                            if (listDevice != null && listDevice.size() > 0) {

                                                                            } else {
                                                                                //No Device Found....
                                                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                            }

                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "startek l1") {
                                                                isiris="2";
                                                                devicename = "StarTek L1";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {
                                                                    DownloadApplication("com.acpl.registersdk_l1");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                            if (listDevice != null && listDevice.size() > 0) {

                                                                            } else {
                                                                                //No Device Found....
                                                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                            }

                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "aratek") {
                                                                isiris="2";
                                                                devicename = "AraTek";
                                                                if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {
                                                                    DownloadApplication("co.aratek.asix_gms.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            intent.setPackage("co.aratek.asix_gms.rdservice");
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "evolute") {
                                                                isiris="2";
                                                                devicename = "Evolute";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {
                                                                    DownloadApplication("com.evolute.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            intent.setPackage("com.evolute.rdservice");
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "precision") {
                                                                isiris="2";
                                                                devicename = "Precision";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
                                                                    DownloadApplication("com.precision.pb510.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            intent.setPackage("com.precision.pb510.rdservice");
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "precision l1") {
                                                                isiris="2";
                                                                devicename = "Precision L1";
                                                                if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
                                                                    DownloadApplication("in.co.precisionit.innaitaadhaar");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            intent.setPackage("in.co.precisionit.innaitaadhaar");
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "secugen") {
                                                                isiris="2";
                                                                devicename = "SecuGen";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                                                    DownloadApplication("com.secugen.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            intent.setPackage("com.secugen.rdservice");
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice.compareToIgnoreCase("mantramis100") == 0) {
                                                                devicename = "mantramis100";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                                                    DownloadApplication("com.mantra.mis100v2.rdservice");
                                                                } else {
                                                                    try {
                                                                        isiris="1";
                                                                        String pidoptions = getPIDOptionsforIRIS();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else {
                                                                Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                            }

                                                        }
                                                    }else{
                                                        selectedchoice = "withdraw";

                                                        if (choosendevice == "mantra") {
                                                            isiris="2";
                                                            devicename = "Mantra";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                                                DownloadApplication("com.mantra.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        } else if (choosendevice == "mantra l1") {
                                                            isiris="2";
                                                            devicename = "Mantra L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                                                                DownloadApplication("com.mantra.mfs110.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }
                                                        else if (choosendevice == "morpho") {
                                                            isiris="2";
                                                            devicename = "Morpho";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
                                                                DownloadApplication("com.scl.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.scl.rdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "morpho l1") {
                                                            isiris="2";
                                                            devicename = "Morpho L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
                                                                DownloadApplication("com.idemia.l1rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.idemia.l1rdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "bluprints") {
                                                            isiris="2";
                                                            devicename = "Next Biometric";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
                                                                DownloadApplication("com.nextbiometrics.onetouchrdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "startek") {
                                                            isiris="2";
                                                            devicename = "StarTek";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                                                                DownloadApplication("com.acpl.registersdk");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                        if (listDevice != null && listDevice.size() > 0) {

                                                                        } else {
                                                                            //No Device Found....
                                                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                        }

                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "startek l1") {
                                                            isiris="2";
                                                            devicename = "StarTek L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {
                                                                DownloadApplication("com.acpl.registersdk_l1");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                        if (listDevice != null && listDevice.size() > 0) {

                                                                        } else {
                                                                            //No Device Found....
                                                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                        }

                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "aratek") {
                                                            isiris="2";
                                                            devicename = "AraTek";
                                                            if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {
                                                                DownloadApplication("co.aratek.asix_gms.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("co.aratek.asix_gms.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "evolute") {
                                                            isiris="2";
                                                            devicename = "Evolute";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {
                                                                DownloadApplication("com.evolute.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.evolute.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "precision") {
                                                            isiris="2";
                                                            devicename = "Precision";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
                                                                DownloadApplication("com.precision.pb510.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.precision.pb510.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "precision l1") {
                                                            isiris="2";
                                                            devicename = "Precision L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
                                                                DownloadApplication("in.co.precisionit.innaitaadhaar");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("in.co.precisionit.innaitaadhaar");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "secugen") {
                                                            isiris="2";
                                                            devicename = "SecuGen";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                                                DownloadApplication("com.secugen.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.secugen.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice.compareToIgnoreCase("mantramis100") == 0) {
                                                            devicename = "mantramis100";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                                                DownloadApplication("com.mantra.mis100v2.rdservice");
                                                            } else {
                                                                try {
                                                                    isiris="1";
                                                                    String pidoptions = getPIDOptionsforIRIS();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else {
                                                            Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }

                            }
                        } else {
                            Toast.makeText(FinoAEPSDashboard.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if (balancecheck.isChecked()) {
                        System.out.println("balcheck implemented");
                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);
                        String aadhaarNumber = aadhanrnew.getText().toString();
                        if (aadhaarNumber.contains("-")) {
                            aadhaarNumber = aadhaarNumber.replaceAll("-", "").trim();
                        }

                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(FinoAEPSDashboard.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else if (aadhaarNumber.length() == 12 && Verhoeff.validateVerhoeff(aadhaarNumber)) {
                            if (bankspinner.getSelectedItemPosition() == 0) {
                                Toast.makeText(FinoAEPSDashboard.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                            } else {
                                if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                    Toast.makeText(FinoAEPSDashboard.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                } else if (mobile.getText().toString().length() < 10) {
                                    Toast.makeText(FinoAEPSDashboard.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                } else {
                                    if(selecteddevice.getSelectedItemPosition()==0){
                                        Toast.makeText(FinoAEPSDashboard.this, "Please Select Device" , Toast.LENGTH_SHORT).show();
                                    }else{
                                        if(!terms.isChecked()){
                                            Toast.makeText(FinoAEPSDashboard.this, "Please Accept Terms and Conditions " , Toast.LENGTH_SHORT).show();
                                        }else{

                                        //    START REGISTRATION CHECK
                                            if(fino_reg.compareToIgnoreCase("0")==0){
                                                startFinoRegistration();
                                            }else{
                                                if(fino_reg.compareToIgnoreCase("1")==0){
                                                    if(fino_2fa.compareToIgnoreCase("0")==0){
                                                        start2FA();
                                                    }else{
                                                        selectedchoice = "balancecheck";

                                                        if (choosendevice == "mantra") {
                                                            isiris="2";
                                                            devicename = "Mantra";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                                                DownloadApplication("com.mantra.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        } else if (choosendevice == "mantra l1") {
                                                            isiris="2";
                                                            devicename = "Mantra L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                                                                DownloadApplication("com.mantra.mfs110.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }
                                                        else if (choosendevice == "morpho") {
                                                            devicename = "Morpho";
                                                            isiris="2";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
                                                                DownloadApplication("com.scl.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.scl.rdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "morpho l1") {
                                                            devicename = "Morpho L1";
                                                            isiris="2";

                                                            if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
                                                                DownloadApplication("com.idemia.l1rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.idemia.l1rdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "bluprints") {
                                                            isiris="2";
                                                            devicename = "Next Biometric";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
                                                                DownloadApplication("com.nextbiometrics.onetouchrdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "startek") {
                                                            isiris="2";
                                                            devicename = "StarTek";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                                                                DownloadApplication("com.acpl.registersdk");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                        if (listDevice != null && listDevice.size() > 0) {

                                                                        } else {
                                                                            //No Device Found....
                                                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                        }

                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "startek l1") {
                                                            isiris="2";
                                                            devicename = "StarTek L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {
                                                                DownloadApplication("com.acpl.registersdk_l1");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                        if (listDevice != null && listDevice.size() > 0) {

                                                                        } else {
                                                                            //No Device Found....
                                                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                        }

                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "aratek") {
                                                            isiris="2";
                                                            devicename = "AraTek";
                                                            if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {
                                                                DownloadApplication("co.aratek.asix_gms.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("co.aratek.asix_gms.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "evolute") {
                                                            isiris="2";
                                                            devicename = "Evolute";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {
                                                                DownloadApplication("com.evolute.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.evolute.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "precision") {
                                                            isiris="2";
                                                            devicename = "Precision";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
                                                                DownloadApplication("com.precision.pb510.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.precision.pb510.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "precision l1") {
                                                            isiris="2";
                                                            devicename = "Precision L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
                                                                DownloadApplication("in.co.precisionit.innaitaadhaar");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("in.co.precisionit.innaitaadhaar");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "secugen") {
                                                            isiris="2";
                                                            devicename = "SecuGen";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                                                DownloadApplication("com.secugen.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.secugen.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice.compareToIgnoreCase("mantramis100") == 0) {
                                                            devicename = "mantramis100";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                                                DownloadApplication("com.mantra.mis100v2.rdservice");
                                                            } else {
                                                                try {
                                                                    isiris="1";
                                                                    String pidoptions = getPIDOptionsforIRIS();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else {
                                                            Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }else{
                                                    selectedchoice = "balancecheck";

                                                    if (choosendevice == "mantra") {
                                                        isiris="2";
                                                        devicename = "Mantra";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                                            DownloadApplication("com.mantra.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent();
                                                                    intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } else if (choosendevice == "mantra l1") {
                                                        isiris="2";
                                                        devicename = "Mantra L1";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                                                            DownloadApplication("com.mantra.mfs110.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent();
                                                                    intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                    }
                                                    else if (choosendevice == "morpho") {
                                                        devicename = "Morpho";
                                                        isiris="2";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
                                                            DownloadApplication("com.scl.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    intent.setPackage("com.scl.rdservice");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "morpho l1") {
                                                        devicename = "Morpho L1";
                                                        isiris="2";

                                                        if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
                                                            DownloadApplication("com.idemia.l1rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    intent.setPackage("com.idemia.l1rdservice");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "bluprints") {
                                                        isiris="2";
                                                        devicename = "Next Biometric";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
                                                            DownloadApplication("com.nextbiometrics.onetouchrdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "startek") {
                                                        isiris="2";
                                                        devicename = "StarTek";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                                                            DownloadApplication("com.acpl.registersdk");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                    if (listDevice != null && listDevice.size() > 0) {

                                                                    } else {
                                                                        //No Device Found....
                                                                        Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                    }

                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "startek l1") {
                                                        isiris="2";
                                                        devicename = "StarTek L1";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {
                                                            DownloadApplication("com.acpl.registersdk_l1");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                    if (listDevice != null && listDevice.size() > 0) {

                                                                    } else {
                                                                        //No Device Found....
                                                                        Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                    }

                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "aratek") {
                                                        isiris="2";
                                                        devicename = "AraTek";
                                                        if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {
                                                            DownloadApplication("co.aratek.asix_gms.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    intent.setPackage("co.aratek.asix_gms.rdservice");
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "evolute") {
                                                        isiris="2";
                                                        devicename = "Evolute";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {
                                                            DownloadApplication("com.evolute.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    intent.setPackage("com.evolute.rdservice");
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "precision") {
                                                        isiris="2";
                                                        devicename = "Precision";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
                                                            DownloadApplication("com.precision.pb510.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    intent.setPackage("com.precision.pb510.rdservice");
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "precision l1") {
                                                        isiris="2";
                                                        devicename = "Precision L1";
                                                        if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
                                                            DownloadApplication("in.co.precisionit.innaitaadhaar");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    intent.setPackage("in.co.precisionit.innaitaadhaar");
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "secugen") {
                                                        isiris="2";
                                                        devicename = "SecuGen";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                                            DownloadApplication("com.secugen.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    intent.setPackage("com.secugen.rdservice");
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice.compareToIgnoreCase("mantramis100") == 0) {
                                                        devicename = "mantramis100";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                                            DownloadApplication("com.mantra.mis100v2.rdservice");
                                                        } else {
                                                            try {
                                                                isiris="1";
                                                                String pidoptions = getPIDOptionsforIRIS();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent();
                                                                    intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        }
                                    }


                                }

                            }

                        } else {
                            Toast.makeText(FinoAEPSDashboard.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                        }


                    } else if (aadharpay.isChecked()) {
                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);
                        aadharNo = aadhanrnew.getText().toString();
                        if (aadharNo.contains("-")) {
                            aadharNo = aadharNo.replaceAll("-", "").trim();
                        }

                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(FinoAEPSDashboard.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else if (aadharNo.length() == 12 && Verhoeff.validateVerhoeff(aadharNo)) {
                            if (bankspinner.getSelectedItemPosition() == 0) {
                                Toast.makeText(FinoAEPSDashboard.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                            } else {
                                if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                    Toast.makeText(FinoAEPSDashboard.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                } else if (mobile.getText().toString().length() < 10) {
                                    Toast.makeText(FinoAEPSDashboard.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                } else {
                                    if(amount.getText().toString().compareToIgnoreCase("")==0){
                                        Toast.makeText(FinoAEPSDashboard.this, "Please Enter Amount" , Toast.LENGTH_SHORT).show();
                                    }else{
                                        if(selecteddevice.getSelectedItemPosition()==0){
                                            Toast.makeText(FinoAEPSDashboard.this, "Please Select Device" , Toast.LENGTH_SHORT).show();
                                        }
                                        else{
                                            if(!terms.isChecked()){
                                                Toast.makeText(FinoAEPSDashboard.this, "Please Accept Terms and Conditions " , Toast.LENGTH_SHORT).show();
                                            }else{

                                            //    START REGISTRATION CHECK
                                                if(fino_reg.compareToIgnoreCase("0")==0){
                                                    startFinoRegistration();
                                                }else{
                                                    if(fino_reg.compareToIgnoreCase("1")==0){
                                                        if(fino_2fa.compareToIgnoreCase("0")==0){
                                                            start2FA();
                                                        }else{
                                                            selectedchoice = "aadharpay";

                                                            if (choosendevice == "mantra") {
                                                                isiris="2";
                                                                devicename = "Mantra";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                                                    DownloadApplication("com.mantra.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                            } else if (choosendevice == "mantra l1") {
                                                                isiris="2";
                                                                devicename = "Mantra L1";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                                                                    DownloadApplication("com.mantra.mfs110.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                            }
                                                            else if (choosendevice == "morpho") {
                                                                isiris="2";
                                                                devicename = "Morpho";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
                                                                    DownloadApplication("com.scl.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            intent.setPackage("com.scl.rdservice");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "morpho l1") {
                                                                isiris="2";
                                                                devicename = "Morpho L1";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
                                                                    DownloadApplication("com.idemia.l1rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            intent.setPackage("com.idemia.l1rdservice");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "bluprints") {
                                                                isiris="2";
                                                                devicename = "Next Biometric";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
                                                                    DownloadApplication("com.nextbiometrics.onetouchrdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "startek") {
                                                                isiris="2";
                                                                devicename = "StarTek";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                                                                    DownloadApplication("com.acpl.registersdk");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                            if (listDevice != null && listDevice.size() > 0) {

                                                                            } else {
                                                                                //No Device Found....
                                                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                            }

                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "startek l1") {
                                                                isiris="2";
                                                                devicename = "StarTek L1";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {
                                                                    DownloadApplication("com.acpl.registersdk_l1");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                            List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                            if (listDevice != null && listDevice.size() > 0) {

                                                                            } else {
                                                                                //No Device Found....
                                                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                            }

                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "aratek") {
                                                                isiris="2";
                                                                devicename = "AraTek";
                                                                if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {
                                                                    DownloadApplication("co.aratek.asix_gms.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            intent.setPackage("co.aratek.asix_gms.rdservice");
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "evolute") {
                                                                isiris="2";
                                                                devicename = "Evolute";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {
                                                                    DownloadApplication("com.evolute.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            intent.setPackage("com.evolute.rdservice");
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "precision") {
                                                                isiris="2";
                                                                devicename = "Precision";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
                                                                    DownloadApplication("com.precision.pb510.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            intent.setPackage("com.precision.pb510.rdservice");
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "precision l1") {
                                                                isiris="2";
                                                                devicename = "Precision L1";
                                                                if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
                                                                    DownloadApplication("in.co.precisionit.innaitaadhaar");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            intent.setPackage("in.co.precisionit.innaitaadhaar");
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice == "secugen") {
                                                                isiris="2";
                                                                devicename = "SecuGen";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                                                    DownloadApplication("com.secugen.rdservice");
                                                                } else {
                                                                    try {
                                                                        String pidoptions = getPIDOptions();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            intent.setPackage("com.secugen.rdservice");
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else if (choosendevice.compareToIgnoreCase("mantramis100") == 0) {
                                                                isiris="2";
                                                                devicename = "mantramis100";
                                                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                                                    DownloadApplication("com.mantra.mis100v2.rdservice");
                                                                } else {
                                                                    try {
                                                                        isiris="1";
                                                                        String pidoptions = getPIDOptionsforIRIS();
                                                                        if (pidoptions != null) {
                                                                            Log.e("PidOptions", pidoptions);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidoptions);
                                                                            startActivityForResult(intent, 2);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }
                                                            else {
                                                                Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                            }

                                                        }
                                                    }else{
                                                        selectedchoice = "aadharpay";

                                                        if (choosendevice == "mantra") {
                                                            isiris="2";
                                                            devicename = "Mantra";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                                                DownloadApplication("com.mantra.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        } else if (choosendevice == "mantra l1") {
                                                            isiris="2";
                                                            devicename = "Mantra L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                                                                DownloadApplication("com.mantra.mfs110.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }
                                                        else if (choosendevice == "morpho") {
                                                            isiris="2";
                                                            devicename = "Morpho";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
                                                                DownloadApplication("com.scl.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.scl.rdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "morpho l1") {
                                                            isiris="2";
                                                            devicename = "Morpho L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
                                                                DownloadApplication("com.idemia.l1rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.idemia.l1rdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "bluprints") {
                                                            isiris="2";
                                                            devicename = "Next Biometric";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
                                                                DownloadApplication("com.nextbiometrics.onetouchrdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "startek") {
                                                            isiris="2";
                                                            devicename = "StarTek";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                                                                DownloadApplication("com.acpl.registersdk");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                        if (listDevice != null && listDevice.size() > 0) {

                                                                        } else {
                                                                            //No Device Found....
                                                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                        }

                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "startek l1") {
                                                            isiris="2";
                                                            devicename = "StarTek L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {
                                                                DownloadApplication("com.acpl.registersdk_l1");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                        if (listDevice != null && listDevice.size() > 0) {

                                                                        } else {
                                                                            //No Device Found....
                                                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                        }

                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "aratek") {
                                                            isiris="2";
                                                            devicename = "AraTek";
                                                            if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {
                                                                DownloadApplication("co.aratek.asix_gms.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("co.aratek.asix_gms.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "evolute") {
                                                            isiris="2";
                                                            devicename = "Evolute";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {
                                                                DownloadApplication("com.evolute.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.evolute.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "precision") {
                                                            isiris="2";
                                                            devicename = "Precision";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
                                                                DownloadApplication("com.precision.pb510.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.precision.pb510.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "precision l1") {
                                                            isiris="2";
                                                            devicename = "Precision L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
                                                                DownloadApplication("in.co.precisionit.innaitaadhaar");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("in.co.precisionit.innaitaadhaar");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "secugen") {
                                                            isiris="2";
                                                            devicename = "SecuGen";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                                                DownloadApplication("com.secugen.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.secugen.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice.compareToIgnoreCase("mantramis100") == 0) {
                                                            isiris="2";
                                                            devicename = "mantramis100";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                                                DownloadApplication("com.mantra.mis100v2.rdservice");
                                                            } else {
                                                                try {
                                                                    isiris="1";
                                                                    String pidoptions = getPIDOptionsforIRIS();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else {
                                                            Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                        } else {
                            Toast.makeText(FinoAEPSDashboard.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                        }


                    } else if (ministatement.isChecked()) {
                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);
                        String aadhaarNumber = aadhanrnew.getText().toString();
                        if (aadhaarNumber.contains("-")) {
                            aadhaarNumber = aadhaarNumber.replaceAll("-", "").trim();
                        }

                        if (aadhanrnew.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(FinoAEPSDashboard.this, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();
                        } else if (aadhaarNumber.length() == 12 && Verhoeff.validateVerhoeff(aadhaarNumber)) {
                            if (bankspinner.getSelectedItemPosition() == 0) {
                                Toast.makeText(FinoAEPSDashboard.this, "Please Select Bank", Toast.LENGTH_SHORT).show();
                            } else {
                                if (mobile.getText().toString().compareToIgnoreCase("") == 0) {
                                    Toast.makeText(FinoAEPSDashboard.this, "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                                } else if (mobile.getText().toString().length() < 10) {
                                    Toast.makeText(FinoAEPSDashboard.this, "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                                } else {
                                    if(selecteddevice.getSelectedItemPosition()==0){
                                        Toast.makeText(FinoAEPSDashboard.this, "Please Select Device" , Toast.LENGTH_SHORT).show();
                                    }else{
                                        if(!terms.isChecked()){
                                            Toast.makeText(FinoAEPSDashboard.this, "Please Accept Terms and Conditions " , Toast.LENGTH_SHORT).show();
                                        }else{
                                        //    START REGISTRATION CHECK
                                            if(fino_reg.compareToIgnoreCase("0")==0){
                                                startFinoRegistration();
                                            }else{
                                                if(fino_reg.compareToIgnoreCase("1")==0){
                                                    if(fino_2fa.compareToIgnoreCase("0")==0){
                                                        start2FA();
                                                    }else{
                                                        selectedchoice = "ministatement";

                                                        if (choosendevice == "mantra") {
                                                            isiris="2";
                                                            devicename = "Mantra";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                                                DownloadApplication("com.mantra.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        } else if (choosendevice == "mantra l1") {
                                                            isiris="2";
                                                            devicename = "Mantra l1";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                                                                DownloadApplication("com.mantra.mfs110.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }
                                                        else if (choosendevice == "morpho") {
                                                            isiris="2";
                                                            devicename = "Morpho";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
                                                                DownloadApplication("com.scl.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.scl.rdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "morpho l1") {
                                                            isiris="2";
                                                            devicename = "Morpho L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
                                                                DownloadApplication("com.idemia.l1rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.idemia.l1rdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "bluprints") {
                                                            isiris="2";
                                                            devicename = "Next Biometric";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
                                                                DownloadApplication("com.nextbiometrics.onetouchrdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "startek") {
                                                            isiris="2";
                                                            devicename = "StarTek";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                                                                DownloadApplication("com.acpl.registersdk");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                        if (listDevice != null && listDevice.size() > 0) {

                                                                        } else {
                                                                            //No Device Found....
                                                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                        }

                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "startek l1") {
                                                            isiris="2";
                                                            devicename = "StarTek L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {
                                                                DownloadApplication("com.acpl.registersdk_l1");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                        List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                        if (listDevice != null && listDevice.size() > 0) {

                                                                        } else {
                                                                            //No Device Found....
                                                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                        }

                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "aratek") {
                                                            isiris="2";
                                                            devicename = "AraTek";
                                                            if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {
                                                                DownloadApplication("co.aratek.asix_gms.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("co.aratek.asix_gms.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "evolute") {
                                                            isiris="2";
                                                            devicename = "Evolute";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {
                                                                DownloadApplication("com.evolute.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.evolute.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "precision") {
                                                            isiris="2";
                                                            devicename = "Precision";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
                                                                DownloadApplication("com.precision.pb510.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.precision.pb510.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "precision l1") {
                                                            isiris="2";
                                                            devicename = "Precision L1";
                                                            if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
                                                                DownloadApplication("in.co.precisionit.innaitaadhaar");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("in.co.precisionit.innaitaadhaar");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice == "secugen") {
                                                            isiris="2";
                                                            devicename = "SecuGen";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                                                DownloadApplication("com.secugen.rdservice");
                                                            } else {
                                                                try {
                                                                    String pidoptions = getPIDOptions();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        intent.setPackage("com.secugen.rdservice");
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else if (choosendevice.compareToIgnoreCase("mantramis100") == 0) {
                                                            devicename = "mantramis100";
                                                            if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                                                DownloadApplication("com.mantra.mis100v2.rdservice");
                                                            } else {
                                                                try {
                                                                    isiris="1";
                                                                    String pidoptions = getPIDOptionsforIRIS();
                                                                    if (pidoptions != null) {
                                                                        Log.e("PidOptions", pidoptions);
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                        intent.putExtra("PID_OPTIONS", pidoptions);
                                                                        startActivityForResult(intent, 2);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else {
                                                            Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                        }

                                                    }
                                                }else{
                                                    selectedchoice = "ministatement";

                                                    if (choosendevice == "mantra") {
                                                        isiris="2";
                                                        devicename = "Mantra";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                                            DownloadApplication("com.mantra.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent();
                                                                    intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                    } else if (choosendevice == "mantra l1") {
                                                        isiris="2";
                                                        devicename = "Mantra l1";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                                                            DownloadApplication("com.mantra.mfs110.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent();
                                                                    intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                    }
                                                    else if (choosendevice == "morpho") {
                                                        isiris="2";
                                                        devicename = "Morpho";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
                                                            DownloadApplication("com.scl.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    intent.setPackage("com.scl.rdservice");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "morpho l1") {
                                                        isiris="2";
                                                        devicename = "Morpho L1";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
                                                            DownloadApplication("com.idemia.l1rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    intent.setPackage("com.idemia.l1rdservice");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "bluprints") {
                                                        isiris="2";
                                                        devicename = "Next Biometric";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
                                                            DownloadApplication("com.nextbiometrics.onetouchrdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "startek") {
                                                        isiris="2";
                                                        devicename = "StarTek";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                                                            DownloadApplication("com.acpl.registersdk");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                    if (listDevice != null && listDevice.size() > 0) {

                                                                    } else {
                                                                        //No Device Found....
                                                                        Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                    }

                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "startek l1") {
                                                        isiris="2";
                                                        devicename = "StarTek L1";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {
                                                            DownloadApplication("com.acpl.registersdk_l1");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                                    List<ResolveInfo> listDevice = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                                    if (listDevice != null && listDevice.size() > 0) {

                                                                    } else {
                                                                        //No Device Found....
                                                                        Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                                                    }

                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "aratek") {
                                                        isiris="2";
                                                        devicename = "AraTek";
                                                        if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {
                                                            DownloadApplication("co.aratek.asix_gms.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    intent.setPackage("co.aratek.asix_gms.rdservice");
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "evolute") {
                                                        isiris="2";
                                                        devicename = "Evolute";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {
                                                            DownloadApplication("com.evolute.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    intent.setPackage("com.evolute.rdservice");
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "precision") {
                                                        isiris="2";
                                                        devicename = "Precision";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
                                                            DownloadApplication("com.precision.pb510.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    intent.setPackage("com.precision.pb510.rdservice");
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "precision l1") {
                                                        isiris="2";
                                                        devicename = "Precision L1";
                                                        if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
                                                            DownloadApplication("in.co.precisionit.innaitaadhaar");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    intent.setPackage("in.co.precisionit.innaitaadhaar");
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice == "secugen") {
                                                        isiris="2";
                                                        devicename = "SecuGen";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                                            DownloadApplication("com.secugen.rdservice");
                                                        } else {
                                                            try {
                                                                String pidoptions = getPIDOptions();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    intent.setPackage("com.secugen.rdservice");
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else if (choosendevice.compareToIgnoreCase("mantramis100") == 0) {
                                                        devicename = "mantramis100";
                                                        if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                                            DownloadApplication("com.mantra.mis100v2.rdservice");
                                                        } else {
                                                            try {
                                                                isiris="1";
                                                                String pidoptions = getPIDOptionsforIRIS();
                                                                if (pidoptions != null) {
                                                                    Log.e("PidOptions", pidoptions);
                                                                    Intent intent = new Intent();
                                                                    intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                    intent.putExtra("PID_OPTIONS", pidoptions);
                                                                    startActivityForResult(intent, 2);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            }
                                        }
                                    }

                                }

                            }

                        } else {
                            Toast.makeText(FinoAEPSDashboard.this, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();
                        }


                    }


                }else{
                    new InternetDialog(FinoAEPSDashboard.this).getInternetStatus();
                }

            }
        });

    }


    /**
     * A lookup starts only when the text is exactly 12 characters long, the length of an Aadhaar
     * number.
     */
    public void filter(String charText) {
        if (charText.toLowerCase(Locale.getDefault()).length() == 12) {
            getNameByAdhar();
        }

    }

    /**
     * Posted to the UI thread so callers on a worker thread can update the view.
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
     * Called from the bank-list worker thread, so the adapter and any dialogs are created on the
     * UI thread. Registration takes precedence: fino_reg "0" starts registration, and 2FA starts
     * only when fino_reg is "1" and fino_2fa is "0".
     */
    public void setdata() {
        FinoAEPSDashboard.this.runOnUiThread(
                new Runnable() {
                    public void run() {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, BankName);
                        bankspinner.setAdapter(adapter);


                        // selectedchoiceCode is later passed to submit2FAData and
                        // submitFinoRegData, so it must be set before either capture returns. The
                        // two branches differ only in this code.
                        if (selectedchoice.compareToIgnoreCase("aadharpay") == 0 || aadharpay.isChecked()) {
                            selectedchoiceCode = "ap";
                            if (fino_reg.compareToIgnoreCase("0") == 0) {
                                startFinoRegistration();

                            } else if (fino_reg.compareToIgnoreCase("1") == 0 && fino_2fa.compareToIgnoreCase("0") == 0) {
                                start2FA();

                            }
                        } else {
                            selectedchoiceCode = "aeps";
                            if (fino_reg.compareToIgnoreCase("0") == 0) {
                                startFinoRegistration();

                            } else if (fino_reg.compareToIgnoreCase("1") == 0 && fino_2fa.compareToIgnoreCase("0") == 0) {
                                start2FA();

                            }
                        }
                    }
                }
        );

    }

    /**
     * Builds PidOptions XML for a single-finger capture. Returns null if serialization throws, so
     * callers must handle a null options string.
     */
    private String getPIDOptions() {

        try {

            Opts opts = new Opts();
            opts.fCount = String.valueOf(1);
            // Uses finger type "2" when ftypeString is empty, otherwise passes it through
            // unchanged.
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
            String pidOptionsContent = writer.toString();

            return pidOptionsContent;
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }

    /**
     * Same options as getPIDOptions but for one iris and no finger (fCount 0, iCount 1). Returns
     * null on failure.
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
            String pidOptionsContent = writer.toString();

            return pidOptionsContent;
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Aadhaar number and name picked from another screen
            case 1:
                // Case 1 does not check resultCode: any returned Intent fills the fields, and a
                // missing extra sets a null value.
                if (data != null) {
                    try {
                        String uid = data.getStringExtra("uid");
                        String value = data.getStringExtra("name");
                        name.setText(value);
                        aadhanrnew.setText(uid);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Biometric capture for a transaction
            case 2:
                // Transaction captures act only on RESULT_OK. A cancelled capture shows nothing.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        try {
                            if (selectedchoice == "withdraw") {
                                String result = data.getStringExtra("PID_DATA");

                                pidData = serializer.read(PidData.class, result);
                                // errCode "0" means the capture succeeded. Any other code shows
                                // errInfo and skips the DNC/DNR checks and the request.
                                if (!pidData._Resp.errCode.equals("0")) {
                                    Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                                } else {
                                    // DNC and DNR extras are checked only after a successful
                                    // errCode, and either one stops the request.
                                    if (data.getStringExtra("DNC") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    } else if (data.getStringExtra("DNR") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (result != null) {
                                            RequestAepsWithdraw(result);
                                        } else {
                                            Toast.makeText(FinoAEPSDashboard.this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else if (selectedchoice == "aadharpay") {
                                String result = data.getStringExtra("PID_DATA");
                                pidData = serializer.read(PidData.class, result);
                                if (!pidData._Resp.errCode.equals("0")) {
                                    Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                                } else {
                                    if (data.getStringExtra("DNC") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    } else if (data.getStringExtra("DNR") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (result != null) {
                                            RequestAepsAadharPay(result);
                                        } else {
                                            Toast.makeText(FinoAEPSDashboard.this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else if (selectedchoice == "balancecheck") {
                                String result = data.getStringExtra("PID_DATA");

                                pidData = serializer.read(PidData.class, result);
                                if (!pidData._Resp.errCode.equals("0")) {
                                    Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                                } else {
                                    if (data.getStringExtra("DNC") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    } else if (data.getStringExtra("DNR") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (result != null) {
                                            RequestBalanceEnq(result);
                                        } else {
                                            Toast.makeText(FinoAEPSDashboard.this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else if (selectedchoice == "ministatement") {
                                String result = data.getStringExtra("PID_DATA");
                                pidData = serializer.read(PidData.class, result);
                                if (!pidData._Resp.errCode.equals("0")) {
                                    Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                                } else {
                                    if (data.getStringExtra("DNC") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    } else if (data.getStringExtra("DNR") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (result != null) {
                                            RequestMinistatement(result);
                                        } else {
                                            Toast.makeText(FinoAEPSDashboard.this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else {
                                String result = data.getStringExtra("PID_DATA");
                                pidData = serializer.read(PidData.class, result);
                                if (!pidData._Resp.errCode.equals("0")) {
                                    Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                                } else {
                                    if (data.getStringExtra("DNC") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    } else if (data.getStringExtra("DNR") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (result == null) {
                                            Toast.makeText(FinoAEPSDashboard.this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("Error", "Error while deserialze pid data", ex);
                            Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // Device info from the RD service
            case REQ_DEVICE_INFO:
                if (data != null) {
                    try {
                        // A missing DEVICE_INFO extra leaves morphoserial unchanged. A parse
                        // failure resets it to "".
                        String deviceInfo = data.getStringExtra("DEVICE_INFO");
                        if (deviceInfo != null) {
                            DeviceInfo deviceInfoObj = serializer.read(DeviceInfo.class, deviceInfo);
                            if (deviceInfoObj.add_info.params.get(0).value.toString() != null) {
                                // The serial is taken from the first additional-info parameter
                                // only.
                                morphoserial = deviceInfoObj.add_info.params.get(0).value.toString();
                            } else {
                                morphoserial = "";
                            }
                        }
                    } catch (Exception ex) {
                        morphoserial = "";
                        Log.e("Error", "Error while deserialze device info", ex);

                    }
                }
                break;
            // Biometric capture for 2FA
            case 4:
                // The 2FA result is handled only with RESULT_OK and a non-null Intent.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        String result = data.getStringExtra("PID_DATA");

                        pidData = serializer.read(PidData.class, result);
                        if (!pidData._Resp.errCode.equals("0")) {
                            Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                        } else {
                            if (data.getStringExtra("DNC") != null) {
                                Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (data.getStringExtra("DNR") != null) {
                                Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                            } else {
                                if (result != null) {
                                    // The bottom sheet is dismissed before the data is submitted.
                                    // Both the 2FA and registration cases use
                                    // mBottomSheetDialog2FA.
                                    mBottomSheetDialog2FA.dismiss();
                                    submit2FAData(result, selectedchoiceCode);
                                }

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e("Error", "Error while deserialze pid data", ex);
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Biometric capture for Fino registration
            case REQ_DEVICE_CAPTURE:
                // Registration capture follows the same checks as case 4 but submits through
                // submitFinoRegData.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        String result = data.getStringExtra("PID_DATA");

                        pidData = serializer.read(PidData.class, result);
                        if (!pidData._Resp.errCode.equals("0")) {
                            Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                        } else {
                            if (data.getStringExtra("DNC") != null) {
                                Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (data.getStringExtra("DNR") != null) {
                                Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                            } else {
                                if (result != null) {
                                    mBottomSheetDialog2FA.dismiss();
                                    submitFinoRegData(result, selectedchoiceCode);
                                }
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

    }

    /**
     * Fetches banks and the registration and 2FA flags. token, lat and lon come from the launching
     * Intent. The request blocks on get(), so it runs on its own thread while the progress dialog
     * is shown.
     */
    private void getBankListAPI() {
        dialog.show();
        // Key and value are paired by index, so both lists must be added to in the same order.
        ArrayList<String> Key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        value.add(getString(R.string.fino_domain_library));
        value.add("bank_list_2023");
        value.add(getIntent().getStringExtra("token"));
        value.add(getIntent().getStringExtra("lat"));
        value.add(getIntent().getStringExtra("lon"));
        Key.add("url");
        Key.add("action");
        Key.add("token");
        Key.add("lat");
        Key.add("lon");

        Thread thread = new Thread() {

            public void run() {

                GetResponce getResponce = new GetResponce(ctx, Key, value);

                try {
                    String results = getResponce.execute().get().toString();
                    showToast(results);
                    if (results != null) {
                        JSONArray jsonArray = new JSONArray(results);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        // Response codes "1" and "2" are handled the same way: both store the
                        // flags and load banks. The only difference is when the dialog is
                        // dismissed.
                        if (jsonObject.getString("ResponseCode").compareToIgnoreCase("1") == 0) {

                            // optString gives "" for a missing flag, and with "" setdata starts
                            // neither registration nor 2FA.
                            fino_2fa = jsonObject.optString("fino_2fa");
                            fino_reg = jsonObject.optString("fino_reg");
                            aadharFetchedfor2FA = jsonObject.optString("aadhar");
                            dialog.dismiss();
                            jsonArray = jsonObject.getJSONArray("ResponseData");


                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                BankName.add(jsonObject.getString("BankName"));
                                BankIIN.add(jsonObject.getString("bank_iin"));
                                // ftype is optional per bank; a missing value is stored as "" to
                                // keep the lists aligned.
                                FTypeArray.add(jsonObject.optString("ftype"));

                            }
                            // setdata is called only after all banks are added, so the adapter
                            // sees the full list.
                            setdata();

                        } else if (jsonObject.getString("ResponseCode").compareToIgnoreCase("2") == 0) {
                            dialog.dismiss();

                            fino_2fa = jsonObject.optString("fino_2fa");
                            fino_reg = jsonObject.optString("fino_reg");
                            aadharFetchedfor2FA = jsonObject.optString("aadhar");

                            jsonArray = jsonObject.getJSONArray("ResponseData");


                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                BankName.add(jsonObject.getString("BankName"));
                                BankIIN.add(jsonObject.getString("bank_iin"));
                                FTypeArray.add(jsonObject.optString("ftype"));
                            }
                            setdata();
                        } else {
                            dialog.dismiss();

                            showToast("Toast " + jsonObject.optString("ResponseStatus"));
                            Intent output = getIntent();
                            output.putExtra("value", jsonObject.getString("ResponseStatus"));
                            setResult(Activity.RESULT_OK, output);
                            finish();
                        }

                    } else {
                        // A null result closes the screen without setting a result.
                        dialog.dismiss();
                        finish();
                    }
                } catch (InterruptedException e) {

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
        };
        thread.start();
    }


    /**
     * Looks up the member name for aadharNo and passes it to setNameValue. The request waits on
     * get(), so it runs on its own thread rather than the UI thread.
     */
    private void getNameByAdhar() {
        dialog.show();
        // key and data are parallel lists: entry i of key names entry i of data. Any field added
        // or moved must change both lists at the same index.
        final ArrayList key = new ArrayList<>();
        final ArrayList data = new ArrayList<>();

                data.add(getString(R.string.fino_domain_library));
                data.add("iname");
                data.add(aadharNo);
                // The token comes from the launching Intent. If that extra is missing, null is
                // added here.
                data.add(getIntent().getStringExtra("token"));
                key.add("url");
                key.add("action");
                key.add("aadhar");
                key.add("token");

                       new Thread(){
                            public void run() {

                                GetResponce responce = new GetResponce(ctx,key,data);
                                try {

                                    String result = responce.execute().get().toString();
                                    JSONObject responseObject = new JSONObject(result);

                                    // Only the first element of the "iname" array is read. An
                                    // empty array or a missing key throws JSONException, which is
                                    // caught below.
                                    JSONArray jsonArray = responseObject.getJSONArray("iname");
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                                    // contains("1") accepts any code with a 1 in it, so "1", "10"
                                    // and "21" all count as success.
                                    if (jsonObject1.getString("ResponseCode").contains("1")) {

                                        dialog.dismiss();
                                        setNameValue(jsonObject1.getString("membername").toString());
                                    } else {
                                        dialog.dismiss();
                                        // A non-success code clears the name instead of keeping an
                                        // earlier value.
                                        setNameValue("");
                                    }

                                } catch (InterruptedException e) {
                                    showToast("Toast InterruptedException");
                                    dialog.dismiss();
                                } catch (ExecutionException e) {
                                    dialog.dismiss();
                                    showToast("Toast ExecutionException");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dialog.dismiss();
                                }
                                // Runs after every path, including the catches that already
                                // dismissed the dialog.
                                dialog.dismiss();
                            }
                        }.start();
    }


    /* show toast */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if(toast.contains("Toast"))
                {
                    // The marker is cut at the first space, so "Toast ExecutionException" shows "
                    // ExecutionException" with its leading space. A message containing "Toast"
                    // must also contain a space, because indexOf returns -1 otherwise and
                    // substring(-1) throws.
                    String msg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Log.d("result", toast);
                }
            }
        });
    }


    /**
     * Offers a Play Store link for the package named by pack. runOnUiThread allows this to be
     * called from a worker thread.
     */
    private void DownloadApplication(final String pack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Snackbar.make(findViewById(android.R.id.content), "Download Required Driver App From Play Store to Proceed Further", Snackbar.LENGTH_LONG)
                        .setAction("Download", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Tries the market: scheme first. ActivityNotFoundException
                                    // means no app handles it, so the web details page for the
                                    // same id is opened instead.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setDuration(8000)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light )).show();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection status is checked again every time the screen comes back to the
        // foreground, not only on first start.
        new InternetDialog(FinoAEPSDashboard.this).getInternetStatus();
    }

    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setTitle("Confirm Exit?")
                .setMessage("Are you sure you want to go back and close the Application ? \n\n Click Yes to Confirm and No to Stay.")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Intent intent = getIntent();
                            // A user cancel is still returned as RESULT_OK. The caller can only
                            // recognise it by this "value" text.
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
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    // NO does nothing more than close the dialog, so the user stays on this
                    // screen.
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).setIcon(R.drawable.confirmalert_lib).show();

    }

    /**
     * Sends a "bank_txn" request with servicetype "CW" and the entered amount. devicedata is sent
     * unchanged as pidData.
     */
    private void RequestAepsWithdraw(String devicedata)
    {
        dialog.show();
        ArrayList key = new ArrayList<>();
        ArrayList data = new ArrayList<>();
        // ANDROID_ID is sent as the "deviceid" field.
        String android_id = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);

                data.add(getString(R.string.fino_domain_library));
                data.add("bank_txn");
                data.add(getIntent().getStringExtra("token"));
                data.add(aadharNo);
                data.add(bankname);
                data.add(bankiin);
                data.add(getIntent().getStringExtra("lat"));
                data.add(getIntent().getStringExtra("lon"));
                data.add(mobile.getText().toString());
                data.add(name.getText().toString());
                // The amount is sent as the raw text of the field, with no parsing or range check
                // here.
                data.add(amount.getText().toString());
                data.add("CW");
                data.add(devicedata);
                data.add(isiris);
                data.add(android_id);

                        // These keys must stay index-aligned with the data entries above, for
                        // example key 10 "amount" pairs with data 10 from the amount field.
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
                        key.add("deviceid");


                       new Thread(){
                            public void run() {

                                GetResponce responce = new GetResponce(ctx,key,data);
                                try {

                                    String result = responce.execute().get().toString();
                                    JSONObject object = new JSONObject(result);

                                    // Sends the whole response to showToast. Because it has no
                                    // "Toast" marker, it is normally only logged.
                                    showToast(result);

                                    // Any ResponseCode containing a 1 is treated as accepted. A
                                    // missing ResponseCode throws JSONException and ends in
                                    // "Something Went Wrong!!".
                                    if (object.getString("ResponseCode").contains("1")) {

                                        // optString returns "" for absent fields, so the status
                                        // screen can receive empty values but never nulls from
                                        // these lookups.
                                        String status = object.optString("Status");
                                        String amounttxn = object.optString("Amount");
                                        String aadhar = object.optString("Aadhar");
                                        // This local bankname hides the field bankname. Only the
                                        // bank name from the response is passed on.
                                        String bankname = object.optString("Bank");
                                        String account_no = object.optString("account_no");
                                        String txn_mode = object.optString("TxType");
                                        String bankrrn = object.optString("RRN");
                                        String balance = object.optString("Balance");
                                        String txnDate = object.optString("TxnDate");
                                        String responseStatus = object.optString("ResponseStatus");
                                        String apiTransactionId= object.optString("TransactionID");

                                        // An accepted response can still carry a failed status.
                                        // Matching is case-insensitive, so "FAILED" and "Txn
                                        // Failed" both go to finalsuccessresponse instead of the
                                        // status screen.
                                        if(status.toLowerCase().contains("failed"))
                                        {
                                            finalsuccessresponse(responseStatus,"AePS Withdrawal Status");
                                        }
                                        else
                                            {
                                            Intent intent = new Intent(FinoAEPSDashboard.this, FinoAePSTransactionStatus.class);
                                            intent.putExtra("status",status);
                                            intent.putExtra("amounttxn",amounttxn);
                                            intent.putExtra("aadhar",aadhar);
                                            intent.putExtra("bankname",bankname);
                                            intent.putExtra("account_no",account_no);
                                            intent.putExtra("txn_mode",txn_mode);
                                            intent.putExtra("bankrrn",bankrrn);
                                            intent.putExtra("balance",balance);
                                            intent.putExtra("status1",responseStatus);
                                            intent.putExtra("datetime",txnDate);
                                            intent.putExtra("ClientTxnId",apiTransactionId);
                                            intent.putExtra("type","withdraw");
                                            intent.putExtra("logo",byteArray);
                                            // FORWARD_RESULT makes whatever result the status
                                            // screen sets go straight to the activity that started
                                            // this one.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                        }

                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        // On rejection the server's ResponseStatus text becomes
                                        // the returned "value". getString throws if it is missing,
                                        // which leads to the generic message below.
                                        intent.putExtra("value", object.getString("ResponseStatus"));
                                        setResult(RESULT_OK, intent);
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
                                    // Unparseable or incomplete responses close this screen with a
                                    // fixed message instead of the server text.
                                    Intent intent = getIntent();
                                    intent.putExtra("value", "Something Went Wrong!!");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        }.start();

    }
    /**
     * Same request as the withdrawal except that the amount is fixed at "0" and servicetype is
     * "BE". The amount field is not read.
     */
    private void RequestBalanceEnq(String devicedata)
    {
        dialog.show();
        ArrayList key = new ArrayList<>();
        ArrayList data = new ArrayList<>();
        String android_id = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);

                data.add(getString(R.string.fino_domain_library));
                data.add("bank_txn");
                data.add(getIntent().getStringExtra("token"));
                data.add(aadharNo);
                data.add(bankname);
                data.add(bankiin);
                data.add(getIntent().getStringExtra("lat"));
                data.add(getIntent().getStringExtra("lon"));
                data.add(mobile.getText().toString());
                data.add(name.getText().toString());
                // Must stay in the "amount" slot, the eleventh entry, matching key index 10.
                data.add("0");
                data.add("BE");
                data.add(devicedata);
                data.add(isiris);
                data.add(android_id);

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
                        key.add("deviceid");


                       new Thread(){
                            public void run() {

                                GetResponce responce = new GetResponce(ctx,key,data);
                                try {

                                    String result = responce.execute().get().toString();
                                    JSONObject object = new JSONObject(result);

                                    // Unlike the other requests, the raw result is not passed to
                                    // showToast here.
                                    if (object.getString("ResponseCode").contains("1")) {

                                        String status = object.optString("Status");
                                        String amounttxn = object.optString("Amount");
                                        String aadhar = object.optString("Aadhar");
                                        String bankname = object.optString("Bank");
                                        String account_no = object.optString("account_no");
                                        String txn_mode = object.optString("TxType");
                                        String bankrrn = object.optString("RRN");
                                        String balance = object.optString("Balance");
                                        String txnDate = object.optString("TxnDate");
                                        String responseStatus = object.optString("ResponseStatus");
                                        String apiTransactionId= object.optString("TransactionID");

                                        if(status.toLowerCase().contains("failed"))
                                        {
                                            finalsuccessresponse(responseStatus,"Balance Enquiry Status");
                                        }
                                        else
                                            {
                                            Intent intent = new Intent(FinoAEPSDashboard.this, FinoAePSTransactionStatus.class);
                                            intent.putExtra("status",status);
                                            intent.putExtra("amounttxn",amounttxn);
                                            intent.putExtra("aadhar",aadhar);
                                            intent.putExtra("bankname",bankname);
                                            intent.putExtra("account_no",account_no);
                                            intent.putExtra("txn_mode",txn_mode);
                                            intent.putExtra("bankrrn",bankrrn);
                                            intent.putExtra("balance",balance);
                                            intent.putExtra("status1",responseStatus);
                                            // type tells the status screen which of the three
                                            // flows produced the data. The values used are
                                            // "withdraw", "balancecheck" and "aadharpay".
                                            intent.putExtra("type","balancecheck");
                                            intent.putExtra("datetime",txnDate);
                                            intent.putExtra("ClientTxnId",apiTransactionId);
                                            intent.putExtra("logo",byteArray);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                        }

                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        // optString is used here, so a missing ResponseStatus
                                        // returns "" rather than falling into the JSONException
                                        // path.
                                        intent.putExtra("value", object.optString("ResponseStatus"));
                                        setResult(RESULT_OK, intent);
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
                                    finish();
                                }
                            }
                        }.start();

    }
    /**
     * Same fields as the withdrawal with servicetype "MT". The amount is taken from the amount
     * field.
     */
    private void RequestAepsAadharPay(String devicedata)
    {
        dialog.show();
        ArrayList key = new ArrayList<>();
        ArrayList data = new ArrayList<>();
        String android_id = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);


                data.add(getString(R.string.fino_domain_library));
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
                // The servicetype code together with amount is all that differs between the three
                // bank_txn requests. Keep the rest of the field order identical.
                data.add("MT");
                data.add(devicedata);
                data.add(isiris);
                data.add(android_id);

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
                        key.add("deviceid");


                       new Thread(){
                            public void run() {

                                GetResponce responce = new GetResponce(ctx,key,data);
                                try {

                                    String result = responce.execute().get().toString();
                                    JSONObject object = new JSONObject(result);

                                    showToast(result);

                                    if (object.getString("ResponseCode").contains("1")) {

                                        String status = object.optString("Status");
                                        String amounttxn = object.optString("Amount");
                                        String aadhar = object.optString("Aadhar");
                                        String bankname = object.optString("Bank");
                                        String account_no = object.optString("account_no");
                                        String txn_mode = object.optString("TxType");
                                        String bankrrn = object.optString("RRN");
                                        String balance = object.optString("Balance");
                                        String txnDate = object.optString("TxnDate");
                                        String responseStatus = object.optString("ResponseStatus");
                                        String apiTransactionId= object.optString("TransactionID");
                                        // Same failure check as the other flows. The title passed
                                        // to finalsuccessresponse is the only difference.
                                        if(status.toLowerCase().contains("failed"))
                                        {
                                            finalsuccessresponse(responseStatus,"Aadhaar Pay Status");
                                        }
                                        else
                                            {
                                                Intent intent = new Intent(FinoAEPSDashboard.this, FinoAePSTransactionStatus.class);
                                                intent.putExtra("status", status);
                                                intent.putExtra("amounttxn", amounttxn);
                                                intent.putExtra("aadhar", aadhar);
                                                intent.putExtra("bankname", bankname);
                                                intent.putExtra("account_no", account_no);
                                                intent.putExtra("txn_mode", txn_mode);
                                                intent.putExtra("bankrrn", bankrrn);
                                                intent.putExtra("balance", balance);
                                                intent.putExtra("status1", responseStatus);
                                                intent.putExtra("datetime", txnDate);
                                                intent.putExtra("type", "aadharpay");
                                                intent.putExtra("ClientTxnId", apiTransactionId);
                                                // byteArray is forwarded as "logo" exactly as it
                                                // stands. If nothing has set it, the extra is null.
                                                intent.putExtra("logo", byteArray);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                                startActivity(intent);
                                            }
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        Intent intent = getIntent();
                                        intent.putExtra("value", object.getString("ResponseStatus"));
                                        setResult(RESULT_OK, intent);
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
                                    finish();
                                }
                            }
                        }.start();

    }

    byte[] byteArray = null;


    private void RequestMinistatement(String devicedata) {
        // The dialog stays up until one of the response paths below dismisses it.
        dialog.show();

        // key and data are parallel lists: the name at each index of key labels the value at the
        // same index of data, so both must get entries in the same order. There are 15 of each.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        data.add(getString(R.string.fino_domain_library));
        data.add("bank_txn");
        data.add(getIntent().getStringExtra("token"));
        data.add(aadharNo);
        data.add(bankname);
        data.add(bankiin);
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(mobile.getText().toString());
        data.add(name.getText().toString());
        // A mini statement moves no money, so the amount is "0" and the service type is "MS".
        data.add("0");
        data.add("MS");
        // devicedata is sent unchanged as pidData.
        data.add(devicedata);
        data.add(isiris);
        data.add(android_id);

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
        key.add("deviceid");


        Thread thread = new Thread() {

            @Override
            public void run() {
                // get() waits for the server's reply, so the request runs on this separate thread
                // and not on the UI thread.
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    String response = getResponce.execute().get().toString();
                    showToast(response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Any code that contains the character 1 counts as accepted, for example "1"
                    // or "11". Any other code goes to the else branch.
                    if (jsonObject.getString("ResponseCode").contains("1")){
                        // Status, Aadhar and Balance are read with getString, so if any is missing
                        // a JSONException is thrown and the catch below closes the screen. The
                        // fields read with optString become "" when absent.
                        String msg=jsonObject.getString("Status");
                        String adhar=jsonObject.getString("Aadhar");
                        String  balance=jsonObject.getString("Balance");


                        String txn_date=jsonObject.optString("TxnDate");
                        String txn_bank=jsonObject.optString("BankName");
                        String rrn=jsonObject.optString("RRN");


                        // A status containing "failed", in any case, means ResponseStatus holds a
                        // message and not a list. That message is shown in a bottom sheet and the
                        // screen stays open.
                        if(msg.toLowerCase().contains("failed")){

                            String failedReason=jsonObject.optString("ResponseStatus");
                            finalsuccessresponse(failedReason,"Mini Statement Status");

                        }
                        else{
                            // getJSONArray throws a JSONException if ResponseStatus is missing or
                            // not an array. That falls through to the JSONException catch.
                            final JSONArray jsonArray=jsonObject.getJSONArray("ResponseStatus");
                            if (jsonArray!=null){
                                startActivity(new Intent(ctx, FinoMiniStatmentList.class)
                                        .putExtra("availbal",balance)
                                        .putExtra("aadharno",adhar)
                                        .putExtra("printdate",txn_date)
                                        .putExtra("ministatelist",jsonArray.toString())
                                        .putExtra("logo",byteArray)
                                        .putExtra("bankname",txn_bank)

                                        .putExtra("rrn",rrn)
                                        .putExtra("transactionid",jsonObject.optString("transactionid"))
                                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                            }
                            else{
                                finalsuccessresponse(msg,"Mini Statement Status");
                            }
                        }

                        dialog.dismiss();
                    }
                    else {
                        dialog.dismiss();
                        // A rejected request still returns RESULT_OK. The caller gets the server's
                        // ResponseStatus text under "value".
                        Intent i = getIntent();
                        i.putExtra("value", jsonObject.optString("ResponseStatus"));
                        setResult(RESULT_OK, i);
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
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        };
        thread.start();
    }

    @SuppressLint("WrongConstant")
    private void finalsuccessresponse(String msg, String title) {

        final String message=msg;
        final String titleString=title;
        runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                final View sheetView = FinoAEPSDashboard.this.getLayoutInflater().inflate(R.layout.row_bottomdesignlibrary, null);
                mBottomSheetDialog.setContentView(sheetView);
                TextView title = mBottomSheetDialog.findViewById(R.id.title);
                TextView text_mesage = mBottomSheetDialog.findViewById(R.id.msg);
                TextView tv_header = mBottomSheetDialog.findViewById(R.id.header);
                tv_header.setText(titleString);
                text_mesage.setText(message);
                Button buttonOk = mBottomSheetDialog.findViewById(R.id.buttonOk);

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });
                // Not cancelable, so only the OK button closes the message.
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.show();
            }
        });
    }


    /**
     * Shows a bottom sheet for picking the preferred device. The current choice is preselected and
     * the new one is saved when OK is pressed.
     */
    public void  openDevicePrefence()
    {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                    final View sheetView = FinoAEPSDashboard.this.getLayoutInflater().inflate(R.layout.row_bottomdevicepreferencefino, null);
                    mBottomSheetDialog.setContentView(sheetView);
                    Button buttonOk = mBottomSheetDialog.findViewById(R.id.buttonOk);
                    RadioGroup grpdevice = mBottomSheetDialog.findViewById(R.id.rgroupdevice);
                    RadioButton rdmantra = mBottomSheetDialog.findViewById(R.id.mantrabottom);
                    RadioButton rdmantral1 = mBottomSheetDialog.findViewById(R.id.mantralonebottom);
                    RadioButton rdmorpho = mBottomSheetDialog.findViewById(R.id.morphobottom);
                    RadioButton rdmorphol1 = mBottomSheetDialog.findViewById(R.id.morphol1bottom);
                    RadioButton rdnext = mBottomSheetDialog.findViewById(R.id.nextbottom);
                    RadioButton rdstartek = mBottomSheetDialog.findViewById(R.id.startekbottom);
                    RadioButton rdstarteklone = mBottomSheetDialog.findViewById(R.id.starteklonebottom);
                    RadioButton rdaratek = mBottomSheetDialog.findViewById(R.id.aratekbottom);
                    RadioButton rdevolute = mBottomSheetDialog.findViewById(R.id.evolutebottom);
                    RadioButton rdprecision = mBottomSheetDialog.findViewById(R.id.precisionbottom);
                    RadioButton rdprecisionl1 = mBottomSheetDialog.findViewById(R.id.precisionlonebottom);
                    RadioButton rdsecugen = mBottomSheetDialog.findViewById(R.id.secugenbottom);
                    RadioButton rdmantramis = mBottomSheetDialog.findViewById(R.id.mantramis);
                    // The match is an exact string comparison that ignores case. A stored value
                    // that matches none of these, including "", leaves no button checked.
                    if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra Device") == 0) {
                        rdmantra.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra MFS110 L1 Device") == 0) {
                        rdmantral1.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Morpho Device") == 0) {
                        rdmorpho.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Morpho L1 Device") == 0) {
                        rdmorphol1.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Next Device") == 0) {
                        rdnext.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("StarTek Device") == 0) {
                        rdstartek.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("StarTek L1 Device") == 0) {
                        rdstarteklone.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("AraTek Device") == 0) {
                        rdaratek.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Evolute Device") == 0) {
                        rdevolute.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Precision PB510 Device") == 0) {
                        rdprecision.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Precision PB1000 L1 Device") == 0) {
                        rdprecisionl1.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("SecuGen Device") == 0) {
                        rdsecugen.setChecked(true);
                    } else if (settings.getString("selectedPreDevice", "").toString().compareToIgnoreCase("Mantra MIS100 IRIS Device") == 0) {
                        rdmantramis.setChecked(true);
                    }
                    selectedPreDevice = settings.getString("selectedPreDevice", "");
                    grpdevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {

                            // These names are the stored values. They must match the strings
                            // compared above, or a saved choice won't be preselected next time.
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
                            } else if (i == R.id.precisionbottom) {
                                selectedPreDevice = "Precision PB510 Device";
                            } else if (i == R.id.precisionlonebottom) {
                                selectedPreDevice = "Precision PB1000 L1 Device";
                            } else if (i == R.id.aratekbottom) {
                                selectedPreDevice = "AraTek Device";
                            } else if (i == R.id.evolutebottom) {
                                selectedPreDevice = "Evolute Device";
                            } else if (i == R.id.secugenbottom) {
                                selectedPreDevice = "SecuGen Device";
                            } else if (i == R.id.mantramis) {
                                selectedPreDevice = "Mantra MIS100 IRIS Device";
                            } else {
                                selectedPreDevice = "";
                            }


                        }
                    });
                    // OK saves whatever selectedPreDevice holds at that moment. If the user never
                    // changes the selection, that is the stored value loaded when the sheet
                    // opened.
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(FinoAEPSDashboard.this, "Device Preference Updated Successfully.", Toast.LENGTH_SHORT).show();

                            SharedPreferences.Editor sharedPreferences = ctx.getSharedPreferences("ekycLoginDevice", MODE_PRIVATE).edit();
                            sharedPreferences.putString("selectedPreDevice", selectedPreDevice);
                            // commit() writes to storage right away, before the sheet closes.
                            sharedPreferences.commit();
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


    // Shows the bottom sheet for two-factor authentication and starts the capture on the chosen device
    private void start2FA(){
        // Creating and showing a dialog has to happen on the main thread. runOnUiThread runs the
        // block at once if already on it, and otherwise queues it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);

                View view = getLayoutInflater().inflate(R.layout.row_bottom2faauth, null);

                mBottomSheetDialog2FA.setContentView(view);

                // These views are looked up in the sheet's layout, not the activity's. The OK
                // handler therefore checks the sheet's own checkbox.
                final Spinner selecteddevicebottom = mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button ok = mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadhardisplay = mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                TextView tandc = mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);
                CheckBox terms = mBottomSheetDialog2FA.findViewById(R.id.terms);


                // The same mask is applied in both texts, so the number the user sees matches the
                // one named in the consent sentence.
                aadhardisplay.setText("Aadhaar No. : " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA));
                tandc.setText("By clicking I Accept that this Aadhaar No. " +
                        new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA)
                        + " belongs to me, and I agree with all Terms and Conditions.");
                // The adapter is attached before the saved selection is restored, so setSelection
                // has items to index into.
                selecteddevicebottom.setAdapter(new ArrayAdapter<>(FinoAEPSDashboard.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData));

                // Restores the device last saved under "selectedPreDevice" by matching its label.
                // Any exception is only printed, so the rest of the sheet is still set up.
                try {
                    if (settings.getString("selectedPreDevice", "").toString()!=null) {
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

                        // Maps a spinner position to a device key. Nothing else is stored here,
                        // because the install check and capture only happen when OK is pressed.
                        switch (i) {
                            case 0:
                                // The placeholder row leaves choosendevicebottom unchanged. The OK
                                // handler rejects position 0 on its own.
                                break;
                            case 1:
                                choosendevicebottom = "mantra";

                                break;
                            case 2:
                                choosendevicebottom = "mantra l1";


                                break;
                            case 3:
                                choosendevicebottom = "morpho";

                                // For these two devices, picking the row already sends an RD
                                // service INFO request to the vendor package. Its result comes
                                // back under request code 3, kept apart from capture's 4.
                                try {
                                    Intent intent_discover = new Intent();
                                    intent_discover.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    intent_discover.setPackage("com.scl.rdservice");
                                    startActivityForResult(intent_discover, REQ_DEVICE_INFO);
                                } catch (Exception e) {
                                    Log.e("Error", e.toString());

                                }
                                break;

                            case 4:
                                choosendevicebottom = "morpho l1";
                                try {
                                    Intent intent_discover = new Intent();
                                    intent_discover.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    intent_discover.setPackage("com.idemia.l1rdservice");
                                    startActivityForResult(intent_discover, REQ_DEVICE_INFO);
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
                            case 13: {
                                choosendevicebottom = "mantramis100";

                                break;
                            }

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The checks run in order: a device must be chosen, then the terms box
                        // must be ticked, and only then is the device resolved and capture
                        // started.
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else {
                            if (!terms.isChecked()) {
                                showToast("Toast Please Accept Terms and Conditions");
                            } else {
                                // Each fingerprint branch follows the same pattern. It sets the
                                // modality and display name, opens the download flow if the RD
                                // service package is missing, and otherwise sends a CAPTURE intent
                                // with PID_OPTIONS under request code 4.
                                if (choosendevicebottom == "mantra") {
                                    isiris = "2";
                                    devicenamebottom = "Mantra";

                                    // getLaunchIntentForPackage returns null when the package is
                                    // not installed or has no launcher activity. Either case goes
                                    // to the download flow rather than to capture.
                                    if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.mantra.rdservice");
                                    } else {
                                        String pidOptions = null;

                                        try {
                                            pidOptions = getPIDOptions();

                                            // A null PID options string means no capture is
                                            // started and nothing is shown to the user.
                                            if (pidOptions != null) {

                                                Log.e("PidOptions", pidOptions);

                                                // No package is set on this capture intent. The
                                                // system resolves it to whichever installed app
                                                // handles the fingerprint CAPTURE action, which may
                                                // not be the package checked above.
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
                                    isiris = "2";
                                    devicenamebottom = "Mantra L1";
                                    if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");
                                    } else {
                                        String pidOptions = null;

                                        try {
                                            pidOptions = getPIDOptions();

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
                                    isiris = "2";
                                    devicenamebottom = "Morpho";
                                    if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.scl.rdservice");
                                    } else {
                                        String pidOptions = null;

                                        try {
                                            pidOptions = getPIDOptions();

                                            if (pidOptions != null) {

                                                Log.e("PidOptions", pidOptions);
                                                // The package is pinned here, so the capture goes
                                                // only to the vendor RD service checked above, even
                                                // if other RD services are installed.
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
                                    isiris = "2";
                                    devicenamebottom = "Morpho L1";
                                    if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.idemia.l1rdservice");
                                    } else {
                                        String pidOptions = null;

                                        try {
                                            pidOptions = getPIDOptions();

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
                                    isiris = "2";
                                    devicenamebottom = "Next Biometric";

                                    if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.nextbiometrics.onetouchrdservice");
                                    } else {
                                        String pidOptions = null;

                                        try {
                                            pidOptions = getPIDOptions();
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
                                    isiris = "2";
                                    devicenamebottom = "StarTek";

                                    if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                                        DownloadApplicationforBottomDialog("com.acpl.registersdk");
                                    } else {
                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();
                                            if (pidOptions != null) {
                                                Log.e("PidOptions", pidOptions);

                                                // This intent has no package set, so the query looks
                                                // at every app that handles the fingerprint CAPTURE
                                                // action.
                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                PackageManager manager = getPackageManager();
                                                List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                boolean isIntentSafe = infos.size() > 0;
                                                // The toast does not stop the flow. If no activity
                                                // matches, startActivityForResult below throws, and
                                                // the catch only prints the trace.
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
                                    isiris = "2";
                                    devicenamebottom = "StarTek L1";

                                    if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {
                                        DownloadApplicationforBottomDialog("com.acpl.registersdk_l1");
                                    } else {
                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();
                                            if (pidOptions != null) {
                                                Log.e("PidOptions", pidOptions);

                                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                                PackageManager manager = getPackageManager();
                                                List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                                boolean isIntentSafe = infos.size() > 0;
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
                                    isiris = "2";
                                    devicenamebottom = "AraTek";

                                    if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("co.aratek.asix_gms.rdservice");
                                    } else {
                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();
                                            if (pidOptions != null) {
                                                Log.e("PidOptions", pidOptions);
                                                // A null Uri adds no data, so this is the same as
                                                // building the intent from the action alone.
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
                                    isiris = "2";
                                    devicenamebottom = "Evolute";

                                    if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.evolute.rdservice");
                                    } else {
                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();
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

                                    isiris = "2";
                                    devicenamebottom = "Precision";

                                    if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.precision.pb510.rdservice");
                                    } else {

                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();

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

                                    isiris = "2";
                                    devicenamebottom = "Precision L1";

                                    if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
                                        DownloadApplicationforBottomDialog("in.co.precisionit.innaitaadhaar");
                                    } else {

                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();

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

                                    isiris = "2";
                                    devicenamebottom = "SecuGen";

                                    if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                        DownloadApplicationforBottomDialog("com.secugen.rdservice");
                                    } else {

                                        String pidOptions = null;
                                        try {
                                            pidOptions = getPIDOptions();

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
                                    // The iris path writes devicename and calls
                                    // DownloadApplication, where the fingerprint paths write
                                    // devicenamebottom and call
                                    // DownloadApplicationforBottomDialog.
                                    devicename = "mantramis100";

                                    if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                        DownloadApplication("com.mantra.mis100v2.rdservice");
                                    } else {

                                        try {


                                            // isiris is switched to "1" only once the RD service
                                            // is known to be installed.
                                            isiris = "1";

                                            String pidOptions = null;
                                            // Iris capture uses its own PID options builder and
                                            // the iris CAPTURE action. It still returns under
                                            // request code 4, like fingerprint capture.
                                            pidOptions = getPIDOptionsforIRIS();
                                            if (pidOptions != null) {

                                                Log.e("PidOptions", pidOptions);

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
                                    // Reached when choosendevicebottom matches none of the keys
                                    // above, for example when it is still empty.
                                    Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                                }


                            }
                        }
                    }
                });


                // The sheet can be dismissed with back or an outside tap, which leaves any started
                // capture running.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();
            }
        });
    }


    // Opens the Play Store page of the given package, falling back to the web store
    private void DownloadApplicationforBottomDialog(final String pack){
        runOnUiThread(new Runnable() {
            public void run() {
                try{
                    showToast("Toast Download Required Driver App from Play Store");
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="+pack));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="+pack));
                    startActivity(intent);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // Sends the captured device data for 2FA and returns the server status to the caller
    private void submit2FAData(String devicedata, String service){
        // dialog must already exist before this call, and each outcome handled below dismisses it.
        dialog.show();
        ArrayList<String> Key2 = new ArrayList<String>();
        ArrayList<String> value2 = new ArrayList<String>();

        String androidId = Settings.Secure.getString(ctx.getContentResolver(),
            Settings.Secure.ANDROID_ID);

        value2.add(getString(R.string.fino_domain_library));
        value2.add("2FA_2023");
        value2.add(getIntent().getStringExtra("token"));
        value2.add(getIntent().getStringExtra("lat"));
        value2.add(getIntent().getStringExtra("lon"));
        value2.add(service);
        value2.add(devicedata);
        value2.add(androidId);
        value2.add(getImei());
        value2.add(isiris);

        // Keys pair with value2 by position, so both lists must keep the same order and length.
        Key2.add("url");
        Key2.add("action");
        Key2.add("Token");
        Key2.add("lat");
        Key2.add("lon");
        Key2.add("service");
        Key2.add("pidData");
        Key2.add("deviceid");
        Key2.add("imei");
        Key2.add("isiris");

        new Thread() {
            public void run() {

                String resultString = "";
                final GetResponce getResponce = new GetResponce(ctx,
                    Key2,
                    value2);

                try {
                    // Waits on this worker thread for the request result, which is why the request
                    // runs off the UI thread.
                    resultString = getResponce.execute()
                        .get().toString();

                    showToast(resultString);

                    JSONObject jsonObject = new JSONObject(resultString);
                    // A missing ResponseCode throws JSONException and is handled by the error
                    // branch below.
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        intent.putExtra("value",
                            jsonObject.optString("ResponseStatus"));
                        // Both branches return RESULT_OK with ResponseStatus under "value",
                        // so the caller has to read the status itself.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {

                        dialog.dismiss();

                        Intent intent = getIntent();
                        intent.putExtra("value",
                            jsonObject.optString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                } catch (InterruptedException e) {
                    // On interruption or execution failure no result is set and the activity stays
                    // open.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();

                    dialog.dismiss();
                    // A malformed reply still finishes with RESULT_OK and a fixed message in
                    // "value".
                    Intent intent = getIntent();
                    intent.putExtra("value",
                        "Something Went Wrong!!!");
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        }.start();
    }

    /**
     * Request codes that tell the two kinds of returned result apart: 3 for a device info query, 5
     * for a biometric capture.
     */
    private static final int REQ_DEVICE_INFO = 3;
    private static final int REQ_DEVICE_CAPTURE = 5;


    /*
     * Shows the registration bottom sheet: the masked Aadhaar number, the device
     * picker and the terms check box. On confirm it either asks to install the
     * chosen RD service or starts its biometric capture.
     */
    private void startFinoRegistration() {
        // Views and dialogs must be built and shown on the main thread, so the whole sheet is set
        // up inside runOnUiThread and this method may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built on every call, and the field then points only to the
                // newest one.
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottomfinoregistration, null);
                mBottomSheetDialog2FA.setContentView(sheetView);
                final Spinner selecteddevicebottom = (Spinner) mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button buttonOk = mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadhardisplay = (TextView) mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                TextView termsandconditions = (TextView) mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);
                // These locals hide the fields of the same names. The click handler reads this
                // local check box, so the static terms field is not set here.
                final CheckBox terms = (CheckBox) mBottomSheetDialog2FA.findViewById(R.id.terms);
                // The same formatter output goes into both texts, so the number shows in one form
                // in the label and in the terms line.
                Maskformatter maskformatter = new Maskformatter("AAXX-XXXX-AAAA", '-');
                aadhardisplay.setText("Aadhaar No. : " + maskformatter.format(aadharFetchedfor2FA));
                termsandconditions.setText("By clicking I Accept that this Aadhaar No. " + maskformatter.format(aadharFetchedfor2FA) + " belongs to me, and I am agree with all Terms and Conditions!!");

                // The spinner uses SelectedDeviceData as it stands, so list positions must line up
                // with the switch below: position 0 is the prompt, and 1 to 13 are the devices in
                // switch order.
                selecteddevicebottom.setAdapter(new ArrayAdapter(FinoAEPSDashboard.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData));

                // The saved device name preselects an entry only when it equals an item of
                // SelectedDeviceData exactly. Any failure here is caught so the sheet still opens.
                try {
                    if (settings.getString("selectedPreDevice", "").toString() != null)
                        selecteddevicebottom.setSelection(SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString()));
                    else
                        selecteddevicebottom.setSelection(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int selectedItemPosition, long id) {
                        // Position 0 is the prompt row. Picking it leaves choosendevicebottom at
                        // its previous value, so the OK button checks the spinner position rather
                        // than this string.
                        if (selectedItemPosition != 0) {
                            switch (selectedItemPosition) {
                                case 1:
                                    choosendevicebottom = "mantra";
                                    break;
                                case 2:
                                    choosendevicebottom = "mantra l1";
                                    break;
                                case 3:
                                    // Morpho devices also get an RD service info query as soon as
                                    // they are picked. Its result comes back under
                                    // REQ_DEVICE_INFO, not the capture code.
                                    choosendevicebottom = "morpho";
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                        intent.setPackage("com.scl.rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_INFO);
                                    } catch (Exception ex) {
                                        Log.e("Error", ex.toString());
                                    }
                                    break;
                                case 4:
                                    choosendevicebottom = "morpho l1";
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                                        intent.setPackage("com.idemia.l1rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_INFO);
                                    } catch (Exception ex) {
                                        Log.e("Error", ex.toString());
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
                                // Positions past 13 set nothing, and the OK button then falls
                                // through to the "No Device Selected" toast.
                                default:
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
                        // The order of checks is device position, then the terms box, then device
                        // dispatch. A user sees only the first unmet condition.
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else if (terms.isChecked() == false) {
                            showToast("Toast Please Accept Terms and Conditions");
                        } else if (choosendevicebottom == "mantra") {
                            // Each branch records the display name and finger mode before the RD
                            // package check, so both are set even when the install path is taken.
                            isiris = "2";
                            devicenamebottom = "Mantra";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            // getLaunchIntentForPackage returns null when the package is not
                            // installed or has no launcher entry, and that null result is what
                            // sends the user to install the RD service instead of starting a
                            // capture.
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.mantra.rdservice");

                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.mantra.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    // When no PID options come back, no capture starts and the
                                    // user sees no message.
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        // The Mantra branches set the action but no package, so
                                        // any installed app that handles the fingerprint CAPTURE
                                        // action can receive the request. Most other branches pin
                                        // the package with setPackage.
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        // The captured PID data comes back under
                                        // REQ_DEVICE_CAPTURE. Every device branch, iris included,
                                        // uses this same code.
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "mantra l1") {
                            isiris = "2";
                            devicenamebottom = "Mantra L1";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.mantra.mfs110.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "morpho") {
                            isiris = "2";
                            devicenamebottom = "Morpho";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.scl.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.scl.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        // The request is bound to the same package whose presence
                                        // was just checked, so only that vendor's RD service
                                        // handles it.
                                        intent.setPackage("com.scl.rdservice");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "morpho l1") {
                            isiris = "2";
                            devicenamebottom = "Morpho L1";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.idemia.l1rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.idemia.l1rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.setPackage("com.idemia.l1rdservice");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "bluprints") {
                            isiris = "2";
                            devicenamebottom = "Next Biometric";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice");

                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.nextbiometrics.onetouchrdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "startek") {
                            isiris = "2";
                            devicenamebottom = "StarTek";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.acpl.registersdk");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.acpl.registersdk");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        // This counts the activities that resolve the CAPTURE
                                        // action. When none resolve, a toast is shown, but the
                                        // capture is still started after it, and any exception
                                        // from the start is caught below.
                                        boolean isIntentSafe = (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0);
                                        if (!isIntentSafe) {
                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                        }
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "startek l1") {
                            isiris = "2";
                            devicenamebottom = "StarTek L1";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.acpl.registersdk_l1");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.acpl.registersdk_l1");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                        boolean isIntentSafe = (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0);
                                        if (!isIntentSafe) {
                                            Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                        }
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "aratek") {
                            isiris = "2";
                            devicenamebottom = "AraTek";
                            PackageManager pckManager = getPackageManager();
                            // Passing a null Uri gives the same intent as the single-argument
                            // constructor used in the other branches.
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);

                            final Intent intent_test = pckManager.getLaunchIntentForPackage("co.aratek.asix_gms.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("co.aratek.asix_gms.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        intent.setPackage("co.aratek.asix_gms.rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "evolute") {
                            isiris = "2";
                            devicenamebottom = "Evolute";
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                            PackageManager pckManager = getPackageManager();

                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.evolute.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.evolute.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        intent.setPackage("com.evolute.rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "precision") {
                            isiris = "2";
                            devicenamebottom = "Precision";
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                            PackageManager pckManager = getPackageManager();

                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.precision.pb510.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.precision.pb510.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        intent.setPackage("com.precision.pb510.rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "precision l1") {
                            isiris = "2";
                            devicenamebottom = "Precision L1";
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                            PackageManager pckManager = getPackageManager();

                            final Intent intent_test = pckManager.getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("in.co.precisionit.innaitaadhaar");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        intent.setPackage("in.co.precisionit.innaitaadhaar");
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom == "secugen") {
                            // Here the display name is set before isiris, the reverse of the other
                            // branches, and the result is the same.
                            devicenamebottom = "SecuGen";
                            isiris = "2";
                            final Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                            PackageManager pckManager = getPackageManager();

                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.secugen.rdservice");
                            if (intent_test == null) {
                                DownloadApplicationforBottomDialog("com.secugen.rdservice");
                            } else {
                                try {
                                    String PIDOPTIONS = getPIDOptions();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        intent.setPackage("com.secugen.rdservice");
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {
                            devicename = "mantramis100";
                            PackageManager pckManager = getPackageManager();
                            final Intent intent_test = pckManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");
                            if (intent_test == null) {
                                DownloadApplication("com.mantra.mis100v2.rdservice");
                            } else {
                                try {
                                    // Set to "1" before the options are built, so the value
                                    // reflects the iris capture that is about to start.
                                    isiris = "1";
                                    // Iris capture needs its own PID options. The fingerprint
                                    // options built by getPIDOptions are not used for this device.
                                    String PIDOPTIONS = getPIDOptionsforIRIS();
                                    if (PIDOPTIONS != null) {
                                        Log.e("PidOptions", PIDOPTIONS);
                                        Intent intent = new Intent();
                                        // This sends the iris CAPTURE action with no package set,
                                        // so any app that handles it may respond, not only the
                                        // package checked above.
                                        intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                        intent.putExtra("PID_OPTIONS", PIDOPTIONS);
                                        startActivityForResult(intent, REQ_DEVICE_CAPTURE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // Reached when a non-zero position is selected but choosendevicebottom
                            // matches no branch, for example when it is still empty or the
                            // position has no case in the switch.
                            Toast.makeText(FinoAEPSDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // A cancelable sheet can be dismissed with back or by touching outside it.
                // Dismissing it starts no capture and does not reset the chosen device.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();
            }
        });
    }


    private void submitFinoRegData(String devicedata, String service) {
        dialog.show();
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        @SuppressLint("HardwareIds") String deviceidd = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        data.add(getString(R.string.fino_domain_library));
        data.add("2FA_reg_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(service);
        data.add(devicedata);
        data.add(deviceidd);
        data.add(getImei());
        data.add(isiris);

        // Keys pair with values by index, so this order must match the order of data.add calls
        // above; adding a field means adding both at the same position.
        key.add("url");
        key.add("action");
        key.add("Token");
        key.add("lat");
        key.add("lon");
        key.add("service");
        key.add("pidData");
        key.add("deviceid");
        key.add("imei");
        key.add("isiris");
        System.out.print("key="+key);
        new Thread() {
            public void run() {
                GetResponce res = new GetResponce(ctx,key,data);
                try {
                    // get() blocks until the request finishes, which is why this runs on its own
                    // thread rather than the main one.
                    String resultString = res.execute().get().toString();
                    showToast(resultString);
                    JSONObject jsonObject = new JSONObject(resultString);
                    // contains() accepts any code holding the digit 1, such as "10". Both branches
                    // return ResponseStatus under "value" with RESULT_OK.
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        // The launching intent is reused as the result, so its extras (token, lat,
                        // lon) go back to the caller alongside "value".
                        Intent intent = getIntent();
                        intent.putExtra("value", jsonObject.optString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        intent.putExtra("value", jsonObject.optString("ResponseStatus"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (InterruptedException e) {
                    // On interruption or task failure no result is set and the activity stays
                    // open.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // An unparseable reply still finishes with RESULT_OK and a fixed message in
                    // "value".
                    e.printStackTrace();
                    dialog.dismiss();
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }.start();
    }


    private void checkPermissions() {
        List<String> permissionsNeeded = getUngrantedPermissions();

        if (!permissionsNeeded.isEmpty()) {

            // The request code must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), PERMISSION_CALLBACK_CONSTANT);

            SharedPreferences.Editor editor = permissionStatus.edit();
            // Records under the permission name that a request was made.
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        }

    }

    /**
     * Returns an empty list when every required permission is already granted.
     */
    private List<String> getUngrantedPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        for (String eachPermission : permissionsRequired) {
            if (ContextCompat.checkSelfPermission(ctx, eachPermission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(eachPermission);
            }
        }
        return permissionsNeeded;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts false so an empty grantResults counts as not granted and reaches the toast
        // branch.
        boolean allGranted = false;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case PERMISSION_CALLBACK_CONSTANT:
                // Stops at the first denial; allGranted is true only if every entry was granted.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        allGranted = true;
                    } else {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {

                } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FinoAEPSDashboard.this);
                    builder.setTitle(getString(R.string.need_permissions));
                    builder.setMessage(getString(R.string.device_permission));
                    builder.setPositiveButton(getString(R.string.grant), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Asks again for the whole required set, not only the ones still
                            // missing.
                            ActivityCompat.requestPermissions(FinoAEPSDashboard.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(getBaseContext(), getString(R.string.unable_toget_permission), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @SuppressLint("HardwareIds")
    public String getImei() {
        String deviceId;
        try {
            TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                // Without READ_PHONE_STATE an empty string is sent as imei.
                return "";
            }
            deviceId = mTelephony.getDeviceId();
        } catch (Exception e0) {
            // Any exception from the telephony lookup falls back to ANDROID_ID, the same value
            // sent as deviceid.
            deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;

    }


}

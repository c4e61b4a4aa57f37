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
import java.util.Locale;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class IRISDashBoard_AePSLibrary extends AppCompatActivity {

    RadioGroup radiogroup;
    Button proceed;

    String MT;
    String ministateSelect;

    public static RadioButton withdrawaeps;
    RadioButton balancecheck, ministatement;

    public static MaskedEditText aadhanrnew;
    String aadharNo;
    Context ctx = this;
    public static Spinner bankspinner;

    ArrayList<String> BankName = new ArrayList<String>();
    ArrayList<String> BankIIN = new ArrayList<String>();
    ArrayList<String> FTypeArray = new ArrayList<String>();

    String bankname = "";
    String bankiin = "";
    String ftypeString = "2";

    public static EditText name;
    public static EditText mobile;
    public static EditText amount;
    public static CheckBox terms;

    String selectedchoice = "";
    String selectedchoiceCode = "";

    RadioButton aadharpay;
    public static Activity fa;

    boolean checkConnection = false;

    private Serializer serializer = null;

    private boolean isSafeToDestroy = false;

    String choosendevice = "";
    String choosendevicebottom = "";

    String devicename = "";
    String devicenamebottom = "";

    String clasname = "";

    private PidData pidData = null;
    String morphoserial = "";

    private Dialog dialog;
    Spinner selecteddevice;
    ArrayList<String> SelectedDeviceData = new ArrayList<String>();
    ArrayAdapter selecteddeviceadapter;
    String selectedPreDevice = "";

    String ap_2fa = "";
    String aeps_2fa = "";

    String aadharFetchedfor2FA = "";

    BottomSheetDialog mBottomSheetDialog2FA;

    LinearLayout qrscan, merchantauth, customerauth, remaintimelinear;
    ImageView qrscanimg;
    SharedPreferences settings;

    TextView txt1, txt2, txt3, txt4, txt5, txt6, timercount, setdevicepreference;
    TextView amounttextinput;
    TextView termsandconditions;

    private TextToSpeech mySpeakTextToSpeech = null;

    CountDownTimer myCountDownTimer;
    String isiris="1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aepsdashboardlib);
        getSupportActionBar().setTitle("DashBoard");

        fa = IRISDashBoard_AePSLibrary.this;

        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);

        mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);


        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }


            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(IRISDashBoard_AePSLibrary.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                finish();
            }
        };


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            new TedPermission(this).setPermissionListener(permissionlistener).
                    setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT).check();
        } else {

            new TedPermission(this).setPermissionListener(permissionlistener).
                    setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).check();
        }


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

        setdevicepreference.setVisibility(View.GONE);
        setdevicepreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openDevicePrefence();
            }
        });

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

        } else if (MT.compareToIgnoreCase("2") == 0) {

            radiogroup.setWeightSum(2);
            aadharpay.setChecked(true);
            aadharpay.setVisibility(View.VISIBLE);

            withdrawaeps.setVisibility(View.GONE);
            balancecheck.setVisibility(View.GONE);
            ministatement.setVisibility(View.INVISIBLE);

            selectedchoice = "aadharpay";
            selectedchoiceCode = "ap";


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


        SelectedDeviceData.add("Select Device");
        SelectedDeviceData.add("Mantra MIS100 IRIS Device");

        selecteddeviceadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData);
        selecteddevice.setAdapter(selecteddeviceadapter);

        try {
            if (settings.getString("selectedPreDevice", "").toString() != null) {
                int int_of_string = SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString());
                selecteddevice.setSelection(int_of_string);
            } else {
                selecteddevice.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        serializer = new Persister();

        BankName.add("Select Bank Name");
        BankIIN.add("0");
        FTypeArray.add("0");

        getBankListAPI();


        bankspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (i == 0) {

                } else {
                    bankname = bankspinner.getSelectedItem().toString();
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
                Intent qrscan = new Intent(IRISDashBoard_AePSLibrary.this, AadharScanner_AePSLibrary.class);
                startActivityForResult(qrscan, 1);
            }
        });

        qrscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent qrscan = new Intent(IRISDashBoard_AePSLibrary.this, AdharQRScanner_AePSLibrary.class);
                startActivityForResult(qrscan, 1);
            }
        });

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
                    selectedchoiceCode = "aeps";
                    selectedchoice = "withdraw";
                }
            }
        });

        selecteddevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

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


        merchantauth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkConnection = new ApplicationUtilityLibrary().checkConnection(IRISDashBoard_AePSLibrary.this);
                if (checkConnection == false) {
                    new InternetDialog(IRISDashBoard_AePSLibrary.this).getInternetStatus();
                } else {

                    //Withdraw Selected
                    if (withdrawaeps.isChecked() == true) {

                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);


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

                                                        if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                                                            start2FA();
                                                        } else {
                                                            isiris="1";
                                                            selectedchoice = "withdraw";
                                                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                                isiris = "1";

                                                                devicename = "mantramis100";

                                                                PackageManager packageManager = getPackageManager();

                                                                Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                                if(launchintent == null){
                                                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                                }else{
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
                                                                    try {
                                                                        String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                        if (pidOptionsforIRIS != null) {
                                                                            Log.e("PidOptions", pidOptionsforIRIS);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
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

                                                            selectedchoice = "aadharpay";
                                                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                                isiris = "1";

                                                                devicename = "mantramis100";

                                                                PackageManager packageManager = getPackageManager();

                                                                Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                                if (launchintent == null) {
                                                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                                } else {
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

        customerauth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                checkConnection = new ApplicationUtilityLibrary().checkConnection(IRISDashBoard_AePSLibrary.this);
                if (checkConnection == false) {
                    new InternetDialog(IRISDashBoard_AePSLibrary.this).getInternetStatus();
                } else {


                    //Withdraw Selected
                    if (withdrawaeps.isChecked() == true) {

                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);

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

                                                        if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                                                            start2FA();
                                                        } else {

                                                            selectedchoice = "withdraw";

                                                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                                isiris = "1";

                                                                devicename = "mantramis100";

                                                                PackageManager packageManager = getPackageManager();

                                                                Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                                if(launchintent == null){
                                                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                                }else{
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

                                                        selectedchoice = "balancecheck";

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

                                                            selectedchoice = "aadharpay";

                                                            if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {

                                                                isiris = "1";
                                                                devicename = "mantramis100";

                                                                PackageManager packageManager = getPackageManager();

                                                                Intent launchintent = packageManager.getLaunchIntentForPackage("com.mantra.mis100v2.rdservice");

                                                                if(launchintent == null){
                                                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                                                }else{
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

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkConnection = new ApplicationUtilityLibrary().checkConnection(IRISDashBoard_AePSLibrary.this);
                if (checkConnection == false) {
                    new InternetDialog(IRISDashBoard_AePSLibrary.this).getInternetStatus();
                } else {

                    //Withdraw Selected
                    if (withdrawaeps.isChecked() == true) {

                        amount.setVisibility(View.VISIBLE);
                        amounttextinput.setVisibility(View.VISIBLE);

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

                                                        if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                                                            start2FA();
                                                        } else {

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
                                                                        String pidOptionsforIRIS = getPIDOptionsforIRIS();

                                                                        if (pidOptionsforIRIS != null) {
                                                                            Log.e("PidOptions", pidOptionsforIRIS);
                                                                            Intent intent = new Intent();
                                                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                                                            intent.putExtra("PID_OPTIONS", pidOptionsforIRIS);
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

}

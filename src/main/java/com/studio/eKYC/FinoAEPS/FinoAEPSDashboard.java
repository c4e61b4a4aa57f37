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
    byte[] byteArray;
    String aadharNo;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private SharedPreferences permissionStatus;

    RadioButton aadharpay;

    //Varibles to be handled
    ArrayList<String> BankName = new ArrayList<>();     //For Bank Name
    ArrayList<String> BankIIN = new ArrayList<>();      //For Bank IIN
    ArrayList<String> FTypeArray = new ArrayList<>();      //For Bank FTYPE

    String bankname = "";   //Selected Bank Name
    String bankiin = "";    //Selected Bank IIN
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
    ArrayList<String> SelectedDeviceData = new ArrayList<>();
    String selectedPreDevice="";
    String fino_2fa="";
    String fino_reg="";
    String aadharFetchedfor2FA="";
    String selectedchoiceCode = "";
    String choosendevicebottom = "";   //Selected Device Name From Choice Box
    String devicenamebottom = "";   //Selected Device Name (Manipulated from introduction of the device)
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
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(FinoAEPSDashboard.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                finish();
            }
        };

        if (Build.VERSION.SDK_INT >= 33) {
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
                                startActivityForResult(intent, 3);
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
                                startActivityForResult(intent, 3);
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


}

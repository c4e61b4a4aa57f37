/*
 * Drives a PAN card request form: it collects title, names, card mode and email, validates them,
 * sends a new or change request to the server through GetResponce, and forwards the server's
 * JsonData to an external agency app found by a hard-coded package id. onCreate wires radio groups
 * and spinners that keep selectedchoice, modeofpanString and valuetitle current, and the proceed
 * button reads those fields to choose submitAPI or submitAPICR. Each request shows the shared
 * dialog, waits on its own thread, and returns to the UI thread through showToast, showonUIAPI or
 * runOnUiThread. The agency app's answer returns in onActivityResult under request code 1 and
 * opens NSDLPanReceipt or an error sheet. Launch extras reporting ResponseCode 2 with a non-zero
 * fee first offer a paid activation request.
 */
package com.TorriRo.NSDLPanCard;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in plain fields that the listeners write and the request builders read, so what
 * is sent is whatever the listeners last stored.
 */
public class NSDLPanMain extends AppCompatActivity {
    /**
     * Refers to this activity and is used for GetResponce and Toast inside anonymous classes,
     * where a bare this would mean the inner object.
     */
    Context ctx = this;
    Spinner titlespinner,modeofpan,genderspinner;
    /**
     * TitleArray holds the labels shown in titlespinner and TitleValue the codes sent as title;
     * both are filled in the same order, so position 1, Mrs/Smt, sends 2.
     */
    ArrayList<String> TitleArray = new ArrayList<>();
    ArrayList<String> GenderArray = new ArrayList<>();
    ArrayList<String> TitleValue = new ArrayList<>();
    ArrayList<String> CardModeArray = new ArrayList<>();
    EditText firstname,middlename,lastname,emailpan;
    /**
     * valuetitle starts at 1, the code of the first title, so a title value exists even before the
     * spinner reports a selection.
     */
    String valuetitle="1",RemarkTextValue;
    Button proceed;
    RadioGroup radiogroup,radiogroupmode;
    RadioButton newrequest,changerequest,physical,digital;
    /**
     * selectedchoice and modeofpanString are compared as text in the proceed handler; their
     * starting values equal the values the listeners fall back to in their default branches.
     */
    String selectedchoice="New Request";
    String modeofpanString="Physical";
    LinearLayout remarklinear;
    TextView remarktext;
    TextView memberid,membername,mobile,emailid,digitalpanfee,physicalfee;
    String MemberIdString,MemberNameString,MemberMobile,MemberEmail,PhysicalCardValue,DigitalCardValue;
    /**
     * Shared dialog shown at the start of each request and dismissed in every result and exception
     * branch of that request's thread.
     */
    private Dialog dialog;
    SharedPreferences settings;
    CheckBox terms;
    TextView emailidtext,termsandconditions;
    TextView physicalcardprice,digitalcardprice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlpan_main);

        // Enables the up arrow that onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("NSDL PAN Service");

        // Login preferences that hold devip, devid and mcode; the request methods open the same
        // file again into their own locals.
        settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);

        // Created once and made non-cancelable, so back presses and outside taps cannot close it
        // while a request is running; only the request code dismisses it.
        dialog = new Dialog(ctx,R.style.Theme_Dialog);

        dialog.setContentView(R.layout.customdialodspinner);

        dialog.setCancelable(false);

        //Term Condition Dialog

        terms = (CheckBox) findViewById(R.id.terms);
        termsandconditions = (TextView)findViewById(R.id.termsandconditions);

        memberid =(TextView) findViewById(R.id.memberid);
        membername=(TextView) findViewById(R.id.membername);
        mobile =(TextView) findViewById(R.id.mobile);
        emailid=(TextView) findViewById(R.id.emailid);
        digitalpanfee=(TextView) findViewById(R.id.digitalpanfee);
        physicalfee=(TextView) findViewById(R.id.physicalfee);
        titlespinner=(Spinner) findViewById(R.id.titlespinner);
        firstname=(EditText) findViewById(R.id.firstname);
        middlename=(EditText) findViewById(R.id.middlename);
        lastname=(EditText) findViewById(R.id.lastname);
        modeofpan=(Spinner) findViewById(R.id.modeofpan);
        genderspinner=(Spinner)findViewById(R.id.genderspinner);
        emailpan=(EditText)findViewById(R.id.emailpan);
        proceed=(Button)findViewById(R.id.proceed);
        emailidtext=(TextView)findViewById(R.id.emailidtext);

        remarklinear=(LinearLayout)findViewById(R.id.remarklinear);
        remarktext=(TextView)findViewById(R.id.remarktext);


        radiogroup=(RadioGroup) findViewById(R.id.radiogroup);
        newrequest=(RadioButton)findViewById(R.id.newrequest);
        changerequest=(RadioButton)findViewById(R.id.changerequest);


        radiogroupmode=(RadioGroup)findViewById(R.id.radiogroupmode);
        physical=(RadioButton)findViewById(R.id.physical);
        digital=(RadioButton)findViewById(R.id.digital);

        physicalcardprice=(TextView)findViewById(R.id.physicalcardprice);
        digitalcardprice=(TextView)findViewById(R.id.digitalcardprice);


        //Set card prices from intent extras
        physicalcardprice.setText("Physical Card @ "+ getIntent().getStringExtra("p_charge"));
        digitalcardprice.setText("Digital Card @ "+getIntent().getStringExtra("d_charge"));

        // The activation sheet appears only when ResponseCode equals 2 and fee is not 0, ignoring
        // case: ResponseCode 2 with fee 150 shows it, while ResponseCode 1, or 2 with fee 0, shows
        // nothing.
        if (getIntent().getStringExtra("ResponseCode").compareToIgnoreCase("1") != 0) {
            if (getIntent().getStringExtra("ResponseCode").compareToIgnoreCase("2") == 0){
               if (getIntent().getStringExtra("fee").compareToIgnoreCase("0") == 0){

               }else {
                   showActivationDialog();
               }
            }
       }


                //Creating RadioGroup for Change or New Request Switchcase
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Change request blanks and locks all three name fields, so submitAPICR sends
                // empty names; switching back to new request unlocks them but does not restore
                // earlier text.
                switch (checkedId){
                    case R.id.changerequest:
                        selectedchoice="Change Request";
                        firstname.setText("");
                        firstname.setEnabled(false);
                        firstname.setClickable(false);
                        firstname.setLongClickable(false);
                        middlename.setText("");
                        middlename.setEnabled(false);
                        middlename.setClickable(false);
                        middlename.setLongClickable(false);
                        lastname.setText("");
                        lastname.setEnabled(false);
                        lastname.setClickable(false);
                        lastname.setLongClickable(false);
                        break;
                    case R.id.newrequest:
                        selectedchoice="New Request";
                        firstname.setEnabled(true);
                        firstname.setClickable(true);
                        firstname.setLongClickable(true);
                        middlename.setEnabled(true);
                        middlename.setClickable(true);
                        middlename.setLongClickable(true);
                        lastname.setEnabled(true);
                        lastname.setClickable(true);
                        lastname.setLongClickable(true);
                        break;

                        // Any other checked id falls back to a new request without touching the
                        // name fields.
                        default:
                            selectedchoice="New Request";

                }
            }
        });

        //TitleName Array
        TitleArray.add("Mr/Sh");
        TitleArray.add("Mrs/Smt");
        TitleArray.add("Kumari");

        //TitleValue Array
        TitleValue.add("1");
        TitleValue.add("2");
        TitleValue.add("3");


        //Card Mode Array
        CardModeArray.add("Physical");
        CardModeArray.add("Digital");

        emailpan.setVisibility(View.GONE);
        emailidtext.setVisibility(View.GONE);



        //AdapterInsert
        ArrayAdapter<String> ad = new ArrayAdapter<String>(this, R.layout.custom_nsdlspinner, TitleArray);
        titlespinner.setAdapter(ad);


        ArrayAdapter<String> mode = new ArrayAdapter<String>(this, R.layout.custom_nsdlspinner, CardModeArray);
        modeofpan.setAdapter(mode);


        //Set Title Model
        titlespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the chosen position into the code that is sent, for example position 2,
                // Kumari, gives 3.
                valuetitle=TitleValue.get(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Default cholce selection
        physical.setChecked(true);
        emailpan.setText("");
        emailpan.setVisibility(View.GONE);
        emailidtext.setVisibility(View.GONE);


        //Set New Radiobutton Code
        radiogroupmode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every switch clears emailpan so an address typed under one mode does not carry
                // into the other; only Digital shows the field, matching proceed, which asks for
                // email only when modeofpanString is Digital.
                switch (checkedId){
                    case R.id.physical:
                        emailpan.setText("");
                        emailpan.setVisibility(View.GONE);
                        emailidtext.setVisibility(View.GONE);
                        modeofpanString="Physical";
                        break;
                    case R.id.digital:
                        emailpan.setText("");
                        emailpan.setVisibility(View.VISIBLE);
                        emailidtext.setVisibility(View.VISIBLE);
                        modeofpanString="Digital";
                        break;

                        default:
                            emailpan.setText("");
                            emailpan.setVisibility(View.GONE);
                            emailidtext.setVisibility(View.GONE);
                            modeofpanString="Physical";
                }
            }
        });




        //Set Card Mode Model

        modeofpan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is Digital and shows the email views; this listener only toggles
                // views, while modeofpanString is set solely by radiogroupmode.
                if (modeofpan.getSelectedItemPosition()==1){
                    emailpan.setText("");
                    emailpan.setVisibility(View.VISIBLE);
                    emailidtext.setVisibility(View.VISIBLE);
                }else {
                    emailpan.setText("");
                    emailpan.setVisibility(View.GONE);
                    emailidtext.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //SubmitButton Click Event
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The launch intent is resolved only to learn whether the agency app is installed;
                // null sends the user to the store instead of calling the server.
                PackageManager pkManager=getPackageManager();
                Intent intent=pkManager.getLaunchIntentForPackage("protean.assisted.ekyc");

                // Checks stop at the first failure with one toast: for new requests first name,
                // then last name, then email presence and format when Digital, then the terms box.
                if (selectedchoice.compareToIgnoreCase("New Request")==0){
                    // compareToIgnoreCase with an empty string is zero only for an empty field, so
                    // a name made of spaces passes.
                    if (firstname.getText().toString().compareToIgnoreCase("")==0){
                        Toast.makeText(NSDLPanMain.this, "Please Enter First Name", Toast.LENGTH_SHORT).show();
                    }
                    else if (lastname.getText().toString().compareToIgnoreCase("")==0){
                        Toast.makeText(NSDLPanMain.this, "Please Enter Last Name", Toast.LENGTH_SHORT).show();
                    }else if (modeofpanString.compareToIgnoreCase("Digital")==0){
                        if (emailpan.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(NSDLPanMain.this, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                        }else if (!emailpan.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")){
                            Toast.makeText(NSDLPanMain.this, "Please Enter Valid Email Id", Toast.LENGTH_SHORT).show();
                        }else if (!terms.isChecked()){
                            Toast.makeText(NSDLPanMain.this, "Please Accept Terms and Conditions!", Toast.LENGTH_SHORT).show();
                        }else{
                            if (intent==null){
                                DownloadApplication();
                            }else{
                                submitAPI();
                            }
                        }
                    }else if (!terms.isChecked()) {
                        Toast.makeText(NSDLPanMain.this, "Please Accept Terms and Conditions!", Toast.LENGTH_SHORT).show();
                    }else {
                        if (intent==null){
                            DownloadApplication();
                        }else{
                            submitAPI();
                        }
                    }
                }else{
                    // Change requests skip the name checks because those fields are locked and
                    // blank; the remaining checks match the new request branch but end in
                    // submitAPICR.
                    if (modeofpanString.compareToIgnoreCase("Digital")==0){
                        if (emailpan.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(NSDLPanMain.this, "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                        }else if (!emailpan.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")){
                            Toast.makeText(NSDLPanMain.this, "Please Enter Valid Email Id", Toast.LENGTH_SHORT).show();
                        }else if (!terms.isChecked()) {
                            Toast.makeText(NSDLPanMain.this, "Please Accept Terms and Conditions!", Toast.LENGTH_SHORT).show();
                        }else{
                            if (intent==null){
                                DownloadApplication();
                            }else{
                                submitAPICR();
                            }
                        }
                    }else if (!terms.isChecked()) {
                        Toast.makeText(NSDLPanMain.this, "Please Accept Terms and Conditions!", Toast.LENGTH_SHORT).show();
                    }else {
                        if (intent==null){
                            DownloadApplication();
                        }else{
                            submitAPICR();
                        }
                    }


                }


            }
        });

        //Terms and condition bottomsheet dialog
        termsandconditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog();
            }
        });


    }



    //Download Application
    private void DownloadApplication() {
        // Opens the store app through the market URI first; if no activity handles it,
        // ActivityNotFoundException falls back to the web listing. runOnUiThread runs the body at
        // once when already on the UI thread, as from the click handler and showonUIAPI.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(NSDLPanMain.this, "Please download NSDL Pan Agency App From Play Store...", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=protean.assisted.ekyc")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=protean.assisted.ekyc")));
                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Reads the views and stored login values on the UI thread, then waits for the server on a
     * separate thread, so the click returns immediately.
     */
    private void submitAPI(){
        dialog.show();

        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();



        // KeyData and Data are parallel lists: the key at each index names the value at the same
        // index, so additions must stay in the same order; here 11 pairs, with index 1 pairing
        // OPERATIONNAME and nsdl_new.
        final ArrayList<String> KeyData = new ArrayList<>();
        final ArrayList<String> Data = new ArrayList<>();

        String Domain_Name = getString(R.string.nsdlpan_domain_name);

        Data.add(Domain_Name);
        Data.add("nsdl_new");
        // Missing preference values are sent as empty strings; nothing here stops the request for
        // them.
        Data.add(mcode);
        Data.add(devid);
        Data.add(devip);
        Data.add(valuetitle);
        Data.add(lastname.getText().toString());
        Data.add(firstname.getText().toString());
        Data.add(middlename.getText().toString());
        // mode and email carry the radio selection and emailpan text; for Physical the email is
        // empty because each mode switch clears it.
        Data.add(modeofpanString);
        Data.add(emailpan.getText().toString());


        KeyData.add("url");
        KeyData.add("OPERATIONNAME");
        KeyData.add("mcode");
        KeyData.add("deviceid");
        KeyData.add("loginip");
        KeyData.add("title");
        KeyData.add("lastname");
        KeyData.add("firstname");
        KeyData.add("middlename");
        KeyData.add("mode");
        KeyData.add("email");


        System.out.println("Key=" + KeyData + " Data=" + Data);

        Thread th = new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, KeyData, Data);
                try {
                    // get() makes this worker thread wait for GetResponce's result, keeping that
                    // wait off the UI thread; the interrupted and execution failures of the wait
                    // are caught below.
                    String Result = getResponce.execute().get().toString();
                    // The raw reply normally lacks the word Toast, so showToast only logs it under
                    // tag result.
                    showToast(Result);
                    JSONObject jsonObject = new JSONObject(Result);
                    // The reply must be an object whose array under the operation name, nsdl_new,
                    // has the status record first; a missing key or empty array throws
                    // JSONException and ends in the catch below.
                    JSONObject map = jsonObject.getJSONArray("nsdl_new").getJSONObject(0);
                    // Any ResponseCode containing 1 counts as success; optString gives an empty
                    // string when JsonData is absent, and that value goes to the agency app
                    // unchanged.
                    if (map.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        String ResponseStatus = map.getString("ResponseStatus");
                        String JsonObjectData = map.optString("JsonData");
                        showonUIAPI(JsonObjectData);


                    } else {
                        dialog.dismiss();
                        // An inactive-account status opens Login; any other status text is shown
                        // as a toast.
                        if (map.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast "+"Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(NSDLPanMain.this, Login.class));
                        } else {
                            showToast("Toast "+map.getString("ResponseStatus"));
                        }
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast "+"InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast "+"ExecutionException");
                } catch (JSONException e) {
                    // A malformed reply closes the progress dialog and shows a message.
                    e.printStackTrace();
                    dialog.dismiss();
                    showToast("Toast "+"Something went wrong");
                }
            }
        };
        // Results arrive later through showToast and showonUIAPI, which both post their work to
        // the UI thread.
        th.start();
    }


    /**
     * Same request shape and reply handling as submitAPI, but with operation and reply array
     * nsdl_cr, and the name values come from fields the change request choice has blanked.
     */
    private void submitAPICR(){
        dialog.show();

        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();



        final ArrayList<String> KeyData = new ArrayList<>();
        final ArrayList<String> Data = new ArrayList<>();

        String Domain_Name = getString(R.string.nsdlpan_domain_name);

        Data.add(Domain_Name);
        Data.add("nsdl_cr");
        Data.add(mcode);
        Data.add(devid);
        Data.add(devip);
        Data.add(valuetitle);
        Data.add(lastname.getText().toString());
        Data.add(firstname.getText().toString());
        Data.add(middlename.getText().toString());
        Data.add(modeofpanString);
        Data.add(emailpan.getText().toString());


        KeyData.add("url");
        KeyData.add("OPERATIONNAME");
        KeyData.add("mcode");
        KeyData.add("deviceid");
        KeyData.add("loginip");
        KeyData.add("title");
        KeyData.add("lastname");
        KeyData.add("firstname");
        KeyData.add("middlename");
        KeyData.add("mode");
        KeyData.add("email");


        System.out.println("Key=" + KeyData + " Data=" + Data);

        Thread th = new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, KeyData, Data);
                try {
                    String Result = getResponce.execute().get().toString();
                    showToast(Result);
                    JSONObject jsonObject = new JSONObject(Result);
                    // Reads the array named after this request's operation, so the key must match
                    // the value added to Data above.
                    JSONObject map = jsonObject.getJSONArray("nsdl_cr").getJSONObject(0);
                    if (map.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        String ResponseStatus = map.getString("ResponseStatus");
                        String JsonObjectData = map.optString("JsonData");
                        showonUIAPI(JsonObjectData);

                    } else {
                        dialog.dismiss();
                        if (map.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast "+"Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(NSDLPanMain.this, Login.class));
                        } else {
                            showToast("Toast "+map.getString("ResponseStatus"));
                        }
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast "+"InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast "+"ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    showToast("Toast "+"Something went wrong");
                }
            }
        };
        th.start();
    }


    public void showonUIAPI(final String JsonData){
        // Repeats the installed check on the UI thread; a null launch intent here also sends the
        // user to the store.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PackageManager pkManager=getPackageManager();
                Intent mIntent=pkManager.getLaunchIntentForPackage("protean.assisted.ekyc");

                if (mIntent!=null) {
                    try
                    {
                        // The launch intent is retargeted with action SEND and an explicit
                        // component so the data reaches that one activity; SINGLE_TOP reuses it
                        // when it is already on top.
                        mIntent.setAction(Intent.ACTION_SEND);
                        mIntent.setComponent(new ComponentName("protean.assisted.ekyc", "protean.assisted.ekyc.MainActivity"));
                        mIntent.putExtra("data", JsonData);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Request code 1 is the value onActivityResult checks before reading the
                        // agency app's answer.
                        startActivityForResult(mIntent, 1);
                    }
                    catch (Exception e)  {
                        showToast("Toast "+"Something went wrong");
                        e.printStackTrace();
                    }
                }
                else{
                    DownloadApplication();
                }

            }
        });
    }


    //setDataResponce
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a non-null result is handled; the outcome arrives as a JSON
        // string in the extra assisted_status.
        if (data != null && requestCode == 1) {
            System.out.println("data==="+data.getExtras().getString("assisted_status"));

            try {
                JSONObject jsonObject = new JSONObject(data.getExtras().getString("assisted_status"));
                // statusCode 1 shows status and error, separated by a blank line, in the error
                // sheet and keeps the form open; any other code, including a missing one, opens
                // NSDLPanReceipt with status, totalFee, ackNo and transactionID and closes this
                // screen.
                if (jsonObject.optString("statusCode").compareToIgnoreCase("1")==0){
                    showBottomDialogPANWrong(jsonObject.optString("status")+"\n\n"+jsonObject.optString("error"));
                }else{
                    String status=jsonObject.optString("status");
                    String totalfees=jsonObject.optString("totalFee");
                    String ackno=jsonObject.optString("ackNo");
                    String transactionID=jsonObject.optString("transactionID");
                    Intent receipt = new Intent(NSDLPanMain.this,NSDLPanReceipt.class);
                    receipt.putExtra("status",status).putExtra("totalfees",totalfees).putExtra("ackno",ackno)
                            .putExtra("txnid",transactionID);
                    startActivity(receipt);
                    finish();

                }
            } catch (JSONException e) {
                // An unparsable answer leaves the screen unchanged apart from the printed stack
                // trace.
                e.printStackTrace();
            }

        }
    }

    private void getLoadAPI(){
        dialog.show();

        //SharedPrefences
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();



        final ArrayList<String> KeyData = new ArrayList<>();
        final ArrayList<String> Data = new ArrayList<>();

        String Name_Domain = getString(R.string.domain_name);

        Data.add(Name_Domain);
        Data.add("");
        Data.add(mcode);
        Data.add(devid);
        Data.add(devip);

        KeyData.add("url");
        KeyData.add("OPERATIONNAME");
        KeyData.add("mcode");
        KeyData.add("deviceid");
        KeyData.add("loginip");

        System.out.println("Key=" + KeyData + "\n Data=" + Data);

        Thread th = new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, KeyData, Data);
                try {
                    String Result = getResponce.execute().get().toString();
                    showToast(Result);
                    JSONObject jsonObject = new JSONObject(Result);
                    JSONObject map = jsonObject.getJSONArray("").getJSONObject(0);
                    if (map.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        MemberIdString = map.optString("memberid");
                        MemberNameString = map.optString("membername");
                        MemberMobile = map.optString("mobile");
                        MemberEmail = map.optString("emailid");
                        PhysicalCardValue = map.optString("physicalfee");
                        DigitalCardValue = map.optString("digitalfee");
                        RemarkTextValue = map.optString("remark");
                        upDateUI();

                    } else {
                        dialog.dismiss();
                        if (map.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast "+"Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(NSDLPanMain.this, Login.class));
                        } else {
                            showToast("Toast "+map.getString("ResponseStatus"));
                            finish();
                        }
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast "+"InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast "+"ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        };
        th.start();
    }


    //UI Updation
    public  void upDateUI(){
        // The member and fee values are produced on a worker thread, so they are written to the
        // views through the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                memberid.setText(MemberIdString);
                membername.setText(MemberNameString);
                mobile.setText(MemberMobile);
                emailid.setText(MemberEmail);
                digitalpanfee.setText(DigitalCardValue);
                physicalfee.setText(PhysicalCardValue);
            }
        });
    }





    /**
     * Single route from worker threads to the UI: text containing Toast is shown from its first
     * space on, so Toast Something went wrong displays a leading space before Something went
     * wrong; other text, such as a raw reply, is only logged under tag result.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast.contains("Toast")){
                    String text = toast.substring(toast.indexOf(" "));
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                }else{
                    Log.d("result", toast);
                }

            }
        });
    }


    /**
     * Shows fixed terms text in a bottom sheet; reading it does not tick the terms box, which
     * proceed checks on its own.
     */
    public void showBottomDialog(){
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(NSDLPanMain.this);
        View sheetView = getLayoutInflater().inflate(R.layout.kyctermscondition, null);
        mBottomSheetDialog.setContentView(sheetView);

        TextView termsconditiontext = sheetView.findViewById(R.id.termsconditiontext);
        termsconditiontext.setText("For E PAN/Digital PAN Email Id is Mandatory.\n\n" +
                "Once you Submit this form certain charges would be debited.\n\n" +
                "On successful creation of PAN, You will get Respective Commission.\n\n" +
                "In case of Failure of PAN Creation,You will get refund of Transaction.");


        mBottomSheetDialog.show();
    }


    //Bottom Dialog ForPanStatus
    public void showBottomDialogPANWrong(String status) {
        // Error sheet for a failed agency-app result; it closes through closedone or, being
        // cancelable, through the usual cancel gestures.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(NSDLPanMain.this,R.style.BottomDialog);
        View sheetView = getLayoutInflater().inflate(R.layout.bottomdialogpanstatus, null);
        mBottomSheetDialog.setContentView(sheetView);
        TextView statuswrong = sheetView.findViewById(R.id.statuswrong);
        statuswrong.setText(status);
        Button closedone = sheetView.findViewById(R.id.closedone);
        closedone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.show();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate and simply closes this screen.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers paid activation, showing the fee extra in bold through HTML; the button sends an
     * nsdl_subscribe request built from the five base key and value pairs only.
     */
    public void showActivationDialog(){
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(NSDLPanMain.this,R.style.BottomDialog);
        final View sheetView = getLayoutInflater().inflate(R.layout.bottomdialog_panactivation, null);
        mBottomSheetDialog.setContentView(sheetView);
        TextView statuswrong = sheetView.findViewById(R.id.statuswrong);
        statuswrong.setText(Html.fromHtml("Dear Agent,"+"<br><br>For NSDL Pan Service, One time Service Activation fee is applicable of Rs <b>"+getIntent().getStringExtra("fee")+" </b>."+" <br><br>"+"If you are interested, Click on below button to pay and start using this service.<br><br>Thanks<br><br>*Note:  If you need any help or assistance, please call to our support helpline number."));
        Button activationbutton = sheetView.findViewById(R.id.activationbutton);
        activationbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.show();

                // Assigns the settings field rather than a local before reading devip, devid and
                // mcode.
                settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);

                final ArrayList<String> KeyData = new ArrayList<>();
                final ArrayList<String> Data = new ArrayList<>();

                String Domain_Name = getString(R.string.nsdlpan_domain_name);
                String devip = settings.getString("devip", "").toString();
                String devid = settings.getString("devid", "").toString();
                String mcode = settings.getString("mcode", "").toString();


                Data.add(Domain_Name);
                Data.add("nsdl_subscribe");
                Data.add(mcode);
                Data.add(devid);
                Data.add(devip);

                KeyData.add("url");
                KeyData.add("OPERATIONNAME");
                KeyData.add("mcode");
                KeyData.add("deviceid");
                KeyData.add("loginip");

                System.out.println("Key=" + KeyData +"Data="+Data);

                Thread th = new Thread() {
                    @Override
                    public void run() {
                        // NSDLPanMain.this is the same object that ctx holds.
                        GetResponce getResponce = new GetResponce(NSDLPanMain.this, KeyData, Data);
                        try {
                            String Result = getResponce.execute().get().toString();
                            showToast(Result);
                            JSONObject jsonObject = new JSONObject(Result);
                            JSONObject map = jsonObject.getJSONArray("nsdl_subscribe").getJSONObject(0);
                            // On success the status is toasted, then the sheet is dismissed and
                            // the activity finished on the UI thread, returning to the previous
                            // screen.
                            if (map.getString("ResponseCode").contains("1")) {
                                dialog.dismiss();
                                String ResponseStatus = map.getString("ResponseStatus");
                                showToast("Toast "+ResponseStatus);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBottomSheetDialog.dismiss();
                                        finish();
                                    }
                                });

                            } else {
                                dialog.dismiss();
                                // Here an inactive account only shows a re-login toast and does
                                // not open Login; the text still contains the space where
                                // showToast cuts.
                                if (map.getString("ResponseStatus").contains("Your account not active")) {
                                    showToast("Toast"+" Please Login Again to Continue!!");
                                } else {
                                    dialog.dismiss();
                                    showToast("Toast "+map.getString("ResponseStatus"));
                                }
                            }
                        } catch (InterruptedException e) {
                            dialog.dismiss();
                            showToast("Toast "+"InterruptedException");
                        } catch (ExecutionException e) {
                            dialog.dismiss();
                            showToast("Toast "+"ExecutionException");
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                            showToast("Toast "+"Something went wrong");
                        }
                    }
                };
                th.start();
            }
        });
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.show();
    }
}

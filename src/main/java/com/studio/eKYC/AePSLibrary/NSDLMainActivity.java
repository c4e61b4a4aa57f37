/*
 * Acts as a dashboard that loads a bank list and daily two-factor flags from a server, then routes
 * each of four service tiles either to DashBoard_AePSLibrary or, when that service's flag is "0",
 * to a bottom sheet that captures a fingerprint or iris sample. getBankListAPI sets the flags on a
 * worker thread and calls setdata, which may open the sheet at once. In start2FA the sheet's OK
 * button launches a driver app with PID options from getPIDOptions or getPIDOptionsforIRIS under
 * request code 4. onActivityResult parses the returned PID XML and hands it to submit2FAData,
 * which posts it and sets aeps_2fa or ap_2fa to "1" on success. The fields selectedchoice,
 * selectedchoiceCode, choosendevicebottom and isiris carry state between these steps, so a tile
 * tap or setdata must precede the sheet, and a spinner choice must precede OK.
 */
package com.studio.eKYC.AePSLibrary;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.studio.eKYC.AdharUtility.model.DeviceInfo;
import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.Maskformatter;
import com.studio.eKYC.NetworkUtility.InternetDialog;
import com.studio.eKYC.R;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Both network calls run on a plain Thread. Toasts and the 2FA sheet are posted back through
 * runOnUiThread. The flag fields written on those threads are read later by the tile click
 * handlers on the main thread.
 */
@SuppressWarnings("all")
public class NSDLMainActivity extends AppCompatActivity {
    LinearLayout cashwithdrawal,balanceenquiry,aadharpay,ministatement;
    /**
     * Alias for this activity, used as the Context for the worker threads, dialogs, toasts and the
     * bottom sheet.
     */
    Context ctx=this;
    /**
     * Non-cancelable progress dialog shown while a request is in flight. The worker threads
     * dismiss it in each branch they handle.
     */
    private Dialog dialog;
    TextView noteenglish,notehindi;
    /**
     * Replaced by a fresh sheet on every start2FA call. onActivityResult dismisses whichever sheet
     * the field holds once a capture passes.
     */
    BottomSheetDialog mBottomSheetDialog2FA;
    /**
     * Simple XML Persister that onActivityResult uses to read DEVICE_INFO and PID_DATA. The two
     * option builders create their own Persister for writing.
     */
    private Serializer serializer = null;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity nsdlmain;
    /**
     * The three lists are appended together from the same ResponseData entry, so index i in each
     * refers to the same bank. An entry without "ftype" adds "" because that field is read with
     * optString.
     */
    ArrayList<String> BankName = new ArrayList<>();
    ArrayList<String> BankIIN = new ArrayList<>();
    ArrayList<String> FTypeArray = new ArrayList<>();
    /**
     * MT and ministateSelect come from the launching intent. aeps_2fa and ap_2fa hold the server's
     * flags: exactly "0" sends a tile tap to the 2FA sheet. They start as "", so taps made before
     * the bank-list reply go straight to the dashboard. aadharFetchedfor2FA is the number the
     * sheet displays.
     */
    String ministateSelect,MT,ftypeString="2",aeps_2fa="",ap_2fa="",aadharFetchedfor2FA="";
    /**
     * Spinner entries for the 2FA sheet. Their order must match the case numbers in the
     * onItemSelected switch inside start2FA, where position 0 is the "Select Device" prompt.
     */
    ArrayList<String> SelectedDeviceData=new ArrayList<>();
    /**
     * Preference store opened in onCreate; start2FA reads the key selectedPreDevice from it to
     * preselect a device.
     */
    SharedPreferences settings;
    /**
     * choosendevicebottom is the key that the OK handler branches on. isiris is sent with the PID
     * data: "2" for every fingerprint branch and "1" for the iris branch. morphoserial receives
     * the first device-info parameter returned under request code 3.
     */
    String choosendevicebottom="",isiris="2", devicenamebottom="",devicename="",morphoserial="";
    /**
     * Last PID document parsed in onActivityResult; its _Resp decides whether the capture is
     * submitted.
     */
    private PidData pidData = null;
    /**
     * selectedchoice records which tile was tapped. selectedchoiceCode is the service code, "aeps"
     * or "ap", that is passed to submit2FAData. setdata rederives the code from selectedchoice.
     */
    String selectedchoiceCode="",selectedchoice="";
    /**
     * Copied from txn_2fa_status in the bank-list reply. Only the cash withdrawal and Aadhaar Pay
     * tiles forward it; the other two tiles send "".
     */
    String  isTxn2fa = "";

    /**
     * Builds the view, requests runtime permissions, starts the bank-list request and wires the
     * four tiles. The request runs in the background, so the tiles respond before its reply sets
     * the 2FA flags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlmain);
        getSupportActionBar().setTitle("AePS Dashboard");
        nsdlmain=this;
        cashwithdrawal=findViewById(R.id.cashwithdrawal);
        balanceenquiry=findViewById(R.id.balanceenquiry);
        aadharpay=findViewById(R.id.aadharpay);
        ministatement=findViewById(R.id.ministatement);
        // Progress dialog using the custom spinner layout. setCancelable(false) keeps the user
        // from dismissing it mid-request; only the worker threads close it.
        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);
        noteenglish=findViewById(R.id.noteenglish);
        notehindi=findViewById(R.id.notehindi);
        // Both notes go through Html.fromHtml so that the font tag renders the "Note" prefix in
        // red inside the TextView.
        noteenglish.setText(Html.fromHtml("<font color='red'>Note : </font>As per NPCI guidelines,Agents has to verify daily 2FA once in a Day. If you continue, Bank will use your Aadhaar Data for verification purpose."), TextView.BufferType.SPANNABLE);
        notehindi.setText(Html.fromHtml("<font color='red'>नोट : </font>एनपीसीआई दिशानिर्देशों के अनुसार, एजेंटों को दिन में एक बार दैनिक 2एफए का सत्यापन करना होगा। यदि आप जारी रखते हैं, तो बैंक सत्यापन उद्देश्य के लिए आपके आधार डेटा का उपयोग करेगा।।"), TextView.BufferType.SPANNABLE);
        mBottomSheetDialog2FA = new BottomSheetDialog (ctx,R.style.BottomDialog_Lib);
        serializer = new Persister();
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads the "ekycLoginDevice"
        // preferences.
        settings = getSharedPreferences("ekycLoginDevice", 0);
        /*---bottomdialog data--*/
        SelectedDeviceData.add("Select Device");
        // Entries 1 to 13 map one-to-one to the spinner switch cases. Adding or reordering a
        // device here means renumbering those cases and the OK branches keyed on them.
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
        /*---bottomdialog data ends--*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 (TIRAMISU) the request covers camera, media images and video, and
            // Bluetooth scan and connect. Older versions ask for external storage read and write
            // instead. Both sets include fine and coarse location.
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {

                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    // Any denial shows the denied list and closes the activity without setting a
                    // result. Granting does nothing further, because the screen is already built.
                    Toast.makeText(NSDLMainActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            };

            new TedPermission(this)
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.CAMERA,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT)
                    .check();

        }else{
            // Same handling as the API 33 listener: denial toasts the list and finishes, grant is
            // a no-op.
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {

                }
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(NSDLMainActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            };
            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                    .check();
        }


        // The request reads token, lat and lon straight from the intent, so it does not depend on
        // the MT and ministateSelect defaults set below.
        getBankListAPI();
        try{
            // A missing MT extra defaults to "0" and a missing ministateSelect to "false". The
            // try/catch only prints an exception and leaves the fields as they were.
            if(getIntent().hasExtra("MT")){
                MT =  getIntent().getStringExtra("MT");

            }else{
                MT = "0";
            }
            if(getIntent().hasExtra("ministateSelect")){
                ministateSelect =  getIntent().getStringExtra("ministateSelect");

            }else{
                ministateSelect = "false";
            }


        }catch (Exception e){
            e.printStackTrace();
        }

        // Each tile follows one pattern: record the choice, then open the 2FA sheet only when its
        // flag equals "0" ignoring case. Any other value, including the initial "" or the "1" set
        // after a successful 2FA, starts the dashboard.
        cashwithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedchoice="withdraw";
                selectedchoiceCode="aeps";
                if(aeps_2fa.compareToIgnoreCase("0")==0){
                    start2FA();
                }else{
                    // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's reply target to the
                    // dashboard, so the dashboard's result goes to whoever started this activity.
                    // This tile fixes MT to "5" rather than forwarding the received MT.
                    startActivity(new Intent(NSDLMainActivity.this,DashBoard_AePSLibrary.class)
                            .putExtra("lat",getIntent().getStringExtra("lat"))
                            .putExtra("lon",getIntent().getStringExtra("lon"))
                            .putExtra("token",getIntent().getStringExtra("token")).putExtra("MT", "5")
                            .putExtra("isTxn2fa", isTxn2fa)
                            .putExtra("ministateSelect","cashwithdraw")
                            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                }
            }
        });

        balanceenquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Balance enquiry is gated by aeps_2fa like cash withdrawal and mini statement.
                selectedchoice="balancecheck";
                selectedchoiceCode="aeps";
                if(aeps_2fa.compareToIgnoreCase("0")==0){
                    start2FA();
                }else{
                    // Forwards the MT received by this activity and an empty isTxn2fa, tagging the
                    // request as "balanceenq".
                    startActivity(new Intent(NSDLMainActivity.this,DashBoard_AePSLibrary.class)
                            .putExtra("lat",getIntent().getStringExtra("lat"))
                            .putExtra("lon",getIntent().getStringExtra("lon"))
                            .putExtra("token",getIntent().getStringExtra("token"))
                            .putExtra("ministateSelect","balanceenq").putExtra("isTxn2fa", "").putExtra("MT", MT)
                            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                }
            }
        });

        ministatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mini statement shares the aeps flag and code with the other two aeps tiles.
                selectedchoice="ministatement";
                selectedchoiceCode="aeps";
                if(aeps_2fa.compareToIgnoreCase("0")==0){
                    start2FA();
                }else{
                    // Mini statement is the one tile that sends ministateSelect "true"; the rest
                    // send a service name.
                    startActivity(new Intent(NSDLMainActivity.this,DashBoard_AePSLibrary.class)
                            .putExtra("lat",getIntent().getStringExtra("lat"))
                            .putExtra("lon",getIntent().getStringExtra("lon"))
                            .putExtra("token",getIntent().getStringExtra("token"))
                            .putExtra("ministateSelect","true").putExtra("isTxn2fa", "").putExtra("MT", MT)
                            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                }
            }
        });


        aadharpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedchoice="aadharpay";
                selectedchoiceCode="ap";
                // Aadhaar Pay alone is gated by ap_2fa. So with aeps_2fa "1" and ap_2fa "0", only
                // this tile opens the sheet.
                if(ap_2fa.compareToIgnoreCase("0")==0){
                    start2FA();
                }else{
                    // This tile fixes MT to "2" and forwards isTxn2fa from the bank-list reply.
                    startActivity(new Intent(NSDLMainActivity.this,DashBoard_AePSLibrary.class)
                            .putExtra("lat",getIntent().getStringExtra("lat"))
                            .putExtra("lon",getIntent().getStringExtra("lon"))
                            .putExtra("token",getIntent().getStringExtra("token"))
                            .putExtra("ministateSelect","aadharpay").putExtra("MT", "2")
                            .putExtra("isTxn2fa", isTxn2fa)
                            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                }
            }
        });




    }



    /**
     * Posts action bank_list_2023 with the token and location from the launching intent. On a
     * worker thread it reads the JSON array reply and fills the bank lists and the 2FA flags. It
     * is called only from onCreate, so the lists are filled once per instance.
     */
    private void getBankListAPI(){
        dialog.show();
        // key and data are parallel lists: the i-th key names the i-th value. "url" pairs with the
        // domain string resource, "action" with the action name.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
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
        Thread th = new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    // get() blocks until the reply is ready. That is why this runs inside a
                    // separate Thread rather than on the main thread.
                    String  result = getResponce.execute().get().toString();
                    // The raw reply is shown as a toast only if it contains "Toast"; otherwise
                    // showToast just logs it under the tag "result".
                    showToast(result);
                    if(result!=null)
                    {
                        // Only element 0 of the reply array is read; any further elements are
                        // ignored.
                        JSONArray jarray = new JSONArray(result);
                        JSONObject jobj = jarray.getJSONObject(0);
                        // Code "1" clears both flags to "", so no tile opens the 2FA sheet and
                        // setdata finds nothing to start.
                        if(jobj.getString("ResponseCode").compareToIgnoreCase("1")==0){
                            aeps_2fa="";
                            ap_2fa="";
                            isTxn2fa = jobj.optString("txn_2fa_status");
                            dialog.dismiss();
                            JSONArray array = jobj.getJSONArray("ResponseData");
                            for(int i=0;i<array.length();i++){
                                JSONObject jsonobject=array.getJSONObject(i);
                                BankName.add(jsonobject.getString("BankName"));
                                BankIIN.add(jsonobject.getString("bank_iin"));
                                FTypeArray.add(jsonobject.optString("ftype"));
                            }

                                setdata();

                        }else if(jobj.getString("ResponseCode").compareToIgnoreCase("2")==0){
                            // Code "2" takes aeps_2fa, ap_2fa and the Aadhaar number from the
                            // reply. For example, aeps_2fa "0" with ap_2fa "1" gates the three
                            // aeps tiles and lets Aadhaar Pay through.
                            dialog.dismiss();
                            aeps_2fa=jobj.optString("aeps_2fa");
                            ap_2fa=jobj.optString("ap_2fa");
                            aadharFetchedfor2FA=jobj.optString("aadhar");
                            isTxn2fa = jobj.optString("txn_2fa_status");
                            JSONArray array = jobj.getJSONArray("ResponseData");
                            for(int i=0;i<array.length();i++){
                                JSONObject jsonobject=array.getJSONObject(i);
                                BankName.add(jsonobject.getString("BankName"));
                                BankIIN.add(jsonobject.getString("bank_iin"));
                                FTypeArray.add(jsonobject.optString("ftype"));
                            }

                            // Runs after the lists are filled. It may open the 2FA sheet
                            // immediately for the choice current at this moment.
                            setdata();


                        }else{
                            // Any other code shows ResponseStatus. The activity stays open with
                            // the flags unchanged and no banks loaded.
                            dialog.dismiss();
                            showToast("Toast "+ jobj.optString("ResponseStatus"));
                        }

                    }else{
                        // A null reply closes the activity without setting a result, so the caller
                        // receives whatever result was set before, if any.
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
                    // A malformed reply, or a bank entry missing BankName or bank_iin (both read
                    // with getString), closes the activity with RESULT_OK and "Something Went
                    // Wrong!!!" in the "value" extra.
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("value","Something Went Wrong!!!" );
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }
            }
        };
        // start() returns at once; the progress dialog stays up until the worker dismisses it.
        th.start();
    }

    /**
     * Runs on the UI thread after the bank list loads and opens the 2FA sheet straight away when
     * the flag for the current choice is "0". On first load selectedchoice is still "", which is
     * not "aadharpay", so aeps_2fa decides. If it is "0", the sheet opens with code "aeps".
     */
    public void setdata(){
        this.runOnUiThread((new Runnable (){
            public void run(){

                if(selectedchoice.compareToIgnoreCase("aadharpay")==0){
                    // Resets the code to match selectedchoice, so submit2FAData later posts the
                    // service whose flag opened the sheet.
                    selectedchoiceCode="ap";
                    if(ap_2fa.compareToIgnoreCase("0")==0){
                        start2FA();
                    }
                }else{
                    selectedchoiceCode="aeps";
                    if(aeps_2fa.compareToIgnoreCase("0")==0){
                        start2FA();
                    }
                }

            }
        }));
    }

    /**
     * Messages containing "Toast" are shown from the first space onward. For example, "Toast
     * Please Select Device" displays " Please Select Device", keeping the leading space. Other
     * text, such as a raw server reply, only goes to Log.d. Callers mark user-facing text by
     * prefixing "Toast ". It posts to the UI thread, so worker threads may call it.
     */
    public void showToast(final String toast)
    {
        runOnUiThread(new Runnable() {
            public void run()
            {
                if(toast.contains("Toast")){
                    Toast.makeText(ctx, toast.substring(toast.indexOf(' ')), Toast.LENGTH_SHORT).show();
                }else{
                    Log.d("result",toast);
                }
            }
        });
    }

    /**
     * Builds the 2FA bottom sheet on the UI thread with the masked Aadhaar number, a device
     * spinner and a terms checkbox. OK starts a capture whose result returns through
     * onActivityResult with request code 4.
     */
    private void start2FA(){
        this.runOnUiThread(new Runnable () {
            public void run(){
                // A new sheet and view are made on each call and stored in the field, which
                // onActivityResult later dismisses.
                mBottomSheetDialog2FA = new BottomSheetDialog (ctx,R.style.BottomDialog_Lib);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottom2faauth, null);
                mBottomSheetDialog2FA.setContentView(sheetView);
                Spinner selecteddevicebottom=mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button buttonOk=mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadhardisplay=mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                TextView termsandconditions=mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);
                CheckBox terms=mBottomSheetDialog2FA.findViewById(R.id.terms);
                // aadharFetchedfor2FA is "" unless a code "2" bank-list reply supplied it. The
                // same masked value appears in the terms text below.
                aadhardisplay.setText("Aadhaar No. : "+new Maskformatter("AAXX-XXXX-AAAA",'-').format(aadharFetchedfor2FA));
                termsandconditions.setText("By clicking I Accept that this Aadhaar No. "+new Maskformatter("AAXX-XXXX-AAAA",'-').format(aadharFetchedfor2FA)+" belongs to me, and I agree with all Terms and Conditions.");
                // The adapter reads SelectedDeviceData directly, so spinner positions equal list
                // indexes.
                ArrayAdapter adapterdevice = new ArrayAdapter (NSDLMainActivity .this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData);
                selecteddevicebottom.setAdapter(adapterdevice);


                try{
                    // Looks up the device name last saved under selectedPreDevice and selects its
                    // position. indexOf gives -1 when the name is not in the list. Any exception
                    // here is only printed, and the spinner keeps its current selection.
                    String prevSetdeviceselected=settings.getString("selectedPreDevice","").toString();
                    if(prevSetdeviceselected!=null){
                        selecteddevicebottom.setSelection(SelectedDeviceData.indexOf(settings.getString("selectedPreDevice","").toString()));
                    }else{
                        selecteddevicebottom.setSelection(0);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Maps the spinner position to the key that the OK handler tests. Position
                        // 0 leaves choosendevicebottom as it was, but OK rejects position 0 by
                        // checking the spinner itself.
                        switch (position) {
                            case 0:
                                break;
                            case 1:
                                choosendevicebottom="mantra";
                                break;
                            case 2:
                                choosendevicebottom="mantra l1";
                                break;
                            case 3:
                                choosendevicebottom="morpho";

                                // Positions 3 and 4 also send the INFO action to their driver
                                // package under request code 3. onActivityResult then stores the
                                // first additional-info parameter in morphoserial. A failure to
                                // start the intent is only logged.
                                try {
                                    Intent info = new Intent();
                                    info.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    info.setPackage("com.scl.rdservice");
                                    startActivityForResult(info, 3);
                                } catch (Exception e) {
                                    Log.e("Error", e.toString());
                                }

                                break;
                            case 4:
                                choosendevicebottom="morpho l1";

                                try {
                                    Intent info = new Intent();
                                    info.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    info.setPackage("com.idemia.l1rdservice");
                                    startActivityForResult(info, 3);
                                } catch (Exception e) {
                                    Log.e("Error", e.toString());
                                }
                                break;
                            case 5:
                                // Position 5 ("Next Device") uses the key "bluprints"; the OK
                                // handler must test that exact string.
                                choosendevicebottom="bluprints";
                                break;
                            case 6:
                                choosendevicebottom="startek";
                                break;
                            case 7:
                                choosendevicebottom="startek l1";
                                break;
                            case 8:
                                choosendevicebottom="aratek";
                                break;
                            case 9:
                                choosendevicebottom="evolute";
                                break;
                            case 10:
                                choosendevicebottom="precision";
                                break;
                            case 11:
                                choosendevicebottom="precision l1";
                                break;
                            case 12:
                                choosendevicebottom="secugen";
                                break;
                            case 13:

                                choosendevicebottom="mantramis100";
                                break;

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }


                });

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks run in order: no device, then unaccepted terms. Only when both
                        // pass does the device branch run.
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        }else if (!terms.isChecked()){
                            showToast("Toast Please Accept Terms and Conditions");
                        } else {

                            // The == tests match because choosendevicebottom only ever holds the
                            // string literals assigned in onItemSelected, and Java interns equal
                            // literals. The iris branch instead compares with compareToIgnoreCase.
                            if(choosendevicebottom=="mantra"){
                                isiris="2";
                                devicenamebottom="Mantra";
                                // A driver app counts as installed when the package manager
                                // returns a launch intent for its package. Otherwise the store
                                // page for that package opens and no capture starts.
                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") != null;
                                if (isinstalled)  {
                                    try {

                                        // getPIDOptions returns null if serialization fails, and
                                        // then nothing is started.
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // This intent sets no package. Any installed app that
                                            // handles the fingerprint CAPTURE action can receive
                                            // it, and Android may ask which one to use.
                                            Intent intent2 = new Intent();
                                            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent2.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent2, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }  else {
                                    DownloadApplicationforBottomDialog("com.mantra.rdservice");
                                }
                            }else if(choosendevicebottom=="mantra l1"){
                                isiris="2";
                                devicenamebottom="Mantra L1";
                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") != null;
                                if (isinstalled)  {
                                    try {

                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // Like the first branch, this capture intent carries
                                            // no package and resolves by action alone.
                                            Intent intent2 = new Intent();
                                            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent2.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent2, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }  else {
                                    DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");
                                }
                            }else if(choosendevicebottom=="morpho"){
                                isiris="2";
                                devicenamebottom="Morpho";

                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") != null;
                                if (isinstalled) {
                                    try {

                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // This intent is bound to the same package checked
                                            // above, so only that driver app can handle the
                                            // capture.
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.scl.rdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    DownloadApplicationforBottomDialog("com.scl.rdservice");
                                }
                            }else if(choosendevicebottom=="morpho l1"){
                                isiris="2";
                                devicenamebottom="Morpho L1";
                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") != null;
                                if (isinstalled )  {
                                    try {

                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent3 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent3.setPackage("com.idemia.l1rdservice");
                                            intent3.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent3, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }  else {
                                    DownloadApplicationforBottomDialog("com.idemia.l1rdservice");
                                }
                            }else if(choosendevicebottom=="bluprints"){
                                isiris="2";
                                devicenamebottom="Next Biometric";
                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") != null;
                                if (isinstalled) {
                                    try {

                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent3 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent3.setPackage("com.nextbiometrics.onetouchrdservice");
                                            intent3.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent3, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    DownloadApplicationforBottomDialog("com.nextbiometrics.onetouchrdservice");
                                }
                            }else if(choosendevicebottom=="startek"){
                                isiris="2";
                                devicenamebottom="StarTek";
                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") != null;
                                if (isinstalled) {
                                    try {

                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent4 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            // An empty match list only shows a toast. This intent
                                            // carries no package, so the system picks among the
                                            // handlers of the CAPTURE action.
                                            List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent4, PackageManager.MATCH_DEFAULT_ONLY);
                                            boolean isIntentSafe = activities.size() > 0;
                                            if (!isIntentSafe) {
                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                            }
                                            intent4.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent4, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    DownloadApplicationforBottomDialog("com.acpl.registersdk");
                                }
                            }else if(choosendevicebottom=="startek l1"){
                                isiris="2";
                                devicenamebottom="StarTek L1";
                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") != null;
                                if (isinstalled) {
                                    try {

                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent5 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            // Same action-only resolution as the previous branch,
                                            // with the toast when no activity matches.
                                            List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent5, PackageManager.MATCH_DEFAULT_ONLY);
                                            boolean isIntentSafe = activities.size() > 0;
                                            if (!isIntentSafe) {
                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                            }

                                            intent5.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent5, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    DownloadApplicationforBottomDialog("com.acpl.registersdk_l1");
                                }
                            }else if(choosendevicebottom=="aratek"){
                                isiris="2";
                                devicenamebottom="AraTek";

                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") != null;
                                if (isinstalled) {
                                    try {

                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // The null second argument means no data URI. Only the
                                            // action, the PID_OPTIONS extra and the target package
                                            // are set.
                                            Intent intent6 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent6.putExtra("PID_OPTIONS", pidOptions);
                                            intent6.setPackage("co.aratek.asix_gms.rdservice");
                                            startActivityForResult(intent6, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    DownloadApplicationforBottomDialog("co.aratek.asix_gms.rdservice");
                                }
                            }else if(choosendevicebottom=="evolute"){
                                isiris="2";
                                devicenamebottom="Evolute";
                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") != null;
                                if (isinstalled) {
                                    try {

                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent7 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent7.putExtra("PID_OPTIONS", pidOptions);
                                            intent7.setPackage("com.evolute.rdservice");
                                            startActivityForResult(intent7, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    DownloadApplicationforBottomDialog("com.evolute.rdservice");
                                }
                            }else if(choosendevicebottom=="precision"){
                                isiris="2";
                                devicenamebottom="Precision";
                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") != null;
                                if (isinstalled)  {

                                    try {

                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent8 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent8.putExtra("PID_OPTIONS", pidOptions);
                                            intent8.setPackage("com.precision.pb510.rdservice");
                                            startActivityForResult(intent8, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    DownloadApplicationforBottomDialog("com.precision.pb510.rdservice");
                                }
                            }else if(choosendevicebottom=="precision l1"){
                                isiris="2";

                                devicenamebottom="Precision L1";
                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") != null;
                                if (isinstalled) {
                                    try {

                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent10 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent10.putExtra("PID_OPTIONS", pidOptions);
                                            intent10.setPackage("in.co.precisionit.innaitaadhaar");
                                            startActivityForResult(intent10, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    DownloadApplicationforBottomDialog("in.co.precisionit.innaitaadhaar");
                                }
                            }else if(choosendevicebottom=="secugen"){
                                isiris="2";
                                devicenamebottom="SecuGen";
                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") != null;
                                if (isinstalled)   {

                                    try {

                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent11 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent11.putExtra("PID_OPTIONS", pidOptions);
                                            intent11.setPackage("com.secugen.rdservice");
                                            startActivityForResult(intent11, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    DownloadApplicationforBottomDialog("com.secugen.rdservice");
                                }
                            }else if(choosendevicebottom.compareToIgnoreCase("mantramis100")==0){
                                // The iris branch sets isiris to "1", which submit2FAData sends
                                // with the PID data. It uses iris PID options and the iris CAPTURE
                                // action without a package.
                                isiris="1";
                                devicename="mantramis100";
                                boolean isinstalled = getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") != null;
                                if (isinstalled) {
                                    try {
                                        isiris="1";
                                        String pidOptionsforIRIS = getPIDOptionsforIRIS();
                                        if (pidOptionsforIRIS != null) {
                                            Log.e("PidOptions", pidOptionsforIRIS);
                                            Intent intent2 = new Intent();
                                            intent2.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                            intent2.putExtra("PID_OPTIONS", pidOptionsforIRIS);
                                            startActivityForResult(intent2, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                }
                            }else{
                                // Reached when choosendevicebottom holds none of the keys above,
                                // such as "" when no listener call has set it yet.
                                Toast.makeText(NSDLMainActivity.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });


                // The user can swipe the sheet away. The flags stay unchanged, so the next tile
                // tap reopens it.
                mBottomSheetDialog2FA.setCancelable (true);

                mBottomSheetDialog2FA.show ();

            }
        });
    }
    /**
     * Serializes a PidOptions document with iCount "1", fCount and pCount "0", ver "1.0", pidVer
     * "2.0", env "P" and timeout "10000". It returns null if Simple XML fails, and the caller then
     * skips the capture.
     */
    private String getPIDOptionsforIRIS() {
        try{
            Opts opts = new Opts();
            // String.valueOf(0) gives "0", the same value as a literal.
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
            return  writer.toString();
        }catch (Exception e){
            Log.e("Error", e.toString());
        }
        return null;
    }

    private void DownloadApplicationforBottomDialog( final String pack) {
        runOnUiThread (
                new Runnable(){
                    public  void  run(){
                        try {
                            showToast("Toast Download Required Driver App from Play Store");
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }



    /**
     * Posts the captured PID XML under action 2FA_2023 with the service code ("aeps" or "ap") and
     * isiris. The token key here is "Token", while the bank-list call sends "token". On success it
     * sets the matching flag to "1" but does not open the dashboard; the user taps the tile again.
     */
    private void submit2FAData(String devicedata,String service){
        dialog.show();
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.domain_second_library));
        data.add("2FA_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(service);
        data.add(devicedata);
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
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try {
                    // As in getBankListAPI, get() blocks this worker thread until the reply
                    // arrives.
                    String  result = getResponce.execute().get().toString();
                    showToast(result);
                    // This reply is parsed as a single JSON object, unlike the array the bank-list
                    // call expects.
                    JSONObject jobj = new JSONObject(result);
                    // contains matches any code that includes the digit 1, so both "1" and "10"
                    // count. The flag is set only when ResponseStatus also contains "success", as
                    // "2FA successful" does.
                    if( (jobj.getString("ResponseCode")).contains("1"))
                    {
                        dialog.dismiss();
                        showToast("Toast "+jobj.optString("ResponseStatus"));
                        if ((jobj.optString("ResponseStatus")).contains("success") || (jobj.optString("ResponseStatus")).contains("successful")) {
                            // Sets only the flag for the posted service. The other service keeps
                            // its "0" and still opens the sheet.
                            if(service.compareToIgnoreCase("aeps")==0){
                                aeps_2fa="1";
                            }else if(service.compareToIgnoreCase("ap")==0){
                                ap_2fa="1";
                            }

                        }

                    }else{
                        // A failed 2FA leaves the flag at "0". The sheet was already dismissed, so
                        // the next tap reopens it.
                        dialog.dismiss();
                        showToast("Toast "+jobj.optString("ResponseStatus"));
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
                    // A reply that is not JSON ends the flow: this activity closes with RESULT_OK
                    // and the message in "value".
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("value","Something Went Wrong!!!" );
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }
            }
        };
        th.start();
    }
    /**
     * Serializes a PidOptions document with fCount "1", fType "2", iCount and pCount "0", ver
     * "1.0", pidVer "2.0", env "P" and timeout "10000". It returns null if Simple XML throws.
     */
    private String getPIDOptions() {
        try {
            Opts opts = new Opts();
            opts.format = "0";
            opts.pidVer = "2.0";
            opts.timeout = "10000";
            opts.env = "P";
            // String.valueOf(1) yields "1", the finger count.
            opts.fCount = String.valueOf(1);
            opts.fType = "2";
            opts.iCount = "0";
            opts.iType = "0";
            opts.pCount = "0";
            opts.pType = "0";
            opts.posh = "UNKNOWN";

            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "1.0";
            pidOptions.Opts = opts;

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
     * Calls getInternetStatus on a new InternetDialog each time the activity comes back to the
     * foreground, including after a capture app returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        InternetDialog cd = new InternetDialog(this);
        cd.getInternetStatus();
    }



    /**
     * Asks for confirmation before leaving. NO only closes the dialog, and the activity stays.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Confirm Exit?")
                .setMessage("Are you sure you want to go back and close the Application ? \n\n Click Yes to Confirm and No to Stay.")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                            Intent returnIntent = getIntent();
                            returnIntent.putExtra("value", "Process Cancelled by User");
                            // Cancellation is reported with result code RESULT_OK, the same
                            // code the JSON-failure path in submit2FAData uses. Only the "value"
                            // extra tells them apart. Both SDK branches do the same thing.
                            setResult(RESULT_OK, returnIntent);
                            finish();

                        }else{
                            Intent returnIntent = getIntent();
                            returnIntent.putExtra("value", "Process Cancelled by User");
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(R.drawable.confirmalert_lib)
                .show();

    }

    /**
     * Request code 3 carries device info from the INFO query in start2FA. Request code 4 carries
     * the PID XML from a capture started by the OK button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            // A null data Intent is ignored, and morphoserial keeps its earlier value.
            if (data != null) {
                try {

                    String info = data.getStringExtra("DEVICE_INFO");
                    if (info != null) {
                        // Reads DEVICE_INFO and takes the value of the first additional-info
                        // parameter. Any exception while parsing or indexing resets morphoserial
                        // to "".
                        DeviceInfo deviceInfo = serializer.read(DeviceInfo.class, info);
                        String dpId = deviceInfo.add_info.params.get(0).value.toString();
                        if(dpId!=null){
                            morphoserial=dpId;
                        }else{
                            morphoserial="";
                        }
                    }
                } catch (Exception e) {
                    morphoserial="";
                    Log.e("Error", "Error while deserialze device info", e);
                }
            }
        }else if (requestCode == 4) {
            // A capture returning any result code other than RESULT_OK is dropped without a
            // message, and the sheet stays open.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        String piddata = data.getStringExtra("PID_DATA");
                        // Parses PID_DATA with the shared Persister. Any exception from parsing or
                        // from reading errCode lands in the catch below.
                        pidData = serializer.read(PidData.class, piddata);
                        String errCode = pidData._Resp.errCode;
                        // errCode "0" marks a completed capture. Even then, a DNC or DNR extra
                        // stops submission with its own message.
                        if (errCode.equals("0")) {
                            if (data.getStringExtra("DNC") != null) {
                                Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (data.getStringExtra("DNR") != null) {
                                Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                            } else {
                                if (piddata != null) {
                                        // The sheet closes before posting. submit2FAData uses the
                                        // selectedchoiceCode set by the tile tap or by setdata.
                                        mBottomSheetDialog2FA.dismiss();
                                        submit2FAData(piddata,selectedchoiceCode);

                                }
                            }

                        } else {
                            // A non-zero errCode shows the device's errInfo. The sheet stays open
                            // so the user can try again.
                            Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "Error while deserialze pid data", e);
                        // Any parsing failure ends in this generic message, and the sheet stays
                        // open.
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

}

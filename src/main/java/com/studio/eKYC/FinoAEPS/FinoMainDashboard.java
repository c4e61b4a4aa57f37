/*
 * Shows a dashboard that, on start, asks a server for the agent's registration and
 * daily-verification status, then gates the cash-withdrawal and balance-enquiry tiles on that
 * status. onCreate starts getBankListAPI on a worker thread. Its response fills fino_reg,
 * fino_2fa, aadharFetchedfor2FA and isTxn2fa, and setdata then opens either the registration sheet
 * or the 2FA sheet on the UI thread. Each sheet lets the user pick a biometric device, builds PID
 * options XML with getPIDOptions or getPIDOptionsforIRIS, and starts that device's RD service
 * capture intent for a result. onActivityResult parses the returned PID data and passes it to
 * submitFinoRegData or submit2FAData, chosen by request code. Fields such as choosendevicebottom,
 * isiris, selectedchoice and selectedchoiceCode are shared by the sheets, the tile listeners and
 * the result handler, so they must hold the right values before a capture result arrives.
 */
package com.studio.eKYC.FinoAEPS;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.studio.eKYC.AdharUtility.model.DeviceInfo;
import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.Maskformatter;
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
 * Callers read the outcome from the "value" extra of the result intent. The back dialog and each
 * server-failure path set RESULT_OK with a message there. The permission-denial listener closes
 * the screen without setting a result.
 */
public class FinoMainDashboard  extends AppCompatActivity {
    /**
     * Request code for the READ_PHONE_STATE request in checkPermissions.
     * onRequestPermissionsResult reacts only to this code, and the retry from its dialog reuses it
     * so that the answer comes back to the same branch.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Static handle to the instance, assigned in onCreate; each newly created instance overwrites
     * it.
     */
    public static Activity finomaindash;
    LinearLayout cashwithdrawal,balanceenquiry,ministatement,aadharpay;


    /**
     * Mode taken from the "MT" extra, "0" when absent. The routing in onCreate treats "1" and "2"
     * specially and routes every other value by ministateSelect alone.
     */
    String MT;
    Context ctx = this;
    /**
     * Preferences file in which checkPermissions records, under the permission's own name, that
     * READ_PHONE_STATE was requested.
     */
    private SharedPreferences permissionStatus;
    /**
     * Permissions checked at start and requested again from the rationale dialog. checkPermissions
     * writes a flag only for index 0, so an entry added here would be requested but not recorded.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.READ_PHONE_STATE};
    /**
     * Parses the PID and device-info XML returned by the RD service apps in onActivityResult. It
     * is null until onCreate assigns a Persister, which happens before any capture can be started.
     */
    private Serializer serializer = null;
    /**
     * Non-cancelable progress dialog shared by the three server calls. Each call shows it before
     * starting its worker and dismisses it in its response and error branches.
     */
    private Dialog dialog;
    ArrayList<String> BankName = new ArrayList<String>();
    ArrayList<String> BankIIN = new ArrayList<String>();
    ArrayList<String> FTypeArray = new ArrayList<String>();
    /**
     * ftypeString feeds the fType option of fingerprint captures. getPIDOptions falls back to "2"
     * when it is empty, so the default value and the fallback agree.
     */
    String bankname = "", bankiin = "", ftypeString = "2";
    /**
     * Logo bytes from the starting intent, forwarded unchanged as the "logo" extra to every screen
     * launched from here.
     */
    byte[] byteArray;

    /**
     * The current bottom sheet. startFinoRegistration and start2FA each replace it with a new one,
     * so onActivityResult dismisses whichever sheet was opened last before it submits the capture.
     */
    BottomSheetDialog mBottomSheetDialog2FA;
    /**
     * Status strings from the status call. The gates open the registration sheet when fino_reg is
     * "0", and the 2FA sheet when fino_reg is "1" and fino_2fa is "0"; any other combination lets
     * the tiles go straight to their screens. All three start empty, and while they are empty no
     * gate fires.
     */
    String fino_2fa="",fino_reg="",aadharFetchedfor2FA="";
    /**
     * Spinner entries. Both item-selected switches map an entry's position, not its text, to a
     * device key, so inserting or reordering entries shifts the key of every entry after the
     * change.
     */
    ArrayList<String> SelectedDeviceData = new ArrayList<String>();
    /**
     * choosendevicebottom holds the key set by the spinner listener and read by the OK button.
     * isiris is "1" for the iris entry and "2" for every fingerprint entry, and it is sent to the
     * server with the PID data. devicenamebottom is a label set for each device.
     */
    String choosendevicebottom = "",isiris="2",devicenamebottom = "";
    /**
     * Its "selectedPreDevice" entry, expected to be one of the texts in SelectedDeviceData,
     * preselects the spinner in both sheets.
     */
    SharedPreferences settings;
    TextView noteenglish,notehindi;
    /**
     * devicename is set only by the iris branches. morphoserial receives the first additional
     * parameter of the device info returned for request code 3, or an empty string when parsing
     * fails.
     */
    String devicename="",morphoserial="";
    /**
     * The last parsed capture result; its _Resp.errCode decides whether the capture is submitted.
     */
    private PidData pidData = null;

    /**
     * ministateSelect comes from the starting intent and is "false" when absent.
     * selectedchoiceCode is the service code sent to the server: "aeps" or "ap", and empty until a
     * route or a tile sets it. selectedchoice records which tile started the gate: "withdraw",
     * "balancecheck", or empty when the gate opened at startup. submit2FAData uses it to choose
     * the next screen.
     */
    String ministateSelect,selectedchoiceCode = "",selectedchoice="";
    /**
     * txn_2fa_status from the status call. The withdrawal tile goes straight to the withdrawal
     * screen only when this is "0"; any other value, including empty, goes to merchant
     * verification.
     */
    String isTxn2fa = "";


    /**
     * Builds the views and dialogs, starts the permission requests and the status call, presets
     * the service code from the intent extras and wires the two tiles. The status call runs on its
     * own thread, so the gate checks here can run before its result arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fino_main_dashboard);

        getSupportActionBar().setTitle("Fino Dashboard");

        finomaindash = FinoMainDashboard.this;

        cashwithdrawal = findViewById(R.id.cashwithdrawal);
        balanceenquiry = findViewById(R.id.balanceenquiry);
        aadharpay = findViewById(R.id.aadharpay);
        ministatement = findViewById(R.id.ministatement);


        // Created once here and reused by getBankListAPI, submitFinoRegData and submit2FAData. It
        // is non-cancelable, so the user cannot act while a request is in flight.
        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);

        // Requires the starting intent to carry extras with a "logo" byte array. getExtras()
        // returns null when the intent has no extras, and this line then throws.
        byteArray = getIntent().getExtras().getByteArray("logo");
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        // Placeholder so the field is never null; each sheet method replaces it before showing a
        // sheet.
        mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);
        settings = getSharedPreferences("ekycLoginDevice", 0);
        // checkPermissions writes to this preference file, so it must be assigned before the call
        // below.
        permissionStatus = ctx.getSharedPreferences("microatm_fingpay", ctx.MODE_PRIVATE);

        // Requests READ_PHONE_STATE if it is missing. getImei later returns an empty string when
        // this permission has not been granted.
        checkPermissions();

        noteenglish = findViewById(R.id.noteenglish);
        notehindi = findViewById(R.id.notehindi);

        // Html.fromHtml renders the font tag, so only the "Note :" prefix is red and the rest is
        // plain text.
        noteenglish.setText(Html.fromHtml("<font color='red'>Note : </font>" + "As per NPCI guidelines,Agents has to verify daily 2FA once in a Day." + " If you continue, Bank will use your Aadhaar Data for verification purpose."), TextView.BufferType.SPANNABLE);

        notehindi.setText(Html.fromHtml("<font color='red'>नोट : </font>" + "एनपीसीआई दिशानिर्देशों के अनुसार, एजेंटों को दिन में एक बार दैनिक 2एफए का सत्यापन करना होगा।" + " यदि आप जारी रखते हैं, तो बैंक सत्यापन उद्देश्य के लिए आपके आधार डेटा का उपयोग करेगा।।"), TextView.BufferType.SPANNABLE);

        // Index 0 is a prompt. Both OK buttons reject position 0, and both item-selected switches
        // leave choosendevicebottom unchanged for it.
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


        // Shared by both permission requests below. A grant does nothing further. Denying any
        // listed permission shows the denied names and closes the screen without setting a result.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(FinoMainDashboard.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                finish();
            }
        };


        // On API 33 and up, the camera, media-read, location and Bluetooth scan and connect
        // permissions are requested. Below that, the external-storage and location permissions are
        // requested, because the media permissions do not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
                    .check();
        } else {

            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .check();

        }


        // Must be set before onActivityResult parses any capture result.
        serializer = new Persister();
        // Starts the status call on a worker thread and returns at once. The gate decision is then
        // made in setdata when the response arrives.
        getBankListAPI();

        // Missing extras fall back to MT "0" and ministateSelect "false", so the comparisons below
        // do not see null for absent keys.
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


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Presets selectedchoiceCode from the launch mode before any tile is tapped, so that a
        // gate opened by setdata submits the right service code. For example, MT "2" gives "ap",
        // and MT "1" with ministateSelect "balanceenq" gives "aeps". MT "1" with "aadharpay" sets
        // nothing here and leaves the code empty. The gate calls inside each branch fire only if
        // the status fields are already filled; while they are still empty, neither "0" nor "1"
        // matches.
        if(MT.compareToIgnoreCase("1")==0){
            if(ministateSelect.compareToIgnoreCase("true")==0){
                selectedchoiceCode = "aeps";
                if (fino_reg.compareToIgnoreCase("0") == 0) {
                    startFinoRegistration();
                }
                else if (fino_reg.compareToIgnoreCase("1") == 0 && fino_2fa.compareToIgnoreCase("0") == 0) {
                    start2FA();
                }
            }
            if(ministateSelect.compareToIgnoreCase("balanceenq")==0){
                selectedchoiceCode = "aeps";
                if (fino_reg.compareToIgnoreCase("0") == 0) {
                    startFinoRegistration();
                }
                else if (fino_reg.compareToIgnoreCase("1") == 0 && fino_2fa.compareToIgnoreCase("0") == 0) {
                    start2FA();
                }
            }
        }
        else if(MT.compareToIgnoreCase("2")==0){
            selectedchoiceCode = "ap";
            if (fino_reg.compareToIgnoreCase("0") == 0) {
                startFinoRegistration();
            }
            else if (fino_reg.compareToIgnoreCase("1") == 0 && fino_2fa.compareToIgnoreCase("0") == 0) {
                start2FA();
            }
        }
        else{
            // Every other mode, including the default "0", is routed by ministateSelect alone.
            // "true" and "balanceenq" give "aeps", "aadharpay" gives "ap", and "false" leaves the
            // code empty.
            if(ministateSelect.compareToIgnoreCase("true")==0){
                selectedchoiceCode = "aeps";
                if (fino_reg.compareToIgnoreCase("0") == 0) {
                    startFinoRegistration();
                }
                else if (fino_reg.compareToIgnoreCase("1") == 0 && fino_2fa.compareToIgnoreCase("0") == 0) {
                    start2FA();
                }
            }

            if(ministateSelect.compareToIgnoreCase("aadharpay")==0){
                selectedchoiceCode = "ap";
                if (fino_reg.compareToIgnoreCase("0") == 0) {
                    startFinoRegistration();
                }
                else if (fino_reg.compareToIgnoreCase("1") == 0 && fino_2fa.compareToIgnoreCase("0") == 0) {
                    start2FA();
                }
            }

            if(ministateSelect.compareToIgnoreCase("balanceenq")==0){
                selectedchoiceCode = "aeps";
                if (fino_reg.compareToIgnoreCase("0") == 0) {
                    startFinoRegistration();
                }
                else if (fino_reg.compareToIgnoreCase("1") == 0 && fino_2fa.compareToIgnoreCase("0") == 0) {
                    start2FA();
                }
            }
        }


        // Each tile first records which tile was tapped and its service code, then runs the same
        // gate as setdata. It opens the next screen only when neither registration nor 2FA is
        // pending. The recorded selectedchoice lets submit2FAData continue to this tile's screen
        // after a successful 2FA.
        cashwithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedchoice = "withdraw";
                selectedchoiceCode = "aeps";
                if(fino_reg.compareToIgnoreCase("0")==0){
                    startFinoRegistration();
                }
                else if(fino_reg.compareToIgnoreCase("1")==0 && fino_2fa.compareToIgnoreCase("0")==0){
                    start2FA();
                }
                else {
                    // For example, isTxn2fa "0" opens the withdrawal screen with empty finotxnid
                    // and expirytime. "1", or an empty value, opens merchant verification, which
                    // also receives the fetched Aadhaar number.
                    if(isTxn2fa.compareToIgnoreCase("0")==0){
                        // FLAG_ACTIVITY_FORWARD_RESULT hands this screen's result target to the
                        // started screen, so that screen's result reaches whoever started this
                        // dashboard. The dashboard itself stays open beneath it.
                        startActivity(new Intent(FinoMainDashboard.this, FinoCashWithdrawal.class).putExtra("lat", getIntent().getStringExtra("lat")).putExtra("lon", getIntent().getStringExtra("lon")).putExtra("token", getIntent().getStringExtra("token")).putExtra("MT", getIntent().getStringExtra("MT")).putExtra("ministateSelect","cashwithdraw").putExtra("logo", byteArray).putExtra("finotxnid", "").putExtra("expirytime", "").putExtra("isTxn2fa",isTxn2fa).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                    }
                    else {
                        startActivity(new Intent(FinoMainDashboard.this, FinoMerchantVerification.class).putExtra("lat", getIntent().getStringExtra("lat")).putExtra("lon", getIntent().getStringExtra("lon")).putExtra("token", getIntent().getStringExtra("token")).putExtra("MT", getIntent().getStringExtra("MT")).putExtra("aadharfetched", aadharFetchedfor2FA).putExtra("ministateSelect", "cashwithdraw").putExtra("logo", byteArray).putExtra("isTxn2fa",isTxn2fa).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                    }


                }
            }
        });


        // Balance enquiry skips the isTxn2fa check and opens the AEPS dashboard once the gate
        // passes. It forwards the original ministateSelect rather than a value specific to this
        // tile.
        balanceenquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedchoice = "balancecheck";
                selectedchoiceCode = "aeps";
                if(fino_reg.compareToIgnoreCase("0")==0){
                    startFinoRegistration();
                }
                else if(fino_reg.compareToIgnoreCase("1")==0 && fino_2fa.compareToIgnoreCase("0")==0){
                    start2FA();
                }
                else {
                    startActivity(new Intent(FinoMainDashboard.this, FinoAEPSDashboard.class).putExtra("lat",getIntent().getStringExtra("lat")).putExtra("lon", getIntent().getStringExtra("lon")).putExtra("token", getIntent().getStringExtra("token")).putExtra("MT",getIntent().getStringExtra("MT")).putExtra("aadharfetched",aadharFetchedfor2FA).putExtra("ministateSelect",getIntent().getStringExtra("ministateSelect")).putExtra("logo",byteArray).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                }
            }
        });


    }


    /**
     * Fetches the agent's status. The response is a JSON array whose first object carries
     * ResponseCode together with fino_2fa, fino_reg, aadhar and txn_2fa_status. Codes "1" and "2"
     * are handled the same way: the four values are stored and setdata is called. Any other code
     * shows ResponseStatus, returns it as the result "value" and closes the screen.
     */
    private void getBankListAPI() {
        // Shown on the calling thread, which is the UI thread when called from onCreate.
        dialog.show();
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();

        // key and data are parallel lists in which the i-th key names the i-th value, so an entry
        // added to one must be added at the same position in the other. The first pair carries the
        // "url" value from a string resource.
        data.add(ctx.getString(R.string.fino_domain_library));
        data.add("bank_list_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));

        key.add("url");
        key.add("action");
        key.add("token");
        key.add("lat");
        key.add("lon");

        // The request is awaited with get(), which blocks, so it runs on this plain thread instead
        // of the UI thread. UI work from here goes through showToast and setdata, which post to
        // the UI thread.
        Thread th = new Thread() {
            public void run() {
                GetResponce getResponse = new GetResponce(ctx, key, data);
                try {
                    // The raw response goes through showToast, which only logs it unless it
                    // contains "Toast".
                    String resultString = getResponse.execute().get().toString();
                    showToast(resultString);
                    Log.d("asas", resultString.toString());

                    if(resultString != null) {
                        // Only the first array element is read. An empty array or a body that is
                        // not an array throws JSONException, and the handler below closes the
                        // screen with "Something Went Wrong!!!".
                        JSONArray jsonArray = new JSONArray(resultString);
                        JSONObject jsonOBJ = jsonArray.getJSONObject(0);

                        // getString throws JSONException when ResponseCode is missing, which takes
                        // the same failure path. optString returns an empty string for any other
                        // field that is absent, so every gate comparison fails and the tiles go
                        // straight to their screens.
                        if (jsonOBJ.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                            fino_2fa = jsonOBJ.optString("fino_2fa");
                            fino_reg = jsonOBJ.optString("fino_reg");
                            aadharFetchedfor2FA = jsonOBJ.optString("aadhar");
                            isTxn2fa = jsonOBJ.optString("txn_2fa_status");
                            dialog.dismiss();
                            setdata();
                        }
                        else if (jsonOBJ.getString("ResponseCode").compareToIgnoreCase("2") == 0) {
                            dialog.dismiss();
                            fino_2fa = jsonOBJ.optString("fino_2fa");
                            fino_reg = jsonOBJ.optString("fino_reg");
                            aadharFetchedfor2FA = jsonOBJ.optString("aadhar");
                            isTxn2fa = jsonOBJ.optString("txn_2fa_status");
                            setdata();
                        }
                        else {
                            // The "Toast " prefix makes showToast display ResponseStatus instead
                            // of only logging it.
                            dialog.dismiss();
                            showToast("Toast " + jsonOBJ.optString("ResponseStatus"));
                            Intent intent = getIntent();
                            // The launching intent is returned with "value" added, so the caller
                            // receives its original extras alongside the message.
                            intent.putExtra("value", jsonOBJ.getString("ResponseStatus"));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                    else {
                        dialog.dismiss();
                    }

                } catch (InterruptedException e) {
                    // An interruption or a failure inside the request only dismisses the dialog
                    // and shows a message. The screen stays open with empty status fields, so the
                    // tiles are not gated.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");

                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");

                } catch (JSONException e) {
                    // A malformed body closes the screen and returns a fixed message as the
                    // result.
                    dialog.dismiss();
                    e.printStackTrace();
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, intent);
                    finish();

                }


            }
        };
        th.start();
    }

    /**
     * Runs the registration and 2FA gate on the UI thread once the status call returns, because
     * the sheets create and show views. Registration comes first: fino_reg "0" opens only the
     * registration sheet, even when fino_2fa is also "0".
     */
    public void setdata(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fino_reg.compareToIgnoreCase("0") == 0) {
                    startFinoRegistration();
                } else if (fino_reg.compareToIgnoreCase("1") == 0 && fino_2fa.compareToIgnoreCase("0") == 0) {
                    start2FA();
                }

            }
        });
    }

    /**
     * Shows a toast only for strings that contain "Toast" anywhere, and logs every other string.
     * The toast shows the text from the first space onward; for example, "Toast Please Select
     * Device" shows " Please Select Device" with its leading space. Text marked for display must
     * contain a space, because without one indexOf returns -1 and substring throws.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if(toast.contains("Toast")) {
                    String result = toast.substring(toast.indexOf(" "));
                    Toast.makeText(ctx, result, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    /**
     * Asks for confirmation. YES returns "Process Cancelled by User" as the result value with
     * RESULT_OK on every API level and closes the screen; NO keeps it open.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Confirm Exit?")
                .setMessage("Are you sure you want to go back and close the Application ? \n\n Click Yes to Confirm and No to Stay.")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
     * Requests, under PERMISSION_CALLBACK_CONSTANT, only those entries of permissionsRequired that
     * are not yet granted. The preference flag is written when the request is made, not when it is
     * granted, and nothing is written if every permission is already granted.
     */
    private void checkPermissions() {

        List<String> permissionsNeeded = getUngrantedPermissions();


        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), PERMISSION_CALLBACK_CONSTANT);

            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        }

    }


    /**
     * Returns the entries of permissionsRequired that are not currently granted, in their original
     * order, or an empty list when all are granted.
     */
    private List<String> getUngrantedPermissions() {

        List<String> permissionsNeeded = new ArrayList<>();

        for (String p : permissionsRequired) {
            if (ContextCompat.checkSelfPermission(ctx, p) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(p);
        }
        return permissionsNeeded;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permissions are granted
            boolean allgranted = false;
            // allgranted ends true only if every entry is granted, and the first denial stops the
            // loop. With an empty grantResults array it stays false, and the final else shows the
            // failure toast.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }

            // Nothing more is needed when everything is granted. When the first permission is
            // denied, a dialog offers to request the whole permissionsRequired list again with the
            // same request code, so the answer returns to this method.
            if (allgranted) {

            } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(ctx.getString(R.string.need_permissions));
                builder.setMessage(ctx.getString(R.string.device_permission));
                builder.setPositiveButton(ctx.getString(R.string.grant), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        ActivityCompat.requestPermissions(FinoMainDashboard.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });

                builder.setNegativeButton(ctx.getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                // Reached when grantResults is empty, or when the first result is granted but a
                // later one is not.
                Toast.makeText(getBaseContext(), ctx.getString(R.string.unable_toget_permission), Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Returns the identifier sent as "imei" with the PID data. It is an empty string when
     * READ_PHONE_STATE is not granted, the telephony device ID otherwise, and ANDROID_ID if
     * reading the device ID throws.
     */
    public String getImei() {
        String imei = "";
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) FinoMainDashboard.this.getSystemService(Context.TELEPHONY_SERVICE));


            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                return "";
            }
            imei = telephonyManager.getDeviceId();

        } catch (Exception e) {
            String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            imei = android_id;
        }
        return imei;
    }

    /**
     * Shows the registration sheet on the UI thread, so it can be reached from the status worker
     * through setdata. The user picks a device and accepts the terms. OK then checks that the
     * device's RD service app is installed, or opens its store page, and starts a fingerprint or
     * iris capture with request code 5; onActivityResult passes the result to submitFinoRegData.
     */
    private void startFinoRegistration() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // A fresh sheet each time, so listeners from an earlier sheet are not reused.
                // Overwriting the field makes onActivityResult dismiss this sheet.
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);

                View view = getLayoutInflater().inflate(R.layout.row_bottomfinoregistration, null);
                mBottomSheetDialog2FA.setContentView(view);
                final Spinner selecteddevicebottom = mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button buttonOk = mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadhardisplay = mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                TextView termsandconditions = mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);
                final CheckBox terms = mBottomSheetDialog2FA.findViewById(R.id.terms);

                // aadharFetchedfor2FA goes through Maskformatter with the pattern shown, for both
                // the label and the terms text. It is empty until the status call has returned.
                aadhardisplay.setText("Aadhaar No. : " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA));
                termsandconditions.setText("By clicking I Accept that this Aadhaar No. " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA) + " belongs to me, and I am agree with all Terms and Conditions!!");

                selecteddevicebottom.setAdapter(new ArrayAdapter(FinoMainDashboard.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData));

                // Preselects the device saved under "selectedPreDevice". An empty or unknown name
                // gives an indexOf of -1, and anything setSelection throws for it is caught here.
                // The listener is attached only after this, so choosendevicebottom keeps its last
                // value, possibly set by the other sheet, until the listener reports a selection.
                try {
                    if (settings.getString("selectedPreDevice", "").toString() != null) {
                        selecteddevicebottom.setSelection(SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString()));
                    } else {
                        selecteddevicebottom.setSelection(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Maps the spinner position to the device key that the OK button compares. The
                // case numbers must follow the order of SelectedDeviceData; if an entry were
                // inserted at index 3, each later entry would select the key of the entry before
                // it. Position 0 leaves the previous key in place.
                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                break;
                            case 1:
                                choosendevicebottom = "mantra";
                                break;
                            case 2:
                                choosendevicebottom = "mantra l1";
                                break;
                            // Besides setting the key, choosing either of these two entries
                            // immediately asks the named package for device info with request code
                            // 3. onActivityResult stores a value from the reply in morphoserial.
                            // If the package is missing, the start throws and the error is only
                            // logged.
                            case 3:
                                choosendevicebottom = "morpho";
                                try {
                                    Intent intent2 = new Intent();
                                    intent2.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    intent2.setPackage("com.scl.rdservice");
                                    startActivityForResult(intent2, 3);

                                } catch (Exception e) {
                                    Log.e("Error", e.toString());
                                }
                                break;
                            case 4:
                                choosendevicebottom = "morpho l1";
                                try {
                                    Intent intent2 = new Intent();
                                    intent2.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    intent2.setPackage("com.idemia.l1rdservice");
                                    startActivityForResult(intent2, 3);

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

                // Checks in order that a device is chosen and then that the terms box is ticked;
                // each failure shows a toast and keeps the sheet open. Otherwise it dispatches on
                // choosendevicebottom, not on the spinner position.
                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else if (!terms.isChecked()) {
                            showToast("Toast Please Accept Terms and Conditions");
                        } else {
                            // These == comparisons match because choosendevicebottom is only ever
                            // assigned these same string literals, which Java interns. A key built
                            // at runtime would fall through to the final else.
                            if (choosendevicebottom == "mantra") {
                                isiris = "2";
                                devicenamebottom = "Mantra";
                                // getLaunchIntentForPackage returns null when the package is not
                                // installed or has no launcher entry. In either case the store
                                // page is opened and no capture starts.
                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.rdservice");
                                } else {

                                    try {
                                        String pidOptions = getPIDOptions();

                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // This intent has no package set, so the system
                                            // resolves the capture action to whichever installed
                                            // app handles it, not necessarily the package checked
                                            // above.
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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
                                        String pidOptions = getPIDOptions();

                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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


                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // Here the capture intent is bound to the same package
                                            // that was checked, so only that app can answer it.
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.scl.rdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.idemia.l1rdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // This branch leaves the intent without a package and
                                            // only checks whether any activity handles the action.
                                            // If none does, it shows a toast and still starts the
                                            // intent, which then throws; the catch below prints
                                            // the exception.
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            boolean isIntentSafe = false;

                                            if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                                                isIntentSafe = true;

                                            }
                                            if (!isIntentSafe) {
                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                            }
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);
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
                                        String pidOptions = getPIDOptions();

                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");


                                            boolean isIntentSafe = false;

                                            if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                                                isIntentSafe = true;

                                            }
                                            if (!isIntentSafe) {
                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                            }
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);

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
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            // The null second argument is the intent's data URI.
                                            // Setting the package after the extras does not change
                                            // how the intent resolves.
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("co.aratek.asix_gms.rdservice");
                                            startActivityForResult(intent, 5);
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
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("com.evolute.rdservice");
                                            startActivityForResult(intent, 5);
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
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("com.precision.pb510.rdservice");
                                            startActivityForResult(intent, 5);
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
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("in.co.precisionit.innaitaadhaar");
                                            startActivityForResult(intent, 5);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "secugen") {
                                devicenamebottom = "SecuGen";
                                isiris = "2";
                                if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                                    DownloadApplicationforBottomDialog("com.secugen.rdservice");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            intent.setPackage("com.secugen.rdservice");
                                            startActivityForResult(intent, 5);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom.compareToIgnoreCase("mantramis100") == 0) {
                                // The iris entry is matched ignoring case and uses the iris
                                // capture action with getPIDOptionsforIRIS. isiris becomes "1"
                                // only once the driver app is found, so after a store redirect it
                                // keeps its previous value.
                                devicename = "mantramis100";
                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                } else {

                                    try {
                                        isiris = "1";
                                        String pidOptions = getPIDOptionsforIRIS();

                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent();
                                            intent.setAction("in.gov.uidai.rdservice.iris.CAPTURE");
                                            intent.putExtra("PID_OPTIONS", pidOptions);
                                            startActivityForResult(intent, 5);

                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else {
                                // Reached when the spinner is past position 0 but no listener
                                // event has set a key yet, for example while choosendevicebottom
                                // is still empty.
                                Toast.makeText(FinoMainDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });


                // The user can dismiss the sheet. Dismissing it without a capture leaves the
                // status fields unchanged, so the next tile tap opens the sheet again.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();
            }
        });
    }


    /**
     * Builds the PID options XML for an iris capture, with zero fingers and one iris, serialized
     * from Opts inside PidOptions by a new Persister. Returns null if serialization fails, and
     * both iris branches then skip starting the capture.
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
            return writer.toString();

        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }

        return null;
    }

    /**
     * Posts the captured PID data for registration, along with the service code, ANDROID_ID,
     * getImei's value and isiris. On success it only marks fino_reg "1" and shows the status, so a
     * later tile tap with fino_2fa still "0" opens the 2FA sheet. Any other code closes the screen
     * with ResponseStatus as the result.
     */
    private void submitFinoRegData(final String devicedata, final String service) {
        // Called from onActivityResult on the UI thread, so the dialog and the identifier reads
        // below happen there before the worker starts.
        dialog.show();
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

        data.add(ctx.getString(R.string.fino_domain_library));
        data.add("2FA_reg_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(service);
        data.add(devicedata);
        data.add(android_id);
        data.add(getImei());
        data.add(isiris);

        // Each key pairs with the data value at the same index. The two lists must keep the same
        // length and order, ten entries each.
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
        System.out.print("key=" + key);
        // Uses the same blocking pattern as getBankListAPI, but parses the response as a single
        // JSON object instead of an array.
        Thread th = new Thread() {
            public void run() {
                GetResponce getResponse = new GetResponce(ctx, key, data);
                try {
                    String resultString = getResponse.execute().get().toString();
                    showToast(resultString);
                    JSONObject jsonOBJ = new JSONObject(resultString);
                    // contains("1") accepts any code that has the digit 1 in it, such as "1", "10"
                    // or "21". Codes such as "2" or "0" take the failure branch.
                    if (jsonOBJ.getString("ResponseCode").contains("1")) {
                        fino_reg = "1";
                        dialog.dismiss();
                        showToast("Toast " + jsonOBJ.optString("ResponseStatus"));
                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        intent.putExtra("value", jsonOBJ.optString("ResponseStatus"));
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
                    // A body that is not a JSON object, or that lacks ResponseCode, closes the
                    // screen with a fixed message.
                    e.printStackTrace();
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, intent);
                    finish();

                }


            }
        };
        th.start();
    }

    /**
     * Shows a download hint and opens the package's store page on the UI thread. If no app handles
     * market: links, the web store URL is opened instead, and any other failure is only printed.
     */
    private void DownloadApplicationforBottomDialog(final String pack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    showToast("Toast Download Required Driver App from Play Store");
                    // The driver is not launched afterwards; the user must press OK again once it
                    // is installed.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }


    /**
     * Builds the PID options XML for a single-finger capture, taking fType from ftypeString. The
     * other fields match the iris options, apart from the finger and iris counts and fType.
     * Returns null on any serialization error, which makes the calling branch skip the capture.
     */
    private String getPIDOptions() {
        try {
            Opts opts = new Opts();
            opts.fCount = String.valueOf(1);
            // For example, an empty ftypeString gives fType "2"; any other value, such as the
            // default "2", is copied as it is.
            if(ftypeString.compareToIgnoreCase("")==0){
                opts.fType = "2";
            }
            else {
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

            // A local Persister is used here, so this method does not depend on the serializer
            // field having been set.
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            return writer.toString();

        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }

        return null;
    }


    /**
     * Handles results for request codes 3, 4 and 5. For 4 and 5 the capture is parsed as PidData
     * and rejected with its errInfo unless errCode is "0", then rejected if the DNC or DNR extra
     * is present. Otherwise the sheet is dismissed and the XML string is submitted, to
     * submitFinoRegData for 5 and to submit2FAData for 4. Any other code, or a result that is not
     * OK for 4 or 5, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 3: device info, 4: 2FA capture, 5: registration capture
        if (requestCode != 3) {
            if (requestCode != 4) {
                if (requestCode == 5) {

                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            try {
                                // XML that cannot be parsed, or that has no _Resp element, ends in
                                // the catch below, which reports the device as not connected.
                                String result = data.getStringExtra("PID_DATA");

                                pidData = serializer.read(PidData.class, result);
                                // Any errCode other than "0" shows "Error: " followed by errInfo,
                                // and nothing is submitted. The sheet stays open for another try.
                                if (!pidData._Resp.errCode.equals("0")) {
                                    Toast.makeText(ctx, "Error: " +
                                            pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                                } else {

                                    // DNC and DNR are checked only after errCode has passed; the
                                    // presence of either extra blocks the submission.
                                    if (data.getStringExtra("DNC") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    } else if (data.getStringExtra("DNR") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {

                                        if (result != null) {
                                            mBottomSheetDialog2FA.dismiss();
                                            // The value of selectedchoiceCode at this moment
                                            // decides the service sent. It was set by the startup
                                            // routing or by the last tile tapped.
                                            submitFinoRegData(result,selectedchoiceCode);
                                        }
                                    }


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("Error", "Error while deserialze pid data", e);
                                Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                }
            }
            else{
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            String result = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, result);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " +
                                        pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            } else {

                                if (data.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (data.getStringExtra("DNR") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                } else {

                                    if (result != null) {
                                        mBottomSheetDialog2FA.dismiss();
                                        // The 2FA submission also receives selectedchoice, so it
                                        // can open the tile's screen afterwards.
                                        submit2FAData(result,selectedchoiceCode,selectedchoice);
                                    }
                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("Error", "Error while deserialze pid data", e);
                            Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

        }

        else {
            // Device info from request code 3 is read whenever data is present, whatever
            // resultCode is. The first add_info parameter is stored in morphoserial. A missing
            // DEVICE_INFO extra leaves morphoserial unchanged, while a parse failure, an empty
            // params list or a null value resets it to empty.
            if (data != null) {
                try {
                    String doc = data.getStringExtra("DEVICE_INFO");
                    if (doc != null) {
                        DeviceInfo deviceInfo = serializer.read(DeviceInfo.class, doc);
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

        }
    }


    /**
     * Uses the same sheet flow as startFinoRegistration with the 2FA layout and request code 4, so
     * onActivityResult sends the capture to submit2FAData instead. Any change to device handling
     * has to be made in both methods.
     */
    private void start2FA() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog_Lib);

                View view = getLayoutInflater().inflate(R.layout.row_bottom2faauth, null);
                mBottomSheetDialog2FA.setContentView(view);
                final Spinner selecteddevicebottom = mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button buttonOk = mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadhardisplay = mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                TextView termsandconditions = mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);
                final CheckBox terms = mBottomSheetDialog2FA.findViewById(R.id.terms);

                aadhardisplay.setText("Aadhaar No. : " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA));
                termsandconditions.setText("By clicking I Accept that this Aadhaar No. " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(aadharFetchedfor2FA) + " belongs to me, and I agree with all Terms and Conditions.");

                selecteddevicebottom.setAdapter(new ArrayAdapter(FinoMainDashboard.this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData));

                try {
                    if (settings.getString("selectedPreDevice", "").toString() != null) {
                        selecteddevicebottom.setSelection(SelectedDeviceData.indexOf(settings.getString("selectedPreDevice", "").toString()));
                    } else {
                        selecteddevicebottom.setSelection(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                selecteddevicebottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
                                    Intent intent2 = new Intent();
                                    intent2.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    intent2.setPackage("com.scl.rdservice");
                                    startActivityForResult(intent2, 3);

                                } catch (Exception e) {
                                    Log.e("Error", e.toString());
                                }
                                break;
                            case 4:
                                choosendevicebottom = "morpho l1";
                                try {
                                    Intent intent2 = new Intent();
                                    intent2.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    intent2.setPackage("com.idemia.l1rdservice");
                                    startActivityForResult(intent2, 3);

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
                        if (selecteddevicebottom.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else if (!terms.isChecked()) {
                            showToast("Toast Please Accept Terms and Conditions");
                        } else {
                            // These branches mirror the registration sheet, apart from request
                            // code 4 and the devicenamebottom label set for the key at position 2.
                            if (choosendevicebottom == "mantra") {
                                isiris = "2";
                                devicenamebottom = "Mantra";
                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.rdservice");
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
                            } else if (choosendevicebottom == "mantra l1") {
                                isiris = "2";
                                devicenamebottom = "Mantra L1";
                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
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
                                isiris = "2";
                                devicenamebottom = "Morpho";
                                if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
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
                                isiris = "2";
                                devicenamebottom = "Morpho L1";
                                if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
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
                                isiris = "2";
                                devicenamebottom = "Next Biometric";
                                if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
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
                                isiris = "2";
                                devicenamebottom = "StarTek";
                                if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                                    DownloadApplicationforBottomDialog("com.acpl.registersdk");
                                } else {
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            boolean isIntentSafe = false;

                                            if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                                                isIntentSafe = true;

                                            }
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

                                    try {
                                        String pidOptions = getPIDOptions();

                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
                                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");


                                            boolean isIntentSafe = false;

                                            if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                                                isIntentSafe = true;

                                            }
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
                                    try {
                                        String pidOptions = getPIDOptions();
                                        if (pidOptions != null) {
                                            Log.e("PidOptions", pidOptions);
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
                                isiris = "2";
                                devicenamebottom = "Precision";
                                if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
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
                                isiris = "2";
                                devicenamebottom = "Precision L1";
                                if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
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
                                isiris = "2";
                                devicenamebottom = "SecuGen";
                                if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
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
                                devicename = "mantramis100";
                                if (getPackageManager().getLaunchIntentForPackage("com.mantra.mis100v2.rdservice") == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.mis100v2.rdservice");
                                } else {

                                    try {
                                        isiris = "1";
                                        String pidOptions = getPIDOptionsforIRIS();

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
                                Toast.makeText(FinoMainDashboard.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });


                // The user can dismiss this sheet as well. Closing it without a capture leaves
                // fino_2fa unchanged, so the next tile tap opens it again.
                mBottomSheetDialog2FA.setCancelable(true);
                mBottomSheetDialog2FA.show();
            }
        });
    }

    /**
     * Posts the captured PID data as the daily 2FA. On success it marks fino_2fa "1", so later
     * tile taps pass the gate, and continues to a screen chosen by selectedchoice. Otherwise the
     * screen closes with ResponseStatus as the result.
     */
    private void submit2FAData(final String devicedata, final String service, final String selectedchoice) {
        dialog.show();
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

        data.add(ctx.getString(R.string.fino_domain_library));
        // The action value is the only field that differs from the request built in
        // submitFinoRegData.
        data.add("2FA_2023");
        data.add(getIntent().getStringExtra("token"));
        data.add(getIntent().getStringExtra("lat"));
        data.add(getIntent().getStringExtra("lon"));
        data.add(service);
        data.add(devicedata);
        data.add(android_id);
        data.add(getImei());
        data.add(isiris);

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

        Thread th = new Thread() {
            public void run() {
                GetResponce getResponse = new GetResponce(ctx, key, data);
                try {
                    String resultString = getResponse.execute().get().toString();
                    showToast(resultString);
                    JSONObject jsonOBJ = new JSONObject(resultString);
                    // Uses the same digit-1 test on ResponseCode as submitFinoRegData.
                    if (jsonOBJ.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        showToast("Toast " + jsonOBJ.optString("ResponseStatus"));
                        fino_2fa = "1";
                        // A 2FA opened from the withdrawal tile continues to merchant verification
                        // whatever isTxn2fa holds, and one opened from balance enquiry continues
                        // to the AEPS dashboard. A 2FA opened at startup by setdata has an empty
                        // selectedchoice and ends in the last branch, which also passes the
                        // fetched Aadhaar number.
                        if(selectedchoice.compareToIgnoreCase("balancecheck")==0){
                            startActivity(new Intent(FinoMainDashboard.this, FinoAEPSDashboard.class).putExtra("lat",getIntent().getStringExtra("lat")).putExtra("lon", getIntent().getStringExtra("lon")).putExtra("token", getIntent().getStringExtra("token")).putExtra("MT",getIntent().getStringExtra("MT")).putExtra("ministateSelect",getIntent().getStringExtra("ministateSelect")).putExtra("logo",byteArray).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                        }
                        else if(selectedchoice.compareToIgnoreCase("withdraw")==0){
                            startActivity(new Intent(FinoMainDashboard.this, FinoMerchantVerification.class).putExtra("lat",getIntent().getStringExtra("lat")).putExtra("lon", getIntent().getStringExtra("lon")).putExtra("token", getIntent().getStringExtra("token")).putExtra("MT", getIntent().getStringExtra("MT")).putExtra("aadharfetched", aadharFetchedfor2FA).putExtra("ministateSelect", getIntent().getStringExtra("ministateSelect")).putExtra("logo", byteArray).putExtra("isTxn2fa",isTxn2fa).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                        }
                        else {
                            startActivity(new Intent(FinoMainDashboard.this, FinoAEPSDashboard.class).putExtra("lat",getIntent().getStringExtra("lat")).putExtra("lon", getIntent().getStringExtra("lon")).putExtra("token", getIntent().getStringExtra("token")).putExtra("MT", getIntent().getStringExtra("MT")).putExtra("aadharfetched", aadharFetchedfor2FA).putExtra("ministateSelect", getIntent().getStringExtra("ministateSelect")).putExtra("logo", byteArray).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                        }
                    } else {
                        dialog.dismiss();
                        Intent intent = getIntent();
                        intent.putExtra("value", jsonOBJ.optString("ResponseStatus"));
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
                    // A body that is not a JSON object, or that lacks ResponseCode, closes the
                    // screen with a fixed message as the result.
                    e.printStackTrace();
                    Intent intent = getIntent();
                    intent.putExtra("value", "Something Went Wrong!!!");
                    setResult(RESULT_OK, intent);
                    finish();

                }


            }
        };
        th.start();
    }
}

/*
 * Runs a fingerprint capture step for an identity check. The user picks a scanner model from a
 * spinner, and the verify button checks the network, the device choice and the terms box in that
 * order. It then either offers the driver app from the Play Store, or sends a capture request with
 * XML options built by getPIDOptions. onActivityResult parses the returned XML into PidData and
 * handles error codes. On success it forwards the raw capture, the extras this activity was
 * started with and the device details to Confirmation_eKYC, then finishes. For two models, picking
 * them in the spinner also sends an info request whose reply fills morphoserial before any capture
 * runs.
 */
package com.studio.eKYC;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.studio.eKYC.AdharUtility.model.DeviceInfo;
import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import com.studio.eKYC.NetworkUtility.ApplicationUtilityLibrary;
import com.studio.eKYC.NetworkUtility.InternetDialog;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * The spinner listener writes choosendevice and may write morphoserial; the click handler writes
 * devicename; onActivityResult reads all three. These fields hold the state the selection, capture
 * and result steps share across callbacks.
 */
public class AadharScan_eKYC extends AppCompatActivity {
    Button btn_verify;
    TextView tv_resend;
    /**
     * Set when the field is initialized, so it is usable before initialize() runs; it is used for
     * toasts inside callbacks and for the dialog.
     */
    Context ctx = this;
    ArrayAdapter selecteddeviceadapter;
    /**
     * Holds one of the fixed lowercase keys assigned in the spinner switch. The click handler
     * compares against the same literals. It stays "" until a real device row is picked.
     */
    String choosendevice = "";
    /**
     * Display name set by the click handler just before a capture launch, and sent on as
     * "selecteddevicename" once the capture succeeds.
     */
    String devicename = "";
    TextView txt2;
    TextView txt3;
    TextView txt4;
    TextView txt5;
    TextView txt6;
    /**
     * Checked by the verify handler; a capture is only attempted when it is ticked.
     */
    public static CheckBox terms;
    TextView termsandconditions;
    TextView txt8;
    EditText name;
    EditText mobile;
    EditText aadharno;
    EditText panno;
    Spinner selecteddevice;
    /**
     * Only assigned in initialize(), so toasts in the click handler that use it rely on
     * initialize() having run first.
     */
    private Context mContext;
    /**
     * Filled in onActivityResult from the PID_DATA XML; only its response code and message are
     * read here.
     */
    private PidData pidData = null;
    /**
     * Created in initialize() and used by onActivityResult to parse both the device info reply and
     * the capture reply.
     */
    private Serializer serializer = null;
    /**
     * Serial read from the first parameter of the device info reply. It stays "" for models that
     * never send the info request, or when parsing fails. It is passed on under the extra name
     * "devicename".
     */
    String morphoserial = "";
    /**
     * Row order here must match the switch positions in the spinner listener: row 0 is the
     * placeholder and rows 1 to 12 map to the device keys.
     */
    ArrayList<String> SelectedDeviceData = new ArrayList<>();

    /**
     * Result of the latest connectivity check, refreshed on each verify tap.
     */
    boolean checkConnection;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_scan_e_kyc);
        getSupportActionBar().setTitle("Finger Scan");

        // Built with the library spinner layout and made non-cancelable, so the back key cannot
        // close it once shown.
        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);

        // Grant needs no action. A denial shows the refused permissions and closes the activity,
        // so the screen is never used without them.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(AadharScan_eKYC.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                finish();
            }
        };

        // API 33 and later get the granular media permissions and the Bluetooth scan and connect
        // permissions instead of the storage pair.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
                    .check();
        } else {
            // Below API 33 the older external storage read and write permissions are requested
            // along with location.
            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .check();
        }

        // Must run before the two listeners below, because it assigns selecteddevice and
        // btn_verify; setting listeners first would throw a NullPointerException. It does not wait
        // for the permission result.
        initialize();

        // Maps the spinner position to a device key; the key is only read later when verify is
        // tapped.
        selecteddevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    // The placeholder row leaves choosendevice unchanged, so an earlier pick would
                    // survive. The verify handler guards against this by checking the spinner
                    // position itself.
                    case 0:
                        break;
                    case 1:
                        choosendevice = "mantra";
                        break;
                    case 2:
                        choosendevice = "mantra l1";
                        break;
                    case 3:
                        choosendevice = "morpho";
                        // Besides setting the key, sends an info request with request code 3
                        // straight to the named driver package, so the serial is ready before
                        // capture. If that package is missing, the start throws and the error is
                        // only logged.
                        try {
                            Intent intent2 = new Intent();
                            intent2.setAction("in.gov.uidai.rdservice.fp.INFO");
                            intent2.setPackage("com.scl.rdservice");
                            startActivityForResult(intent2, 3);
                        } catch (Exception ex) {
                            Log.e("Error", ex.toString());
                        }
                        break;
                    case 4:
                        choosendevice = "morpho l1";
                        try {
                            // Same info request as position 3 but aimed at the other driver
                            // package; its reply lands in the same request code 3 branch and
                            // overwrites morphoserial.
                            Intent intent = new Intent();
                            intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                            intent.setPackage("com.idemia.l1rdservice");
                            startActivityForResult(intent, 3);
                        } catch (Exception ex) {
                            Log.e("Error", ex.toString());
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
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Checks run in order: connectivity, then the placeholder row, then terms, then the device
        // branch. The first failing check shows its message and stops. Every device branch follows
        // the same pattern: set devicename, check that the driver app is installed, build the
        // options and start the capture with request code 2.
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection = new ApplicationUtilityLibrary().checkConnection(AadharScan_eKYC.this);
                if (!checkConnection) {
                    InternetDialog internetDialog = new InternetDialog(AadharScan_eKYC.this);
                    internetDialog.getInternetStatus();
                } else if (selecteddevice.getSelectedItemPosition() == 0) {
                    Toast.makeText(mContext, "Please Select Device", Toast.LENGTH_SHORT).show();
                } else if (!terms.isChecked()) {
                    Toast.makeText(mContext, "Please Select Terms and Conditions", Toast.LENGTH_SHORT).show();
                } else if (choosendevice == "mantra") {
                    devicename = "Mantra";
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher entry; either case leads to the download prompt instead of a
                    // capture.
                    if (getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice") == null) {
                        DownloadApplication("com.mantra.rdservice");
                    } else {
                        try {
                            // A null result means building the options failed and was already
                            // logged, so no capture is started.
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                // No package is set here, so the system picks any installed app
                                // that answers the capture action, not just the driver checked
                                // above.
                                Intent intent = new Intent();
                                intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (choosendevice == "mantra l1") {
                    devicename = "Mantra L1";
                    if (getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice") == null) {
                        DownloadApplication("com.mantra.mfs110.rdservice");
                    } else {
                        try {
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                Intent intent = new Intent();
                                intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (choosendevice == "morpho") {
                    devicename = "Morpho";
                    if (getPackageManager().getLaunchIntentForPackage("com.scl.rdservice") == null) {
                        DownloadApplication("com.scl.rdservice");
                    } else {
                        try {
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                // Unlike the first two branches, the target package is set, so
                                // only the checked driver can answer the capture request.
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                intent.setPackage("com.scl.rdservice");
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (choosendevice == "morpho l1") {
                    devicename = "Morpho L1";
                    if (getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice") == null) {
                        DownloadApplication("com.idemia.l1rdservice");
                    } else {
                        try {
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                intent.setPackage("com.idemia.l1rdservice");
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (choosendevice == "bluprints") {
                    devicename = "Next Biometric";
                    if (getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice") == null) {
                        DownloadApplication("com.nextbiometrics.onetouchrdservice");
                    } else {
                        try {
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                intent.setPackage("com.nextbiometrics.onetouchrdservice");
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (choosendevice == "startek") {
                    devicename = "StarTek";
                    if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk") == null) {
                        DownloadApplication("com.acpl.registersdk");
                    } else {
                        try {
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                // Shows a warning when no activity answers the implicit capture
                                // action. The launch below still runs, and any exception it raises
                                // is caught and printed.
                                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() <= 0) {
                                    Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                }
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (choosendevice == "startek l1") {
                    devicename = "StarTek L1";
                    if (getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1") == null) {
                        DownloadApplication("com.acpl.registersdk_l1");
                    } else {
                        try {
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() <= 0) {
                                    Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                }
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (choosendevice == "aratek") {
                    devicename = "AraTek";
                    if (getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice") == null) {
                        DownloadApplication("co.aratek.asix_gms.rdservice");
                    } else {
                        try {
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                // The null URI makes this the same as the single-argument
                                // constructor; routing comes from setPackage below.
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                intent.setPackage("co.aratek.asix_gms.rdservice");
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (choosendevice == "evolute") {
                    devicename = "Evolute";
                    if (getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice") == null) {
                        DownloadApplication("com.evolute.rdservice");
                    } else {
                        try {
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                intent.setPackage("com.evolute.rdservice");
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (choosendevice == "precision") {
                    devicename = "Precision";
                    if (getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice") == null) {
                        DownloadApplication("com.precision.pb510.rdservice");
                    } else {
                        try {
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                intent.setPackage("com.precision.pb510.rdservice");
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (choosendevice == "precision l1") {
                    devicename = "Precision L1";
                    if (getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar") == null) {
                        DownloadApplication("in.co.precisionit.innaitaadhaar");
                    } else {
                        try {
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                intent.setPackage("in.co.precisionit.innaitaadhaar");
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (choosendevice == "secugen") {
                    devicename = "SecuGen";
                    if (getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice") == null) {
                        DownloadApplication("com.secugen.rdservice");
                    } else {
                        try {
                            String pidOptions = getPIDOptions();
                            if (pidOptions != null) {
                                Log.e("PidOptions", pidOptions);
                                Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                intent.putExtra("PID_OPTIONS", pidOptions);
                                intent.setPackage("com.secugen.rdservice");
                                startActivityForResult(intent, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Reached when the spinner position is non-zero but the key matches no branch.
                    Toast.makeText(AadharScan_eKYC.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds the views, sets the shared serializer and mContext, applies one asset font, pre-fills
     * the form from the launching intent and fills the device spinner.
     */
    private void initialize() {
        btn_verify = (Button) findViewById(R.id.btn_verify);
        tv_resend = (TextView) findViewById(R.id.tv_resend);

        mContext = this;

        // Shared parser used by onActivityResult. If a result arrived before this ran, the read
        // would fail inside that method's try blocks.
        serializer = new Persister();

        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt5 = (TextView) findViewById(R.id.txt5);
        txt6 = (TextView) findViewById(R.id.txt6);
        termsandconditions = (TextView) findViewById(R.id.termsandconditions);
        txt8 = (TextView) findViewById(R.id.txt8);

        name = (EditText) findViewById(R.id.name);
        mobile = (EditText) findViewById(R.id.mobile);
        aadharno = (EditText) findViewById(R.id.aadharno);
        panno = (EditText) findViewById(R.id.panno);

        terms = (CheckBox) findViewById(R.id.terms);

        // Loaded from the app assets; a missing font file makes createFromAsset throw and stops
        // onCreate.
        Typeface tfd = Typeface.createFromAsset(getAssets(), "fonts/sourcesanspro_semibold.ttf");

        btn_verify.setTypeface(tfd);
        txt2.setTypeface(tfd);
        txt3.setTypeface(tfd);
        txt4.setTypeface(tfd);
        txt5.setTypeface(tfd);
        txt6.setTypeface(tfd);
        termsandconditions.setTypeface(tfd);
        txt8.setTypeface(tfd);

        name.setTypeface(tfd);
        mobile.setTypeface(tfd);
        aadharno.setTypeface(tfd);
        panno.setTypeface(tfd);

        // Missing extras give null, which setText shows as empty fields. The forwarded data is
        // read again from the intent later, so edits to these fields are not what gets sent on.
        name.setText(getIntent().getStringExtra("name"));
        mobile.setText(getIntent().getStringExtra("mobile"));
        aadharno.setText(getIntent().getStringExtra("aadharno"));
        panno.setText(getIntent().getStringExtra("panno"));


        selecteddevice = (Spinner) findViewById(R.id.selecteddevice);

        // The list is appended on each call, so initialize() must only run once per instance to
        // keep 13 rows aligned with the switch.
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

        // The raw ArrayAdapter type is used, so the list contents are not type-checked against
        // String.
        selecteddeviceadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData);
        selecteddevice.setAdapter(selecteddeviceadapter);
    }

    /**
     * Builds the capture options as fixed strings on an Opts object, wraps them in PidOptions with
     * version "1.0" and writes the pair to XML with a Simple XML Persister. The XML string is
     * passed as the PID_OPTIONS extra. Any failure is logged and yields null, which every caller
     * checks before launching.
     */
    private String getPIDOptions() {
        try {
            Opts opts = new Opts();
            // A single finger is requested; the iris and face counts below are "0".
            opts.fCount = String.valueOf(1);
            opts.fType = "2";
            opts.iCount = "0";
            opts.iType = "0";
            opts.pCount = "0";
            opts.pType = "0";
            opts.format = "0";
            opts.pidVer = "2.0";
            opts.timeout = "10000";
            opts.posh = "UNKNOWN";
            opts.wadh = "E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=";
            opts.env = "P";
            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "1.0";
            pidOptions.Opts = opts;
            // A local Persister is used, so this method works even if the shared field is not set.
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            return writer.toString();
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        // Reached only after an exception; callers read null as a reason to skip the capture.
        return null;
    }

    /**
     * Request code 3 carries the device info reply from the spinner step, and request code 2
     * carries the fingerprint capture. Other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked here; any reply with a DEVICE_INFO extra is parsed.
        if (requestCode == 3) {
            if (data != null) {
                try {
                    String deviceInfo = data.getStringExtra("DEVICE_INFO");
                    if (deviceInfo != null) {
                        // Takes the value of the first parameter under add_info as the serial. An
                        // empty list, a missing element or a null value throws, which is caught
                        // below and resets the serial to "".
                        DeviceInfo deviceinfo = serializer.read(DeviceInfo.class, deviceInfo);
                        if (deviceinfo.add_info.params.get(0).value.toString() != null) {
                            morphoserial = deviceinfo.add_info.params.get(0).value.toString();
                        } else {
                            morphoserial = "";
                        }
                    }
                } catch (Exception e) {
                    // A parse failure clears any serial stored from an earlier reply.
                    morphoserial = "";
                    Log.e("Error", "Error while deserialze device info", e);
                }
            }
        }
        // Only RESULT_OK with data is handled; a cancelled capture returns silently and leaves the
        // screen as it was.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String response = data.getStringExtra("PID_DATA");
                    try {
                        pidData = serializer.read(PidData.class, response);
                        // A response code other than "0" is shown with the driver's error text.
                        // For example, errCode "720" would show "Error: " plus errInfo, and
                        // nothing is forwarded.
                        if (!pidData._Resp.errCode.equals("0")) {
                            Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                        } else {
                            // Even with a "0" code, the DNC and DNR extras (device not connected,
                            // device not registered) are checked before any forwarding. Only their
                            // presence counts, not their value.
                            if (data.getStringExtra("DNC") != null) {
                                Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (data.getStringExtra("DNR") != null) {
                                Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (response != null) {
                                // Forwards the raw XML rather than the parsed pidData, together
                                // with the original launch extras. FORWARD_RESULT passes the role
                                // of result target to the confirmation screen, so its result goes
                                // straight to whoever started this activity.
                                startActivity(new Intent(this, Confirmation_eKYC.class)
                                                .putExtra("aadharno", getIntent().getStringExtra("aadharno"))
                                                .putExtra("devicedata", response)
                                                .putExtra("name", getIntent().getStringExtra("name"))
                                                .putExtra("panno", getIntent().getStringExtra("panno"))
                                                .putExtra("mobile", getIntent().getStringExtra("mobile"))
                                                .putExtra("lat", getIntent().getStringExtra("lat"))
                                                .putExtra("lon", getIntent().getStringExtra("lon"))
                                                .putExtra("selecteddevicename", devicename)
                                                .putExtra("devicename", morphoserial)
                                                .putExtra("token", getIntent().getStringExtra("token"))
                                                .putExtra("agentid", getIntent().getStringExtra("agentid"))
                                                .putExtra("pkid", getIntent().getStringExtra("pkid"))
                                                .putExtra("fptxnid", getIntent().getStringExtra("fptxnid"))
                                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                                );
                                // Finishing right after the forwarding start removes this screen,
                                // and the forwarded result can then reach the original caller.
                                finish();
                            } else {
                                Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("Error", "Error while deserialze pid data", ex);
                        Toast.makeText(ctx, "Error in deserialze Data", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    /**
     * Posts to the UI thread so it can be called from worker threads. Text is shown only if it
     * contains "Toast". The shown part runs from the first space, space included: "Toast hello"
     * shows " hello". Text with "Toast" and no space makes indexOf return -1, and substring then
     * throws.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast.contains("Toast")) {
                    String toast1 = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, toast1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts to the UI thread and shows a Snackbar whose action opens the store page for the given
     * package. It starts nothing by itself; the user must tap "Download".
     */
    private void DownloadApplication(final String pack) {
        AadharScan_eKYC.this.runOnUiThread(new Runnable() {
            public void run() {
                Snackbar snackbar = Snackbar.make(
                        findViewById(android.R.id.content),
                        "Download Required Driver App From Play Store to Proceed Further",
                        Snackbar.LENGTH_LONG
                );
                snackbar.setAction("Download", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Tries the store app scheme first.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                        } catch (ActivityNotFoundException anfe) {
                            // Used when no store app handles that scheme; it opens the store's web
                            // page in a browser instead. Other failures are only printed.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                // Overrides the LENGTH_LONG set at creation; the value is in milliseconds, so the
                // bar stays 8 seconds.
                snackbar.setDuration(8000);
                snackbar.setActionTextColor(AadharScan_eKYC.this.getResources().getColor(android.R.color.holo_red_light));
                snackbar.show();
            }
        });
    }

    /**
     * Re-checks connectivity on every return to the screen, including after the capture and store
     * activities close.
     */
    @Override
    protected void onResume() {
        super.onResume();
        InternetDialog internetDialog = new InternetDialog(AadharScan_eKYC.this);
        internetDialog.getInternetStatus();
    }

    @Override
    public void onBackPressed() {
        // Back opens a confirmation dialog instead of closing, so the default back behaviour of
        // the superclass is never called here.
        new AlertDialog.Builder(this)
                .setTitle("Confirm Exit?")
                .setMessage("Are you sure you want to go back and close the Application ? \n\n Click Yes to Confirm and No to Stay.")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    // Puts the cancellation text in "value" on the launching intent and returns
                    // RESULT_OK. The caller gets a success code and must read "value" to tell a
                    // cancel apart.
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Intent intent = getIntent();
                            intent.putExtra("value", "Process Cancelled by User");
                            // Runs before setResult and finish, and both SDK branches run the same
                            // steps in the same order.
                            DashBoard_eKYC.fa.finish();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent = getIntent();
                            intent.putExtra("value", "Process Cancelled by User");
                            DashBoard_eKYC.fa.finish();
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    // NO only closes the dialog and leaves the activity as it was.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(R.drawable.confirmalert_lib)
                .show();
    }
}

/*
 * Verifies the agent with a biometric capture before a Fino cash withdrawal. The agent picks a
 * device and accepts the terms. Verify then sends the matching RD service a CAPTURE intent
 * carrying the PidOptions XML from getPIDOptions. onActivityResult checks the returned PidData,
 * and submitMerchantAuth posts it as action txnfa_2023. A successful reply opens
 * FinoCashWithdrawal with the session id, the expiry and the caller's extras, and this screen
 * finishes. isiris is set when a capture starts and read when that capture is posted.
 */
package com.studio.eKYC.FinoAEPS;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.Maskformatter;
import com.studio.eKYC.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

/**
 * Merchant verification before a Fino cash withdrawal: the agent scans the finger of the fetched
 * Aadhaar (aadharfetched); the server opens a withdrawal session (finotxnid) that ends at
 * expirytime, and FinoCashWithdrawal opens with them. Its result goes straight back to the caller.
 */
public class FinoMerchantVerification extends AppCompatActivity {
    Context ctx = this;
    private Dialog dialog;
    Spinner selecteddevice;
    CheckBox terms;
    /**
     * Sent as isiris: "2" for a fingerprint capture, "1" for the iris device.
     */
    String isiris = "2";
    /** Spinner position i captures through the RD service package at position i; the last is the iris device. */
    ArrayList<String> SelectedDeviceData = new ArrayList<String>(Arrays.asList("Select Device", "Mantra Device", "Mantra MFS110 L1 Device", "Morpho Device", "Morpho L1 Device", "Next Device", "StarTek Device", "StarTek L1 Device", "AraTek Device", "Evolute Device", "Precision PB510 Device", "Precision PB1000 L1 Device", "SecuGen Device", "Mantra MIS100 IRIS Device"));
    /**
     * Kept index for index with SelectedDeviceData, fourteen entries each; index 0 is the
     * placeholder and has no package.
     */
    String[] devicePackages = {"", "com.mantra.rdservice", "com.mantra.mfs110.rdservice", "com.scl.rdservice", "com.idemia.l1rdservice", "com.nextbiometrics.onetouchrdservice", "com.acpl.registersdk", "com.acpl.registersdk_l1", "co.aratek.asix_gms.rdservice", "com.evolute.rdservice", "com.precision.pb510.rdservice", "in.co.precisionit.innaitaadhaar", "com.secugen.rdservice", "com.mantra.mis100v2.rdservice"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fino_merchant_verification);
        getSupportActionBar().setTitle("Merchant Verification");

        dialog = new Dialog(ctx, R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);

        TextView aadhardisplay = findViewById(R.id.aadhardisplay);
        selecteddevice = findViewById(R.id.selecteddevice);
        terms = findViewById(R.id.terms);
        Button verify = findViewById(R.id.verify);

        aadhardisplay.setText("Aadhaar No. : " + new Maskformatter("AAXX-XXXX-AAAA", '-').format(getIntent().getStringExtra("aadharfetched")));
        selecteddevice.setAdapter(new ArrayAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, SelectedDeviceData));
        // Preselects the device saved under selectedPreDevice. A missing or unknown name gives
        // indexOf -1, which Math.max turns into the placeholder at 0; a saved name found in the
        // list selects its own position.
        selecteddevice.setSelection(Math.max(0, SelectedDeviceData.indexOf(getSharedPreferences("ekycLoginDevice", 0).getString("selectedPreDevice", ""))));

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = selecteddevice.getSelectedItemPosition();
                // Checks run in order: a device must be chosen, the terms accepted and the
                // device's RD service installed before any capture starts.
                if (position == 0) {
                    showToast("Toast Please Select Device");
                } else if (!terms.isChecked()) {
                    showToast("Toast Please Accept Terms and Conditions");
                } else if (getPackageManager().getLaunchIntentForPackage(devicePackages[position]) == null) {
                    showToast("Toast Download Required Driver App from Play Store");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + devicePackages[position])));
                } else {
                    // Only the last list entry is the iris device, so it alone gets the iris
                    // CAPTURE action and isiris 1.
                    boolean iris = position == SelectedDeviceData.size() - 1;
                    isiris = iris ? "1" : "2";
                    Intent intent = new Intent(iris ? "in.gov.uidai.rdservice.iris.CAPTURE" : "in.gov.uidai.rdservice.fp.CAPTURE");
                    intent.setPackage(devicePackages[position]);
                    intent.putExtra("PID_OPTIONS", getPIDOptions(iris));
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    /**
     * Builds the PidOptions XML for one capture. A fingerprint request asks for fCount 1, fType 2
     * and iCount 0; an iris request asks for fCount 0, fType 1 and iCount 1; the other settings
     * are fixed. If writing fails, the error is logged and null is returned, so the capture intent
     * carries a null PID_OPTIONS.
     */
    private String getPIDOptions(boolean iris) {
        try {
            Opts opts = new Opts();
            opts.fCount = iris ? "0" : "1";
            opts.fType = iris ? "1" : "2";
            opts.iCount = iris ? "1" : "0";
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
            StringWriter writer = new StringWriter();
            new Persister().write(pidOptions, writer);
            return writer.toString();
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled capture or a missing data intent is ignored without
        // a message.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            try {
                String result = data.getStringExtra("PID_DATA");
                Serializer serializer = new Persister();
                PidData pidData = serializer.read(PidData.class, result);
                // Only errCode "0" goes on; any other value shows errInfo. A missing PID_DATA,
                // Resp or errCode throws and lands in the catch, which reports the device as
                // unavailable.
                if (!pidData._Resp.errCode.equals("0")) {
                    Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                } else if (data.getStringExtra("DNC") != null) {
                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                } else if (data.getStringExtra("DNR") != null) {
                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                } else {
                    // The raw PID_DATA XML is sent rather than the parsed object, so the server
                    // gets the whole block.
                    submitMerchantAuth(result);
                }
            } catch (Exception e) {
                Log.e("Error", "Error while deserialze pid data", e);
                Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Sends the merchant's capture (action "txnfa_2023"); success opens FinoCashWithdrawal for the session it opens. */
    private void submitMerchantAuth(String devicedata) {
        dialog.show();
        // Keys and values pair by position, eight each. pidData carries the raw capture, and
        // isiris carries the value chosen when the capture began.
        final ArrayList key = new ArrayList(Arrays.asList("url", "action", "Token", "lat", "lon", "service", "pidData", "isiris"));
        final ArrayList data = new ArrayList(Arrays.asList(getString(R.string.fino_merchantverify_domain_library), "txnfa_2023", getIntent().getStringExtra("token"), getIntent().getStringExtra("lat"), getIntent().getStringExtra("lon"), "aeps", devicedata, isiris));
        new Thread() {
            public void run() {
                try {
                    String resultString = new GetResponce(ctx, key, data).execute().get().toString();
                    JSONObject jsonOBJ = new JSONObject(resultString);
                    dialog.dismiss();
                    showToast("Toast " + jsonOBJ.optString("ResponseStatus"));
                    // Both tests must pass: ResponseCode must contain 1, and status must contain
                    // success in any letter case. The ResponseStatus toast shows either way, and
                    // fino_authid goes on as finotxnid.
                    if (jsonOBJ.getString("ResponseCode").contains("1") && jsonOBJ.optString("status").toLowerCase().contains("success")) {
                        startActivity(new Intent(ctx, FinoCashWithdrawal.class).putExtra("lat", getIntent().getStringExtra("lat")).putExtra("lon", getIntent().getStringExtra("lon")).putExtra("token", getIntent().getStringExtra("token")).putExtra("MT", getIntent().getStringExtra("MT")).putExtra("ministateSelect", "cashwithdraw").putExtra("logo", getIntent().getByteArrayExtra("logo")).putExtra("finotxnid", jsonOBJ.getString("fino_authid")).putExtra("expirytime", jsonOBJ.getString("expirytime")).putExtra("isTxn2fa", getIntent().getStringExtra("isTxn2fa")).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                        // Finishing after FLAG_ACTIVITY_FORWARD_RESULT drops this screen while the
                        // caller still receives FinoCashWithdrawal's result.
                        finish();
                    }
                } catch (InterruptedException e) {
                    // Only interrupted waits, failed executions and JSON errors are caught here. A
                    // reply without ResponseCode or fino_authid lands in the JSON branch.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    showToast("Toast Something Went Wrong!!!");
                }
            }
        }.start();
    }

    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Strings containing Toast are shown from their first space on, keeping that
                // space; any other string only goes to the debug log.
                if (toast.contains("Toast")) {
                    Toast.makeText(ctx, toast.substring(toast.indexOf(" ")), Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }
}

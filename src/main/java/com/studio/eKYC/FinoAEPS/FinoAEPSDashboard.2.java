package com.studio.eKYC.FinoAEPS;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.AdharUtility.model.DeviceInfo;
import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import com.studio.eKYC.LibraryUtility.GetResponce;
import com.studio.eKYC.LibraryUtility.MaskedEditText;
import com.studio.eKYC.R;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Dashboard for AEPS transactions. It loads the bank list, then may start Fino registration or 2FA
 * before any transaction, and takes results from capture screens by request code: 1 picks an
 * Aadhaar number and name, 2 is a transaction capture, 3 is device info, 4 is the 2FA capture and
 * 5 is the registration capture.
 */
public class FinoAEPSDashboard extends AppCompatActivity {
    Context ctx = this;
    private Serializer serializer = null;
    private Dialog dialog;

    public static Spinner bankspinner;
    public static EditText name;
    public static MaskedEditText aadhanrnew;

    /**
     * These three lists are filled in step from each ResponseData entry, so one index refers to
     * the same bank in all three.
     */
    ArrayList<String> BankName = new ArrayList<String>();
    ArrayList<String> BankIIN = new ArrayList<String>();
    ArrayList<String> FTypeArray = new ArrayList<String>();

    /**
     * The finger type passed to getPIDOptions; an empty value falls back to "2" there.
     */
    String ftypeString = "2";
    String selectedchoice = "";
    String selectedchoiceCode = "";
    BottomSheetDialog mBottomSheetDialog2FA;


    private PidData pidData = null;
    String morphoserial = "";
    /**
     * Server flags held as strings: setdata compares them with "0" and "1", and any other value
     * starts neither registration nor 2FA.
     */
    String fino_2fa = "", fino_reg = "";
    String aadharFetchedfor2FA = "";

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
                        if (selectedchoice.compareToIgnoreCase("aadharpay") == 0) {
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
            case 3:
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
            case 5:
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

        Thread timerThread = new Thread() {

            public void run() {

                GetResponce ewappSubmit = new GetResponce(ctx, Key, value);

                try {
                    String results = ewappSubmit.execute().get().toString();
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
                }


            }
        };
        timerThread.start();
    }

}

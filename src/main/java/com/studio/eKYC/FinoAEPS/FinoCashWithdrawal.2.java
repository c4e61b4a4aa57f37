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

public class FinoCashWithdrawal extends AppCompatActivity {

    /**
     * These are static, so they hold whichever instance last assigned them.
     */
    public static MaskedEditText aadhanrnew;
    public static Spinner bankspinner;
    public static EditText name;

    private Dialog dialog;

    // Data Declaration Starts ---------------------
    private Serializer serializer = null;

    /**
     * These are parallel lists, one entry per bank from the bank-list response.
     */
    ArrayList<String> BankName = new ArrayList<>();
    ArrayList<String> BankIIN = new ArrayList<>();
    ArrayList<String> FTypeArray = new ArrayList<>();

    String ftypeString = "2";
    String selectedchoice = "";

    Context ctx = this;

    private PidData pidData = null;
    String morphoserial = "";

    // 2FA --------------------
    String fino_2fa = "";
    String fino_reg = "";
    String aadharFetchedfor2FA = "";
    String selectedchoiceCode = "";

    BottomSheetDialog mBottomSheetDialog2FA;
    // Data Declaration End -------------------------


    // Fetches the name once a full 12-digit Aadhaar number is entered
    public void filter(String charText) {
        // Only the length matters, since lower-casing does not change it. Any text of exactly 12
        // characters triggers the lookup, with no digit check.
        int num = charText.toLowerCase(Locale.getDefault()).length();

        if (num == 12) {

            getNameByAdhar();

        }
    }


    private void setNameValue(final String name_value) {
        // This posts to the UI thread so it can be called from worker threads.
        runOnUiThread(new Runnable() {
            public void run() {
                name.setText(name_value);
            }
        });
    }


    /**
     * This is called from the bank-list worker thread, so the spinner and the flows it starts are
     * posted to the UI thread.
     */
    public void setdata() {
        runOnUiThread(new Runnable() {
            public void run() {
                // The adapter shows BankName directly, so a spinner position indexes BankIIN and
                // FTypeArray as well.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, BankName);
                bankspinner.setAdapter(adapter);

                // The match here ignores case, but onActivityResult compares selectedchoice
                // case-sensitively, so a value like "AadharPay" gets code "ap" here yet falls to
                // the final else branch there.
                if (selectedchoice.compareToIgnoreCase("aadharpay")==0) {

                    selectedchoiceCode = "ap";

                    // Registration is checked before 2FA: fino_reg "0" starts registration, while
                    // "1" with fino_2fa "0" starts 2FA. Any other values, including the empty
                    // strings optString gives for missing keys, start neither flow.
                    if (fino_reg.compareToIgnoreCase("0")==0) {

                        startFinoRegistration();

                    } else if (fino_reg.compareToIgnoreCase("1")==0) {

                        if (fino_2fa.compareToIgnoreCase("0")==0) {
                            start2FA();
                        }

                    }

                } else {

                    selectedchoiceCode = "aeps";

                    if (fino_reg.compareToIgnoreCase("0")==0) {

                        startFinoRegistration();

                    } else if (fino_reg.compareToIgnoreCase("1")==0) {

                        if (fino_2fa.compareToIgnoreCase("0")==0) {
                            start2FA();
                        }

                    }

                }

            }

        });
    }



    /**
     * Builds the fingerprint capture options XML (one finger, no iris or face) for the biometric
     * device. Returns null if serialization fails.
     */
    private String getPIDOptions() {
        try {
            Opts opts = new Opts();
            opts.fCount = String.valueOf(1);

            // An empty ftypeString falls back to "2", the same value as the field's default. A
            // null ftypeString throws here, and the method then returns null.
            if (ftypeString.compareToIgnoreCase("")==0) {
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

            // A fresh Persister is made for each call; results in onActivityResult are read
            // through the serializer field instead.
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            String pidOptionXML = writer.toString();
            return pidOptionXML;
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }

    /**
     * Iris variant: zero fingers and one iris, with the other options matching getPIDOptions.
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
            String pidOptionXML = writer.toString();
            return pidOptionXML;
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 returns uid and name, 3 returns device info, 2 is the transaction
        // capture, 4 is the 2FA capture, and 5 is the registration capture.
        switch (requestCode) {
            // No resultCode check here; any non-null data overwrites both fields, and missing
            // extras set null text.
            case 1:

                if (data != null) {

                    try {

                        String uid = data.getStringExtra("uid");
                        String name_new = data.getStringExtra("name");


                        name.setText(name_new);
                        aadhanrnew.setText(uid);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;

            // The serial comes from the first add_info param. An empty list or a missing part
            // throws and clears morphoserial in the catch.
            case 3:

                if (data != null) {
                    try {

                        String resultDeviceInfo = data.getStringExtra("DEVICE_INFO");
                        if (resultDeviceInfo != null) {
                            DeviceInfo info = serializer.read(DeviceInfo.class, resultDeviceInfo);
                            if (info.add_info.params.get(0).value.toString() != null) {
                                morphoserial = info.add_info.params.get(0).value.toString();
                            } else {
                                morphoserial = "";
                            }
                        }

                    } catch (Exception e2) {
                        morphoserial = "";
                        Log.e("Error", "Error while deserialze device info", e2);
                    }
                }

                break;

            // Only RESULT_OK is handled. The checks run in a fixed order: errCode must be "0",
            // then no DNC extra, then no DNR extra, then a non-null result. The first one that
            // fails shows a toast and stops.
            case 2:

                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        try {

                            if ("withdraw".equals(selectedchoice)) {

                                String result = data.getStringExtra("PID_DATA");
                                pidData = serializer.read(PidData.class, result);

                                if (!pidData._Resp.errCode.equals("0")) {

                                    String error = "Error: " + pidData._Resp.errInfo;
                                    Toast.makeText(ctx, error, Toast.LENGTH_SHORT).show();

                                } else {

                                    // Only the presence of the DNC or DNR extra matters; its value
                                    // is never read.
                                    if (data.getStringExtra("DNC") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (data.getStringExtra("DNR") != null) {
                                            Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (result != null) {

                                                RequestAepsWithdraw(result);

                                            } else {
                                                Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }

                            } else if ("aadharpay".equals(selectedchoice)) {

                                String result = data.getStringExtra("PID_DATA");
                                pidData = serializer.read(PidData.class, result);

                                if (!pidData._Resp.errCode.equals("0")) {

                                    String error = "Error: " + pidData._Resp.errInfo;
                                    Toast.makeText(ctx, error, Toast.LENGTH_SHORT).show();

                                } else {

                                    if (data.getStringExtra("DNC") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (data.getStringExtra("DNR") != null) {
                                            Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (result != null) {

                                                RequestAepsAadharPay(result);

                                            } else {
                                                Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }

                            } else if ("balancecheck".equals(selectedchoice)) {

                                String result = data.getStringExtra("PID_DATA");
                                pidData = serializer.read(PidData.class, result);

                                if (!pidData._Resp.errCode.equals("0")) {

                                    String error = "Error: " + pidData._Resp.errInfo;
                                    Toast.makeText(ctx, error, Toast.LENGTH_SHORT).show();

                                } else {

                                    if (data.getStringExtra("DNC") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (data.getStringExtra("DNR") != null) {
                                            Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (result != null) {

                                                RequestBalanceEnq(result);

                                            } else {
                                                Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }

                            } else if ("ministatement".equals(selectedchoice)) {

                                String result = data.getStringExtra("PID_DATA");
                                pidData = serializer.read(PidData.class, result);

                                if (!pidData._Resp.errCode.equals("0")) {

                                    String error = "Error: " + pidData._Resp.errInfo;
                                    Toast.makeText(ctx, error, Toast.LENGTH_SHORT).show();

                                } else {

                                    if (data.getStringExtra("DNC") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (data.getStringExtra("DNR") != null) {
                                            Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (result != null) {

                                                RequestMinistatement(result);

                                            } else {
                                                Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }

                            } else {

                                // For any other selectedchoice, no request is sent after a good
                                // capture, and only the error toasts can appear.
                                String result = data.getStringExtra("PID_DATA");
                                pidData = serializer.read(PidData.class, result);

                                if (!pidData._Resp.errCode.equals("0")) {

                                    String error = "Error: " + pidData._Resp.errInfo;
                                    Toast.makeText(ctx, error, Toast.LENGTH_SHORT).show();

                                } else {

                                    if (data.getStringExtra("DNC") != null) {
                                        Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (data.getStringExtra("DNR") != null) {
                                            Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                        } else {

                                            if (result == null) {
                                                Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }

                            }


                        } catch (Exception e) {
                            Log.e("Error", "Error while deserialze pid data", e);

                            Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;

            case 4:
                if (resultCode== Activity.RESULT_OK) {
                    if (data != null) {
                        try {

                            String result = data.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, result);

                            if (!pidData._Resp.errCode.equals("0")) {

                                String error = "Error: " + pidData._Resp.errInfo;
                                Toast.makeText(ctx, error, Toast.LENGTH_SHORT).show();

                            } else {

                                if (data.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (data.getStringExtra("DNR") != null) {

                                        Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {

                                        if (result != null) {

                                            // mBottomSheetDialog2FA must already be assigned when
                                            // this result arrives. A null dialog throws inside the
                                            // try and is reported as a device error, so the 2FA
                                            // data is not submitted.
                                            mBottomSheetDialog2FA.dismiss();

                                            // A null result after a passing errCode does nothing:
                                            // no toast is shown and no request is made.
                                            submit2FAData(result, selectedchoiceCode);

                                        }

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
                break;


            // Same checks as the 2FA capture, but a good result goes to registration instead.
            case 5:
                if (resultCode== Activity.RESULT_OK) {
                    if (data != null) {
                        try {

                            String result = data.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, result);

                            if (!pidData._Resp.errCode.equals("0")) {

                                String error = "Error: " + pidData._Resp.errInfo;
                                Toast.makeText(ctx, error, Toast.LENGTH_SHORT).show();

                            } else {

                                if (data.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (data.getStringExtra("DNR") != null) {

                                        Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    } else {

                                        if (result != null) {

                                            mBottomSheetDialog2FA.dismiss();

                                            submitFinoRegData(result, selectedchoiceCode);

                                        }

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
                break;

        }
    }

    // getBankListAPI Method Declare ----------------------------
    private void getBankListAPI() {

        // dialog must already be created; every handled outcome below dismisses it.
        dialog.show();

        // Hit Bank list API Starts here --------------------

        ArrayList<String> dataName1 = new ArrayList<>();
        ArrayList<String> dataValue1 = new ArrayList<>();

        // Names and values are paired by index, so both lists must keep the order url, action,
        // token, lat, lon.
        dataValue1.add(getString(R.string.fino_domain_library));
        dataValue1.add("bank_list_2023");
        dataValue1.add(getIntent().getStringExtra("token"));
        dataValue1.add(getIntent().getStringExtra("lat"));
        dataValue1.add(getIntent().getStringExtra("lon"));

        dataName1.add("url");
        dataName1.add("action");
        dataName1.add("token");
        dataName1.add("lat");
        dataName1.add("lon");

        // The request runs on its own thread because get() waits for the response. Any UI work
        // from here has to go through runOnUiThread, as setdata does.
        new Thread() {
            public void run() {

                GetResponce getResponce = new GetResponce(ctx, dataName1, dataValue1);

                String data = null;
                try {
                    data = getResponce.execute().get().toString();

                    showToast(data);

                    if (data != null) {

                        JSONArray parentArray = new JSONArray(data);
                        // Only the first object of the top-level array is read.
                        JSONObject parentobj = parentArray.getJSONObject(0);

                        // Codes "1" and "2" fill the bank lists the same way. Any other code hands
                        // ResponseStatus back to the caller as the "value" extra with RESULT_OK
                        // and closes the activity.
                        if (parentobj.getString("ResponseCode").compareToIgnoreCase("1")==0) {

                            // optString gives "" for missing keys, and setdata then starts neither
                            // registration nor 2FA.
                            fino_2fa = parentobj.optString("fino_2fa");
                            fino_reg = parentobj.optString("fino_reg");
                            aadharFetchedfor2FA = parentobj.optString("aadhar");

                            dialog.dismiss();

                            JSONArray arrayRespone = parentobj.getJSONArray("ResponseData");

                            for (int i = 0; i < arrayRespone.length(); i++) {
                                JSONObject objectJSON = arrayRespone.getJSONObject(i);

                                // The three lists grow together, so index i names the same bank in
                                // each. A missing BankName or bank_iin throws JSONException, which
                                // leaves the entries added so far and skips setdata. A missing
                                // ftype is stored as "".
                                BankName.add(objectJSON.getString("BankName"));
                                BankIIN.add(objectJSON.getString("bank_iin"));
                                FTypeArray.add(objectJSON.optString("ftype"));
                            }

                            setdata();

                        } else if (parentobj.getString("ResponseCode").compareToIgnoreCase("2")==0) {

                            dialog.dismiss();

                            fino_2fa = parentobj.optString("fino_2fa");
                            fino_reg = parentobj.optString("fino_reg");
                            aadharFetchedfor2FA = parentobj.optString("aadhar");

                            JSONArray arrayRespone = parentobj.getJSONArray("ResponseData");

                            for (int i = 0; i < arrayRespone.length(); i++) {
                                JSONObject objectJSON = arrayRespone.getJSONObject(i);

                                BankName.add(objectJSON.getString("BankName"));
                                BankIIN.add(objectJSON.getString("bank_iin"));
                                FTypeArray.add(objectJSON.optString("ftype"));
                            }

                            setdata();

                        } else {

                            dialog.dismiss();

                            showToast("Toast " + parentobj.optString("ResponseStatus"));

                            // The launching intent is reused as the result, so the caller gets its
                            // own extras back along with "value".
                            Intent intent = getIntent();

                            intent.putExtra("value", parentobj.getString("ResponseStatus"));
                            setResult(RESULT_OK, intent);
                            finish();
                        }


                    }
                    else {  // if null value then return back
                        dialog.dismiss();
                        finish();
                    }

                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast " + "InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast " + "ExecutionException");

                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // getBankListAPI Method Ends -----------------------------
}

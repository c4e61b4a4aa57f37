package com.studio.eKYC.AePSLibrary;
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
 * Screen for AePS transactions. It loads the bank list, looks up the account holder's name from
 * the Aadhaar number, and routes each biometric capture result by its request code. The input
 * widgets are static, so they are shared by every instance of this activity.
 */
public class IRISDashBoard_AePSLibrary extends AppCompatActivity {
    public static Spinner bankspinner;
    public static EditText amount, name;
    public static MaskedEditText aadhanrnew;
    public static EditText mobile;
    String aadharNo;
    private Dialog dialog;
    ArrayList<String> BankName = new ArrayList<>();
    ArrayList<String> BankIIN = new ArrayList<>();
    ArrayList<String> FTypeArray = new ArrayList<>();
    String bankname = "";
    String bankiin = "";
    /**
     * Finger type for the next capture. An empty value is sent as "2" by getPIDOptions, the same
     * as this default.
     */
    String ftypeString = "2";
    String selectedchoice = "";
    String selectedchoiceCode = "";
    Context ctx = this;
    String devicename = "";
    private Serializer serializer = null;
    private PidData pidData = null;
    String morphoserial = "";
    BottomSheetDialog mBottomSheetDialog2FA;
    /**
     * ap_2fa is for Aadhaar Pay and aeps_2fa for every other choice. Only the value "0" makes
     * setdata start two-factor authentication.
     */
    String ap_2fa = "";
    String aeps_2fa = "";
    String aadharFetchedfor2FA = "";

    /**
     * Starts the name lookup only when the input is exactly 12 characters long. The lookup sends
     * the aadharNo field, not charText, so aadharNo must already hold the number.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        int l = charText.length();
        if (l == 12) {
            getNameByAdhar();
        }
    }

    /**
     * Callers run on a worker thread, so the text is set on the UI thread.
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
     * Called from the bank-list worker thread. It rebuilds the spinner adapter over BankName and
     * starts 2FA if the server asked for it.
     */
    public void setdata() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
                        android.R.layout.simple_list_item_1, BankName);
                bankspinner.setAdapter(adapter);

                // "aadharpay" maps to the code "ap" and every other choice maps to "aeps". The 2FA
                // submit and agent auth calls later send this code.
                if (selectedchoice.compareToIgnoreCase("aadharpay")==0) {
                    selectedchoiceCode="ap";
                    // A flag that is empty never matches "0". Response code "1" clears both flags,
                    // so 2FA starts only after response code "2".
                    if (ap_2fa.compareToIgnoreCase("0") == 0) {
                        start2FA();
                    }

                }else {
                    selectedchoiceCode = "aeps";
                    if (aeps_2fa.compareToIgnoreCase("0") == 0) {
                        start2FA();
                    }
                }
            }
        });
    }


    /**
     * PID options for one iris capture with no fingers (fCount 0, iCount 1). Returns null if
     * serialization fails, so callers must handle null.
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
        } catch (Exception e) {
            Log.e("Error", e.toString());
            return null;
        }
    }

    /**
     * PID options for a single-finger capture using the selected finger type. Returns null if
     * serialization fails.
     */
    private String getPIDOptions() {
        try {
            Opts opts = new Opts();
            opts.fCount = String.valueOf((1));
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
            return writer.toString();
        } catch (Exception e) {
            Log.e("Error", e.toString());
            return null;
        }
    }

    /**
     * Request codes: 1 is an Aadhaar/name scan, 2 is a transaction capture, 3 is device info, 4 is
     * a 2FA capture and 8 is an agent auth capture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        String stringExtra;
        switch (requestCode) {
            case 1:
                // Aadhaar number and name picked from a scan
                if (result != null) {
                    try {
                        String aadhar = result.getStringExtra("uid");
                        String name = result.getStringExtra("name");
                        IRISDashBoard_AePSLibrary.name.setText(name);
                        aadhanrnew.setText(aadhar);
                    } catch (Exception r) {
                        r.printStackTrace();
                    }
                }
                break;
            // Device info is read without checking resultCode. Only the first additional parameter
            // is kept as the serial.
            case 3:
                // Device info: keep the serial from the first additional parameter
                if (result != null) {
                    try {

                        String DEVICEINFO = result.getStringExtra("DEVICE_INFO");
                        // If no DEVICE_INFO extra arrives, morphoserial keeps its previous value.
                        if (DEVICEINFO != null) {
                            DeviceInfo deviceInfo = serializer.read(DeviceInfo.class, DEVICEINFO);
                            if (deviceInfo.add_info.params.get(0).value.toString() != null) {
                                morphoserial = deviceInfo.add_info.params.get(0).value.toString();
                            } else {
                                morphoserial = "";
                            }
                        }
                    } catch (Exception r) {
                        // Any failure while parsing the device info resets the serial to empty.
                        morphoserial = "";
                        Log.e("Error", "Error while deserialze device info", r);
                    }
                }


                break;
            case 2:
                // Biometric capture for the selected transaction
                if (resultCode == RESULT_OK && result != null) {
                    try {
                        if (selectedchoice == "withdraw") {
                            stringExtra = result.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, stringExtra);
                            // The capture is forwarded only when errCode is "0" and neither the
                            // DNC nor the DNR extra is present. DNC is checked before DNR.
                            if (pidData._Resp.errCode.equals("0")) {
                                if (result.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (result.getStringExtra("DNR") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (stringExtra != null) {
                                    RequestAepsWithdraw(stringExtra);
                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            }
                        } else if (selectedchoice == "aadharpay") {
                            stringExtra = result.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, stringExtra);
                            if (pidData._Resp.errCode.equals("0")) {
                                if (result.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (result.getStringExtra("DNR") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (stringExtra != null) {
                                    RequestAepsAadharPay(stringExtra);
                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            }
                        } else if (selectedchoice == "balancecheck") {
                            stringExtra = result.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, stringExtra);
                            if (pidData._Resp.errCode.equals("0")) {
                                if (result.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (result.getStringExtra("DNR") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (stringExtra != null) {
                                    RequestBalanceEnq(stringExtra);
                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            }
                        } else if (selectedchoice == "ministatement") {
                            stringExtra = result.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, stringExtra);
                            if (pidData._Resp.errCode.equals("0")) {
                                if (result.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (result.getStringExtra("DNR") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (stringExtra != null) {
                                    RequestMinistatement(stringExtra);
                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any other choice goes to the confirmation screen as a "withdraw".
                            // The name extra is sent empty.
                            stringExtra = result.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, stringExtra);
                            if (pidData._Resp.errCode.equals("0")) {
                                if (result.getStringExtra("DNC") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (result.getStringExtra("DNR") != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                } else if (stringExtra != null) {
                                    // The "devicename" extra carries the serial from device info
                                    // (case 3). The selected device name goes under
                                    // "selecteddevicename".
                                    Intent intent = new Intent(this, Confirmation_AePSLibrary.class)
                                            .putExtra("aadharno", aadharNo)
                                            .putExtra("bankname", bankname)
                                            .putExtra("bankiin", bankiin)
                                            .putExtra("name", "")
                                            .putExtra("mobile", mobile.getText().toString())
                                            .putExtra("type", "withdraw")
                                            .putExtra("devicedata", stringExtra)
                                            .putExtra("lat", getIntent().getStringExtra("lat"))
                                            .putExtra("lon", getIntent().getStringExtra("lon"))
                                            .putExtra("token", getIntent().getStringExtra("token"))
                                            .putExtra("selecteddevicename", devicename)
                                            .putExtra("devicename", morphoserial)
                                            .putExtra("amount", amount.getText().toString());
                                    // The confirmation screen's result goes back to whatever
                                    // started this activity, not to this activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Error", "Error while deserialze pid data", e);
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 4:
                // Biometric capture for two-factor authentication
                if (resultCode == RESULT_OK && result != null) {
                    try {
                        stringExtra = result.getStringExtra("PID_DATA");
                        pidData = serializer.read(PidData.class, stringExtra);
                        if (pidData._Resp.errCode.equals("0")) {
                            if (result.getStringExtra("DNC") != null) {
                                Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (result.getStringExtra("DNR") != null) {
                                Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (stringExtra != null) {
                                // The 2FA sheet closes only on a successful capture. On any error
                                // it stays open so the capture can be retried.
                                mBottomSheetDialog2FA.dismiss();
                                submit2FAData(stringExtra, selectedchoiceCode);
                            }
                        } else {
                            Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "Error while deserialze pid data", e);
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 8:
                // Biometric capture for agent authentication
                if (resultCode == RESULT_OK && result != null) {
                    try {
                        stringExtra = result.getStringExtra("PID_DATA");
                        pidData = serializer.read(PidData.class, stringExtra);
                        if (pidData._Resp.errCode.equals("0")) {
                            if (result.getStringExtra("DNC") != null) {
                                Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (result.getStringExtra("DNR") != null) {
                                Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (stringExtra != null) {
                                // Agent auth uses the choice code set in setdata, so setdata must
                                // have run before this capture.
                                submitAgentAuth(stringExtra, selectedchoiceCode);
                            }
                        } else {
                            Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "Error while deserialze pid data", e);
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

        }
    }


    /**
     * Fetches banks on a worker thread. The loading dialog is shown first on the calling thread.
     */
    private void getBankListAPI() {
        dialog.show();
        // keys2 and params2 pair up by index ("url" with the domain, "action" with
        // "bank_list_2023", and so on). Both lists must be added to in the same order.
        ArrayList<String> keys2 = new ArrayList<>();
        ArrayList<String> params2 = new ArrayList<>();
        params2.add(getString(R.string.domain_second_library));
        params2.add("bank_list_2023");
        params2.add(getIntent().getStringExtra("token"));
        params2.add(getIntent().getStringExtra("lat"));
        params2.add(getIntent().getStringExtra("lon"));
        keys2.add("url");
        keys2.add("action");
        keys2.add("token");
        keys2.add("lat");
        keys2.add("lon");
        new Thread() {
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, keys2, params2);
                String result = null;
                try {
                    // get() waits for the request to finish. That blocks only this worker thread.
                    result = ((String) getResponce.execute(new String[0]).get()).toString();
                    showToast(result);
                    if (result != null) {
                        // The response is a JSON array whose first element holds ResponseCode and
                        // ResponseData.
                        JSONArray responseObject = new JSONArray(result);
                        JSONObject jsonObject = responseObject.getJSONObject(0);
                        // Code "1" returns the banks with no 2FA requirement. Code "2" returns the
                        // banks plus the 2FA flags and the Aadhaar number to use for 2FA.
                        if (jsonObject.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                            aeps_2fa = "";
                            ap_2fa = "";
                            dialog.dismiss();
                            JSONArray jsonarray = jsonObject.getJSONArray("ResponseData");
                            // BankName, BankIIN and FTypeArray are appended in step, so index i
                            // refers to the same bank in all three. Nothing here clears them
                            // before appending.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject obj2 = jsonarray.getJSONObject(i);
                                BankName.add(obj2.getString("BankName"));
                                BankIIN.add(obj2.getString("bank_iin"));
                                // optString stores "" for a bank without ftype. An empty finger
                                // type is later sent as "2".
                                FTypeArray.add(obj2.optString("ftype"));
                            }
                            setdata();
                        }else if (jsonObject.getString("ResponseCode").compareToIgnoreCase("2") == 0) {
                            dialog.dismiss();
                            aeps_2fa = jsonObject.optString("aeps_2fa");
                            ap_2fa = jsonObject.optString("ap_2fa");
                            aadharFetchedfor2FA = jsonObject.optString("aadhar");
                            JSONArray jsonarray = jsonObject.getJSONArray("ResponseData");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject obj2 = jsonarray.getJSONObject(i);
                                BankName.add(obj2.getString("BankName"));
                                BankIIN.add(obj2.getString("bank_iin"));
                                FTypeArray.add(obj2.optString("ftype"));
                            }
                            setdata();
                        } else {
                            dialog.dismiss();
                            showToast("Toast " + jsonObject.optString("ResponseStatus"));
                        }
                    } else {
                        // A null response closes the screen.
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
        }.start();
    }

    /**
     * Looks up the holder's name for aadharNo on a worker thread and fills the name field.
     */
    private void getNameByAdhar() {
        dialog.show();
        ArrayList<String> keys2 = new ArrayList<>();
        ArrayList<String> params2 = new ArrayList<>();
        params2.add(getString(R.string.domain_second_library));
        params2.add("iname");
        // keys2 and params2 pair by index: url, action "iname", aadhar, token.
        params2.add(aadharNo);
        params2.add(getIntent().getStringExtra("token"));
        keys2.add("url");
        keys2.add("action");
        keys2.add("aadhar");
        keys2.add("token");
        new Thread() {
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, keys2, params2);
                String result = null;
                try {
                    result = ((String) getResponce.execute(new String[0]).get()).toString();
                    JSONObject responseObject = new JSONObject(result);
                    // The name is read from the first element of the "iname" array.
                    JSONArray jsonarray = responseObject.getJSONArray("iname");
                    JSONObject jsonObject = jsonarray.getJSONObject(0);
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        dialog.dismiss();
                        setNameValue(jsonObject.getString("membername").toString());
                    } else {
                        dialog.dismiss();
                        // Any other response code clears the name field.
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
                dialog.dismiss();
            }
        }.start();
    }
}

/*
 * Collects a payee's account number, bank, IFSC code, mobile number and name, and registers that
 * payee for the sender given by the launching intent, using JSON requests to a money-transfer
 * service. On start it loads the bank list into three parallel lists behind the spinner. Picking a
 * bank fills the IFSC field, and an optional name lookup can fill and lock the name field. Each
 * request shows the shared progress dialog, posts on a new worker thread, and hands UI work back
 * through showToast, setBeneName, setdata or runOnUiThread. A registration answered with an OTP
 * status opens a bottom sheet whose submission sends a second request; success on either step
 * finishes the running Idmr_main and starts a fresh one, and a ResponseStatus mentioning "(login)"
 * opens the Login screen.
 */
package com.TorriRo.Idmr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;
import com.TorriRo.WebService.OkhttpPost;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdmrAddNewBeneficiary extends AppCompatActivity {

    /**
     * The annotated view fields below are null until ButterKnife.bind runs in onCreate, and that
     * call must follow setContentView so the ids can be found in the inflated layout.
     */
    @BindView(R.id.button_addbene)
    Button buttonAddbene;
    /**
     * Tapping this row runs the name lookup; setBeneName disables it once a looked-up name has
     * been filled in.
     */
    @BindView(R.id.getname)
    LinearLayout getname;

    @BindView(R.id.beneficiary_name)
    EditText beneficiaryName;
    @BindView(R.id.account_number)
    EditText accountNumber;
    @BindView(R.id.ifsccode)
    EditText ifsccode;
    @BindView(R.id.bankspinner)
    Spinner bankspinner;

    /**
     * Holds the sheet from the latest four-argument showOtpDialog call; that sheet's worker
     * threads dismiss whichever sheet this field refers to when their response arrives.
     */
    BottomSheetDialog mBottomSheetDialog;

    /**
     * The activity itself, used as the context for toasts, dialogs, the spinner adapter and
     * GetResponce.
     */
    Context ctx = this;
    /**
     * Filled from intent extras in onCreate; getStringExtra gives null when the launching intent
     * lacks the extra.
     */
    String sender_id = "";
    String sender_mobile = "";

    /**
     * Parallel lists where index i in each describes the same spinner entry, so they must grow
     * together. Index 0 is the "Select Bank" placeholder with IFSC and id "0", and getBankListAPI
     * appends the server's banks from index 1 on.
     */
    ArrayList<String> bank_name = new ArrayList<>();
    ArrayList<String> bank_ifsc = new ArrayList<>();
    ArrayList<String> bank_Id = new ArrayList<>();

    /**
     * Text of the selected spinner item. It stays null until the spinner reports a selection, for
     * example when the bank list never loaded and no adapter was set.
     */
    String bankname;

    /**
     * Progress dialog shared by every request. It is built non-cancelable, so the user can't close
     * it, and each response and exception path below has to call dismiss.
     */
    private Dialog dialog;
    /**
     * Name returned by the lookup, handed to setBeneName.
     */
    String benename = "";
    /**
     * statuscode and msg are written by the validation loop in showOTPDialog; after the loop they
     * hold the values from the last element of the "xml" array.
     */
    String statuscode = "";
    /**
     * Read at index 0 by the resend and validate requests in showOTPDialog; get(0) on an empty
     * list throws IndexOutOfBoundsException.
     */
    ArrayList<String> beneficiaryid = new ArrayList<>();
    String msg = "";
    /**
     * The "outputdata" object of the latest money-transfer reply. It is assigned on a worker
     * thread and read right after by the same thread.
     */
    JSONObject jObj = null;

    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife.
     */
    EditText benemobile;
    /**
     * IFSC of the last real bank picked in the spinner. It keeps that value when the placeholder
     * is picked again, and getNameAPI sends it instead of the text in the IFSC field.
     */
    String ifsccodestring;
    /**
     * Id of the picked bank, or "0" for the placeholder; sent as bankid on registration.
     */
    String bankidString;

    /**
     * Sets up the screen and starts loading banks. The placeholders must be added before
     * getBankListAPI so that server banks start at index 1 and spinner positions line up with all
     * three lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idmr_add_new_beneficiary);
        ButterKnife.bind(this);

        // The up arrow enabled here is handled by onOptionsItemSelected, which closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Built once and reused for every request on this screen.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        benemobile = findViewById(R.id.benemobile);

        sender_id = getIntent().getStringExtra("sender_id");
        sender_mobile = getIntent().getStringExtra("sender_mobile");

        // Placeholder entry at index 0 of each list; the validation checks recognise it by its
        // name.
        bank_name.add("Select Bank");
        bank_ifsc.add("0");
        bank_Id.add("0");


        // The IFSC field stays editable even though picking a bank fills it, so the user can
        // change the code; validation then checks whatever text the field holds.
        ifsccode.setEnabled(true);
        ifsccode.setClickable(true);

        // The spinner gets no adapter until setdata runs on the UI thread after the reply, so the
        // listener attached next is in place before any selection can be reported.
        getBankListAPI();
        bankspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes all three lists. For example, with two banks returned,
                // position 2 reads bank_name, bank_Id and bank_ifsc at index 2, which is the
                // second bank. Setting the adapter fires this callback for position 0, which
                // stores "Select Bank" and id "0" and clears the IFSC field.
                bankname = bankspinner.getSelectedItem().toString();
                bankidString = bank_Id.get(position).toString();
                // Only a real bank overwrites the IFSC field, so text typed by hand is replaced
                // each time another bank is picked.
                if (position != 0) {
                    ifsccodestring = bank_ifsc.get(position).toString();
                    ifsccode.setText(ifsccodestring);
                } else {
                    ifsccode.setText("");
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });
        // Checks run in order and only the first failing message is shown; RegisterBeneficiaryAPI
        // runs only when all pass. Lengths are minimums: an account number, mobile or IFSC of 10
        // or more characters passes, while "123456789" (9 characters) is rejected.
        buttonAddbene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // compareToIgnoreCase("") == 0 holds only for empty text; a field of spaces passes
                // this check and is then judged by its length.
                if (accountNumber.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Account Number", Toast.LENGTH_SHORT).show();
                } else if (accountNumber.getText().toString().length() < 10) {
                    Toast.makeText(ctx, "Please Enter Valid Account Number", Toast.LENGTH_SHORT).show();
                } else if (bankname == null || "Select Bank".equals(bankname)) {
                    Toast.makeText(ctx, "Please Select Bank", Toast.LENGTH_SHORT).show();
                } else if (benemobile.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Beneficiary Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (benemobile.getText().toString().length() < 10) {
                    Toast.makeText(ctx, "Please Enter Valid Beneficiary Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (ifsccode.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Ifsc code", Toast.LENGTH_SHORT).show();
                } else if (ifsccode.getText().toString().length() < 10) {
                    Toast.makeText(ctx, "Please Enter Valid Ifsc code", Toast.LENGTH_SHORT).show();
                } else if (beneficiaryName.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Bneficiary Name", Toast.LENGTH_SHORT).show();
                } else {
                    RegisterBeneficiaryAPI();
                }

            }
        });
        // Same checks as the add button except the name field, which this lookup fills.
        getname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountNumber.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Account Number", Toast.LENGTH_SHORT).show();
                } else if (accountNumber.getText().toString().length() < 10) {
                    Toast.makeText(ctx, "Please Enter Valid Account Number", Toast.LENGTH_SHORT).show();
                } else if (bankname == null || "Select Bank".equals(bankname)) {
                    Toast.makeText(ctx, "Please Select Bank", Toast.LENGTH_SHORT).show();
                } else if (benemobile.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Beneficiary Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (benemobile.getText().toString().length() < 10) {
                    Toast.makeText(ctx, "Please Enter Valid Beneficiary Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (ifsccode.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ctx, "Please Enter Ifsc code", Toast.LENGTH_SHORT).show();
                } else if (ifsccode.getText().toString().length() < 10) {
                    Toast.makeText(ctx, "Please Enter Valid Ifsc code", Toast.LENGTH_SHORT).show();
                } else {
                    getNameAPI();
                }
            }
        });
    }

    /**
     * Posts the registration step with the device values saved at login and the form fields, then
     * handles the reply on a worker thread. A ResponseCode of "1" means the outcome is in
     * outputdata.statuscode; any other code is treated as an error or an expired session.
     */
    private void RegisterBeneficiaryAPI() {
        // Preferences saved under the sharedlogin name; a missing key yields an empty value, which
        // is sent unchanged.
        SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedlogin), 0);
        String ip = preferences.getString("devip", "").toString();
        String id = preferences.getString("devid", "").toString();
        String code = preferences.getString("mcode", "").toString();

        // Shown on the UI thread before the worker starts; each branch of the reply handling
        // dismisses it.
        dialog.show();
        MoneyTransferModel model = new MoneyTransferModel();
        Gson gson = new Gson();
        model.setAction("moneytransfer");
        model.setStep("DMT_beneregistration");
        model.setMcode(code);
        model.setDeviceid(id);
        model.setLoginip(ip);
        // The sender mobile is read again from the same intent extra rather than from the
        // sender_mobile field.
        model.setSendermobile(getIntent().getStringExtra("sender_mobile"));
        model.setBenename(beneficiaryName.getText().toString());
        model.setAccount(accountNumber.getText().toString());
        // Id of the entry selected in the spinner when the button was tapped.
        model.setBankid(bankidString);
        model.setIfsc(ifsccode.getText().toString());
        model.setBenemobile(benemobile.getText().toString());

        final String jsonString = gson.toJson(model);
        System.out.println("request" + jsonString);
        // The network call runs off the main thread; UI work from here goes through showToast, the
        // dialogs or runOnUiThread.
        new Thread() {
            public void run() {
                try {
                    String response = OkhttpPost.postMoneyTransfer(jsonString);
                    System.out.println("response is" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing ResponseCode yields "" from optString and falls to the else
                    // branch.
                    if (jsonObject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        // optJSONObject returns null when outputdata is absent or not an object.
                        jObj = jsonObject.optJSONObject("outputdata");
                        // statuscode is matched with contains, in the order TXN, ERR, OTP, so a
                        // code that contains both TXN and OTP counts as success.
                        if (jObj.getString("statuscode").contains("TXN")) {
                            dialog.dismiss();
                            showToast("Toast" + " " + "Beneficiary Added Successfully");
                            // Finishes the Idmr_main activity held in its static field fa, starts
                            // a new Idmr_main with the sender mobile, lat and lon extras from this
                            // screen's intent, and then closes this screen.
                            Idmr_main.fa.finish();
                            startActivity(new Intent(IdmrAddNewBeneficiary.this, Idmr_main.class)
                                    .putExtra("sender_mobile", getIntent().getStringExtra("sender_mobile"))
                                    .putExtra("lat", getIntent().getStringExtra("lat"))
                                    .putExtra("lon", getIntent().getStringExtra("lon"))
                            );
                            finish();
                        } else if (jObj.getString("statuscode").contains("ERR")) {
                            dialog.dismiss();
                            showToast("Toast" + " " + jObj.optString("status"));
                        } else if (jObj.getString("statuscode").contains("OTP")) {
                            dialog.dismiss();
                            // optString yields "" for a missing beneficiaryId or referenceKey, and
                            // those values are still passed on. The status text becomes the
                            // sheet's heading.
                            JSONObject data = jObj.getJSONObject("data");
                            String beneficiaryid = data.optString("beneficiaryId");
                            String referencekey = data.optString("referenceKey");
                            String status = jObj.optString("status");
                            showOtpDialog(beneficiaryid, referencekey, status, getIntent().getStringExtra("sender_mobile"));
                        } else {
                            // Any other statuscode shows outputdata's ResponseStatus and leaves
                            // the screen.
                            dialog.dismiss();
                            showToast("Toast" + " " + jObj.optString("ResponseStatus"));
                            finish();
                        }

                    } else {
                        String ResponseStatus = jsonObject.optString("ResponseStatus");
                        // Lower-casing makes the test case-insensitive, so "Session Expired
                        // (Login)" matches and opens Login while this screen closes.
                        if (ResponseStatus.toLowerCase().contains("(login)")) {
                            dialog.dismiss();
                            startActivity(new Intent(IdmrAddNewBeneficiary.this, Login.class));
                            finish();
                        } else {
                            dialog.dismiss();
                            showToast("Toast" + " " + jsonObject.optString("ResponseStatus"));
                        }
                    }
                } catch (IOException e) {
                    // Network and parse failures close the progress dialog, print the trace and
                    // show a message.
                    dialog.dismiss();
                    e.printStackTrace();
                    showToast("Toast" + " " + "Unable to add beneficiary, please try again");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    showToast("Toast" + " " + "Unable to add beneficiary, please try again");
                }
            }
        }.start();
    }

    /**
     * Called from the registration worker thread, so the sheet is built and shown on the UI
     * thread. Its submit button sends the second registration step with the typed OTP, the
     * beneficiary id, the sender mobile and the encoded reference key.
     */
    private void showOtpDialog(final String beneficiaryId, final String referencekey, final String status, final String mobileno) {
        runOnUiThread(new Runnable() {
            public void run() {


                mBottomSheetDialog = new BottomSheetDialog(IdmrAddNewBeneficiary.this, R.style.BottomDialog);
                View sheetView = getLayoutInflater().inflate(R.layout.row_bottomotp, null);
                mBottomSheetDialog.setContentView(sheetView);
                final TextView accountdetails = mBottomSheetDialog.findViewById(R.id.accountdetails);
                final TextView tv_resend_otp = mBottomSheetDialog.findViewById(R.id.otptext);
                final EditText otp = mBottomSheetDialog.findViewById(R.id.otp);
                Button submit = mBottomSheetDialog.findViewById(R.id.submit);
                // Shows the server's status message from the registration reply.
                accountdetails.setText(status);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (otp.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                        } else {
                            // On API 26 and up the key is URL-encoded as UTF-8 and the bytes of
                            // that text (platform default charset) are Base64-encoded. For
                            // example, "a b" becomes "a+b" and then "YSti". If the URL-encoding
                            // call throws, param stays empty.
                            String encodedString = "";
                            // java.util.Base64 exists only from API 26 (O). Below that,
                            // android.util.Base64 encodes the same bytes.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                String param = "";
                                try {
                                    param = URLEncoder.encode(referencekey, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                encodedString = Base64.getEncoder().encodeToString(param.getBytes());

                            } else {
                                encodedString = Idmr_main.encodeKey(referencekey);
                            }
                            SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedlogin), 0);
                            String ip = preferences.getString("devip", "").toString();
                            String id = preferences.getString("devid", "").toString();
                            String code = preferences.getString("mcode", "").toString();

                            // Called from the click handler, so it is already on the UI thread.
                            dialog.show();
                            MoneyTransferModel model = new MoneyTransferModel();
                            Gson gson = new Gson();
                            model.setAction("moneytransfer");
                            // This step sends only the login values, the OTP, the beneficiary id,
                            // the sender mobile and the key; no form fields.
                            model.setStep("DMT_beneregistration_otp");
                            model.setMcode(code);
                            model.setDeviceid(id);
                            model.setLoginip(ip);
                            model.setOtp(otp.getText().toString());
                            model.setBeneid(beneficiaryId);
                            model.setSendermobile(mobileno);
                            model.setReferencekey(encodedString);

                            final String jsonString = gson.toJson(model);
                            new Thread() {
                                public void run() {
                                    try {
                                        String response = OkhttpPost.postMoneyTransfer(jsonString);
                                        System.out.println("response is" + response);
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (jsonObject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                                            // Unlike the first step, getJSONObject throws
                                            // JSONException when outputdata is missing, and that
                                            // lands in the catch below.
                                            jObj = jsonObject.getJSONObject("outputdata");
                                            if (jObj.getString("statuscode").contains("TXN")) {
                                                dialog.dismiss();
                                                // The sheet is dismissed through runOnUiThread
                                                // because this code runs on the worker thread.
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        mBottomSheetDialog.dismiss();
                                                    }
                                                });
                                                showToast("Toast" + " " + "Beneficiary Added Successfully");
                                                Idmr_main.fa.finish();
                                                startActivity(new Intent(IdmrAddNewBeneficiary.this, Idmr_main.class)
                                                        .putExtra("sender_mobile", getIntent().getStringExtra("sender_mobile"))
                                                        .putExtra("lat", getIntent().getStringExtra("lat"))
                                                        .putExtra("lon", getIntent().getStringExtra("lon"))
                                                );
                                                finish();
                                            } else if (jObj.getString("statuscode").contains("ERR")) {
                                                dialog.dismiss();
                                                showToast("Toast" + " " + jObj.optString("status"));
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        mBottomSheetDialog.dismiss();
                                                    }
                                                });
                                            } else {
                                                dialog.dismiss();
                                                showToast("Toast" + " " + jObj.optString("status"));
                                            }

                                        } else {
                                            String ResponseStatus = jsonObject.optString("ResponseStatus");
                                            if (ResponseStatus.toLowerCase().contains("(login)")) {
                                                dialog.dismiss();
                                                startActivity(new Intent(IdmrAddNewBeneficiary.this, Login.class));
                                                finish();
                                            } else {
                                                dialog.dismiss();
                                                showToast("Toast" + " " + ResponseStatus);
                                            }
                                        }
                                    } catch (IOException e) {
                                        dialog.dismiss();
                                        e.printStackTrace();
                                        showToast("Toast" + " " + "Unable to add beneficiary, please try again");
                                    } catch (JSONException e) {
                                        dialog.dismiss();
                                        e.printStackTrace();
                                        showToast("Toast" + " " + "Unable to add beneficiary, please try again");
                                    } catch (Exception e) {
                                        dialog.dismiss();
                                        e.printStackTrace();
                                    }
                                }
                            }.start();

                        }
                    }
                });
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.show();

            }
        });


    }

    /**
     * Another OTP check, shown in a dialog that sends DMT_otpvalidate through GetResponce instead
     * of OkhttpPost. The resend link is hidden, and the dialog closes only through its close
     * button or a reply.
     */
    private void showOtpDialog(final String id, final String mobileno) {
        runOnUiThread(new Runnable() {
            public void run() {

                final Dialog otpDialog = new Dialog(ctx, R.style.Theme_Dialog2);
                otpDialog.setContentView(R.layout.idmr_otpverify);
                otpDialog.setCancelable(false);
                final EditText otp = (EditText) otpDialog.findViewById(R.id.otp);
                Button verfy_otp_btn = (Button) otpDialog.findViewById(R.id.verify_otp);
                TextView resendotp = (TextView) otpDialog.findViewById(R.id.resendotp);
                ImageButton close_dialog = (ImageButton) otpDialog.findViewById(R.id.close_dialog);
                resendotp.setVisibility(View.GONE);

                close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otpDialog.dismiss();
                    }
                });

                verfy_otp_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (otp.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                        } else {
                            SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedlogin), 0);
                            String ip = preferences.getString("devip", "").toString();
                            String deviceid = preferences.getString("devid", "").toString();
                            String code = preferences.getString("mcode", "").toString();

                            // GetResponce takes parallel lists in which the i-th key names the
                            // i-th value, so both lists must be built in the same order. Here
                            // there are eight of each, and id is sent under "otpcode" while the
                            // typed OTP goes under "otp".
                            ArrayList<String> key = new ArrayList<>();
                            ArrayList<String> data = new ArrayList<>();
                            // The value paired with the "url" key comes from the domain_name_CF
                            // string resource.
                            data.add(getString(R.string.domain_name_CF));
                            data.add("DMT_otpvalidate");
                            data.add(code);
                            data.add(deviceid);
                            data.add(ip);
                            data.add(mobileno);
                            data.add(id);
                            data.add(otp.getText().toString());

                            key.add("url");
                            key.add("OPERATIONNAME");
                            key.add("mcode");
                            key.add("deviceid");
                            key.add("loginip");
                            key.add("mobile");
                            key.add("otpcode");
                            key.add("otp");


                            dialog.show();
                            new Thread() {
                                public void run() {
                                    // execute().get() blocks this worker thread until GetResponce
                                    // yields its result, which keeps the UI thread free.
                                    GetResponce getResponce = new GetResponce(ctx, key, data);

                                    try {
                                        String result = getResponce.execute().get().toString();
                                        // Unless the raw result happens to contain "Toast",
                                        // showToast only writes it to the log.
                                        showToast(result);
                                        JSONObject obj = new JSONObject(result);
                                        // The reply is keyed by the operation name.
                                        final JSONObject reply = obj.getJSONObject("DMT_otpvalidate");
                                        System.out.println("moh response" + result);
                                        // TXN is tested before ERR; any other code shows the
                                        // top-level ResponseStatus and closes the OTP dialog.
                                        if (reply.getString("statuscode").contains("TXN")) {
                                            dialog.dismiss();
                                            showToast("Toast" + " " + reply.optString("status"));
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    otpDialog.dismiss();
                                                    showToast("Toast" + " " + reply.optString("status"));
                                                    startActivity(new Intent(IdmrAddNewBeneficiary.this, Idmr_main.class)
                                                            .putExtra("sender_mobile", getIntent().getStringExtra("sender_mobile"))
                                                            .putExtra("lat", getIntent().getStringExtra("lat"))
                                                            .putExtra("lon", getIntent().getStringExtra("lon"))
                                                    );
                                                    finish();
                                                }
                                            });

                                        } else if (reply.getString("statuscode").contains("ERR")) {
                                            dialog.dismiss();
                                            showToast("Toast" + " " + reply.optString("status"));
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    otpDialog.dismiss();
                                                }
                                            });

                                        } else {
                                            dialog.dismiss();
                                            showToast("Toast" + " " + obj.optString("ResponseStatus"));
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    otpDialog.dismiss();
                                                }
                                            });

                                        }
                                    } catch (InterruptedException e) {
                                        showToast("Toast" + " " + "InterruptedException");
                                        dialog.dismiss();

                                    } catch (ExecutionException e) {
                                        showToast("Toast" + " " + "ExecutionException");
                                        dialog.dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dialog.dismiss();
                                    }
                                }
                            }.start();
                        }
                    }
                });
                otpDialog.show();

            }
        });


    }

    /**
     * Asks the service for the account holder's name. Only the first element of the outputdata
     * array is read: an inner ResponseCode of "1" fills the name, "0" shows the message, and any
     * other code shows it and closes the screen. An empty array makes getJSONObject(0) throw
     * JSONException, which closes the dialog with no message.
     */
    private void getNameAPI() {
        SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedlogin), 0);
        String ip = preferences.getString("devip", "").toString();
        String id = preferences.getString("devid", "").toString();
        String code = preferences.getString("mcode", "").toString();

        dialog.show();

        MoneyTransferModel model = new MoneyTransferModel();
        Gson gson = new Gson();
        model.setAction("moneytransfer");
        model.setStep("DMT_getname");
        model.setMcode(code);
        model.setDeviceid(id);
        model.setLoginip(ip);
        model.setSendermobile(getIntent().getStringExtra("sender_mobile"));
        // A missing sender_name extra is null, and Gson leaves null fields out of the JSON by
        // default.
        model.setSendername(getIntent().getStringExtra("sender_name"));
        model.setAccount(accountNumber.getText().toString());
        // bankname is the spinner text, and ifsccodestring is the IFSC from the last bank picked,
        // not the field text.
        model.setBankname(bankname);
        model.setIfsc(ifsccodestring);
        final String jsonString = gson.toJson(model);
        System.out.println("request" + jsonString);
        new Thread() {
            public void run() {
                try {
                    String response = OkhttpPost.postMoneyTransfer(jsonString);
                    System.out.println("response is" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("outputdata");
                        jObj = jsonArray.getJSONObject(0);
                        if (jObj.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                            String responsemsg = jObj.getString("ResponseStatus");
                            dialog.dismiss();
                            showToast("Toast" + " " + responsemsg);
                            benename = jObj.optString("benename");
                            // setBeneName switches to the UI thread; an empty name leaves the
                            // field unlocked for typing.
                            setBeneName(benename);
                        } else if (jObj.getString("ResponseCode").compareToIgnoreCase("0") == 0) {
                            dialog.dismiss();
                            showToast("Toast" + " " + jObj.optString("ResponseStatus"));
                        } else {
                            dialog.dismiss();
                            showToast("Toast" + " " + jObj.optString("ResponseStatus"));
                            finish();
                        }

                    } else {
                        String ResponseStatus = jsonObject.optString("ResponseStatus");
                        if (ResponseStatus.toLowerCase().contains("(login)")) {
                            dialog.dismiss();
                            startActivity(new Intent(IdmrAddNewBeneficiary.this, Login.class));
                            finish();
                        } else {
                            dialog.dismiss();
                            showToast("Toast" + " " + jsonObject.optString("ResponseStatus"));
                        }
                    }
                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Dialog for the resend and validate operations of the other registration flow. Both requests
     * use the first entry of beneficiaryid and the sender_id extra as the remitter id, and both go
     * through GetResponce with the domain_name url.
     */
    private void showOTPDialog() {
        runOnUiThread(new Runnable() {
            public void run() {

                final Dialog otpDialog = new Dialog(ctx, R.style.Theme_Dialog2);
                otpDialog.setContentView(R.layout.idmr_otpverify);
                otpDialog.setCancelable(false);
                final EditText otp = (EditText) otpDialog.findViewById(R.id.otp);
                Button verfy_otp_btn = (Button) otpDialog.findViewById(R.id.verify_otp);
                TextView resendotp = (TextView) otpDialog.findViewById(R.id.resendotp);
                ImageButton close_dialog = (ImageButton) otpDialog.findViewById(R.id.close_dialog);


                close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otpDialog.dismiss();
                    }
                });
                resendotp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedlogin), 0);
                        String ip = preferences.getString("devip", "").toString();
                        String id = preferences.getString("devid", "").toString();
                        String code = preferences.getString("mcode", "").toString();

                        // Seven keys and seven values, paired by index.
                        ArrayList<String> key = new ArrayList<>();
                        ArrayList<String> data = new ArrayList<>();
                        data.add(getString(R.string.domain_name));
                        data.add("ipay_beneregresendotp");
                        data.add(code);
                        data.add(id);
                        data.add(ip);
                        data.add(beneficiaryid.get(0).toString());
                        data.add(getIntent().getStringExtra("sender_id"));


                        key.add("url");
                        key.add("OPERATIONNAME");
                        key.add("mcode");
                        key.add("deviceid");
                        key.add("loginip");
                        key.add("beneid");
                        key.add("remitterid");


                        // This text holds no "Toast" marker of its own, so unless a value contains
                        // that word it only reaches the log.
                        showToast("key=" + key + "data=" + data);
                        dialog.show();
                        new Thread() {
                            public void run() {
                                GetResponce getResponce = new GetResponce(ctx, key, data);

                                try {
                                    String result = getResponce.execute().get().toString();
                                    showToast(result);
                                    JSONObject obj = new JSONObject(result);
                                    // Under the operation name the reply is an array, and only its
                                    // first element is used.
                                    JSONObject reply = obj.getJSONArray("ipay_beneregresendotp").getJSONObject(0);
                                    // contains("1") matches any code with a 1 in it, such as "1"
                                    // or "10"; both branches show the status and close both
                                    // dialogs.
                                    if (reply.getString("ResponseCode").contains("1")) {
                                        showToast("Toast" + " " + reply.getString("ResponseStatus"));
                                        dialog.dismiss();
                                        otpDialog.dismiss();
                                    } else {
                                        showToast("Toast" + " " + reply.getString("ResponseStatus"));
                                        dialog.dismiss();
                                        otpDialog.dismiss();
                                    }
                                } catch (InterruptedException e) {
                                    showToast("Toast" + " " + "InterruptedException");
                                    dialog.dismiss();

                                } catch (ExecutionException e) {
                                    showToast("Toast" + " " + "ExecutionException");
                                    dialog.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dialog.dismiss();
                                }
                            }
                        }.start();

                    }
                });
                verfy_otp_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (otp.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                        } else {
                            SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedlogin), 0);
                            String ip = preferences.getString("devip", "").toString();
                            String id = preferences.getString("devid", "").toString();
                            String code = preferences.getString("mcode", "").toString();

                            ArrayList<String> key = new ArrayList<>();
                            ArrayList<String> data = new ArrayList<>();
                            data.add(getString(R.string.domain_name));
                            data.add("ipay_beneregotpvalidation");
                            data.add(code);
                            data.add(id);
                            data.add(ip);
                            // Here the remitter id comes before the beneficiary id, matching the
                            // key order remitterid, beneid, which is the reverse of the resend
                            // request.
                            data.add(getIntent().getStringExtra("sender_id"));
                            data.add(beneficiaryid.get(0).toString());
                            data.add(otp.getText().toString());

                            key.add("url");
                            key.add("OPERATIONNAME");
                            key.add("mcode");
                            key.add("deviceid");
                            key.add("loginip");
                            key.add("remitterid");
                            key.add("beneid");
                            key.add("otp");


                            dialog.show();
                            new Thread() {
                                public void run() {
                                    GetResponce getResponce = new GetResponce(ctx, key, data);

                                    try {
                                        String result = getResponce.execute().get().toString();
                                        showToast(result);
                                        JSONObject obj = new JSONObject(result);
                                        JSONObject reply = obj.getJSONArray("ipay_beneregotpvalidation").getJSONObject(0);
                                        if (reply.getString("ResponseCode").contains("1")) {
                                            // On success ResponseStatus holds JSON text, which is
                                            // parsed again. Each element of its "xml" array
                                            // overwrites msg and statuscode, so the last element
                                            // decides the outcome: with
                                            // [{statuscode:"ERR"},{statuscode:"TXN"}] the result
                                            // is success.
                                            String payload = reply.getString("ResponseStatus");
                                            JSONObject obj2 = new JSONObject(payload);
                                            JSONArray jsonArray = obj2.getJSONArray("xml");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject c1 = jsonArray.getJSONObject(i);
                                                msg = c1.getString("status");
                                                statuscode = c1.getString("statuscode");
                                            }
                                            // An exact case-insensitive match, unlike the contains
                                            // tests elsewhere: "txn" passes, "TXN01" does not.
                                            if (statuscode.compareToIgnoreCase("TXN") == 0) {
                                                dialog.dismiss();
                                                otpDialog.dismiss();
                                                showToast("Toast" + " " + msg);
                                                startActivity(new Intent(IdmrAddNewBeneficiary.this, Idmr_main.class)
                                                        .putExtra("lat", getIntent().getStringExtra("lat"))
                                                        .putExtra("lon", getIntent().getStringExtra("lon"))
                                                        .putExtra("sender_mobile", getIntent().getStringExtra("sender_mobile")));
                                                finish();
                                            } else {
                                                dialog.dismiss();
                                                otpDialog.dismiss();
                                                showToast("Toast" + " " + msg);
                                            }
                                            dialog.dismiss();
                                            otpDialog.dismiss();

                                        } else {
                                            showToast("Toast" + " " + reply.getString("ResponseStatus"));
                                            dialog.dismiss();
                                            otpDialog.dismiss();
                                        }
                                    } catch (InterruptedException e) {
                                        showToast("Toast" + " " + "InterruptedException");
                                        dialog.dismiss();

                                    } catch (ExecutionException e) {
                                        showToast("Toast" + " " + "ExecutionException");
                                        dialog.dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dialog.dismiss();
                                    }
                                }
                            }.start();
                        }
                    }
                });
                otpDialog.show();

            }
        });


    }

    /**
     * Loads banks once, from onCreate, by appending to the three lists and then calling setdata. A
     * reply whose first outputdata element has bankId is treated as a bank list; anything else is
     * an error status. Missing outputdata or an empty array throws JSONException, which closes the
     * dialog without setting an adapter, so bankname stays null.
     */
    private void getBankListAPI() {
        SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedlogin), 0);
        String ip = preferences.getString("devip", "").toString();
        String id = preferences.getString("devid", "").toString();
        String code = preferences.getString("mcode", "").toString();

        dialog.show();

        final MoneyTransferModel model = new MoneyTransferModel();
        Gson gson = new Gson();
        model.setAction("moneytransfer");
        model.setStep("DMT_bankdetails");
        model.setMcode(code);
        model.setDeviceid(id);
        model.setLoginip(ip);
        final String jsonString = gson.toJson(model);
        System.out.println("request" + jsonString);
        new Thread() {
            public void run() {
                try {
                    String response = OkhttpPost.postMoneyTransfer(jsonString);
                    System.out.println("response is" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("outputdata");
                    if (jsonArray.getJSONObject(0).has("bankId")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // bankname and bankifsc use getString, so an entry lacking either
                            // throws and ends loading before setdata runs; a missing bankId falls
                            // back to "" through optString.
                            bank_name.add(jsonObject1.getString("bankname"));
                            bank_ifsc.add(jsonObject1.getString("bankifsc"));
                            bank_Id.add(jsonObject1.optString("bankId"));
                        }
                        // setdata posts the adapter to the UI thread.
                        setdata();
                        dialog.dismiss();
                    } else {
                        String ResponseStatus = jsonObject.optString("ResponseStatus");
                        if (ResponseStatus.toLowerCase().contains("(login)")) {
                            dialog.dismiss();
                            startActivity(new Intent(IdmrAddNewBeneficiary.this, Login.class));
                            finish();
                        } else {
                            dialog.dismiss();
                            showToast("Toast" + " " + jsonObject.optString("ResponseStatus"));
                        }
                    }
                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Can be called from any thread because it posts to the UI thread. Text containing "Toast" is
     * shown from its first space on, so "Toast Beneficiary Added Successfully" displays "
     * Beneficiary Added Successfully" with a leading space, which is why callers add that prefix.
     * Text without "Toast" is only logged under tag "result".
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    String result = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, result, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });

    }

    /**
     * Runs on the UI thread because the lookup calls it from a worker. A non-empty name fills the
     * field and locks both it and the lookup row, so the lookup can't run again. An empty name
     * clears the field and unlocks both.
     */
    public void setBeneName(final String beneficiarynamedata) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (beneficiarynamedata.compareToIgnoreCase("") != 0) {
                    beneficiaryName.setText(beneficiarynamedata);
                    beneficiaryName.setEnabled(false);
                    beneficiaryName.setClickable(false);

                    getname.setEnabled(false);
                    getname.setClickable(false);
                    getname.setLongClickable(false);
                } else {
                    beneficiaryName.setText(beneficiarynamedata);
                    beneficiaryName.setEnabled(true);
                    beneficiaryName.setClickable(true);

                    getname.setEnabled(true);
                    getname.setClickable(true);
                    getname.setLongClickable(true);
                }
            }
        });


    }

    /**
     * The ArrayAdapter works on the bank_name list itself, with the placeholder at index 0.
     * Setting it makes the spinner report position 0 to the selection listener.
     */
    public void setdata() {
        runOnUiThread(new Runnable() {
            public void run() {

                ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, bank_name);
                bankspinner.setAdapter(adapter);

            }
        });

    }

    /**
     * android.R.id.home is the up arrow enabled in onCreate; it closes this screen, and all other
     * items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Spinner adapter over a list of strings that builds a new black TextView on every call; a
     * row's position serves as both its item index and its id.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private ArrayList<String> items;

        public CustomSpinnerAdapter(Context context, ArrayList<String> items) {
            this.items = items;
            activity = context;
        }


        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }


        /**
         * Rows of the open list: start-aligned, 18sp text, 16 pixels of padding.
         */
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView txt = new TextView(IdmrAddNewBeneficiary.this);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.START);
            txt.setText(items.get(position));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;

        }

        /**
         * The closed spinner shows the selected item centered at 16sp.
         */
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(IdmrAddNewBeneficiary.this);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setText(items.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

    }

}

/*
 * Runs a sender sign-in for money transfer: a mobile number is checked with the server, and an
 * unknown sender is registered with an Aadhaar number, an OTP and a fingerprint capture from an
 * external RD service app. Each step fills a MoneyTransferModel, turns it into JSON with Gson,
 * posts it from a new Thread through OkhttpPost.postMoneyTransfer and branches on the statuscode
 * of the reply. The steps must run in order, because a reply can replace referenceKey and the next
 * request sends whichever key is current. A TXN reply at any step opens Idmr_main with lat, lon
 * and the mobile number. A failed reply whose ResponseStatus contains "(login)" opens Login
 * instead.
 */
package com.TorriRo.Idmr;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.studio.eKYC.AirtelAePS.CustomImageAdapter;
import com.studio.eKYC.AdharUtility.model.global.Verhoeff;
import com.studio.eKYC.AdharUtility.model.DeviceInfo;
import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import com.TorriRo.Login;
import com.TorriRo.R;
import com.TorriRo.WebService.OkhttpPost;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.studio.eKYC.Maskformatter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * One screen with three states, switched by view visibility: login (mobile number and login
 * button), signup (Aadhaar field, register and back buttons, shown by showSignupBox) and OTP (OTP
 * field and verify button, shown after a registration reply asks for an OTP). backlogin and
 * setLoginBoxUI return it to the login state.
 */
public class LoginSignup extends AppCompatActivity {

    TextView aadhartxt;
    LinearLayout aadharenterlin;
    TextView otptxt;
    LinearLayout otpenterlin;
    Button registerotpverify;
    EditText extaadharno;
    EditText otpedit;
    LinearLayout signupbacklinear;
    EditText sirname;
    /**
     * Non-cancelable spinner dialog. Each request shows it before its thread starts, and each
     * reply branch and catch dismisses it, so the user can't start a second request while one is
     * pending.
     */
    private Dialog dialog;
    /**
     * Preferences named "ekycLoginDevice". Here they are only read, for "selectedPreDevice", which
     * picks the first spinner entry in the KYC sheet.
     */
    SharedPreferences settings;
    @BindView(R.id.mobile_no)
    EditText mobileNo;
    @BindView(R.id.sender_name)
    EditText senderName;
    @BindView(R.id.pin_code)
    EditText pinCode;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.backlogin)
    Button backlogin;


    /**
     * The current OTP sheet. showOtpDialog dismisses the old one before it makes a new one, so an
     * OTP reply that asks again never leaves two sheets stacked.
     */
    BottomSheetDialog mBottomSheetDialog;
    BottomSheetDialog mBottomSheetDialog2FA;

    /**
     * Set when the object is constructed, before onCreate runs. It is the Context for toasts,
     * dialogs and bottom sheets, including those built inside anonymous classes, where this is not
     * the activity.
     */
    Context ctx = this;
    String isverified = "";

    /**
     * Server token carried between steps. A login RNF reply, a registration OTP reply and an
     * OTP-verify KYC reply each overwrite it. Registration, OTP verify and KYC send it URL-encoded
     * and then Base64-encoded.
     */
    String referenceKey = "";
    /**
     * The Aadhaar number with dashes removed, set by the register and verify handlers just before
     * their checks. startDMTKYC later reads it to display the masked number.
     */
    String aadharNo;
    String status, statuscode, id;

    /**
     * Spinner labels, paired by index with deviceIcons. Position 0 is a placeholder that buttonOk
     * rejects. Positions 1 to 12 match the cases of the switch in startDMTKYC.
     */
    String[] DeviceNames = {"Select Device", "Mantra Device", "Mantra L1 Device", "Morpho Device", "Morpho L1 Device",
            "Next Device", "StarTek Device", "StarTek L1 Device", "AraTek Device", "Evolute Device", "Precision PB510 Device", "Precision PB1000 L1 Device", "SecuGen Device"};

    int[] deviceIcons = {R.drawable.selectdevice,
            R.drawable.mantradevicesel,
            R.drawable.mantral1bio,
            R.drawable.morpho,
            R.drawable.morphol1bio,
            R.drawable.nextbiometric,
            R.drawable.startek,
            R.drawable.startekl1bio,
            R.drawable.aratekdevice,
            R.drawable.evolute,
            R.drawable.precision,
            R.drawable.precisionl1bio,
            R.drawable.secugen};

    /**
     * choosendevicebottom is the device tag set by the spinner listener, and buttonOk branches on
     * it. devicenamebottom is a display name, set only when the OK button picks a branch.
     */
    String choosendevicebottom = "", devicenamebottom = "";
    /**
     * Passed to getPIDOptions as fType, which falls back to "2" when this is empty.
     */
    String ftypeString = "2";
    /**
     * Made in onCreate and used by onActivityResult to read PID_DATA and DEVICE_INFO XML.
     * getPIDOptions makes its own Persister for writing.
     */
    private Serializer serializer = null;
    /**
     * Filled from the DEVICE_INFO reply to request code 3, and reset to empty when that reply
     * can't be read.
     */
    String morphoserial = "";
    private PidData pidData = null;
    /**
     * Shared by the request threads other than login, and overwritten by each reply.
     */
    JSONObject jObj = null;
    /**
     * Read from the launching Intent. They are passed on to Idmr_main on every success path and
     * put in the KYC request. They stay null when the extras are absent.
     */
    String lat, lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);

        ButterKnife.bind(this);

        // Shows the up arrow, which onOptionsItemSelected handles as android.R.id.home by
        // finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sirname = findViewById(R.id.sender_lastname);
        serializer = new Persister();

        aadhartxt = findViewById(R.id.aadhartxt);
        aadharenterlin = findViewById(R.id.aadharenterlin);
        otptxt = findViewById(R.id.otptxt);
        otpenterlin = findViewById(R.id.otpenterlin);
        registerotpverify = findViewById(R.id.registerotpverify);
        extaadharno = findViewById(R.id.extaadharno);
        otpedit = findViewById(R.id.otpedit);
        signupbacklinear = findViewById(R.id.signupbacklinear);

        // Made here so the sheet is never null. startDMTKYC replaces it with a fresh sheet each
        // time, and onActivityResult and submitPIDData dismiss whichever sheet is current.
        mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog);

        settings = getSharedPreferences("ekycLoginDevice", Context.MODE_PRIVATE);

        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");

        // Built once and reused for every request, with the spinner layout as its content and
        // back-press cancel turned off.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        // Login needs a non-empty number of at least 10 characters. Longer input passes, because
        // only length < 10 is rejected.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mobileNo.getText().toString().compareToIgnoreCase("") == 0) {

                    Toast.makeText(LoginSignup.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();

                } else if (mobileNo.getText().toString().length() < 10) {

                    Toast.makeText(LoginSignup.this, "Please Enter Correct Mobile Number", Toast.LENGTH_SHORT).show();

                } else {

                    Idmr_loginApi();

                }
            }
        });

        // Starts a login by itself when the field reaches exactly 10 characters. Typing
        // "1234567890" sends a request on the tenth digit. Deleting the last digit of
        // "12345678901" brings the length back to 10 and sends another.
        mobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = mobileNo.getText().toString().toLowerCase(Locale.getDefault());
                loginWhenTenDigits(text);
            }
        });


        // Goes back from the signup or OTP state to the login state. It clears the Aadhaar and OTP
        // fields but keeps the mobile number, unlike setLoginBoxUI, which also empties it.
        backlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNo.setEnabled(true);
                mobileNo.setClickable(true);
                loginBtn.setVisibility(View.VISIBLE);
                aadhartxt.setVisibility(View.GONE);
                aadharenterlin.setVisibility(View.GONE);
                extaadharno.setText("");
                extaadharno.setEnabled(true);
                extaadharno.setClickable(true);
                otptxt.setVisibility(View.GONE);
                otpenterlin.setVisibility(View.GONE);
                otpedit.setText("");
                otpedit.setEnabled(true);
                otpedit.setClickable(true);
                signupbacklinear.setVisibility(View.GONE);
                backlogin.setVisibility(View.GONE);
                register.setVisibility(View.GONE);
            }
        });

        // Registration needs a mobile number as the login button does, a non-empty Aadhaar field
        // and a cleaned number that is 12 characters long and passes Verhoeff.validateVerhoeff.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dashes are removed before the length check. "1234-5678-9012" becomes
                // "123456789012", 12 characters. The empty check below still tests the raw field
                // text.
                aadharNo = extaadharno.getText().toString();
                if (aadharNo.contains("-")) {
                    aadharNo = aadharNo.replaceAll("-", "").trim();
                }

                if (mobileNo.getText().toString().compareToIgnoreCase("") == 0) {

                    Toast.makeText(LoginSignup.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();

                } else if (mobileNo.getText().toString().length() < 10) {

                    Toast.makeText(LoginSignup.this, "Please Enter Correct Mobile Number", Toast.LENGTH_SHORT).show();

                } else if (extaadharno.getText().toString().compareToIgnoreCase("") == 0) {

                    Toast.makeText(ctx, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();

                } else if (aadharNo.length() == 12 && Verhoeff.validateVerhoeff(aadharNo)) {

                    Idmr_RegisterApi();


                } else {

                    Toast.makeText(ctx, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();

                }

            }
        });

        // Repeats the mobile and Aadhaar checks of the register button, so a number changed in
        // between is checked again. It then also needs a non-empty OTP before calling
        // Idmr_remitter_registration_otp.
        registerotpverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                aadharNo = extaadharno.getText().toString();
                if (aadharNo.contains("-")) {
                    aadharNo = aadharNo.replaceAll("-", "").trim();
                }

                if (mobileNo.getText().toString().compareToIgnoreCase("") == 0) {

                    Toast.makeText(LoginSignup.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();

                } else if (mobileNo.getText().toString().length() < 10) {

                    Toast.makeText(LoginSignup.this, "Please Enter Correct Mobile Number", Toast.LENGTH_SHORT).show();

                } else if (extaadharno.getText().toString().compareToIgnoreCase("") == 0) {

                    Toast.makeText(ctx, "Please Enter Aadhaar No.", Toast.LENGTH_SHORT).show();

                } else if (aadharNo.length() == 12 && Verhoeff.validateVerhoeff(aadharNo)) {

                    if (otpedit.getText().toString().compareToIgnoreCase("") == 0) {

                        Toast.makeText(ctx, "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();

                    } else {

                        Idmr_remitter_registration_otp();

                    }

                } else {

                    Toast.makeText(ctx, "Please Enter Valid Aadhaar No.", Toast.LENGTH_SHORT).show();

                }

            }
        });


    }

    /**
     * Lowercasing has no effect on digits. The call fires only when the length is exactly 10, so 9
     * or 11 characters send nothing.
     */
    public void loginWhenTenDigits(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        if (charText.toLowerCase(Locale.getDefault()).length() == 10) {
            Idmr_loginApi();
        }

    }

    /**
     * First server step, "DMT_senderlogin", which sends only the mobile number and the stored
     * device fields. The reply picks the next state: TXN goes to Idmr_main, RNF goes to the signup
     * box, OTP opens showOtpDialog, and anything else shows the status text.
     */
    private void Idmr_loginApi() {

        // Device IP, device id and merchant code come from the preferences named by
        // R.string.sharedlogin. When a key is missing it is sent as an empty string, not left out.
        SharedPreferences devid_shared = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String Loginip = devid_shared.getString("devip", "").toString();
        String Deviceid = devid_shared.getString("devid", "").toString();
        String MerchantCode = devid_shared.getString("mcode", "").toString();

        dialog.show();
        Gson gson = new Gson();

        MoneyTransferModel moneyTransferModel = new MoneyTransferModel();

        moneyTransferModel.setAction("moneytransfer");
        moneyTransferModel.setStep("DMT_senderlogin");
        moneyTransferModel.setMcode(MerchantCode);
        moneyTransferModel.setDeviceid(Deviceid);
        moneyTransferModel.setLoginip(Loginip);
        moneyTransferModel.setSendermobile(mobileNo.getText().toString());

        final String jsonString = gson.toJson(moneyTransferModel);
        System.out.println("request" + jsonString);

        // The post runs off the UI thread. Every UI change in the reply, such as toasts, sheets
        // and view changes, is sent back through showToast, runOnUiThread or the helpers that use
        // it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String response = OkhttpPost.postMoneyTransfer(jsonString);
                    System.out.println("response is" + response);

                    JSONObject jsonObject = new JSONObject(response);

                    // Only a ResponseCode of exactly "1" counts as accepted. A missing key gives
                    // "" from optString and falls through to the ResponseStatus handling below.
                    if (jsonObject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {

                        JSONObject jObj = jsonObject.getJSONObject("outputdata");

                        // The statuscode checks use contains and run in this order, so the first
                        // match wins. A code containing both "TXN" and "OTP" takes the TXN branch.
                        if (jObj.getString("statuscode").contains("TXN")) {

                            showToast("Toast Login Successful");
                            startActivity(new Intent(LoginSignup.this, Idmr_main.class).putExtra("lat", lat).putExtra("lon", lon).putExtra("sender_mobile", mobileNo.getText().toString()));
                            finish();
                            dialog.dismiss();

                        } else if (jObj.getString("statuscode").contains("RNF")) {

                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("status"));
                            // RNF means the sender is not registered. Its referenceKey is saved
                            // for Idmr_RegisterApi to send after the user enters an Aadhaar
                            // number.
                            referenceKey = jObj.optJSONObject("data").optString("referenceKey");
                            showSignupBox();

                        } else if (jObj.getString("statuscode").contains("OTP")) {

                            dialog.dismiss();

                            // The otpReference goes to showOtpDialog, which sends it back as
                            // otpcode along with the OTP the user types.
                            String otpcode = jObj.getJSONObject("data").optString("otpReference");
                            showOtpDialog(otpcode, mobileNo.getText().toString());

                        } else if (jObj.getString("statuscode").contains("ERR")) {
                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("status"));
                        } else {
                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("status"));
                        }
                    } else {
                        // Matching is case-insensitive, because the status is lowercased first. A
                        // status such as "Session expired (Login)" matches and opens Login.
                        if (jsonObject.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                            dialog.dismiss();
                            startActivity(new Intent(LoginSignup.this, Login.class));
                            finish();
                        } else {
                            dialog.dismiss();
                            showToast("Toast " + jsonObject.optString("ResponseStatus"));
                        }
                    }
                } catch (IOException e) {
                    // A network failure only dismisses the spinner and prints the trace. A JSON
                    // failure also shows a toast, and any other exception is printed.
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    showToast("Toast JSONException");
                    e.printStackTrace();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }
        };

        thread.start();

    }

    /**
     * Second step, "DMT_senderregistration". It sends the cleaned Aadhaar number as is and the
     * referenceKey from the RNF reply in encoded form. TXN goes to Idmr_main. OTP switches the
     * screen to its OTP state. Other codes show the status.
     */
    private void Idmr_RegisterApi() {

        dialog.show();
        String encodedKey = "";

        // The reference key is URL-encoded and then Base64-encoded, e.g. "a b" becomes "a+b" and
        // then "YSti". java.util.Base64 exists only from API 26, so older releases encode
        // through Idmr_main.encodeKey instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String Key = "";
            try {
                Key = URLEncoder.encode(referenceKey, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            encodedKey = Base64.getEncoder().encodeToString(Key.getBytes());
        } else {
            encodedKey = Idmr_main.encodeKey(referenceKey);
        }

        // Same stored device fields as the login request, read again here so changes to the
        // preferences since then are picked up.
        SharedPreferences devid_shared = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String Loginip = devid_shared.getString("devip", "").toString();
        String Deviceid = devid_shared.getString("devid", "").toString();
        String MerchantCode = devid_shared.getString("mcode", "").toString();

        Gson gson = new Gson();
        final String encodedKey1 = encodedKey;
        MoneyTransferModel moneyTransferModel = new MoneyTransferModel();

        moneyTransferModel.setAction("moneytransfer");
        moneyTransferModel.setStep("DMT_senderregistration");
        moneyTransferModel.setMcode(MerchantCode);
        moneyTransferModel.setDeviceid(Deviceid);
        moneyTransferModel.setLoginip(Loginip);
        moneyTransferModel.setSendermobile(mobileNo.getText().toString());
        // The Aadhaar number is sent as plain digits. Only the reference key is encoded.
        moneyTransferModel.setAadhar(aadharNo);
        moneyTransferModel.setReferencekey(encodedKey1);

        final String jsonString = gson.toJson(moneyTransferModel);
        System.out.println("request DMT_senderregistration");
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String response = OkhttpPost.postMoneyTransfer(jsonString);
                    System.out.println("response is" + response);

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {

                        // The reply object is stored in the field jObj before the statuscode
                        // branches read it.
                        jObj = jsonObject.getJSONObject("outputdata");

                        if (jObj.getString("statuscode").contains("TXN")) {

                            showToast("Toast " + jObj.optString("status"));
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    startActivity(new Intent(LoginSignup.this, Idmr_main.class).putExtra("lat", lat).putExtra("lon", lon).putExtra("sender_mobile", mobileNo.getText().toString()));
                                    finish();

                                }
                            });

                        } else if (jObj.getString("statuscode").contains("OTP")) {

                            dialog.dismiss();
                            JSONObject object = jObj.getJSONObject("data");
                            // The OTP reply brings a new referenceKey, which replaces the one from
                            // login. Idmr_remitter_registration_otp must send this newer key.
                            referenceKey = object.optString("referenceKey");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Locks the Aadhaar field so the number checked by the verify
                                    // handler is the one registered, and swaps the register button
                                    // for the verify button.
                                    extaadharno.setEnabled(false);
                                    register.setVisibility(View.GONE);
                                    registerotpverify.setVisibility(View.VISIBLE);
                                    otpenterlin.setVisibility(View.VISIBLE);
                                    otptxt.setVisibility(View.VISIBLE);
                                    otpedit.setEnabled(true);
                                }
                            });

                        } else if (jObj.getString("statuscode").contains("ERR")) {

                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("status"));

                        } else {

                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("status"));

                        }
                    } else {
                        if (jsonObject.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                            dialog.dismiss();
                            startActivity(new Intent(LoginSignup.this, Login.class));
                            finish();
                        } else {
                            dialog.dismiss();
                            showToast("Toast " + jsonObject.optString("ResponseStatus"));
                        }
                    }

                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    /**
     * Third step, "DMT_remitter_registration_otp". It sends the typed OTP with the key from the
     * registration reply. TXN finishes into Idmr_main. KYC saves a new key and opens the
     * fingerprint sheet. Other codes show the status and leave the OTP state as it is.
     */
    private void Idmr_remitter_registration_otp() {

        dialog.show();
        String encodedKey = "";
        SharedPreferences devid_shared = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String Loginip = devid_shared.getString("devip", "").toString();
        String Deviceid = devid_shared.getString("devid", "").toString();
        String MerchantCode = devid_shared.getString("mcode", "").toString();

        // Same key encoding as the registration step: URL-encode, then Base64, through encodeKey
        // below API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String Key = "";
            try {
                Key = URLEncoder.encode(referenceKey, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            encodedKey = Base64.getEncoder().encodeToString(Key.getBytes());

        } else {
            encodedKey = Idmr_main.encodeKey(referenceKey);
        }
        Gson gson = new Gson();
        final String encodedKey1 = encodedKey;
        MoneyTransferModel moneyTransferModel = new MoneyTransferModel();
        moneyTransferModel.setAction("moneytransfer");
        moneyTransferModel.setStep("DMT_remitter_registration_otp");
        moneyTransferModel.setMcode(MerchantCode);
        moneyTransferModel.setDeviceid(Deviceid);
        moneyTransferModel.setLoginip(Loginip);
        moneyTransferModel.setSendermobile(mobileNo.getText().toString());
        // The OTP text is sent as typed. The caller has checked only that it is not empty.
        moneyTransferModel.setOtp(otpedit.getText().toString());
        moneyTransferModel.setReferencekey(encodedKey1);

        final String jsonString = gson.toJson(moneyTransferModel);
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String response = OkhttpPost.postMoneyTransfer(jsonString);
                    System.out.println("response is" + response);

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {

                        jObj = jsonObject.getJSONObject("outputdata");

                        if (jObj.getString("statuscode").contains("TXN")) {
                            showToast("Toast " + jObj.optString("status"));
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    startActivity(new Intent(LoginSignup.this, Idmr_main.class).putExtra("lat", lat).putExtra("lon", lon).putExtra("sender_mobile", mobileNo.getText().toString()));
                                    finish();

                                }
                            });
                        } else if (jObj.getString("statuscode").contains("KYC")) {

                            dialog.dismiss();
                            // The KYC reply replaces referenceKey again. submitPIDData sends this
                            // key with the fingerprint data.
                            referenceKey = jObj.optJSONObject("data").optString("referenceKey");
                            // Passes the current aadharNo field, which the verify handler set from
                            // the locked Aadhaar field, so the sheet shows the registered number.
                            startDMTKYC(aadharNo);

                        } else if (jObj.getString("statuscode").contains("ERR")) {

                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("status"));

                        } else {

                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("status"));

                        }
                    } else {
                        if (jsonObject.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                            dialog.dismiss();
                            startActivity(new Intent(LoginSignup.this, Login.class));
                            finish();
                        } else {
                            dialog.dismiss();
                            showToast("Toast " + jsonObject.optString("ResponseStatus"));
                        }
                    }

                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    /**
     * Called from request threads, so all sheet work is posted to the UI thread. otpcode is the
     * server's otpReference. mobileno is accepted but the validate request does not use it.
     */
    private void showOtpDialog(final String otpcode, final String mobileno) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Dismisses any earlier OTP sheet, so a repeated OTP reply replaces the sheet
                // rather than stacking a new one.
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                mBottomSheetDialog = new BottomSheetDialog(LoginSignup.this, R.style.BottomDialog);

                View sheetView = getLayoutInflater().inflate(R.layout.row_bottomotp, null);
                mBottomSheetDialog.setContentView(sheetView);

                TextView otptext = mBottomSheetDialog.findViewById(R.id.otptext);
                final EditText otp = mBottomSheetDialog.findViewById(R.id.otp);

                Button submit = mBottomSheetDialog.findViewById(R.id.submit);

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (otp.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                        } else {
                            // "DMT_otpvalidate" sends the device fields, the OTP and otpcode, and
                            // no sender mobile. Only a non-empty OTP is checked before sending.
                            SharedPreferences devid_shared = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
                            String Loginip = devid_shared.getString("devip", "").toString();
                            String Deviceid = devid_shared.getString("devid", "").toString();
                            String MerchantCode = devid_shared.getString("mcode", "").toString();

                            dialog.show();
                            Gson gson = new Gson();

                            MoneyTransferModel moneyTransferModel = new MoneyTransferModel();

                            moneyTransferModel.setAction("moneytransfer");
                            moneyTransferModel.setStep("DMT_otpvalidate");
                            moneyTransferModel.setMcode(MerchantCode);
                            moneyTransferModel.setDeviceid(Deviceid);
                            moneyTransferModel.setLoginip(Loginip);
                            moneyTransferModel.setOtp(otp.getText().toString());
                            moneyTransferModel.setOtpcode(otpcode);

                            final String jsonString = gson.toJson(moneyTransferModel);

                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        String response = OkhttpPost.postMoneyTransfer(jsonString);
                                        System.out.println("response is" + response);

                                        JSONObject jsonObject = new JSONObject(response);

                                        if (jsonObject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {

                                            // This reply is read from "data", not from
                                            // "outputdata" as in the other steps. An OTP status
                                            // inside it holds a further "data" object with the
                                            // next otpReference.
                                            jObj = jsonObject.getJSONObject("data");

                                            if (jObj.getString("statuscode").contains("TXN")) {

                                                showToast("Toast " + jObj.optString("status"));
                                                dialog.dismiss();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        mBottomSheetDialog.dismiss();
                                                        startActivity(new Intent(LoginSignup.this, Idmr_main.class).putExtra("lat", lat).putExtra("lon", lon).putExtra("sender_mobile", mobileNo.getText().toString()));
                                                        finish();

                                                    }
                                                });

                                            } else if (jObj.getString("statuscode").contains("OTP")) {

                                                dialog.dismiss();

                                                // Asking for another OTP calls showOtpDialog again,
                                                // which dismisses this sheet and opens one tied to
                                                // the new reference.
                                                String otpcode = jObj.getJSONObject("data").optString("otpReference");
                                                showOtpDialog(otpcode, mobileNo.getText().toString());

                                            } else if (jObj.getString("statuscode").contains("ERR")) {
                                                dialog.dismiss();
                                                showToast("Toast " + jObj.optString("status"));
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // An ERR reply closes the sheet, so the user starts
                                                        // again from login. Any other unmatched code leaves
                                                        // the sheet open for another try.
                                                        mBottomSheetDialog.dismiss();

                                                    }
                                                });
                                            } else {
                                                dialog.dismiss();
                                                showToast("Toast " + jObj.optString("status"));
                                            }
                                        } else {
                                            if (jsonObject.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                                                dialog.dismiss();
                                                startActivity(new Intent(LoginSignup.this, Login.class));
                                                finish();
                                            } else {
                                                dialog.dismiss();
                                                showToast("Toast " + jsonObject.optString("ResponseStatus"));
                                            }
                                        }
                                    } catch (IOException e) {
                                        dialog.dismiss();
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        dialog.dismiss();
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        dialog.dismiss();
                                        e.printStackTrace();
                                    }

                                }
                            };

                            thread.start();
                        }
                    }
                });

                // The OTP sheet can be cancelled, unlike the KYC sheet. Cancelling it leaves the
                // screen in the login state.
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.show();

            }
        });

    }

    /**
     * Messages that contain "Toast" are shown as a short toast. All others go to Log.d under the
     * tag "result". Replies from the server also reach here with the "Toast " prefix.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    // The cut starts at the first space, and the space itself is kept. "Toast
                    // Login Successful" shows " Login Successful".
                    String substring = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, substring, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }

            }
        });
    }

    /**
     * Called from the login thread on an RNF reply. It locks the mobile field so the number being
     * registered can't change, and shows the Aadhaar entry with the register and back buttons.
     */
    public void showSignupBox() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                signupbacklinear.setVisibility(View.VISIBLE);

                mobileNo.setEnabled(false);
                mobileNo.setClickable(false);
                aadhartxt.setVisibility(View.VISIBLE);
                aadharenterlin.setVisibility(View.VISIBLE);
                backlogin.setVisibility(View.VISIBLE);
                loginBtn.setVisibility(View.GONE);
                register.setVisibility(View.VISIBLE);
                registerotpverify.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Builds the fingerprint KYC sheet: masked Aadhaar number, mobile number, device spinner and
     * consent checkbox. OK starts a capture in the chosen device's RD service app, and its result
     * comes back through onActivityResult. The Aadhaar number is shown here but the KYC request
     * does not carry it.
     */
    private void startDMTKYC(final String aadharFetchedfor2FA) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A new sheet is made on every call, so each KYC reply shows fresh fields and a
                // fresh spinner.
                mBottomSheetDialog2FA = new BottomSheetDialog(ctx, R.style.BottomDialog);

                View sheetView = getLayoutInflater().inflate(R.layout.row_bottomdmtaadharkyc, null);
                mBottomSheetDialog2FA.setContentView(sheetView);

                final Spinner spinnerdevice = mBottomSheetDialog2FA.findViewById(R.id.selecteddevicebottom);
                Button buttonOk = mBottomSheetDialog2FA.findViewById(R.id.buttonOk);
                TextView aadhardisplay = mBottomSheetDialog2FA.findViewById(R.id.aadhardisplay);
                TextView termsandconditions = mBottomSheetDialog2FA.findViewById(R.id.termsandconditions);

                final CheckBox terms = mBottomSheetDialog2FA.findViewById(R.id.terms);

                EditText aadhars = mBottomSheetDialog2FA.findViewById(R.id.bottomfaaadhar);
                EditText modileno2fa = mBottomSheetDialog2FA.findViewById(R.id.mobile_no);
                // The sheet's mobile field is a copy of the main mobile field. submitPIDData reads
                // the main field, not this copy.
                modileno2fa.setText(mobileNo.getText().toString());

                // One formatter gives the text for both the Aadhaar field and the consent
                // sentence, so the two always match.
                Maskformatter maskFormatter = new Maskformatter("AAXX-XXXX-AAAA", '-');
                String adharnomasked = maskFormatter.format(aadharFetchedfor2FA);

                aadhars.setText(adharnomasked);

                termsandconditions.setText("I am the person whose Aadhaar No. " + maskFormatter.format(aadharFetchedfor2FA) + " mentioned above and I am agree with all Terms and Conditions!!");

                // CustomImageAdapter pairs deviceIcons and DeviceNames by index, and the switch below
                // maps the same positions to device tags. Adding a device means changing both
                // arrays, the switch and the capture chain together.
                spinnerdevice.setAdapter(new CustomImageAdapter(LoginSignup.this, deviceIcons, DeviceNames));

                try {
                    // Preselects the device saved under "selectedPreDevice" by finding its label
                    // in DeviceNames. An empty value or a label not in the list selects the
                    // placeholder at 0.
                    if (settings.getString("selectedPreDevice", "") == null || settings.getString("selectedPreDevice", "").isEmpty()) {
                        spinnerdevice.setSelection(0);
                    } else {
                        int index = -1;
                        String selectedValue = settings.getString("selectedPreDevice", "");
                        for (int i = 0; i < DeviceNames.length; i++) {
                            if (DeviceNames[i].equals(selectedValue)) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            spinnerdevice.setSelection(index);
                        } else {
                            spinnerdevice.setSelection(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                spinnerdevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // Turns the spinner position into the device tag that buttonOk branches
                        // on. Position 0 leaves choosendevicebottom as it was, but buttonOk
                        // refuses position 0 before reading the tag.
                        switch (arg2) {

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
                                // Two of the positions also send the RD service INFO action to
                                // their package with request code 3, so onActivityResult can read
                                // DEVICE_INFO and fill morphoserial. If the package is missing,
                                // the exception is only logged.
                                try {
                                    Intent info = new Intent();
                                    info.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    info.setPackage("com.scl.rdservice");
                                    startActivityForResult(info, 3);
                                } catch (Exception ex) {
                                    Log.e("Error", ex.toString());
                                }
                                break;
                            case 4:
                                choosendevicebottom = "morpho l1";
                                try {
                                    Intent info = new Intent();
                                    info.setAction("in.gov.uidai.rdservice.fp.INFO");
                                    info.setPackage("com.idemia.l1rdservice");
                                    startActivityForResult(info, 3);
                                } catch (Exception ex) {
                                    Log.e("Error", ex.toString());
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


                        }
                    }


                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The checks run in order: device chosen, then terms accepted. Only after
                        // both does the button look up the tag's package and start a capture.
                        if (spinnerdevice.getSelectedItemPosition() == 0) {
                            showToast("Toast Please Select Device");
                        } else if (terms.isChecked() != true) {
                            showToast("Toast Please Accept Terms and Conditions!!");
                        } else {

                            // Every branch has the same shape. If getLaunchIntentForPackage gives
                            // null for the RD service package, the store is opened. Otherwise PID
                            // options are built and a CAPTURE intent is started with request code
                            // 4. Each branch matches the literal tag stored by onItemSelected.
                            if (choosendevicebottom == "mantra") {
                                devicenamebottom = "Mantra";
                                // getLaunchIntentForPackage returns null when the package is not
                                // installed or has no launcher activity. Either case sends the
                                // user to download it.
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.mantra.rdservice");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.rdservice");
                                } else {
                                    try {
                                        // A null PID options string means serialization failed.
                                        // The capture is then skipped with no message.
                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            // This intent names no package. Android sends the
                                            // CAPTURE action to any installed handler, and shows a
                                            // chooser when more than one app answers it.
                                            Intent intent1 = new Intent();
                                            intent1.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent1.putExtra("PID_OPTIONS", pidoption);
                                            startActivityForResult(intent1, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "mantra l1") {
                                devicenamebottom = "Mantra L1";
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.mantra.mfs110.rdservice");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("com.mantra.mfs110.rdservice");
                                } else {
                                    try {
                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            Intent intent1 = new Intent();
                                            intent1.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent1.putExtra("PID_OPTIONS", pidoption);
                                            startActivityForResult(intent1, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "morpho") {
                                devicenamebottom = "Morpho";
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.scl.rdservice");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("com.scl.rdservice");
                                } else {
                                    try {
                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            // Here the intent is tied to the device's package, so
                                            // the capture reaches that app even when several RD
                                            // services are installed.
                                            Intent intent1 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent1.setPackage(("com.scl.rdservice"));
                                            intent1.putExtra("PID_OPTIONS", pidoption);
                                            startActivityForResult(intent1, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else if (choosendevicebottom == "morpho l1") {
                                devicenamebottom = "Morpho L1";
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.idemia.l1rdservice");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("com.idemia.l1rdservice");
                                } else {
                                    try {
                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            Intent intent1 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent1.setPackage(("com.idemia.l1rdservice"));
                                            intent1.putExtra("PID_OPTIONS", pidoption);
                                            startActivityForResult(intent1, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else if (choosendevicebottom == "bluprints") {
                                devicenamebottom = "Next Biometric";
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.nextbiometrics.onetouchrdservice");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("com.nextbiometrics.onetouchrdservice");
                                } else {

                                    try {
                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            Intent intent1 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            intent1.setPackage("com.nextbiometrics.onetouchrdservice");
                                            intent1.putExtra("PID_OPTIONS", pidoption);
                                            startActivityForResult(intent1, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else if (choosendevicebottom == "startek") {
                                devicenamebottom = "StarTek";
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("com.acpl.registersdk");
                                } else {
                                    try {
                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            Intent intent1 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            // Lists the activities that answer the CAPTURE action,
                                            // and shows a toast when none do before the capture is
                                            // started.
                                            List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent1, PackageManager.MATCH_DEFAULT_ONLY);
                                            boolean isIntentSafe = activities.size() > 0;
                                            if (!isIntentSafe) {
                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                            }
                                            intent1.putExtra("PID_OPTIONS", pidoption);
                                            startActivityForResult(intent1, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else if (choosendevicebottom == "startek l1") {
                                devicenamebottom = "StarTek L1";
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.acpl.registersdk_l1");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("com.acpl.registersdk_l1");
                                } else {
                                    try {
                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            Intent intent1 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                                            List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent1, PackageManager.MATCH_DEFAULT_ONLY);
                                            boolean isIntentSafe = activities.size() > 0;
                                            if (!isIntentSafe) {
                                                Toast.makeText(ctx, "No Finger print Scanner Available", Toast.LENGTH_SHORT).show();
                                            }
                                            intent1.putExtra("PID_OPTIONS", pidoption);
                                            startActivityForResult(intent1, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else if (choosendevicebottom == "aratek") {
                                devicenamebottom = "AraTek";
                                Intent intent = getPackageManager().getLaunchIntentForPackage("co.aratek.asix_gms.rdservice");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("co.aratek.asix_gms.rdservice");
                                } else {


                                    try {
                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            // The two-argument constructor with a null Uri sets
                                            // only the action. setPackage then tells Android which
                                            // app should take it.
                                            Intent sIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            sIntent.putExtra("PID_OPTIONS", pidoption);
                                            sIntent.setPackage(("co.aratek.asix_gms.rdservice"));
                                            startActivityForResult(sIntent, 4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "evolute") {
                                devicenamebottom = "Evolute";
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.evolute.rdservice");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("com.evolute.rdservice");
                                } else {
                                    try {

                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            Intent sIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            sIntent.putExtra("PID_OPTIONS", pidoption);
                                            sIntent.setPackage("com.evolute.rdservice");
                                            startActivityForResult(sIntent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "precision") {
                                devicenamebottom = "Precision";
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.precision.pb510.rdservice");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("com.precision.pb510.rdservice");
                                } else {
                                    try {

                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            Intent sIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            sIntent.putExtra("PID_OPTIONS", pidoption);
                                            sIntent.setPackage("com.precision.pb510.rdservice");
                                            startActivityForResult(sIntent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }  else if (choosendevicebottom == "precision l1") {
                                devicenamebottom = "Precision PB1000 L1";
                                Intent intent = getPackageManager().getLaunchIntentForPackage("in.co.precisionit.innaitaadhaar");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("in.co.precisionit.innaitaadhaar");
                                } else {
                                    try {

                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            Intent sIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            sIntent.putExtra("PID_OPTIONS", pidoption);
                                            sIntent.setPackage("in.co.precisionit.innaitaadhaar");
                                            startActivityForResult(sIntent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (choosendevicebottom == "secugen") {
                                devicenamebottom = "SecuGen";
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.secugen.rdservice");
                                if (intent == null) {
                                    DownloadApplicationforBottomDialog("com.secugen.rdservice");
                                } else {
                                    try {

                                        String pidoption = getPIDOptions();

                                        if (pidoption != null) {
                                            Log.e("PidOptions", pidoption);
                                            Intent sIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                            sIntent.putExtra("PID_OPTIONS", pidoption);
                                            sIntent.setPackage("com.secugen.rdservice");
                                            startActivityForResult(sIntent, 4);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Reached while choosendevicebottom holds none of the tags, for
                                // example when the spinner listener has not yet fired for a
                                // non-zero position.
                                Toast.makeText(LoginSignup.this, "Seems Like No Device Selected yet!!", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });
                // Not cancelable, so the user can leave the sheet only through a finished capture
                // or a KYC reply, both of which dismiss it.
                mBottomSheetDialog2FA.setCancelable(false);
                mBottomSheetDialog2FA.show();

            }
        });

    }

    /**
     * Writes the PidOptions XML sent with each CAPTURE intent, through a new Persister. It returns
     * null when writing fails, and every caller then skips the capture.
     */
    private String getPIDOptions() {

        try {
            Opts opts = new Opts();
            // One capture is asked for. Only fCount is non-zero, while iCount and pCount stay "0".
            opts.fCount = String.valueOf(1);

            // ftypeString starts as "2" and is not changed here, so fType is "2" unless the field
            // has been emptied, in which case the fallback also gives "2".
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
            // A fixed wadh value sent unchanged with every capture request.
            opts.wadh = "E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=";
            // env and pidVer are fixed values too, so every capture from this screen uses the same
            // options apart from fType.
            String env = "P";

            opts.env = env;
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
     * Sends the user to the store page for a missing RD service package. The market: URI needs a
     * store app. Without one, the ActivityNotFoundException falls back to the web page for the
     * same id.
     */
    private void DownloadApplicationforBottomDialog(final String packagename) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The toast is shown first, so the user sees why the store opens even if the
                    // market: link fails.
                    showToast("Toast Download Required Driver App from Play Store");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Handles two request codes. Code 4 is a fingerprint capture, whose PID_DATA is checked and
     * then sent by submitPIDData. Code 3 is a device INFO query, whose DEVICE_INFO fills
     * morphoserial. Other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {


            // A capture counts only when resultCode is RESULT_OK and data is not null. Any other
            // outcome does nothing and leaves the KYC sheet open for another try.
            case 4:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            String result = data.getStringExtra("PID_DATA");
                            pidData = serializer.read(PidData.class, result);
                            // The checks run in order: a non-"0" errCode shows errInfo, then the
                            // DNC and DNR extras show their messages. Only a reply that passes all
                            // three is sent. Any exception from parsing or from reading _Resp goes
                            // to the catch below.
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
                            } else if (data.getStringExtra("DNC") != null) {
                                Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (data.getStringExtra("DNR") != null) {
                                Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                            } else if (result != null) {
                                // The KYC sheet is closed before submitting, so a second OK can't
                                // start another capture while the request is pending.
                                mBottomSheetDialog2FA.dismiss();
                                submitPIDData(result);

                            }


                        } catch (Exception ex) {
                            // Every failure to read the capture ends in this one message about the
                            // device, whatever the actual cause.
                            ex.printStackTrace();
                            Log.e("Error", "Error while deserialze pid data", ex);
                            Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            // The info result does not check resultCode, only that data is present. A missing
            // DEVICE_INFO extra leaves morphoserial as it was.
            case 3:
                if (data != null) {
                    try {
                        String result = data.getStringExtra("DEVICE_INFO");
                        if (result != null) {
                            DeviceInfo info = serializer.read(DeviceInfo.class, result);
                            // Takes the first param value. An empty params list or a null value
                            // throws, and the catch resets morphoserial to empty.
                            String rdsId = info.add_info.params.get(0).value.toString();
                            if (rdsId != null) {
                                morphoserial = info.add_info.params.get(0).value.toString();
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


        }
    }

    /**
     * Final step, "DMT_remitter_registration_kyc". It sends the mobile number, the key from the
     * KYC reply, the encoded PID XML and lat and lon. TXN opens Idmr_main. TUP, ERR, any other
     * code and a failed reply without "(login)" all close the sheet and reset to the login state
     * through setLoginBoxUI.
     */
    private void submitPIDData(String pidDatastr) {

        dialog.show();
        String encodedKey = "";

        // Same key encoding as the registration and OTP steps: URL-encode, then Base64, through
        // encodeKey below API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String Key = "";
            try {
                Key = URLEncoder.encode(referenceKey, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            encodedKey = Base64.getEncoder().encodeToString(Key.getBytes());
        } else {
            encodedKey = Idmr_main.encodeKey(referenceKey);
        }

        String encodedpid = "";

        // The PID XML is encoded in the opposite order to the key: Base64 first, then
        // URL-encoding. Any '+', '/' or '=' in the Base64 text is therefore sent as %2B, %2F or
        // %3D. Below API 26 android.util.Base64 does the first step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String enpid = Base64.getEncoder().encodeToString(pidDatastr.getBytes());

            try {
                encodedpid = URLEncoder.encode(enpid, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // NO_WRAP leaves out line breaks, so this output matches
                // java.util.Base64.getEncoder(), which never adds them. Both API paths then send
                // the same URL-encoded text.
                encodedpid = URLEncoder.encode(android.util.Base64.encodeToString(pidDatastr.getBytes(), android.util.Base64.NO_WRAP), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


        SharedPreferences devid_shared = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String Loginip = devid_shared.getString("devip", "").toString();
        String Deviceid = devid_shared.getString("devid", "").toString();
        String MerchantCode = devid_shared.getString("mcode", "").toString();

        Gson gson = new Gson();
        final String encodedKey1 = encodedKey;
        final String encodedpid1 = encodedpid;
        MoneyTransferModel moneyTransferModel = new MoneyTransferModel();

        moneyTransferModel.setAction("moneytransfer");
        moneyTransferModel.setStep("DMT_remitter_registration_kyc");
        moneyTransferModel.setMcode(MerchantCode);
        moneyTransferModel.setDeviceid(Deviceid);
        moneyTransferModel.setLoginip(Loginip);
        moneyTransferModel.setSendermobile(mobileNo.getText().toString());
        moneyTransferModel.setReferencekey(encodedKey1);
        moneyTransferModel.setPiddata(encodedpid1);
        // Location travels only in this request. The earlier steps send no lat or lon.
        moneyTransferModel.setLat(lat);
        moneyTransferModel.setLon(lon);

        final String jsonString = gson.toJson(moneyTransferModel);
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String response = OkhttpPost.postMoneyTransfer(jsonString);
                    System.out.println("response is" + response);

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {

                        jObj = jsonObject.getJSONObject("outputdata");

                        if (jObj.getString("statuscode").contains("TXN")) {

                            showToast("Toast " + jObj.optString("status"));
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mBottomSheetDialog2FA.dismiss();

                                    startActivity(new Intent(LoginSignup.this, Idmr_main.class).putExtra("lat", lat).putExtra("lon", lon).putExtra("sender_mobile", mobileNo.getText().toString()));
                                    finish();

                                }
                            });

                        } else if (jObj.getString("statuscode").contains("TUP")) {

                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("status"));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomSheetDialog2FA.dismiss();
                                    // After a TUP reply the screen is reset and the mobile number
                                    // is cleared, so the user starts again from login.
                                    setLoginBoxUI();
                                }
                            });

                        } else if (jObj.getString("statuscode").contains("ERR")) {
                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("status"));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomSheetDialog2FA.dismiss();
                                    setLoginBoxUI();
                                }
                            });
                        } else {
                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("status"));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomSheetDialog2FA.dismiss();
                                    setLoginBoxUI();
                                }
                            });
                        }
                    } else {
                        // As in the other steps, a "(login)" status opens Login. This step also
                        // resets the screen on any other failed reply.
                        if (jsonObject.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                            dialog.dismiss();
                            startActivity(new Intent(LoginSignup.this, Login.class));
                            finish();
                        } else {
                            dialog.dismiss();
                            showToast("Toast " + jsonObject.optString("ResponseStatus"));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomSheetDialog2FA.dismiss();
                                    setLoginBoxUI();
                                }
                            });
                        }
                    }

                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    /**
     * Returns the screen to its first state like backlogin, but also clears the mobile number. The
     * cleared field has length 0, so loginWhenTenDigits sends no login request.
     */
    private void setLoginBoxUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mobileNo.setEnabled(true);
                mobileNo.setClickable(true);
                mobileNo.setText("");
                loginBtn.setVisibility(View.VISIBLE);
                aadhartxt.setVisibility(View.GONE);
                aadharenterlin.setVisibility(View.GONE);
                extaadharno.setText("");
                extaadharno.setEnabled(true);
                extaadharno.setClickable(true);
                otptxt.setVisibility(View.GONE);
                otpenterlin.setVisibility(View.GONE);
                otpedit.setText("");
                otpedit.setEnabled(true);
                otpedit.setClickable(true);
                signupbacklinear.setVisibility(View.GONE);
                backlogin.setVisibility(View.GONE);
                register.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here. It finishes the activity and does not return to an
        // earlier screen state.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

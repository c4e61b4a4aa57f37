/*
 * Runs a money-transfer screen for one sender. On start it fetches the sender's profile, limits
 * and saved beneficiaries, then lets the user transfer money to a beneficiary or delete one. Most
 * server calls build a MoneyTransferModel, serialize it with Gson and pass it to
 * OkhttpPost.postMoneyTransfer on a new thread; replies are parsed with org.json and reach the
 * views through runOnUiThread. Beneficiaries arrive as six parallel string lists, which setList
 * merges into RechargeData rows for ListViewAdapter; every reload clears those lists first. A
 * transfer takes two requests: an initiate step returns an OTP reference key, and a confirm step
 * returns transaction rows and a group id. The group id then drives a receipt request, a receipt
 * sheet, screenshot sharing and Bluetooth printing, with dialogs, keys and jObj held in fields
 * shared across these steps and threads.
 */
package com.TorriRo.Idmr;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;
import com.TorriRo.WebService.OkhttpPost;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.studio.eKYC.MentationPrinter.CallmentationPrinter;
import com.studio.eKYC.Pinterfiles_Library.AEMPrinter;
import com.studio.eKYC.Pinterfiles_Library.AEMScrybeDevice;
import com.studio.eKYC.Pinterfiles_Library.CallBluPrintDevice;
import com.studio.eKYC.Pinterfiles_Library.IAemScrybe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single activity holding the whole flow. Request threads write its fields, and UI work is posted
 * back with runOnUiThread, so a field set by one reply is often read by a later click handler.
 */
public  class Idmr_main extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields. They stay null until then, so no code may
     * touch them before that call.
     */
    @BindView(R.id.list_beneficiary)
     ListView listBeneficiary;
    @BindView(R.id.profile_name)
     TextView profileName;
    @BindView(R.id.profile_mobno)
     TextView profileMobno;
    @BindView(R.id.total_limit)
     TextView totalLimit;
    /**
     * setSenderProfileData writes consumedlimit into this view, not a remaining amount.
     */
    @BindView(R.id.remain_limit)
     TextView remainLimit;
    @BindView(R.id.add_beneficiary)
     Button addBeneficiary;
    @BindView(R.id.fund_transfer)
     Button fundTransfer;
    @BindView(R.id.logout_idmr)
     Button logoutIdmr;

    public static Activity fa;
    ListViewAdapter adapter;
    /**
     * The sender's "data" object from the last successful login reply. beneficiaryListApi reads
     * its "beneficiaries" array, so this must be set before that call.
     */
    JSONObject jsonObject;
    /**
     * The activity itself, used as the Context for toasts, dialogs, preference reads and
     * FileProvider lookups.
     */
    Context ctx = this;
    /**
     * Holds the outputdata object, or the first element of an outputdata array, from whichever
     * request thread parsed a reply most recently. Each handler reads it right after assigning it.
     */
    JSONObject jObj;
    /**
     * senderid, sendermobile and sendername come from the login reply. The add-beneficiary button
     * forwards all three, and the final transfer request also sends sendername.
     */
    String senderid = "";
    String sendermobile = "";
    String sendername = "";
    /**
     * Text of limitConsumed from the login reply, shown in both the profile header and the
     * transfer dialog.
     */
    String consumedlimit= "";
    /**
     * Shown by setList when no beneficiary rows exist and hidden otherwise.
     */
    RelativeLayout norecord;
    Button idmr_transhistory;
    /**
     * Stays "" until a login reply sets limitTotal, so the limit views show only the currency sign
     * before that.
     */
    String totallimitString = "";
    /**
     * Parallel lists: index i in each of the six lists describes the same beneficiary.
     * beneficiaryListApi appends to all six per item, and setList reads them by a shared index.
     */
    ArrayList<String> Accountno = new ArrayList<>();
    ArrayList<String> BeneName = new ArrayList<>();
    ArrayList<String> BankName = new ArrayList<>();
    ArrayList<String> Ifsccode = new ArrayList<>();
    ArrayList<String> Succcessdate = new ArrayList<>();
    ArrayList<String> BenId = new ArrayList<>();
    /**
     * The rows the list shows. The adapter is built on this same list object, so adapter.datalist
     * and arraylist are one list.
     */
    ArrayList<RechargeData> arraylist = new ArrayList<>();
    String Beneficiarydeletestatus = "";
    String Benedeletestatusmsg = "";
    String msg = "";
    String statuscode = "";
    String status = "";
    /**
     * Bank name for the current transfer, taken from the row or from the IFSC lookup reply. It is
     * set to "" when the lookup answers with code "0".
     */
    String finalBankName = "";
    /**
     * Reference key from the OTP reply of the initiate step. The final transfer request sends it
     * encoded, so proceed must succeed before transfer.
     */
    String finaltransferreferenceKey ;
    /**
     * Shared, non-cancellable progress dialog. It is shown before requests and dismissed in their
     * outcome branches.
     */
    private Dialog dialog;
    /**
     * Holds whichever of the delete-OTP sheet or the transfer-result sheet was built last. Their
     * button handlers dismiss it through this field.
     */
    BottomSheetDialog mBottomSheetDialog;
    /**
     * Receipt sheet. takeScreenshot reads its layout, so sharing only works while this sheet
     * exists.
     */
    BottomSheetDialog mBottomSheetDialogprint;
    /**
     * The transfer dialog built in TransferFinalUI. Its close button and every outcome of the
     * final transfer dismiss it.
     */
    AlertDialog alertDialog;
    AEMScrybeDevice m_AemScrybeDevice;
    /**
     * The groupid of the last element in the final transfer reply. The receipt request uses it.
     */
    String groupId;
    boolean connectPrinterBool;
    /**
     * imagePath (used below Q) and imageUri (used on Q and later) are set by saveBitmap and read
     * by shareIt. Both are null when saving fails.
     */
    File imagePath;
    Uri imageUri = null;
    /**
     * Printer name: the part of the chosen paired-printer entry before its last space.
     */
    String BlutoothPrinter;
    AEMPrinter m_AemPrinter = null;
    /**
     * Transfer mode picked in the spinner. It is sent as the mode of the final transfer request.
     */
    String impsyaneft;
    ArrayList<String> printerList = new ArrayList<String>();
    /**
     * Transaction rows of the last receipt, each with transactionid, amount, status and rrn. The
     * print handler reads them again to build its text.
     */
    ArrayList<HashMap> values = new ArrayList<HashMap>();
    /**
     * Reference key from the login reply. The initiate step sends it encoded.
     */
    String referenceKey;
    /**
     * Rows of the final transfer reply, each with ResponseStatus and TransactionId, which are
     * handed to showTransferResult.
     */
    ArrayList<HashMap> valuesStatus = new ArrayList<HashMap>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, clears every beneficiary list, starts the sender fetch and wires the
        // four buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idmr_main);
        ButterKnife.bind(this);
        fa = this;
        // One dialog instance is reused by all requests. Because it cannot be cancelled, a branch
        // that skips dismiss leaves it on screen.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        norecord = findViewById(R.id.norecord);
        idmr_transhistory = findViewById(R.id.idmr_transhistory);
        // The lists must be empty before a fetch, because setList appends rather than replaces.
        Accountno.clear();
        BeneName.clear();
        BankName.clear();
        Ifsccode.clear();
        Succcessdate.clear();
        BenId.clear();
        arraylist.clear();


        // Runs on the UI thread, so the network work it starts happens on its own thread and
        // finishes later.
        getFullDetailsAPI();


        logoutIdmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging out returns to LoginSignup and passes the location extras through
                // unchanged. finish() removes this screen from the back stack.
                startActivity(new Intent(Idmr_main.this, LoginSignup.class)
                        .putExtra("lat", getIntent().getStringExtra("lat"))
                        .putExtra("lon", getIntent().getStringExtra("lon")));

                finish();

            }
        });

        addBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the sender fields from the login reply. Before that reply arrives, they
                // are still "".
                startActivity(new Intent(Idmr_main.this, IdmrAddNewBeneficiary.class)
                        .putExtra("lat", getIntent().getStringExtra("lat"))
                        .putExtra("lon", getIntent().getStringExtra("lon"))
                        .putExtra("sender_mobile", sendermobile)
                        .putExtra("sender_id", senderid)
                        .putExtra("sender_name", sendername));
            }
        });

        idmr_transhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the transaction report with no extras.
                startActivity(new Intent(Idmr_main.this, Idmr_transreport.class));
            }
        });

        fundTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button starts no transfer. It only shows a hint: with rows present, the
                // user must pick one; with no rows, the user must add a beneficiary first.
                if (arraylist.size() != 0) {
                    Toast.makeText(Idmr_main.this, "Select from Below List To Transfer", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Idmr_main.this, "Please Add Beneficiary First To Transfer", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The fetch writes totallimitString on its own thread, and setSenderProfileData later
        // overwrites this text with the fetched value, this time with a space after the sign.
        totalLimit.setText(getString(R.string.rs) + totallimitString);

    }



    /**
     * Posts the DMT_senderlogin step for the sender mobile from the launch intent. A success reply
     * fills the sender fields and limits, updates the header and then loads the beneficiary rows.
     * All callers run on the UI thread, which is why it may show the dialog directly.
     */
    private void getFullDetailsAPI() {


        // Device IP, device id and mcode come from the login preferences. A missing key yields "",
        // which is sent as is.
        SharedPreferences sharepref22 = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = sharepref22.getString("devip", "").toString();
        final String devid = sharepref22.getString("devid", "").toString();
        final String loginmcode = sharepref22.getString("mcode", "").toString();

        dialog.show();
        Gson gson = new Gson();
        MoneyTransferModel moneyTransferModel = new MoneyTransferModel();

        moneyTransferModel.setAction("moneytransfer");
        moneyTransferModel.setStep("DMT_senderlogin");

        moneyTransferModel.setMcode(loginmcode);
        moneyTransferModel.setDeviceid(devid);
        moneyTransferModel.setLoginip(devip);
        // The request uses the mobile from the intent extra, not the sendermobile field, so a
        // reload always asks for the same sender this screen was opened for.
        moneyTransferModel.setSendermobile(getIntent().getStringExtra("sender_mobile"));


        String jsonString = gson.toJson(moneyTransferModel);
        System.out.println("request" + jsonString);


        // The request must not run on the UI thread. Results return through showToast,
        // setSenderProfileData and setList, which post to the UI thread themselves.
        Thread thread = new Thread() {
            @Override
            public void run() {
                String response = null;
                try {
                    response = OkhttpPost.postMoneyTransfer(jsonString);
                    System.out.println("response is" + response);
                    JSONObject jobject = new JSONObject(response);

                    // Only a top-level ResponseCode of exactly "1", ignoring case, counts as
                    // success. A missing code becomes "" through optString and falls to the later
                    // branches.
                    if (jobject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {

                        jObj = jobject.getJSONObject("outputdata");

                        // Branches test with contains, so a status code such as "TXN_X" also
                        // matches TXN. The order TXN, RNF, ERR decides which branch wins when a
                        // code contains more than one of these.
                        if (jObj.getString("statuscode").contains("TXN")) {

                            jsonObject = jObj.getJSONObject("data");

                            senderid = jsonObject.optString("id");
                            sendermobile = jsonObject.getString("mobileNumber");
                            // optString gives "" when the key is absent. The initiate step then
                            // encodes that empty key.
                            referenceKey = jsonObject.optString("referenceKey");

                            // The server sends the literal text "null" for a missing last name.
                            // First name "X" with last name "null" gives "X " (trailing space),
                            // and "X" with "Y" gives "X Y".
                            if (jsonObject.optString("lastName").compareToIgnoreCase("null") == 0) {
                                sendername = jsonObject.getString("firstName") + " ";
                            } else {
                                sendername = jsonObject.getString("firstName")
                                        + " " + jsonObject.getString("lastName");
                            }
                            // The transfer dialog labels it as the consumed limit.
                            consumedlimit = jsonObject.getString("limitConsumed");
                            totallimitString = jsonObject.optString("limitTotal");
                            // Runs before the beneficiary rows are built, so the header updates
                            // even if parsing the rows fails.
                            setSenderProfileData();

                            // Without a "beneficiaries" key, setList is not called, so norecord
                            // keeps whatever visibility it had before.
                            if (jsonObject.has("beneficiaries")) {

                                beneficiaryListApi();

                            } else {

                                dialog.dismiss();
                            }

                        } else if (jObj.getString("statuscode").contains("RNF")) {
                            dialog.dismiss();

                        } else if (jObj.getString("statuscode").contains("ERR")) {
                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("status"));
                        } else {
                            dialog.dismiss();
                            showToast("Toast " + jObj.optString("ResponseStatus"));
                        }
                    } else if (jobject.optString("ResponseStatus").toLowerCase().contains("(login)")) {

                        dialog.dismiss();
                        startActivity(new Intent(Idmr_main.this, Login.class));
                        finish();
                    } else {
                        dialog.dismiss();
                        showToast("Toast " + jobject.optString("ResponseStatus"));
                    }

                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        thread.start();

    }


    // Messages starting with "Toast" are shown to the user without that prefix; anything else is only logged.
    public void showToast(final String toast) {
        // Runs on the UI thread, so request threads may call it directly.
        runOnUiThread(new Runnable() {
            public void run() {
                // The test is contains, not a prefix check. "Toast Please Enter Amount" becomes "
                // Please Enter Amount", cut at the first space with that space kept. A message
                // with no "Toast" anywhere goes to the debug log instead.
                if (toast.contains("Toast")) {
                    String stat = toast.substring(toast.indexOf(" "));
                    Toast.makeText(ctx, stat, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }

            }
        });
    }

    // URL-encodes the key and Base64-encodes its bytes without line breaks, for devices below API 26.
    static String encodeKey(String key) {
        String encodeString = "";
        try {
            encodeString = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return android.util.Base64.encodeToString(encodeString.getBytes(), android.util.Base64.NO_WRAP);
    }

    /**
     * Called from the login request thread. It posts the four header texts to the UI thread.
     */
    public void setSenderProfileData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                profileName.setText(sendername);
                // Prepends the country code to the bare number, so "12345" shows as "+9112345".
                profileMobno.setText("+91" + sendermobile);
                remainLimit.setText(getString(R.string.rs) + " " + consumedlimit);
                totalLimit.setText(getString(R.string.rs) + " " + totallimitString);
            }
        });


    }


    /**
     * Runs on the login request thread. It reads each beneficiary into the six parallel lists,
     * then calls setList, which builds the rows on the UI thread.
     */
    private void beneficiaryListApi() {
        try {
            // Reads the field set by the login reply. The loop variable below shadows that field
            // only inside the loop.
            JSONArray jsonArray = jsonObject.getJSONArray("beneficiaries");

            for (int i = 0; i < jsonArray.length(); i++) {
                // getString throws on a missing key. An item without, say, "ifsc" ends the loop
                // with earlier items already added, and setList is then skipped through the catch.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Accountno.add(jsonObject.getString("account"));
                BeneName.add(jsonObject.getString("name"));
                BankName.add(jsonObject.getString("bank"));
                Ifsccode.add(jsonObject.getString("ifsc"));
                Succcessdate.add(jsonObject.getString("verificationDt"));
                BenId.add(jsonObject.getString("id"));


            }

            // With two items, each list now holds two entries and setList creates two rows.
            setList();

        } catch (JSONException e) {
            dialog.dismiss();
            e.printStackTrace();
        }
    }


    /**
     * Opens the transfer dialog for one beneficiary. The dialog has two phases: proceed sends the
     * initiate step and, on an OTP reply, reveals the OTP field and the transfer button; transfer
     * then confirms and sends the final step. It may be called from the IFSC lookup thread, so
     * everything inside runs on the UI thread.
     */
    public void TransferFinalUI(String bankname, final String accountno, String ifsccode, final String benename, final String beneid) {
        runOnUiThread(new Runnable() {
            public void run() {

                // Inflating against the content root with attachToRoot false gives the layout its
                // parent's layout params without adding it to the screen. The AlertDialog hosts it
                // instead.
                ViewGroup root1 = findViewById(android.R.id.content);
                final View dialogView = LayoutInflater.from(Idmr_main.this).inflate(R.layout.idmr_transferdialog, root1, false);

                ArrayList<String> transferTypelist = new ArrayList<>();

                final TextView title = dialogView.findViewById(R.id.title);
                final TextView accdialog = dialogView.findViewById(R.id.accdialog);
                final TextView banknameandifsc = dialogView.findViewById(R.id.banknameandifsc);
                final TextView total_amount = dialogView.findViewById(R.id.total_amount);
                final TextView remain_amount = dialogView.findViewById(R.id.remain_amount);
                final Spinner impsneft = dialogView.findViewById(R.id.impsorneft);
                final EditText amount = dialogView.findViewById(R.id.amount);
                final Button transfer = dialogView.findViewById(R.id.transfer);
                final ImageButton close_dialog = dialogView.findViewById(R.id.close_dialog);
                ImageButton close_dialogotp = dialogView.findViewById(R.id.close_dialog);

                final EditText otp = dialogView.findViewById(R.id.otp);
                Button proceed = dialogView.findViewById(R.id.proceed);

                // IMPS is the only mode offered, so impsyaneft can only become "IMPS".
                transferTypelist.add("IMPS");

                // ArrayAdapter acts as Adapter between the list of spinner and xml file where the spinner is placed
                ArrayAdapter arrayAdapter = new ArrayAdapter(Idmr_main.this, android.R.layout.simple_spinner_dropdown_item, transferTypelist);
                impsneft.setAdapter(arrayAdapter);


                title.setText("Transfer to " + benename);
                accdialog.setText("A/C : " + accountno);
                banknameandifsc.setText("Bank : " + bankname + " (" + ifsccode + ")");
                // Both limits come from the last login reply. They are not refreshed while the
                // dialog is open.
                total_amount.setText("Total Limit" + "\n" + getString(R.string.rs) + totallimitString);
                remain_amount.setText("Consumed Limit" + "\n" + getString(R.string.rs) + consumedlimit);


                // impsyaneft is only written from this listener. If no selection event has fired,
                // the final request sends the field's current value, which may still be null.
                impsneft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        impsyaneft = impsneft.getSelectedItem().toString();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Dismisses through the alertDialog field, which refers to the newest transfer
                // dialog.
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog.dismiss();
                    }
                });

                // First phase: validates the amount, then posts DMT_transfer_initiate with the
                // login reference key.
                proceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                        // Checks run in order: empty, the exact text "0", then below 100 after
                        // parsing. "050" parses to 50 and gets the minimum message. "12a", or a
                        // value beyond int range, throws NumberFormatException and reaches the
                        // catch below.
                        if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                            showToast("Toast Please Enter Amount");

                        } else if (amount.getText().toString().compareToIgnoreCase("0") == 0) {
                            showToast("Toast Please Enter Valid Amount");

                        } else if (Integer.parseInt(amount.getText().toString()) < 100) {
                            showToast("Toast Minimum Amount Should be 100 Rs.");

                        } else {

                            // The reference key is sent URL-encoded and then Base64-encoded
                            String encodeString = "";
                            // java.util.Base64 exists only from API 26 onward, so older devices
                            // encode through encodeKey instead. URL-encoding runs first, so a key "a b/c" becomes
                            // "a+b%2Fc" before its bytes are Base64-encoded.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                try {
                                    encodeString = URLEncoder.encode(referenceKey, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                encodeString = Base64.getEncoder().encodeToString(encodeString.getBytes());

                            } else {
                                encodeString = encodeKey(referenceKey);
                            }


                            // Preferences are read again on each click, so a change made since the
                            // screen opened is picked up.
                            SharedPreferences sharepref22 = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
                            final String devip = sharepref22.getString("devip", "").toString();
                            final String devid = sharepref22.getString("devid", "").toString();
                            final String loginmcode = sharepref22.getString("mcode", "").toString();

                            dialog.show();
                            Gson gson = new Gson();
                            MoneyTransferModel moneyTransferModel = new MoneyTransferModel();

                            moneyTransferModel.setAction("moneytransfer");
                            moneyTransferModel.setStep("DMT_transfer_initiate");

                            moneyTransferModel.setMcode(loginmcode);
                            moneyTransferModel.setDeviceid(devid);
                            moneyTransferModel.setLoginip(devip);
                            moneyTransferModel.setAmount(amount.getText().toString());
                            moneyTransferModel.setSendermobile(getIntent().getStringExtra("sender_mobile"));
                            // The key sent here is the sender login key, not the per-transfer key,
                            // which only exists after this reply.
                            moneyTransferModel.setReferencekey(encodeString);

                            String jsonString = gson.toJson(moneyTransferModel);
                            System.out.println("request" + jsonString);


                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    String response = null;
                                    try {
                                        response = OkhttpPost.postMoneyTransfer(jsonString);
                                        System.out.println("response is" + response);
                                        JSONObject jobject = new JSONObject(response);

                                        // Same outcome order as the login call. Only the OTP
                                        // branch moves the dialog forward.
                                        if (jobject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {

                                            jObj = jobject.getJSONObject("outputdata");

                                            // TXN here only hides the progress dialog. The dialog
                                            // stays in its first phase.
                                            if (jObj.getString("statuscode").contains("TXN")) {

                                                dialog.dismiss();

                                            } else if (jObj.getString("statuscode").contains("OTP")) {
                                                dialog.dismiss();

                                                showToast("Toast " + jObj.optString("status"));
                                                finaltransferreferenceKey = jObj.optJSONObject("data").optString("referenceKey");


                                                String status = jObj.optString("status");


                                                // Switches to the second phase. Amount and mode are
                                                // locked so the final request matches the amount the
                                                // OTP was sent for.
                                                runOnUiThread(new Runnable() {
                                                    public void run() {

                                                        otp.setVisibility(View.VISIBLE);
                                                        proceed.setVisibility(View.GONE);
                                                        transfer.setVisibility(View.VISIBLE);
                                                        impsneft.setEnabled(false);
                                                        amount.setEnabled(false);

                                                    }


                                                });


                                            } else if (jObj.getString("statuscode").contains("ERR")) {
                                                dialog.dismiss();
                                                showToast("Toast " + jObj.optString("status"));

                                            } else {
                                                dialog.dismiss();
                                                showToast("Toast " + jObj.optString("status"));
                                            }
                                        } else if (jobject.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                                            dialog.dismiss();
                                            startActivity(new Intent(Idmr_main.this, Login.class));
                                            finish();
                                        } else {
                                            dialog.dismiss();
                                            showToast("Toast " + jobject.optString("ResponseStatus"));
                                        }
                                    } catch (IOException e) {
                                        dialog.dismiss();
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        dialog.dismiss();
                                        e.printStackTrace();
                                    }

                                }
                            };
                            thread.start();
                        }
                        } catch (NumberFormatException e) {
                            showToast("Toast Please Enter Valid Amount");
                        }

                    }
                });


                // Second phase: repeats the amount checks, requires an OTP, then asks for
                // confirmation before sending DMT_transfermoney.
                transfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                        if (amount.getText().toString().compareToIgnoreCase("") == 0) {
                            showToast("Toast Please Enter Amount");

                        } else if (amount.getText().toString().compareToIgnoreCase("0") == 0) {
                            showToast("Toast Please Enter Valid Amount");

                        } else if (Integer.parseInt(amount.getText().toString()) < 100) {
                            showToast("Toast Minimum Amount Should be 100 Rs.");

                        } else if (otp.getText().toString().compareToIgnoreCase("") == 0) {
                            showToast("Toast Please Enter OTP");

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Idmr_main.this);
                            // setCancelable(false) means the user must pick Yes or No. Tapping
                            // outside does not close the confirmation.
                            builder.setMessage("Are you sure to Transfer Rs. " + amount.getText().toString() + " \nto A/C No. : " + accountno + "  ?").setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialognew, final int id) {


                                            dialog.show();


                                            SharedPreferences sharepref22 = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
                                            final String devip = sharepref22.getString("devip", "").toString();
                                            final String devid = sharepref22.getString("devid", "").toString();
                                            final String loginmcode = sharepref22.getString("mcode", "").toString();


                                            // Encodes the key from the OTP reply in the same way
                                            // as the initiate step, so a null key here would come
                                            // from skipping that step.
                                            String encodeString = "";
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                                try {
                                                    encodeString = URLEncoder.encode(finaltransferreferenceKey, "UTF-8");
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                                encodeString = Base64.getEncoder().encodeToString(encodeString.getBytes());

                                            } else {
                                                encodeString = encodeKey(finaltransferreferenceKey);
                                            }
                                            dialog.show();
                                            Gson gson = new Gson();
                                            MoneyTransferModel moneyTransferModel = new MoneyTransferModel();

                                            moneyTransferModel.setAction("moneytransfer");
                                            // The final request gathers the row details, the
                                            // locked amount, mode, OTP, sender name from the login
                                            // reply and the location extras from the launch
                                            // intent.
                                            moneyTransferModel.setStep("DMT_transfermoney");

                                            moneyTransferModel.setMcode(loginmcode);
                                            moneyTransferModel.setDeviceid(devid);
                                            moneyTransferModel.setLoginip(devip);
                                            moneyTransferModel.setAmount(amount.getText().toString());
                                            moneyTransferModel.setAccount(accountno);
                                            moneyTransferModel.setMode(impsyaneft);
                                            moneyTransferModel.setSendermobile(getIntent().getStringExtra("sender_mobile"));
                                            moneyTransferModel.setSendername(sendername);
                                            moneyTransferModel.setBankname(bankname);
                                            moneyTransferModel.setIfsc(ifsccode);
                                            moneyTransferModel.setBenename(benename);
                                            moneyTransferModel.setBeneid(beneid);
                                            moneyTransferModel.setOtp(otp.getText().toString());
                                            moneyTransferModel.setReferencekey(encodeString);
                                            moneyTransferModel.setLat(getIntent().getStringExtra("lat"));
                                            moneyTransferModel.setLon(getIntent().getStringExtra("lon"));

                                            String jsonString = gson.toJson(moneyTransferModel);
                                            System.out.println("request" + jsonString);


                                            Thread thread = new Thread() {
                                                @Override
                                                public void run() {
                                                    String response = null;
                                                    try {
                                                        response = OkhttpPost.postMoneyTransfer(jsonString);
                                                        System.out.println("response is" + response);
                                                        JSONObject jobject = new JSONObject(response);

                                                        if (jobject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {

                                                            // Unlike the other steps, outputdata here is an
                                                            // array. Its first element decides the outcome, and
                                                            // all elements are collected on success.
                                                            JSONArray outputdata = jobject.getJSONArray("outputdata");

                                                            jObj = outputdata.getJSONObject(0);

                                                            if (jObj.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                                                                valuesStatus.clear();

                                                                // One map per element. groupId is overwritten on
                                                                // each pass, so the receipt uses the group id of the
                                                                // last element.
                                                                for (int i = 0; i < outputdata.length(); ++i) {

                                                                    JSONObject anObject = outputdata.getJSONObject(i);

                                                                    HashMap<String, String> Itemhash = new HashMap<String, String>();
                                                                    Itemhash.put("ResponseStatus", anObject.optString("ResponseStatus"));

                                                                    Itemhash.put("TransactionId", anObject.optString("TransactionId"));

                                                                    groupId = anObject.optString("groupid");


                                                                    valuesStatus.add(Itemhash);

                                                                }


                                                                // Unlocks amount and mode again, so the dialog
                                                                // returns to an editable state on every outcome.
                                                                runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        impsneft.setEnabled(true);
                                                                        amount.setEnabled(true);

                                                                    }
                                                                });


                                                                // Posts the result sheet to the UI thread. It gets
                                                                // the shared valuesStatus list itself, not a copy.
                                                                showTransferResult(valuesStatus, groupId);


                                                                // Dismisses the confirmation, the progress dialog
                                                                // and the transfer dialog, so only the result sheet
                                                                // stays.
                                                                dialognew.dismiss();
                                                                dialog.dismiss();
                                                                alertDialog.dismiss();


                                                            } else if (jObj.getString("ResponseCode").compareToIgnoreCase("0") == 0) {

                                                                runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        impsneft.setEnabled(true);
                                                                        amount.setEnabled(true);

                                                                    }
                                                                });
                                                                showToast("Toast " +jObj.optString("ResponseStatus"));

                                                                dialognew.dismiss();

                                                                dialog.dismiss();
                                                                alertDialog.dismiss();

                                                            } else {
                                                                runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        impsneft.setEnabled(true);
                                                                        amount.setEnabled(true);

                                                                    }
                                                                });
                                                                showToast("Toast " +jObj.optString("ResponseStatus"));

                                                                dialognew.dismiss();

                                                                dialog.dismiss();
                                                                alertDialog.dismiss();
                                                            }
                                                        } else if (jobject.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                                                            dialog.dismiss();
                                                            startActivity(new Intent(Idmr_main.this, Login.class));
                                                            finish();
                                                        } else {
                                                            dialog.dismiss();
                                                            showToast("Toast " + jobject.optString("ResponseStatus"));
                                                        }
                                                    } catch (IOException e) {
                                                        dialog.dismiss();
                                                        e.printStackTrace();
                                                    } catch (JSONException e) {
                                                        dialog.dismiss();
                                                        e.printStackTrace();
                                                    }

                                                }
                                            };
                                            thread.start();


                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        // This parameter shadows the progress-dialog field, so
                                        // cancel closes only the confirmation.
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.setTitle("Transfer Confirmation");
                            alert.setIcon(android.R.drawable.ic_dialog_alert);
                            alert.show();

                        }
                        } catch (NumberFormatException e) {
                            showToast("Toast Please Enter Valid Amount");
                        }


                    }


                });


                // The transfer dialog can be cancelled and dismissed by an outside touch, which
                // loses the entered amount and OTP state.
                AlertDialog.Builder builder = new AlertDialog.Builder(Idmr_main.this, R.style.AlertThemeDialogDMT);
                builder.setView(dialogView);
                alertDialog = builder.create();
                alertDialog.setCancelable(true);

                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();

            }

        });


    }


    /**
     * Shows a bottom sheet asking for the OTP that confirms deleting one beneficiary. The
     * reference key and row details come from the DMT_deletebene reply. position is the row index
     * that setNotify removes after a TXN reply.
     */
    private void showOtpDialog(final String referenceKey,final String mobileno, final int position,  final String name, final String accountno, final String ifsccode, final String bankname, final String status, final String beneId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBottomSheetDialog = new BottomSheetDialog(Idmr_main.this, R.style.BottomDialog);
                final View view = getLayoutInflater().inflate(R.layout.row_bottomotp, null);
                mBottomSheetDialog.setContentView(view);

                TextView otptext = mBottomSheetDialog.findViewById(R.id.otptext);
                final EditText otp = mBottomSheetDialog.findViewById(R.id.otp);
                final Button submit = mBottomSheetDialog.findViewById(R.id.submit);
                final TextView accountdetails = mBottomSheetDialog.findViewById(R.id.accountdetails);

                // The server status text heads the sheet, followed by one labelled line each for
                // name, bank, account and IFSC.
                accountdetails.setText(status + "\n\nName                 :  " + name
                        + "\nBank Name       :  " + bankname
                        + "\nAccount No.     :  " + accountno
                        + "\nIFSC Code         :  " + ifsccode);


                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // An empty OTP shows a toast directly on the click thread, which is the UI
                        // thread here.
                        if (otp.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                        } else {

                            // The parameter named referenceKey shadows the field, so this encodes
                            // the key from the delete reply, not the login key.
                            String encodeString = "";
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                try {
                                    encodeString = URLEncoder.encode(referenceKey, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                encodeString = Base64.getEncoder().encodeToString(encodeString.getBytes());

                            } else {
                                encodeString = encodeKey(referenceKey);
                            }

                            SharedPreferences sharepref22 = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
                            final String devip = sharepref22.getString("devip", "").toString();
                            final String devid = sharepref22.getString("devid", "").toString();
                            final String loginmcode = sharepref22.getString("mcode", "").toString();

                            dialog.show();
                            Gson gson = new Gson();

                            MoneyTransferModel moneyTransferModel = new MoneyTransferModel();

                            moneyTransferModel.setAction("moneytransfer");
                            // Step DMT_deletebene_otp sends the OTP, the beneficiary id and that
                            // key together.
                            moneyTransferModel.setStep("DMT_deletebene_otp");

                            moneyTransferModel.setMcode(loginmcode);
                            moneyTransferModel.setDeviceid(devid);
                            moneyTransferModel.setLoginip(devip);
                            moneyTransferModel.setOtp(otp.getText().toString());
                            moneyTransferModel.setSendermobile(mobileno);
                            moneyTransferModel.setBeneid(beneId);
                            moneyTransferModel.setReferencekey(encodeString);

                            String jsonString = gson.toJson(moneyTransferModel);
                            System.out.println("request" + jsonString);

                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    String response = null;
                                    try {
                                        response = OkhttpPost.postMoneyTransfer(jsonString);
                                        System.out.println("response is" + response);
                                        JSONObject jobject = new JSONObject(response);

                                        if (jobject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {

                                            jObj = jobject.getJSONObject("outputdata");

                                            // On TXN the sheet closes and setNotify reloads
                                            // everything, which drops the deleted row.
                                            if (jObj.getString("statuscode").contains("TXN")) {

                                                showToast("Toast " + jObj.optString("status"));
                                                dialog.dismiss();
                                                runOnUiThread(new Runnable() {
                                                    public void run() {

                                                        mBottomSheetDialog.dismiss();
                                                        // Uses the row index captured when the delete was
                                                        // tapped. Correct only if the list has not changed
                                                        // since then.
                                                        setNotify(position);


                                                    }
                                                });


                                            } else if (jObj.getString("statuscode").contains("ERR")) {

                                                dialog.dismiss();
                                                showToast("Toast " + jObj.optString("status"));

                                                runOnUiThread(new Runnable() {
                                                    public void run() {

                                                        mBottomSheetDialog.dismiss();
                                                    }
                                                });

                                            } else {

                                                dialog.dismiss();
                                                showToast("Toast " + jObj.optString("status"));
                                            }
                                        } else if (jobject.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                                            dialog.dismiss();
                                            startActivity(new Intent(Idmr_main.this, Login.class));
                                            finish();
                                        } else {
                                            dialog.dismiss();
                                            showToast("Toast " + jobject.optString("ResponseStatus"));
                                        }
                                    } catch (IOException e) {
                                        dialog.dismiss();
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        dialog.dismiss();
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            };
                            thread.start();


                        }

                    }
                });


                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.show();

            }
        });
    }


    /**
     * Removes the deleted row, clears the six lists and the row list, refreshes the list view and
     * fetches everything again.
     */
    public void setNotify(final int pos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // datalist is the activity's arraylist itself. The lists are cleared, the list is
                // told so, and everything reloads, which sets a new adapter.
                adapter.datalist.remove(pos);
                // Clearing is required because setList appends. Without it the reload would show
                // each surviving row twice.
                Accountno.clear();
                BeneName.clear();
                BankName.clear();
                Ifsccode.clear();
                Succcessdate.clear();
                BenId.clear();
                arraylist.clear();
                adapter.notifyDataSetChanged();


                // The reload rebuilds rows from the server reply, so the remove above only matters
                // until that reply arrives.
                getFullDetailsAPI();


            }
        });
    }


    /**
     * Merges the parallel lists into rows, toggles the empty view and sets a new adapter each
     * time. It also dismisses the progress dialog, which ends the loading started by the fetch.
     */
    public void setList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sizes follow Accountno. The other lists must be at least as long, which holds
                // because beneficiaryListApi fills all six per item.
                for (int i = 0; i < Accountno.size(); i++) {
                    String AccNo = Accountno.get(i);
                    String Name = BeneName.get(i);
                    String BankName1 = BankName.get(i);
                    String ifsc = Ifsccode.get(i);
                    String succ = Succcessdate.get(i);
                    String beniId = BenId.get(i);
                    RechargeData rechargeData = new RechargeData(AccNo, Name, BankName1, ifsc, succ, beniId);
                    arraylist.add(rechargeData);

                }

                // Empty means the server sent an empty beneficiaries array, since a missing array
                // never reaches setList.
                if (arraylist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);

                } else {
                    norecord.setVisibility(View.GONE);

                }


                // A new adapter over the same arraylist. setNotify and reloadSender later clear
                // that list through the field and through adapter.datalist alike.
                adapter = new ListViewAdapter(Idmr_main.this, arraylist);
                listBeneficiary.setAdapter(adapter);
                dialog.dismiss();
            }
        });
    }


    /**
     * List adapter for beneficiary rows. Each row has transfer and delete actions that post their
     * own requests.
     */
    class ListViewAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflater;

        /**
         * The list handed to the constructor, used for count, items and rows. Because setList
         * passes arraylist, changes to either name affect both.
         */
        private List<RechargeData> datalist;
        /**
         * A separate copy of the items taken at construction. Count, items and rows read datalist,
         * not this copy.
         */
        private ArrayList<RechargeData> arraylist;


        public ListViewAdapter(Context context, List<RechargeData> data) {
            mContext = context;
            datalist = data;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<RechargeData>();
            this.arraylist.addAll(data);
        }

        /**
         * Per-row view references, filled in getView.
         */
        public class ViewHolder {
            TextView row_name, row_accno, row_bankname, row_Transfer, row_ifsc, last_success;
            ImageView row_delete;
            CardView cardView;

        }


        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public RechargeData getItem(int position) {
            return datalist.get(position);
        }

        /**
         * Rows have no stable ids, so the index serves as the id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A fresh row is inflated on every call and the recycled view is ignored, so each
            // holder lives only for this call.
            ViewHolder holder = new ViewHolder();


            View itemView = inflater.inflate(R.layout.idmr_beneficiaryitem, null);

            holder.cardView = itemView.findViewById(R.id.cardview);
            holder.row_accno =  itemView.findViewById(R.id.row_acc);
            holder.row_name =  itemView.findViewById(R.id.row_name);
            holder.row_ifsc =  itemView.findViewById(R.id.row_ifsc);
            holder.last_success = itemView.findViewById(R.id.success_on);
            holder.row_Transfer = itemView.findViewById(R.id.row_transfer);
            holder.row_delete =  itemView.findViewById(R.id.row_delete);


            // Placeholder rows with no account number are hidden
            if (datalist.get(position).getAccountno().compareToIgnoreCase("null") == 0) {
                holder.cardView.setVisibility(View.GONE);
                holder.row_accno.setVisibility(View.GONE);
                holder.row_name.setVisibility(View.GONE);
                holder.last_success.setVisibility(View.GONE);
                holder.row_delete.setVisibility(View.GONE);
                holder.row_ifsc.setVisibility(View.GONE);
                holder.row_Transfer.setVisibility(View.GONE);
            }
            // "null" has exactly four characters, so a row whose date text is "null" gets no icon.
            // Any longer text, such as a date string, shows the verified icon.
            if (datalist.get(position).getSuccessdate().length()>4) {
                holder.row_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(Idmr_main.this,R.drawable.isverified), null);
            }
            else {
                holder.row_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
            }
            holder.row_accno.setText("A/C : " + datalist.get(position).getAccountno());
            holder.row_name.setText(datalist.get(position).getName());
            // The same "null" text, in any case, shows Not Verified instead of a date.
            if (datalist.get(position).getSuccessdate().compareToIgnoreCase("null") == 0) {
                holder.last_success.setText("Not Verified");

            } else {

                holder.last_success.setText("Success on : " + datalist.get(position).getSuccessdate());
            }
            holder.row_ifsc.setText("IFSC : " + datalist.get(position).getIfsccode());


            // Opens the transfer dialog for this row. When the row has no bank name, it first
            // looks up the bank for the row's IFSC code and opens the dialog from the lookup
            // thread.
            holder.row_Transfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a bank name, it is looked up from the IFSC code first
                    if (datalist.get(position).getBankname().compareToIgnoreCase("") == 0) {
                        SharedPreferences sharepref22 = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
                        final String devip = sharepref22.getString("devip", "").toString();
                        final String devid = sharepref22.getString("devid", "").toString();
                        final String loginmcode = sharepref22.getString("mcode", "").toString();

                        dialog.show();
                        Gson gson = new Gson();
                        MoneyTransferModel moneyTransferModel = new MoneyTransferModel();

                        moneyTransferModel.setAction("moneytransfer");
                        // Step DMT_getbankofifsc only needs the IFSC code and the device fields.
                        moneyTransferModel.setStep("DMT_getbankofifsc");

                        moneyTransferModel.setMcode(loginmcode);
                        moneyTransferModel.setDeviceid(devid);
                        moneyTransferModel.setLoginip(devip);
                        moneyTransferModel.setIfsc(datalist.get(position).getIfsccode());

                        String jsonString = gson.toJson(moneyTransferModel);
                        System.out.println("request" + jsonString);

                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                String response = null;
                                try {
                                    response = OkhttpPost.postMoneyTransfer(jsonString);
                                    System.out.println("response is" + response);
                                    JSONObject jobject = new JSONObject(response);

                                    if (jobject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {

                                        // This reply's outputdata is an array, and only its first
                                        // element is read.
                                        JSONArray outputdata = jobject.getJSONArray("outputdata");

                                        jObj = outputdata.getJSONObject(0);

                                        // Code "1" supplies the bank name. TransferFinalUI is safe
                                        // to call from this thread because it posts to the UI
                                        // thread itself.
                                        if (jObj.getString("ResponseCode").compareToIgnoreCase("1") == 0) {

                                            dialog.dismiss();

                                            finalBankName = jObj.optString("bankname");
                                            String accountno = datalist.get(position).getAccountno();
                                           String ifsccode = datalist.get(position).getIfsccode();
                                            String name = datalist.get(position).getName();
                                            String benid = datalist.get(position).getBenid();

                                            TransferFinalUI(finalBankName,accountno,ifsccode,name,benid);


                                        } else if (jObj.getString("ResponseCode").compareToIgnoreCase("0") == 0) {
                                           finalBankName="";
                                            dialog.dismiss();
                                            showToast("Toast " + jObj.optString("ResponseStatus"));

                                        } else {

                                            dialog.dismiss();
                                            showToast("Toast " + jObj.optString("ResponseStatus"));

                                            // Any other code closes the whole screen after the
                                            // message.
                                            finish();
                                        }
                                    } else if (jobject.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Idmr_main.this, Login.class));
                                        finish();
                                    } else {

                                        dialog.dismiss();
                                        showToast("Toast " + jobject.optString("ResponseStatus"));
                                    }
                                } catch (IOException e) {
                                    dialog.dismiss();
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    dialog.dismiss();
                                    e.printStackTrace();
                                }

                            }
                        };
                        thread.start();
                    } else {

                        // Rows that already carry a bank name open the dialog at once, with no
                        // request.
                        finalBankName = datalist.get(position).getBankname();
                        String accountno = datalist.get(position).getAccountno();
                        String ifsccode = datalist.get(position).getIfsccode();
                        String name = datalist.get(position).getName();
                        String benid = datalist.get(position).getBenid();

                        TransferFinalUI(finalBankName,accountno,ifsccode,name,benid);

                    }
                }
            });


            // Asks the server to delete this beneficiary. An OTP reply opens the OTP sheet, whose
            // confirmation removes the row.
            holder.row_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences sharepref22 = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
                    final String devip = sharepref22.getString("devip", "").toString();
                    final String devid = sharepref22.getString("devid", "").toString();
                    final String loginmcode = sharepref22.getString("mcode", "").toString();

                    dialog.show();
                    Gson gson = new Gson();

                    MoneyTransferModel moneyTransferModel = new MoneyTransferModel();

                    moneyTransferModel.setAction("moneytransfer");
                    // Step DMT_deletebene identifies the beneficiary by id and the sender by the
                    // intent's mobile.
                    moneyTransferModel.setStep("DMT_deletebene");

                    moneyTransferModel.setMcode(loginmcode);
                    moneyTransferModel.setDeviceid(devid);
                    moneyTransferModel.setLoginip(devip);
                    moneyTransferModel.setSendermobile(getIntent().getStringExtra("sender_mobile"));
                    moneyTransferModel.setBeneid(datalist.get(position).getBenid());

                    String jsonString = gson.toJson(moneyTransferModel);
                    System.out.println("request" + jsonString);


                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            String response = null;
                            try {
                                response = OkhttpPost.postMoneyTransfer(jsonString);
                                System.out.println("response is" + response);
                                JSONObject jobject = new JSONObject(response);

                                if (jobject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {

                                    jObj = jobject.getJSONObject("outputdata");

                                    // TXN only hides the dialog. The list is not reloaded here, so
                                    // the row stays until the next fetch.
                                    if (jObj.getString("statuscode").contains("TXN")) {

                                        dialog.dismiss();

                                    } else if (jObj.getString("statuscode").contains("ERR")) {

                                        dialog.dismiss();
                                        showToast("Toast " + jObj.optString("status"));


                                    } else if (jObj.getString("statuscode").contains("OTP")) {



                                        dialog.dismiss();

                                        // The OTP reply's "data" object holds the reference key
                                        // the confirmation must send back.
                                        JSONObject jsonObject = jObj.getJSONObject("data");

                                        String status = jObj.getString("status");
                                        String referenceKey = jsonObject.optString("referenceKey");


                                        // Passes the captured position, so the OTP confirmation
                                        // removes the row that was tapped.
                                        showOtpDialog(referenceKey,getIntent().getStringExtra("sender_mobile"),position,datalist.get(position).getName(),datalist.get(position).getAccountno(),datalist.get(position).getIfsccode(),datalist.get(position).getBankname(),status,datalist.get(position).getBenid());


                                    } else {

                                        dialog.dismiss();
                                        showToast("Toast " + jObj.optString("ResponseStatus"));
                                        finish();
                                    }
                                } else if (jobject.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Idmr_main.this, Login.class));
                                    finish();
                                } else {

                                    dialog.dismiss();
                                    showToast("Toast " + jobject.optString("ResponseStatus"));
                                }
                            } catch (IOException e) {
                                dialog.dismiss();
                                e.printStackTrace();
                            } catch (JSONException e) {
                                dialog.dismiss();
                                e.printStackTrace();
                            }

                        }
                    };
                    thread.start();
                }
            });

            return itemView;
        }


    }

    /**
     * Back does not leave directly. It asks for confirmation, and No keeps the screen because the
     * default back handling is never called.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you really want to Logout??").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Yes behaves like the logout button: LoginSignup opens with the location
                        // extras and this screen finishes.
                        startActivity(new Intent(Idmr_main.this, LoginSignup.class)
                                .putExtra("lat", getIntent().getStringExtra("lat"))
                                .putExtra("lon", getIntent().getStringExtra("lon")));
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setTitle("Confirm Logout ?");
        alert.show();
    }


    /**
     * Immutable holder for one beneficiary row, built by setList from the parallel lists.
     */
    public class RechargeData {

        private String accountno;
        private String benename;
        private String bankname;
        private String ifsccode;
        private String successdate;
        private String benid;


        /**
         * The argument order must match setList's call: account, name, bank, IFSC, verification
         * date, id.
         */
        public RechargeData(String accountno, String name, String bankname, String ifsccode, String successdate, String benid) {
            this.accountno = accountno;
            this.benename = name;
            this.bankname = bankname;
            this.ifsccode = ifsccode;
            this.successdate = successdate;
            this.benid = benid;
        }

        public String getAccountno() {
            return accountno;
        }

        public String getName() {
            return benename;
        }

        public String getBankname() {
            return bankname;
        }

        public String getIfsccode() {
            return ifsccode;
        }

        public String getSuccessdate() {
            return successdate;
        }

        public String getBenid() {
            return benid;
        }

    }


    /**
     * Clears all beneficiary data and fetches the sender again. The OK buttons on the result and
     * receipt sheets use it to show the updated limits.
     */
    public void reloadSender() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                Accountno.clear();
                BeneName.clear();
                BankName.clear();
                Ifsccode.clear();
                Succcessdate.clear();
                BenId.clear();
                arraylist.clear();
                // The adapter is null before the first setList, so the check prevents a crash when
                // no rows were ever shown.
                if (adapter != null) adapter.notifyDataSetChanged();


                getFullDetailsAPI();
            }
        });
    }


    /**
     * Result sheet after a transfer. The sheet cannot be cancelled, so the user leaves through OK,
     * which reloads the data, or through the receipt link.
     */
    private void showTransferResult(final ArrayList<HashMap> Finalarrraylist, final String groupid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Stored in the shared sheet field, which the OK and receipt handlers below
                // dismiss.
                mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog);
                final View view = getLayoutInflater().inflate(R.layout.bottomdialogidmrsuccess, null);

                mBottomSheetDialog.setContentView(view);
                TextView title = mBottomSheetDialog.findViewById(R.id.title);
                TextView msg = mBottomSheetDialog.findViewById(R.id.msg);
                TextView showreceipt = mBottomSheetDialog.findViewById(R.id.showreceipt);


                // Three columns filled row by row: transaction id in linear1, a colon in linear3
                // and status in linear2. Their children line up by index.
                LinearLayout line1 = (LinearLayout) mBottomSheetDialog.findViewById(R.id.linear1);
                LinearLayout line2 = (LinearLayout) mBottomSheetDialog.findViewById(R.id.linear2);
                LinearLayout line3 = (LinearLayout) mBottomSheetDialog.findViewById(R.id.linear3);
                int valuesize = Finalarrraylist.size();
                // Two reply elements add two TextViews to each column, each with 7 pixels of top
                // padding.
                for (int i = 0; i < valuesize; i++) {
                    HashMap<String, String> transmap = new HashMap<String, String>(Finalarrraylist.get(i));

                    TextView txn = new TextView(Idmr_main.this);
                    txn.setTextSize(12);
                    txn.setPadding(0, 7, 0, 0);
                    txn.setTextColor(Color.parseColor("#000000"));
                    txn.setText(transmap.get("TransactionId"));
                    line1.addView(txn);


                    TextView separator = new TextView(Idmr_main.this);
                    separator.setPadding(0, 7, 0, 0);
                    separator.setTextSize(12);
                    separator.setTextColor(Color.parseColor("#000000"));
                    separator.setText(":");
                    line3.addView(separator);


                    TextView statusText = new TextView(Idmr_main.this);
                    statusText.setPadding(0, 7, 0, 0);
                    statusText.setTextSize(12);
                    statusText.setTextColor(Color.parseColor("#000000"));
                    statusText.setText(transmap.get("ResponseStatus"));
                    line2.addView(statusText);


                }

                // The message line is cleared, so the result reads only from the columns.
                msg.setText("");

                Button button = mBottomSheetDialog.findViewById(R.id.buttonOk);


                // The receipt link closes the sheet and requests the receipt for the group id
                // captured at the time of the transfer.
                showreceipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                        getDMTReceipt(groupid);

                    }
                });

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                        reloadSender();

                    }
                });
                // A sheet that cannot be cancelled forces one of the two exits, and both of them
                // close the sheet.
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.show();

            }
        });
    }


    /**
     * Requests the receipt for a transfer group through GetResponce, using key and value lists
     * instead of a MoneyTransferModel. On success it passes each receipt field to showreceiptUI.
     */
    private void getDMTReceipt(final String groupid) {
        dialog.show();


        SharedPreferences sharepref22 = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = sharepref22.getString("devip", "").toString();
        final String devid = sharepref22.getString("devid", "").toString();
        final String mcode = sharepref22.getString("mcode", "").toString();

        // key and data are paired by index, so "url" goes with the domain string, "OPERATIONNAME"
        // with DMT_receipt, and so on. Both lists must stay in the same order.
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();

        data.add(getString(R.string.domain_name_CF));
        data.add("DMT_receipt");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        data.add(groupid);

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("groupid");

        System.out.print("key=" + key + "\n data=" + data);

        Thread thread = new Thread() {
            public void run() {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                String result = null;

                try {
                    // get() makes this thread wait for the result. Its InterruptedException and
                    // ExecutionException are reported as toasts below.
                    result = getResponce.execute().get().toString();
                    // The raw reply goes to showToast, which shows it only if it contains the word
                    // "Toast" and otherwise logs it.
                    showToast(result);
                    JSONObject jsonObject = new JSONObject(result);

                    // The receipt is the first object of the "DMT_receipt" array.
                    final JSONObject jsonObjectreceipt = jsonObject.getJSONArray("DMT_receipt").getJSONObject(0);

                    // The presence of a ResponseStatus key marks an error. A successful receipt
                    // carries only the labelled fields.
                    if (!jsonObjectreceipt.has("ResponseStatus")) {

                        dialog.dismiss();
                        // Keys are display labels containing spaces. optString returns "" for any
                        // that are missing, so the sheet shows blanks rather than failing.
                        String senderinfo = jsonObjectreceipt.optString("Sender Info");
                        String accountNo = jsonObjectreceipt.optString("Account No");
                        String bankName = jsonObjectreceipt.optString("Bank Name");
                        String ifscCode = jsonObjectreceipt.optString("IFSC Code");
                        String amount = jsonObjectreceipt.optString("Amount");
                        String paidAmount = jsonObjectreceipt.optString("Paid Amount");
                        String date = jsonObjectreceipt.optString("Date");
                        String agentInfo = jsonObjectreceipt.optString("Agent Info");
                        String agentMobile = jsonObjectreceipt.optString("Agent Mobile");
                        // getJSONArray throws when "Transaction Info" is absent, which ends in the
                        // JSONException catch with no sheet shown.
                        JSONArray jsonArray = jsonObjectreceipt.getJSONArray("Transaction Info");

                        // The array is passed as a JSON string and parsed again in showreceiptUI.
                        showreceiptUI(senderinfo, accountNo, bankName, ifscCode, amount, paidAmount, date, agentInfo, agentMobile,jsonArray.toString());


                    } else {
                        dialog.dismiss();
                        // This specific status text sends the user to Login after a message, but
                        // this screen is not finished.
                        if (jsonObjectreceipt.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        } else {
                            showToast("Toast " + jsonObjectreceipt.getString("ResponseStatus"));
                        }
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


        thread.start();

    }

    /**
     * Builds the receipt sheet: header fields, a four-column table of transactions, and OK, share
     * and print actions. It also sets up the two printer helpers that the print action uses.
     */
    private void showreceiptUI(final String SenderInfo, final String AccountNo, final String BankName,final String IFSCCode,final String Amount, final String PaidAmount, final String Date, final String AgentInfo, final String AgentMobile, final String JSONAryData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Init runs before any print so the helper is ready when an MT printer is chosen.
                final CallmentationPrinter callmentationPrinterobj=new CallmentationPrinter(Idmr_main.this);
                callmentationPrinterobj.Init();
                // The discovery callback does nothing. Only already-paired printers are listed.
                m_AemScrybeDevice = new AEMScrybeDevice(new IAemScrybe() {
                    @Override
                    public void onDiscoveryComplete(ArrayList<String> arrayList) {

                    }
                });

                // Kept in a field because takeScreenshot captures this sheet's layout.
                mBottomSheetDialogprint = new BottomSheetDialog(ctx, R.style.BottomDialog);
                final View view = getLayoutInflater().inflate(R.layout.bottomidmrreceipt, null);

                mBottomSheetDialogprint.setContentView(view);

                ImageView share = mBottomSheetDialogprint.findViewById(R.id.share);
                ImageView print = mBottomSheetDialogprint.findViewById(R.id.print);
                Button button = mBottomSheetDialogprint.findViewById(R.id.buttonOk);

                TextView appname = mBottomSheetDialogprint.findViewById(R.id.appname);
                TextView datetime = mBottomSheetDialogprint.findViewById(R.id.datetime);
                TextView senderinfo = mBottomSheetDialogprint.findViewById(R.id.senderinfo);
                TextView agentinfo = mBottomSheetDialogprint.findViewById(R.id.agentinfo);
                TextView accountno = mBottomSheetDialogprint.findViewById(R.id.accountno);
                TextView bankname = mBottomSheetDialogprint.findViewById(R.id.bankname);
                TextView amount = mBottomSheetDialogprint.findViewById(R.id.amount);
                TextView paidamount = mBottomSheetDialogprint.findViewById(R.id.paidamount);

                // Four columns (transaction id, RRN, amount, status) whose children line up by
                // index.
                LinearLayout line1 = (LinearLayout) mBottomSheetDialogprint.findViewById(R.id.linear1);
                LinearLayout line2 = (LinearLayout) mBottomSheetDialogprint.findViewById(R.id.linear2);
                LinearLayout line3 = (LinearLayout) mBottomSheetDialogprint.findViewById(R.id.linear3);
                LinearLayout line4 = (LinearLayout) mBottomSheetDialogprint.findViewById(R.id.linear4);
                
                paidamount.setText(PaidAmount);
                amount.setText(Amount);
                bankname.setText(BankName + " ( "+IFSCCode+" )");
                accountno.setText(AccountNo);
                agentinfo.setText(AgentInfo + " ( " + AgentMobile + " )");
                senderinfo.setText(SenderInfo);
                datetime.setText("On Date : " + Date);
                appname.setText(getString(R.string.app_name));

                // values is rebuilt on each receipt, so printing always uses the receipt currently
                // shown.
                values.clear();

                try {
                    JSONArray jsonArray = new JSONArray(JSONAryData);

                    // optString turns missing keys into "", so a row is still added with blank
                    // cells.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> transmap = new HashMap<String, String>();

                        transmap.put("transactionid", jsonObject.optString("transactionid"));
                        transmap.put("amount", jsonObject.optString("amount"));
                        transmap.put("status", jsonObject.optString("status"));
                        transmap.put("rrn", jsonObject.optString("rrn"));

                        values.add(transmap);

                    }
                    int valuesize = values.size();
                    for (int i = 0; i < valuesize; i++) {
                        HashMap<String, String> transmap = new HashMap<String, String>(values.get(i));

                        TextView txn = new TextView(Idmr_main.this);
                        txn.setTextSize(10);
                        txn.setPadding(0, 7, 0, 0);
                        txn.setTextColor(Color.parseColor("#000000"));
                        txn.setText(transmap.get("transactionid"));
                        line1.addView(txn);


                        TextView rrn = new TextView(Idmr_main.this);
                        rrn.setPadding(0, 7, 0, 0);
                        rrn.setTextSize(10);
                        rrn.setTextColor(Color.parseColor("#000000"));
                        rrn.setText(transmap.get("rrn"));
                        line2.addView(rrn);


                        TextView amt = new TextView(Idmr_main.this);
                        amt.setPadding(0, 7, 0, 0);
                        amt.setTextSize(10);
                        amt.setTextColor(Color.parseColor("#000000"));
                        amt.setText(transmap.get("amount"));
                        line3.addView(amt);

                        TextView status = new TextView(Idmr_main.this);
                        status.setPadding(0, 7, 0, 0);
                        status.setTextSize(10);
                        status.setTextColor(Color.parseColor("#000000"));
                        status.setText(transmap.get("status"));
                        line4.addView(status);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // OK closes the sheet and reloads the sender, so the limits reflect the new
                // transfer.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialogprint.dismiss();
                        reloadSender();

                    }
                });


                // Order matters: saveBitmap sets imageUri or imagePath, which shareIt then reads.
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bitmap bitmap = takeScreenshot();
                        saveBitmap(bitmap);
                        shareIt();

                    }
                });


                // Lists paired printers, connects to the chosen one and prints a text receipt.
                // Without an adapter nothing happens; with Bluetooth off it opens the Bluetooth
                // settings screen.
                print.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // getDefaultAdapter returns null on devices without Bluetooth, which
                            // skips the whole print path.
                            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                            if (bluetoothAdapter != null) {
                                if (bluetoothAdapter.isEnabled()) {

                                    // Each entry combines the name and address as parsed below.
                                    printerList = m_AemScrybeDevice.getPairedPrinters();
                                    AlertDialog.Builder bluetoothdeviceselection = new AlertDialog.Builder(Idmr_main.this);
                                    bluetoothdeviceselection.setTitle("Choose Paired Printer");
                                    final ArrayAdapter arrayadapterofbluetoothdevice = new ArrayAdapter<String>(Idmr_main.this, android.R.layout.select_dialog_singlechoice, printerList);

                                    bluetoothdeviceselection.setAdapter(arrayadapterofbluetoothdevice,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // Entries hold the printer name, a space and the address in brackets
                                                    BlutoothPrinter = printerList.get(which).substring(0, printerList.get(which).lastIndexOf(" "));
                                                    // For the entry "P1 (AA:BB)" the last space is at
                                                    // index 2, so the name is "P1" and the remainder "
                                                    // (AA:BB)" is cut to "AA:BB" by dropping its first
                                                    // two and last character. Names with spaces still
                                                    // split at the last space.
                                                    String strMacAddress = printerList
                                                            .get(which).substring(printerList.get(which).lastIndexOf(" "),
                                                                    printerList.get(which).length());
                                                    strMacAddress = strMacAddress.substring(2, strMacAddress.length() - 1);
                                                    try {
                                                        // The connection uses the name part. The address
                                                        // part is only passed on in the MT branch.
                                                        connectPrinterBool = m_AemScrybeDevice.connectToPrinter(BlutoothPrinter);
                                                    } catch (IOException e) {
                                                        connectPrinterBool = false;
                                                        e.printStackTrace();
                                                    }
                                                    if (connectPrinterBool) {
                                                        m_AemPrinter = m_AemScrybeDevice.getAemPrinter();

                                                        Toast.makeText(getApplicationContext(), "Printer connected",
                                                                Toast.LENGTH_SHORT).show();

                                                        // Printer names containing "MT" print through
                                                        // CallmentationPrinter with the address; all others
                                                        // print through CallBluPrintDevice with the
                                                        // connected m_AemPrinter.
                                                        if (BlutoothPrinter.contains("MT")) {

                                                            String transinformation = "";
                                                            // One labelled block per transaction row, each
                                                            // closed by a dashed line.
                                                            int valuesize = values.size();
                                                            for (int i = 0; i < valuesize; i++) {
                                                                HashMap<String, String> transmap = new HashMap<String, String>(values.get(i));

                                                                transinformation = transinformation.concat("\n  TXN Id       : " + transmap.get("transactionid") + "\n RRN No.      : " + transmap.get("rrn") + "\n Amount       : " + transmap.get("amount") + "\n Status       : " + transmap.get("status") + "\n------------------");


                                                            }

                                                            // Header and body are assigned to static fields of
                                                            // the printer class right before the print call.
                                                            CallmentationPrinter.HeaderName=" Money Transfer Receipt";
                                                            CallmentationPrinter.contextString="Sender Info     :"+SenderInfo+"\nAgentInfo       :"+AgentInfo+"\nAgent Mobile    :"+AgentMobile+"\nAccount No      :"+AccountNo+"\nBank Name       :"+BankName+"\nIFSC Code       :"+IFSCCode+"\nAmount          :"+Amount+"\nPaid Amount     :"+PaidAmount+"\nDate            :"+Date
                                                                    + "\n------------- Transaction Info ------------\n\n" + transinformation.toString()+"\n";
                                                            callmentationPrinterobj.callPrinterConnect(strMacAddress,Idmr_main.this);

                                                        } else {

                                                            String transinformation = "";
                                                            int valuesize = values.size();
                                                            for (int i = 0; i < valuesize; i++) {
                                                                HashMap<String, String> transmap = new HashMap<String, String>(values.get(i));

                                                                transinformation = transinformation.concat("\n  TXN Id       : " + transmap.get("transactionid") + "\n RRN No.      : " + transmap.get("rrn") + "\n Amount       : " + transmap.get("amount") + "\n Status       : " + transmap.get("status") + "\n------------------");


                                                            }
                                                            // This branch prints through the printer object from
                                                            // the connection above, so it only runs after a
                                                            // successful connect.
                                                            CallBluPrintDevice callvriddhiprint = new CallBluPrintDevice(ctx);

                                                            CallBluPrintDevice.HeaderName = " Money Transfer Receipt";

                                                            CallBluPrintDevice.contextString = "Sender Info     :" + SenderInfo + "\nAgentInfo       :" + AgentInfo + "\nAgent Mobile    :" + AgentMobile + "\nAccount No      :" + AccountNo + "\nBank Name       :" + BankName + "\nIFSC Code       :" + IFSCCode + "\nAmount          :" + Amount + "\nPaid Amount     :" + PaidAmount + "\nDate            :" + Date
                                                                    + "\n------------- Transaction Info ------------\n\n" + transinformation.toString() + "\n";
                                                            callvriddhiprint.callVriddhiDevice(m_AemPrinter);
                                                        }

                                                    } else {
                                                        Toast.makeText(getApplicationContext(),
                                                                "Getting Error while connecting to Bluetooth",
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                    // This dialog is the chooser's DialogInterface
                                                    // parameter, which shadows the progress-dialog
                                                    // field, so it closes the printer chooser.
                                                    dialog.dismiss();
                                                }
                                            });

                                    AlertDialog bluetoothdeviceselectionalert = bluetoothdeviceselection.create();
                                    bluetoothdeviceselectionalert.show();


                                } else {
                                    // Bluetooth is off, so after the message the system Bluetooth
                                    // settings open as an explicit component in a new task.
                                    Toast toast = Toast.makeText(ctx, "Seems like Device is not Connected to any Bluetooth Network. \n Connect Device First.", Toast.LENGTH_LONG);

                                    toast.show();
                                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cn);
                                    startActivity(intent);
                                }
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                });

                mBottomSheetDialogprint.setCancelable(false);
                mBottomSheetDialogprint.show();

            }

        });
    }




    /**
     * Returns the drawing-cache bitmap of the receipt's root layout. It needs the receipt sheet to
     * have been built and laid out; before showreceiptUI the sheet field is null.
     */
    public Bitmap takeScreenshot() {
        RelativeLayout rootView =  mBottomSheetDialogprint.findViewById(R.id.relativelay);
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        return rootView.getDrawingCache();
    }


    /**
     * Writes the bitmap as PNG for shareIt. On Q and later it sets imageUri to a new media entry,
     * earlier it sets imagePath to a cache file, and on failure the relevant field ends up null.
     */
    public void saveBitmap(Bitmap bitmap) {


        // From Q onward the image is written through MediaStore into Pictures under a time-stamped
        // name, so each share adds a new image. Earlier versions overwrite one fixed
        // screenshot.png in the app's private cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Reset first, so a failed insert cannot leave an older image's URI to be shared.
            imageUri = null;

            ContentResolver resolver = ctx.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "screen" + System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
            // A new entry per call, because the display name includes the current time in
            // milliseconds.
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                // A null insert is logged and the method returns, so shareIt then shares a null
                // URI.
                if (imageUri == null) throw new IOException("Failed to create new MediaStore record.");
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            try {

                OutputStream fos = resolver.openOutputStream(imageUri);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // The same file name each time, so a newer receipt overwrites the older one.
            imagePath = new File(getCacheDir() + "/screenshot.png");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                // A failed write clears imagePath, and shareIt then builds a null URI.
                imagePath = null;
                Log.e("GREC", e.getMessage(), e);
            } catch (IOException e) {
                imagePath = null;
                Log.e("GREC", e.getMessage(), e);
            }
        }
    }

    /**
     * Shares the saved screenshot through a chooser, with the version branches matching how
     * saveBitmap stored it.
     */
    private void shareIt() {


        // Q and later share the MediaStore URI directly with read permission granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Money Transfer Status for " + getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(intent, "Share via"));

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Installs a VM policy with no checks set.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // The authority is the package name plus ".provider", so a package "com.example.app"
            // needs a provider declared as "com.example.app.provider".
            Uri photoURI = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoURI, "image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Money Transfer Status for " + getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(intent, "Share via"));
        } else {
            // API 23 and below set only the type, and pass the file through EXTRA_STREAM.
            Uri uri = imagePath == null ? null : FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", imagePath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Money Transfer Status for " + getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "Please Find the screenshot.");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share via"));
        }

    }


    /**
     * The home button asks for logout confirmation just like back, and returning true marks the
     * item handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you really want to Logout??").setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                startActivity(new Intent(Idmr_main.this, LoginSignup.class)
                                        .putExtra("lat", getIntent().getStringExtra("lat"))
                                        .putExtra("lon", getIntent().getStringExtra("lon")));
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.setTitle("Confirm Logout ?");
                alert.show();
                return true;


            // Other items go to the default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}

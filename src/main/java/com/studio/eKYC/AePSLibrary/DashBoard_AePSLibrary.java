package com.studio.eKYC.AePSLibrary;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.AdharUtility.model.DeviceInfo;
import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import com.studio.eKYC.LibraryUtility.MaskedEditText;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Locale;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Host screen for an AePS transaction. Results come back through onActivityResult by request code:
 * 1 fills name and Aadhaar, 2 handles a transaction capture, 3 reads device info, 8 handles the
 * agent capture and 4 handles the two-factor capture.
 */
public class DashBoard_AePSLibrary extends AppCompatActivity {
String MT,ministateSelect;
String aadharNo;
LinearLayout customerauth,merchantauth;
Button proceed;
public static MaskedEditText aadhanrnew;
public static EditText name, mobile,amount;
ArrayList<String> BankName = new ArrayList<String>();
String bankname = "", bankiin = "", ftypeString = "2";
private Serializer serializer=null;
public static Spinner bankspinner;
String selectedchoice = "",selectedchoiceCode="";
Context ctx = this;
String devicename = "";
private PidData pidData = null;
String morphoserial = "";
String ap_2fa = "";
String aeps_2fa = "";
String isTxn2fa="";
BottomSheetDialog mBottomSheetDialog2FA;

/**
 * The lookup fires only when the input is exactly 12 characters long. Lowercasing does not change
 * its length, so it has no effect on that test.
 */
public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 12) {
        getNameByAdhar();
        }
        }
private void setNameValue(final String value) {
        // This posts to the UI thread, so callers on a background thread can set the name without
        // touching the view directly.
        DashBoard_AePSLibrary.this.runOnUiThread((Runnable)new Runnable() {
public void run() {
        name.setText(value);
        }
        });
        }

/**
 * This runs on the UI thread. It rebuilds the bank list from BankName, so BankName must be filled
 * before the call.
 */
public void setdata() {
        DashBoard_AePSLibrary.this.runOnUiThread((Runnable)new Runnable() {
public void run() {
        ArrayAdapter adapter = new ArrayAdapter<>(DashBoard_AePSLibrary.this.ctx, android.R.layout.simple_list_item_1, BankName);
        bankspinner.setAdapter(adapter);
        // selectedchoiceCode stays empty until this runs. The agent and 2FA submissions read it,
        // so this must run before those captures return.
        if(selectedchoice.compareToIgnoreCase("aadharpay")==0)
        {
        selectedchoiceCode="ap";
        if(ap_2fa.compareToIgnoreCase("0")==0)
        {
        start2FA();
        }
        }
        else
        {
        selectedchoiceCode="aeps";
        if(aeps_2fa.compareToIgnoreCase("0")==0)
        {
        start2FA();
        }
        }


        // When the intent carries isTxn2fa, the visibility switch below is skipped entirely. It
        // runs only when the extra is absent, using the value isTxn2fa already holds, which is
        // empty at first.
        if(getIntent().hasExtra("isTxn2fa"))
        {
        isTxn2fa=getIntent().getStringExtra("isTxn2fa");
        }
        else
        {
        if(ministateSelect.compareToIgnoreCase("aadharpay")==0)
        {
        // Only "1" shows merchant authentication. "0", empty or any other value shows customer
        // authentication, and every case hides proceed.
        if(isTxn2fa.compareToIgnoreCase("0")==0)
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.GONE);
        customerauth.setVisibility(View.VISIBLE);
        }
        else if(isTxn2fa.compareToIgnoreCase("1")==0)
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.VISIBLE);
        customerauth.setVisibility(View.GONE);
        }
        else
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.GONE);
        customerauth.setVisibility(View.VISIBLE);
        }
        }
        else if(MT.compareToIgnoreCase("5")==0)
        {
        if(isTxn2fa.compareToIgnoreCase("0")==0)
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.GONE);
        customerauth.setVisibility(View.VISIBLE);
        }
        else if(isTxn2fa.compareToIgnoreCase("1")==0)
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.VISIBLE);
        customerauth.setVisibility(View.GONE);
        }
        else
        {
        proceed.setVisibility(View.GONE);
        merchantauth.setVisibility(View.GONE);
        customerauth.setVisibility(View.VISIBLE);
        }
        }

        }
        }
        });
        }
/**
 * Options for a single iris capture with no finger or face: fCount 0, iCount 1, pCount 0. Returns
 * null if serialization fails.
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
        String outputPidOptions = writer.toString();

        return outputPidOptions;
        } catch (Exception ex) {
        Log.e("Error", ex.toString());
        return null;
        }
        }
/**
 * Options for a single fingerprint capture with no iris or face. Returns null if serialization
 * fails.
 */
private String getPIDOptions() {
        try {
        Opts opts = new Opts();
        opts.fCount = String.valueOf(1);

        // An empty ftypeString falls back to "2", the same value the field starts with.
        if(ftypeString.compareToIgnoreCase("")==0)
        {
        opts.fType = "2";
        }
        else
        {
        opts.fType = ftypeString;
        }

        opts.iCount = String.valueOf(0);
        opts.iType = "0";
        opts.pCount = String.valueOf(0);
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
        String outputPidOptions = writer.toString();

        return outputPidOptions;
        } catch (Exception ex) {
        Log.e("Error", ex.toString());
        return null;
        }
        }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 copies uid and name back into the form. A missing result intent is ignored.
        if (requestCode == 1) {
        if (data != null) {
        try {
        String uid = data.getStringExtra("uid");
        String nameS = data.getStringExtra("name");
        name.setText(nameS);
        aadhanrnew.setText(uid);
        } catch (Exception e) {
        e.printStackTrace();
        }
        }
        } else if (requestCode == 2) {
        // fingerprint capture for a transaction
        if (resultCode == RESULT_OK && null != data) {
        try {
        // The operation is chosen from selectedchoice. Any value that matches none of the branches
        // takes the last one, which opens the confirmation screen as a withdrawal.
        String s = this.selectedchoice;
        if (String.valueOf(s) == "withdraw") {
        String result = data.getStringExtra("PID_DATA");
        this.pidData = this.serializer.read(PidData.class, result);
        // A capture only counts when errCode is "0". After that, the DNC and DNR extras are
        // checked in that order before the PID XML is sent anywhere.
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (result != null) {
        RequestAepsWithdraw(result);
        } else {
        Toast.makeText((Context)this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
        }
        } else {
        // On a failed capture the device's errInfo is shown and no request is made.
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } else if (String.valueOf(s) == "aadharpay") {
        String result = data.getStringExtra("PID_DATA");
        this.pidData = this.serializer.read(PidData.class, result);
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (result != null) {
        RequestAepsAadharPay(result);
        } else {
        Toast.makeText((Context)this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } else if (String.valueOf(s) == "balancecheck") {
        String result = data.getStringExtra("PID_DATA");
        this.pidData = this.serializer.read(PidData.class, result);
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (result != null) {
        RequestBalanceEnq(result);
        } else {
        Toast.makeText((Context)this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } else if (String.valueOf(s) == "ministatement") {
        String result = data.getStringExtra("PID_DATA");
        this.pidData = this.serializer.read(PidData.class, result);
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (result != null) {
        RequestMinistatement(result);
        } else {
        Toast.makeText((Context)this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } else {
        String result = data.getStringExtra("PID_DATA");
        this.pidData = this.serializer.read(PidData.class, result);
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (result != null) {
        // The confirmation screen gets the raw PID XML. It also gets lat, lon and token passed
        // straight through from this activity's intent, and name is always sent empty.
        Intent intent = new Intent((Context)this, Confirmation_AePSLibrary.class);
        intent.putExtra("aadharno", this.aadharNo);
        intent.putExtra("bankname", this.bankname);
        intent.putExtra("bankiin", this.bankiin);
        intent.putExtra("name", "");
        intent.putExtra("mobile", this.mobile.getText().toString());
        intent.putExtra("type", "withdraw");
        intent.putExtra("devicedata", result);
        intent.putExtra("lat", getIntent().getStringExtra("lat"));
        intent.putExtra("lon", getIntent().getStringExtra("lon"));
        intent.putExtra("token", getIntent().getStringExtra("token"));
        intent.putExtra("selecteddevicename", this.devicename);
        // Note the key swap: the "devicename" extra carries the serial read under code 3, and
        // "selecteddevicename" carries devicename.
        intent.putExtra("devicename", this.morphoserial);
        intent.putExtra("amount", this.amount.getText().toString());
        intent.addFlags(33554432);
        startActivity(intent);
        } else {
        Toast.makeText((Context)this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        }
        } catch (Exception ex) {
        Log.e("Error", "Error while deserialze pid data", ex);
        Toast.makeText(this.ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
        }
        }
        } else if (requestCode == 3) {
        // device info: keep the device serial number
        if (data != null) {
        try {
        // A missing DEVICE_INFO extra leaves morphoserial unchanged. Any exception while reading
        // it resets the value to empty.
        String stringExtra = data.getStringExtra("DEVICE_INFO");
        if (stringExtra != null) {
        DeviceInfo deviceInfo = (DeviceInfo) this.serializer.read(DeviceInfo.class, stringExtra);
        // The serial is taken from the first entry in additional info, so an empty params list
        // throws and lands in the catch below.
        if (deviceInfo.add_info.params.get(0).value.toString() != null) {
        this.morphoserial = deviceInfo.add_info.params.get(0).value.toString();
        } else {
        this.morphoserial = "";
        }
        }
        } catch (Exception ex) {
        this.morphoserial = "";
        Log.e("Error", "Error while deserialze device info", ex);
        }
        }
        } else if(requestCode == 8) {
        // agent authentication capture
        if (resultCode == RESULT_OK && null != data) {
        try {
        // PID_DATA is parsed before its null check below. A null extra therefore fails here and
        // reaches the catch rather than the null test.
        this.pidData = this.serializer.read(PidData.class, data.getStringExtra("PID_DATA"));
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("PID_DATA") != null) {
        // The agent capture is tagged "ap" or "aeps" according to the code that setdata chose.
        submitAgentAuth(data.getStringExtra("PID_DATA"), selectedchoiceCode);
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } catch (Exception ex) {
        ex.printStackTrace();
        Log.e("Error", "Error while deserialze pid data", ex);
        Toast.makeText(this.ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
        }
        }
        }
        else if(requestCode == 4) {
        // two-factor authentication capture
        if (resultCode == RESULT_OK && null != data) {
        try {
        this.pidData = this.serializer.read(PidData.class, data.getStringExtra("PID_DATA"));
        if (this.pidData._Resp.errCode.equals("0")) {
        if (data.getStringExtra("DNC") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("DNR") != null) {
        Toast.makeText(this.ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
        } else if (data.getStringExtra("PID_DATA") != null) {
        // The 2FA sheet is dismissed only on a successful capture. On an error or an exception it
        // stays open so the user can try again.
        mBottomSheetDialog2FA.dismiss();
        submit2FAData(data.getStringExtra("PID_DATA"), selectedchoiceCode);
        }
        } else {
        Toast.makeText(this.ctx, "Error: " + this.pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();
        }
        } catch (Exception ex) {
        ex.printStackTrace();
        Log.e("Error", "Error while deserialze pid data", ex);
        Toast.makeText(this.ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
        }
        }
        }
        }
        }

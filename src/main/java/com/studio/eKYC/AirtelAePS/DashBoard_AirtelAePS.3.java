package com.studio.eKYC.AirtelAePS;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.AdharUtility.model.DeviceInfo;
import com.studio.eKYC.AdharUtility.model.PidData;
import com.studio.eKYC.LibraryUtility.MaskedEditText;
import org.simpleframework.xml.Serializer;

/**
 * Dashboard activity that routes results from the capture, device-info and bank-selection screens
 * to the matching request.
 */
public class DashBoard_AirtelAePS extends AppCompatActivity {

    /**
     * Dismissed only after a 2FA capture (codes 4 and 5) passes every check, just before
     * submit2FAData.
     */
    BottomSheetDialog mBottomSheetDialog2FA;

    /**
     * These views are static, so they are shared by every instance of this activity rather than
     * belonging to one.
     */
    public static EditText bankspinner;
    public static MaskedEditText aadhanrnew;
    public static EditText name;


    /**
     * Checked state and visibility are driven by the isFID value in the bank result (code 1001).
     */
    RadioButton usingbiometricmain,usingfaceauthmain;




    /*For XML Parser*/
    private Serializer serializer = null;

    /**
     * Filled from the bank-selection result (code 1001).
     */
    String bankname="";
    String bankiin="";
    /**
     * Holds "2" until a bank result replaces it with the "ftype" extra, which may be null.
     */
    String ftypeString="2";
    String isFID="";

    /**
     * selectedchoice picks which request a capture result triggers. selectedchoiceCode is what the
     * 2FA and agent-auth submissions receive.
     */
    String selectedchoice = "",selectedchoiceCode="";


    /**
     * Same object as this.
     */
    Context ctx = DashBoard_AirtelAePS.this;



    /**
     * Holds the last parsed capture. Every capture result overwrites it, including ones rejected
     * by errCode.
     */
    private PidData pidData = null;

    /**
     * Empty until a device-info result (code 3) supplies a serial, and set back to empty when that
     * read fails.
     */
    String morphoserial = "";

    /**
     * Each result is routed by request code. Capture results follow a fixed order: parse, errCode,
     * DNC, DNR, then send. Any failed step shows a toast and stops that result.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request codes come in pairs that differ only in where the capture XML is read from.
        // Codes 2, 4, 99 and 8 read the "PID_DATA" extra, while 6, 5 and 100 read "response".
        // Everything after that read is handled the same within each pair.
        switch (requestCode) {
            case 1: {
                if (data != null) {
                    try {
                        // This case runs on any result code, cancel included, as long as data is
                        // present. Both fields are overwritten even when an extra is missing.
                        String uid = data.getStringExtra("uid");
                        String namenew = data.getStringExtra("name");

                        name.setText(namenew);
                        aadhanrnew.setText(uid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 2: {

                if (resultCode == RESULT_OK && data != null) {
                    try {

                        // The branch depends on selectedchoice at the time the result arrives. The
                        // same four choices are handled again under request code 6.
                        if (selectedchoice == "withdraw") {

                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);
                            // A capture counts as good only when errCode is exactly "0". Any other
                            // code shows errInfo and nothing is sent.
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                // DNC and DNR abort on their mere presence, whatever their value.
                                // The return leaves onActivityResult at once, so no request is
                                // sent for this capture.
                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // This check runs after serializer.read, so a missing capture
                                // string reaches the parser before it is tested here.
                                if (piddata != null) {

                                    RequestAepsWithdraw(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                       else if (selectedchoice == "aadharpay") {

                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestAepsAadharPay(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }

                        else if (selectedchoice == "balancecheck") {

                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestBalanceEnq(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }

                        else if (selectedchoice == "ministatement") {

                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);

                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {


                                    RequestMinistatement(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }
                        else{

                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // no request is sent for other choices
                                if (piddata == null) {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    } catch (Exception ex) {
                        // Every exception in this block ends here, parse errors included, so the
                        // same device message covers both a bad capture string and a device
                        // problem.
                        Log.e("Error", "Error while deserialze pid data", ex);
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            }

            case 3: {
                if (data != null) {
                    try {
                        String dinfo = data.getStringExtra("DEVICE_INFO");

                        if (dinfo != null) {

                            DeviceInfo deviceInfo = serializer.read(DeviceInfo.class, dinfo);

                            // The serial is the value of the first additional-info param. An empty
                            // list or a missing add_info throws, and the catch below resets
                            // morphoserial.
                            if (deviceInfo.add_info.params.get(0).value.toString() != null) {
                                morphoserial = deviceInfo.add_info.params.get(0).value.toString();
                            } else {
                                morphoserial = "";
                            }
                        }
                    } catch (Exception e) {
                        // Resetting here keeps a failed read from leaving a serial from an earlier
                        // device in place.
                        morphoserial = "";
                        Log.e("Error", "Error while deserialze device info", e);
                    }
                }
                break;
            }

            case 4: {
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String piddata = data.getStringExtra("PID_DATA");

                        pidData = serializer.read(PidData.class, piddata);
                        if (!pidData._Resp.errCode.equals("0")) {
                            Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                        } else {

                            String DNC = data.getStringExtra("DNC");
                            String DNR = data.getStringExtra("DNR");


                            if (DNC != null) {
                                Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (DNR != null) {
                                Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (piddata != null) {




                                    // The sheet is closed before submit2FAData is called, so it is
                                    // gone whatever the submission does.
                                    mBottomSheetDialog2FA.dismiss();

                                    // Only selectedchoiceCode is passed on; the 2FA path never
                                    // looks at selectedchoice.
                                    submit2FAData(piddata,selectedchoiceCode);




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

            case 5: {
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String piddata = data.getStringExtra("response");

                        pidData = serializer.read(PidData.class, piddata);
                        if (!pidData._Resp.errCode.equals("0")) {
                            // this and ctx refer to the same activity, so either works for these
                            // toasts.
                            Toast.makeText(this, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                        } else {

                            String DNC = data.getStringExtra("DNC");
                            String DNR = data.getStringExtra("DNR");


                            if (DNC != null) {
                                Toast.makeText(this, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (DNR != null) {
                                Toast.makeText(this, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (piddata != null) {

                                    mBottomSheetDialog2FA.dismiss();

                                    submit2FAData(piddata,selectedchoiceCode);

                            }


                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();

                        Log.e("Error", "Error while deserialze pid data", ex);
                        Toast.makeText(this, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

            case 6: {

                if (resultCode == RESULT_OK && data != null) {

                    try {


                        if (selectedchoice == "withdraw") {


                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestAepsWithdraw(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                       else if (selectedchoice == "aadharpay") {

                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestAepsAadharPay(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }

                    else if (selectedchoice == "balancecheck") {

                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestBalanceEnq(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }

                    else if (selectedchoice == "ministatement") {

                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);

                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {


                                    RequestMinistatement(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }

                        else{

                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // no request is sent for other choices
                                if (piddata == null) {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    } catch (Exception ex) {
                        Log.e("Error", "Error while deserialze pid data", ex);
                        Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();

                    }

                }

                break;
            }

            case 99: {

                // Here the try also wraps the result check. This changes nothing, since that check
                // cannot throw.
                try {

                    if (resultCode == RESULT_OK && data != null) {


                        // Only the cash deposit choice is handled for this request code. A result
                        // under any other choice is dropped without a message.
                        if (selectedchoice == "cashdeposit") {

                            String piddata = data.getStringExtra("PID_DATA");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestAepsCashDeposit(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    }

                } catch (Exception ex) {
                    Log.e("Error", "Error while deserialze pid data", ex);
                    Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();

                }

                break;
            }


            case 100: {

                try {

                    if (resultCode == RESULT_OK && data != null) {


                        if (selectedchoice == "cashdeposit") {

                            String piddata = data.getStringExtra("response");

                            pidData = serializer.read(PidData.class, piddata);
                            if (!pidData._Resp.errCode.equals("0")) {
                                Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                            } else {

                                String DNC = data.getStringExtra("DNC");
                                String DNR = data.getStringExtra("DNR");


                                if (DNC != null) {
                                    Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (DNR != null) {
                                    Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (piddata != null) {

                                    RequestAepsCashDeposit(piddata);

                                } else {
                                    Toast.makeText(this, "Something went Wrong... Please Try later.", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    }

                } catch (Exception ex) {
                    Log.e("Error", "Error while deserialze pid data", ex);
                    Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();

                }

                break;
            }

        }

        // Code 8 is handled after the switch because no case above matches it. A good capture goes
        // to submitAgentAuth with the current choice code, and no sheet is dismissed on this path.
        if (requestCode == 8) {

            if (resultCode == RESULT_OK && data != null) {

                try {
                    String piddata = data.getStringExtra("PID_DATA");

                    pidData = serializer.read(PidData.class, piddata);
                    if (!pidData._Resp.errCode.equals("0")) {
                        Toast.makeText(ctx, "Error: " + pidData._Resp.errInfo, Toast.LENGTH_SHORT).show();

                    } else {

                        String DNC = data.getStringExtra("DNC");
                        String DNR = data.getStringExtra("DNR");


                        if (DNC != null) {
                            Toast.makeText(ctx, "Error : Device Not Connected. Please try later.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (DNR != null) {
                            Toast.makeText(ctx, "Error : Device Not Registered . Please try later.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (piddata != null) {


                            submitAgentAuth(piddata,selectedchoiceCode);

                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                    Log.e("Error", "Error while deserialze pid data", ex);
                    Toast.makeText(ctx, "Seems like Device is Not Connected / Not Available", Toast.LENGTH_SHORT).show();
                }
            }




            }

        else if (requestCode == 1001) {
            if (resultCode == RESULT_OK && data != null) {
                try {

                    // All four fields are overwritten from the extras. A missing isFID leaves it
                    // null, and compareToIgnoreCase then throws. In that case bankname and bankiin
                    // already hold the new values, but the radio buttons and the bank field below
                    // are not updated.
                    bankname = data.getStringExtra("bankname");
                    bankiin =  data.getStringExtra("bankiin");
                    ftypeString =  data.getStringExtra("ftype");
                    isFID = data.getStringExtra("isFID");

                    // "0" checks the fingerprint option and hides the face option. "1" shows the
                    // face option without changing which button is checked. Any other value only
                    // makes the fingerprint button visible.
                    if(isFID.compareToIgnoreCase("0")==0){
                        usingbiometricmain.setChecked(true);
                        usingfaceauthmain.setVisibility(View.INVISIBLE);
                    }
                    else if(isFID.compareToIgnoreCase("1")==0){
                        usingfaceauthmain.setVisibility(View.VISIBLE);
                    }
                    else {
                        usingbiometricmain.setVisibility(View.VISIBLE);
                    }

                    // This runs last, so the bank field shows the new name only when the isFID
                    // handling above did not throw.
                    bankspinner.setText(bankname);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


}

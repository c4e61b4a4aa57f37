/*
 * Signs a sender in by mobile number against a remote service, or registers them, and on success
 * opens ExpressMainTransfer with that number. Login starts from the button or once the mobile
 * field holds exactly ten characters. A reply marking the sender unknown reveals name and pin code
 * inputs for register. Both requests take device details from shared preferences, block on
 * GetResponce in a new thread, and reach the screen through runOnUiThread via showToast and
 * showSignupBox. One shared dialog is shown before each request and dismissed on each handled
 * outcome.
 */
package com.TorriRo.ExpressTransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressLoginSignup extends AppCompatActivity {

    /**
     * Bound in onCreate by ButterKnife; senderName, pinCode, backlogin and register form the
     * signup box that showSignupBox reveals and the backlogin button hides again.
     */
    @BindView(R.id.mobile_no)
    EditText mobileNo;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.sender_name)
    EditText senderName;
    @BindView(R.id.pin_code)
    EditText pinCode;
    @BindView(R.id.backlogin)
    Button backlogin;
    @BindView(R.id.register)
    Button register;
    /**
     * Progress dialog reused by both requests; it is not cancelable, so it stays until a result
     * branch or a catch block dismisses it.
     */
    private Dialog dialog;
    /**
     * Holds the activity itself so the anonymous listeners and threads can pass it as a Context.
     */
    Context ctx = this;
    String id, status,statuscode;
    TextView sendernametext,pincodetext;
    LinearLayout signupbacklinear;
    String isverified = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_login_signup);
        // Binding has to follow setContentView, as the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);

        // These labels and this container are not ButterKnife fields, so they are looked up here
        // and stay null until this runs.
        sendernametext=findViewById(R.id.sendernametext);
        pincodetext=findViewById(R.id.pincodetext);
        signupbacklinear=findViewById(R.id.signupbacklinear);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dialog = new Dialog(ctx,
                R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure; the length test counts
                // characters, so "98765" gets the second message and any ten or more characters
                // pass.
                if (mobileNo.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ExpressLoginSignup.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                }else if (mobileNo.getText().toString().length() < 10) {
                    Toast.makeText(ExpressLoginSignup.this, "Please Enter Correct Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    Idmr_loginApi();
                }
            }});

        mobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = mobileNo.getText().toString().toLowerCase(Locale.getDefault());
                loginWhenTenDigits(text);
            }
        });

        // Undoes showSignupBox and clears the typed name and pin code, returning the screen to the
        // plain login form.
        backlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                senderName.setText("");
                senderName.setVisibility(View.GONE);
                pinCode.setText("");
                pinCode.setVisibility(View.GONE);
                loginBtn.setVisibility(View.VISIBLE);
                sendernametext.setVisibility(View.GONE);
                pincodetext.setVisibility(View.GONE);
                signupbacklinear.setVisibility(View.GONE);
                backlogin.setVisibility(View.GONE);
                register.setVisibility(View.GONE);
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates mobile number, sender name and pin code in that order; a pin code
                // needs at least six characters, so "56001" is refused and "560001" passes.
                if (mobileNo.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ExpressLoginSignup.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                }else if (mobileNo.getText().toString().length() < 10) {
                    Toast.makeText(ExpressLoginSignup.this, "Please Enter Correct Mobile Number", Toast.LENGTH_SHORT).show();
                }else if (senderName.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ExpressLoginSignup.this, "Please Enter Sender Name", Toast.LENGTH_SHORT).show();
                }else if (pinCode.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(ExpressLoginSignup.this, "Please Enter Pin Code", Toast.LENGTH_SHORT).show();
                }else if (pinCode.getText().toString().length() < 6) {
                    Toast.makeText(ExpressLoginSignup.this, "Please Enter Valid Pin code", Toast.LENGTH_SHORT).show();
                }
                else {
                    Idmr_RegisterApi();
                }
            }
        });
    }

    /**
     * Fires only on an exact length of ten: typing an eleventh character does nothing, while
     * deleting back to ten characters starts another login.
     */
    public void loginWhenTenDigits(String text) {
        if(text.toLowerCase(Locale.getDefault()).length() == 10)Idmr_loginApi();

    }

    /**
     * Sends the login request: device ip, device id and mcode come from the shared login
     * preferences, each empty when never stored, and go out with the operation name and the typed
     * mobile number.
     */
    private void Idmr_loginApi() {
        dialog.show();

        SharedPreferences sharedpreferences = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = sharedpreferences.getString("devip", "").toString();
        final String devid = sharedpreferences.getString("devid", "").toString();
        final String mcode = sharedpreferences.getString("mcode", "").toString();

        // Parallel lists: entry i of key names entry i of data, so both must be filled in the same
        // order; here six pairs, with the service address first.
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();

        final String url = getString(R.string.domain_name_CF);
        final String mob_nmbr = mobileNo.getText().toString();
        data.add(url);
        data.add("Exp_senderlogin");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        data.add(mob_nmbr);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("sendermobile");
        System.out.print("key="+key+"\n data="+data);
        // The request runs on its own thread because get() below blocks until the result is ready.
        Thread thread = new Thread() {
            @Override
            public void run() {
                GetResponce getp = new GetResponce(ctx, key, data);
                try {
                    String result = getp.execute().get().toString();
                    showToast(result);
                    // The value under Exp_senderlogin is itself JSON text, so it is parsed a
                    // second time into the object holding remitterinfo and beneinfo.
                    JSONObject loginObject = new JSONObject(new JSONObject(result).getString("Exp_senderlogin"));

                    System.out.println("moh response"+result);

                    // Only the first remitterinfo entry is read; a missing or empty array throws
                    // JSONException and ends in the catch below.
                    JSONObject jsonObject = loginObject.getJSONArray("remitterinfo").getJSONObject(0);

                    // ResponseCode is matched as a substring and tested for 1 before 2, so "1" and
                    // also "12" count as success, "2" as an unknown sender, and anything else as
                    // failure.
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        // The array is not kept, but getJSONArray throws when beneinfo is absent,
                        // so a success reply without it lands in the JSONException handler instead
                        // of opening the next screen.
                        loginObject.getJSONArray("beneinfo");

                        showToast("Toast Login Succesful");
                        Intent switchActivityIntent = new Intent(ExpressLoginSignup.this, ExpressMainTransfer.class).putExtra("sender_mobile",mob_nmbr);
                        startActivity(switchActivityIntent);
                        dialog.dismiss();
                    } else if(jsonObject.getString("ResponseCode").contains("2")) {
                        dialog.dismiss();
                        //are you registered
                        showToast("Toast "+ jsonObject.optString("ResponseStatus"));
                        showSignupBox();
                    }
                    else {
                        dialog.dismiss();
                        // An inactive-account message sends the user to Login and keeps this
                        // screen; any other failure shows the server message and closes this
                        // activity.
                        if (jsonObject.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        } else {
                            showToast("Toast " + jsonObject.getString("ResponseStatus"));

                            finish();
                        }
                    }
                } catch (InterruptedException ex) {
                    // Each handler dismisses the dialog so the screen can be used again, then
                    // names the exception in a toast.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");

                } catch (ExecutionException ex) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    showToast("Toast JSONException");
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
    /**
     * Same request shape as Idmr_loginApi with two more pairs, sendername and senderzip, taken
     * from the signup fields that the register listener has already checked.
     */
    private void Idmr_RegisterApi() {
        dialog.show();

        SharedPreferences sharedpreferences = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = sharedpreferences.getString("devip", "").toString();
        final String devid = sharedpreferences.getString("devid", "").toString();
        final String mcode = sharedpreferences.getString("mcode", "").toString();

        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();

        final String url = getString(R.string.domain_name_CF);
        final String mob_nmbr = mobileNo.getText().toString();
        data.add(url);
        data.add("Exp_senderregistration");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        data.add(mob_nmbr);
        data.add(senderName.getText().toString());
        data.add(pinCode.getText().toString());
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("sendermobile");
        key.add("sendername");
        key.add("senderzip");
        System.out.print("key="+key+"\n data="+data);
        Thread thread = new Thread() {
            @Override
            public void run() {
                GetResponce getp = new GetResponce(ctx, key, data);
                try {
                    String result = getp.execute().get().toString();
                    showToast(result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply is nested like the login reply, with the registration result as
                    // JSON text under Exp_senderregistration and its status in the first Table
                    // entry.
                    jsonObject = new JSONObject(jsonObject.getString("Exp_senderregistration"));

                    System.out.println("moh response"+result);

                    jsonObject = jsonObject.getJSONArray("Table").getJSONObject(0);

                    // Only a code containing 1 counts as success; on failure the activity stays
                    // open, unlike a failed login, so the user can correct the fields and retry.
                    if (jsonObject.getString("ResponseCode").contains("1")) {
                        showToast("Toast "+ jsonObject.optString("ResponseStatus"));
                        Intent switchActivityIntent = new Intent(ExpressLoginSignup.this, ExpressMainTransfer.class).putExtra("sender_mobile",mob_nmbr);
                        startActivity(switchActivityIntent);
                        dialog.dismiss();
                    } else{
                        dialog.dismiss();
                        if (jsonObject.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        } else {
                            showToast("Toast " + jsonObject.getString("ResponseStatus"));
                        }
                    }
                } catch (InterruptedException ex) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");

                } catch (ExecutionException ex) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    showToast("Toast JSONException");
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Answers the up arrow enabled in onCreate by closing this activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Callable from the worker threads, as the work is posted with runOnUiThread. Text containing
     * Toast is shown from its first space on, so "Toast JSONException" displays " JSONException";
     * other text, such as the raw server reply, is only logged under the tag result.
     */
    public void showToast(final String toast)
    {
        runOnUiThread(new Runnable() {
            public void run()
            {
                if(toast.contains("Toast")) {
                    String response = (toast.substring(toast.indexOf(' ')));
                    Toast.makeText(ctx, ""+response, Toast.LENGTH_SHORT).show();
                }
                else{
                    Log.d("result",toast);
                }
            }
        });
    }
    /**
     * Reveals the signup inputs and hides the login button on the UI thread, since it is called
     * from the login worker thread; the backlogin listener reverses every one of these changes.
     */
    public void showSignupBox()
    {
        runOnUiThread(new Runnable() {
            public void run()
            {
                sendernametext.setVisibility(View.VISIBLE);
                pincodetext.setVisibility(View.VISIBLE);
                signupbacklinear.setVisibility(View.VISIBLE);
                backlogin.setVisibility(View.VISIBLE);

                loginBtn.setVisibility(View.GONE);
                senderName.setVisibility(View.VISIBLE);
                pinCode.setVisibility(View.VISIBLE);
                register.setVisibility(View.VISIBLE);
            }
        });
    }
}

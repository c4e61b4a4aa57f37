/*
 * Collects a help-and-support ticket from the user and sends it to the server, and offers a menu
 * link to the ticket history screen. onCreate wires the views, seeds the service spinner with a
 * placeholder and starts getCategoryAPI. That method's background thread fills the parallel
 * ServiceList and ServiceId lists, then hands the spinner adapter to the UI thread through
 * setdata. The Proceed button checks the spinner position and the three text fields before
 * submitAPI posts everything on another thread. Both network methods share the modal dialog and
 * the login values kept in shared preferences, and send user-visible messages through showToast,
 * which runs on the UI thread.
 */
package com.TorriRo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSupport extends AppCompatActivity {
    Spinner servicetype;
    EditText txndate,txninfo,remark;
    Context ctx = this;
    Button proceed;
    private Dialog dialog;
    /**
     * Spinner labels. Index 0 is the placeholder added in onCreate, and each later entry is
     * appended together with its id in ServiceId, so both lists stay the same length and share
     * indexes.
     */
    ArrayList<String> ServiceList = new ArrayList<>();
    ArrayList<String> ServiceId = new ArrayList<>();
    /**
     * Holds the last non-placeholder spinner choice; serviceidString is what submitAPI sends under
     * the servicetype key.
     */
    String servicenameString="",serviceidString="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_support);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Help and Support");

        // Non-cancelable spinner dialog shown while either request runs; the user cannot close it,
        // so it stays up until a response path dismisses it.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        servicetype = (Spinner)findViewById(R.id.servicetype);
        txndate = (EditText) findViewById(R.id.txndate);
        txninfo = (EditText) findViewById(R.id.txninfo);
        remark = (EditText) findViewById(R.id.remark);
        proceed = (Button) findViewById(R.id.proceed);

        // Placeholder at position 0 with id "0". The proceed check rejects position 0, so this
        // entry can never be submitted.
        ServiceList.add("Select Service Type");
        ServiceId.add("0");

        // Starts a background thread and returns at once; until setdata installs the filled list,
        // the spinner shows only the placeholder.
        getCategoryAPI();

        // Must exist before the date listener or the click handler reads it. It starts at the
        // current date, which is what the picker first shows.
        myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's monthOfYear is zero-based like Calendar.MONTH, so it is stored
                // unchanged; for example, day 5 with month 2 becomes 05/03 in updateLabel.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        txndate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the last chosen date, or at today's date before any choice
                // has been made.
                new DatePickerDialog(NewSupport.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        servicetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder, so picking it leaves the previous name and id in
                // place; the position check in proceed still blocks submission.
                if (position != 0) {
                    servicenameString = servicetype.getSelectedItem().toString();
                    serviceidString = ServiceId.get(position).toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in screen order and stop at the first failure, so one message shows
                // per tap. Text is compared to the empty string without trimming, so a field
                // holding only spaces passes.
                if (servicetype.getSelectedItemPosition() <= 0) {
                    Toast.makeText(NewSupport.this, "Please Select Service Type",Toast.LENGTH_SHORT).show();
                } else if (txndate.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(NewSupport.this, "Please Select Transaction Date",Toast.LENGTH_SHORT).show();
                } else if (txninfo.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(NewSupport.this, "Please Enter Transaction Info",Toast.LENGTH_SHORT).show();
                } else if (remark.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(NewSupport.this, "Please Enter Remark / Issue",Toast.LENGTH_SHORT).show();
                }else{
                    submitAPI();
                }

            }
        });
    }

    /**
     * Shows the dialog, builds the submit_supportdata request from the stored login values and the
     * form fields, and handles the reply on a new thread.
     */
    private void submitAPI() {
        dialog.show();
        // The IP, device id and member code come from the login preferences file; a missing key
        // becomes an empty string.
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        String ip = settings.getString("devip", "").toString();
        String deviceid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();

        // key and data are filled in the same order, so position i of key labels position i of
        // data. Adding a field means appending to both lists at the same position.
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();

        data.add(getString(R.string.domain_name));
        data.add("submit_supportdata");
        data.add(mcode);
        data.add(deviceid);
        data.add(ip);
        data.add(serviceidString);
        data.add(txndate.getText().toString());
        data.add(txninfo.getText().toString());
        data.add(remark.getText().toString());

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("servicetype");
        key.add("txndate");
        key.add("txninfo");
        key.add("remark");


        System.out.println("Key=" + key + " Data="+data);
        // The wait on the request result blocks, so it runs off the UI thread; toasts and the
        // result sheet reach the UI through runOnUiThread helpers.
        new Thread() {
            @Override
            public void run() {

                GetResponce responce = new GetResponce(NewSupport.this, key, data);
                try {
                    // Waits for the request result on this thread. An interrupt, or a failure
                    // inside the request, lands in the matching catch below.
                    String response = responce.execute().get().toString();

                    // Unless the reply contains the word Toast, showToast only logs it under the
                    // tag result.
                    showToast(response);

                    // The reply must be an object holding a submit_supportdata array whose first
                    // element carries ResponseCode and ResponseStatus. A missing key or an empty
                    // array throws JSONException.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("submit_supportdata");
                    JSONObject jobj = jsonArray.getJSONObject(0);

                    // The success test is a substring match, so any code text containing the digit
                    // 1 counts as success.
                    if (jobj.getString("ResponseCode").contains("1")) {

                        dialog.dismiss();
                        finalsuccessresponse(jobj.optString("ResponseStatus"));

                    }else {
                        dialog.dismiss();
                        // This status text sends the user to the Login screen without finishing
                        // this activity.
                        if(jobj.getString("ResponseStatus").contains("Your account not active")){
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(NewSupport.this, Login.class));
                        }else {
                            showToast("Toast " + jobj.optString("ResponseStatus"));
                        }
                    }

                } catch (InterruptedException e) {
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("Toast JSONException");
                }

                // Runs after every branch and catch, so the dialog is also dismissed when the JSON
                // fails to parse.
                dialog.dismiss();

            }
        }.start();
    }

    /**
     * Fetches the service categories with the getcategory operation and appends each one to
     * ServiceList and ServiceId, after the placeholder.
     */
    private void getCategoryAPI() {

        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        String ip = settings.getString("devip", "").toString();
        String imei = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();

        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.domain_name));
        data.add("getcategory");
        data.add(mcode);
        data.add(imei);
        data.add(ip);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        new Thread() {
            @Override
            public void run() {
                GetResponce responce = new GetResponce(ctx, key, data);
                try {
                    String response = responce.execute().get().toString();
                    // If the first array element has servicename, the reply is a category list;
                    // otherwise that element is a status message read through ResponseStatus.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("getcategory");

                    JSONObject jobj = jsonArray.getJSONObject(0);
                    showToast(response);

                    if (jobj.has("servicename")) {
                        // For example, two categories give lists of size three, and spinner
                        // position 2 then maps to the second serviceid.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ServiceList.add(object.getString("servicename"));
                            ServiceId.add(object.getString("serviceid"));
                        }
                        // The adapter is built on the UI thread only after both lists are
                        // complete.
                        setdata();
                        dialog.dismiss();
                    }else {
                        dialog.dismiss();

                        // Same status handling as in submitAPI: an inactive account opens Login,
                        // and any other status text is shown as a toast.
                        if(jobj.getString("ResponseStatus").contains("Your account not active")){
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        }else {
                            showToast("Toast " + jobj.getString("ResponseStatus"));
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
                    showToast("Toast JSONException");
                }
            }
        }.start();
    }
    /**
     * Installs a new adapter over ServiceList on the UI thread. Because the adapter uses that same
     * list, spinner positions line up with ServiceId.
     */
    private void setdata() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, ServiceList);
                servicetype.setAdapter(arrayAdapter);
            }
        });
    }
    /**
     * Messages containing Toast are shown to the user and everything else is logged. The shown
     * text starts at the first space, so "Toast JSONException" appears as " JSONException" with
     * its leading space.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    String a = toast.substring(toast.indexOf(' '));
                    Toast.makeText(NewSupport.this, a, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    /**
     * Shows the server status in a non-cancelable bottom sheet. Only its OK button closes the
     * sheet, and that button also finishes this activity, so the form closes after the user has
     * seen the result.
     */
    private void finalsuccessresponse(final String responce) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomDialog);
                mBottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.row_bottomotpenterdesign, null));
                TextView title = (TextView) mBottomSheetDialog.findViewById(R.id.title);
                TextView header = (TextView) mBottomSheetDialog.findViewById(R.id.header);
                TextView msg = (TextView) mBottomSheetDialog.findViewById(R.id.msg);

                header.setText("Help & Support Status");
                msg.setText(responce);
                Button button = (Button) mBottomSheetDialog.findViewById(R.id.buttonOk);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                        finish();

                    }
                });
                mBottomSheetDialog.setCancelable(false);
                mBottomSheetDialog.show();

            }
        });

    }

    /**
     * The chosen transaction date; created in onCreate and updated by the picker listener.
     */
    public Calendar myCalendar;
    /**
     * Formats as two-digit day, two-digit month and four-digit year. The US locale fixes the digit
     * style whatever the device language is.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        txndate.setText(sdf.format(myCalendar.getTime()));
    }


    /**
     * Uses the menu_home menu; its withhist item is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // withhist opens the history screen on top of this one, and the Up arrow finishes this
        // activity.
        switch (item.getItemId()) {

            case R.id.withhist:
                startActivity(new Intent(NewSupport.this,NewSupportHistory.class));
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
               return super.onOptionsItemSelected(item);
        }

    }
}

/*
 * Runs a bill-payment screen that takes the user from a biller list to a payment request, talking
 * to one remote endpoint through GetResponce. onCreate loads the biller list. Choosing a biller
 * requests its parameter schema and any sub-billers, and showUIUpdate turns that schema into
 * either a fetch form or a direct amount form. The fetch button checks the visible fields and
 * requests the bill, whose figures fill the details card. The pay button checks them again,
 * submits, and opens the transaction report on success. Each request runs on its own worker thread
 * and hands results back through runOnUiThread, with instance fields carrying state from one step
 * to the next.
 */
package com.TorriRo.OfflineBillPay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in instance fields shared by the UI thread and the worker threads. Each
 * request method writes fields on its worker thread and then posts a runnable that reads them, so
 * a field set in a worker is only used from a runnable posted after it. The three request steps
 * run in a fixed order: biller list, then biller schema, then optional fetch, then pay. Each step
 * depends on fields filled by the one before.
 */
public class OffineBillPayMain  extends AppCompatActivity {
    /**
     * Filled in onCreate, but each request method reads the same preferences again into a local
     * variable of the same name, so this field is not what those requests use.
     */
    SharedPreferences settings;

    ArrayList<String> service = new ArrayList<String>();
    /**
     * The activity itself, used as the Context for toasts, adapters and the progress dialog, and
     * handed to GetResponce from worker threads.
     */
    android.content.Context ctx = this;
   Spinner billerspinner;
   Button fetchdetails;
    TextView subbillertext;
    Spinner subbillerspinner;
    /**
     * The param TextViews hold the field captions that showUIUpdate takes from param_desc. Their
     * text is used in the "Please Enter ..." toasts and is also sent as param1_name to param5_name
     * by fetchBillAPI.
     */
    TextView fetchedtext,param1tv,param2tv,param3tv,param4tv,param5tv;
    TextView mobilenotext;
    Spinner wbdclDropdown;
    /**
     * The visibility of these five EditTexts is the state both click handlers branch on. A field
     * is visible only when showUIUpdate gave it a non-empty caption.
     */
    EditText param1et,param2et,param3et,param4et,param5et,mobileno;
    TextView msgtextview;
    LinearLayout fetcheddetails;
    EditText amount;
    LinearLayout linearbilldetails;
    Button finalpayamountbtn;
    TextView consumernamevalue,BillNumberValue,BillPeriodvalue,DueDatevalue,BillAmountvalue;
    /**
     * carddetails, linearbilldetails and fetcheddetails are toggled together. All three are
     * visible after a successful fetch, and fetcheddetails stays hidden in the amount-only path of
     * ShowPayOnlyView and UpdateUIQuickPay.
     */
    CardView carddetails;
    ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
    /**
     * Parallel biller lists: index i in each list refers to the same biller. Index 0 is the
     * placeholder seeded in onCreate, so a spinner position can be used directly as an index. For
     * example, position 3 is BillerIdArray.get(3), the third biller the server returned.
     */
    ArrayList<String> BillerNameArray = new ArrayList<String>();
    ArrayList<String> BillerIdArray = new ArrayList<String>();
    ArrayList<String> Param1Array = new ArrayList<String>();
    ArrayList<String> Param2Array = new ArrayList<String>();
    ArrayList<String> Param3Array = new ArrayList<String>();
    ArrayList<String> Param4Array = new ArrayList<String>();
    ArrayList<String> Param5Array = new ArrayList<String>();
    ArrayList<String> RegExpArray = new ArrayList<String>();
    ArrayList<String> isbillfetchArray = new ArrayList<String>();
    /**
     * Set from the biller spinner. selectedbillerid is sent by both fetchBillAPI and
     * submitBillPayAPI; selectedbillername is sent only by the pay request.
     */
    String selectedbillername="";
    String selectedbillerid="";
    /**
     * Captions chosen by showUIUpdate from param_descArray and passed to the view builders. An
     * empty caption means the matching field is hidden.
     */
    String selectedparam1="";
    String selectedparam2="";
    String selectedparam3="";
    String selectedparam4="";
    String selectedparam5="";
    /**
     * Patterns that the click handlers test with String.matches, which must match the whole input.
     * An empty string skips the pattern check. showUIUpdate sets selectedRegExp1 to
     * selectedRegExp3 from regexArray.
     */
    String selectedRegExp="";
    String selectedRegExp1="";
    String selectedRegExp2="";
    String selectedRegExp3="";
    String selectedRegExp4="";
    String selectedisbillfetch="";
    /**
     * Bill figures from the last successful fetch, each read with optString, so a missing key
     * becomes "". fetch_requirement comes from the biller schema and is null until the first
     * schema arrives.
     */
    String consuname="",Billno="",BillPeriod="",DueDate="",BillAmount="",ReferenceId="",isQuickPay="",fetch_requirement;
    /**
     * Seven parallel lists, one entry per parameter in the schema, with the params of every biller
     * entry appended in order. Entry k describes field k+1. For example, mandatoryArray.get(1) is
     * the flag for param2, and the value "1" marks that field as required.
     */
    ArrayList<String> param_nameArray= new ArrayList<String>();
    ArrayList<String> param_descArray= new ArrayList<String>();
    ArrayList<String> min_lengthArray= new ArrayList<String>();
    ArrayList<String> max_lengthArray= new ArrayList<String>();
    ArrayList<String> param_typeArray= new ArrayList<String>();
    ArrayList<String> mandatoryArray= new ArrayList<String>();
    ArrayList<String> regexArray= new ArrayList<String>();
    /**
     * Filled together from billdetails after a fetch. wbdclNameArray holds the labels the dropdown
     * shows, and wbdclAmountArray holds the value at the same index, which goes into the amount
     * field when that row is picked.
     */
    ArrayList<String> wbdclNameArray= new ArrayList<String>();
    ArrayList<String> wbdclAmountArray= new ArrayList<String>();
    /**
     * Sub-biller ids and names with a placeholder at index 0. They are replaced only on the UI
     * thread because the sub-biller spinner's adapter is built over SubBillerName.
     */
    ArrayList<String> SubBillerId= new ArrayList<String>();
    ArrayList<String> SubBillerName= new ArrayList<String>();
    /**
     * The sub-biller strings come from the sub-biller spinner, and the pay handler sets them to ""
     * when that spinner is hidden. payment_amount_exactness decides whether the fetched amount can
     * be edited.
     */
    String subbilleridString,subbillernameString,payment_amount_exactness,support_bill_validation;
    /**
     * A non-cancelable progress dialog, so the user can't back out while a request is pending.
     * Each request method shows it before starting its thread, and each handled outcome dismisses
     * it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinebillpay);
        // With the up arrow shown, onOptionsItemSelected maps android.R.id.home to finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bill Payments");
        settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);

        // The dialog is built once here and reused by all four request methods, so it must exist
        // before getBillerSpinnerAPI runs below.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

       billerspinner=(Spinner)findViewById(R.id.billerspinner);
       fetchdetails=(Button)findViewById(R.id.fetchdetails);
        subbillertext=(TextView) findViewById(R.id.subbillertext);
        subbillerspinner=(Spinner)findViewById(R.id.subbillerspinner);
        fetchedtext=(TextView) findViewById(R.id.fetchedtext);
        param1tv=(TextView) findViewById(R.id.param1tv);
        param2tv=(TextView) findViewById(R.id.param2tv);
        param3tv=(TextView) findViewById(R.id.param3tv);
        param4tv=(TextView) findViewById(R.id.param4tv);
        param5tv=(TextView) findViewById(R.id.param5tv);
        mobilenotext=(TextView) findViewById(R.id.mobilenotext);
        wbdclDropdown=(Spinner) findViewById(R.id.wbdclDropdown);
        param1et=(EditText) findViewById(R.id.param1et);
        param2et=(EditText) findViewById(R.id.param2et);
        param3et=(EditText) findViewById(R.id.param3et);
        param4et=(EditText) findViewById(R.id.param4et);
        param5et=(EditText) findViewById(R.id.param5et);
        mobileno=(EditText) findViewById(R.id.mobileno);
        msgtextview=(TextView) findViewById(R.id.msgtextview);
        fetcheddetails=(LinearLayout) findViewById(R.id.fetcheddetails);
        amount=(EditText) findViewById(R.id.amount);
        linearbilldetails=(LinearLayout) findViewById(R.id.linearbilldetails);
        finalpayamountbtn=(Button) findViewById(R.id.finalpayamountbtn);
        consumernamevalue=(TextView) findViewById(R.id.consumernamevalue);
        BillNumberValue=(TextView) findViewById(R.id.BillNumberValue);
        BillPeriodvalue=(TextView) findViewById(R.id.BillPeriodvalue);
        DueDatevalue=(TextView) findViewById(R.id.DueDatevalue);
        BillAmountvalue=(TextView) findViewById(R.id.BillAmountvalue);
        carddetails=(CardView) findViewById(R.id.carddetails);
        // These placeholders must be added before getBillerSpinnerAPI, because that worker only
        // appends. The placeholder keeps index 0 for "Select Biller", so spinner positions and
        // list indexes stay the same.
        BillerNameArray.add("Select Biller");
        BillerIdArray.add("0");
        Param1Array.add("0");
        Param2Array.add("0");
        Param3Array.add("0");
        Param4Array.add("0");
        Param5Array.add("0");
        RegExpArray.add("0");
        isbillfetchArray.add("0");
        // Returns at once. The biller names reach the spinner later through setdata, after the
        // worker has appended them.
        getBillerSpinnerAPI();
        // Each real selection starts a new schema request, so choosing the same biller again
        // fetches its schema again.
        billerspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select Biller" placeholder, which also shows when the list
                // first loads. It hides the whole form instead of asking the server.
                if (position != 0) {
                    selectedbillerid = BillerIdArray.get(position).toString();
                    selectedbillername = BillerNameArray.get(position).toString();
                    callSpinnerItemAPI(selectedbillerid,selectedbillername);
                } else {
                    // refreshView only hides views. selectedbillerid keeps its old value, which is
                    // why both click handlers check the spinner position instead.
                    refreshView();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Records the chosen sub-biller. Because SubBillerId and SubBillerName share the
        // placeholder at index 0, the position indexes both lists directly.
        subbillerspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the placeholder leaves the previous sub-biller strings unchanged. The
                // pay handler's position check blocks that case instead.
                if (position != 0) {
                    subbilleridString = SubBillerId.get(position).toString();
                    subbillernameString = SubBillerName.get(position).toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Checks the visible fields in a fixed order: biller, param1 filled, param1 pattern, the
        // later params when flagged mandatory, then mobile number. The first failure shows a toast
        // and stops. Only when every check passes is the bill requested.
        fetchdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("regex is" + selectedRegExp1);
                // Position 0 means no biller has been chosen. The form is hidden then, but the
                // button can still be tapped if it was left visible.
                if (billerspinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(ctx, "Please Select Biller", Toast.LENGTH_SHORT).show();
                } else if (param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.GONE && param3et.getVisibility() == View.GONE && param4et.getVisibility() == View.GONE && param5et.getVisibility() == View.GONE) {
                    // param1 is required whenever it is visible, whatever its mandatory flag says.
                    if (param1et.getText().toString().compareToIgnoreCase("") == 0) {
                        Toast.makeText(ctx, "Please Enter " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                    } else if (selectedRegExp1.compareToIgnoreCase("") == 0 || param1et.getText().toString().matches(selectedRegExp1)) {
                        if (mobileno.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter Consumer Mobile No.", Toast.LENGTH_SHORT).show();
                        } else if (mobileno.getText().toString().length() < 10) {
                            Toast.makeText(ctx, "Please Enter Valid Consumer Mobile No.", Toast.LENGTH_SHORT).show();
                        } else {
                            fetchBillAPI();
                        }
                    } else {
                        Toast.makeText(ctx, "Please Enter Valid " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else if (param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.GONE && param4et.getVisibility() == View.GONE && param5et.getVisibility() == View.GONE) {
                    if (param1et.getText().toString().compareToIgnoreCase("") == 0) {
                        Toast.makeText(ctx, "Please Enter " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                    } else if (selectedRegExp1.compareToIgnoreCase("") == 0 || param1et.getText().toString().matches(selectedRegExp1)) {
                        // A field that is not mandatory is skipped even when empty. For example, a
                        // flag of "0" with an empty param2 goes straight on to the mobile checks.
                        if ((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param2tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if ((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && selectedRegExp2.compareToIgnoreCase("") != 0 && !param2et.getText().toString().matches(selectedRegExp2)) {
                            Toast.makeText(ctx, "Please Enter Valid " + param2tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (mobileno.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter Consumer Mobile No.", Toast.LENGTH_SHORT).show();
                        } else if (mobileno.getText().toString().length() < 10) {
                            Toast.makeText(ctx, "Please Enter Valid Consumer Mobile No.", Toast.LENGTH_SHORT).show();
                        } else {
                            fetchBillAPI();
                        }
                    } else {
                        Toast.makeText(ctx, "Please Enter Valid " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else if (param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.VISIBLE && param4et.getVisibility() == View.GONE && param5et.getVisibility() == View.GONE) {
                    if (param1et.getText().toString().compareToIgnoreCase("") == 0) {
                        Toast.makeText(ctx, "Please Enter " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                    } else if (selectedRegExp1.compareToIgnoreCase("") == 0 || param1et.getText().toString().matches(selectedRegExp1)) {
                        if ((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param2tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if ((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && selectedRegExp2.compareToIgnoreCase("") != 0 && !param2et.getText().toString().matches(selectedRegExp2)) {
                            Toast.makeText(ctx, "Please Enter Valid " + param2tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (mandatoryArray.get(2).compareToIgnoreCase("1") == 0 && param3et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param3tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (mandatoryArray.get(2).compareToIgnoreCase("1") == 0 && selectedRegExp3.compareToIgnoreCase("") != 0 && !param3et.getText().toString().matches(selectedRegExp3)) {
                            Toast.makeText(ctx, "Please Enter Valid " + param3tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (mobileno.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter Consumer Mobile No.", Toast.LENGTH_SHORT).show();
                        } else if (mobileno.getText().toString().length() < 10) {
                            Toast.makeText(ctx, "Please Enter Valid Consumer Mobile No.", Toast.LENGTH_SHORT).show();
                        } else {
                            fetchBillAPI();
                        }
                    } else {
                        Toast.makeText(ctx, "Please Enter Valid " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else if (param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.VISIBLE && param4et.getVisibility() == View.VISIBLE && param5et.getVisibility() == View.GONE) {
                    if (param1et.getText().toString().compareToIgnoreCase("") == 0) {
                        Toast.makeText(ctx, "Please Enter " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                    } else if (selectedRegExp1.compareToIgnoreCase("") == 0 || param1et.getText().toString().matches(selectedRegExp1)) {
                        if ((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param2tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (mandatoryArray.get(2).compareToIgnoreCase("1") == 0 && param3et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param3tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (mandatoryArray.get(3).compareToIgnoreCase("1") == 0 && param4et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param4tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (mobileno.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter Consumer Mobile No.", Toast.LENGTH_SHORT).show();
                        } else if (mobileno.getText().toString().length() < 10) {
                            Toast.makeText(ctx, "Please Enter Valid Consumer Mobile No.", Toast.LENGTH_SHORT).show();
                        } else {
                            fetchBillAPI();
                        }
                    } else {
                        Toast.makeText(ctx, "Please Enter Valid " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else if (param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.VISIBLE && param4et.getVisibility() == View.VISIBLE && param5et.getVisibility() == View.VISIBLE) {
                    if (param1et.getText().toString().compareToIgnoreCase("") == 0) {
                        Toast.makeText(ctx, "Please Enter " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                    } else if (selectedRegExp1.compareToIgnoreCase("") == 0 || param1et.getText().toString().matches(selectedRegExp1)) {
                        if ((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param2tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (mandatoryArray.get(2).compareToIgnoreCase("1") == 0 && param3et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param3tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (mandatoryArray.get(3).compareToIgnoreCase("1") == 0 && param4et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param4tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (mandatoryArray.get(4).compareToIgnoreCase("1") == 0 && param5et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param5tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (mobileno.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter Consumer Mobile No.", Toast.LENGTH_SHORT).show();
                        } else if (mobileno.getText().toString().length() < 10) {
                            Toast.makeText(ctx, "Please Enter Valid Consumer Mobile No.", Toast.LENGTH_SHORT).show();
                        } else {
                            fetchBillAPI();
                        }
                    } else {
                        Toast.makeText(ctx, "Please Enter Valid " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    fetchBillAPI();
                }
            }
        });
        // Repeats the fetch handler's checks and adds two more: a sub-biller must be chosen when
        // that spinner is shown, and the amount must be filled. Passing every check calls
        // submitBillPayAPI.
        finalpayamountbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(billerspinner.getSelectedItemPosition()==0){
                    Toast.makeText(ctx,"Please Select Biller",Toast.LENGTH_SHORT).show();
                }else if(subbillerspinner.getVisibility() == View.VISIBLE) {
                    // Position 0 is the "Select Sub Biller" placeholder, so reaching the later
                    // checks means a real sub-biller id has been recorded.
                    if(subbillerspinner.getSelectedItemPosition()==0){
                        Toast.makeText(ctx,"Please Select Sub Biller",Toast.LENGTH_SHORT).show();
                    }
                    else if((param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.GONE && param3et.getVisibility() == View.GONE && param4et.getVisibility() == View.GONE && param5et.getVisibility() == View.GONE)) {
                        if (param1et.getText().toString().compareToIgnoreCase("") == 0) {
                            Toast.makeText(ctx, "Please Enter " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        } else if (selectedRegExp1.compareToIgnoreCase("") == 0 || param1et.getText().toString().matches(selectedRegExp1)) {
                            if(mobileno.getText().toString().compareToIgnoreCase("")==0) {
                                Toast.makeText(ctx,"Please Enter Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                            }
                            else if(mobileno.getText().toString().length()<10) {
                                Toast.makeText(ctx,"Please Enter Valid Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                            }
                            else if(amount.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter Amount",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                submitBillPayAPI();
                            }
                        } else {
                            Toast.makeText(ctx, "Please Enter Valid " + param1tv.getText().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }else if(param1et.getVisibility() == View.VISIBLE &&  param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.GONE && param4et.getVisibility() == View.GONE && param5et.getVisibility() == View.GONE){
                        if(param1et.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if(selectedRegExp1.compareToIgnoreCase("")==0 || param1et.getText().toString().matches(selectedRegExp1)){
                            if((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("")==0) {
                                Toast.makeText(ctx,"Please Enter "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if ((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && selectedRegExp2.compareToIgnoreCase("")!=0 && !param2et.getText().toString().matches(selectedRegExp2)) {
                                Toast.makeText(ctx,"Please Enter Valid "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if(mobileno.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                            }
                            else if(mobileno.getText().toString().length()<10) {
                                Toast.makeText(ctx,"Please Enter Valid Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                            }
                            else if(amount.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter Amount",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                submitBillPayAPI();
                            }
                        }
                        else {
                            Toast.makeText(ctx,"Please Enter Valid "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(param1et.getVisibility() == View.VISIBLE &&  param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.VISIBLE && param4et.getVisibility() == View.GONE && param5et.getVisibility() == View.GONE){
                        if(param1et.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if(selectedRegExp1.compareToIgnoreCase("")==0 || param1et.getText().toString().matches(selectedRegExp1)){
                            if((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("")==0) {
                                Toast.makeText(ctx,"Please Enter "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && selectedRegExp2.compareToIgnoreCase("")!=0 && !param2et.getText().toString().matches(selectedRegExp2)) {
                                Toast.makeText(ctx,"Please Enter Valid "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if((mandatoryArray.get(2).compareToIgnoreCase("1") == 0) && param3et.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter "+param3tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if ((mandatoryArray.get(2).compareToIgnoreCase("1") == 0) && selectedRegExp3.compareToIgnoreCase("")!=0 && !param3et.getText().toString().matches(selectedRegExp3)) {
                                Toast.makeText(ctx,"Please Enter Valid "+param3tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if(mobileno.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                            }
                            else if(mobileno.getText().toString().length()<10) {
                                Toast.makeText(ctx,"Please Enter Valid Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                            }
                            else if(amount.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter Amount",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                submitBillPayAPI();
                            }
                        }
                        else {
                            Toast.makeText(ctx,"Please Enter Valid "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.VISIBLE && param4et.getVisibility() == View.VISIBLE && param5et.getVisibility() == View.GONE){
                        if(param1et.getText().toString().compareToIgnoreCase("")==0) {
                            Toast.makeText(ctx,"Please Enter "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if(selectedRegExp1.compareToIgnoreCase("")==0 || param1et.getText().toString().matches(selectedRegExp1)){
                            if((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("")==0) {
                                Toast.makeText(ctx,"Please Enter "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if((mandatoryArray.get(2).compareToIgnoreCase("1") == 0) && param3et.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter "+param3tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if((mandatoryArray.get(3).compareToIgnoreCase("1") == 0) && param4et.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter "+param4tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if(mobileno.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                            }
                            else if(mobileno.getText().toString().length()<10) {
                                Toast.makeText(ctx,"Please Enter Valid Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                            }
                            else if(amount.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter Amount",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                submitBillPayAPI();
                            }
                        }
                        else {
                            Toast.makeText(ctx,"Please Enter Valid "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.VISIBLE && param4et.getVisibility() == View.VISIBLE && param5et.getVisibility() == View.VISIBLE){
                        if(param1et.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if(selectedRegExp1.compareToIgnoreCase("")==0 || param1et.getText().toString().matches(selectedRegExp1)){
                            if((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("")==0) {
                                Toast.makeText(ctx,"Please Enter "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if((mandatoryArray.get(2).compareToIgnoreCase("1") == 0) && param3et.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter "+param3tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if((mandatoryArray.get(3).compareToIgnoreCase("1") == 0) && param4et.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter "+param4tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if((mandatoryArray.get(4).compareToIgnoreCase("1") == 0) && param5et.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter "+param5tv.getText().toString(),Toast.LENGTH_SHORT).show();
                            }
                            else if(mobileno.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                            }
                            else if(mobileno.getText().toString().length()<10) {
                                Toast.makeText(ctx,"Please Enter Valid Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                            }
                            else if(amount.getText().toString().compareToIgnoreCase("")==0){
                                Toast.makeText(ctx,"Please Enter Amount",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                submitBillPayAPI();
                            }
                        }
                        else {
                            Toast.makeText(ctx,"Please Enter Valid "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        submitBillPayAPI();
                    }
                }
                else if(param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.GONE && param3et.getVisibility() == View.GONE && param4et.getVisibility() == View.GONE && param5et.getVisibility() == View.GONE){
                    subbilleridString="";
                    subbillernameString="";
                    if(param1et.getText().toString().compareToIgnoreCase("")==0){
                        Toast.makeText(ctx,"Please Enter "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                    }
                    else if(selectedRegExp1.compareToIgnoreCase("")==0 || param1et.getText().toString().matches(selectedRegExp1)){
                        if(mobileno.getText().toString().compareToIgnoreCase("")==0) {
                            Toast.makeText(ctx,"Please Enter Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                        }
                        else if(mobileno.getText().toString().length()<10) {
                            Toast.makeText(ctx,"Please Enter Valid Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                        }
                        else if(amount.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter Amount",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            submitBillPayAPI();
                        }
                    }
                    else {
                        Toast.makeText(ctx,"Please Enter Valid "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                    }
                }
                else if(param1et.getVisibility() == View.VISIBLE &&  param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.GONE && param4et.getVisibility() == View.GONE && param5et.getVisibility() == View.GONE){
                    subbilleridString="";
                    subbillernameString="";
                    if(param1et.getText().toString().compareToIgnoreCase("")==0){
                        Toast.makeText(ctx,"Please Enter "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                    }
                    else if(selectedRegExp1.compareToIgnoreCase("")==0 || param1et.getText().toString().matches(selectedRegExp1)){
                        if((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("")==0) {
                            Toast.makeText(ctx,"Please Enter "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if ((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && selectedRegExp2.compareToIgnoreCase("")!=0 && !param2et.getText().toString().matches(selectedRegExp2)) {
                            Toast.makeText(ctx,"Please Enter Valid "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if(mobileno.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                        }
                        else if(mobileno.getText().toString().length()<10) {
                            Toast.makeText(ctx,"Please Enter Valid Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                        }
                        else if(amount.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter Amount",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            submitBillPayAPI();
                        }
                    }
                    else {
                        Toast.makeText(ctx,"Please Enter Valid "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                    }
                }
                else if(param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.VISIBLE && param4et.getVisibility() == View.GONE && param5et.getVisibility() == View.GONE){
                    subbilleridString="";
                    subbillernameString="";
                    if(param1et.getText().toString().compareToIgnoreCase("")==0){
                        Toast.makeText(ctx,"Please Enter "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                    }
                    else if(selectedRegExp1.compareToIgnoreCase("")==0 || param1et.getText().toString().matches(selectedRegExp1)){
                        if((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("")==0) {
                            Toast.makeText(ctx,"Please Enter "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if ((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && selectedRegExp2.compareToIgnoreCase("")!=0 && !param2et.getText().toString().matches(selectedRegExp2)) {
                            Toast.makeText(ctx,"Please Enter Valid "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if((mandatoryArray.get(2).compareToIgnoreCase("1") == 0) && param3et.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter "+param3tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if ((mandatoryArray.get(2).compareToIgnoreCase("1") == 0) && selectedRegExp3.compareToIgnoreCase("")!=0 && !param3et.getText().toString().matches(selectedRegExp3)) {
                            Toast.makeText(ctx,"Please Enter Valid "+param3tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if(mobileno.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                        }
                        else if(mobileno.getText().toString().length()<10) {
                            Toast.makeText(ctx,"Please Enter Valid Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                        }
                        else if(amount.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter Amount",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            submitBillPayAPI();
                        }
                    }
                    else {
                        Toast.makeText(ctx,"Please Enter Valid "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                    }
                }
                else if(param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.VISIBLE && param4et.getVisibility() == View.VISIBLE && param5et.getVisibility() == View.GONE){
                    subbilleridString="";
                    subbillernameString="";
                    if(param1et.getText().toString().compareToIgnoreCase("")==0) {
                        Toast.makeText(ctx,"Please Enter "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                    }
                    else if(selectedRegExp1.compareToIgnoreCase("")==0 || param1et.getText().toString().matches(selectedRegExp1)){
                        if((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("")==0) {
                            Toast.makeText(ctx,"Please Enter "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if((mandatoryArray.get(2).compareToIgnoreCase("1") == 0) && param3et.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter "+param3tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if((mandatoryArray.get(3).compareToIgnoreCase("1") == 0) && param4et.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter "+param4tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if(mobileno.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                        }
                        else if(mobileno.getText().toString().length()<10) {
                            Toast.makeText(ctx,"Please Enter Valid Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                        }
                        else if(amount.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter Amount",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            submitBillPayAPI();
                        }
                    }
                    else {
                        Toast.makeText(ctx,"Please Enter Valid "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                    }
                }
                else if(param1et.getVisibility() == View.VISIBLE && param2et.getVisibility() == View.VISIBLE && param3et.getVisibility() == View.VISIBLE && param4et.getVisibility() == View.VISIBLE && param5et.getVisibility() == View.VISIBLE){
                    subbilleridString="";
                    subbillernameString="";
                    if(param1et.getText().toString().compareToIgnoreCase("")==0){
                        Toast.makeText(ctx,"Please Enter "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                    }
                    else if(selectedRegExp1.compareToIgnoreCase("")==0 || param1et.getText().toString().matches(selectedRegExp1)){
                        if((mandatoryArray.get(1).compareToIgnoreCase("1") == 0) && param2et.getText().toString().compareToIgnoreCase("")==0) {
                            Toast.makeText(ctx,"Please Enter "+param2tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if((mandatoryArray.get(2).compareToIgnoreCase("1") == 0) && param3et.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter "+param3tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if((mandatoryArray.get(3).compareToIgnoreCase("1") == 0) && param4et.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter "+param4tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if((mandatoryArray.get(4).compareToIgnoreCase("1") == 0) && param5et.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter "+param5tv.getText().toString(),Toast.LENGTH_SHORT).show();
                        }
                        else if(mobileno.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                        }
                        else if(mobileno.getText().toString().length()<10) {
                            Toast.makeText(ctx,"Please Enter Valid Consumer Mobile No.",Toast.LENGTH_SHORT).show();
                        }
                        else if(amount.getText().toString().compareToIgnoreCase("")==0){
                            Toast.makeText(ctx,"Please Enter Amount",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            submitBillPayAPI();
                        }
                    }
                    else {
                        Toast.makeText(ctx,"Please Enter Valid "+param1tv.getText().toString(),Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    subbilleridString="";
                    subbillernameString="";
                    submitBillPayAPI();
                }
            }
        });
    }
    /**
     * Requests the chosen biller's parameter schema and sub-billers, then rebuilds the form. The
     * schema response fills the seven param lists and fetch_requirement, and showUIUpdate reads
     * them. The sub-biller part changes the sub-biller spinner's visibility and contents.
     */
    private void callSpinnerItemAPI(final String billerid,final String bn){
        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        String DeviceIP = settings.getString("devip", "").toString();
        String DeviceId = settings.getString("devid", "").toString();
        String Mcode = settings.getString("mcode", "").toString();
        // key and data are parallel lists: key.get(i) names data.get(i). Adding to one list
        // without adding to the other at the same position pairs every later value with the wrong
        // name.
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        data.add(getString(R.string.domain_name_CF));
        data.add("billpayment_billerinfo");
        data.add(Mcode);
        data.add(DeviceId);
        data.add(DeviceIP);
        data.add(billerid);
        data.add(bn);

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("billerid");
        key.add("billername");
        System.out.println("key=" + key+"data="+data);
        // Network work runs on a new thread. Every view change from here goes through
        // runOnUiThread, either directly or through the helper methods.
        Thread trd = new Thread() {
            public void run() {
                GetResponce ls = new GetResponce(ctx, key, data);
                try {
                    // Waits on this worker thread for GetResponce's result. An
                    // InterruptedException or ExecutionException from that wait is handled by the
                    // catch blocks below.
                    String s1 = ls.execute().get().toString();
                    // The raw response is passed to showToast. Unless it contains "Toast" it is
                    // only logged under the tag "result".
                    showToast(s1);
                    JSONObject jo = new JSONObject(s1);
                    JSONArray ja = jo.getJSONArray("billpayment_billerinfo");
                    System.out.println("jdoe response"+s1);
                    JSONObject childjson = ja.getJSONObject(0);
                    // Only a ResponseCode of "1" (compared ignoring case) counts as success. Any
                    // other value, including a missing one, which optString turns into "", goes to
                    // the error branch.
                    if (childjson.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        // On success apiresponse must be present. Without it getJSONArray throws,
                        // and the JSONException catch closes the dialog without changing the form.
                        JSONArray ja1 = childjson.getJSONArray("apiresponse");
                        if (childjson.has("subbillers")) {
                            JSONArray subbiller = childjson.getJSONArray("subbillers");
                            JSONObject subbillerrjson = subbiller.getJSONObject(0);
                            // The first sub-biller entry carries the status. Any code other than
                            // "1" hides the sub-biller views.
                            if (subbillerrjson.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                                final ArrayList<String> ids = new ArrayList<String>();
                                final ArrayList<String> names = new ArrayList<String>();
                                // The placeholder goes in first so that sub-biller spinner
                                // positions line up with SubBillerId indexes.
                                ids.add("0");
                                names.add("Select Sub Biller");
                                // Each entry, index 0 included, adds one sub-biller. For example,
                                // two entries give ids ["0", first, second], and picking position
                                // 2 selects the second.
                                for (int i = 0; i < subbiller.length(); i++) {
                                    JSONObject c = subbiller.getJSONObject(i);
                                    ids.add(c.getString("BillerID"));
                                    names.add(c.getString("BillerName"));
                                }
                                // The lists are built locally and swapped in on the UI thread,
                                // where the spinner adapter over SubBillerName reads them.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        SubBillerId.clear();
                                        SubBillerId.addAll(ids);
                                        SubBillerName.clear();
                                        SubBillerName.addAll(names);
                                        setSubBillerUI();
                                    }
                                });
                            } else {
                                setNotVisibleSubBillerUI();
                            }
                        } else {
                            setNotVisibleSubBillerUI();
                        }
                        // statuscode only has to contain "TXN", not equal it. Without it the
                        // dialog closes and the form keeps whatever the previous biller left.
                        if (ja1.getJSONObject(0).getString("statuscode").contains("TXN")) {
                            // data is JSON text inside a string field, so it is parsed a second
                            // time to reach the biller array.
                            String data = ja1.getJSONObject(0).getString("data");
                            JSONObject jd = new JSONObject(data);
                            JSONArray biller = jd.getJSONArray("biller");
                            {
                                // The param lists are cleared so a new biller's params don't pile
                                // up after the last biller's. They are written here on the worker
                                // thread before showUIUpdate posts the runnable that reads them.
                                param_nameArray.clear();
                                param_descArray.clear();
                                min_lengthArray.clear();
                                max_lengthArray.clear();
                                param_typeArray.clear();
                                mandatoryArray.clear();
                                regexArray.clear();
                                for (int j = 0; j < biller.length(); j++) {
                                    JSONObject jobj = biller.getJSONObject(j);
                                    // These three values are overwritten for each biller entry, so
                                    // with several entries the last one's settings apply.
                                    fetch_requirement=jobj.optString("fetch_requirement");
                                     payment_amount_exactness=jobj.optString("payment_amount_exactness");
                                      support_bill_validation=jobj.optString("support_bill_validation");
                                    JSONArray params = jobj.getJSONArray("params");
                                    // The params of every entry are appended to the same lists.
                                    // For example, two entries with two params each give four
                                    // entries, and showUIUpdate will show four fields.
                                    for (int k = 0; k < params.length(); k++) {
                                        JSONObject p = params.getJSONObject(k);
                                        param_nameArray.add(p.getString("param_name"));
                                        param_descArray.add(p.getString("param_desc"));
                                        min_lengthArray.add(p.getString("min_length"));
                                        max_lengthArray.add(p.optString("max_length"));
                                        param_typeArray.add(p.optString("param_type"));
                                        mandatoryArray.add(p.optString("mandatory"));
                                        regexArray.add(p.optString("regex"));
                                    }
                                }
                                // Posted after the sub-biller runnable above, so the sub-biller
                                // spinner's visibility is already set when ShowSelectionUIView or
                                // ShowPayOnlyView checks it to choose the fetchedtext caption.
                                showUIUpdate(billerid);
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                        // This status text starts LoginActivity without finishing this screen. Any
                        // other failure status shows the message and closes the screen.
                        if (childjson.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx,Login.class));
                        } else {
                            showToast("Toast " + childjson.getString("ResponseStatus"));
                            finish();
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
        trd.start();
    }
    /**
     * Shows the sub-biller label and spinner and gives the spinner a new adapter over
     * SubBillerName. The new adapter shows the placeholder at position 0 first, so the user has to
     * choose again.
     */
    public void setSubBillerUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                subbillertext.setVisibility(View.VISIBLE);
                subbillerspinner.setVisibility(View.VISIBLE);
                ArrayAdapter dataAdapter = new ArrayAdapter(ctx, android.R.layout.simple_list_item_1, SubBillerName);
                subbillerspinner.setAdapter(dataAdapter);
            }
        });
    }
    /**
     * Hides the sub-biller views. The pay handler reads that hidden state as "no sub-biller" and
     * sends empty sub-biller strings.
     */
    public void setNotVisibleSubBillerUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                subbillertext.setVisibility(View.GONE);
                subbillerspinner.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Loads the biller list once, from onCreate. Each returned entry is appended after the
     * placeholders, and setdata then puts the names into the biller spinner. Failing to get the
     * list closes the screen.
     */
    private void getBillerSpinnerAPI() {
        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        String DeviceIP = settings.getString("devip", "").toString();
        String DeviceId = settings.getString("devid", "").toString();
        String Mcode = settings.getString("mcode", "").toString();
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        // The same five leading key/data pairs, in the same order, start every request in this
        // class. This one sends nothing else.
        data.add(getString(R.string.domain_name_CF));
        data.add("billpayment_billers");
        data.add(Mcode);
        data.add(DeviceId);
        data.add(DeviceIP);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        System.out.println("key=" + key+"data="+data);
        Thread trd = new Thread() {
            public void run() {
                GetResponce ls = new GetResponce(ctx, key, data);
                try {
                    String s1 = ls.execute().get().toString();
                    showToast(s1);
                    JSONObject jo = new JSONObject(s1);
                    JSONArray ja = jo.getJSONArray("billpayment_billers");
                    System.out.println("jdoe response"+s1);
                    JSONObject childjson = ja.getJSONObject(0);
                    if (childjson.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        // The value is thrown away, but getString throws when ResponseStatus is
                        // missing. A success response without it is therefore treated as a JSON
                        // error, and the screen closes.
                        childjson.getString("ResponseStatus");
                        // Entry i in the response becomes index i+1 in every biller list, after
                        // the placeholder. For example, with two entries, spinner position 2 maps
                        // to the second entry's BillerID.
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject c = ja.getJSONObject(i);
                            BillerNameArray.add(c.getString("BillerName"));
                            BillerIdArray.add(c.getString("BillerID"));
                            Param1Array.add(c.optString("param1"));
                            Param2Array.add(c.optString("param2"));
                            Param3Array.add(c.optString("param3"));
                            Param4Array.add(c.optString("param4"));
                            Param5Array.add(c.optString("param5"));
                            RegExpArray.add(c.optString("regx"));
                            // An empty string is added so isbillfetchArray keeps the same length
                            // and indexes as the other biller lists.
                            isbillfetchArray.add("");
                        }
                        // The spinner adapter is built only after all entries are appended, from
                        // the runnable setdata posts.
                        setdata();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        if (childjson.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx,Login.class));
                        } else {
                            showToast("Toast " + childjson.getString("ResponseStatus"));
                            finish();
                        }
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    showToast("Toast JSONException");
                    finish();
                }
            }
        };
        trd.start();
    }
    /**
     * Requests the current bill for the entered params and mobile number. On success it stores the
     * bill fields and any billdetails rows, and getUpdateAfterfetchUI then shows them. On failure
     * the form stays open for another try.
     */
    private void fetchBillAPI(){
        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        String DeviceIP = settings.getString("devip", "").toString();
        String DeviceId = settings.getString("devid", "").toString();
        String Mcode = settings.getString("mcode", "").toString();
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        data.add(getString(R.string.domain_name_CF));
        data.add("billpayment_fetchbill");
        data.add(Mcode);
        data.add(DeviceId);
        data.add(DeviceIP);
        // The five param values go out in the order param1, param2, billerid, mobile, param3 to
        // param5. The keys below follow the same order, so each pair matches by position.
        data.add(param1et.getText().toString());
        data.add(param2et.getText().toString());
        data.add(selectedbillerid);
        data.add(mobileno.getText().toString());
        data.add(param3et.getText().toString());
        data.add(param4et.getText().toString());
        data.add(param5et.getText().toString());
        // The captions currently shown in the param TextViews are sent as param1_name to
        // param5_name. For a visible field that is its param_desc from the schema.
        data.add(param1tv.getText().toString());
        data.add(param2tv.getText().toString());
        data.add(param3tv.getText().toString());
        data.add(param4tv.getText().toString());
        data.add(param5tv.getText().toString());

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("param1");
        key.add("param2");
        key.add("billerid");
        key.add("customermobile");
        key.add("param3");
        key.add("param4");
        key.add("param5");
        key.add("param1_name");
        key.add("param2_name");
        key.add("param3_name");
        key.add("param4_name");
        key.add("param5_name");
        System.out.print("key=" + key+"\n data="+data);
        dialog.show();
        Thread trd = new Thread() {
            public void run() {
                GetResponce ls = new GetResponce(ctx, key, data);
                try {
                    String s1 = ls.execute().get().toString();
                    showToast(s1);
                    JSONObject jo = new JSONObject(s1);
                    JSONArray ja = jo.getJSONArray("billpayment_fetchbill");
                    System.out.println("jdoe response"+s1);
                    JSONObject childjson = ja.getJSONObject(0);
                    if (childjson.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        // The detail lists are cleared only on success, so a failed fetch leaves
                        // the previous rows in place.
                        wbdclNameArray.clear();
                        wbdclAmountArray.clear();
                            // optString stores "" for a missing field, which getUpdateAfterfetchUI
                            // shows as blank, except for the name, which it shows as "NA".
                            consuname = childjson.optString("customername");
                        Billno = childjson.optString("billnumber");
                            BillPeriod = childjson.optString("billperiod");
                            DueDate = childjson.optString("duedate");
                            ReferenceId = childjson.optString("billfetchrequestid");
                            // billamount is used when the key is present; otherwise amount is
                            // used, which becomes "" if that key is missing too.
                            if(childjson.has("billamount")) {
                                BillAmount = childjson.optString("billamount");
                            }
                            else {
                                BillAmount = childjson.optString("amount");
                            }
                            // Each row becomes a label "Name - Value" and a value. For example,
                            // {"Name":"Current","Value":"450"} adds "Current - 450" to the
                            // dropdown and "450" to wbdclAmountArray.
                            if(childjson.has("billdetails")) {
                                JSONArray  billdetails = childjson.getJSONArray("billdetails");
                                for (int i = 0; i < billdetails.length(); i++) {
                                    JSONObject c = billdetails.getJSONObject(i);
                                    wbdclNameArray.add(c.optString("Name")+" - "+c.optString("Value"));
                                    wbdclAmountArray.add(c.optString("Value"));
                                }
                            }
                        getUpdateAfterfetchUI();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        if (childjson.getString("ResponseCode").compareToIgnoreCase("0") == 0) {
                            showToast("Toast " + childjson.optString("ResponseStatus"));
                        } else {
                            showToast("Toast " + childjson.optString("ResponseStatus"));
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
        trd.start();
    }
    /**
     * Sends the payment using the biller, the sub-biller strings, the mobile number, param1 and
     * param2, the typed amount, and the name and due date from the last fetch. Which response code
     * comes back decides between the report screen, a toast, or closing the screen.
     */
    private void submitBillPayAPI(){
        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        String DeviceIP = settings.getString("devip", "").toString();
        String DeviceId = settings.getString("devid", "").toString();
        String Mcode = settings.getString("mcode", "").toString();
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        data.add(getString(R.string.domain_name_CF));
        data.add("billpayment_pay");
        data.add(Mcode);
        data.add(DeviceId);
        data.add(DeviceIP);
        // The sub-biller values sent here are "" when the pay handler found no sub-biller spinner,
        // and otherwise the recorded spinner choice.
        data.add(selectedbillerid);
        data.add(selectedbillername);
        data.add(subbilleridString);
        data.add(subbillernameString);
        data.add(mobileno.getText().toString());
        // consuname holds the value from this biller's latest successful fetch ("" before one). That is "NA" when an empty
        // name was displayed.
        data.add(consuname);
        // Only the first two param values go with the payment. param3 to param5 are sent only by
        // fetchBillAPI.
        data.add(param1et.getText().toString());
        data.add(param2et.getText().toString());
        data.add(amount.getText().toString());
        // DueDate is "" when no fetch has run for this biller, because showUIUpdate resets it.
        data.add(DueDate);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("billerid");
        key.add("billername");
        key.add("subbillerid");
        key.add("subbillername");
        key.add("customermobile");
        key.add("customername");
        key.add("param1");
        key.add("param2");
        key.add("amount");
        key.add("duedate");
        System.out.println("key=" + key+"data="+data);
        dialog.show();
        Thread trd = new Thread() {
            public void run() {
                GetResponce ls = new GetResponce(ctx, key, data);
                try {
                    String s1 = ls.execute().get().toString();
                    showToast(s1);
                    JSONObject jo = new JSONObject(s1);
                    JSONArray ja = jo.getJSONArray("billpayment_pay");
                    System.out.println("jdoe response"+s1);
                    JSONObject childjson = ja.getJSONObject(0);
                    // Codes are tested with contains(), so the order matters. "-1" is checked
                    // first because it also contains "1". A code of "12" would take the "1"
                    // branch, and "20" the "2" branch.
                    if (childjson.getString("ResponseCode").contains("-1")) {
                        showToast("Toast " + childjson.optString("ResponseStatus"));
                        dialog.dismiss();
                        finish();
                    }
                    else if (childjson.getString("ResponseCode").contains("1")) {
                        childjson.optString("ResponseStatus");
                        dialog.dismiss();
                        // The report screen gets the response fields as extras. K_Number and
                        // MobileNumber repeat Consumernumber and CustomerNumber under other names.
                        startActivity(new Intent(OffineBillPayMain.this, OfflineBilltxnReport.class)
                                .putExtra("ResponseCode", childjson.optString("ResponseCode"))
                                .putExtra("OperatorResponse", childjson.optString("OperatorResponse"))
                                .putExtra("OperatorName", childjson.optString("OperatorName"))
                                .putExtra("TransactionDate", childjson.optString("TransactionDate"))
                                .putExtra("TransactionId", childjson.optString("TransactionId"))
                                .putExtra("BillNumber", childjson.optString("BillNumber"))
                                .putExtra("TransactionAmount", childjson.optString("TransactionAmount"))
                                .putExtra("conveniencefees", childjson.optString("conveniencefees"))
                                .putExtra("totalAmount", childjson.optString("totalAmount"))
                                .putExtra("Consumernumber",childjson.optString("Consumernumber"))
                                .putExtra("ConsumerName",childjson.optString("ConsumerName"))
                                .putExtra("CustomerNumber",childjson.optString("CustomerNumber"))
                                .putExtra("Status", childjson.optString("Status"))
                                .putExtra("K_Number", childjson.optString("Consumernumber"))
                                .putExtra("MobileNumber", childjson.optString("CustomerNumber")));
                        finish();
                    }  else if (childjson.getString("ResponseCode").contains("2")) {
                        childjson.optString("ResponseStatus");
                        dialog.dismiss();
                        startActivity(new Intent(OffineBillPayMain.this, OfflineBilltxnReport.class)
                                .putExtra("ResponseCode", childjson.optString("ResponseCode"))
                                .putExtra("OperatorResponse", childjson.optString("OperatorResponse"))
                                .putExtra("OperatorName", childjson.optString("OperatorName"))
                                .putExtra("TransactionDate", childjson.optString("TransactionDate"))
                                .putExtra("TransactionId", childjson.optString("TransactionId"))
                                .putExtra("BillNumber", childjson.optString("BillNumber"))
                                .putExtra("TransactionAmount", childjson.optString("TransactionAmount"))
                                .putExtra("conveniencefees", childjson.optString("conveniencefees"))
                                .putExtra("totalAmount", childjson.optString("totalAmount"))
                                .putExtra("Consumernumber",childjson.optString("Consumernumber"))
                                .putExtra("ConsumerName",childjson.optString("ConsumerName"))
                                .putExtra("CustomerNumber",childjson.optString("CustomerNumber"))
                                .putExtra("Status", childjson.optString("Status"))
                                .putExtra("K_Number", childjson.optString("Consumernumber"))
                                .putExtra("MobileNumber", childjson.optString("CustomerNumber")));
                        finish();
                    }  else if (childjson.getString("ResponseCode").contains("0")) {
                        String status=childjson.optString("ResponseStatus");
                        dialog.dismiss();
                        showToast("Toast " +status);
                    }
                    else {
                        dialog.dismiss();
                        // As in the other requests, this status text starts LoginActivity, and any
                        // other status closes the screen after the toast.
                        if (childjson.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx,Login.class));
                        } else {
                            showToast("Toast " + childjson.getString("ResponseStatus"));
                            finish();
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
                    showToast("Toast Payment status not confirmed, please check bill payment history");
                }
            }
        };
        trd.start();
    }
    /**
     * The adapter is built over BillerNameArray itself, so spinner position p shows
     * BillerNameArray.get(p) and matches BillerIdArray.get(p).
     */
    public void setdata() {
        runOnUiThread(new Runnable() {
            public void run() {
                ArrayAdapter dataAdapter = new ArrayAdapter(ctx, android.R.layout.simple_list_item_1, BillerNameArray);
                billerspinner.setAdapter(dataAdapter);
            }
        });
    }
    /**
     * Messages are shown only when they contain "Toast"; all others go to the log. Because the
     * request methods pass every raw response through here, a response body containing "Toast"
     * would also appear on screen.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if(toast.contains("Toast")) {
                    // The text from the first space onward is shown. For example, "Toast Invalid
                    // input" displays " Invalid input", with its leading space, and "Toast" marks
                    // a message for display without being shown itself.
                    String toastnew = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, toastnew, Toast.LENGTH_LONG).show();
                }
                else {
                    Log.d("result", toast);
                }
            }
        });
    }
    /**
     * A spinner adapter that builds each row as a new black-text TextView from a list of strings.
     * Its own ctx field hides the activity's ctx inside this class.
     */
    public class CustemSpinner extends BaseAdapter implements SpinnerAdapter {
        Context ctx;
        private ArrayList<String> items;
        /**
         * Keeps the list passed in rather than a copy, so later changes to that list show up in
         * the spinner.
         */
        public CustemSpinner(Context applicationContext, ArrayList<String> BillerNameArray) {
            items=BillerNameArray;
            ctx=applicationContext;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the row position as its id, so ids change if the list order changes.
            return i;
        }
        /**
         * Builds the open-list row with 16 px padding on every side. A new TextView is made on
         * each call, and the view passed in for reuse is ignored.
         */
        @Override
        public View getDropDownView(int i, View view, ViewGroup parent) {
            TextView txt = new TextView(ctx);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(items.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        /**
         * Builds the closed-spinner view with a dropdown icon on the right and 25 px left padding.
         * Text size 16 is in sp, the default unit of setTextSize.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(ctx);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setPadding(25, 0, 0,0);
            txt.setTypeface(null, Typeface.NORMAL);
            txt.setTextSize(16);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_dropdown, 0);
            txt.setText(items.get(i));

            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }
    /**
     * Lays out the fetch form. It hides the bill card and pay button, then shows, clears, captions
     * and enables each field whose caption is non-empty. The argument order is param1n, param2n,
     * param3n, regx, param4n, param5n, so the fourth and fifth captions come after regx.
     */
    public void ShowSelectionUIView(final String spinnerposition,final String billerid,final String param1n, final String param2n,final String param3n,final String regx,final String
            param4n,final String param5n, final String isbillfetch) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The card and pay section from an earlier biller or fetch are hidden so the user
                // has to fetch again before paying.
                if (linearbilldetails.getVisibility() == View.VISIBLE) {
                    linearbilldetails.setVisibility(View.GONE);
                }
                if (finalpayamountbtn.getVisibility() == View.VISIBLE) {
                    finalpayamountbtn.setVisibility(View.GONE);
                }
                if(carddetails.getVisibility() == View.VISIBLE) {
                    carddetails.setVisibility(View.GONE);
                }
                // An empty caption hides both the field and its label. Because captions fill in
                // order, the click handlers can tell the field count from how many leading fields
                // are visible.
                if (param1n.compareToIgnoreCase("")==0) {
                    param1et.setVisibility(View.GONE);
                    param1tv.setVisibility(View.GONE);
                }
                else {
                    param1et.setVisibility(View.VISIBLE);
                    param1tv.setVisibility(View.VISIBLE);
                    param1et.setText("");
                    param1tv.setText(param1n);
                    // Fields 1 and 2 get "Enter " in front of the caption in their hint, while
                    // fields 3 to 5 use the caption alone.
                    param1et.setHint("Enter "+param1n);
                    // Re-enables param1, which getUpdateAfterfetchUI disabled after an earlier
                    // fetch.
                    param1et.setEnabled(true);
                    param1et.setClickable(true);
                    param1et.setFocusable(true);
                }
                if (param2n.compareToIgnoreCase("")==0) {
                    param2et.setVisibility(View.GONE);
                    param2tv.setVisibility(View.GONE);
                }
                else {
                    param2et.setVisibility(View.VISIBLE);
                    param2tv.setVisibility(View.VISIBLE);
                    param2et.setText("");
                    param2tv.setText(param2n);
                    param2et.setHint("Enter "+param2n);
                    param2et.setEnabled(true);
                    param2et.setClickable(true);
                    param2et.setFocusable(true);
                }
                if (param3n.compareToIgnoreCase("")==0) {
                    param3et.setVisibility(View.GONE);
                    param3tv.setVisibility(View.GONE);
                }
                else {
                    param3et.setVisibility(View.VISIBLE);
                    param3tv.setVisibility(View.VISIBLE);
                    param3tv.setText(param3n);
                    param3et.setText("");
                    param3et.setHint(param3n);
                    param3et.setEnabled(true);
                    param3et.setClickable(true);
                    param3et.setFocusable(true);
                }
                if (param4n.compareToIgnoreCase("")==0) {
                    param4et.setVisibility(View.GONE);
                    param4tv.setVisibility(View.GONE);
                }
                else {
                    param4et.setVisibility(View.VISIBLE);
                    param4tv.setVisibility(View.VISIBLE);
                    param4tv.setText(param4n);
                    param4et.setText("");
                    param4et.setHint(param4n);
                    param4et.setEnabled(true);
                    param4et.setClickable(true);
                    param4et.setFocusable(true);
                }
                if (param5n.compareToIgnoreCase("")==0) {
                    param5et.setVisibility(View.GONE);
                    param5tv.setVisibility(View.GONE);
                }
                else {
                    param5et.setVisibility(View.VISIBLE);
                    param5tv.setVisibility(View.VISIBLE);
                    param5tv.setText(param5n);
                    param5et.setText("");
                    param5et.setHint(param5n);
                    param5et.setEnabled(true);
                    param5et.setClickable(true);
                    param5et.setFocusable(true);
                }
                // The mobile number is cleared each time a biller's form is rebuilt, so it has to
                // be entered again.
                mobilenotext.setVisibility(View.VISIBLE);
                mobileno.setVisibility(View.VISIBLE);
                mobileno.setText("");
                fetchdetails.setVisibility(View.VISIBLE);
                // The "Pay With Amount" caption is set only when a sub-biller spinner is shown.
                // Otherwise fetchedtext keeps whatever text it had.
                if(subbillerspinner.getVisibility() == View.VISIBLE) {
                    fetchedtext.setText("Pay With Amount");
                }
            }
        });
    }
    /**
     * Takes the same arguments in the same order as ShowSelectionUIView and builds the same
     * fields. It also opens the amount entry and pay button at once, with no fetch step.
     */
    public void ShowPayOnlyView(final String spinnerposition,final String billerid,final String param1n, final String param2n,final String param3n,final String regx,final String
            param4n,final String param5n, final String isbillfetch) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (linearbilldetails.getVisibility() == View.VISIBLE) {
                    linearbilldetails.setVisibility(View.GONE);
                }
                if (finalpayamountbtn.getVisibility() == View.VISIBLE) {
                    finalpayamountbtn.setVisibility(View.GONE);
                }
                if(carddetails.getVisibility() == View.VISIBLE) {
                    carddetails.setVisibility(View.GONE);
                }
                if (param1n.compareToIgnoreCase("")==0) {
                    param1et.setVisibility(View.GONE);
                    param1tv.setVisibility(View.GONE);
                }
                else {
                    param1et.setVisibility(View.VISIBLE);
                    param1tv.setVisibility(View.VISIBLE);
                    param1et.setText("");
                    param1tv.setText(param1n);
                    param1et.setHint("Enter "+param1n);
                    param1et.setEnabled(true);
                    param1et.setClickable(true);
                    param1et.setFocusable(true);
                }
                if (param2n.compareToIgnoreCase("")==0) {
                    param2et.setVisibility(View.GONE);
                    param2tv.setVisibility(View.GONE);
                }
                else {
                    param2et.setVisibility(View.VISIBLE);
                    param2tv.setVisibility(View.VISIBLE);
                    param2et.setText("");
                    param2tv.setText(param2n);
                    param2et.setHint("Enter "+param2n);
                    param2et.setEnabled(true);
                    param2et.setClickable(true);
                    param2et.setFocusable(true);
                }
                if (param3n.compareToIgnoreCase("")==0) {
                    param3et.setVisibility(View.GONE);
                    param3tv.setVisibility(View.GONE);
                }
                else {
                    param3et.setVisibility(View.VISIBLE);
                    param3tv.setVisibility(View.VISIBLE);
                    param3tv.setText(param3n);
                    param3et.setText("");
                    param3et.setHint(param3n);
                    param3et.setEnabled(true);
                    param3et.setClickable(true);
                    param3et.setFocusable(true);
                }
                if (param4n.compareToIgnoreCase("")==0) {
                    param4et.setVisibility(View.GONE);
                    param4tv.setVisibility(View.GONE);
                }
                else {
                    param4et.setVisibility(View.VISIBLE);
                    param4tv.setVisibility(View.VISIBLE);
                    param4tv.setText(param4n);
                    param4et.setText("");
                    param4et.setHint(param4n);
                    param4et.setEnabled(true);
                    param4et.setClickable(true);
                    param4et.setFocusable(true);
                }
                if (param5n.compareToIgnoreCase("")==0) {
                    param5et.setVisibility(View.GONE);
                    param5tv.setVisibility(View.GONE);
                }
                else {
                    param5et.setVisibility(View.VISIBLE);
                    param5tv.setVisibility(View.VISIBLE);
                    param5tv.setText(param5n);
                    param5et.setText("");
                    param5et.setHint(param5n);
                    param5et.setEnabled(true);
                    param5et.setClickable(true);
                    param5et.setFocusable(true);
                }
                mobilenotext.setVisibility(View.VISIBLE);
                mobileno.setVisibility(View.VISIBLE);
                mobileno.setText("");
                // Shows the card and amount section but hides fetcheddetails and the fetch button.
                // No fetched figures appear, and the user types the amount.
                carddetails.setVisibility(View.VISIBLE);
                fetchdetails.setVisibility(View.GONE);
                linearbilldetails.setVisibility(View.VISIBLE);
                fetcheddetails.setVisibility(View.GONE);
                amount.setVisibility(View.VISIBLE);
                msgtextview.setVisibility(View.VISIBLE);
                // Clears any message left from an earlier biller. UpdateUIQuickPay may then set a
                // new one.
                msgtextview.setText("");
                amount.setClickable(true);
                amount.setEnabled(true);
                amount.setFocusable(true);
                finalpayamountbtn.setVisibility(View.VISIBLE);
                if(subbillerspinner.getVisibility() == View.VISIBLE) {
                    fetchedtext.setText("Pay With Amount");
                }
            }
        });
    }
    /**
     * Hides every input and section, including the sub-biller views, so only the biller spinner is
     * left. Field text and stored selections are kept.
     */
    public void refreshView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                param1et.setVisibility(View.GONE);
                param1tv.setVisibility(View.GONE);
                param2et.setVisibility(View.GONE);
                param2tv.setVisibility(View.GONE);
                param3et.setVisibility(View.GONE);
                param3tv.setVisibility(View.GONE);
                param4et.setVisibility(View.GONE);
                param4tv.setVisibility(View.GONE);
                param5et.setVisibility(View.GONE);
                param5tv.setVisibility(View.GONE);
                mobilenotext.setVisibility(View.GONE);
                mobileno.setVisibility(View.GONE);
                linearbilldetails.setVisibility(View.GONE);
                finalpayamountbtn.setVisibility(View.GONE);
                carddetails.setVisibility(View.GONE);
                fetchdetails.setVisibility(View.GONE);
                subbillertext.setVisibility(View.GONE);
                subbillerspinner.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Opens the amount-only section and shows msg in msgtextview. showUIUpdate calls it right
     * after ShowPayOnlyView for schemas whose fetch requirement is neither MANDATORY nor
     * NOT_SUPPORTED.
     */
    public void UpdateUIQuickPay(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                carddetails.setVisibility(View.VISIBLE);
                fetchdetails.setVisibility(View.GONE);
                linearbilldetails.setVisibility(View.VISIBLE);
                fetcheddetails.setVisibility(View.GONE);
                amount.setVisibility(View.VISIBLE);
                msgtextview.setVisibility(View.VISIBLE);
                msgtextview.setText(msg);
                amount.setClickable(true);
                amount.setEnabled(true);
                amount.setFocusable(true);
                finalpayamountbtn.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Shows the fetched bill in the card and opens the amount and pay section. It fills the amount
     * from the detail rows or the bill amount, unlocks the amount depending on
     * payment_amount_exactness, and locks param1 against editing.
     */
    public void getUpdateAfterfetchUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                carddetails.setVisibility(View.VISIBLE);
                linearbilldetails.setVisibility(View.VISIBLE);
                fetcheddetails.setVisibility(View.VISIBLE);
                fetchdetails.setVisibility(View.GONE);
                // Underscores become spaces only in the shown text. For example, "X_Y" shows as "X
                // Y", while the stored fields keep the underscore.
                if(consuname.compareToIgnoreCase("")==0) {
                    consuname="NA";
                    consumernamevalue.setText(consuname.replace("_", " "));
                }
                else {
                    consumernamevalue.setText(consuname.replace("_", " "));
                }
                BillNumberValue.setText(Billno.replace("_", " "));
                // The bill number is filled in but its view is hidden.
                BillNumberValue.setVisibility(View.GONE);
                BillPeriodvalue.setText(BillPeriod.replace("_", " "));
                DueDatevalue.setText(DueDate.replace("_", " "));
                BillAmountvalue.setText(BillAmount);
                // With detail rows present, the dropdown's selection fills the amount. Setting the
                // adapter selects position 0, so the first row's value is entered until the user
                // picks another.
                if(wbdclNameArray.size() != 0){
                    wbdclDropdown.setVisibility(View.VISIBLE);
                    ArrayAdapter dataAdapter = new ArrayAdapter(OffineBillPayMain.this, android.R.layout.simple_list_item_1, wbdclNameArray);
                    wbdclDropdown.setAdapter(dataAdapter);
                    wbdclDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position p indexes wbdclAmountArray, which is filled in step with
                            // wbdclNameArray, so the value always belongs to the label shown.
                            amount.setText(wbdclAmountArray.get(position).toString());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            amount.setText("");
                        }
                    });
                }
                else {
                    wbdclDropdown.setVisibility(View.GONE);
                    amount.setText(BillAmount);
                }
                // ANY, EXACT_UP and EXACT_DOWN (ignoring case) leave the amount editable. Any
                // other value, including "", falls through to the branch that locks it.
                if(payment_amount_exactness.compareToIgnoreCase("ANY") == 0) {
                    amount.setClickable(true);
                    amount.setFocusable(true);
                    amount.setEnabled(true);
                }
                else if(payment_amount_exactness.compareToIgnoreCase("EXACT_UP") == 0) {
                    amount.setClickable(true);
                    amount.setFocusable(true);
                    amount.setEnabled(true);
                }
                else if(payment_amount_exactness.compareToIgnoreCase("EXACT_DOWN") == 0) {
                    amount.setClickable(true);
                    amount.setFocusable(true);
                    amount.setEnabled(true);
                }
                else {
                    amount.setClickable(false);
                    amount.setFocusable(false);
                    amount.setEnabled(false);
                }
                finalpayamountbtn.setVisibility(View.VISIBLE);
                // param1 is locked after a fetch so the paid account matches the fetched bill.
                // ShowSelectionUIView turns it back on for the next biller.
                param1et.setEnabled(false);
                param1et.setClickable(false);
                param1et.setEnabled(false);
            }
        });
    }
    /**
     * Turns the schema stored by callSpinnerItemAPI into a layout. It resets the captions,
     * patterns, name, due date and amount, then chooses the fetch form, the direct-pay form or the
     * amount-only view.
     */
    private void showUIUpdate(final String billerid){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // MANDATORY shows the parameter form with a fetch button. NOT_SUPPORTED shows the
                // same fields with the amount entry and pay button at once. Any other value,
                // including "", hides and empties the parameter fields and opens only the amount
                // section.
                selectedparam1 = selectedparam2 = selectedparam3 = selectedparam4 = "";
                selectedRegExp1 = selectedRegExp2 = selectedRegExp3 = "";
                // The biller before's fetched bill and amount don't carry over to this one.
                consuname = DueDate = "";
                amount.setText("");
                if(fetch_requirement.compareToIgnoreCase("MANDATORY") == 0)
                {
                    // With zero params, none of the size branches below match. The reset captions
                    // stay "", ShowSelectionUIView hides all five fields, and the fetch handler's
                    // last branch then requests the bill without field checks.
                    System.out.println("inner regex is"+regexArray.toString());
                    // Up to 4 parameters are shown; param_desc, not param_name, becomes each
                    // field's caption. The fifth caption is always passed as "", so param5 stays
                    // hidden.
                    if(param_nameArray.size()==1) {
                        // The size branches are exclusive, so exactly one fills the captions and
                        // patterns for 1, 2, 3 or at least 4 params.
                        selectedparam1 = param_descArray.get(0);
                        selectedparam2 = "";
                        selectedparam3 = "";
                        selectedparam4 = "";
                        selectedRegExp1 = regexArray.get(0);
                        selectedRegExp2 = "";
                        selectedRegExp3 = "";
                    }
                    if(param_nameArray.size()==2) {
                        selectedparam1 = param_descArray.get(0);
                        selectedparam2 = param_descArray.get(1);
                        selectedparam3 = "";
                        selectedparam4 = "";
                        selectedRegExp1 = regexArray.get(0);
                        selectedRegExp2 = regexArray.get(1);
                        selectedRegExp3 = "";
                    }
                    if(param_nameArray.size()==3) {
                        selectedparam1 = param_descArray.get(0);
                        selectedparam2 = param_descArray.get(1);
                        selectedparam3 = param_descArray.get(2);
                        selectedparam4 = "";
                        selectedRegExp1 = regexArray.get(0);
                        selectedRegExp2 = regexArray.get(1);
                        selectedRegExp3 = regexArray.get(2);
                    }
                    // Params beyond the fourth are ignored. For example, a schema with six params
                    // shows fields for the first four descriptions only.
                    if(param_nameArray.size()>=4) {
                        selectedparam1 = param_descArray.get(0);
                        selectedparam2 = param_descArray.get(1);
                        selectedparam3 = param_descArray.get(2);
                        selectedparam4 = param_descArray.get(3);
                        selectedRegExp1 = regexArray.get(0);
                        selectedRegExp2 = regexArray.get(1);
                        selectedRegExp3 = regexArray.get(2);
                        selectedRegExp4 = regexArray.get(3);
                    }
                    // The fourth caption goes in the seventh argument, after the unused regx slot,
                    // to match ShowSelectionUIView's order.
                    ShowSelectionUIView("",billerid,selectedparam1,selectedparam2,selectedparam3,"",selectedparam4,"","");
                }
                else if(fetch_requirement.compareToIgnoreCase("NOT_SUPPORTED") == 0) {
                    System.out.println("inner regex is"+regexArray.toString());
                    if(param_nameArray.size()==1) {
                        selectedparam1 = param_descArray.get(0);
                        selectedparam2 = "";
                        selectedparam3 = "";
                        selectedparam4 = "";
                        selectedRegExp1 = regexArray.get(0);
                        selectedRegExp2 = "";
                        selectedRegExp3 = "";
                    }
                    if(param_nameArray.size()==2) {
                        selectedparam1 = param_descArray.get(0);
                        selectedparam2 = param_descArray.get(1);
                        selectedparam3 = "";
                        selectedparam4 = "";
                        selectedRegExp1 = regexArray.get(0);
                        selectedRegExp2 = regexArray.get(1);
                        selectedRegExp3 = "";
                    }
                    if(param_nameArray.size()==3) {
                        selectedparam1 = param_descArray.get(0);
                        selectedparam2 = param_descArray.get(1);
                        selectedparam3 = param_descArray.get(2);
                        selectedparam4 = "";
                        selectedRegExp1 = regexArray.get(0);
                        selectedRegExp2 = regexArray.get(1);
                        selectedRegExp3 = regexArray.get(2);
                    }
                    if(param_nameArray.size()>=4) {
                        selectedparam1 = param_descArray.get(0);
                        selectedparam2 = param_descArray.get(1);
                        selectedparam3 = param_descArray.get(2);
                        selectedparam4 = param_descArray.get(3);
                        selectedRegExp1 = regexArray.get(0);
                        selectedRegExp2 = regexArray.get(1);
                        selectedRegExp3 = regexArray.get(2);
                        selectedRegExp4 = regexArray.get(3);
                    }
                    ShowPayOnlyView("",billerid,selectedparam1,selectedparam2,selectedparam3,"",selectedparam4,"","");
                }
                else {
                    // Cleared here because ShowPayOnlyView hides the fields without clearing them.
                    // Old text would otherwise stay in hidden fields, and fetchBillAPI and
                    // submitBillPayAPI read those fields.
                    param1et.setText("");
                    param2et.setText("");
                    param3et.setText("");
                    param4et.setText("");
                    param5et.setText("");
                    ShowPayOnlyView("",billerid,"","","","","","","");
                    // Runs at once, because this code already runs on the UI thread. The empty
                    // message clears msgtextview.
                    UpdateUIQuickPay("");
                }
            }
        });

    }
    /**
     * Adds the bill-pay menu, whose billhist item opens the payment history below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_billpay, menu);
        return true;
    }
    /**
     * The up arrow closes this screen, and billhist opens OfflineBillPayHistory on top of it,
     * keeping this screen's state underneath.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case android.R.id.home:
                finish();
                return true;
            case R.id.billhist:
                startActivity(new Intent(getApplicationContext(), OfflineBillPayHistory.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Fetches NSDL PAN report rows for a chosen date range and status from the server and lists them
 * with a live text filter. Spinner changes and the search button both go through getrefreshAPI,
 * which empties the ten parallel column lists and arraylist before getReportAPI sends the login
 * details, dates and status from a worker thread. Parsed rows are appended to the column lists,
 * and setList joins them by index into PANData objects in arraylist on the UI thread, then hands
 * that list to a new ListViewAdapter. The adapter uses arraylist itself as its visible list and
 * keeps a private copy for filter to rebuild from, while the norecord layout is toggled to match
 * whether anything is shown.
 */
package com.TorriRo.NSDLPanCard;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PANHistory extends AppCompatActivity
{
    /**
     * The activity itself, used as the context for dialogs, toasts, intents and the adapter.
     */
    private Context ctx = this;
    /**
     * Progress dialog shown before each fetch and dismissed on every outcome path; it is not
     * cancelable, so the screen stays blocked until a path dismisses it.
     */
    private Dialog dialog;
    ListViewAdapter adapter;
    Button fromdate,todate,search;
    LinearLayout searchlayout;
    TextView editsearch;
    SharedPreferences settings;
    ListView list;
    Spinner transtypespinner;
    /**
     * Dates sent to the server, in month/day/year order; both start as today in onCreate, and the
     * picker listeners replace them with the chosen date plus a trailing space.
     */
    String datefrm_string="",dateto_string="";
    /**
     * Today in day/month/year order, used only as the initial label of both date buttons.
     */
    String currentdate;
    RelativeLayout norecord;
    /**
     * Rows built by setList; the same list object becomes the adapter's visible list, so filter
     * rewrites its contents.
     */
    ArrayList<PANData> arraylist = new ArrayList<PANData>();
    /**
     * The ten lists below are parallel: index i in each belongs to the same report row, so they
     * must be appended and cleared together, or setList's get(i) calls read mismatched rows or
     * throw IndexOutOfBoundsException.
     */
    ArrayList<String> Srno = new ArrayList<String>();
    ArrayList<String> TxnId = new ArrayList<String>();
    ArrayList<String> AgentInfo= new ArrayList<String>();
    ArrayList<String> CustomerName= new ArrayList<String>();
    ArrayList<String> AckNo= new ArrayList<String>();
    ArrayList<String> PanStatus= new ArrayList<String>();
    ArrayList<String> Amount= new ArrayList<String>();
    ArrayList<String> Status= new ArrayList<String>();
    ArrayList<String> PanType= new ArrayList<String>();
    ArrayList<String> TxnDate= new ArrayList<String>();
    /**
     * Spinner labels, in display order; the listener compares against these exact words.
     */
    ArrayList<String> TransactionType= new ArrayList<String>();

    /**
     * Status sent to the server as "status"; empty means no status filter.
     */
    String trantypestring="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlpan_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("NSDL PAN History");
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so month index 0 becomes 1 here.
        month++;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Example: day 5 of month index 2 gives "3/5/" plus the year for the server and "5/3/"
        // plus the year on the buttons.
        datefrm_string=month+"/"+day+"/"+year;
        dateto_string=month+"/"+day+"/"+year;
        currentdate=day+"/"+month+"/"+year;
        TransactionType.add("All");
        TransactionType.add("Success");
        TransactionType.add("Failed");
        TransactionType.add("Pending");
        TransactionType.add("Refund");
        TransactionType.add("Incomplete");
        list = (ListView) findViewById(R.id.list_search);
        transtypespinner=(Spinner)findViewById(R.id.transtypespinner);
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this, android.R.layout.preference_category,TransactionType);
        transtypespinner.setAdapter(statusAdapter);
        transtypespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Maps the chosen label to the status value: "All" becomes the empty string, the
                // other five labels are sent as written, and every branch then refetches the
                // report.
                trantypestring=transtypespinner.getSelectedItem().toString();

                if((trantypestring.compareToIgnoreCase("All")==0))
                {
                    trantypestring="";
                    getrefreshAPI();
                }
                else if(trantypestring.compareToIgnoreCase("Success")==0)
                {
                    trantypestring="Success";
                    getrefreshAPI();
                }
                else if(trantypestring.compareToIgnoreCase("Failed")==0)
                {
                    trantypestring="Failed";
                    getrefreshAPI();
                }
                else if(trantypestring.compareToIgnoreCase("Pending")==0)
                {
                    trantypestring="Pending";
                    getrefreshAPI();
                }
                else if(trantypestring.compareToIgnoreCase("Refund")==0)
                {
                    trantypestring="Refund";
                    getrefreshAPI();
                }
                else if(trantypestring.compareToIgnoreCase("Incomplete")==0)
                {
                    trantypestring="Incomplete";
                    getrefreshAPI();
                }
                else
                {
                    trantypestring="Initiated";
                    getrefreshAPI();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Dialog built once and reused by every fetch; its layout is the spinner view.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        norecord=(RelativeLayout)findViewById(R.id.norecord);
        fromdate=(Button)findViewById(R.id.date_from);
        todate=(Button)findViewById(R.id.date_to);
        search=(Button)findViewById(R.id.search);
        searchlayout=(LinearLayout)findViewById(R.id.lll);
        editsearch=(TextView)findViewById(R.id.serch_et);
        fromdate.setText(currentdate);
        todate.setText(currentdate);
        // Filters the list on every edit; before the first setList the adapter is null, so the
        // call throws and the catch only prints the trace.
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                try
                {
                    // Lowercased with the default locale so it matches the lowercasing inside
                    // filter.
                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        fromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected " + day);
                // Picker opens on today; mDateSetListener writes the chosen date into the label
                // and datefrm_string.
                DatePickerDialog dialog = new DatePickerDialog(PANHistory.this, new mDateSetListener(), year,month, day);
                // the start date cannot be later than today
                cal.add(Calendar.DAY_OF_MONTH, 0);
                dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                dialog.show();
            }
        });

        todate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected " + day);
                // Unlike the start picker, no maximum date is set here, so any end date can be
                // chosen.
                DatePickerDialog dialog = new DatePickerDialog(PANHistory.this, new mDatetoSetListener(), year, month, day);
                dialog.show();


            }
        });

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each date string must be non-empty before a refetch; both already hold today
                // from onCreate, so search refetches with the current dates and status.
                if (datefrm_string.compareTo("") == 0)
                {
                    Toast.makeText(PANHistory.this, "Please Select Date From ", Toast.LENGTH_SHORT).show();
                }
                else if (dateto_string.compareTo("") == 0)
                {
                    Toast.makeText(PANHistory.this, "Please Select Date to", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    getrefreshAPI();

                }
            }
        });
    }


    class mDateSetListener implements DatePickerDialog.OnDateSetListener
    {
        // called when the date in the datepicker is set
        public void onDateSet(DatePicker view, int year, int month, int day)
        {
            // The picker month is zero-based, so month 11 day 31 is shown as "31/12/" plus the
            // year and sent as "12/31/" plus the year, each with a trailing space.
            fromdate.setText(day+"/"+(month+1)+"/"+year +" ");
            datefrm_string=""+(month+1)+"/"+day+"/"+year +" ";
            System.out.println(fromdate.getText().toString());


        }
    }
    class mDatetoSetListener implements DatePickerDialog.OnDateSetListener
    {
        // called when the date in the datepicker is set
        public void onDateSet(DatePicker view, int year, int month, int day)
        {
            todate.setText(day+"/"+(month+1)+"/"+year +" ");
            dateto_string=""+(month+1)+"/"+day+"/"+year +" ";
            System.out.println(todate.getText().toString());
        }
    }
    /**
     * Builds the request as parallel key and value lists, sends it on a new thread and turns the
     * reply into rows, a status message or an empty list.
     */
    private void getReportAPI()
    {
        // Reads the device IP, device id and mcode saved under the login preferences; missing
        // values become empty strings.
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        String device_ip=settings.getString("devip","").toString();
        String devid=settings.getString("devid","").toString();
        String mcode=settings.getString("mcode","").toString();

        ArrayList<String> Key = new ArrayList<>();
        ArrayList<String> Data = new ArrayList<>();

        // Data index i is the value for Key index i, so both lists must keep the same order: url,
        // OPERATIONNAME, mcode, deviceid, loginip, datefrom, dateto, status.
        Data.add(getString(R.string.nsdlpan_domain_name));
        Data.add("nsdl_report");
        Data.add(mcode);
        Data.add(devid);
        Data.add(device_ip);
        Data.add(datefrm_string);
        Data.add(dateto_string);
        Data.add(trantypestring);

        Key.add("url");
        Key.add("OPERATIONNAME");
        Key.add("mcode");
        Key.add("deviceid");
        Key.add("loginip");
        Key.add("datefrom");
        Key.add("dateto");
        Key.add("status");


        System.out.println("Key="+Key+"Data="+Data);
        // Shown on the calling UI thread before the worker starts; each branch below dismisses it.
        dialog.show();
        new Thread()
        {
            public void run() {

                // execute().get() waits for the reply on this worker thread, so the UI thread is
                // not held while the request runs.
                GetResponce jsondata = new GetResponce(ctx, Key, Data);
                try
                {

                    String msg = jsondata.execute().get().toString();
                    // The raw reply has no "Toast" marker, so showToast only logs it unless the
                    // text happens to contain that word.
                    showToast(msg);
                    JSONObject jobj = new JSONObject(msg);
                    JSONArray jsonArray = jobj.getJSONArray("nsdl_report");
                    // The first element decides the reply type: with "Sno" every element is a data
                    // row; without it the element carries a "ResponseStatus" message. An empty
                    // array makes getJSONObject(0) throw JSONException, which ends in the catch
                    // block that clears everything.
                    JSONObject tempjson=jsonArray.getJSONObject(0);
                    if(tempjson.has("Sno"))
                    {

                        for(int i =0; i < jsonArray.length(); i++)
                        {
                            JSONObject job = jsonArray.getJSONObject(i);
                            // optString returns an empty string for a missing key, so each list
                            // still gains exactly one entry per element and the lists stay
                            // aligned.
                            Srno.add(job.optString("Sno"));
                            TxnId.add(job.optString("TransactionID"));
                            AgentInfo.add(job.optString("Member Info"));
                            CustomerName.add(job.optString("Customer Name"));
                            AckNo.add(job.optString("AckNo"));
                            PanStatus.add(job.optString("PanStatus"));
                            Amount.add(job.optString("Amount"));
                            Status.add(job.optString("Status"));
                            PanType.add(job.optString("Pan Type"));
                            TxnDate.add(job.optString("Txn Date"));
                        }

                        dialog.dismiss();
                        // setList switches to the UI thread itself, so it can be called from here.
                        setList();
                    }
                    else
                    {
                        dialog.dismiss();
                        // An inactive account opens the Login screen; the "Toast" prefix makes
                        // showToast display the text after the first space.
                        if(tempjson.getString("ResponseStatus").contains("Your account not active"))
                        {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            Intent intent = new Intent(ctx, Login.class);
                            startActivity(intent);
                        }
                        else if(tempjson.getString("ResponseStatus").equals("No Record Found"))
                        {
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Srno.clear();
                                    TxnId.clear();
                                    AgentInfo.clear();
                                    CustomerName.clear();
                                    AckNo.clear();
                                    PanStatus.clear();
                                    Amount.clear();
                                    Status.clear();
                                    PanType.clear();
                                    TxnDate.clear();
                                    arraylist.clear();
                                    norecord.setVisibility(View.VISIBLE);
                                    setList();
                                }
                            });
                        }
                        else
                        {
                            // setList runs inline because runOnUiThread executes at once on the UI
                            // thread; it shows norecord for the empty list, and the next line
                            // hides it again.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Srno.clear();
                                    TxnId.clear();
                                    AgentInfo.clear();
                                    CustomerName.clear();
                                    AckNo.clear();
                                    PanStatus.clear();
                                    Amount.clear();
                                    Status.clear();
                                    PanType.clear();
                                    TxnDate.clear();
                                    arraylist.clear();
                                    setList();
                                    norecord.setVisibility(View.GONE);
                                }
                            });
                        }
                    }




                } catch (InterruptedException e) {
                    // showToast displays " InterruptedException", the part from the first space
                    // onward.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                }

                catch (JSONException e)
                {
                    // Column lists are cleared on the worker thread, while arraylist and the list
                    // view are reset on the UI thread.
                    dialog.dismiss();
                    Srno.clear();
                    TxnId.clear();
                    AgentInfo.clear();
                    CustomerName.clear();
                    AckNo.clear();
                    PanStatus.clear();
                    Amount.clear();
                    Status.clear();
                    PanType.clear();
                    TxnDate.clear();
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            arraylist.clear();
                            setList();
                        }
                    });
                    e.printStackTrace();
                }
            }
        }.start();

    };
    /**
     * Appends one PANData per index of the column lists to arraylist without clearing it first, so
     * callers empty arraylist beforehand to avoid duplicate rows.
     */
    public void setList()
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                for (int i = 0; i < Srno.size(); i++)
                {
                    PANData wp = new PANData(Srno.get(i), TxnId.get(i), AgentInfo.get(i), CustomerName.get(i), AckNo.get(i), PanStatus.get(i),Amount.get(i), Status.get(i), PanType.get(i),TxnDate.get(i));
                    // Binds all strings into an array
                    arraylist.add(wp);
                }
                if (arraylist.size() == 0)
                {
                    norecord.setVisibility(View.VISIBLE);
                }
                else
                {
                    norecord.setVisibility(View.GONE);
                }
                // A new adapter is made on each call; it shows arraylist and snapshots its current
                // contents for filtering.
                adapter = new ListViewAdapter(ctx, arraylist);
                list.setAdapter(adapter);
                // Dismisses the progress dialog on the success path, since the caller only
                // dismissed it before calling.
                dialog.dismiss();
            }
        });
    }

    /**
     * Adapter that shows one row per PANData and narrows the shown rows by a search text.
     */
    class ListViewAdapter extends BaseAdapter
    {
        Context mContext;
        LayoutInflater inflater;
        /**
         * datalist is the list passed in and is both displayed and rewritten by filter; arraylist
         * is a copy taken at construction and is the full set filter rebuilds from.
         */
        private List<PANData> datalist = null;
        private ArrayList<PANData> arraylist;

        public ListViewAdapter(Context context,
                               List<PANData> datalist) {
            mContext = context;
            this.datalist = datalist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<PANData>();
            this.arraylist.addAll(datalist);
        }

        public class ViewHolder
        {
            TextView txndate, srno, accountinfo,customername, amount,txnid,AckNo,pantype,panstatus,remark;
            Button dispute;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Each call inflates a new row and fills every field from the element at position.
            final ViewHolder holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_panhistory, null);

            holder.srno = (TextView) view.findViewById(R.id.srno);
            holder.txndate = (TextView) view.findViewById(R.id.txndate);
            holder.accountinfo = (TextView) view.findViewById(R.id.accountinfo);
            holder.customername = (TextView) view.findViewById(R.id.customername);
            holder.amount = (TextView) view.findViewById(R.id.amount);
            holder.txnid = (TextView) view.findViewById(R.id.txnid);
            holder.AckNo = (TextView) view.findViewById(R.id.AckNo);
            holder.pantype = (TextView) view.findViewById(R.id.pantype);
            holder.panstatus = (TextView) view.findViewById(R.id.panstatus);
            holder.remark = (TextView) view.findViewById(R.id.remark);
            holder.dispute=(Button)view.findViewById(R.id.dispute);

            // Prefixed with "# ", so serial 1 shows as "# 1".
            holder.srno.setText("# "+datalist.get(position).getSrno());
            holder.txndate.setText(datalist.get(position).getTxnDate());
            holder.accountinfo.setText(datalist.get(position).getAgentInfo());
            holder.customername.setText(datalist.get(position).getCustomerName());
            holder.amount.setText(datalist.get(position).getAmount());
            holder.txnid.setText(datalist.get(position).getTxnID());
            holder.AckNo.setText(datalist.get(position).getAckNo());
            holder.pantype.setText(datalist.get(position).getPanType());
            holder.panstatus.setText(datalist.get(position).getPanStatus());
            holder.remark.setText(datalist.get(position).getStatus());
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {


                }
            });

            return view;
        }

        // Keeps rows whose transaction id, customer name or ack number contain the text
        public void filter(String charText)
        {
            // Matching is a case-insensitive substring test; for example "abc" matches a
            // transaction id "XABC1".
            charText = charText.toLowerCase(Locale.getDefault());
            // Clears the shared list, so the activity's arraylist also holds only the matching
            // rows until the next setList.
            datalist.clear();
            if (charText.length() == 0)
            {
                if(arraylist.size()==0)
                {
                    norecord.setVisibility(View.VISIBLE);
                }
                else
                {
                    norecord.setVisibility(View.GONE);
                }
                // An empty search restores every row from the private copy.
                datalist.addAll(arraylist);
            }
            else
            {
                for (PANData wp : arraylist)
                {
                    if (wp.getTxnID().toLowerCase(Locale.getDefault()).contains(charText) || wp.getCustomerName().toLowerCase(Locale.getDefault()).contains(charText) || wp.getAckNo().toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        datalist.add(wp);
                    }
                }
                if(datalist.size()==0)
                {
                    norecord.setVisibility(View.VISIBLE);
                }
                else
                {
                    norecord.setVisibility(View.GONE);
                }
            }
            // Redraws the list from the refilled datalist.
            notifyDataSetChanged();
        }
    }

    /**
     * One report row.
     */
    public class PANData {
        private String srno;
        private String TxnID;
        private String AgentInfo;
        private String CustomerName;
        private String AckNo;
        private String PanStatus;
        private String Amount;
        private String Status;
        private String PanType;
        private String TxnDate;
        /**
         * Argument order must match the positional call in setList.
         */
        public PANData(String srno, String TxnID,String AgentInfo,String CustomerName,String AckNo,String PanStatus,String Amount,String Status,String PanType,String TxnDate)
        {
            this.srno=srno;
            this.TxnID=TxnID;
            this.AgentInfo=AgentInfo;
            this.CustomerName=CustomerName;
            this.AckNo=AckNo;
            this.PanStatus=PanStatus;
            this.Amount=Amount;
            this.Status=Status;
            this.PanType=PanType;
            this.TxnDate=TxnDate;
        }
        public String getSrno() {
            return srno;
        }

        public String getTxnID() {
            return TxnID;
        }

        public String getAgentInfo() {
            return AgentInfo;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public String getAckNo() {
            return AckNo;
        }

        public String getPanStatus() {
            return PanStatus;
        }

        public String getAmount() {
            return Amount;
        }

        public String getStatus() {
            return Status;
        }

        public String getPanType() {
            return PanType;
        }

        public String getTxnDate() {
            return TxnDate;
        }
    }

    /**
     * Clears the column lists and arraylist before fetching so old rows are neither shown nor
     * doubled when setList appends new ones.
     */
    private void getrefreshAPI()
    {
        Srno.clear();
        TxnId.clear();
        AgentInfo.clear();
        CustomerName.clear();
        AckNo.clear();
        PanStatus.clear();
        Amount.clear();
        Status.clear();
        PanType.clear();
        TxnDate.clear();
        arraylist.clear();
        if (adapter != null)
        {
            // Redraws the now empty list while the new request runs.
            adapter.notifyDataSetChanged();
        }
        getReportAPI();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                // app icon in action bar clicked; close this screen.
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Runs on the UI thread, so the worker thread can call it. Text containing "Toast" is shown
     * from its first space on, for example "Toast ExecutionException" shows " ExecutionException";
     * any other text is only logged.
     */
    public void showToast(final String toast)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (toast.contains("Toast"))
                {
                    // show the text after the first space
                    int i=toast.indexOf(' ');
                    String result=toast.substring(i);
                    Toast.makeText(ctx,result, Toast.LENGTH_LONG).show();
                } else
                    {
                    // Logged under the tag "result" with no message shown to the user.
                    Log.d("result", toast);
                }
            }
        });
    }
}

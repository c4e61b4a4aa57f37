/*
 * Shows a member's bill payment transactions for a date range. It fetches them from a server,
 * lists each one with a status icon, lets the user narrow the list by a prefix search, and opens a
 * detail screen when a row is tapped. onCreate sets both dates to today and calls getrefreshAPI,
 * which empties the shared row lists and calls getReportAPI. That method runs the request on a
 * worker thread and fills eleven parallel string lists from the JSON reply. setList then zips
 * those lists into BillPayTxnData rows on the UI thread. The rows live in arraylist, which each
 * new ListViewAdapter filters in place and also copies as its unfiltered snapshot.
 */
package com.TorriRo.OfflineBillPay;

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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class OfflineBillPayHistory extends AppCompatActivity {

    /**
     * Non-cancelable loading spinner; getReportAPI dismisses it on success, on each failure status
     * and in each catch, and setList dismisses it again after binding.
     */
    private Dialog dialog;
    private Context ctx = this;

    ListView list;
    ListViewAdapter adapter;
    TextView editsearch;

    Button fromdate, todate, search;
    /**
     * datefrm_string and dateto_string are what the server receives, in month/day/year order;
     * currentdate is the day/month/year text shown on the two date buttons.
     */
    String currentdate, datefrm_string = "", dateto_string = "";

    SharedPreferences settings;
    LinearLayout searchlayout;

    /**
     * Eleven parallel lists, one per JSON field, where index i across all of them is one
     * transaction. getReportAPI adds to every one of them for each row, and getrefreshAPI and the
     * two failure branches clear all of them together, so their lengths match when setList reads
     * them.
     */
    ArrayList<String> SrnoArray = new ArrayList<>();
    ArrayList<String> MemberNameArray = new ArrayList<>();
    ArrayList<String> OperatorNameArray = new ArrayList<>();
    ArrayList<String> K_NumberArray = new ArrayList<>();
    ArrayList<String> TransactionAmountArray = new ArrayList<>();
    ArrayList<String> TransactionIdArray = new ArrayList<>();
    ArrayList<String> StatusArray = new ArrayList<>();
    ArrayList<String> MobileNumberArray = new ArrayList<>();
    ArrayList<String> OperatorResponseArray = new ArrayList<>();
    ArrayList<String> TransactionDateArray = new ArrayList<>();
    ArrayList<String> ConsumerNameArray = new ArrayList<>();

    /**
     * Rows built by setList. Every adapter is constructed with this same list as its datalist, so
     * typing in the search box rewrites this list in place.
     */
    ArrayList<BillPayTxnData> arraylist = new ArrayList<BillPayTxnData>();

    /**
     * Panel shown when a fetch or a filter leaves no rows to display.
     */
    RelativeLayout norecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_pay_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bill Payment History");
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH);
        int month = (monthOfYear + 1);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Defaults the request range to today in M/D/YYYY form, so the fetch at the end of
        // onCreate has both dates without any picker use. The month is 1-based.
        datefrm_string = month + "/" + day + "/" + year;

        int year1 = c.get(Calendar.YEAR);
        int monthOfYear1 = c.get(Calendar.MONTH);
        int month1 = (monthOfYear1 + 1);
        int day1 = c.get(Calendar.DAY_OF_MONTH);
        dateto_string = month1 + "/" + day1 + "/" + year1;


        int year2 = c.get(Calendar.YEAR);
        int monthOfYear2 = c.get(Calendar.MONTH);
        int month2 = (monthOfYear2 + 1);
        int day2 = c.get(Calendar.DAY_OF_MONTH);
        // The buttons show the same day in day/month/year order, while the request strings use
        // month/day/year. All three readings come from the one Calendar instance, so they agree.
        currentdate = day2 + "/" + month2 + "/" + year2;


        list = (ListView) findViewById(R.id.list_search);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The field dialog is the loading spinner; the date pickers created in the click handlers
        // below are locals with the same name and leave it untouched.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        norecord = (RelativeLayout) findViewById(R.id.norecord);

        fromdate = (Button) findViewById(R.id.date_from);
        todate = (Button) findViewById(R.id.date_to);
        search = (Button) findViewById(R.id.search);
        searchlayout = (LinearLayout) findViewById(R.id.lll);
        editsearch = (TextView) findViewById(R.id.serch_et);
        fromdate.setText(currentdate);
        todate.setText(currentdate);

        editsearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    // adapter stays null until a reply has built one, so text typed before then
                    // makes filter throw; this catch prints the trace and otherwise ignores it.
                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception l) {
                    l.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        fromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected " + day);
                // The picker opens on today's date each time, not on the last pick;
                // mDateSetListener takes the choice and updates both the button text and
                // datefrm_string.
                DatePickerDialog dialog = new DatePickerDialog(OfflineBillPayHistory.this, new mDateSetListener(), year, month, day);
                dialog.show();

            }
        });
        todate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected " + day);
                // Works like the from picker, but mDatetoSetListener writes the to button and
                // dateto_string.
                DatePickerDialog dialog = new DatePickerDialog(OfflineBillPayHistory.this, new mDatetoSetListener(), year, month, day);
                dialog.show();

            }
        });

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both range strings must be non-empty before a refetch; the from date is checked
                // first, so its toast wins when both are missing.
                if (datefrm_string.compareTo("") != 0) {
                    if (dateto_string.compareTo("") != 0) {
                        getrefreshAPI();
                    } else {
                        Toast.makeText(OfflineBillPayHistory.this, "Please Select Date to", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OfflineBillPayHistory.this, "Please Select date from", Toast.LENGTH_SHORT).show();

                }

            }
        });

        // Loads today's transactions as soon as the screen opens, using the default range set
        // above.
        getrefreshAPI();

    }

    /**
     * Sends the billpayment_tranlist request for the current range and turns the reply into rows
     * or one of the empty states. keys and data are paired by index, so entry i of keys names
     * entry i of data, and a new parameter must go into both at the same position. Login values
     * missing from the preferences are sent as empty strings.
     */
    private void getReportAPI() {
        settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        String devip = settings.getString("devip", "").toString();
        String deviceid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();

        final ArrayList<String> keys = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();

        data.add(getString(R.string.domain_name_CF));
        data.add("billpayment_tranlist");
        data.add(mcode);
        data.add(deviceid);
        data.add(devip);
        data.add(datefrm_string);
        data.add(dateto_string);

        keys.add("url");
        keys.add("OPERATIONNAME");
        keys.add("mcode");
        keys.add("deviceid");
        keys.add("loginip");
        keys.add("datefrom");
        keys.add("dateto");

        System.out.println("Key=" + keys + "Data=" + data);
        dialog.show();
        // The request's result is awaited with get(), so the whole exchange runs on a new worker
        // thread; list and toast updates go through runOnUiThread, showToast or setList.
        new Thread() {
            public void run() {
                GetResponce request = new GetResponce(ctx, keys, data);
                try {
                    String response = request.execute().get().toString();

                    // The raw reply is logged under the result tag unless it happens to contain
                    // the word Toast, in which case showToast displays it instead.
                    showToast(response);

                    JSONObject jObject = new JSONObject(response);
                    // The reply must be an object whose billpayment_tranlist array holds one
                    // object per transaction. The first element also carries ResponseCode, where a
                    // case-insensitive 1 means success. An empty array makes getJSONObject(0)
                    // throw JSONException, which lands in the catch below.
                    JSONArray jArray = jObject.getJSONArray("billpayment_tranlist");
                    final JSONObject object = jArray.getJSONObject(0);

                    // Condition on response status Success or Failed
                    if (object.getString("ResponseCode").compareToIgnoreCase("1") == 0) {

                        // Each of the eleven parallel lists gets exactly one entry per row, in the
                        // same order. setList joins them by index, so skipping one list would
                        // misalign every later row. A missing key throws JSONException, which the
                        // catch below handles by dismissing the spinner and emptying the list.
                        for (int i = 0; i < jArray.length(); i++) {

                            final JSONObject details = jArray.getJSONObject(i);

                            SrnoArray.add(details.getString("Sno"));
                            MemberNameArray.add(details.getString("MemberName"));
                            OperatorNameArray.add(details.getString("OperatorName"));
                            K_NumberArray.add(details.getString("K_Number"));
                            TransactionAmountArray.add(details.getString("TransactionAmount"));
                            TransactionIdArray.add(details.getString("TransactionId"));
                            StatusArray.add(details.getString("Status"));
                            MobileNumberArray.add(details.getString("MobileNumber"));
                            OperatorResponseArray.add(details.getString("OperatorResponse"));
                            TransactionDateArray.add(details.getString("TransactionDate"));
                            ConsumerNameArray.add(details.getString("ConsumerName"));
                        }
                        dialog.dismiss();
                        setList();
                    } else {
                        dialog.dismiss();
                        // An inactive-account status shows the toast text from its first space
                        // onward and opens the Login screen.
                        if (object.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));

                        } else if (object.getString("ResponseStatus").equals("No Record Found")) {
                            // No Record Found must match exactly; the lists are emptied, an empty
                            // adapter is bound and the no-record panel is shown.
                            runOnUiThread(new Runnable() {    //clearing arraylist
                                @Override
                                public void run() {

                                    SrnoArray.clear();
                                    MemberNameArray.clear();
                                    OperatorNameArray.clear();
                                    K_NumberArray.clear();
                                    TransactionAmountArray.clear();
                                    TransactionIdArray.clear();
                                    StatusArray.clear();
                                    MobileNumberArray.clear();
                                    OperatorResponseArray.clear();
                                    TransactionDateArray.clear();
                                    ConsumerNameArray.clear();
                                    arraylist.clear();
                                    adapter = new ListViewAdapter(ctx, arraylist);
                                    list.setAdapter(adapter);
                                    norecord.setVisibility(View.VISIBLE);

                                }

                            });

                        } else {
                            // Any other failure status also empties and rebinds the list, but
                            // hides the no-record panel, so the screen shows neither rows nor that
                            // panel.
                            runOnUiThread(new Runnable() {    //clearing arraylist
                                @Override
                                public void run() {

                                    SrnoArray.clear();
                                    MemberNameArray.clear();
                                    OperatorNameArray.clear();
                                    K_NumberArray.clear();
                                    TransactionAmountArray.clear();
                                    TransactionIdArray.clear();
                                    StatusArray.clear();
                                    MobileNumberArray.clear();
                                    OperatorResponseArray.clear();
                                    TransactionDateArray.clear();
                                    ConsumerNameArray.clear();
                                    arraylist.clear();
                                    adapter = new ListViewAdapter(ctx, arraylist);
                                    list.setAdapter(adapter);
                                    norecord.setVisibility(View.GONE);
                                }

                            });
                        }


                    }
                } catch (InterruptedException e) {
                    // An interrupted or failed wait only shows a toast and builds no new adapter.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // A malformed reply, a missing field or an empty array clears and rebinds only
                    // arraylist and shows the no-record panel. Any parallel-list entries added
                    // before the failure stay until the next getrefreshAPI clears them.
                    dialog.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            arraylist.clear();
                            adapter = new ListViewAdapter(ctx, arraylist);
                            list.setAdapter(adapter);
                            norecord.setVisibility(View.VISIBLE);
                        }
                    });
                    showToast("Toast Unable to read server response");
                    e.printStackTrace();
                }
            }
        }.start();

    }

    // set list of data in array list
    public void setList() {
        // Zips the parallel lists by index into rows on the UI thread, looping over SrnoArray's
        // length, so the other ten lists must be at least that long. Rows are appended to
        // arraylist, which getrefreshAPI emptied before the fetch, and the no-record panel
        // reflects whether any row arrived.
        runOnUiThread(new Runnable() {

            public void run() {

                for (int i = 0; i < SrnoArray.size(); i++) {
                    BillPayTxnData row = new BillPayTxnData(
                            SrnoArray.get(i),
                            MemberNameArray.get(i),
                            OperatorNameArray.get(i),
                            K_NumberArray.get(i),
                            TransactionAmountArray.get(i),
                            TransactionIdArray.get(i),
                            StatusArray.get(i),
                            MobileNumberArray.get(i),
                            OperatorResponseArray.get(i),
                            TransactionDateArray.get(i),
                            ConsumerNameArray.get(i));
                    arraylist.add(row);
                }

                if (arraylist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
                // Pass results to ListViewAdapter Class
                adapter = new ListViewAdapter(ctx, arraylist);
                // Binds the Adapter to the ListView
                list.setAdapter(adapter);
                // getReportAPI already dismissed the spinner before calling setList; this second
                // dismiss runs on the UI thread after binding.
                dialog.dismiss();
            }
        });
    }


    /**
     * Empties all eleven parallel lists and arraylist before fetching, so a new search replaces
     * the old rows instead of appending to them.
     */
    private void getrefreshAPI() {
        SrnoArray.clear();
        MemberNameArray.clear();
        OperatorNameArray.clear();
        K_NumberArray.clear();
        TransactionAmountArray.clear();
        TransactionIdArray.clear();
        StatusArray.clear();
        MobileNumberArray.clear();
        OperatorResponseArray.clear();
        TransactionDateArray.clear();
        ConsumerNameArray.clear();
        arraylist.clear();
        getReportAPI();
    }

    // to show all toast and log in UI thread (execute in runOnUiThread)
    public void showToast(final String toast) {
        // A message containing the word Toast is shown as a long toast with everything from its
        // first space on, so Toast ExecutionException displays as ExecutionException with a
        // leading space. Any other text is only written to the debug log under the result tag.
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    String c = (toast.substring(toast.indexOf(' ')));
                    Toast.makeText(ctx, c, Toast.LENGTH_LONG).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate, and it closes this screen; other
        // items get the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter for the history list. datalist is the list object passed in, the activity's
     * arraylist, and it is what getCount, getItem and getView read. The inner arraylist is a
     * private copy used as the unfiltered source for filter.
     */
    class ListViewAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflater;
        private List<BillPayTxnData> datalist;
        private ArrayList<BillPayTxnData> arraylist;

        public ListViewAdapter(Context context, List<BillPayTxnData> datalist) {
            this.mContext = context;
            this.datalist = datalist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<BillPayTxnData>();
            // The copy is taken once here, so filter always works from the rows present when this
            // adapter was built, even after datalist has been narrowed.
            this.arraylist.addAll(datalist);
        }

        public class ViewHolder {
            TextView srno, transtype, txnid, txndate, txnamount, knumber, operatorname;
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
            // The id is the row's position in the current, possibly filtered list.
            return position;
        }

        /**
         * Inflates a new row on every call rather than reusing the view passed in, then fills it
         * from the entry at position in datalist.
         */
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_billpayment, null);
            // Locate the TextViews in row_billpayment.xml
            holder.srno = (TextView) view.findViewById(R.id.srno);
            holder.transtype = (TextView) view.findViewById(R.id.transtype);
            holder.txnid = (TextView) view.findViewById(R.id.txnid);
            holder.txndate = (TextView) view.findViewById(R.id.txndate);
            holder.txnamount = (TextView) view.findViewById(R.id.txnamount);
            holder.knumber = (TextView) view.findViewById(R.id.knumber);
            holder.operatorname = (TextView) view.findViewById(R.id.operatorname);

            // Capture position and set to the TextViews
            holder.srno.setText("#" + datalist.get(position).getSrno());
            // The status picks the icon, ignoring case: Failed gets the wrong icon, Success gets
            // the right icon, and any other value, including an empty one, gets the pending icon.
            if (datalist.get(position).getStatus().compareToIgnoreCase("Failed") == 0) {
                holder.transtype.setBackgroundResource(R.drawable.wrong);
            } else if (datalist.get(position).getStatus().compareToIgnoreCase("Success") == 0) {
                holder.transtype.setBackgroundResource(R.drawable.right);
            } else {
                holder.transtype.setBackgroundResource(R.drawable.pending);
            }
            holder.txnid.setText("Transaction Id : " + datalist.get(position).getTransactionId());
            holder.txndate.setText(datalist.get(position).getTransactionDate());
            // The amount is shown as the server sent it, followed by a space and the rs string
            // resource.
            holder.txnamount.setText(datalist.get(position).getTransactionAmount() + " " + getString(R.string.rs));
            holder.knumber.setText("K number : " + datalist.get(position).getK_Number());
            holder.operatorname.setText(datalist.get(position).getOperatorName());

            // The listener reads datalist at tap time using the captured position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Every field except the serial number is passed on, each under its JSON field
                    // name as the extra key; K_Number and MobileNumber also go under the pay flow's names
                    // for them (Consumernumber, CustomerNumber), so the receipt reads the same names from both.
                    Intent intent = new Intent(OfflineBillPayHistory.this, OfflineBilltxnReport.class);
                    intent.putExtra("MemberName", datalist.get(position).getMemberName());
                    intent.putExtra("OperatorName", datalist.get(position).getOperatorName());
                    intent.putExtra("K_Number", datalist.get(position).getK_Number());
                    intent.putExtra("Consumernumber", datalist.get(position).getK_Number());
                    intent.putExtra("TransactionAmount", datalist.get(position).getTransactionAmount());
                    intent.putExtra("TransactionId", datalist.get(position).getTransactionId());
                    intent.putExtra("Status", datalist.get(position).getStatus());
                    intent.putExtra("MobileNumber", datalist.get(position).getMobileNumber());
                    intent.putExtra("CustomerNumber", datalist.get(position).getMobileNumber());
                    intent.putExtra("OperatorResponse", datalist.get(position).getOperatorResponse());
                    intent.putExtra("TransactionDate", datalist.get(position).getTransactionDate());
                    intent.putExtra("ConsumerName", datalist.get(position).getConsumerName());
                    startActivity(intent);

                }
            });

            return view;
        }

        // Filter by transaction id or K number prefix
        public void filter(String charText) {
            // Rebuilds datalist, the list shared with the activity, from the private snapshot. An
            // empty filter restores every row; otherwise a row stays only if its TransactionId or
            // K_Number starts with the text, ignoring case. For example, typing 12 keeps a row
            // with TransactionId 12AB or K_Number 1209, but not one with TransactionId A12. The
            // no-record panel follows the result, and notifyDataSetChanged redraws the list.
            String filter = charText.toLowerCase(Locale.getDefault());
            datalist.clear();
            if (filter.length() == 0) {
                if (arraylist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
                datalist.addAll(arraylist);
            } else {
                for (BillPayTxnData row : arraylist) {
                    if (row.getTransactionId().toLowerCase(Locale.getDefault()).startsWith(filter) || row.getK_Number().toLowerCase(Locale.getDefault()).startsWith(filter)) {
                        datalist.add(row);
                    }
                }
                if (datalist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Receives the from-date pick. The picker's month is 0-based, hence the +1: day 5 in month
     * index 2 sets the button to 5/3/ plus the year and a space, and sets datefrm_string to 3/5/
     * plus the year and a space. The trailing space is part of the string sent to the server.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {


        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


            fromdate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year + " ");
            datefrm_string = "" + (monthOfYear + 1) + "/" + dayOfMonth + "/" + year + " ";

            System.out.println(fromdate.getText().toString());
        }
    }

    /**
     * Same as the from listener, but writes the to button and dateto_string in the same two
     * orders, trailing space included.
     */
    class mDatetoSetListener implements DatePickerDialog.OnDateSetListener {


        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


            todate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year + " ");
            dateto_string = "" + (monthOfYear + 1) + "/" + dayOfMonth + "/" + year + " ";

            System.out.println(todate.getText().toString());
        }
    }

    /**
     * One transaction built by setList, holding the server's fields as strings. The constructor is
     * positional and takes Status before MobileNumber, matching the order setList passes them,
     * even though the fields are declared the other way round. Reordering either side would swap
     * those two values without any error.
     */
    public class BillPayTxnData {

        private String srno;
        private String MemberName;
        private String OperatorName;
        private String K_Number;
        private String TransactionAmount;
        private String TransactionId;
        private String MobileNumber;
        private String Status;
        private String OperatorResponse;
        private String TransactionDate;
        private String ConsumerName;

        // constructor
        public BillPayTxnData(String srno, String MemberName, String OperatorName, String K_Number,
                              String TransactionAmount, String TransactionId, String Status, String MobileNumber, String OperatorResponse,
                              String TransactionDate, String ConsumerName) {
            this.srno = srno;
            this.MemberName = MemberName;
            this.OperatorName = OperatorName;
            this.K_Number = K_Number;
            this.TransactionAmount = TransactionAmount;
            this.TransactionId = TransactionId;
            this.MobileNumber = MobileNumber;
            this.Status = Status;
            this.OperatorResponse = OperatorResponse;
            this.TransactionDate = TransactionDate;
            this.ConsumerName = ConsumerName;
        }

        // getter method
        public String getSrno() {
            return this.srno;
        }

        public String getMemberName() {
            return this.MemberName;
        }

        public String getOperatorName() {
            return this.OperatorName;
        }

        public String getK_Number() {
            return this.K_Number;
        }

        public String getTransactionAmount() {
            return this.TransactionAmount;
        }

        public String getTransactionId() {
            return this.TransactionId;
        }

        public String getStatus() {
            return this.Status;
        }

        public String getMobileNumber() {
            return this.MobileNumber;
        }

        public String getTransactionDate() {
            return this.TransactionDate;
        }

        public String getOperatorResponse() {
            return this.OperatorResponse;
        }

        public String getConsumerName() {
            return this.ConsumerName;
        }
    }
}

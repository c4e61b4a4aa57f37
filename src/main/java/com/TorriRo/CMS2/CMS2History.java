/*
 * Shows a merchant's CMS transaction history for a chosen date range: on open and on each search
 * it sends the values saved at login and the two dates to the listtran operation on a worker
 * thread, parses the JSON reply into row objects and lists them. Parsed rows are added to the
 * shared arraylist on the UI thread, and setList wraps that list in a fresh ListViewAdapter each
 * time. Typing in the search box narrows the shown rows through the adapter's filter, and tapping
 * a row opens a receipt screen with that row's fields. A non-cancelable progress dialog covers the
 * screen from each request until its reply or error is handled.
 */
package com.TorriRo.CMS2;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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

public class CMS2History extends AppCompatActivity {

    /**
     * Held so the anonymous listeners and the worker thread can reach the activity as a Context.
     */
    Context ctx = this;

    /**
     * Rows from the last reply. setList hands this same list object to the adapter, whose filter
     * clears and refills it, so after filtering it holds only the matching rows.
     */
    ArrayList<CMSLastTxnDataPOJO> arraylist = new ArrayList<CMSLastTxnDataPOJO>();
    SharedPreferences settings;
    /**
     * Progress dialog shown by getHistoryAPI and dismissed in the reply branches and in setList.
     */
    private Dialog dialog;

    EditText serch_et;
    ListView list;
    RelativeLayout norecord;
    ListViewAdapter adapter;

    /**
     * Range sent to the server as month/day/year; currentdate is the day/month/year label shown on
     * the buttons. Both range strings start empty and are set to today in onCreate.
     */
    String datefrm_string = "", dateto_string = "", currentdate;
    Button fromdate, todate;
    Button search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms2_history);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("CMS History");

        list = (ListView) findViewById(R.id.list_search);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        // Non-cancelable so the user cannot hide it while a request is running.
        dialog.setCancelable(false);

        norecord = (RelativeLayout) findViewById(R.id.norecord);

        serch_et = (EditText) findViewById(R.id.serch_et);

        // Calendar.MONTH is zero-based, hence the +1. For day 5 and month index 2 the API strings
        // become 3/5/ plus the year, while the buttons show 5/3/ plus the year.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        datefrm_string = mMonth + "/" + mDay + "/" + mYear;
        dateto_string = mMonth + "/" + mDay + "/" + mYear;
        currentdate = mDay + "/" + mMonth + "/" + mYear;

        fromdate = (Button) findViewById(R.id.date_from);
        todate = (Button) findViewById(R.id.date_to);
        search = (Button) findViewById(R.id.search);

        fromdate.setText(currentdate);
        todate.setText(currentdate);

        // Loads today's transactions at once. adapter stays null until the first reply reaches
        // setList, and any exception from filter before then is printed and ignored by the catch
        // below.
        getHistoryAPI();

        serch_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    // Lowercased here and again inside filter, which compares against lowercased
                    // fields.
                    String text = serch_et.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });

        fromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                System.out.println("the selected " + day);
                // The picker opens on today; mDateSetListener writes both the button label and
                // datefrm_string.
                DatePickerDialog dialog = new DatePickerDialog(CMS2History.this, new mDateSetListener(), year, month, day);
                c.add(Calendar.DATE, 0);
                // Caps selectable dates at the current moment, so future days cannot be picked.
                dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                dialog.show();


            }
        });

        todate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                System.out.println("the selected " + day);
                // Same as the from-date picker, but mDatetoSetListener updates the to-date button
                // and dateto_string.
                DatePickerDialog dialog = new DatePickerDialog(CMS2History.this, new mDatetoSetListener(), year, month, day);
                c.add(Calendar.DATE, 0);
                dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                dialog.show();
            }
        });


        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both strings are set to today in onCreate and are replaced only by picker
                // values, so these checks guard only the empty case.
                if (datefrm_string.compareTo("") == 0) {
                    Toast.makeText(CMS2History.this, "Please Select Date From", Toast.LENGTH_SHORT).show();
                } else if (dateto_string.compareTo("") == 0) {
                    Toast.makeText(CMS2History.this, "Please Select Date To", Toast.LENGTH_SHORT).show();
                } else {
                    // Cleared before the refetch because the success branch appends with addAll;
                    // without this, rows from the previous range would stay.
                    arraylist.clear();
                    getHistoryAPI();
                }

            }
        });


    }


    private void getHistoryAPI() {

        // Reads the values saved at login; missing keys become empty strings and are still sent.
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        String devip = settings.getString("devip", "").toString();
        String deviceid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();

        String URL = getString(R.string.cms2_domain_name);
        // Key and Data are parallel lists: the name at each index of Key labels the value at the
        // same index of Data, so both must be appended in the same order.
        ArrayList<String> Key = new ArrayList<String>();
        ArrayList<String> Data = new ArrayList<String>();

        Data.add(URL);
        Data.add("listtran");
        Data.add(mcode);
        Data.add(deviceid);
        Data.add(devip);
        Data.add(datefrm_string);
        Data.add(dateto_string);

        Key.add("url");
        Key.add("OPERATIONNAME");
        Key.add("mcode");
        Key.add("deviceid");
        Key.add("loginip");
        Key.add("datefrom");
        Key.add("dateto");

        System.out.println("Key=" + Key + "Data=" + Data);
        // Shown on the calling thread before the worker starts.
        dialog.show();
        new Thread() {

            public void run() {
                GetResponce getResponse = new GetResponce(ctx, Key, Data);

                try {
                    // get() waits for the response, which is why the request runs on its own
                    // thread and why InterruptedException and ExecutionException are caught.
                    // showToast logs the raw reply under tag result unless it contains the word
                    // Toast.
                    String result = getResponse.execute().get().toString();
                    showToast(result);

                    JSONObject jobj = new JSONObject(result);
                    String statusCode = jobj.getString("statusCode");
                    // An outer statusCode of 1 means the call succeeded. The rows then sit in the
                    // txndata array of the first element of data, gated by that element's own
                    // ResponseCode.
                    if (statusCode.compareToIgnoreCase("1") == 0) {
                        dialog.dismiss();
                        JSONArray jsonArray = jobj.optJSONArray("data");

                        JSONObject jobj1 = jsonArray.getJSONObject(0);

                        String ResponseCode = jobj1.optString("ResponseCode");
                        String ResponseStatus = jobj1.optString("ResponseStatus");

                        if (ResponseCode.compareToIgnoreCase("1") == 0) {

                            JSONArray Jarr = jobj1.optJSONArray("txndata");
                            // Rows are collected off the UI thread and added to arraylist only
                            // inside runOnUiThread, so the list the adapter reads is changed only
                            // on the UI thread.
                            final ArrayList<CMSLastTxnDataPOJO> rows = new ArrayList<CMSLastTxnDataPOJO>();

                            // optString yields an empty string for a missing key, so no row field
                            // is null. filter and getView lowercase these fields and depend on
                            // that.
                            for (int i = 0; i < Jarr.length(); i++) {

                                JSONObject jsonObject = Jarr.getJSONObject(i);
                                String SNo = jsonObject.optString("Sno");
                                String AgentName = jsonObject.optString("Agent Name");
                                String AgentMobile = jsonObject.optString("Agent Mobile");
                                String TransactionId = jsonObject.optString("Transaction ID");
                                String BillerName = jsonObject.optString("Biller Name");
                                String PayerMobile = jsonObject.optString("Payer Mobile");
                                String Amount = jsonObject.optString("Amount");
                                String AckNo = jsonObject.optString("AckNo");
                                String RefDetails = jsonObject.optString("Ref Detail");
                                String Status = jsonObject.optString("Status");
                                String Date = jsonObject.optString("Date");

                                CMSLastTxnDataPOJO row = new CMSLastTxnDataPOJO();

                                row.setSNo(SNo);
                                row.setAgentName(AgentName);
                                row.setAgentMobile(AgentMobile);
                                row.setTransactionId(TransactionId);
                                row.setBillerName(BillerName);
                                row.setPayerMobile(PayerMobile);
                                row.setAmount(Amount);
                                row.setAckNo(AckNo);
                                row.setRefDetails(RefDetails);
                                row.setStatus(Status);
                                row.setDate(Date);

                                rows.add(row);

                            }

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    arraylist.addAll(rows);
                                    setList();
                                }
                            });

                        } else {

                            dialog.dismiss();
                            // The "Toast " prefix makes showToast display ResponseStatus to the
                            // user instead of logging it.
                            showToast("Toast " + ResponseStatus);

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    arraylist.clear();
                                    setList();
                                }
                            });
                        }

                    } else {

                        dialog.dismiss();
                        // On a failed outer status the message is read from the top level, not
                        // from data.
                        String ResponseStatus = jobj.getString("ResponseStatus");

                        // A message containing this text sends the user to Login, and the list is
                        // left as it was.
                        if (ResponseStatus.contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));

                        } else if (ResponseStatus.equals("No Record Found")) {

                            // "No Record Found" and any other message both end with an emptied
                            // list, which shows the no-record view.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    arraylist.clear();
                                    setList();
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    arraylist.clear();
                                    setList();
                                }
                            });

                        }

                    }


                } catch (InterruptedException ex) {
                    // These two branches only dismiss the dialog and show the exception's name;
                    // the list is not refreshed.
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException ex) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // A reply that cannot be parsed, or lacks an expected key, empties the list on
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            arraylist.clear();
                            setList();
                        }
                    });
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * runOnUiThread runs the block at once when already on the UI thread and posts it otherwise,
     * so callers on either thread can use this.
     */
    public void setList() {
        runOnUiThread(new Runnable() {
            public void run() {

                // The no-record view is toggled from the size of arraylist at this moment.
                if (arraylist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
                // Pass results to ListViewAdapter Class
                adapter = new ListViewAdapter(ctx, arraylist);

                // Binds the Adapter to the ListView
                list.setAdapter(adapter);

                dialog.dismiss();
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action-bar up arrow, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A message containing the word Toast is shown with everything before its first space removed.
     * For example, "Toast Invalid Date" displays " Invalid Date". Any other text is only written
     * to the debug log under tag result.
     */
    public void showToast(final String toast) {

        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    String bodyMsg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(CMS2History.this, bodyMsg, Toast.LENGTH_LONG).show();
                } else {

                    Log.d("result", toast);
                }
            }

        });

    }

    /**
     * Handles the to-date picker. The new range is used only on the next search press.
     */
    class mDatetoSetListener implements DatePickerDialog.OnDateSetListener {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            // The button shows day/month/year while dateto_string keeps month/day/year; both end
            // with a trailing space. monthOfYear is zero-based, hence the +1.
            todate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year + " ");
            dateto_string = monthOfYear + 1 + "/" + dayOfMonth + "/" + year + " ";
            System.out.println(todate.getText().toString());
        }

    }

    /**
     * Handles the from-date picker in the same way, writing the from-date button and
     * datefrm_string.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            fromdate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year + " ");
            datefrm_string = monthOfYear + 1 + "/" + dayOfMonth + "/" + year + " ";
            System.out.println(fromdate.getText().toString());
        }

    }

    /**
     * Holds one transaction row as the strings read from the reply. Each setter stores its
     * argument as given; nothing is parsed, so Amount and Date stay in the server's text form.
     */
    public class CMSLastTxnDataPOJO {

        private String SNo;
        private String AgentName;
        private String TransactionId;
        private String BillerName;
        private String PayerMobile;
        private String Amount;
        private String AckNo;
        private String RefDetails;
        private String Status;
        private String Date;
        private String AgentMobile;

        CMSLastTxnDataPOJO() {
        }

        /**
         * @return The SNo
         */
        public String getSNo() {
            return SNo;
        }

        /**
         * @param sNo The SNo
         */
        public void setSNo(String sNo) {
            this.SNo = sNo;
        }

        /**
         * @return The AgentName
         */
        public String getAgentName() {
            return AgentName;
        }

        /**
         * @param agentName The AgentName
         */
        public void setAgentName(String agentName) {
            this.AgentName = agentName;
        }


        public String getTransactionId() {
            return TransactionId;
        }

        public void setTransactionId(String transactionId) {
            TransactionId = transactionId;
        }

        public String getBillerName() {
            return BillerName;
        }

        public void setBillerName(String billerName) {
            BillerName = billerName;
        }

        public String getPayerMobile() {
            return PayerMobile;
        }

        public void setPayerMobile(String payerMobile) {
            PayerMobile = payerMobile;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getAckNo() {
            return AckNo;
        }

        public void setAckNo(String ackNo) {
            AckNo = ackNo;
        }

        public String getRefDetails() {
            return RefDetails;
        }

        public void setRefDetails(String refDetail) {
            RefDetails = refDetail;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        /**
         * @return The agent mobile
         */
        public String getAgentMobile() {
            return AgentMobile;
        }

        /**
         * @param mobile The agent mobile
         */
        public void setAgentMobile(String mobile) {
            this.AgentMobile = mobile;
        }

    }


    /**
     * Adapter over a list it shares with its caller plus a private snapshot taken at construction.
     * getView reads the shared list, and filter rebuilds the shared list from the snapshot.
     */
    class ListViewAdapter extends BaseAdapter {

        // Declare Variables
        Context mContext;
        LayoutInflater inflater;
        /**
         * The list passed in, which in this activity is the same object as the activity's
         * arraylist. getCount, getItem and getView read it, and filter rewrites it.
         */
        private List<CMSLastTxnDataPOJO> datalist = null;
        /**
         * Copy of the rows at construction. filter always searches this full set, so narrowing and
         * then widening the query brings rows back.
         */
        private ArrayList<CMSLastTxnDataPOJO> arraylist;

        public ListViewAdapter(Context context, List<CMSLastTxnDataPOJO> datalist) {
            mContext = context;
            this.datalist = datalist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<CMSLastTxnDataPOJO>();
            this.arraylist.addAll(datalist);
        }

        public class ViewHolder {

            TextView sno, txnid, txnamount, status, refdetails, datentime, billername;
            CardView cardview;

        }

        @Override
        public int getCount() {
            // Counts the possibly filtered list, not the snapshot.
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so a row's id changes when filtering changes its
            // position.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Inflates a new row view on every call and does not use the view argument; the holder
            // is filled only for this call.
            ViewHolder holder = new ViewHolder();
            View rowView = inflater.inflate(R.layout.row_cms2historydata, null);

            holder.billername = (TextView) rowView.findViewById(R.id.billername);
            holder.datentime = (TextView) rowView.findViewById(R.id.datentime);
            holder.sno = (TextView) rowView.findViewById(R.id.sno);
            holder.txnid = (TextView) rowView.findViewById(R.id.txnid);
            holder.refdetails = (TextView) rowView.findViewById(R.id.refdetails);
            holder.txnamount = (TextView) rowView.findViewById(R.id.txnamount);
            holder.status = (TextView) rowView.findViewById(R.id.status);

            // The serial number is followed by " ) ", so 3 shows as "3 ) ".
            holder.sno.setText(datalist.get(position).getSNo() + " ) ");
            holder.billername.setText(datalist.get(position).getBillerName());
            holder.datentime.setText(datalist.get(position).getDate());
            // Transaction id and ack number share one line, separated by " / ".
            holder.txnid.setText("Txn ID / Ack No : " + datalist.get(position).getTransactionId() + " / " + datalist.get(position).getAckNo());
            holder.refdetails.setText(datalist.get(position).getRefDetails());
            // The amount is prefixed with the currency text from the Rs string resource and a
            // space.
            holder.txnamount.setText(getString(R.string.Rs) + " " + datalist.get(position).getAmount());

            // The status text picks the badge: Success and Failed get their own drawables, while
            // Pending and every other value use the pending drawable. Matching ignores case.
            if (datalist.get(position).getStatus().toLowerCase().compareToIgnoreCase("Success") == 0) {
                holder.status.setBackgroundResource(R.drawable.success_ui);
            } else if (datalist.get(position).getStatus().toLowerCase().compareToIgnoreCase("Failed") == 0) {
                holder.status.setBackgroundResource(R.drawable.failed_ui);
            } else if (datalist.get(position).getStatus().toLowerCase().compareToIgnoreCase("Pending") == 0) {
                holder.status.setBackgroundResource(R.drawable.pending_ui);
            } else {
                holder.status.setBackgroundResource(R.drawable.pending_ui);
            }

            holder.status.setText(datalist.get(position).getStatus());


            // position is final so the listener can read the row it was bound to when tapped.
            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Passes the row's fields as string extras under their field names; the serial
                    // number is not passed.
                    startActivity(new Intent(CMS2History.this,CMS2Receipt.class)
                            .putExtra("TransactionId", datalist.get(position).getTransactionId())
                            .putExtra("BillerName", datalist.get(position).getBillerName())
                            .putExtra("PayerMobile", datalist.get(position).getPayerMobile())
                            .putExtra("Amount", datalist.get(position).getAmount())
                            .putExtra("AckNo", datalist.get(position).getAckNo())
                            .putExtra("RefDetails", datalist.get(position).getRefDetails())
                            .putExtra("Status", datalist.get(position).getStatus())
                            .putExtra("Date", datalist.get(position).getDate())
                            .putExtra("AgentName", datalist.get(position).getAgentName())
                            .putExtra("AgentMobile", datalist.get(position).getAgentMobile()));

                }
            });

            return rowView;
        }

        public void filter(String charText) {
            // Lowercases again so callers need not.
            charText = charText.toLowerCase(Locale.getDefault());
            // Clears the shared list in place, so the activity's arraylist is emptied too and then
            // refilled from the snapshot.
            datalist.clear();
            // An empty query restores every snapshot row and sets the no-record view from the
            // snapshot's size.
            if (charText.length() == 0) {

                if (arraylist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }

                datalist.addAll(arraylist);
            } else {

                for (CMSLastTxnDataPOJO pojo : arraylist) {

                    // Case-insensitive prefix match on biller name, ack number, agent name or
                    // transaction id. For example, "ele" matches the biller "Electricity Board"
                    // but not "State Electricity". Payer mobile, amount and status are not
                    // searched.
                    if (pojo.getBillerName().toLowerCase(Locale.getDefault()).startsWith(charText) ||
                            pojo.getAckNo().toLowerCase(Locale.getDefault()).startsWith(charText) ||
                            pojo.getAgentName().toLowerCase(Locale.getDefault()).startsWith(charText) ||
                            pojo.getTransactionId().toLowerCase(Locale.getDefault()).startsWith(charText)) {

                        datalist.add(pojo);
                    }

                }

                if (datalist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }

            }
            // Makes the ListView redraw from the rebuilt list.
            notifyDataSetChanged();
        }

    }


}

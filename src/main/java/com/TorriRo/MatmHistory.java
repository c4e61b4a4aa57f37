/*
 * Shows server-side device booking records for a chosen report type and optional date range, with
 * a search box that narrows rows by mobile number prefix. Picking a spinner entry or pressing
 * Search clears the eight parallel string lists and calls getReportAPI. That method runs the
 * request on a worker thread, fills the lists from the JSON array keyed by the selected report id,
 * and calls setList. setList turns each index into a DataPOJO row on the UI thread and installs a
 * fresh ListViewAdapter, which the search box then filters in place. The date pickers fill
 * datefrm_string and dateto_string, which are sent with every request.
 */
package com.TorriRo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import androidx.cardview.widget.CardView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatmHistory extends AppCompatActivity {

    /**
     * Activity context reused by dialogs, the adapter, the request object and the Login intent
     * built inside anonymous classes.
     */
    private Context ctx = this;
    TextView editsearch;
    Button fromdate, todate, search;
    /**
     * Both stay empty until a date is picked; Search refuses to query while the from date is
     * empty, but the to date is never checked.
     */
    String datefrm_string = "", dateto_string = "";
    ListView list;
    RelativeLayout norecord;

    /**
     * Rows currently bound to the list; setList appends to it, and the adapter filters this same
     * object in place.
     */
    ArrayList<DataPOJO> arraylist = new ArrayList<DataPOJO>();
    /**
     * Eight parallel lists holding one field per record at the same index; setList reads index i
     * from every list, so all must have equal length.
     */
    ArrayList<String> SNOList = new ArrayList<String>();
    ArrayList<String> MobileNoList = new ArrayList<String>();
    ArrayList<String> AddressList = new ArrayList<String>();
    ArrayList<String> ZipList = new ArrayList<String>();
    ArrayList<String> QuantityList = new ArrayList<String>();
    ArrayList<String> AmountList = new ArrayList<String>();
    ArrayList<String> RemarkList = new ArrayList<String>();
    ArrayList<String> StatusList = new ArrayList<String>();
    SharedPreferences settings;
    private Dialog dialog;
    LinearLayout searchlayout;
    Spinner filterlist;
    /**
     * Default report shown before the spinner reports a selection; the id also names the JSON
     * array read from the response.
     */
    String selectedfilteritem="Micro ATM";
    String selectedfilteritemId="matmdhist";
    /**
     * Display names and operation ids kept in parallel, so a spinner position indexes both lists.
     */
    ArrayList<String> FilterDataList = new ArrayList<String>();
    ArrayList<String> FilterDataListId = new ArrayList<String>();
    /**
     * Null until the first setList; text typed before that throws inside afterTextChanged and is
     * only printed there.
     */
    ListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Device Booking History");

        list = (ListView) findViewById(R.id.list_search);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Non-cancelable progress dialog shown for each request and dismissed by setList or by the
        // status and error branches of the worker thread.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        norecord=findViewById(R.id.norecord);

        fromdate = (Button) findViewById(R.id.date_from);
        todate = (Button) findViewById(R.id.date_to);
        search = (Button) findViewById(R.id.search);

        filterlist = (Spinner) findViewById(R.id.filterlist);
        FilterDataList.add("Micro ATM");
        FilterDataListId.add("matmdhist");
        ArrayAdapter<String> filterAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, FilterDataList) {
            @Override
            public View getDropDownView(final int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Every dropdown row gets the same fixed height in pixels, whatever its content.
                params.height = 80;
                return view;
            }
        };
        filterlist.setAdapter(filterAdapter);
        filterlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedfilteritem=filterlist.getSelectedItem().toString();
                selectedfilteritemId=FilterDataListId.get(position).toString();
                // The lists are cleared first because the worker thread and setList only append.
                arraylist.clear();
                SNOList.clear();
                MobileNoList.clear();
                AddressList.clear();
                ZipList.clear();
                QuantityList.clear();
                AmountList.clear();
                RemarkList.clear();
                StatusList.clear();
                getReportAPI();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only the display name is reset here; selectedfilteritemId keeps its last value.
                selectedfilteritem=FilterDataList.get(0).toString();
            }
        });

        searchlayout = (LinearLayout)findViewById(R.id.lll);

        editsearch = (TextView) findViewById(R.id.serch_et);

        editsearch.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable arg0) {

                try {

                    // The query is lower-cased with the device locale to match the
                    // case-insensitive prefix test in filter.
                    String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }
        });

        fromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected " + mDay);
                DatePickerDialog dialog = new DatePickerDialog(
                        MatmHistory.this, new mDateSetListener(),
                        mYear, mMonth, mDay);
                // Adding zero days leaves the cap at the current moment, so future from-dates
                // cannot be picked; the to-date picker sets no cap.
                c.add(Calendar.DATE, 0);
                dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                dialog.show();

            }
        });
        todate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                System.out.println("the selected " + mDay);
                DatePickerDialog dialog = new DatePickerDialog(
                        MatmHistory.this, new mDatetoSetListener(),
                        mYear, mMonth, mDay);

                dialog.show();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a chosen from date is required; an empty to date is sent as an empty
                // string.
                if (datefrm_string.compareTo("") != 0) {
                        arraylist.clear();
                        SNOList.clear();
                        MobileNoList.clear();
                        AddressList.clear();
                        ZipList.clear();
                        QuantityList.clear();
                        AmountList.clear();
                        RemarkList.clear();
                        StatusList.clear();
                        getReportAPI();
                }
                else{
                    Toast.makeText(MatmHistory.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getReportAPI() {
        dialog.show();
        // Login state comes from the shared preferences file named in resources; any missing entry
        // becomes an empty string in the request.
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        String deviceIp = settings.getString("devip", "").toString();
        String deviceId = settings.getString("devid", "").toString();
        final String mCode = settings.getString("mcode", "").toString();
        // Key and Data are parallel: the i-th key names the i-th value, so "OPERATIONNAME" pairs
        // with the report id such as "matmdhist", and both lists must grow in the same order.
        ArrayList<String> Key = new ArrayList<String>();

        final ArrayList<String> Data = new ArrayList<String>();

        Data.add(getString(R.string.domain_name));
        Data.add(selectedfilteritemId);
        Data.add(mCode);
        Data.add(deviceId);
        Data.add(deviceIp);
        Data.add(datefrm_string);
        Data.add(dateto_string);

        Key.add("url");
        Key.add("OPERATIONNAME");
        Key.add("mcode");
        Key.add("deviceid");
        Key.add("loginip");
        Key.add("dtfrom");
        Key.add("dtto");

        System.out.println("Key=" + Key + "Data=" + Data);
        // execute().get() waits for the response, so the whole exchange runs on its own thread,
        // and UI updates go back through runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                GetResponce responce = new GetResponce(ctx, Key, Data);
                try {
                    String result = responce.execute().get().toString();
                    // The raw response contains no "Toast" marker in the normal case, so it is
                    // only logged.
                    showToast(result);

                    JSONObject jsonObject = new JSONObject(result);
                    // The records sit under a key equal to the operation id, for example
                    // jsonObject["matmdhist"].
                    final JSONArray jsonArray = jsonObject.getJSONArray(selectedfilteritemId);
                    // The first element decides the response shape: with "Sno" every element is a
                    // record; otherwise it is a status object with "ResponseStatus". An empty
                    // array makes getJSONObject(0) throw JSONException, which ends in the
                    // empty-list branch below.
                    JSONObject j = jsonArray.getJSONObject(0);
                    if (j.has("Sno")) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject json = jsonArray.getJSONObject(i);

                            // getString throws JSONException for any missing field, sending a
                            // partly read response to the catch block that clears every list.
                            SNOList.add(json.getString("Sno"));
                            MobileNoList.add(json.getString("Mobile_No"));
                            AddressList.add(json.getString("Address"));
                            ZipList.add(json.getString("Zip"));
                            QuantityList.add(json.getString("Quantity"));
                            AmountList.add(json.getString("Amount"));
                            RemarkList.add(json.getString("Remark"));
                            StatusList.add(json.getString("Status"));
                        }
                        setList();
                    } else {
                        dialog.dismiss();
                        // An inactive-account status shows a message and opens Login. The "Toast "
                        // prefix is stripped by showToast.
                        if (j.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        } else if (j.getString("ResponseStatus").equals("No Record Found")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    arraylist.clear();
                                    SNOList.clear();
                                    MobileNoList.clear();
                                    AddressList.clear();
                                    ZipList.clear();
                                    QuantityList.clear();
                                    AmountList.clear();
                                    RemarkList.clear();
                                    StatusList.clear();
                                    dialog.dismiss();
                                    setList();
                                }
                            });
                        } else
                            showToast("Toast " + j.getString("ResponseStatus"));
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    // The parallel lists are cleared so no partial result survives; arraylist is
                    // cleared on the UI thread just before setList redraws an empty list.
                    SNOList.clear();
                    MobileNoList.clear();
                    AddressList.clear();
                    ZipList.clear();
                    QuantityList.clear();
                    AmountList.clear();
                    RemarkList.clear();
                    StatusList.clear();
                    dialog.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            arraylist.clear();
                            setList();
                        }
                    });
                    e.printStackTrace();
                }
            }
        };

        thread.start();
    }

    /**
     * Appends one DataPOJO per index of the parallel lists without clearing arraylist, so callers
     * must clear it first or rows repeat. It then toggles the no-record view and installs a new
     * adapter whose snapshot starts from the full result. Any text already in the search box is
     * not reapplied.
     */
    public void setList() {

        runOnUiThread(new Runnable() {

            public void run() {

                for (int i = 0; i < SNOList.size(); i++) {
                    DataPOJO ca = new DataPOJO(SNOList.get(i), MobileNoList.get(i), AddressList.get(i), ZipList.get(i), QuantityList.get(i), AmountList.get(i), RemarkList.get(i), StatusList.get(i));
                    arraylist.add(ca);
                }
                if (arraylist.size() == 0)
                    norecord.setVisibility(View.VISIBLE);
                else
                    norecord.setVisibility(View.GONE);

                // The adapter receives arraylist itself as its live list plus its own copy as the
                // unfiltered source.
                adapter = new ListViewAdapter(ctx, arraylist);
                list.setAdapter(adapter);

                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts to the UI thread, so the worker thread can call it. Only messages containing "Toast"
     * are shown, starting from the first space: "Toast ExecutionException" displays "
     * ExecutionException". All others go to the debug log.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    String result = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, result, Toast.LENGTH_LONG).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    /**
     * Writes the from date in two formats: day/month/year on the button and month/day/year in
     * datefrm_string for the request. Both end with a trailing space. The picker's month is
     * zero-based, so monthOfYear 2 is written as 3.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            fromdate.setText(new StringBuilder().append(dayOfMonth).append(
                    "/").append(monthOfYear + 1).append("/").append(year)
                    .append(" "));

            datefrm_string = "" + new StringBuilder().append(monthOfYear + 1).append(
                    "/").append(dayOfMonth).append("/").append(year)
                    .append(" ");


            System.out.println(fromdate.getText().toString());
        }

    }

    /**
     * Same two formats as the from-date listener, written to the to-date button and to
     * dateto_string.
     */
    class mDatetoSetListener implements DatePickerDialog.OnDateSetListener {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            todate.setText(new StringBuilder().append(dayOfMonth).append(
                    "/").append(monthOfYear + 1).append("/").append(year)
                    .append(" "));

            dateto_string = "" + new StringBuilder().append(monthOfYear + 1).append(
                    "/").append(dayOfMonth).append("/").append(year)
                    .append(" ");

            System.out.println(todate.getText().toString());
        }

    }

    /**
     * One booking record as the server's strings, fixed at construction and read through getters
     * by the adapter.
     */
    public class DataPOJO {

        private String Sno,MobileNo, Address,Zip,Quantity,Amount,Remark,Status;

        public DataPOJO(String Sno, String MobileNo, String Address,String Zip,String Quantity,String Amount,String Remark,String Status) {
            this.Sno = Sno;
            this.MobileNo = MobileNo;
            this.Address = Address;
            this.Zip = Zip;
            this.Quantity = Quantity;
            this.Amount=Amount;
            this.Remark=Remark;
            this.Status=Status;
        }

        public String getSno() {
            return this.Sno;
        }

        public String getMobileNo() {
            return this.MobileNo;
        }

        public String getAddress() {
            return this.Address;
        }

        public String getZip() {
            return this.Zip;
        }

        public String getQuantity() {
            return this.Quantity;
        }

        public String getAmount() {
            return this.Amount;
        }

        public String getRemark() {
            return this.Remark;
        }

        public String getStatus() {
            return this.Status;
        }



    }

    /**
     * Binds DataPOJO rows to expandable cards. datalist is the list being shown and is the
     * activity's own arraylist. The private arraylist is a copy taken at construction, and filter
     * rebuilds the shown rows from it.
     */
    class ListViewAdapter extends BaseAdapter {
        Context mContext;

        LayoutInflater inflater;
        private List<DataPOJO> datalist = null;
        private ArrayList<DataPOJO> arraylist;

        public ListViewAdapter(Context context,
                               List<DataPOJO> datalist) {
            mContext = context;
            this.datalist = datalist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<DataPOJO>();
            this.arraylist.addAll(datalist);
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

        /**
         * Inflates a new row on every call without reusing view, so the holder lives only for this
         * binding. The status, compared case-insensitively, picks the amount color and icon.
         * Failed, Success and Pending each get their own pair. Any other status gets the default
         * color with the pending icon.
         */
        public View getView(final int position, View view, final ViewGroup parent) {
            final ViewHolder holder = new ViewHolder();


            view = inflater.inflate(R.layout.row_matmledbooking, null);
            holder.Sno = (TextView) view.findViewById(R.id.Sno);
            holder.mobileno = (TextView) view.findViewById(R.id.mobileno);
            holder.quantity = (TextView) view.findViewById(R.id.quantity);
            holder.amount = (TextView) view.findViewById(R.id.amount);
            holder.deliveryaddress = (TextView) view.findViewById(R.id.deliveryaddress);
            holder.remark = (TextView) view.findViewById(R.id.remark);
            holder.transtype = (TextView) view.findViewById(R.id.transtype);
            holder.cardview = (CardView) view.findViewById(R.id.cardview);
            holder.explayout = (ExpandableRelativeLayout) view.findViewById(R.id.explayout);


            if (datalist.get(position).getStatus().compareToIgnoreCase("Failed") == 0) {
                holder.amount.setTextColor(Color.parseColor("#F31809"));
                holder.transtype.setBackgroundResource(R.drawable.wrong);
            } else if (datalist.get(position).getStatus().compareToIgnoreCase("Success") == 0) {
                holder.amount.setTextColor(Color.parseColor("#144415"));
                holder.transtype.setBackgroundResource(R.drawable.right);
            } else if(datalist.get(position).getStatus().compareToIgnoreCase("Pending") == 0){
                holder.amount.setTextColor(Color.parseColor("#B19E01"));
                holder.transtype.setBackgroundResource(R.drawable.pending);
            }else {
                holder.amount.setTextColor(Color.parseColor("#000000"));
                holder.transtype.setBackgroundResource(R.drawable.pending);
            }

            holder.Sno.setText("#" + datalist.get(position).getSno());
            holder.mobileno.setText("Mob No. : "+" "+datalist.get(position).getMobileNo());
            holder.quantity.setText("Quantity : "+datalist.get(position).getQuantity());
            // The amount is wrapped with spaces and a trailing currency label exactly as received;
            // no number formatting is applied.
            holder.amount.setText("  "+datalist.get(position).getAmount()+" Rs. ");
            holder.deliveryaddress.setText(datalist.get(position).getAddress()+" "+datalist.get(position).getZip());
            holder.remark.setText(""+datalist.get(position).getRemark());

            // Each freshly bound row starts collapsed. Tapping the card toggles its details, so
            // open rows close again when scrolled out and rebound.
            holder.explayout.collapse();
            holder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.explayout.toggle();
                }
            });
            return view;
        }

        /**
         * Rebuilds datalist from the snapshot. An empty query restores every row. Otherwise it
         * keeps records whose mobile number starts with the query, ignoring case, so "98" keeps
         * "9876…" but drops "8998…". Because datalist is the activity's arraylist, that list
         * shrinks too. The no-record view tracks the resulting size.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            datalist.clear();
            if (charText.length() == 0) {
                if (arraylist.size() == 0)
                    norecord.setVisibility(View.VISIBLE);
                else
                    norecord.setVisibility(View.GONE);
                datalist.addAll(arraylist);
            } else {
                for (DataPOJO wp : arraylist) {
                    if (wp.getMobileNo()
                            .toLowerCase(Locale.getDefault())
                            .startsWith(charText)) {
                        datalist.add(wp);
                    }
                }
                if (datalist.size() == 0)
                    norecord.setVisibility(View.VISIBLE);
                else
                    norecord.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }


        public class ViewHolder {
            TextView Sno,mobileno, amount, quantity , transtype , status ,deliveryaddress,remark;
            CardView cardview;
            ExpandableRelativeLayout explayout;

        }
    }
}

/*
 * Shows the logged-in member's wallet transactions for a date range fetched from the server.
 * onCreate sets both ends of the range to today, wires two date pickers that rewrite the request
 * dates and a Search button, and fetches once at start. getListData sends the request from a
 * worker thread, parses the "ewtran" array into row maps and hands them to the UI thread. There
 * they replace the contents of list, and setList rebuilds the ListView adapter, which reads list
 * directly. Each change to list in this code runs on the UI thread. Dates go to the server as
 * month/day/year, while the buttons and heading show day/month/year.
 */
package com.TorriRo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletHistory extends AppCompatActivity
{
    /**
     * Progress spinner that the user cannot cancel; it is shown at the start of each fetch and
     * dismissed at the end of the worker thread.
     */
    private Dialog dialog;
    ListView listView;
    TextView norecord,totalrecord,selecteddate;
    RelativeLayout norecordlayout;
    /**
     * Rows currently shown; each map holds sn, amount, balance, factor, date and narration as
     * strings, and TransAdapter reads it by position.
     */
    ArrayList<HashMap<String,String>> list;
    String useridrecharge,membertype;
    SharedPreferences settings;
    Button fromdate,todate,search;
    /**
     * Request dates in month/day/year form as sent to the server; currentdate is today in
     * day/month/year form for display.
     */
    String datefrm_string = "",dateto_string = "",currentdate;
    Context ctx = this;
    TransAdapter adapter;
    /**
     * From-date in day/month/year form for the heading; it reaches the heading only when Search is
     * pressed, not when a date is picked.
     */
    String newdatefromstring="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        getSupportActionBar().setTitle("Wallet Transaction Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        selecteddate = (TextView)findViewById(R.id.selecteddate);
        norecordlayout = (RelativeLayout)findViewById(R.id.norecord);

        SharedPreferences sharedPreferences = ctx.getSharedPreferences("LoginPrefs", MODE_PRIVATE);
        useridrecharge = sharedPreferences.getString("userid", "").toString();
        membertype = sharedPreferences.getString("membertype", "").toString();

        // Calendar months are zero-based, hence the +1, and both request ends start as today so
        // the first fetch covers one day; e.g. day 5 with MONTH 2 gives "3/5/<year>" for the
        // request and "5/3/<year>" on the buttons.
        Calendar calendar = Calendar.getInstance();
        int years = calendar.get(calendar.YEAR);
        int months = calendar.get(calendar.MONTH)+1;
        int days = calendar.get(calendar.DAY_OF_MONTH);
        datefrm_string = months+"/"+days+"/"+years;
        dateto_string = months+"/"+days+"/"+years;

        currentdate = days+"/"+months+"/"+years;
        newdatefromstring = currentdate;

        norecord = (TextView)findViewById(R.id.no_record);
        totalrecord = (TextView)findViewById(R.id.totalrecord);
        listView = (ListView)findViewById(R.id.trans_list);
        list = new ArrayList<>() ;
        fromdate = (Button)findViewById(R.id.date_from);
        todate = (Button)findViewById(R.id.date_to);
        search = (Button)findViewById(R.id.search);
        fromdate.setText(currentdate);
        todate.setText(currentdate);
        selecteddate.setText("Transaction for Date : "+currentdate);

        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(calendar.YEAR);
                int month = calendar.get(calendar.MONTH);
                int day = calendar.get(calendar.DAY_OF_MONTH);
                System.out.println("the selected "+day);

                DatePickerDialog.OnDateSetListener mDateSetListener=new mDateSetListener();
                // The picker opens on today's date each time, not on the previously chosen
                // from-date.
                DatePickerDialog dialog = new DatePickerDialog(WalletHistory.this,mDateSetListener,year, month,day);
                dialog.show();
            }
        });


        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(calendar.YEAR);
                int month = calendar.get(calendar.MONTH);
                int day = calendar.get(calendar.DAY_OF_MONTH);
                System.out.println("the selected "+day);

                // Same as the from-date picker, but mDatetoSetListener writes only the to-date
                // button and dateto_string.
                DatePickerDialog.OnDateSetListener mDatetoSetListener=new mDatetoSetListener();
                DatePickerDialog dialog = new DatePickerDialog(WalletHistory.this,mDatetoSetListener,year, month,day);
                dialog.show();
            }
        });


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the from-date is checked; dateto_string is sent as it stands.
                if (datefrm_string.compareToIgnoreCase("")==0)
                {
                    Toast.makeText(ctx,"Please Select Date",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Old rows are cleared and the adapter notified before the request, so the
                    // previous range's results disappear while the spinner shows; the heading
                    // names only the from-date.
                    selecteddate.setText("Transaction for Date : "+newdatefromstring);
                    list.clear();
                    if (listView.getAdapter() != null)
                    {
                        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                    }
                    getListData();
                }
            }
        });
        // First fetch, covering today's date set above.
        getListData();
    }

    /**
     * Sends the wallet-transaction request for datefrm_string to dateto_string. It must run on the
     * UI thread because it shows the dialog; the network wait and JSON parsing run on a new
     * thread, and only the list swap goes back to the UI thread.
     */
    private void getListData()
    {
        // Session details come from the prefs named by R.string.sharedlogin; missing keys become
        // empty strings and are sent that way.
        settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        final String devip = settings.getString("devip", "").toString();
        final String devid = settings.getString("devid", "").toString();
        final String mcode = settings.getString("mcode", "").toString();
        // key and data are parallel lists: the entry at index i of key names the value at index i
        // of data, so both must be appended in the same order.
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.domain_name));
        data.add("ewtran");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        data.add(datefrm_string);
        data.add(dateto_string);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("datefrom");
        key.add("dateto");
        dialog.show();
        new Thread() {

            @Override
            public void run()
            {
                GetResponce getResponce = new GetResponce(ctx, key, data);
                try
                {
                    // execute().get() blocks this worker thread until GetResponce finishes; the
                    // raw response then goes to showToast, which logs it unless it contains the
                    // word Toast.
                    String result = getResponce.execute().get().toString();
                    showToast(result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The response must be an object with an "ewtran" array whose first element's
                    // ResponseCode decides success; an empty array makes getJSONObject(0) throw
                    // JSONException, which is caught below and only printed.
                    JSONArray jsonArray = jsonObject.getJSONArray("ewtran");
                    JSONObject object1 = jsonArray.getJSONObject(0);
                    // contains means any code with a 1 in it, such as "1" or "10", counts as
                    // success.
                    if (object1.getString("ResponseCode").contains("1"))
                    {
                        // Rows are built into a local list off the UI thread and swapped into list
                        // in one UI-thread step, so the adapter never sees a half-filled list;
                        // every array element, the first included, becomes a row.
                        final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                        for (int j = 0; j < jsonArray.length(); j++)
                        {
                            JSONObject N = jsonArray.getJSONObject(j);
                            HashMap<String, String> h = new HashMap<>();
                            // sn is the 1-based position, so element 0 gets "1"; optString yields
                            // "" for absent keys, so the capitalised server keys Balance, Factor
                            // and Date must match exactly.
                            h.put("sn", j + 1 + "");
                            h.put("amount", N.optString("amount"));
                            h.put("balance", N.optString("Balance"));
                            h.put("factor", N.optString("Factor"));
                            h.put("date", N.optString("Date"));
                            h.put("narration", N.optString("narration"));
                            rows.add(h);
                        }
                        showToast("List-" + rows.toString());
                        runOnUiThread(new Runnable(){
                            public void run()
                            {
                                // Clearing before addAll makes each response replace the shown
                                // rows rather than append to them.
                                if (!list.isEmpty())
                                {
                                    list.clear();
                                }
                                list.addAll(rows);
                                setList();
                            }
                        });
                    }
                    else
                    {
                        dialog.dismiss();
                        // An inactive-account status opens Login; this activity is not finished,
                        // so it stays on the back stack.
                        if (object1.getString("ResponseStatus").contains("Your account not active"))
                        {
                            showToast("Toast " + "Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(getApplicationContext(), Login.class));
                        }
                        else
                        {
                            // The "Toast " prefix makes showToast display the status, with a
                            // leading space, instead of logging it; setList then redraws whatever
                            // list holds and shows the no-record layout when it is empty.
                            showToast("Toast " + object1.getString("ResponseStatus"));
                            setList();
                        }
                    }
                }
                catch (InterruptedException g)
                {
                    showToast("Toast " + "InterruptedException");
                }
                catch (ExecutionException g)
                {
                    showToast("Toast " + "ExecutionException");
                }
                catch (JSONException g)
                {
                    g.printStackTrace();
                }
                // Reached after the try block or any of the three catches, and called from this
                // worker thread.
                dialog.dismiss();
            }
        }.start();
    }

    /**
     * Moves a message to the UI thread: text containing "Toast" is shown from its first space
     * onward, so "Toast Saved" displays " Saved" with the leading space, and any other text goes
     * to the debug log under the tag result.
     */
    public void showToast(final String toast)
    {
        runOnUiThread(new Runnable(){
            public void run()
            {
                if (toast.contains("Toast"))
                {
                    String toast1 = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, toast1,Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Log.d("result", toast);
                }
            }
        });
    }

    /**
     * Binds a fresh TransAdapter over list on the UI thread and toggles the empty-state layout;
     * the total-record text is rewritten only when list has rows, so an empty result leaves the
     * earlier count in place.
     */
    public void setList()
    {
        runOnUiThread(new Runnable(){
            public void run()
            {
                listView.setAdapter(new TransAdapter());
                if (list.size()==0)
                {
                    norecordlayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    norecordlayout.setVisibility(View.GONE);
                    totalrecord.setText("Total Records : "+list.size());
                }
            }
        });
    }

    /**
     * Renders rows of the shared list by position, reading list itself rather than a copy.
     */
    private class TransAdapter extends BaseAdapter
    {
        HashMap<String,String> map;
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater;
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row view is inflated on every call; convertView is not reused.
            View view = inflater.inflate(R.layout.wallettrans_list_item, null);
            TextView amount = (TextView) view.findViewById(R.id.amount);
            TextView crdr = (TextView) view.findViewById(R.id.crdr);
            TextView date = (TextView) view.findViewById(R.id.date);
            TextView narration = (TextView) view.findViewById(R.id.narration);
            TextView balance = (TextView) view.findViewById(R.id.balance);
            ImageView crorddr = (ImageView) view.findViewById(R.id.crordrimg);
            TextView crdrFrom = (TextView) view.findViewById(R.id.debitorcreditfrom);
            // map keeps the row most recently rendered.
            map = list.get(position);
            // Only a factor of exactly "Cr" gets the green credit styling; any other value,
            // including "" for a missing Factor, is drawn as a red debit.
            if (map.get("factor").compareTo("Cr")==0)
            {
                crorddr.setImageResource(R.mipmap.downsidecredit);
                amount.setTextColor(Color.parseColor("#FF0C8C39"));
                amount.setText(map.get("amount") +" "+getString(R.string.rs));
                crdr.setText("Cr");
                crdr.setTextColor(Color.parseColor("#FF0C8C39"));
                date.setText(map.get("date"));
                System.out.print("date="+map.get("date"));
                narration.setText(map.get("narration"));
                balance.setText(map.get("balance") + " "+getString(R.string.rs));
                crdrFrom.setText("Credit To");
                System.out.print("narr="+map.get("narration"));
            }
            else
            {
                crorddr.setImageResource(R.mipmap.upsidecredit);
                amount.setTextColor(Color.parseColor("#FFE71515"));
                amount.setText(map.get("amount") +" "+getString(R.string.rs));
                crdr.setText("Dr");
                crdr.setTextColor(Color.parseColor("#FFE71515"));
                date.setText(map.get("date"));
                // Unlike the credit branch, the date and narration here go through showToast,
                // which logs them under result unless the text contains Toast.
                showToast("date="+map.get("date"));
                narration.setText(map.get("narration"));
                balance.setText(map.get("balance") + " "+getString(R.string.rs));
                crdrFrom.setText("Debit From");
                showToast("narr="+map.get("narration"));
            }
            return view;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            WalletHistory.this.finish();// close this activity and return to preview activity (if there is any)
            return  true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The To button gets day/month/year and the request month/day/year, each with a trailing space.
     */
    class  mDatetoSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            todate.setText(new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year).append(" "));
            dateto_string = new StringBuilder().append(monthOfYear + 1).append("/").append(dayOfMonth).append("/").append(year).append(" ").toString();
            System.out.println(todate.getText().toString());
        }
    }

    /**
     * Writes the picked from-date three ways, each with a trailing space: the button label and
     * newdatefromstring in day/month/year, and datefrm_string in month/day/year for the request.
     */
    class  mDateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            fromdate.setText(new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year).append(" "));
            newdatefromstring = new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year).append(" ").toString();
            datefrm_string = new StringBuilder().append(monthOfYear + 1).append("/").append(dayOfMonth).append("/").append(year).append(" ").toString();
            System.out.println(fromdate.getText().toString());
        }
    }
}

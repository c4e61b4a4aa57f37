/*
 * Loads the current member's support tickets from the server and shows them as expandable cards,
 * with a no-record panel when the list is empty. onCreate builds the modal dialog and starts
 * getReportAPI. Its background thread turns each ticket in the supporthistory array into a string
 * map in mainList. setList then hands mainList to a fresh TransAdapter on the UI thread and shows
 * or hides the no-record panel according to the list size. Each failure path clears mainList
 * before calling setList, so errors and empty results look the same on screen.
 */
package com.TorriRo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSupportHistory extends AppCompatActivity {
    private Context ctx = this;
    ListView list;
    private Dialog dialog;
    RelativeLayout norecord;

    /**
     * One map per ticket, with keys sno, servicetype, status, txndate, taxinfo, remark and
     * complaintno; TransAdapter reads them by position.
     */
    ArrayList<HashMap<String, String>> mainList = new ArrayList<>();

    /**
     * Login preferences, assigned in getReportAPI before the stored values are read.
     */
    SharedPreferences settings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_support_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Support History");

        list = (ListView) findViewById(R.id.list_chatsupport);
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        norecord = (RelativeLayout) findViewById(R.id.norecord);

        getReportAPI();
    }
    /**
     * Requests the supporthistory operation with the stored member code, device id and IP, then
     * parses the reply on a new thread.
     */
    private void getReportAPI() {
        dialog.show();
        settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        String ip = settings.getString("devip", "").toString();
        String imei = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();

        // Both lists are filled in matching order, so each key names the data value at the same
        // position.
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.domain_name));
        data.add("supporthistory");
        data.add(mcode);
        data.add(imei);
        data.add(ip);

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");

        System.out.println("Key=" + key +"Data="+data);
        // Waiting on the request result blocks, so it happens off the UI thread.
        new Thread() {
            @Override
            public void run() {

                GetResponce responce = new GetResponce(ctx, key, data);
                try {
                    String response = responce.execute().get().toString();

                    // Unless the raw reply contains the word Toast, it is only logged under the
                    // tag result.
                    showToast(response);

                    JSONArray jsonArray = new JSONObject(response).getJSONArray("supporthistory");

                    JSONObject jobj = jsonArray.getJSONObject(0);

                    // A first element with sno marks a ticket list; any other reply is a status
                    // message carried in ResponseStatus.
                    if (jobj.has("sno")) {
                        HashMap<String, String> map;
                        dialog.dismiss();
                        // Rows are appended to mainList, not replaced. If any ticket lacks a
                        // required key, getString throws, and the JSONException catch clears the
                        // rows already added.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            map = new HashMap<String, String>();

                            map.put("sno", object.getString("sno"));
                            map.put("servicetype", object.getString("servicetype"));
                            map.put("status", object.getString("status"));
                            map.put("txndate", object.getString("txndate"));
                            map.put("taxinfo", object.getString("taxinfo"));
                            map.put("remark", object.getString("remark"));
                            // optString gives an empty string when complaintno is absent, so the
                            // card then shows the label with no number; the other six fields are
                            // required.
                            map.put("complaintno", object.optString("complaintno"));

                            mainList.add(map);
                        }
                        setList();

                    } else {
                        dialog.dismiss();
                        if(jobj.getString("ResponseStatus").contains("Your account not active")){
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            startActivity(new Intent(ctx, Login.class));
                        }else if (jobj.getString("ResponseStatus").equals("No Record Found")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    mainList.clear();
                                    setList();
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    mainList.clear();
                                    setList();
                                }
                            });
                        }
                    }
                } catch (InterruptedException e) {
                    // Each catch empties the list and shows the no-record panel, so a failed
                    // request looks like an empty history. Only the first two catches also show a
                    // message.
                    showToast("Toast InterruptedException");
                    dialog.dismiss();
                    mainList.clear();
                    setList();
                } catch (ExecutionException e) {
                    showToast("Toast ExecutionException");
                    dialog.dismiss();
                    mainList.clear();
                    setList();
                } catch (JSONException e) {
                    dialog.dismiss();
                    mainList.clear();
                    setList();

                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Creates a new adapter over mainList on every call instead of notifying the old one, then
     * shows the no-record panel when the list is empty.
     */
    public void setList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.setAdapter(new TransAdapter());
                if (mainList.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Text containing Toast is shown from its first space onward, with the leading space kept; any
     * other text is logged.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    String a = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, a, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    /**
     * Binds each map in mainList to a card; the map field only holds the row currently being
     * bound.
     */
    private class TransAdapter extends BaseAdapter {
        HashMap<String ,String> map;
        @Override
        public int getCount() {
            return mainList.size();
        }
        @Override
        public Object getItem(int i) {
            return mainList.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // A fresh row is inflated on every call, and the recycled view passed in is not
            // reused.
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_newsupportlist, null);
            TextView Sno = (TextView)view.findViewById(R.id.Sno);
            TextView transtype = (TextView)view.findViewById(R.id.transtype);
            TextView servicetype = (TextView)view.findViewById(R.id.servicetype);
            TextView txndate = (TextView)view.findViewById(R.id.txndate);
            final ExpandableRelativeLayout explayout = (ExpandableRelativeLayout)view.findViewById(R.id.explayout);
            TextView txninfo = (TextView)view.findViewById(R.id.txninfo);
            TextView remark = (TextView)view.findViewById(R.id.remark);
            CardView cardview = (CardView)view.findViewById(R.id.cardview);
            TextView complaint = (TextView)view.findViewById(R.id.complaintno);

            map = mainList.get(position);

            Sno.setText("#"+ map.get("sno"));

            complaint.setText("Complaint No  :  "+map.get("complaintno"));
            // Substring tests run in this order: Open gives red, Close gives green (this also
            // matches Closed), and anything else gives black. Only the status line is colored.
            if (map.get("status").contains("Open")) {
                transtype.setTextColor(getResources().getColor(R.color.red));
            }else if (map.get("status").contains("Close")) {
                transtype.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                transtype.setTextColor(getResources().getColor(R.color.black));
            }
            servicetype.setText("Service Type     :  "+map.get("servicetype"));
            txndate.setText("Txn Date            :  "+map.get("txndate"));
            // The server's taxinfo field supplies the transaction info text.
            txninfo.setText(map.get("taxinfo"));
            remark.setText(map.get("remark"));
            transtype.setText("Status             :  "+map.get("status"));
            // Collapsed on every bind so a newly built row starts closed; tapping the card then
            // toggles the details.
            explayout.collapse();

            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    explayout.toggle();
                }
            });

            return view;
        }
    }
}

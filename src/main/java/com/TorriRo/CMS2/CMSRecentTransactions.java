/*
 * Fetches a list of recent transactions from a remote service and shows them as cards in a
 * ListView, with a no-record panel when the list is empty. The first load starts when the fragment
 * becomes visible, and later loads start from the refresh icon; both call getLastTenReportAPI.
 * That method reads login values from SharedPreferences, shows a non-cancelable spinner dialog and
 * waits for the response on a worker thread. It then parses the JSON into CMSLastTxnDataPOJO
 * records appended to the shared arraylist and calls setList, which rebuilds the adapter on the UI
 * thread and dismisses the dialog. showToast displays messages containing "Toast" and only logs
 * all others.
 */
package com.TorriRo.CMS2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CMSRecentTransactions extends Fragment {

ListView list;
ListViewAdapter adapter;
/**
 * Shared between the worker thread, which appends parsed records, and the UI thread, which clears
 * it and copies it into each new adapter.
 */
ArrayList<CMSLastTxnDataPOJO> arraylist = new ArrayList<CMSLastTxnDataPOJO>();
SharedPreferences settings;

private Dialog dialog;
RelativeLayout norecord;
ImageView refreshimage;
Animation animRotate;

/**
 * Makes the visibility callback trigger the fetch once per fragment instance; the refresh icon
 * bypasses this flag.
 */
private boolean _hasLoadedOnce= false;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view= inflater.inflate(R.layout.fragment_c_m_s_recent_transactions, container, false);
    list =(ListView) view.findViewById(R.id.list_search);
    list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE );


    // Initialize Dialogue
    dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
    dialog.setContentView(R.layout.customdialodspinner);
    // Because it cannot be cancelled, the spinner stays up until one of the result or error paths
    // calls dismiss.
    dialog.setCancelable(false);

    norecord = (RelativeLayout)view.findViewById(R.id.norecord);
    refreshimage = (ImageView) view.findViewById(R.id.refreshimage);
    animRotate = AnimationUtils.loadAnimation(getActivity(),
            R.anim.rotate);

    refreshimage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshimage.startAnimation(animRotate);
            // Cleared first because the parse loop only appends, so old rows would otherwise be
            // listed twice.
            arraylist.clear();
            getLastTenReportAPI();

            // This toast appears as soon as the worker thread is started, without waiting for the
            // response.
            Toast.makeText(getActivity(), "Successfully Updated", Toast.LENGTH_SHORT).show();
        }
    });

return view;
}


/**
 * Builds the request, runs it off the UI thread and routes each outcome to setList or showToast;
 * every path except a detached fragment ends by dismissing the dialog.
 */
private void getLastTenReportAPI() {
    settings = getActivity().getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
    // devid and ip
    final String loginip = settings.getString("devip", "").toString();
    final String deviceid = settings.getString("devid", "").toString();
    final String mcode = settings.getString("mcode", "").toString();

    final ArrayList<String> keys = new ArrayList<String>();
    final ArrayList<String> values = new ArrayList<String>();

    // keys and values are parallel lists: index i of one pairs with index i of the other, e.g.
    // index 1 pairs OPERATIONNAME with "lastten", so both must be added in the same order.
    values.add(getString(R.string.cms2_domain_name));
    values.add("lastten");
    values.add(mcode);
    values.add(deviceid);
    values.add(loginip);

    keys.add("url");
    keys.add("OPERATIONNAME");
    keys.add("mcode");
    keys.add("deviceid");
    keys.add("loginip");

    System.out.println("Key=" + keys + "Data=" + values);

    dialog.show();


    // execute().get() blocks until the response arrives, so it runs on this thread to keep the UI
    // thread responsive.
    new Thread() {
        @Override
        public void run() {

            String result = "";
            GetResponce getResponseFromService = new GetResponce(getActivity(), keys, values);
            try {
                result = getResponseFromService.execute().get().toString();
                // If the fragment was detached while waiting, parsing stops here, since later
                // steps need an Activity.
                if (getActivity() == null) { dialog.dismiss(); return; }
                // The raw response has no "Toast" marker unless the service sends one, so normally
                // it is only logged.
                showToast(result);
                JSONObject jsonObject = new JSONObject(result);
                // statusCode "1" marks a successful call; the outcome of the query itself is then
                // read from the first element of the data array.
                if (jsonObject.getString("statusCode").compareToIgnoreCase("1") == 0) {
                    dialog.dismiss();

                    JSONObject finalobject = jsonObject.getJSONArray("data").getJSONObject(0);

                    if (finalobject.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        JSONArray txndata = finalobject.getJSONArray("txndata");

                        // Each txndata entry becomes one record; optString returns an empty string
                        // for an absent key, so a missing field shows blank instead of failing.
                        for (int i = 0; i < txndata.length(); i++) {
                            JSONObject txnrecord = txndata.getJSONObject(i);

                            CMSLastTxnDataPOJO dataObject = new CMSLastTxnDataPOJO();
                            dataObject.setSNo(txnrecord.optString("Sno"));
                            dataObject.setAgentName(txnrecord.optString("Agent Name"));
                            dataObject.setAgentMobile(txnrecord.optString("Agent Mobile"));
                            dataObject.setTransactionId(txnrecord.optString("Transaction ID"));
                            dataObject.setBillerName(txnrecord.optString("Biller Name"));
                            dataObject.setPayerMobile(txnrecord.optString("Payer Mobile"));
                            dataObject.setAmount(txnrecord.optString("Amount"));
                            dataObject.setAckNo(txnrecord.optString("AckNo"));
                            dataObject.setRefDetails(txnrecord.optString("Ref Detail"));
                            dataObject.setStatus(txnrecord.optString("Status"));
                            dataObject.setDate(txnrecord.optString("Date"));

                            arraylist.add(dataObject);
                        }
                        setList();
                    } else {
                        // The "Toast " prefix makes showToast display the message; it keeps text
                        // from the first space, so "Toast No data" is shown as " No data".
                        showToast("Toast " + finalobject.optString("ResponseStatus"));
                        arraylist.clear();
                        setList();
                    }

                } else {
                    dialog.dismiss();
                    // getString throws if ResponseStatus is absent, which lands in the
                    // JSONException handler and clears the list.
                    if (jsonObject.getString("ResponseStatus").contains("Your account not active")) {
                        showToast("Toast Other Device Is Logged Please Login Again !!");

                        // An inactive-account response sends the user back to the Login screen
                        // after the toast.
                        startActivity(new Intent(getActivity(), Login.class));

                    } else if (jsonObject.getString("ResponseStatus").equals("No Record Found")) {

                        // Both remaining failure branches empty the list on the UI thread so the
                        // no-record panel becomes visible.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                arraylist.clear();
                                setList();
                            }
                        });


                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                arraylist.clear();
                                setList();
                            }
                        });

                    }
                }
            } catch (InterruptedException e) {
                // When the request is interrupted or fails, only the dialog and a toast change;
                // the list keeps whatever it held before.
                dialog.dismiss();
                showToast("Toast InterruptedException");
            } catch (ExecutionException e) {
                dialog.dismiss();
                showToast("Toast ExecutionException");
            } catch (JSONException e) {
                // Malformed JSON or a missing required key clears the list rather than leaving
                // stale rows.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
 * Does nothing when the fragment is detached; otherwise it toggles the no-record panel by list
 * size, installs a fresh adapter and dismisses the dialog, all on the UI thread.
 */
public void setList() {
    final Activity activity = getActivity();
    if (activity == null) {
        return;
    }
    activity.runOnUiThread(new Runnable() {
        public void run() {
            if (arraylist.size() == 0) {
                norecord.setVisibility(View.VISIBLE);
            } else {
                norecord.setVisibility(View.GONE);
            }

            // The adapter gets its own copy, so later appends or clears by the worker thread do
            // not change rows already bound to the ListView.
            adapter = new ListViewAdapter(activity, new ArrayList<CMSLastTxnDataPOJO>(arraylist));
            list.setAdapter(adapter);
            dialog.dismiss();
        }
    });
}


/**
 * Uses contains rather than a prefix test, so "Toast" anywhere in the text makes it a visible
 * toast starting at the first space; every other string goes to the debug log.
 */
public void showToast(final String toast) {
    final Activity activity = getActivity();
    if (activity == null) {
        return;
    }
    activity.runOnUiThread(new Runnable() {
        public void run() {
            if (toast.contains("Toast")) {
                String newtoast = toast.substring(toast.indexOf(' '));
                Toast.makeText(activity, newtoast, Toast.LENGTH_LONG).show();
            } else {
                Log.d("result", toast);
            }
        }
    });
}

/**
 * Loads only when the fragment is added and visible and this hint marks it visible to the user; a
 * hint that arrives earlier loads nothing at that point.
 */
@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (this.isVisible()) {
        // we check that the fragment is becoming visible
        if (isVisibleToUser && !_hasLoadedOnce) {
            getLastTenReportAPI();
            _hasLoadedOnce = true;
        }
    }
}

    /**
     * Binds a fixed list of records to card rows; the list passed in is not changed here.
     */
    class ListViewAdapter extends BaseAdapter {

        // Declare Variables
        Context mContext;
        LayoutInflater inflater;
        private List<CMSLastTxnDataPOJO> datalist = null;
        private ArrayList<CMSLastTxnDataPOJO> arraylist;

        public ListViewAdapter(Context context,
                               List<CMSLastTxnDataPOJO> datalist) {
            mContext = context;
            this.datalist = datalist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<CMSLastTxnDataPOJO>();
            this.arraylist.addAll(datalist);
        }

        public class ViewHolder {
            TextView sno, billername, datentime, txnid, refdetails;
            TextView txnamount, status;
            CardView cardview;
            Button dispute;
        }

        @Override
        public int getCount() {
            // Counts and item lookups use datalist, the list handed in by setList.
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, as rows have no stable key.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row and fills a new holder; convertView is not reused.
            final ViewHolder holder = new ViewHolder();
            View view = null;
            view = inflater.inflate(R.layout.row_cms2historydata, null);
            // Locate the TextViews in the row layout
            holder.billername = (TextView) view.findViewById(R.id.billername);
            holder.datentime = (TextView) view.findViewById(R.id.datentime);
            holder.sno = (TextView) view.findViewById(R.id.sno);
            holder.txnid = (TextView) view.findViewById(R.id.txnid);
            holder.refdetails = (TextView) view.findViewById(R.id.refdetails);
            holder.txnamount = (TextView) view.findViewById(R.id.txnamount);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.dispute = (Button) view.findViewById(R.id.dispute);

            // Capture position and set results to the TextViews

            holder.sno.setText(datalist.get(position).getSNo() + " ) ");
            holder.billername.setText(datalist.get(position).getBillerName());
            holder.datentime.setText(datalist.get(position).getDate());

            // Shown as one combined line, e.g. "Txn ID / Ack No : T1 / A1".
            holder.txnid.setText("Txn ID / Ack No : " + datalist.get(position).getTransactionId() +
                    " / " + datalist.get(position).getAckNo());

            holder.refdetails.setText(datalist.get(position).getRefDetails());
            holder.txnamount.setText(getString(R.string.Rs) + " " + datalist.get(position).getAmount());
            // The dispute button is hidden on every row.
            holder.dispute.setVisibility(View.GONE);

            // The comparison ignores case, so "SUCCESS" also gets the success background; any
            // status other than success, failed or pending, such as "Refunded", gets the pending
            // background.
            if (datalist.get(position).getStatus().toLowerCase()
                    .compareToIgnoreCase("Success") == 0) {
                holder.status.setBackgroundResource(R.drawable.success_ui);
            } else if (datalist.get(position).getStatus().toLowerCase()
                    .compareToIgnoreCase("Failed") == 0) {
                holder.status.setBackgroundResource(R.drawable.failed_ui);
            } else if (datalist.get(position).getStatus().toLowerCase()
                    .compareToIgnoreCase("Pending") == 0) {
                holder.status.setBackgroundResource(R.drawable.pending_ui);
            } else {
                holder.status.setBackgroundResource(R.drawable.pending_ui);
            }

            holder.status.setText(datalist.get(position).getStatus());

            return view;

        }

    }


/**
 * Holds one txndata record exactly as received, every field kept as a string; being an inner
 * class, it is created through the enclosing fragment instance.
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

    /**
     * Fields start as null and are filled only by the setters called during parsing.
     */
    CMSLastTxnDataPOJO() {
    }

    public String getSNo() {
        return SNo;
    }

    public void setSNo(String SNo) {
        this.SNo = SNo;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String AgentName) {
        this.AgentName = AgentName;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }

    public String getBillerName() {
        return BillerName;
    }

    public void setBillerName(String BillerName) {
        this.BillerName = BillerName;
    }

    public String getPayerMobile() {
        return PayerMobile;
    }

    public void setPayerMobile(String PayerMobile) {
        this.PayerMobile = PayerMobile;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getAckNo() {
        return AckNo;
    }

    public void setAckNo(String AckNo) {
        this.AckNo = AckNo;
    }

    public String getRefDetails() {
        return RefDetails;
    }

    public void setRefDetails(String RefDetails) {
        this.RefDetails = RefDetails;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getAgentMobile() {
        return AgentMobile;
    }

    public void setAgentMobile(String AgentMobile) {
        this.AgentMobile = AgentMobile;
    }
}


}

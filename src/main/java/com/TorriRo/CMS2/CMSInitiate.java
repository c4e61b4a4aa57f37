/*
 * Loads billers with their commissions from a remote operation, shows them in a searchable list,
 * and starts a new transaction in a web view. When the view is created, getReportAPI sends the
 * "getagent" operation on a background thread. It parses the JSON reply into CMSDataPOJO entries
 * in the shared arraylist and calls setList, which rebuilds the adapter on the UI thread. Each
 * edit of the search box calls the adapter's filter. The proceed button calls InitiateNewTxnAPI,
 * which sends "newtransaction" with the stored login values and coordinates, then opens TaxWebView
 * with the returned encdata and url.
 */
package com.TorriRo.CMS2;

import android.app.Activity;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;
import com.TorriRo.TaxWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CMSInitiate extends Fragment {
    ListView list;
    ListViewAdapter adapter;
    /**
     * Shared list. The background threads of getReportAPI fill or clear it, and the adapter built
     * by setList receives this same object as its datalist, so filtering rewrites it in place.
     */
    ArrayList<CMSDataPOJO> arraylist = new ArrayList<CMSDataPOJO>();
    SharedPreferences settings;
    RelativeLayout norecord;
    /**
     * One spinner dialog is reused by both network calls. The response paths dismiss it, either
     * directly or through setList.
     */
    private Dialog dialog;
    EditText serch_et;
    Button proceed;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_cmsinitiate, container, false);
        list = (ListView) view.findViewById(R.id.list_search);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        // Not cancelable, so the user can't dismiss the spinner while a request is running.
        dialog.setCancelable(false);
        norecord = view.findViewById(R.id.norecord);
        serch_et = (EditText) view.findViewById(R.id.serch_et);
        proceed = (Button) view.findViewById(R.id.proceed);

        // Runs once per view creation, so recreating the view fetches the list again.
        getReportAPI();

        serch_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                String serchtext;
                try {
                    serchtext = serch_et.getText().toString().toLowerCase(Locale.getDefault());
                    // adapter is null until the first setList has run. The catch absorbs the
                    // resulting exception if the user types before the response arrives.
                    adapter.filter(serchtext);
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

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InitiateNewTxnAPI();
            }
        });

        return view;
    }

    private void getReportAPI() {
        // Reads the login values stored under the sharedlogin preferences name; missing values
        // become empty strings.
        settings = getActivity().getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = settings.getString("devip", "").toString();
        final String devid = settings.getString("devid", "").toString();
        final String ucode = settings.getString("mcode", "").toString();

        // Key and Data are parallel lists: each entry in Key names the value at the same index in
        // Data. For example, index 2 pairs "mcode" with the stored mcode, so both lists must be
        // appended in the same order.
        final ArrayList Key = new ArrayList();
        final ArrayList Data = new ArrayList();
        Data.add(getString(R.string.cms2_domain_name));
        Data.add("getagent");
        Data.add(ucode);
        Data.add(devid);
        Data.add(devip);
        Key.add("url");
        Key.add("OPERATIONNAME");
        Key.add("mcode");
        Key.add("deviceid");
        Key.add("loginip");
        System.out.println("Key=" + Key + "Data=" + Data);

        // Shown on the UI thread before the worker thread starts.
        dialog.show();

        Thread th = new Thread() {
            public void run() {
                GetResponce g = new GetResponce(getActivity(), Key, Data);
                try {
                    String result = "";
                    // get() blocks this worker thread until the request finishes. The
                    // InterruptedException and ExecutionException it can throw are caught below.
                    result = g.execute().get().toString();
                    // The fragment may have been detached while waiting, and the later steps call
                    // getActivity, so they are skipped.
                    if (getActivity() == null) { dialog.dismiss(); return; }
                    // Unless the response text contains "Toast", showToast only logs it.
                    showToast(result);

                    JSONObject jsonObj = new JSONObject(result);
                    // Success needs a statusCode of "1" at the top level and a ResponseCode of "1"
                    // in the first element of data. Only then is jsondata read.
                    if (jsonObj.getString("statusCode").compareToIgnoreCase("1") == 0) {
                        dialog.dismiss();
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        JSONObject jsonobj = jsonArray.getJSONObject(0);
                        if (jsonobj.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                            JSONArray jsonArray1 = jsonobj.getJSONArray("jsondata");
                            // The existing list is cleared, then the received entries are appended.
                            arraylist.clear();
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonobj1 = jsonArray1.getJSONObject(i);
                                CMSDataPOJO map = new CMSDataPOJO();
                                // optString returns an empty string for a missing key, so an
                                // absent Commission later hides the commission view in getView.
                                map.setSNo(jsonobj1.optString("Sno"));
                                map.setBillerName(jsonobj1.optString("BillerName"));
                                map.setBillerCommission(jsonobj1.optString("Commission"));
                                arraylist.add(map);
                            }
                            // setList posts to the UI thread, where the adapter is rebuilt from
                            // the freshly filled list.
                            setList();
                        } else {
                            showToast("Toast " + jsonobj.optString("ResponseStatus"));
                            arraylist.clear();
                            setList();
                        }
                    } else {
                        dialog.dismiss();
                        // An inactive-account status opens Login. The fragment is not closed here.
                        if (jsonObj.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            Intent log = new Intent(getActivity(), Login.class);
                            startActivity(log);
                        } else if (jsonObj.getString("ResponseStatus").equals("No Record Found")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    arraylist.clear();
                                    setList();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    arraylist.clear();
                                    setList();
                                }
                            });
                        }

                    }

                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");

                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");

                } catch (JSONException e) {
                    // A malformed response also empties the list; setList dismisses the dialog.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            arraylist.clear();
                            setList();
                        }
                    });
                    e.printStackTrace();
                }
            }
        };
        th.start();
    }

    /**
     * Posts its work to the UI thread, so the worker threads can call it. It toggles the no-record
     * view, creates a new adapter over arraylist and dismisses the dialog.
     */
    public void setList() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (arraylist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
                // The new adapter copies the current arraylist as its unfiltered snapshot, so
                // later filters search this data.
                adapter = new ListViewAdapter(getActivity(), arraylist);
                list.setAdapter(adapter);
                dialog.dismiss();
            }
        });
    }

    /**
     * Routes messages by a marker. Text containing "Toast" is shown from its first space onward:
     * "Toast No Record" displays " No Record", keeping the leading space. Anything else goes to
     * the debug log under the tag "result".
     */
    public void showToast(final String toast) {
        final Activity activity = getActivity();
        // Returns quietly if the fragment is no longer attached to an activity.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    String t = toast.substring(toast.indexOf(' '));
                    Toast.makeText(activity, t, Toast.LENGTH_LONG).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }

    /**
     * Uses the same parallel Key/Data layout as getReportAPI, adding the static lat and lon of
     * CMS2Main as the last two pairs.
     */
    private void InitiateNewTxnAPI() {
        SharedPreferences settings = getActivity().getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final String devip = settings.getString("devip", "").toString();
        final String devid = settings.getString("devid", "").toString();
        final String ucode = settings.getString("mcode", "").toString();

        final ArrayList Key = new ArrayList();
        final ArrayList Data = new ArrayList();
        Data.add(getString(R.string.cms2_domain_name));
        Data.add("newtransaction");
        Data.add(ucode);
        Data.add(devid);
        Data.add(devip);
        Data.add(CMS2Main.lat);
        Data.add(CMS2Main.lon);
        Key.add("url");
        Key.add("OPERATIONNAME");
        Key.add("mcode");
        Key.add("deviceid");
        Key.add("loginip");
        Key.add("lat");
        Key.add("lon");
        System.out.println("key=" + Key + "data=" + Data);

        dialog.show();

        Thread th = new Thread() {
            public void run() {
                GetResponce g = new GetResponce(getActivity(), Key, Data);
                try {
                    String result = "";
                    result = g.execute().get().toString();
                    if (getActivity() == null) { dialog.dismiss(); return; }
                    showToast(result);

                    JSONObject jsonObj = new JSONObject(result);
                    // optString is used here, so a missing statusCode reads as empty and falls to
                    // the failure branch instead of throwing.
                    if (jsonObj.optString("statusCode").compareToIgnoreCase("1") == 0) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        JSONObject jsObject = jsonArray.getJSONObject(0);
                        if (jsObject.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                            dialog.dismiss();

                            showToast("Toast " + jsObject.optString("ResponseStatus"));
                            // Builds a form-style body: an encdata of "xyz" becomes "encData=xyz".
                            // It is passed to TaxWebView together with the returned url.
                            String postData = "encData=" + jsObject.optString("encdata");
                            Intent opt = new Intent(getActivity(), TaxWebView.class);
                            opt.putExtra("postData", postData);
                            opt.putExtra("label", "CMS Transaction");
                            opt.putExtra("url", jsObject.optString("url"));
                            startActivity(opt);
                        }
                        else {
                            dialog.dismiss();
                            showToast("Toast " + jsObject.optString("ResponseStatus"));
                        }

                    } else {
                        dialog.dismiss();
                        if (jsonObj.getString("ResponseStatus").contains("Your account not active")) {
                            showToast("Toast Other Device Is Logged Please Login Again !!");
                            Intent log = new Intent(getActivity(), Login.class);
                            startActivity(log);
                        } else {
                            // Other failures show the top-level "status" field. If that field is
                            // absent, getString throws a JSONException, which is caught below and
                            // only dismisses the dialog.
                            showToast("Toast " + jsonObj.getString("status"));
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
        th.start();
    }

    /**
     * Keeps two lists. datalist is the list displayed and rewritten by filter. arraylist is a
     * private copy taken at construction, which filter always reads from; inside this class its
     * name hides the fragment's field.
     */
    class ListViewAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        private List<CMSDataPOJO> datalist = null;
        private ArrayList<CMSDataPOJO> arraylist;

        public ListViewAdapter(Context context, List<CMSDataPOJO> dataList) {
            mContext = context;
            this.datalist = dataList;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<CMSDataPOJO>();
            // The copy keeps the full set after filter has cleared datalist.
            this.arraylist.addAll(dataList);
        }

        public class ViewHolder {
            TextView billernameText, sno;
            TextView billerCommissionText;
            CardView cardview;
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row instead of reusing the view passed in.
            final ListViewAdapter.ViewHolder holder = new ListViewAdapter.ViewHolder();
            view = inflater.inflate(R.layout.row_cmsbillerslist, null);
            holder.billernameText = (TextView) view.findViewById(R.id.billername);
            holder.billerCommissionText = (TextView) view.findViewById(R.id.billercommission);
            holder.sno = (TextView) view.findViewById(R.id.sno);
            holder.cardview = view.findViewById(R.id.cardview);

            // Alternates row backgrounds by position parity: even positions get one color, odd
            // positions the other.
            if (position % 2 == 0) {
                holder.cardview.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.cardview.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }

            holder.billernameText.setText(datalist.get(position)
                    .getBillerName());
            // For example, an SNo of "3" is shown as "3 ) ".
            holder.sno.setText(datalist.get(position)
                    .getSNo() + " ) ");
            // An empty commission string hides its view; any other value is shown.
            if (datalist.get(position).getBillerCommission().compareToIgnoreCase("") == 0 ) {
                holder.billerCommissionText.setVisibility(View.GONE);
            } else {
                holder.billerCommissionText.setVisibility(View.VISIBLE);
                holder.billerCommissionText.setText("" + datalist.get(position)
                        .getBillerCommission());
            }
            return view;
        }

        // Filters the list by biller name
        public void filter(String charText) {
            // Lowercases with the default locale, the same way biller names are lowercased below;
            // the caller has already lowercased the text too.
            charText = charText.toLowerCase(Locale.getDefault());
            // datalist and the fragment's arraylist are the same object, so clearing it here
            // empties that list as well; the adapter's own copy is unaffected.
            datalist.clear();
            // An empty query restores the full copy.
            if (charText.length() == 0) {
                if (arraylist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
                datalist.addAll(arraylist);
            } else {
                for (CMSDataPOJO wp : arraylist) {
                    // Matches substrings: "ele" matches "Electricity Board".
                    if (wp.getBillerName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        datalist.add(wp);
                    }
                }
                if (datalist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
            }
            // Makes the ListView redraw from the updated datalist.
            notifyDataSetChanged();
        }

    }

    /**
     * Holder for one biller row; its fields stay null until set, and getReportAPI sets all three.
     * As a non-static inner class, each instance belongs to a CMSInitiate, which is why entries
     * are created inside the fragment.
     */
    public class CMSDataPOJO {
        private String billerName ;
        private String billerCommission ;
        private String SNo ;

        CMSDataPOJO() {
        }

        public String getBillerName() {
            return billerName;
        }

        public void setBillerName(String billerName) {
            this.billerName = billerName;
        }

        public String getBillerCommission() {
            return billerCommission;
        }

        public void setBillerCommission(String billerCommission) {
            this.billerCommission = billerCommission;
        }

        public String getSNo() {
            return SNo;
        }

        public void setSNo(String SNo) {
            this.SNo = SNo;
        }
    }

}

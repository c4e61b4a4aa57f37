/*
 * Pages five fixed plan categories, each page a PlanPage fragment built from a copy of the
 * caller's bundle plus its own "planid". PlanPage reads "operator" and "circleid" from that
 * bundle, so the caller supplies them. It adds the login settings (mcode, devid, devip) and
 * requests op "mobileplans" through GetResponce on a worker thread. It then fills its list on the
 * UI thread.
 */
package com.TorriRo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * MobilePlansAdapter's five plan tabs; each page gets the caller's bundle with its own "planid".
 */
public class TabsPlanAdapter extends FragmentStatePagerAdapter {
    /**
     * The array order fixes each tab's position, e.g. position 2 sends planid "DATA", and getCount
     * returns its length, so adding a category adds a tab.
     */
    static final String[] PLANS = {"TOPUP", "FULL TALKTIME", "DATA", "SPECIAL", "ROAMING"};
    Bundle bundle;

    public TabsPlanAdapter(FragmentManager fm, Bundle bundle) {
        super(fm);
        this.bundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its own copy, so putting "planid" never writes into the caller's bundle
        // that every page starts from.
        Bundle args = new Bundle(bundle);
        args.putString("planid", PLANS[position]);
        PlanPage page = new PlanPage();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return PLANS.length;
    }

    /** One plan type ("planid") of the operator and circle: op "mobileplans" lists its plans. */
    public static class PlanPage extends Fragment {
        ListView list;
        TextView norecord;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_txn_history_list, container, false);
            list = view.findViewById(R.id.list_search);
            norecord = view.findViewById(R.id.norecordtext);
            final Activity ctx = getActivity();
            SharedPreferences settings = ctx.getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
            // key and data are built in matching order, the i-th key beside the i-th value (url
            // with the domain name, OPERATIONNAME with "mobileplans"), so a new field goes into
            // both at the same index.
            final ArrayList<String> key = new ArrayList<>();
            final ArrayList<String> data = new ArrayList<>();
            data.add(getString(R.string.domain_name));
            data.add("mobileplans");
            data.add(settings.getString("mcode", ""));
            data.add(settings.getString("devid", ""));
            data.add(settings.getString("devip", ""));
            data.add(getArguments().getString("operator"));
            data.add(getArguments().getString("circleid"));
            data.add(getArguments().getString("planid"));
            key.add("url");
            key.add("OPERATIONNAME");
            key.add("mcode");
            key.add("deviceid");
            key.add("loginip");
            key.add("operator");
            key.add("circleid");
            key.add("planid");
            // The reply is awaited with get(), so this work stays off the main thread, and views
            // are touched only through runOnUiThread.
            new Thread() {
                public void run() {
                    try {
                        JSONArray array = new JSONObject(new GetResponce(ctx, key, data).execute().get().toString()).getJSONArray("mobileplans");
                        final ArrayList<String> plans = new ArrayList<>();
                        // The first element carries ResponseCode and ResponseStatus for the whole
                        // reply; an empty array makes getJSONObject(0) throw, which lands in the
                        // catch below.
                        final JSONObject first = array.getJSONObject(0);
                        // The first element's code is rechecked on each pass: when it is not "1"
                        // nothing is added and plans stays empty. When it is "1" the first element
                        // is itself a plan, and a row reads e.g. "Rs. 199   Validity : 28 days"
                        // with the description on a second line.
                        for (int i = 0; first.getString("ResponseCode").equals("1") && i < array.length(); i++) {
                            JSONObject plan = array.getJSONObject(i);
                            plans.add("Rs. " + plan.getString("amount") + "   Validity : " + plan.getString("validity") + "\n" + plan.getString("description"));
                        }
                        ctx.runOnUiThread(new Runnable() {
                            public void run() {
                                list.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, plans));
                                // norecord shows only when no plan was listed, but its text is set
                                // to ResponseStatus either way.
                                norecord.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
                                norecord.setText(first.optString("ResponseStatus"));
                            }
                        });
                    } catch (Exception e) {
                        // JSON errors, a missing "mobileplans" key and request failures all end
                        // here; the list stays empty and norecord is shown without changing its
                        // text.
                        e.printStackTrace();
                        ctx.runOnUiThread(new Runnable() {
                            public void run() {
                                norecord.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }.start();
            return view;
        }
    }
}

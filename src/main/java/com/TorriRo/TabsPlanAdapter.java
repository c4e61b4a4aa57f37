package com.TorriRo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * MobilePlansAdapter's five plan tabs; each page gets the caller's bundle with its own "planid".
 */
public class TabsPlanAdapter extends FragmentStatePagerAdapter {
    static final String[] PLANS = {"TOPUP", "FULL TALKTIME", "DATA", "SPECIAL", "ROAMING"};
    Bundle bundle;

    public TabsPlanAdapter(FragmentManager fm, Bundle bundle) {
        super(fm);
        this.bundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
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

    /** One plan type of the operator and circle. */
    public static class PlanPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getContext());
            text.setPadding(32, 32, 32, 32);
            text.setText(getArguments().getString("planid") + " plans\n" + getArguments().getString("op_name") + " , " + getArguments().getString("circle_name"));
            return text;
        }
    }
}

/*
 * Builds one plain TextView instead of inflating a layout. It lists each entry of the "Plan" array
 * found in the JSON string passed under "arrayposition".
 */
package com.TorriRo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of CommisionStructure: the rows of the plan whose JSON it gets under "arrayposition".
 */
public class DynamicFragment extends Fragment {

    /**
     * Sets no arguments, so the caller must add "arrayposition" before the fragment is shown, or
     * getArguments() is null.
     */
    public static Fragment newInstance() {
        return new DynamicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        StringBuilder rows = new StringBuilder();
        try {
            JSONArray plan = new JSONObject(getArguments().getString("arrayposition")).getJSONArray("Plan");
            for (int i = 0; i < plan.length(); i++) {
                JSONObject row = plan.getJSONObject(i);
                // Each row becomes one line, "TranType : MarginDetail", and a missing field gives
                // "".
                rows.append(row.optString("TranType")).append(" : ").append(row.optString("MarginDetail")).append("\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        text.setText(rows);
        return text;
    }
}

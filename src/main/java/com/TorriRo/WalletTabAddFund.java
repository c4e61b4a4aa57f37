/*
 * Lets the user enter an amount to load into the wallet. onCreateView inflates the tab layout,
 * binds the amount field and button, prepares a spinner dialog and reads the member's mobile
 * number and id from LoginPrefs. Pressing the button rejects an empty amount. Otherwise it stores
 * the text in amt and reports that payment is not yet available.
 */
package com.TorriRo;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class WalletTabAddFund extends Fragment {
    TextView user;
    EditText amount;
    Button wallet_btn,requestcash_btn;
    static String result,walletHistory_id;
    String userid, memberid, amt,membertype,useridd,history_id;
    /**
     * The activity in which this instance last ran onCreateView.
     */
    Context context;

    private Dialog dialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.tab1, container, false);

        user = (TextView) rootView.findViewById(R.id.user);
        amount = (EditText)rootView.findViewById(R.id.amount);
        wallet_btn = (Button) rootView.findViewById(R.id.wallet_btn);
        context = getActivity();

        dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);

        SharedPreferences sharedPreferences = context.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("mob","").toString();
        memberid = sharedPreferences.getString("Memberid", "").toString();

        wallet_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The length check catches an empty field; any non-empty text, including
                // non-numeric input, goes on to the else branch.
                if ((amount.getText().length()==0) || (amount.getText().toString()==""))
                {
                    Toast.makeText(context, "Enter Amount", Toast.LENGTH_LONG).show();
                }
                else
                {
                    amt = amount.getText().toString();
                    Toast.makeText(getActivity(), "Payment Gateway Not Active yet!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * Works the same way as the activity helper: text containing "Toast" is shown from its first
     * space onward and anything else is logged under result. getActivity() must be non-null, so
     * this works only while the fragment is attached.
     */
    public void showToast(final String toast)
    {
        getActivity().runOnUiThread(new Runnable() {
            public void run()
            {
                if (toast.contains("Toast"))
                {
                    String toast1 = toast.substring(toast.indexOf(' '));
                    Toast.makeText(getActivity(), toast1, Toast.LENGTH_SHORT).show();
                }
                else {
                    Log.d("result", toast);
                }
            }
        });
    }
}

/*
 * Final step of the agent registration form: it shows the admin remark, requires the terms
 * checkbox, and sends the registration. The request gathers every field that the earlier steps
 * passed along in the fragment arguments, plus device and login values from shared preferences. It
 * posts the request on a background thread. Based on the response, it closes the activity on
 * success, opens Login, or shows the server status. Toasts always go through showToast, which
 * moves them to the UI thread and strips the "Toast " prefix.
 */
package com.TorriRo.AEPSBCAgentRegistration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.TorriRo.Login;
import com.TorriRo.R;
import com.TorriRo.WebService.OkhttpPost;
import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinalSubmitFifth extends Fragment implements Backpressedlistener {
    Button proceed;
    TextView adminnote;
    CheckBox checkbox;
    private Dialog dialog;
    /**
     * Static slot holding whichever instance is resumed: onResume sets it and onPause clears it,
     * so it is null while this step is not in the foreground.
     */
    public static Backpressedlistener backpressedlistener;

    public FinalSubmitFifth() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_final_submit_fifth, container, false);

        // Not cancelable, so the spinner stays up until the request thread dismisses it on one of
        // its result or error paths.
        dialog = new Dialog(getActivity(),R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        adminnote = (TextView) view.findViewById(R.id.adminnote);
        checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        proceed = (Button) view.findViewById(R.id.proceed);

        // Both branches show adminRemark, so the note is visible whatever the ResponseCode is.
        if (getArguments().getString("ResponseCode").compareToIgnoreCase("-1")==0) {
            adminnote.setVisibility(View.VISIBLE);
            adminnote.setText(getArguments().getString("adminRemark"));
        } else {
            adminnote.setVisibility(View.VISIBLE);
            adminnote.setText(getArguments().getString("adminRemark"));
        }

        // For ResponseCode "99" the terms are pre-ticked and proceed is hidden, so
        // callAirtelAePSAPI cannot be triggered from this screen.
        if (getArguments().getString("ResponseCode").compareToIgnoreCase("99")==0) {
            checkbox.setChecked(true);
            proceed.setVisibility(View.GONE);
        }

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkbox.isChecked()) {
                    Toast.makeText(getActivity(), "Please Accept Terms and Conditions .", Toast.LENGTH_SHORT).show();
                } else {
                    callAirtelAePSAPI();
                }
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        backpressedlistener = null;
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        backpressedlistener = this;
    }
    @Override
    public void onBackPressed() {
        // Returns to the shop step and reports progress state 3 to the host, which must implement
        // mInterface or the cast throws ClassCastException.
        getActivity().getSupportFragmentManager().popBackStack();
        ((mInterface) getActivity()).updateProgressState(3);
    }
    private void callAirtelAePSAPI()
    {
        dialog.show();
        // Missing preference keys fall back to "", so the request is still built and the server
        // decides whether to reject it.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String loginip = sharedPreferences.getString("devip", "").toString();
        String deviceid = sharedPreferences.getString("devid", "").toString();
        String mcode = sharedPreferences.getString("mcode", "").toString();

        final Gson gson=new Gson();
        AePSBCApplyModel aePSBCApplyModel=new AePSBCApplyModel();
        aePSBCApplyModel.setOperationname("registeragent");
        aePSBCApplyModel.setMcode(mcode);
        aePSBCApplyModel.setDeviceid(deviceid);
        aePSBCApplyModel.setLoginip(loginip);
        // Names and addresses come from the bundle chain of earlier steps; a key that was never
        // put reads as null, and Gson then leaves that field out of the JSON.
        aePSBCApplyModel.setFirstname(getArguments().getString("firstname"));
        aePSBCApplyModel.setMiddlename(getArguments().getString("middlename"));
        aePSBCApplyModel.setLastname(getArguments().getString("lastname"));
        aePSBCApplyModel.setShopname(getArguments().getString("shopname"));
        aePSBCApplyModel.setShopaddress(getArguments().getString("shopaddress"));
        aePSBCApplyModel.setShopzipcode(getArguments().getString("shopzipcode"));
        aePSBCApplyModel.setShopstate(getArguments().getString("shopstate"));
        aePSBCApplyModel.setShopcity(getArguments().getString("shopcity"));
        aePSBCApplyModel.setPermanentaddress(getArguments().getString("permanentaddress"));
        aePSBCApplyModel.setPermanentzip(getArguments().getString("permanentzip"));
        aePSBCApplyModel.setPermanentstate(getArguments().getString("permanentstate"));
        aePSBCApplyModel.setPermanentcity(getArguments().getString("permanentcity"));
        // Shop coordinates are read from the "lat" and "lon" arguments, not from "shop_lat" and
        // "shop_lon".
        aePSBCApplyModel.setShop_lat(getArguments().getString("lat"));
        aePSBCApplyModel.setShop_lon(getArguments().getString("lon"));
        final String jsonString=gson.toJson(aePSBCApplyModel);
        System.out.println("request"+jsonString);

        // The post runs off the main thread because Android throws NetworkOnMainThreadException
        // for network I/O on it.
        Thread thread=new Thread()
        {
            public void run()
            {
                try {
                    String response = OkhttpPost.postAePSBCApply(jsonString);
                    System.out.println("response is"+response);
                    JSONObject jsonObject = new JSONObject(response);
                    // The response is expected as an object with a "registeragent" array whose
                    // first element carries the result; an empty array makes getJSONObject(0)
                    // throw and ends in the generic failure toast.
                    JSONArray jsonArray = jsonObject.getJSONArray("registeragent");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    // Only ResponseCode "1" counts as success; it finishes the whole activity, not
                    // just this fragment.
                    if (jsonObject1.optString("ResponseCode").compareToIgnoreCase("1")==0) {
                        dialog.dismiss();
                        showToast("Toast " + jsonObject1.optString("ResponseStatus"));
                        getActivity().finish();
                    } else {
                        // A status containing "(login)" in any letter case sends the user to Login
                        // and closes this activity.
                        if (jsonObject1.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), Login.class));
                            getActivity().finish();
                        } else {
                            dialog.dismiss();
                            showToast("Toast " + jsonObject1.optString("ResponseStatus"));
                        }
                    }
                } catch (IOException e) {
                    dialog.dismiss();
                    if (getActivity() != null) showToast("Toast Registration failed, please try again.");
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    if (getActivity() != null) showToast("Toast Registration failed, please try again.");
                    e.printStackTrace();
                } catch (Exception e) {
                    dialog.dismiss();
                    if (getActivity() != null) showToast("Toast Registration failed, please try again.");
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
    /**
     * Messages that contain "Toast" are shown and any others are only logged. For example, "Toast
     * Saved" displays " Saved", because substring starts at the first space and keeps it.
     */
    public void showToast(final String toast)
    {
        getActivity().runOnUiThread(new Runnable() {
            public void run()
            {
                if (toast.contains("Toast"))
                {
                    String display=toast.substring(toast.indexOf(' '));
                    Toast.makeText(getActivity(), display, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Log.d("result",toast);
                }
            }
        });
    }
}

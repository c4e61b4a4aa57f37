/*
 * Fourth step of the agent registration form: it collects the shop name, address, city, PIN and
 * state. The state spinner is filled from a "statelist" request made when the view is created.
 * Five parallel lists hold the state rows under shared indexes, with a placeholder at index 0. A
 * selection copies one row into the selected* fields. After validation, the step forwards all
 * arguments, with the shop values replaced, to FinalSubmitFifth.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.TorriRo.Login;
import com.TorriRo.R;
import com.TorriRo.WebService.OkhttpPost;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfoForth extends Fragment implements Backpressedlistener {
    EditText shopname, shopaddress, shopcity, pincode;
    Spinner shopstate;
    Button proceed;
    TextView adminnote;
    private Dialog dialog;
    /**
     * Adapter over StateName, rebuilt on the UI thread each time the state list arrives.
     */
    ArrayAdapter stateadapter;
    /**
     * Parallel lists: index i in each one describes the same state, so they must always be
     * appended together and in the same order.
     */
    ArrayList<String> IDArr = new ArrayList<String>();
    ArrayList<String> StateCode = new ArrayList<String>();
    ArrayList<String> StateName = new ArrayList<String>();
    ArrayList<String> StateId = new ArrayList<String>();
    ArrayList<String> IsActive = new ArrayList<String>();
    /**
     * Values of the state row last picked; they stay null until a row other than 0 is selected.
     */
    String selectedId, selectedStateCode, selectedStateName, selectedStateId, selectedIsActive;
    public static Backpressedlistener backpressedlistener;

    public ShopInfoForth() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop_info_forth, container, false);

        shopname = (EditText) view.findViewById(R.id.shopname);
        shopaddress = (EditText) view.findViewById(R.id.shopaddress);
        shopcity = (EditText) view.findViewById(R.id.shopcity);
        shopstate = (Spinner) view.findViewById(R.id.shopstate);
        pincode = (EditText) view.findViewById(R.id.pincode);
        proceed = (Button) view.findViewById(R.id.proceed);
        adminnote = (TextView) view.findViewById(R.id.adminnote);

        // Not cancelable, so the spinner blocks input until callStateAPI dismisses it on any
        // outcome.
        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        // Shop state is not set here; setData restores it once the list has loaded, because the
        // spinner has no rows yet.
        shopname.setText(getArguments().getString("shopname"));
        shopaddress.setText(getArguments().getString("shopaddress"));
        shopcity.setText(getArguments().getString("shopcity"));
        pincode.setText(getArguments().getString("shopzipcode"));

        // Both branches show adminRemark, so the note is visible for any ResponseCode.
        if (getArguments().getString("ResponseCode").compareToIgnoreCase("-1") == 0) {
            adminnote.setVisibility(View.VISIBLE);
            adminnote.setText(getArguments().getString("adminRemark"));
        } else {
            adminnote.setVisibility(View.VISIBLE);
            adminnote.setText(getArguments().getString("adminRemark"));
        }

        // The view is recreated when returning from the back stack; start the lists afresh
        IDArr.clear();
        StateCode.clear();
        StateName.clear();
        StateId.clear();
        IsActive.clear();

        // The placeholder row at index 0 keeps server rows at index 1 onward, which the selection
        // listener and the proceed check depend on.
        IDArr.add("0");
        StateCode.add("0");
        StateName.add("Select State");
        StateId.add("0");
        IsActive.add("0");

        // Returns at once; the rows are appended and the adapter set later from the request
        // thread.
        callStateAPI();

        shopstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so choosing it leaves the previous selected*
                // values unchanged rather than clearing them.
                if (position != 0) {
                    selectedId = IDArr.get(position).toString();
                    selectedStateCode = StateCode.get(position).toString();
                    selectedStateName = StateName.get(position).toString();
                    selectedStateId = StateId.get(position).toString();
                    selectedIsActive = IsActive.get(position).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // For ResponseCode "99" all shop inputs, the spinner included, are read-only, while
        // proceed stays usable.
        if (getArguments().getString("ResponseCode").compareToIgnoreCase("99") == 0) {
            shopname.setEnabled(false);
            shopcity.setEnabled(false);
            shopstate.setEnabled(false);
            shopaddress.setEnabled(false);
            pincode.setEnabled(false);
        }

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in screen order and stop at the first failure, so only one message
                // shows per tap.
                if (shopname.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter Shop Name", Toast.LENGTH_SHORT).show();
                } else if (shopaddress.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter Shop Address", Toast.LENGTH_SHORT).show();
                } else if (shopstate.getSelectedItemPosition() <= 0) {
                    Toast.makeText(getActivity(), "Please Select Shop State", Toast.LENGTH_SHORT).show();
                } else if (shopcity.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter Shop City", Toast.LENGTH_SHORT).show();
                } else if (pincode.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter PIN / ZIP Code", Toast.LENGTH_SHORT).show();
                } else if (pincode.getText().toString().length() < 6) {
                    Toast.makeText(getActivity(), "Please Enter Valid PIN / ZIP Code", Toast.LENGTH_SHORT).show();
                } else {
                    // Moves to the final step and reports progress state 4; the host must
                    // implement mInterface.
                    FinalSubmitFifth frag = new FinalSubmitFifth();
                    setCurrentFragment(frag);
                    ((mInterface) getActivity()).updateProgressState(4);
                }
            }
        });

        return view;
    }

    /**
     * Copies all registration keys into a new bundle, replacing the five shop values with what is
     * on screen, so FinalSubmitFifth gets the full record.
     */
    public void setCurrentFragment(Fragment frag) {
        Bundle bundle = new Bundle();

        bundle.putString("Msrno", getArguments().getString("Msrno"));
        bundle.putString("lat", getArguments().getString("lat"));
        bundle.putString("lon", getArguments().getString("lon"));
        bundle.putString("Msrno", getArguments().getString("Msrno"));
        bundle.putString("Noble_agentid", getArguments().getString("Noble_agentid"));
        bundle.putString("agentcode", getArguments().getString("agentcode"));
        bundle.putString("mobile", getArguments().getString("mobile"));
        bundle.putString("email", getArguments().getString("email"));
        bundle.putString("firstname", getArguments().getString("firstname"));
        bundle.putString("middlename", getArguments().getString("middlename"));
        bundle.putString("lastname", getArguments().getString("lastname"));
        bundle.putString("pan", getArguments().getString("pan"));
        bundle.putString("aadhar", getArguments().getString("aadhar"));
        bundle.putString("shopname", shopname.getText().toString());
        bundle.putString("shopaddress", shopaddress.getText().toString());
        bundle.putString("shopzipcode", pincode.getText().toString());
        // The state is forwarded as its StateCode, which is the same form setData looks up with
        // StateCode.indexOf when this step is shown again.
        bundle.putString("shopstate", selectedStateCode);
        bundle.putString("shopcity", shopcity.getText().toString());
        bundle.putString("permanentaddress", getArguments().getString("permanentaddress"));
        bundle.putString("permanentzip", getArguments().getString("permanentzip"));
        bundle.putString("permanentstate", getArguments().getString("permanentstate"));
        bundle.putString("permanentcity", getArguments().getString("permanentcity"));
        bundle.putString("shop_lat", getArguments().getString("shop_lat"));
        bundle.putString("shop_lon", getArguments().getString("shop_lon"));
        bundle.putString("status", getArguments().getString("status"));
        bundle.putString("adminRemark", getArguments().getString("adminRemark"));
        bundle.putString("adddate", getArguments().getString("adddate"));
        bundle.putString("updatedate", getArguments().getString("updatedate"));
        bundle.putString("ResponseCode", getArguments().getString("ResponseCode"));

        frag.setArguments(bundle);

        // Recorded on the back stack under "Shop Info" so the final step can pop back to this
        // form.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_left)
                .replace(R.id.flFragment, frag)
                .addToBackStack("Shop Info")
                .commit();
    }

    @Override
    public void onPause() {
        // Clearing the static slot on pause means it only ever points at the resumed step.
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
        // Pops back to the previous step and reports progress state 2.
        getActivity().getSupportFragmentManager().popBackStack();
        ((mInterface) getActivity()).updateProgressState(2);
    }

    /**
     * Requests the state list with only the operation name and the device and login values from
     * preferences; missing preference keys are sent as "".
     */
    private void callStateAPI() {
        dialog.show();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String loginip = sharedPreferences.getString("devip", "").toString();
        String deviceid = sharedPreferences.getString("devid", "").toString();
        String mcode = sharedPreferences.getString("mcode", "").toString();

        final Gson gson = new Gson();
        AePSBCApplyModel aePSBCApplyModel = new AePSBCApplyModel();
        aePSBCApplyModel.setOperationname("statelist");
        aePSBCApplyModel.setMcode(mcode);
        aePSBCApplyModel.setDeviceid(deviceid);
        aePSBCApplyModel.setLoginip(loginip);
        final String jsonString = gson.toJson(aePSBCApplyModel);
        System.out.println("request" + jsonString);

        // Network I/O runs off the main thread; the list changes happen here, and only the adapter
        // and toast work is posted to the UI thread.
        Thread thread = new Thread() {
            public void run() {
                try {
                    String response = OkhttpPost.postAePSBCApply(jsonString);
                    System.out.println("response is" + response);

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("statelist");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    // An "id" key on the first element marks a real state list; anything else is
                    // handled as a status object.
                    if (jsonObject1.has("id")) {
                        dialog.dismiss();
                        // Each row is appended after the placeholder in every list, so positions
                        // in the spinner match indexes in all five lists.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                            IDArr.add(jsonObject2.optString("id"));
                            StateCode.add(jsonObject2.optString("StateCode"));
                            StateName.add(jsonObject2.optString("StateName"));
                            StateId.add(jsonObject2.optString("StateID"));
                            IsActive.add(jsonObject2.optString("isactive"));
                        }
                        setData();
                    } else {
                        // A status containing "(login)" in any letter case opens Login and closes
                        // this activity; other statuses are shown as a toast.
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
                    // Any failure, including an empty "statelist" array, dismisses the spinner and
                    // shows the retry message if the fragment is still attached.
                    dialog.dismiss();
                    e.printStackTrace();
                    if (getActivity() != null) showToast("Toast Unable to load state list, please try again");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    if (getActivity() != null) showToast("Toast Unable to load state list, please try again");
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    if (getActivity() != null) showToast("Toast Unable to load state list, please try again");
                }
            }
        };
        thread.start();
    }

    /**
     * Runs on the UI thread because it touches the spinner, which is only reachable from there.
     */
    private void setData() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The spinner shows StateName, so a spinner position is also an index into
                // StateCode and the other lists.
                stateadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, StateName);
                shopstate.setAdapter(stateadapter);
                // The saved state is looked up by code. For example, a code found at index 5 of
                // StateCode selects row 5, which is the matching name.
                if (getArguments().getString("shopstate") != null) {
                    try {
                        // A code that is not in the list gives -1, which falls back to the
                        // placeholder.
                        int pos = StateCode.indexOf(getArguments().getString("shopstate"));
                        shopstate.setSelection(Math.max(pos, 0));
                    } catch (Exception ex) {
                        shopstate.setSelection(0);
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only messages that contain "Toast" are shown, and the text from the first space on is
     * displayed; for example, "Toast Failed" shows " Failed". Other messages are logged.
     */
    public void showToast(final String toast) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    String display = toast.substring(toast.indexOf(' '));
                    Toast.makeText(getActivity(), display, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }
}

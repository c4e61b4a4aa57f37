/*
 * Runs the permanent-address step of a multi-step registration form. It fills its inputs from the
 * fragment arguments and loads a state list from the server on a worker thread. The parsed rows go
 * into index-aligned lists, which then back the state spinner. Tapping proceed checks the inputs
 * in order, copies every argument plus the edited address into a new bundle, and replaces the
 * container with ShopInfoForth on the back stack. The static backpressedlistener points at this
 * fragment only between onResume and onPause.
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

public class AddressInfoThird extends Fragment implements Backpressedlistener{

    EditText permanentaddress,permanentcity,pincode;
    Spinner permanentstate;
    Button proceed;
    TextView adminnote;
    ArrayAdapter stateadapter;
    private Dialog dialog;

    ArrayList<StateResponseModel> StateArraay = new ArrayList<>();

    /**
     * The five lists stay index-aligned with spinner rows. Index 0 holds the "Select State"
     * placeholder, and index i of each list describes the state shown at spinner row i.
     */
    ArrayList<String> IDArr = new ArrayList<String>();;
    ArrayList<String> StateCode = new ArrayList<String>();
    ArrayList<String> StateName = new ArrayList<String>();
    ArrayList<String> StateId = new ArrayList<String>();
    ArrayList<String> IsActive = new ArrayList<String>();

    /**
     * These hold the values of the last non-placeholder row picked. They stay null until a real
     * state is chosen, and only selectedStateCode leaves this screen.
     */
    String selectedId,selectedStateCode,selectedStateName,selectedStateId,selectedIsActive;
    /**
     * Set in onResume and cleared in onPause, so it is null whenever this fragment is not resumed.
     */
    public static Backpressedlistener backpressedlistener;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_address_info_third, container, false);

        // This non-cancelable dialog covers the screen while the state list loads. Every outcome
        // of callStateAPI dismisses it, including each failure branch.
        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        permanentaddress = view.findViewById(R.id.permanentaddress);
        permanentcity = view.findViewById(R.id.permanentcity);
        permanentstate = view.findViewById(R.id.permanentstate);
        pincode = view.findViewById(R.id.pincode);
        proceed = view.findViewById(R.id.proceed);
        adminnote = view.findViewById(R.id.adminnote);

        // The arguments must exist and carry ResponseCode, or this comparison throws. Both
        // branches show the admin remark, so the note is visible whatever the code is.
        if(getArguments().getString("ResponseCode").compareToIgnoreCase("-1")==0) {

            adminnote.setVisibility(View.VISIBLE);
            adminnote.setText(getArguments().getString("adminRemark"));

        }else{

            adminnote.setVisibility(View.VISIBLE);
            adminnote.setText(getArguments().getString("adminRemark"));
        }

        // Prefilling from the arguments lets values from an earlier pass or from the server
        // reappear on this step.
        permanentaddress.setText(getArguments().getString("permanentaddress"));
        permanentcity.setText(getArguments().getString("permanentcity"));
        pincode.setText(getArguments().getString("permanentzip"));

        // The view is recreated when returning from the back stack; start the lists afresh
        IDArr.clear();
        StateCode.clear();
        StateName.clear();
        StateId.clear();
        IsActive.clear();

        // The placeholder is added before the server rows are appended after it, which keeps list
        // index equal to spinner position. Position 0 then means "nothing chosen" to both the
        // selection listener and the proceed check.
        IDArr.add("0");
        StateCode.add("0");
        StateName.add("Select State");
        StateId.add("0");
        IsActive.add("0");

        // The request runs on its own thread, so the spinner has no adapter and no rows until
        // setData runs later on the UI thread.
        callStateAPI();
        permanentstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the placeholder leaves the previously selected values untouched.
                // Picking row 3 copies IDArr(3), StateCode(3), StateName(3), StateId(3) and
                // IsActive(3) into the selected fields.
                if(i!=0){
                    selectedId = IDArr.get(i).toString();
                    selectedStateCode = StateCode.get(i).toString();
                    selectedStateName = StateName.get(i).toString();
                    selectedStateId = StateId.get(i).toString();
                    selectedIsActive = IsActive.get(i).toString();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A ResponseCode of "99" locks all four address inputs. The values from the arguments then
        // pass through unchanged, while proceed stays enabled.
        if(getArguments().getString("ResponseCode").compareToIgnoreCase("99")==0) {

            permanentaddress.setEnabled(false);
            permanentcity.setEnabled(false);
            permanentstate.setEnabled(false);
            pincode.setEnabled(false);

        }


        proceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The checks run top to bottom and stop at the first failure, so only one toast
                // appears. For example, an empty address with no state picked reports only the
                // address.
                if (permanentaddress.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter Permanent Address", Toast.LENGTH_SHORT).show();
                }

               else if (permanentstate.getSelectedItemPosition()<=0) {
                    Toast.makeText(getActivity(), "Please Select Permanent State", Toast.LENGTH_SHORT).show();
                }  else if (permanentcity.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter Permanent City", Toast.LENGTH_SHORT).show();
                }  else if (pincode.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter PIN / ZIP Code", Toast.LENGTH_SHORT).show();
                }  else if (pincode.getText().toString().length() < 6) {
                    Toast.makeText(getActivity(), "Please Enter Valid PIN / ZIP Code", Toast.LENGTH_SHORT).show();
                }
                else {

                    // The host activity must implement mInterface. Progress is set to 3 after the
                    // transaction is queued.
                    ShopInfoForth shopinfo=new ShopInfoForth();
                    setCurrentFragment(shopinfo);
                    ((mInterface) getActivity()).updateProgressState(3);
                }
            }
        });


                return view;
    }
    /**
     * Builds a fresh bundle from this fragment's arguments and overrides the four
     * permanent-address keys with the current input. It then swaps the next step into flFragment
     * under the back-stack name "Address Info", so popping returns to this step.
     */
    public void setCurrentFragment(Fragment fragment) {

        Bundle bundle = new Bundle();
        bundle.putString("Msrno",getArguments().getString("Msrno"));
        bundle.putString("lat",getArguments().getString("lat"));
        bundle.putString("lon",getArguments().getString("lon"));
        bundle.putString("Msrno",getArguments().getString("Msrno"));
        bundle.putString("Noble_agentid",getArguments().getString("Noble_agentid"));
        bundle.putString("agentcode",getArguments().getString("agentcode"));
        bundle.putString("mobile",getArguments().getString("mobile"));
        bundle.putString("email",getArguments().getString("email"));
        bundle.putString("firstname",getArguments().getString("firstname"));
        bundle.putString("middlename",getArguments().getString("middlename"));
        bundle.putString("lastname",getArguments().getString("lastname"));
        bundle.putString("pan",getArguments().getString("pan"));
        bundle.putString("aadhar",getArguments().getString("aadhar"));
        bundle.putString("shopname",getArguments().getString("shopname"));
        bundle.putString("shopaddress",getArguments().getString("shopaddress"));
        bundle.putString("shopzipcode",getArguments().getString("shopzipcode"));
        bundle.putString("shopstate",getArguments().getString("shopstate"));
        bundle.putString("shopcity",getArguments().getString("shopcity"));
        bundle.putString("permanentaddress",permanentaddress.getText().toString());
        bundle.putString("permanentzip",pincode.getText().toString());
        // The next step receives the state code, not its display name. setData searches StateCode
        // for this same value when this screen is built again with it.
        bundle.putString("permanentstate",selectedStateCode);
        bundle.putString("permanentcity",permanentcity.getText().toString());
        bundle.putString("shop_lat",getArguments().getString("shop_lat"));
        bundle.putString("shop_lon",getArguments().getString("shop_lon"));
        bundle.putString("status",getArguments().getString("status"));
        bundle.putString("adminRemark",getArguments().getString("adminRemark"));
        bundle.putString("adddate",getArguments().getString("adddate"));
        bundle.putString("updatedate",getArguments().getString("updatedate"));
        bundle.putString("ResponseCode",getArguments().getString("ResponseCode"));

        fragment.setArguments(bundle);
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations( R.anim.slide_in_right,R.anim.slide_out_left)
                .replace(R.id.flFragment, fragment)
                .addToBackStack("Address Info").commit();
    }


    @Override
    public void onPause() {
        // Clearing the field first means no back press is routed to a fragment that is leaving the
        // foreground.
        backpressedlistener = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-registers after every resume, including a return from ShopInfoForth via the back
        // stack.
        backpressedlistener = this;
    }

    @Override
    public void onBackPressed() {

        getActivity()
                .getSupportFragmentManager()
                .popBackStack();

        ((mInterface) getActivity()).updateProgressState(1);
    }

    /**
     * Reads three values from the preference file named by R.string.sharedlogin, each defaulting
     * to "". It then sends a "statelist" request. Gson skips null fields by default, so only the
     * four set fields are written.
     */
    private void callStateAPI() {

        dialog.show();

        SharedPreferences pref = getActivity().getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String devip = pref.getString("devip", "").toString();
        String deviceId = pref.getString("devid", "").toString();
        String mcode = pref.getString("mcode", "").toString();

        Gson gson = new Gson();

        AePSBCApplyModel appmodel = new AePSBCApplyModel();
        appmodel.setOperationname("statelist");
        appmodel.setMcode(mcode);
        appmodel.setDeviceid(deviceId);
        appmodel.setLoginip(devip);


        final String jsonString = gson.toJson(appmodel);

        System.out.println("request" + jsonString);
        // OkhttpPost.postAePSBCApply hands back the response body as its return value. The call
        // therefore runs off the UI thread, and the UI is only touched through setData and
        // showToast.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String responsedata = OkhttpPost.postAePSBCApply(jsonString);
                    System.out.println("response is" + responsedata);
                    JSONObject jsonObject = new JSONObject(responsedata);


                    JSONArray jsonArray = jsonObject.getJSONArray("statelist");
                    // Only the first element decides the outcome. If it has "id", the array is
                    // treated as state rows; otherwise it carries ResponseStatus. An empty array
                    // makes getJSONObject(0) throw JSONException, which ends in the retry toast.
                    JSONObject first = jsonArray.getJSONObject(0);

                    if (first.has("id")) {
                        dialog.dismiss();

                        // Rows are appended after the placeholder. optString returns "" for a
                        // missing key, so all five lists grow by one per row and stay aligned.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            IDArr.add(object.optString("id"));
                            StateCode.add(object.optString("StateCode"));
                            StateName.add(object.optString("StateName"));
                            StateId.add(object.optString("StateID"));
                            IsActive.add(object.optString("isactive"));
                        }
                        setData();
                    } else {
                        // A status containing "(login)", compared in lowercase, opens Login and
                        // finishes the host activity. Any other status is shown to the user.
                        if (first.optString("ResponseStatus").toLowerCase().contains("(login)")) {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), Login.class));
                            getActivity().finish();
                        } else {
                            dialog.dismiss();
                            // The "Toast " prefix tells showToast to display the text rather than
                            // log it.
                            showToast("Toast " + first.optString("ResponseStatus"));
                        }
                    }
                } catch (IOException ex) {
                    // Every failure path dismisses the dialog. The retry message appears only
                    // while the fragment is still attached to an activity.
                    dialog.dismiss();
                    ex.printStackTrace();
                    if (getActivity() != null) showToast("Toast Unable to load state list, please try again");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    if (getActivity() != null) showToast("Toast Unable to load state list, please try again");
                } catch (Exception ex) {
                    dialog.dismiss();
                    ex.printStackTrace();
                    if (getActivity() != null) showToast("Toast Unable to load state list, please try again");
                }
            }
        };
        thread.start();
    }
    /**
     * Posts to the UI thread and builds the adapter over StateName, so row i shows StateName(i). A
     * saved state code is looked up in StateCode, and indexOf's -1 for a missing code becomes 0
     * via Math.max. A code found at index 5 selects row 5, which fires the selection listener and
     * refills the selected fields.
     */
    private void setData() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, StateName);
                permanentstate.setAdapter(stateadapter);

                if (getArguments().getString("permanentstate") != null) {

                    try {
                        int spinnerPosition = StateCode.indexOf(getArguments().getString("permanentstate"));
                        permanentstate.setSelection(Math.max(spinnerPosition, 0));
                    }catch (Exception ex){
                        permanentstate.setSelection(0);
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * A message containing "Toast" is shown with everything before its first space removed. For
     * example, "Toast Unable to load state list, please try again" shows " Unable to load state
     * list, please try again" with the leading space kept. Other messages are only logged under
     * the tag "result".
     */
    public void showToast(String toast) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    int index = toast.indexOf(' ');
                    String data = toast.substring(index);
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }
}

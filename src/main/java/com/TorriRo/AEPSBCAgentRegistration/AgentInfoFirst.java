/*
 * Runs the first step of the registration form, collecting PAN, name, email, Aadhaar and mobile
 * number. The inputs are prefilled from the fragment arguments. Tapping proceed checks them in a
 * fixed order and stops at the first failure with a toast. Once all checks pass, it forwards every
 * argument, with the personal fields replaced by the current input, to PersonalInfoSecond and sets
 * progress to 1. A back press here finishes the host activity.
 */
package com.TorriRo.AEPSBCAgentRegistration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.studio.eKYC.AdharUtility.model.global.Verhoeff;
import com.TorriRo.R;

public class AgentInfoFirst extends Fragment implements Backpressedlistener{

    EditText agentpan,firstname,middlename,lastname,emailid,aadharno,mobileno;
    TextView adminnote;
    Button proceed;
    /**
     * Points at this fragment only between onResume and onPause, and is null at any other time.
     */
    public static Backpressedlistener backpressedlistener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


       View  view= inflater.inflate(R.layout.fragment_agent_info_first, container, false);

        agentpan = view.findViewById(R.id.agentpan);
        firstname = view.findViewById(R.id.firstname);
        middlename = view.findViewById(R.id.middlename);
        lastname = view.findViewById(R.id.lastname);
        emailid = view.findViewById(R.id.emailid);
        aadharno = view.findViewById(R.id.aadharno);
        mobileno = view.findViewById(R.id.mobileno);
        adminnote = view.findViewById(R.id.adminnote);


        // Prefilling lets values from an earlier pass or from the server reappear; a missing key
        // leaves the field empty.
        agentpan.setText(getArguments().getString("pan"));
        firstname.setText(getArguments().getString("firstname"));
        middlename.setText(getArguments().getString("middlename"));
        lastname.setText(getArguments().getString("lastname"));
        emailid.setText(getArguments().getString("email"));
        aadharno.setText(getArguments().getString("aadhar"));
        mobileno.setText(getArguments().getString("mobile"));


        // The arguments must carry ResponseCode, or this comparison throws. Both branches show the
        // admin remark, so the note is visible regardless of the code.
        if(getArguments().getString("ResponseCode").compareToIgnoreCase("-1")==0) {
            adminnote.setVisibility(View.VISIBLE);
            adminnote.setText(getArguments().getString("adminRemark"));
        }else{
            adminnote.setVisibility(View.VISIBLE);
            adminnote.setText(getArguments().getString("adminRemark"));
        }

        proceed = view.findViewById(R.id.proceed);

        proceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the first failing check shows a message. For example, an empty PAN hides
                // every later problem.
                if (agentpan.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter PAN No.", Toast.LENGTH_SHORT).show();
                }
                else if (agentpan.getText().toString().length()<10){
                    // Any PAN shorter than 10 characters is rejected here, before the pattern
                    // check runs.
                    Toast.makeText(getActivity(), "Please Enter Valid PAN No.", Toast.LENGTH_SHORT).show();
                }
                else if (!agentpan.getText().toString().matches("[A-Z]{5}[0-9]{4}[A-Z]{1}")) {

                    Toast.makeText(getActivity(), "Please Enter Valid PAN No.", Toast.LENGTH_SHORT).show();
                }

                else if (firstname.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter First Name", Toast.LENGTH_SHORT).show();
                }
                else if (emailid.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter Email ID ", Toast.LENGTH_SHORT).show();
                }

                else if (!emailid.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {

                    Toast.makeText(getActivity(), "Please Enter Valid Email ID", Toast.LENGTH_SHORT).show();
                }

                else if (aadharno.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter Aadhaar Number", Toast.LENGTH_SHORT).show();
                }
                else if (aadharno.getText().length() != 12 || !Verhoeff.validateVerhoeff(aadharno.getText().toString())) {

                    Toast.makeText(getActivity(), "Please Enter Valid Aadhaar Number", Toast.LENGTH_SHORT).show();
                }

                else if (mobileno.getText().toString().compareToIgnoreCase("") == 0) {
                    Toast.makeText(getActivity(), "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                }

                else if (mobileno.getText().toString().length()<10){
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
                }
                else {

                    // The host activity must implement mInterface. Progress is set to 1 after the
                    // next step's transaction is queued.
                    PersonalInfoSecond personal=new PersonalInfoSecond();
                    setCurrentFragment(personal);
                    ((mInterface) getActivity()).updateProgressState(1);

                }
            }
        });
        return  view;
    }


    /**
     * Copies this fragment's arguments into a fresh bundle and overrides the seven personal keys
     * with the current input. It then swaps the target into flFragment under the back-stack name
     * "Agent Info", so the next step's back press returns here.
     */
    public void setCurrentFragment(Fragment fragment) {

        Bundle bundle = new Bundle();
        bundle.putString("Msrno",getArguments().getString("Msrno"));
        bundle.putString("lat",getArguments().getString("lat"));
        bundle.putString("lon",getArguments().getString("lon"));
        bundle.putString("Msrno",getArguments().getString("Msrno"));
        bundle.putString("Noble_agentid",getArguments().getString("Noble_agentid"));
        bundle.putString("agentcode",getArguments().getString("agentcode"));
        bundle.putString("mobile",mobileno.getText().toString());
        bundle.putString("email",emailid.getText().toString());
        bundle.putString("firstname",firstname.getText().toString());
        bundle.putString("middlename",middlename.getText().toString());
        bundle.putString("lastname",lastname.getText().toString());
        bundle.putString("pan",agentpan.getText().toString());
        bundle.putString("aadhar",aadharno.getText().toString());
        bundle.putString("shopname",getArguments().getString("shopname"));
        bundle.putString("shopaddress",getArguments().getString("shopaddress"));
        bundle.putString("shopzipcode",getArguments().getString("shopzipcode"));
        bundle.putString("shopstate",getArguments().getString("shopstate"));
        bundle.putString("shopcity",getArguments().getString("shopcity"));
        bundle.putString("permanentaddress",getArguments().getString("permanentaddress"));
        bundle.putString("permanentzip",getArguments().getString("permanentzip"));
        bundle.putString("permanentstate",getArguments().getString("permanentstate"));
        bundle.putString("permanentcity",getArguments().getString("permanentcity"));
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
                .addToBackStack("Agent Info").commit();
    }
    @Override
    public void onPause() {
        // Clearing the field means a fragment that is leaving the foreground no longer receives
        // back presses.
        backpressedlistener = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-registers after each resume, including a return from PersonalInfoSecond.
        backpressedlistener = this;
    }
    @Override
    public void onBackPressed() {

        getActivity().finish();

    }

}

/*
 * Second step of the agent registration form: it edits the first, middle and last name. The fields
 * are prefilled from the fragment arguments. When the user proceeds, it forwards the full argument
 * set to the address step with the edited names replacing the old ones. The static
 * backpressedlistener is bound to this instance only while it is resumed, and onBackPressed pops
 * back to the previous step.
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

import com.TorriRo.R;

public class PersonalInfoSecond extends Fragment implements Backpressedlistener {
    EditText firstname, middlename, lastname;
    Button proceed;
    TextView adminnote;
    /**
     * Set in onResume and cleared in onPause, so it points at this step only while it is in the
     * foreground.
     */
    public static Backpressedlistener backpressedlistener;

    public PersonalInfoSecond() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_personal_info_second, container, false);

        firstname = (EditText) view.findViewById(R.id.firstname);
        middlename = (EditText) view.findViewById(R.id.middlename);
        lastname = (EditText) view.findViewById(R.id.lastname);
        adminnote = (TextView) view.findViewById(R.id.adminnote);
        proceed = (Button) view.findViewById(R.id.proceed);

        // Prefilling from arguments means that values already entered, or returned earlier,
        // reappear when the step is opened again.
        firstname.setText(getArguments().getString("firstname"));
        middlename.setText(getArguments().getString("middlename"));
        lastname.setText(getArguments().getString("lastname"));

        // Both branches show adminRemark, so the note is visible for any ResponseCode.
        if (getArguments().getString("ResponseCode").compareToIgnoreCase("-1")==0) {
            adminnote.setVisibility(View.VISIBLE);
            adminnote.setText(getArguments().getString("adminRemark"));
        } else {
            adminnote.setVisibility(View.VISIBLE);
            adminnote.setText(getArguments().getString("adminRemark"));
        }

        // For ResponseCode "99" the names are read-only, but proceed still works and carries the
        // unchanged values forward.
        if (getArguments().getString("ResponseCode").compareToIgnoreCase("99")==0) {
            firstname.setEnabled(false);
            middlename.setEnabled(false);
            lastname.setEnabled(false);
        }

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty first name is rejected; a value of spaces passes, and middle and
                // last name may be blank.
                if (firstname.getText().toString().compareToIgnoreCase("")==0) {
                    Toast.makeText(getActivity(), "Please Enter First Name", Toast.LENGTH_SHORT).show();
                } else {
                    AddressInfoThird frag= new AddressInfoThird();
                    setCurrentFragment(frag);
                    ((mInterface) getActivity()).updateProgressState(2);
                }
            }
        });

        return view;
    }

    /**
     * Copies every registration key from the current arguments into a new bundle, so later steps
     * and the final submit receive all fields even though this step only edits three.
     */
    public void setCurrentFragment(Fragment frag){
        Bundle bundle = new Bundle();

        bundle.putString("Msrno", getArguments().getString("Msrno"));
        bundle.putString("lat", getArguments().getString("lat"));
        bundle.putString("lon", getArguments().getString("lon"));
        bundle.putString("Msrno",getArguments().getString("Msrno"));
        bundle.putString("Noble_agentid",getArguments().getString("Noble_agentid"));
        bundle.putString("agentcode",getArguments().getString("agentcode"));
        bundle.putString("mobile",getArguments().getString("mobile"));
        bundle.putString("email",getArguments().getString("email"));
        // The three names are taken from the text fields instead of the arguments, so edits made
        // here are what the later steps see.
        bundle.putString("firstname",firstname.getText().toString());
        bundle.putString("middlename",middlename.getText().toString());
        bundle.putString("lastname",lastname.getText().toString());
        bundle.putString("pan",getArguments().getString("pan"));
        bundle.putString("aadhar",getArguments().getString("aadhar"));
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

        frag.setArguments(bundle);

        // Replaces the form container and records the change on the back stack under "Personal
        // Info", which lets popBackStack in the next step return here.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_left)
                .replace(R.id.flFragment, frag)
                .addToBackStack("Personal Info")
                .commit();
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
        // Pops back to the previous step and reports progress state 0.
        getActivity().getSupportFragmentManager().popBackStack();
        ((mInterface) getActivity()).updateProgressState(0);
    }
}

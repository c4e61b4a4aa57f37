package com.TorriRo.UTIPAN;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.TorriRo.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UTI PSA registration form, from Dashboard's UTI check: with no PSA (code 2) or one sent back (99) the same
 * fields, prefilled from the extras; the back office's remark shows for 99. Submitted as step "psaregistration".
 */
public class UTIPSARegistration extends UTIPANForm {
    /** each field's extra (also its name in the request) and its view */
    static final String[] FIELDS = {"fullname", "ShopName", "Mobile", "EmailID", "Address", "State", "District", "Town", "ZipCode", "PANNo"};
    static final int[] VIEWS = {R.id.fullname, R.id.shopname, R.id.mobile, R.id.email, R.id.address, R.id.state, R.id.district,
            R.id.town, R.id.zipcode, R.id.panno};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        create(R.layout.activity_utipsa_registration, "UTI PSA Registration");
        for (int i = 0; i < FIELDS.length; i++) ((EditText) findViewById(VIEWS[i])).setText(getIntent().getStringExtra(FIELDS[i]));
        TextView remark = findViewById(R.id.remark);
        remark.setVisibility("99".equals(getIntent().getStringExtra("ResponseCode")) ? View.VISIBLE : View.GONE);
        remark.setText("Remark : " + getIntent().getStringExtra("Remark"));
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject request = request("psaregistration").put("psaid", getIntent().getStringExtra("psaid"))
                            .put("RefIdno", getIntent().getStringExtra("RefIdno"));
                    for (int i = 0; i < FIELDS.length; i++) {
                        EditText field = findViewById(VIEWS[i]);
                        if (field.getText().toString().trim().isEmpty()) {
                            Toast.makeText(ctx, "Please Enter " + field.getHint(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        request.put(FIELDS[i], field.getText().toString().trim());
                    }
                    submit(request);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * A coupon purchase form that shows the PSA's id, name and coupon count from the extras. It
 * recomputes a total whenever the coupon type or count changes. On submit it sends step
 * "couponpurchase" with psaid, CouponType and CouponCount through UTIPANForm.submit. The rates
 * arrive as the string extras Digital_Rate and Physical_Rate.
 */
package com.TorriRo.UTIPAN;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.TorriRo.R;

import org.json.JSONException;

/**
 * UTI PAN coupon purchase, from Dashboard's UTI check of an approved PSA: a coupon type and a number of coupons, the
 * total from the type's rate (Physical_Rate, Digital_Rate); bought as step "couponpurchase" from the wallet.
 */
public class UTICouponPurchase extends UTIPANForm {
    RadioButton digital;
    EditText couponcount;
    TextView total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create sets the content view, so it runs before any findViewById below.
        create(R.layout.activity_uticoupon_purchase, "UTI PAN Coupon Purchase");
        digital = findViewById(R.id.digital);
        couponcount = findViewById(R.id.couponcount);
        total = findViewById(R.id.total);
        ((TextView) findViewById(R.id.psadetails)).setText(getIntent().getStringExtra("psaid") + "  " + getIntent().getStringExtra("PSAName")
                + "\nCoupons : " + getIntent().getStringExtra("CouponCount"));
        ((RadioGroup) findViewById(R.id.coupontype)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                total();
            }
        });
        couponcount.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                total();
            }
        });
        // Filling the total once here shows it before any input, so the chosen rate extra must
        // already be a number string, since parseDouble has no fallback.
        total();
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // count() gives 0 both for an empty field and for text that is not a whole number,
                // so both get the prompt.
                if (count() == 0) {
                    Toast.makeText(ctx, "Please Enter Number Of Coupons", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // CouponType is "Digital" when the digital button is checked and "Physical"
                    // otherwise, and CouponCount is sent as a string.
                    submit(request("couponpurchase").put("psaid", getIntent().getStringExtra("psaid"))
                            .put("CouponType", digital.isChecked() ? "Digital" : "Physical").put("CouponCount", String.valueOf(count())));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses the trimmed text, e.g. " 5 " gives 5 while "" or "5a" give 0.
     */
    int count() {
        try {
            return Integer.parseInt(couponcount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The number of coupons at the chosen type's rate. */
    void total() {
        // Physical_Rate is used whenever the digital button is not checked, including when neither
        // button is.
        double rate = Double.parseDouble(getIntent().getStringExtra(digital.isChecked() ? "Digital_Rate" : "Physical_Rate"));
        // E.g. 3 coupons at rate 107.5 show "Total : 322.50" then the rupee string; %.2f formats
        // with the default locale.
        total.setText("Total : " + String.format("%.2f", count() * rate) + " " + getString(R.string.rs));
    }
}

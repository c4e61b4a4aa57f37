/*
 * Shows the device serial and fills the spinner from the "options" extra, a JSON array of
 * transaction types. Proceed starts CredoFetchLocation for a result with the serial, the chosen
 * type and the amount. When that returns RESULT_OK with data, its extras go on to mPOSStatus along
 * with the amount. The amount field is read again at that moment, so mPOSStatus gets its current
 * text.
 */
package com.TorriRo.mPOSCredo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.R;
import com.studio.IRCTCSDK.CredoMerchant.CredoFetchLocation;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The mPOS screen of a member whose card reader is registered (Dashboard's mpos tile, code 2): the
 * device serial, the transaction types it offers ("options") and the amount. Proceed hands them to
 * the Credo mPOS SDK; its result opens mPOSStatus, with the amount entered as "enteramount".
 */
public class mPOSCredoMain extends AppCompatActivity {

    Context ctx = this;
    TextView deviceserial;
    Spinner options;
    EditText amount;
    Button proceed;
    /**
     * Stays empty when "options" is not a JSON array, since that parse error is only logged.
     */
    ArrayList<String> optionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mposcredo_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        deviceserial = (TextView) findViewById(R.id.deviceserial);
        options = (Spinner) findViewById(R.id.options);
        amount = (EditText) findViewById(R.id.amount);
        proceed = (Button) findViewById(R.id.proceed);

        deviceserial.setText("Device : " + getIntent().getStringExtra("deviceserial"));
        try {
            // E.g. ["A","B"] gives two spinner entries, in array order.
            JSONArray array = new JSONArray(getIntent().getStringExtra("options"));
            for (int i = 0; i < array.length(); i++) {
                optionList.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        options.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, optionList));

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner's selected string is what goes out as txntype.
                String txntype = options.getSelectedItem().toString();
                // Only type "WDLS" (case ignored) needs an amount; any other type proceeds even
                // with an empty amount string.
                if (txntype.compareToIgnoreCase("WDLS") == 0 && amount.getText().toString().length() == 0) {
                    Toast.makeText(ctx, "Please Enter Amount", Toast.LENGTH_SHORT).show();
                } else {
                    // Request code 1 ties this launch to the check in onActivityResult.
                    startActivityForResult(new Intent(ctx, CredoFetchLocation.class)
                            .putExtra("deviceserial", getIntent().getStringExtra("deviceserial"))
                            .putExtra("txntype", txntype)
                            .putExtra("amount", amount.getText().toString()), 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result does nothing and leaves the form as it was.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // putExtras copies all of the result's extras, then "enteramount" is added from the
            // field as it stands now.
            startActivity(new Intent(ctx, mPOSStatus.class).putExtras(data).putExtra("enteramount", amount.getText().toString()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

package com.studio.eKYC.FinoAEPS;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.studio.eKYC.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fino mini statement: the balance and the account entries (ministatelist, a JSON array of
 * {date, narration, txnType, amount}) its form passes. Done returns "Mini Statement Success".
 */
public class FinoMiniStatmentList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fino_ministatement);
        getSupportActionBar().setTitle("Mini Statement");

        byte[] logo = getIntent().getByteArrayExtra("logo");
        ((ImageView) findViewById(R.id.imagelogo)).setImageBitmap(BitmapFactory.decodeByteArray(logo, 0, logo.length));
        ((TextView) findViewById(R.id.availablebal)).setText("₹ " + getIntent().getStringExtra("availbal"));
        ((TextView) findViewById(R.id.aadharno)).setText(getIntent().getStringExtra("aadharno"));
        ((TextView) findViewById(R.id.printdate)).setText(getIntent().getStringExtra("printdate"));
        ((TextView) findViewById(R.id.bankname)).setText(getIntent().getStringExtra("bankname"));
        ((TextView) findViewById(R.id.bankrrn)).setText(getIntent().getStringExtra("rrn"));
        ((TextView) findViewById(R.id.clienttxnid)).setText(getIntent().getStringExtra("transactionid"));

        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        try {
            JSONArray entries = new JSONArray(getIntent().getStringExtra("ministatelist"));
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                HashMap<String, String> row = new HashMap<>();
                row.put("line1", entry.optString("date") + "  " + entry.optString("narration"));
                row.put("line2", entry.optString("txnType") + "  ₹ " + entry.optString("amount"));
                rows.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListView list = findViewById(R.id.list_ministatement);
        list.setEmptyView(findViewById(R.id.norecord));
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[]{"line1", "line2"}, new int[]{android.R.id.text1, android.R.id.text2}));

        ((Button) findViewById(R.id.done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("value", "Mini Statement Success");
        setResult(RESULT_OK, intent);
        FinoAePSTransactionStatus.closeFinoScreens(this);
    }
}

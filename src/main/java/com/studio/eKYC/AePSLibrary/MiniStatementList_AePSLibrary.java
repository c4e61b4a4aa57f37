package com.studio.eKYC.AePSLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.studio.eKYC.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the mini statement its caller passes (ministatelist, a JSON array of Date, Narr, Amt,
 * Factor); Done hands back "value" and closes the dashboard that sent it.
 */
public class MiniStatementList_AePSLibrary extends AppCompatActivity {
    TextView ministateheader;
    ListView ministatelistview;
    Button done;
    ArrayList<String> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ministatementlist_aepslibrary);
        getSupportActionBar().setTitle("Mini Statement");
        ministateheader = (TextView) findViewById(R.id.ministateheader);
        ministatelistview = (ListView) findViewById(R.id.ministatelistview);
        done = (Button) findViewById(R.id.done);
        ministateheader.setText("Available Balance : " + getIntent().getStringExtra("availbal")
                + "\nAadhaar No. : " + getIntent().getStringExtra("aadharno")
                + "\nDate : " + getIntent().getStringExtra("printdate"));
        try {
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("ministatelist"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                rows.add(jsonObject.optString("Date") + "  " + jsonObject.optString("Narr") + "  " + jsonObject.optString("Amt") + " " + jsonObject.optString("Factor"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (rows.isEmpty()) rows.add("No Record Found");
        ministatelistview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent data = getIntent();
        data.putExtra("value", "Mini Statement Success");
        setResult(RESULT_OK, data);
        Activity dashboard = "IRIS".equals(getIntent().getStringExtra("SelectedMode")) ? IRISDashBoard_AePSLibrary.fa : DashBoard_AePSLibrary.fa;
        if (dashboard != null) dashboard.finish();
        finish();
    }
}

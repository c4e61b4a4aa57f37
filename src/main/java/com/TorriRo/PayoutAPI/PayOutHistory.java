package com.TorriRo.PayoutAPI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.GetResponce;
import com.TorriRo.Login;
import com.TorriRo.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;

/**
 * Payout history: lists the member's payouts as the server keeps them; a row opens its
 * receipt, TransactionConfirmation, with the row's fields as extras.
 */
public class PayOutHistory extends AppCompatActivity {
    private Context ctx = this;
    Dialog dialog;
    ListView list;
    TextView norecord;
    ArrayList<HashMap<String, String>> arraylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payout History");
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);
        list = findViewById(R.id.history_list);
        norecord = findViewById(R.id.history_empty);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ctx, TransactionConfirmation.class);
                for (String name : arraylist.get(position).keySet()) intent.putExtra(name, arraylist.get(position).get(name));
                startActivity(intent);
            }
        });
        getReportAPI();
    }

    private void getReportAPI() {
        dialog.show();
        SharedPreferences sharedpreferences = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        key.add("url");
        data.add(getString(R.string.kyc_domain_name));
        key.add("OPERATIONNAME");
        data.add("Razorpayx_history");
        key.add("mcode");
        data.add(sharedpreferences.getString("mcode", ""));
        key.add("deviceid");
        data.add(sharedpreferences.getString("devid", ""));
        key.add("loginip");
        data.add(sharedpreferences.getString("devip", ""));
        new Thread() {
            @Override
            public void run() {
                try {
                    String result = new GetResponce(ctx, key, data).execute().get().toString();
                    showToast(result);
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("Razorpayx_history");
                    final JSONObject first = jsonArray.getJSONObject(0);
                    dialog.dismiss();
                    if (first.optString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, String> row = new HashMap<>();
                            for (Iterator<String> names = jsonArray.getJSONObject(i).keys(); names.hasNext(); ) {
                                String name = names.next();
                                row.put(name, jsonArray.getJSONObject(i).optString(name));
                            }
                            arraylist.add(row);
                        }
                        setList();
                    } else if (first.optString("ResponseStatus").contains("Your account not active")) {
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        startActivity(new Intent(ctx, Login.class));
                        finish();
                    } else {
                        showToast("Toast " + first.optString("ResponseStatus"));
                        setList();
                    }
                } catch (InterruptedException | ExecutionException | org.json.JSONException e) {
                    dialog.dismiss();
                    showToast("Toast " + e.getClass().getSimpleName());
                }
            }
        }.start();
    }

    public void setList() {
        runOnUiThread(new Runnable() {
            public void run() {
                norecord.setVisibility(arraylist.isEmpty() ? View.VISIBLE : View.GONE);
                list.setAdapter(new SimpleAdapter(ctx, arraylist, R.layout.row_transfer_history,
                        new String[]{"accountinfo", "amount", "transstatus", "transdate"},
                        new int[]{R.id.history_name, R.id.history_amount, R.id.history_status, R.id.history_date}));
            }
        });
    }

    // Messages starting with "Toast" are shown to the user without that prefix; anything else is only logged.
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    Toast.makeText(ctx, toast.substring(toast.indexOf(" ")), Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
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

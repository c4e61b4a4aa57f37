/*
 * Base activity for a service's transaction history; a subclass supplies the title, the backend
 * service name, the fields shown per row and the receipt activity. onCreate sets up the views and
 * a spinner dialog and wires row taps. It then calls getHistory, which posts op "txnhistory" on a
 * worker thread, keeps each returned JSON object in rows and shows one text per row. rows and the
 * adapter's texts are filled in the same order, so list position i matches rows.get(i).
 */
package com.TorriRo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;

/**
 * A service's transaction list: op "txnhistory" with the service's name gives the rows the
 * backend recorded; tapping a row opens the service's receipt with every field of the row as an
 * extra of the same name.
 */
public abstract class TxnHistoryList extends AppCompatActivity {

    Context ctx = this;
    Dialog dialog;
    ListView list;
    TextView norecord;
    /**
     * Holds the raw reply objects in list order so a tap at position i can send row i's fields; it
     * is filled once, by the single load in onCreate.
     */
    ArrayList<JSONObject> rows = new ArrayList<>();

    /** the screen's title */
    protected abstract String title();

    /** the service the backend records the transactions under */
    protected abstract String service();

    /** the fields shown in a row, in order */
    protected abstract String[] rowFields();

    /** the receipt a row opens, or null */
    protected abstract Class<?> receipt();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txn_history_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title());

        list = findViewById(R.id.list_search);
        norecord = findViewById(R.id.norecordtext);

        // The user cannot dismiss the dialog, so every path of getHistory dismisses it itself.
        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null receipt leaves rows untappable, as UTIPanHistory uses it.
                if (receipt() == null) return;
                Intent intent = new Intent(ctx, receipt());
                JSONObject row = rows.get(position);
                // Every key of the row becomes a string extra through optString, e.g.
                // {"transid":"T1","amount":100} gives extras transid "T1" and amount "100".
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    intent.putExtra(key, row.optString(key));
                }
                startActivity(intent);
            }
        });
        getHistory();
    }

    private void getHistory() {
        dialog.show();
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.domain_name));
        data.add("txnhistory");
        data.add(settings.getString("mcode", ""));
        data.add(settings.getString("devid", ""));
        data.add(settings.getString("devip", ""));
        data.add(service());
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("service");
        new Thread() {
            public void run() {
                try {
                    String result = new GetResponce(ctx, key, data).execute().get().toString();
                    JSONArray array = new JSONObject(result).getJSONArray("txnhistory");
                    // The first element's ResponseCode and ResponseStatus pick the branch below;
                    // an empty array throws JSONException, caught further down.
                    final JSONObject first = array.getJSONObject(0);
                    // Dialog.dismiss may be called from this worker thread; dismissing before the
                    // branch closes the spinner in every outcome.
                    dialog.dismiss();
                    // Code "1" (case ignored) means the array holds the rows; the loop starts at
                    // 0, so the first element is shown as a row too.
                    if (first.getString("ResponseCode").compareToIgnoreCase("1") == 0) {
                        final ArrayList<String> texts = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject row = array.getJSONObject(i);
                            rows.add(row);
                            StringBuilder text = new StringBuilder();
                            for (String field : rowFields()) {
                                // The separator depends on the text built so far, so leading empty
                                // fields add no line. With transid absent and amount "100" the row
                                // reads "100"; with amount absent after transid "T1" it reads
                                // "T1\n".
                                text.append(text.length() == 0 ? "" : "\n").append(row.optString(field));
                            }
                            texts.add(text.toString());
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                list.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, texts));
                            }
                        });
                    } else if (first.getString("ResponseStatus").contains("Your account not active")) {
                        // This status opens Login without finishing this screen; showToast shows
                        // the text from the first space on.
                        showToast("Toast Other Device Is Logged Please Login Again !!");
                        startActivity(new Intent(ctx, Login.class));
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Any other code shows ResponseStatus in norecord and leaves the
                                // list empty.
                                norecord.setVisibility(View.VISIBLE);
                                norecord.setText(first.optString("ResponseStatus"));
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    dialog.dismiss();
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    dialog.dismiss();
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    showToast("Toast JSONException");
                }
            }
        }.start();
    }

    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    // Only texts containing "Toast" are shown, from the first space onward, e.g.
                    // "Toast JSONException" shows " JSONException" with its leading space.
                    Toast.makeText(ctx, toast.substring(toast.indexOf(' ')), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow just closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Parses the JSON array stored under "notifications" and fills two parallel arrays, message and
 * date, in reverse order. It then hands them to CardAdapter in a vertical RecyclerView. The Up
 * arrow closes the screen.
 */
package com.TorriRo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The notifications MyFirebaseMessagingService kept, newest first.
 */
public class DisplayToken extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_token);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        // Both arrays start empty so a parse failure before allocation still gives an empty list.
        String[] message = new String[0], date = new String[0];
        try {
            // With nothing stored, the default "[]" gives zero rows.
            JSONArray list = new JSONArray(settings.getString("notifications", "[]"));
            message = new String[list.length()];
            date = new String[list.length()];
            for (int i = 0; i < list.length(); i++) {
                // Reads from the end: with 3 entries, i = 0 reads index 2 and i = 2 reads index 0.
                message[i] = list.getJSONObject(list.length() - 1 - i).getString("message");
                date[i] = list.getJSONObject(list.length() - 1 - i).getString("date");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.notificationlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CardAdapter(message, date));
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

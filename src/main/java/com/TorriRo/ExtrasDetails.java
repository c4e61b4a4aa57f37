package com.TorriRo;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that shows, under its title, what its caller hands it: each extra named in fields()
 * (pairs of extra name and caption) on a line.
 */
public abstract class ExtrasDetails extends AppCompatActivity {

    protected abstract String title();

    /** extra name, caption, extra name, caption, … */
    protected abstract String[] fields();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title());
        StringBuilder text = new StringBuilder();
        String[] fields = fields();
        for (int i = 0; i < fields.length; i += 2) {
            String value = getIntent().getStringExtra(fields[i]);
            text.append(fields[i + 1]).append(" : ").append(value == null ? "" : value).append("\n");
        }
        ((TextView) findViewById(R.id.servicedetails)).setText(text.toString().trim());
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

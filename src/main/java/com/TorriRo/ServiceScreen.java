package com.TorriRo;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The plain form of a service screen the app holds nothing more of: its title (the manifest
 * label, or the "title" extra) and the details its caller hands it.
 */
public class ServiceScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_screen);
        if (getIntent().hasExtra("title"))
            setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            for (String key : extras.keySet())
                if (extras.get(key) instanceof String && !key.equals("title"))
                    text.append(key).append(" : ").append(extras.getString(key)).append("\n");
        ((TextView) findViewById(R.id.servicedetail)).setText(text);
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

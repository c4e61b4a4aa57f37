/*
 * Picks the operator and circle for a prepaid or postpaid recharge and opens the plan list for
 * that pair.
 */
package com.TorriRo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Mobile recharge ("value" prepaid / postpaid): the operator and circle whose plans
 * MobilePlansAdapter lists. Ids are the spinner positions from 1.
 */
public class Mobile extends AppCompatActivity {
    Spinner operator, circle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The caller's "value" extra fills the bracketed part of the title.
        getSupportActionBar().setTitle("Mobile Recharge ( " + getIntent().getStringExtra("value") + " )");
        operator = findViewById(R.id.operator);
        circle = findViewById(R.id.circle);
        findViewById(R.id.viewplans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are sent as strings of position + 1, so the first operator in the spinner
                // goes as "1", and reordering spinner entries changes the ids sent. The shown
                // names travel too, so the next screen can display them.
                startActivity(new Intent(Mobile.this, MobilePlansAdapter.class)
                        .putExtra("operator", String.valueOf(operator.getSelectedItemPosition() + 1))
                        .putExtra("circlepic", String.valueOf(circle.getSelectedItemPosition() + 1))
                        .putExtra("op_name", operator.getSelectedItem().toString())
                        .putExtra("circle_name", circle.getSelectedItem().toString()));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

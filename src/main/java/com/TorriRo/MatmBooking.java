package com.TorriRo;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

public class MatmBooking extends ServiceScreen {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.withhist) {
            startActivity(new Intent(this, MatmHistory.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

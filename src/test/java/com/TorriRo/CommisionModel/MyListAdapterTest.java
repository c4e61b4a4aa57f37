/*
 * Checks the expandable commission adapter directly on the application context, with no activity
 * involved. One group holds two slabs. The expected texts show that ChildData's third argument
 * picks the display: "0" gives a percent suffix, "1" gives Flat, and any other value shows the
 * bare value. The fourth argument picks the label: "1" gives Commission and "2" gives Surcharge.
 */
package com.TorriRo.CommisionModel;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.TorriRo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyListAdapterTest {

    @Test
    public void slabRowsShowPercentOrFlatAndCommissionOrSurcharge() {
        ArrayList<ChildData> slabs = new ArrayList<>(Arrays.asList(
                new ChildData("0 - 1000", "0.5", "0", "1", "DMT", "1000"),
                new ChildData("1001 - 5000", "10", "1", "2", "DMT", "5000")));
        MyListAdapter adapter = new MyListAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(new ParentData("Money Transfer", "DMT", slabs))));

        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        // A null convertView makes the adapter inflate a new row.
        View group = adapter.getGroupView(0, false, null, null);
        assertEquals("Money Transfer", text(group, R.id.txtHeading));
        assertEquals("DMT", text(group, R.id.txtCommission));
        View percent = adapter.getChildView(0, 0, false, null, null);
        assertEquals("0 - 1000", text(percent, R.id.txtCommissionName));
        assertEquals("0.5 (%) ", text(percent, R.id.txtCommissionValue));
        assertEquals("Commission", text(percent, R.id.txtOfferValue));
        // Passing the percent row as convertView checks that a recycled view is rewritten with the
        // flat value and the Surcharge label.
        View flat = adapter.getChildView(0, 1, true, percent, null);
        assertEquals("10 Flat ", text(flat, R.id.txtCommissionValue));
        assertEquals("Surcharge", text(flat, R.id.txtOfferValue));
    }

    @Test
    public void recycledFlatRowShowsOtherISflatChildsOwnRange() {
        ArrayList<ChildData> slabs = new ArrayList<>(Arrays.asList(
                new ChildData("1001 - 5000", "10", "1", "2", "DMT", "5000"),
                new ChildData("5001 - 10000", "12", "2", "1", "DMT", "10000")));
        MyListAdapter adapter = new MyListAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(new ParentData("Money Transfer", "DMT", slabs))));

        View flat = adapter.getChildView(0, 0, false, null, null);
        // Recycling the flat row checks that its " Flat " suffix is not carried over into the row
        // whose flag is neither percent nor flat.
        View other = adapter.getChildView(0, 1, true, flat, null);
        assertEquals("12", text(other, R.id.txtCommissionValue));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

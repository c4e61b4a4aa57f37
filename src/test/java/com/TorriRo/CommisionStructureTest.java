/*
 * Signs a member in against the test backend and opens CommisionStructure. A retailer gets three
 * plans. Clicking the AePS row's title starts CommStructureDetails with headerName, whose second
 * slab shows as a flat commission. A member whose type is Distributor gets no plan, a toast and a
 * finishing screen. Both tests poll the main looper between short sleeps, for up to about ten
 * seconds.
 */
package com.TorriRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendTest;

@RunWith(RobolectricTestRunner.class)
public class CommisionStructureTest extends BackendTest {

    @Test
    public void listsTheMembersPlansAndOpensAPlansSlabs() throws Exception {
        signIn();
        CommisionStructure plans = Robolectric.buildActivity(CommisionStructure.class,
                new Intent(app(), CommisionStructure.class)).setup().get();
        ListView list = plans.findViewById(R.id.listview);
        // Runs at most 100 rounds of 100 ms, about ten seconds, and stops as soon as three rows
        // exist. If they never arrive, the assertion below fails.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 3); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getCount());
        View aeps = null;
        // The plan order is not assumed: all three rows are scanned for the one titled AePS.
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.listtitletext)).getText().toString().equals("AePS")) aeps = row;
        }
        aeps.findViewById(R.id.listtitle).performClick();

        Intent opened = shadowOf(plans).getNextStartedActivity();
        assertEquals("AePS", opened.getStringExtra("headerName"));
        CommStructureDetails details = Robolectric.buildActivity(CommStructureDetails.class, opened).setup().get();
        assertEquals("AePS Commission", details.getSupportActionBar().getTitle().toString());
        ListView slabs = details.findViewById(R.id.listview);
        // Slab 1 is expected to cover 3001 - 10000 with a flat 12, labelled Commission.
        View flat = slabs.getAdapter().getView(1, null, slabs);
        assertEquals("3001 - 10000", ((TextView) flat.findViewById(R.id.txtCommissionName)).getText().toString());
        assertEquals("12 Flat ", ((TextView) flat.findViewById(R.id.txtCommissionValue)).getText().toString());
        assertEquals("Commission", ((TextView) flat.findViewById(R.id.txtOfferValue)).getText().toString());
    }

    @Test
    public void aMemberWithoutAPlanIsToldSoAndTheScreenCloses() throws Exception {
        // Setting the signed-in member's type before the screen opens is expected to leave the
        // member without a plan.
        signIn().type = "Distributor";
        CommisionStructure plans = Robolectric.buildActivity(CommisionStructure.class,
                new Intent(app(), CommisionStructure.class)).setup().get();
        for (int i = 0; i < 100 && !plans.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after isFinishing turns true lets a toast posted in the same step appear
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" No Plan Found", ShadowToast.getTextOfLatestToast());
        assertTrue(plans.isFinishing());
    }
}

/*
 * Hosts the add-money tab alone in a bare FragmentActivity and presses its button twice. First the
 * amount is empty and the tab asks for one; then with 500 entered it answers that the payment
 * gateway is not active.
 */
package com.TorriRo;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTabAddFundTest {

    @Test
    public void addMoneyAsksForAnAmountThenSaysTheGatewayIsNotActive() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WalletTabAddFund tab = new WalletTabAddFund();
        // commitNow attaches the fragment synchronously, so getView is non-null on the lines that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        tab.getView().findViewById(R.id.wallet_btn).performClick();
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
        ((EditText) tab.getView().findViewById(R.id.amount)).setText("500");
        tab.getView().findViewById(R.id.wallet_btn).performClick();
        assertEquals("Payment Gateway Not Active yet!!!", ShadowToast.getTextOfLatestToast());
    }
}

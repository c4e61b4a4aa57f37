/*
 * Drives the Airtel AePS screens under Robolectric: the location gate, the dashboard with its
 * daily authentication sheet, bank search, and the receipt and mini statement screens, checking
 * balances and records in backend.data. open() calls the agent data and token operations directly,
 * starts the gate with a GPS fix, and builds the dashboard from the intent the gate starts,
 * storing it in dash for every other helper. Tests then run dailyAuth, pickBank and transact in
 * that order before checking the receipt.
 */
package com.studio.eKYC.AirtelAePS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.eKYC.R;
import com.studio.eKYC.RdDevice;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendTest;
import backend.Data;

@RunWith(RobolectricTestRunner.class)
public class AirtelAePSTest extends BackendTest {
    /**
     * Test customers by Aadhaar number; the tests imply Ravi starts at 12000 and Meena at 800.
     */
    static final String RAVI = "234567890124", MEENA = "345678901238";
    /**
     * The signed-in member, whose wallet is checked after each test: 5500 after a 500 withdrawal
     * and 3500 after a 1500 deposit, consistent with a start of 5000.
     */
    Data.Member retailer;
    /**
     * Set by open() and read by every helper; a second open() replaces it.
     */
    DashBoard_AirtelAePS dash;

    @Before
    public void openAirtel() throws Exception {
        retailer = signIn();
        RdDevice.install("com.mantra.rdservice");
    }

    /** Opens the Airtel screen as Dashboard does: agent data, token, then the location gate for result. */
    DashBoard_AirtelAePS open() throws Exception {
        SharedPreferences lsp = app().getSharedPreferences(app().getString(com.TorriRo.R.string.sharedlogin), 0);
        // A JSON template where %s takes the operation name; mcode and deviceid come from the
        // sharedlogin preferences saved at sign-in.
        String request = "{\"operationname\":\"%s\",\"mcode\":\"" + lsp.getString("mcode", "") + "\",\"deviceid\":\"" + lsp.getString("devid", "") + "\"}";
        // The agent data call must answer ResponseCode "2" before the token is fetched.
        assertEquals("2", new JSONObject(com.TorriRo.WebService.OkhttpPost.postAePSBCApply(String.format(request, "getagentdata")))
                .getJSONArray("getagentdata").getJSONObject(0).getString("ResponseCode"));
        String token = new JSONObject(com.TorriRo.WebService.OkhttpPost.postAePSBCApply(String.format(request, "getagentToken")))
                .getJSONArray("getagentToken").getJSONObject(0).getString("token");
        Application app = (Application) app();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is enabled, and a fix is simulated at 28.6139, 77.209.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.6139);
        fix.setLongitude(77.209);
        shadowOf(lm).simulateLocation(fix);
        // Given skipMain "true", the gate goes straight to the dashboard, as the next assertion
        // checks.
        Intent gate = new Intent(app, FetchLocation_AirtelAePS.class).putExtra("token", token).putExtra("MT", "")
                .putExtra("ministateSelect", "withdraw").putExtra("skipMain", "true");
        Activity fetch = Robolectric.buildActivity(FetchLocation_AirtelAePS.class, gate).setup().get();
        Intent next = shadowOf(fetch).getNextStartedActivity();
        assertEquals(DashBoard_AirtelAePS.class.getName(), next.getComponent().getClassName());
        assertEquals("28.6139", next.getStringExtra("lat"));
        // The gate finishes and forwards the result, so the receipt's Done later reaches past the
        // dashboard.
        assertTrue(fetch.isFinishing() && (next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        dash = Robolectric.buildActivity(DashBoard_AirtelAePS.class, next).setup().get();
        return dash;
    }

    /** The retailer's daily authentication in the sheet that opens while it is due. */
    void dailyAuth() throws Exception {
        // The sheet is a BottomSheetDialog that opens while the day's authentication is due; the
        // wait ignores any other dialog shown first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ((Spinner) sheet.findViewById(R.id.selecteddevicebottom)).setSelection(1);
        ((CheckBox) sheet.findViewById(R.id.terms)).setChecked(true);
        // The idle lets the spinner and checkbox changes take effect before OK is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.buttonOk).performClick();
        RdDevice.answer(dash, "PID_DATA", RdDevice.pid("0", ""));
        // Done once a submitdailyauth record exists in backend.data.
        waitFor(() -> backend.data.records.stream().anyMatch(r -> r.optString("operation").equals("submitdailyauth")));
    }

    /** Picks a bank through the bank search screen, as a tap on the bank field does. */
    void pickBank(String bank) throws Exception {
        dash.findViewById(R.id.bankspinner).performClick();
        // The bank field opens SearchSubmitBank for a result rather than a dropdown.
        Intent search = shadowOf(dash).getNextStartedActivityForResult().intent;
        SearchSubmitBank screen = Robolectric.buildActivity(SearchSubmitBank.class, search).setup().get();
        ListView list = screen.findViewById(R.id.list_search);
        // The list is filled asynchronously, so the helper waits for its adapter.
        waitFor(() -> list.getAdapter() != null);
        ((EditText) screen.findViewById(R.id.serch_et)).setText(bank);
        // The idle lets the typed query filter the list, leaving row 0 as the first match, such as
        // Bank of Baroda for "baroda".
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        assertTrue(screen.isFinishing());
        // The search screen's result goes back as RESULT_OK, which sets the bank field's text.
        shadowOf(dash).receiveResult(search, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    /** Fills the form for the service and captures the customer's finger. */
    Intent transact(int service, String aadhaar, String amount) throws Exception {
        ((RadioButton) dash.findViewById(service)).setChecked(true);
        ((EditText) dash.findViewById(R.id.aadhanrnew)).setText(aadhaar);
        ((EditText) dash.findViewById(R.id.mobile)).setText("9123456780");
        // The amount is skipped for balance enquiry and mini statement.
        if (amount != null) ((EditText) dash.findViewById(R.id.amount)).setText(amount);
        ((Spinner) dash.findViewById(R.id.selecteddevice)).setSelection(1);
        ((CheckBox) dash.findViewById(R.id.terms)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Proceed starts the capture, which RdDevice answers at once with a PID.
        dash.findViewById(R.id.proceed).performClick();
        RdDevice.answer(dash, "PID_DATA", RdDevice.pid("0", ""));
        // A one-element array lets the lambda keep the intent it pulled.
        Intent[] next = new Intent[1];
        // the bank search and the capture device were started before: the next screen is the result
        waitFor(() -> (next[0] = shadowOf(dash).getNextStartedActivity()) != null && next[0].getComponent() != null
                && !next[0].getComponent().getClassName().equals(SearchSubmitBank.class.getName()));
        return next[0];
    }

    TransactionStatus_AirtelAePS receipt(Intent next) {
        // Only a TransactionStatus_AirtelAePS intent is accepted as a receipt.
        assertEquals(TransactionStatus_AirtelAePS.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TransactionStatus_AirtelAePS.class, next).setup().get();
    }

    @Test
    public void gateWithLocationOffSendsTheReasonBackAndOpensNothing() {
        // The permission is granted, but both the GPS and network providers are off.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity fetch = Robolectric.buildActivity(FetchLocation_AirtelAePS.class,
                new Intent(app(), FetchLocation_AirtelAePS.class).putExtra("token", "t")).setup().get();
        assertEquals(null, shadowOf(fetch).getNextStartedActivity());
        // The reason goes back to the caller as the value extra.
        assertEquals("Please turn on Location to continue", shadowOf(fetch).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void dailyAuthIsAskedOnceADayAndOpensTheServices() throws Exception {
        open();
        // The limit text containing 10000 shows that the dashboard has finished loading the agent
        // data.
        waitFor(() -> text(dash, R.id.aepslimit).contains("10000"));
        dailyAuth();
        // The toast text begins with a space, and the comparison is exact.
        waitFor(() -> " Daily Authentication Successful".equals(ShadowToast.getTextOfLatestToast()));
        // The recorded daily authentication carries biotype "0" for this device choice.
        assertEquals("0", backend.data.records.stream().filter(r -> r.optString("operation").equals("submitdailyauth"))
                .findFirst().get().getString("biotype"));
        // the next opening the same day finds it done: no sheet
        ShadowDialog.reset();
        open();
        waitFor(() -> text(dash, R.id.aepslimit).contains("10000"));
        // No BottomSheetDialog after the reset means the sheet did not open the second time.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog));
    }

    @Test
    public void bankSearchFiltersAndCashDepositListsOnlyDepositBanks() throws Exception {
        open();
        dailyAuth();
        pickBank("baroda");
        // The bank field shows the full name picked in the search.
        assertEquals("Bank of Baroda", text(dash, R.id.bankspinner));
        ((RadioButton) dash.findViewById(R.id.cashdeposit)).setChecked(true);
        dash.findViewById(R.id.bankspinner).performClick();
        Intent search = shadowOf(dash).getNextStartedActivityForResult().intent;
        // With cash deposit chosen, the search starts with isCD "cashdeposit" and lists only two
        // banks.
        assertEquals("cashdeposit", search.getStringExtra("isCD"));
        SearchSubmitBank screen = Robolectric.buildActivity(SearchSubmitBank.class, search).setup().get();
        ListView list = screen.findViewById(R.id.list_search);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void cashWithdrawalPaysOutFromTheCustomersAccount() throws Exception {
        open();
        dailyAuth();
        pickBank("State Bank");
        TransactionStatus_AirtelAePS receipt = receipt(transact(R.id.withdrawaeps, RAVI, "500"));
        assertEquals("Cash Withdrawal Status", text(receipt, R.id.typesel));
        // 12000 less 500 leaves 11500.00, and the retailer wallet rises to 5500.
        assertEquals("11500.00", text(receipt, R.id.balance));
        assertEquals("Success", text(receipt, R.id.status));
        assertEquals(11500, backend.data.customers.get(RAVI).balance, 0.001);
        assertEquals(5500, retailer.balance, 0.001);
        // The name field was filled by the lookup of the number.
        assertEquals("Ravi Kumar", text(dash, R.id.name));
        // the receipt's Done hands the status back through the forwarded result and closes the screen
        receipt.findViewById(R.id.done).performClick();
        assertEquals("Transaction Successful", shadowOf(receipt).getResultIntent().getStringExtra("value"));
        // dash finishes because the result was forwarded through it.
        assertTrue(dash.isFinishing());
    }

    @Test
    public void withdrawalBeyondTheBalanceFailsOnTheSheetAndChangesNothing() throws Exception {
        open();
        dailyAuth();
        pickBank("State Bank");
        ((RadioButton) dash.findViewById(R.id.withdrawaeps)).setChecked(true);
        ((EditText) dash.findViewById(R.id.aadhanrnew)).setText(MEENA);
        ((EditText) dash.findViewById(R.id.mobile)).setText("9123456781");
        ((EditText) dash.findViewById(R.id.amount)).setText("1000");
        ((Spinner) dash.findViewById(R.id.selecteddevice)).setSelection(1);
        ((CheckBox) dash.findViewById(R.id.terms)).setChecked(true);
        // These steps are done by hand rather than through transact, since on failure no next
        // screen opens for it to wait on.
        shadowOf(Looper.getMainLooper()).idle();
        dash.findViewById(R.id.proceed).performClick();
        RdDevice.answer(dash, "PID_DATA", RdDevice.pid("0", ""));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null
                && ShadowDialog.getLatestDialog().isShowing());
        // Meena holds 800, so a 1000 withdrawal fails and the dialog shows the backend's message.
        assertEquals("Insufficient Balance in Customer Account", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        assertEquals(800, backend.data.customers.get(MEENA).balance, 0.001);
        // The last record is marked Failed, and the balance is untouched.
        assertEquals("Failed", backend.data.records.get(backend.data.records.size() - 1).getString("Status"));
    }

    @Test
    public void balanceEnquiryShowsTheBalanceAndSendsNoAmount() throws Exception {
        open();
        dailyAuth();
        pickBank("State Bank");
        TransactionStatus_AirtelAePS receipt = receipt(transact(R.id.balancecheck, MEENA, null));
        assertEquals("Balance Enquiry Status", text(receipt, R.id.typesel));
        assertEquals("800.00", text(receipt, R.id.balance));
        // The enquiry is recorded with amount 0.00 because no amount was typed.
        assertEquals("0.00", backend.data.records.get(backend.data.records.size() - 1).getString("amount"));
    }

    @Test
    public void aadhaarPayDebitsTheCustomer() throws Exception {
        open();
        dailyAuth();
        pickBank("Punjab");
        TransactionStatus_AirtelAePS receipt = receipt(transact(R.id.aadharpay, RAVI, "2000"));
        assertEquals("Aadhaar Pay Status", text(receipt, R.id.typesel));
        // 12000 less the 2000 paid leaves 10000, recorded with txtype MT.
        assertEquals(10000, backend.data.customers.get(RAVI).balance, 0.001);
        assertEquals("MT", backend.data.records.get(backend.data.records.size() - 1).getString("txtype"));
    }

    @Test
    public void cashDepositCreditsTheCustomerFromTheWallet() throws Exception {
        open();
        dailyAuth();
        ((RadioButton) dash.findViewById(R.id.cashdeposit)).setChecked(true);
        // Cash deposit is chosen before the bank is picked so the search lists deposit banks.
        pickBank("State Bank");
        Intent next = transact(R.id.cashdeposit, MEENA, "1500");
        // The next screen's type extra names the service.
        assertEquals("Cash Deposit", next.getStringExtra("type"));
        receipt(next);
        // 800 plus 1500 gives 2300 for Meena, and the retailer wallet falls by the 1500 to 3500.
        assertEquals(2300, backend.data.customers.get(MEENA).balance, 0.001);
        assertEquals(3500, retailer.balance, 0.001);
    }

    @Test
    public void miniStatementListsTheLatestEntries() throws Exception {
        open();
        dailyAuth();
        pickBank("State Bank");
        // A 300 withdrawal first gives the statement one entry.
        receipt(transact(R.id.withdrawaeps, RAVI, "300"));
        Intent next = transact(R.id.ministatement, RAVI, null);
        assertEquals(MiniStatementList_AirtelAePS.class.getName(), next.getComponent().getClassName());
        MiniStatementList_AirtelAePS list = Robolectric.buildActivity(MiniStatementList_AirtelAePS.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 12000 less 300 leaves 11700.00.
        assertEquals("11700.00", text(list, R.id.availablebal));
        ListView rows = list.findViewById(R.id.list_beneficiary);
        // The withdrawal is the only row listed.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("AePS Cash Withdrawal", ((TextView) row.findViewById(R.id.remark)).getText().toString());
        assertEquals(android.graphics.Color.parseColor("#F31809"), ((TextView) row.findViewById(R.id.crordr)).getCurrentTextColor()); // debit
    }

    /**
     * Builds the receipt straight from extras, with no backend call.
     */
    @Test
    public void anUnsuccessfulTransactionShowsTheFailureStatus() {
        // the extras the dashboard puts when a withdrawal's Status has no "Failed" in it
        Intent next = new Intent(app(), TransactionStatus_AirtelAePS.class).putExtra("status", "Transaction Unsuccessful")
                .putExtra("amounttxn", "500").putExtra("aadhar", "XXXXXXXX0124").putExtra("bankname", "State Bank of India")
                .putExtra("txn_mode", "CW").putExtra("bankrrn", "7788").putExtra("balance", "12000.00")
                .putExtra("status1", "Unsuccessful").putExtra("datetime", "10/12/2026").putExtra("ClientTxnId", "AT1")
                .putExtra("type", "withdraw").putExtra("customermobile", "9123456780").putExtra("agentid", "AG1")
                .putExtra("message", "").addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        TransactionStatus_AirtelAePS receipt = receipt(next);
        // With these extras, the status text is red and the image is the wrong drawable.
        assertEquals(Color.parseColor("#FFE71515"), ((TextView) receipt.findViewById(R.id.status)).getCurrentTextColor());
        assertEquals(R.drawable.wrong, shadowOf(((ImageView) receipt.findViewById(R.id.imageresponse)).getDrawable()).getCreatedFromResId());
    }
}

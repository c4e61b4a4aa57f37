/*
 * Builds a payment-gateway request URL for a wallet top-up. The four-argument constructor stores
 * the context, amount and history id and prepares a spinner dialog. SendAtom then shows that
 * dialog, stamps the current time, reads the user id and email from LoginPrefs and writes the
 * finished URL into vVenderURL.
 */
package com.TorriRo;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WalletPaymentClass {
    String vVenderURL,userid,date,emailid,returnUrl,history_id,Amount;
    Context context;
    private Dialog dialog;

    String xmlURL="",xmlttype="",xmltempTxnId="",xmltoken="",xmltxnStage="";
    public WalletPaymentClass() {}

    /**
     * The no-argument constructor leaves context and dialog null, so SendAtom needs an instance
     * made by this one.
     */
    public WalletPaymentClass(Context context, String  userid, String Amount,String history_id)
    {
        this.context=context;
        this.userid = userid;
        this.Amount = Amount;
        this.history_id = history_id;
        dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
    }

    private String getReturnUrl()
    {
        return "http://payreturn.example/APISMS/pgreturn.aspx?id="+history_id;
    }


    private String getDate()
    {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return dateFormat.format(calendar.getTime());
    }

    public void SendAtom() {
        dialog.show();

        date = getDate();
        returnUrl = getReturnUrl();

        SharedPreferences sharedPreferences = context.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
        // The userid passed to the constructor is replaced here by the stored value.
        userid = sharedPreferences.getString("userid","").toString();
        emailid = sharedPreferences.getString("emailid", "").toString();

        vVenderURL = "https://payment.atomtech.in/paynetz/epi/fts?login=YOUR_LOGIN_ID&pass=YOUR_PASSWORD&ttype=NBFundTransfer&prodid=YOUR_PRODUCT_ID&amt="+Amount+"&txncurr=INR&txnscamt=0&clientcode=007&txnid="+history_id+"&date="+date+"&udf2="+emailid+"&udf3="+userid+"&custacc=1234567890&ru="+returnUrl;

        // Only spaces are encoded: the one in the dd/MM/yyyy HH:mm:ss timestamp becomes %20, while
        // slashes, colons and the email text stay as they are.
        vVenderURL = vVenderURL.replaceAll(" ", "%20");
    }
}

package com.studio.eKYC.AirtelAePS;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.studio.eKYC.AdharUtility.model.Opts;
import com.studio.eKYC.AdharUtility.model.PidOptions;
import java.io.StringWriter;
import java.util.Locale;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DashBoard_AirtelAePS extends AppCompatActivity {
    String ftypeString="2";
    private Serializer serializer = null;
    Button proceed;
    public static EditText name;
    String MT;
    LinearLayout customerauth;
    LinearLayout merchantauth;
    String selectedchoice="",selectedchoiceCode="";
    String ap_2fa="",aeps_2fa="";
    String ministateSelect;
    String isTxn2fa="";
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // A full 12-digit Aadhaar number triggers the name lookup
        if (charText.length() == 12) {
            getNameByAdhar();
        }
    }
    /**
     * Posts to the UI thread so this can be called from a background thread.
     */
    private void setNameValue(final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                name.setText(value);
            }
        });

    }
    /**
     * Runs on the UI thread because it sets view visibility. Any choice other than "aadharpay",
     * including an empty one, maps to "aeps"; start2FA runs only when that choice's 2fa flag is
     * exactly "0".
     */
    public void setdata () {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedchoice.compareToIgnoreCase("aadharpay") == 0) {
                    selectedchoiceCode = "ap";
                    if (ap_2fa.compareToIgnoreCase("0") == 0)
                        start2FA();
                }
                else {
                    selectedchoiceCode = "aeps";
                    if (aeps_2fa.compareToIgnoreCase("0") == 0)
                        start2FA();
                }
                // When the intent carries isTxn2fa, only the field is updated and the panels keep
                // their current visibility. Without the extra, isTxn2fa keeps its prior value (""
                // by default) and ministateSelect and MT must be non-null.
                if(getIntent().hasExtra("isTxn2fa"))
                {
                    isTxn2fa=getIntent().getStringExtra("isTxn2fa");
                }
                else {
                    // Proceed is always hidden here. "1" shows merchant auth, while "0" or any
                    // other value, including "", shows customer auth. If neither branch matches,
                    // visibility is left unchanged.
                    if (ministateSelect.compareToIgnoreCase("aadharpay") == 0) {
                        if (isTxn2fa.compareToIgnoreCase("0") == 0) {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.GONE);
                            customerauth.setVisibility(View.VISIBLE);
                        } else if (isTxn2fa.compareToIgnoreCase("1") == 0) {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.VISIBLE);
                            customerauth.setVisibility(View.GONE);
                        } else {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.GONE);
                            customerauth.setVisibility(View.VISIBLE);
                        }
                    } else if (MT.compareToIgnoreCase("5") == 0) {
                        if (isTxn2fa.compareToIgnoreCase("0") == 0) {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.GONE);
                            customerauth.setVisibility(View.VISIBLE);
                        } else if (isTxn2fa.compareToIgnoreCase("1") == 0) {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.VISIBLE);
                            customerauth.setVisibility(View.GONE);
                        } else {
                            proceed.setVisibility(View.GONE);
                            merchantauth.setVisibility(View.GONE);
                            customerauth.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    
    /**
     * Asks for one iris and no fingers. It returns null if serialization fails, so callers must
     * handle null.
     */
    private String getPIDOptionsforIRIS() {

        try {
            Opts opts = new Opts();
            opts.fCount = String.valueOf(0);
            opts.fType = "1";
            opts.iCount = "1";
            opts.iType = "0";
            opts.pCount = "0";
            opts.pType = "0";
            opts.format = "0";
            opts.pidVer = "2.0";
            opts.timeout = "10000";
            opts.posh = "UNKNOWN";
            opts.env = "P";
            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "1.0";
            pidOptions.Opts = opts;
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            String data = writer.toString();
            return data;
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }

    private String getPIDOptions() {

        try {
            Opts opts = new Opts();
            // Always requests exactly one finger capture.
            opts.fCount = String.valueOf(1);
            // An empty ftypeString falls back to "2", the field's default. A null ftypeString
            // throws inside the try, so this method returns null.
            if(ftypeString.compareToIgnoreCase("")==0)
                opts.fType = "2";
            else
                opts.fType = ftypeString;
            opts.iCount = "0";
            opts.iType = "0";
            opts.pCount = "0";
            opts.pType = "0";
            opts.format = "0";
            opts.pidVer = "2.0";
            opts.timeout = "10000";
            opts.posh = "UNKNOWN";
            opts.env = "P";
            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "1.0";
            pidOptions.Opts = opts;
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            String data = writer.toString();
            return data;
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }
}

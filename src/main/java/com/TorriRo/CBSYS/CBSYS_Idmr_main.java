package com.TorriRo.CBSYS;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.TorriRo.ExpressTransfer.ExpressMainTransfer;
import com.TorriRo.ExpressTransfer.ExpressTranHistory;
import com.TorriRo.R;

/**
 * The X-Transfer (CBSYS) sender screen in its own layout, which adds idmr_transhistory: the
 * transfer history. Everything else is ExpressMainTransfer's; its binding fills the same fields.
 */
public class CBSYS_Idmr_main extends ExpressMainTransfer {
    Button idmrTranshistory;

    {
        layout = R.layout.activity_cbsys_idmr_main;
        addBeneficiaryScreen = CBSYS_IdmrAddNewBeneficiary.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idmrTranshistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CBSYS_Idmr_main.this, ExpressTranHistory.class));
            }
        });
    }
}

package com.TorriRo.CBSYS;

import com.TorriRo.ExpressTransfer.ExpressAddBeneficiary;
import com.TorriRo.R;

/** The X-Transfer (CBSYS) add-beneficiary screen in its own layout; the rest is ExpressAddBeneficiary's. */
public class CBSYS_IdmrAddNewBeneficiary extends ExpressAddBeneficiary {
    {
        layout = R.layout.activity_cbsys_idmr_add_new_beneficiary;
    }
}

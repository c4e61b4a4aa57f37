package com.TorriRo.UTIPAN;

import com.TorriRo.ExtrasDetails;

/**
 * The UTI PSA registration details on record, from Dashboard's UTI check.
 */
public class UTIPSARegistration extends ExtrasDetails {

    @Override
    protected String title() {
        return "UTI PSA Registration";
    }

    @Override
    protected String[] fields() {
        return new String[]{"ResponseCode", "Code", "Remark", "Remark", "psaid", "PSA ID", "fullname", "Name", "ShopName", "Shop Name", "Mobile", "Mobile", "EmailID", "Email", "Address", "Address", "State", "State", "District", "District", "Town", "Town", "ZipCode", "PIN Code", "PANNo", "PAN", "RefIdno", "Reference ID"};
    }
}

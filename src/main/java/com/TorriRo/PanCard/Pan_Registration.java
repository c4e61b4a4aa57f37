package com.TorriRo.PanCard;

import com.TorriRo.ExtrasDetails;

/**
 * The member's details for the PSA registration, from CheckPanStatus.
 */
public class Pan_Registration extends ExtrasDetails {

    @Override
    protected String title() {
        return "PSA Registration";
    }

    @Override
    protected String[] fields() {
        return new String[]{"MemberName", "Name", "Mobile", "Mobile", "Email", "Email", "StateName", "State", "CityName", "City", "ZIP", "PIN Code"};
    }
}

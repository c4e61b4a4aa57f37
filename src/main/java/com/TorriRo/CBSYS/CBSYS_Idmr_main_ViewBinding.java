/*
 * Connects nine view fields of CBSYS_Idmr_main, namely text views, buttons and one ListView, to
 * views found by id under a root view. Each view is cast to its field's declared type. With no
 * source view given, the window's decor view is searched. Every lookup is required, so a layout
 * missing any of these ids, or holding one with another widget type, fails at bind time. unbind
 * clears the target reference before nulling the fields, so a repeated call throws
 * IllegalStateException.
 */
package com.TorriRo.CBSYS;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class CBSYS_Idmr_main_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private CBSYS_Idmr_main target;

  public CBSYS_Idmr_main_ViewBinding(CBSYS_Idmr_main target) {
    this(target, target.getWindow().getDecorView());
  }

  public CBSYS_Idmr_main_ViewBinding(CBSYS_Idmr_main target, View source) {
    this.target = target;

    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", TextView.class);
    target.profileMobno = Utils.findRequiredViewAsType(source, R.id.profile_mobno, "field 'profileMobno'", TextView.class);
    target.logoutIdmr = Utils.findRequiredViewAsType(source, R.id.logout_idmr, "field 'logoutIdmr'", Button.class);
    target.totalLimit = Utils.findRequiredViewAsType(source, R.id.total_limit, "field 'totalLimit'", TextView.class);
    target.remainLimit = Utils.findRequiredViewAsType(source, R.id.remain_limit, "field 'remainLimit'", TextView.class);
    target.fundTransfer = Utils.findRequiredViewAsType(source, R.id.fund_transfer, "field 'fundTransfer'", Button.class);
    target.addBeneficiary = Utils.findRequiredViewAsType(source, R.id.add_beneficiary, "field 'addBeneficiary'", Button.class);
    // Must be a ListView in the layout; a subclass also passes the type check, but another widget
    // does not.
    target.listBeneficiary = Utils.findRequiredViewAsType(source, R.id.list_beneficiary, "field 'listBeneficiary'", ListView.class);
    target.idmrTranshistory = Utils.findRequiredViewAsType(source, R.id.idmr_transhistory, "field 'idmrTranshistory'", Button.class);
  }

  @Override
  public void unbind() {
    CBSYS_Idmr_main target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileName = null;
    target.profileMobno = null;
    target.logoutIdmr = null;
    target.totalLimit = null;
    target.remainLimit = null;
    target.fundTransfer = null;
    target.addBeneficiary = null;
    target.listBeneficiary = null;
    target.idmrTranshistory = null;
  }
}

/*
 * Binds eight view fields of ExpressMainTransfer: the profile name and mobile number, the logout
 * and add-beneficiary text views, the total and remaining limit texts, the fund transfer button
 * and the beneficiary list. The one-argument constructor searches the activity's decor view. The
 * two-argument one searches any given root and casts each match to the field's declared type.
 */
package com.TorriRo.ExpressTransfer;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class ExpressMainTransfer_ViewBinding implements Unbinder {
  private ExpressMainTransfer target;

  public ExpressMainTransfer_ViewBinding(ExpressMainTransfer target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressMainTransfer_ViewBinding(ExpressMainTransfer target, View source) {
    this.target = target;

    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", TextView.class);
    target.profileMobno = Utils.findRequiredViewAsType(source, R.id.profile_mobno, "field 'profileMobno'", TextView.class);
    target.logoutIdmr = Utils.findRequiredViewAsType(source, R.id.logout_idmr, "field 'logoutIdmr'", TextView.class);
    target.totalLimit = Utils.findRequiredViewAsType(source, R.id.total_limit, "field 'totalLimit'", TextView.class);
    target.remainLimit = Utils.findRequiredViewAsType(source, R.id.remain_limit, "field 'remainLimit'", TextView.class);
    target.fundTransfer = Utils.findRequiredViewAsType(source, R.id.fund_transfer, "field 'fundTransfer'", Button.class);
    target.addBeneficiary = Utils.findRequiredViewAsType(source, R.id.add_beneficiary, "field 'addBeneficiary'", TextView.class);
    // The beneficiary list is bound as a ListView, so the matching layout element must be one or a
    // subclass of it.
    target.listBeneficiary = Utils.findRequiredViewAsType(source, R.id.list_beneficiary, "field 'listBeneficiary'", ListView.class);
  }

  @Override
  public void unbind() {
    ExpressMainTransfer target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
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
  }
}

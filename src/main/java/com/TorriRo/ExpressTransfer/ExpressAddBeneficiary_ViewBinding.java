/*
 * Connects the six widget fields of ExpressAddBeneficiary to the views in its layout and later
 * releases them. The two-argument constructor looks up each view by id under a root view and
 * assigns it, cast to the declared type, to the activity's field. The one-argument form uses the
 * activity window's decor view as that root. unbind() nulls the same fields and can run only once.
 */
package com.TorriRo.ExpressTransfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class ExpressAddBeneficiary_ViewBinding implements Unbinder {
  private ExpressAddBeneficiary target;

  public ExpressAddBeneficiary_ViewBinding(ExpressAddBeneficiary target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressAddBeneficiary_ViewBinding(ExpressAddBeneficiary target, View source) {
    this.target = target;

    // The quoted label names the field in the error ButterKnife raises when a required view is
    // missing or has another type.
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'accountNumber'", EditText.class);
    target.bankspinner = Utils.findRequiredViewAsType(source, R.id.bankspinner, "field 'bankspinner'", Spinner.class);
    target.ifsccode = Utils.findRequiredViewAsType(source, R.id.ifsccode, "field 'ifsccode'", EditText.class);
    target.beneficiaryName = Utils.findRequiredViewAsType(source, R.id.beneficiary_name, "field 'beneficiaryName'", EditText.class);
    target.getname = Utils.findRequiredViewAsType(source, R.id.getname, "field 'getname'", LinearLayout.class);
    target.buttonAddbene = Utils.findRequiredViewAsType(source, R.id.button_addbene, "field 'buttonAddbene'", Button.class);
  }

  @Override
  public void unbind() {
    ExpressAddBeneficiary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNumber = null;
    target.bankspinner = null;
    target.ifsccode = null;
    target.beneficiaryName = null;
    target.getname = null;
    target.buttonAddbene = null;
  }
}

/*
 * Connects six view fields of CBSYS_IdmrAddNewBeneficiary to views found by id under a root view,
 * casting each to the field's declared type. unbind sets the fields back to null. Without a source
 * view, the window's decor view is searched. A missing id or a view of another type makes the
 * lookup fail, naming the field in the message. unbind drops the target before clearing fields, so
 * calling it twice throws IllegalStateException.
 */
package com.TorriRo.CBSYS;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class CBSYS_IdmrAddNewBeneficiary_ViewBinding implements Unbinder {
  private CBSYS_IdmrAddNewBeneficiary target;

  public CBSYS_IdmrAddNewBeneficiary_ViewBinding(CBSYS_IdmrAddNewBeneficiary target) {
    this(target, target.getWindow().getDecorView());
  }

  public CBSYS_IdmrAddNewBeneficiary_ViewBinding(CBSYS_IdmrAddNewBeneficiary target, View source) {
    this.target = target;

    // The quoted field text is used only in the failure message, so a wrong label misleads but
    // does not break binding.
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'accountNumber'", EditText.class);
    target.bankspinner = Utils.findRequiredViewAsType(source, R.id.bankspinner, "field 'bankspinner'", Spinner.class);
    target.ifsccode = Utils.findRequiredViewAsType(source, R.id.ifsccode, "field 'ifsccode'", EditText.class);
    target.beneficiaryName = Utils.findRequiredViewAsType(source, R.id.beneficiary_name, "field 'beneficiaryName'", EditText.class);
    target.getname = Utils.findRequiredViewAsType(source, R.id.getname, "field 'getname'", LinearLayout.class);
    target.buttonAddbene = Utils.findRequiredViewAsType(source, R.id.button_addbene, "field 'buttonAddbene'", Button.class);
  }

  @Override
  public void unbind() {
    CBSYS_IdmrAddNewBeneficiary target = this.target;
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

/*
 * Looks up seventeen views of a MovetoBankRequest screen by resource id and stores each one in the
 * matching field of that screen, then drops those references on unbind. A binding is built either
 * from the activity alone, which searches its whole window, or from an explicit root view. Unbind
 * may run only once per binding, and the screen's view fields are null after it.
 */
package com.TorriRo.MoveToBank;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;
import com.TorriRo.SearchableSpinnerBank;

public class MovetoBankRequest_ViewBinding implements Unbinder {
  /**
   * Holds the screen while it is bound and is cleared by unbind, so a null value marks the binding
   * as already released.
   */
  private MovetoBankRequest target;

  /**
   * Searches the window's decor view, so the activity's content layout must already be set or the
   * lookups below fail.
   */
  public MovetoBankRequest_ViewBinding(MovetoBankRequest target) {
    this(target, target.getWindow().getDecorView());
  }

  public MovetoBankRequest_ViewBinding(MovetoBankRequest target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the given field description when the id is
    // absent under source or the view is not of the requested class, so a partly bound screen is
    // never returned.
    target.memberid = Utils.findRequiredViewAsType(source, R.id.memberid, "field 'memberid'", TextView.class);
    target.membername = Utils.findRequiredViewAsType(source, R.id.membername, "field 'membername'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.emailid = Utils.findRequiredViewAsType(source, R.id.emailid, "field 'emailid'", TextView.class);
    target.lastupdatedate = Utils.findRequiredViewAsType(source, R.id.lastupdatedate, "field 'lastupdatedate'", TextView.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", EditText.class);
    target.accountname = Utils.findRequiredViewAsType(source, R.id.accountname, "field 'accountname'", EditText.class);
    // The bank picker is fetched as SearchableSpinnerBank rather than as a plain Spinner, so the
    // layout must use that class for this id.
    target.bankspinner = Utils.findRequiredViewAsType(source, R.id.bankspinner, "field 'bankspinner'", SearchableSpinnerBank.class);
    target.ifsccode = Utils.findRequiredViewAsType(source, R.id.ifsccode, "field 'ifsccode'", EditText.class);
    target.accountno = Utils.findRequiredViewAsType(source, R.id.accountno, "field 'accountno'", EditText.class);
    target.reenteraccount = Utils.findRequiredViewAsType(source, R.id.reenteraccount, "field 'reenteraccount'", EditText.class);
    target.accounttype = Utils.findRequiredViewAsType(source, R.id.accounttype, "field 'accounttype'", Spinner.class);
    target.bankname = Utils.findRequiredViewAsType(source, R.id.bankname, "field 'bankname'", EditText.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", CheckBox.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.pendingbutton = Utils.findRequiredViewAsType(source, R.id.pendingbutton, "field 'pendingbutton'", Button.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
  }

  @Override
  public void unbind() {
    MovetoBankRequest target = this.target;
    // A second unbind on the same binding ends here, because the first call already cleared the
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above catches any repeat call.
    this.target = null;

    target.memberid = null;
    target.membername = null;
    target.mobile = null;
    target.emailid = null;
    target.lastupdatedate = null;
    target.dob = null;
    target.accountname = null;
    target.bankspinner = null;
    target.ifsccode = null;
    target.accountno = null;
    target.reenteraccount = null;
    target.accounttype = null;
    target.bankname = null;
    target.terms = null;
    target.submit = null;
    target.pendingbutton = null;
    target.remark = null;
  }
}

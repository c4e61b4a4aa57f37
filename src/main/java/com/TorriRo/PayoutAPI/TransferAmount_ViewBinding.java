/*
 * Connects TransferAmount's view fields, including the amount EditText, to the views of its
 * window, and clears them again in unbind. The lookups run once, in the constructor. After unbind
 * the target field is null, and a further unbind throws.
 */
package com.TorriRo.PayoutAPI;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class TransferAmount_ViewBinding implements Unbinder {
  private TransferAmount target;

  /**
   * The decor view is the root of the whole window, so the lookups see every view in it.
   */
  public TransferAmount_ViewBinding(TransferAmount target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from the layout, or bound to a view of another type, fails here with an error
   * naming the field.
   */
  public TransferAmount_ViewBinding(TransferAmount target, View source) {
    this.target = target;

    target.transid = Utils.findRequiredViewAsType(source, R.id.transid, "field 'transid'", TextView.class);
    target.accounttype = Utils.findRequiredViewAsType(source, R.id.accounttype, "field 'accounttype'", TextView.class);
    target.accountno = Utils.findRequiredViewAsType(source, R.id.accountno, "field 'accountno'", TextView.class);
    target.ifsccode = Utils.findRequiredViewAsType(source, R.id.ifsccode, "field 'ifsccode'", TextView.class);
    target.upiaddress = Utils.findRequiredViewAsType(source, R.id.upiaddress, "field 'upiaddress'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    target.transfermoney = Utils.findRequiredViewAsType(source, R.id.transfermoney, "field 'transfermoney'", Button.class);
    target.acountnoheader = Utils.findRequiredViewAsType(source, R.id.acountnoheader, "field 'acountnoheader'", TextView.class);
    target.ifscheader = Utils.findRequiredViewAsType(source, R.id.ifscheader, "field 'ifscheader'", TextView.class);
    target.upiheader = Utils.findRequiredViewAsType(source, R.id.upiheader, "field 'upiheader'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferAmount target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared; the local copy still reaches the activity for the
    // lines below.
    this.target = null;

    target.transid = null;
    target.accounttype = null;
    target.accountno = null;
    target.ifsccode = null;
    target.upiaddress = null;
    target.amount = null;
    target.transfermoney = null;
    target.acountnoheader = null;
    target.ifscheader = null;
    target.upiheader = null;
  }
}

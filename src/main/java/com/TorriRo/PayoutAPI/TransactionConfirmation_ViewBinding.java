/*
 * Connects TransactionConfirmation's view fields to the views of its window, and later disconnects
 * them. The constructor looks up each view by id under a root view and stores it straight into the
 * activity's package-private fields. unbind sets them all back to null, and the target field
 * records whether that has happened.
 */
package com.TorriRo.PayoutAPI;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class TransactionConfirmation_ViewBinding implements Unbinder {
  private TransactionConfirmation target;

  /**
   * Uses the window's decor view as the search root, so any view in the window can be found.
   */
  public TransactionConfirmation_ViewBinding(TransactionConfirmation target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an error naming the field when the id is absent or the view has another
   * type; the quoted string is only that name.
   */
  public TransactionConfirmation_ViewBinding(TransactionConfirmation target, View source) {
    this.target = target;

    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.resstatus = Utils.findRequiredViewAsType(source, R.id.resstatus, "field 'resstatus'", TextView.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.imageresponse = Utils.findRequiredViewAsType(source, R.id.imageresponse, "field 'imageresponse'", ImageView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
    target.agentinfo = Utils.findRequiredViewAsType(source, R.id.agentinfo, "field 'agentinfo'", TextView.class);
    target.accountinfo = Utils.findRequiredViewAsType(source, R.id.accountinfo, "field 'accountinfo'", TextView.class);
    target.bankname = Utils.findRequiredViewAsType(source, R.id.bankname, "field 'bankname'", TextView.class);
    target.transid = Utils.findRequiredViewAsType(source, R.id.transid, "field 'transid'", TextView.class);
    target.accoradharno = Utils.findRequiredViewAsType(source, R.id.accoradharno, "field 'accoradharno'", TextView.class);
    target.mobileno = Utils.findRequiredViewAsType(source, R.id.mobileno, "field 'mobileno'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.rrnno = Utils.findRequiredViewAsType(source, R.id.rrnno, "field 'rrnno'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionConfirmation target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and code that still uses them throws
    // NullPointerException.
    target.share = null;
    target.resstatus = null;
    target.datetime = null;
    target.imageresponse = null;
    target.done = null;
    target.agentinfo = null;
    target.accountinfo = null;
    target.bankname = null;
    target.transid = null;
    target.accoradharno = null;
    target.mobileno = null;
    target.amount = null;
    target.rrnno = null;
  }
}

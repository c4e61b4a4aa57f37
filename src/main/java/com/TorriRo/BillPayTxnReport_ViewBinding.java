/*
 * Connects the report activity's @BindView fields to real views and releases them again. Each
 * constructor looks up every view by its id under the source view, checks it against the declared
 * widget type and writes it into the activity's field. unbind nulls the same fields and the stored
 * target, so it can succeed only once.
 */
package com.TorriRo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BillPayTxnReport_ViewBinding implements Unbinder {
  private BillPayTxnReport target;

  /**
   * With no source given, the lookup starts at the activity window's decor view, which contains
   * the layout set by setContentView.
   */
  public BillPayTxnReport_ViewBinding(BillPayTxnReport target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillPayTxnReport_ViewBinding(BillPayTxnReport target, View source) {
    this.target = target;

    // The quoted field name only describes the failure when a required view is missing or has a
    // different type.
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.resstatus = Utils.findRequiredViewAsType(source, R.id.resstatus, "field 'resstatus'", TextView.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.imageresponse = Utils.findRequiredViewAsType(source, R.id.imageresponse, "field 'imageresponse'", ImageView.class);
    target.transstatus = Utils.findRequiredViewAsType(source, R.id.transstatus, "field 'transstatus'", TextView.class);
    target.billername = Utils.findRequiredViewAsType(source, R.id.billername, "field 'billername'", TextView.class);
    target.transid = Utils.findRequiredViewAsType(source, R.id.transid, "field 'transid'", TextView.class);
    target.accoradharno = Utils.findRequiredViewAsType(source, R.id.accoradharno, "field 'accoradharno'", TextView.class);
    target.kno = Utils.findRequiredViewAsType(source, R.id.kno, "field 'kno'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.consumername = Utils.findRequiredViewAsType(source, R.id.consumername, "field 'consumername'", TextView.class);
    target.consumernumber = Utils.findRequiredViewAsType(source, R.id.consumernumber, "field 'consumernumber'", TextView.class);
    target.franchise = Utils.findRequiredViewAsType(source, R.id.franchise, "field 'franchise'", TextView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
  }

  @Override
  public void unbind() {
    BillPayTxnReport target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first marks the binding as released before the activity's fields
    // are nulled.
    this.target = null;

    target.share = null;
    target.resstatus = null;
    target.datetime = null;
    target.imageresponse = null;
    target.transstatus = null;
    target.billername = null;
    target.transid = null;
    target.accoradharno = null;
    target.kno = null;
    target.amount = null;
    target.consumername = null;
    target.consumernumber = null;
    target.franchise = null;
    target.done = null;
  }
}

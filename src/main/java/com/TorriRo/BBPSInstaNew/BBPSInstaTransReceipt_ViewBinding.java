/*
 * Connects the receipt activity's view fields to views in a source view, looking up each id and
 * checking its type. Its first constructor uses the activity window's decor view as the source.
 * unbind sets every field back to null and can run only once per instance.
 */
package com.TorriRo.BBPSInstaNew;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class BBPSInstaTransReceipt_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity. It is null once unbind has run, which is how a second
   * call is detected.
   */
  private BBPSInstaTransReceipt target;

  public BBPSInstaTransReceipt_ViewBinding(BBPSInstaTransReceipt target) {
    // The decor view holds the whole window, so every id inflated by setContentView can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public BBPSInstaTransReceipt_ViewBinding(BBPSInstaTransReceipt target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name identifies which binding failed.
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
    target.totalamount = Utils.findRequiredViewAsType(source, R.id.totalamount, "field 'totalamount'", TextView.class);
    target.consunumber = Utils.findRequiredViewAsType(source, R.id.consunumber, "field 'consunumber'", TextView.class);
    target.conveniencefees = Utils.findRequiredViewAsType(source, R.id.conveniencefees, "field 'conveniencefees'", TextView.class);
  }

  @Override
  public void unbind() {
    BBPSInstaTransReceipt target = this.target;
    // The target was cleared by an earlier unbind, so repeating the call is rejected rather than
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so any use of them after
    // unbind throws NullPointerException.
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
    target.totalamount = null;
    target.consunumber = null;
    target.conveniencefees = null;
  }
}

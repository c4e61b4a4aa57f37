/*
 * Connects each view field of BBPSInstaReceipt to its view in the layout, and later clears them
 * again. The constructor looks up every id in the source view and fails if any view is missing or
 * has the wrong type. unbind sets each field back to null and may run only once per binder
 * instance.
 */
package com.TorriRo.BBPSInstaNew;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class BBPSInstaReceipt_ViewBinding implements Unbinder {
  private BBPSInstaReceipt target;

  /**
   * Takes the window's decor view as the source, so the activity's content view must already be
   * set when this runs.
   */
  public BBPSInstaReceipt_ViewBinding(BBPSInstaReceipt target) {
    this(target, target.getWindow().getDecorView());
  }

  public BBPSInstaReceipt_ViewBinding(BBPSInstaReceipt target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source or the view is not of
    // the given class; the quoted field name appears in that error.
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
    BBPSInstaReceipt target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binder no longer holds the activity, and any later
    // unbind fails at the check above.
    this.target = null;

    // Setting the fields to null means the activity no longer holds these views once unbind
    // returns.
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

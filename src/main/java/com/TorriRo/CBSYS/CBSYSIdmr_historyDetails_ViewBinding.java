/*
 * Wires the activity's annotated view fields to the views in its layout and releases them again.
 * The one-argument constructor searches the window's decor view; the two-argument one takes any
 * root view. Each id is looked up and cast to the field's type, failing when a view is absent or
 * of another type. unbind clears the target reference first, so a second call throws, then nulls
 * every field. resstatus and typesel are required here too, so the layout must contain those ids
 * as well.
 */
package com.TorriRo.CBSYS;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class CBSYSIdmr_historyDetails_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the bindings as cleared.
   */
  private CBSYSIdmr_historyDetails target;

  public CBSYSIdmr_historyDetails_ViewBinding(CBSYSIdmr_historyDetails target) {
    // The decor view is the window's top view, so every id in the content layout lies beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public CBSYSIdmr_historyDetails_ViewBinding(CBSYSIdmr_historyDetails target, View source) {
    this.target = target;

    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.resstatus = Utils.findRequiredViewAsType(source, R.id.resstatus, "field 'resstatus'", TextView.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.imageresponse = Utils.findRequiredViewAsType(source, R.id.imageresponse, "field 'imageresponse'", ImageView.class);
    target.serviceprovider = Utils.findRequiredViewAsType(source, R.id.serviceprovider, "field 'serviceprovider'", TextView.class);
    target.sendername = Utils.findRequiredViewAsType(source, R.id.sendername, "field 'sendername'", TextView.class);
    target.sendermobile = Utils.findRequiredViewAsType(source, R.id.sendermobile, "field 'sendermobile'", TextView.class);
    target.accountno = Utils.findRequiredViewAsType(source, R.id.accountno, "field 'accountno'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.txnid = Utils.findRequiredViewAsType(source, R.id.txnid, "field 'txnid'", TextView.class);
    target.impsrefno = Utils.findRequiredViewAsType(source, R.id.impsrefno, "field 'impsrefno'", TextView.class);
    target.typesel = Utils.findRequiredViewAsType(source, R.id.typesel, "field 'typesel'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
  }

  @Override
  public void unbind() {
    CBSYSIdmr_historyDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share = null;
    target.resstatus = null;
    target.datetime = null;
    target.imageresponse = null;
    target.serviceprovider = null;
    target.sendername = null;
    target.sendermobile = null;
    target.accountno = null;
    target.amount = null;
    target.txnid = null;
    target.impsrefno = null;
    target.typesel = null;
    target.status = null;
    target.done = null;
  }
}

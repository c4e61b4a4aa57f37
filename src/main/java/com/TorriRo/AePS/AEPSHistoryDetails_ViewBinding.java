/*
 * Connects each @BindView field of AEPSHistoryDetails to its view and later clears those fields.
 * The constructor looks up every id in a source view, checking that the view exists and has the
 * declared type. unbind nulls both the fields and the stored target, so one binding can be
 * released only once.
 */
package com.TorriRo.AePS;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class AEPSHistoryDetails_ViewBinding implements Unbinder {
  private AEPSHistoryDetails target;

  /**
   * With no source view given, the window's decor view is used, so setContentView must already
   * have run on the target.
   */
  public AEPSHistoryDetails_ViewBinding(AEPSHistoryDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  public AEPSHistoryDetails_ViewBinding(AEPSHistoryDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another class. The quoted description names the field in that exception's message.
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.resstatus = Utils.findRequiredViewAsType(source, R.id.resstatus, "field 'resstatus'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.imageresponse = Utils.findRequiredViewAsType(source, R.id.imageresponse, "field 'imageresponse'", ImageView.class);
    target.accountno = Utils.findRequiredViewAsType(source, R.id.accountno, "field 'accountno'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.amountlay = Utils.findRequiredViewAsType(source, R.id.amountlay, "field 'amountlay'", LinearLayout.class);
    target.aadharno = Utils.findRequiredViewAsType(source, R.id.aadharno, "field 'aadharno'", TextView.class);
    target.bankname = Utils.findRequiredViewAsType(source, R.id.bankname, "field 'bankname'", TextView.class);
    target.bankrrn = Utils.findRequiredViewAsType(source, R.id.bankrrn, "field 'bankrrn'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.typesel = Utils.findRequiredViewAsType(source, R.id.typesel, "field 'typesel'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
  }

  @Override
  public void unbind() {
    AEPSHistoryDetails target = this.target;
    // A second call to unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views after unbinding.
    target.share = null;
    target.resstatus = null;
    target.ll = null;
    target.datetime = null;
    target.imageresponse = null;
    target.accountno = null;
    target.amount = null;
    target.amountlay = null;
    target.aadharno = null;
    target.bankname = null;
    target.bankrrn = null;
    target.balance = null;
    target.typesel = null;
    target.status = null;
    target.done = null;
  }
}

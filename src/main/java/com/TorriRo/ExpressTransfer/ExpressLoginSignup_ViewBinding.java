/*
 * Fills the six ButterKnife fields of ExpressLoginSignup, which its onCreate triggers through
 * ButterKnife.bind(this) after setContentView. Each view is looked up by id under the given root,
 * by default the window's decor view, and cast to the field's type. sendernametext, pincodetext
 * and signupbacklinear are not covered here and are found with findViewById instead.
 */
package com.TorriRo.ExpressTransfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class ExpressLoginSignup_ViewBinding implements Unbinder {
  private ExpressLoginSignup target;

  public ExpressLoginSignup_ViewBinding(ExpressLoginSignup target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressLoginSignup_ViewBinding(ExpressLoginSignup target, View source) {
    this.target = target;

    target.mobileNo = Utils.findRequiredViewAsType(source, R.id.mobile_no, "field 'mobileNo'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.senderName = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'senderName'", EditText.class);
    target.pinCode = Utils.findRequiredViewAsType(source, R.id.pin_code, "field 'pinCode'", EditText.class);
    target.backlogin = Utils.findRequiredViewAsType(source, R.id.backlogin, "field 'backlogin'", Button.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", Button.class);
  }

  @Override
  public void unbind() {
    ExpressLoginSignup target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileNo = null;
    target.loginBtn = null;
    target.senderName = null;
    target.pinCode = null;
    target.backlogin = null;
    target.register = null;
  }
}

/*
 * Binds the login/sign-up screen's text inputs and buttons into fields of the target activity, and
 * nulls them again on unbind. Each of the six views must exist under the source view with the
 * expected type, or construction throws.
 */
package com.TorriRo.Idmr;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorriRo.R;

public class LoginSignup_ViewBinding implements Unbinder {
  private LoginSignup target;

  public LoginSignup_ViewBinding(LoginSignup target) {
    // Uses the decor view, so call this only after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginSignup_ViewBinding(LoginSignup target, View source) {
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
    // Reading target into a local before clearing it lets the fields still be reset after the
    // guard.
    LoginSignup target = this.target;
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

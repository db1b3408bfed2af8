/*
 * Connects LoginCodeActivity's annotated fields to views under a given root and routes clicks to
 * its onViewClicked. The constructor looks up each id, casts the view to the field's type and
 * stores it on the activity. The five clickable ids also get a debouncing listener and are kept in
 * fields of this class. unbind reverses all of this by nulling the activity's fields and detaching
 * those listeners, and it may run only once.
 */
package com.peldevia.zheng.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private LoginCodeActivity target;

  private View exitIvView;
  private View toRegTvView;
  private View getCodeView;
  private View btnLoginView;
  private View toLoginLlView;

  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    // With no root given, the lookups search the whole window, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the root, and castView throws if the view
    // is not of the field's type; the quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.exit_iv, "field 'exitIv' and method 'onViewClicked'");
    target.exitIv = Utils.castView(view, R.id.exit_iv, "field 'exitIv'", ImageView.class);
    exitIvView = view;
    // The debouncing listener drops repeated clicks that come in quick succession and passes the
    // clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_reg_tv, "field 'toRegTv' and method 'onViewClicked'");
    target.toRegTv = Utils.castView(view, R.id.to_reg_tv, "field 'toRegTv'", TextView.class);
    toRegTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", RelativeLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.delAll = Utils.findRequiredViewAsType(source, R.id.del_all, "field 'delAll'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.passSee = Utils.findRequiredViewAsType(source, R.id.pass_see, "field 'passSee'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnLoginRl = Utils.findRequiredViewAsType(source, R.id.btn_login_rl, "field 'btnLoginRl'", Button.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    view = Utils.findRequiredView(source, R.id.to_login_ll, "field 'toLoginLl' and method 'onViewClicked'");
    target.toLoginLl = Utils.castView(view, R.id.to_login_ll, "field 'toLoginLl'", LinearLayout.class);
    toLoginLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yesCb = Utils.findRequiredViewAsType(source, R.id.yes_cb, "field 'yesCb'", CheckBox.class);
    target.zhengce = Utils.findRequiredViewAsType(source, R.id.zhengce, "field 'zhengce'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginCodeActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exitIv = null;
    target.toRegTv = null;
    target.topLl = null;
    target.etUsername = null;
    target.delAll = null;
    target.etCode = null;
    target.getCode = null;
    target.etPassword = null;
    target.passSee = null;
    target.btnLogin = null;
    target.btnLoginRl = null;
    target.btnRegister = null;
    target.toLoginLl = null;
    target.yesCb = null;
    target.zhengce = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    exitIvView.setOnClickListener(null);
    exitIvView = null;
    toRegTvView.setOnClickListener(null);
    toRegTvView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    toLoginLlView.setOnClickListener(null);
    toLoginLlView = null;
  }
}

/*
 * Connects the register screen's layout views to the fields of a RegActivity and routes five of
 * them (del_all, get_code, pass_see, btn_login and exit_iv) to its single click handler. The
 * constructor fetches each view by id, casts it and stores it on the activity, keeping the
 * clickable ones so their listeners can be removed later. unbind clears the fields and listeners
 * and may be called only once.
 */
package com.peldevia.zheng.module.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;

public class RegActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as released.
   */
  private RegActivity target;

  /**
   * Raw clickable views, kept only so unbind can detach the listeners installed on them.
   */
  private View delAllView;

  private View getCodeView;

  private View passSeeView;

  private View btnLoginView;

  private View exitIvView;

  /**
   * Searches ids from the window's decor view, so the whole window content is the search root.
   */
  public RegActivity_ViewBinding(RegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if its id is missing from source or has another class, so the layout must
   * provide all thirteen views with these types.
   */
  public RegActivity_ViewBinding(final RegActivity target, View source) {
    this.target = target;

    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", RelativeLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.del_all, "field 'delAll' and method 'onViewClicked'");
    target.delAll = Utils.castView(view, R.id.del_all, "field 'delAll'", ImageView.class);
    delAllView = view;
    // Each debouncing listener passes one click and drops repeats until the next main-thread turn,
    // then forwards the view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.pass_see, "field 'passSee' and method 'onViewClicked'");
    target.passSee = Utils.castView(view, R.id.pass_see, "field 'passSee'", ImageView.class);
    passSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_login_rl and btn_register are bound as fields only; they get no listener here.
    target.btnLoginRl = Utils.findRequiredViewAsType(source, R.id.btn_login_rl, "field 'btnLoginRl'", Button.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    view = Utils.findRequiredView(source, R.id.exit_iv, "field 'exitIv' and method 'onViewClicked'");
    target.exitIv = Utils.castView(view, R.id.exit_iv, "field 'exitIv'", ImageView.class);
    exitIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUsername2 = Utils.findRequiredViewAsType(source, R.id.et_username2, "field 'etUsername2'", EditText.class);
    target.delAll2 = Utils.findRequiredViewAsType(source, R.id.del_all2, "field 'delAll2'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegActivity target = this.target;
    // Guards against a second unbind, which would otherwise try to use the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked released first, so even a failure later in this method leaves the binding unusable.
    this.target = null;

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
    target.exitIv = null;
    target.etUsername2 = null;
    target.delAll2 = null;

    // Each listener captures the activity; removing it from the view stops the view from keeping
    // the activity alive.
    delAllView.setOnClickListener(null);
    delAllView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    passSeeView.setOnClickListener(null);
    passSeeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    exitIvView.setOnClickListener(null);
    exitIvView = null;
  }
}

/*
 * Looks up each MineSetActivity view from the source view and assigns it to the activity's fields,
 * failing at once if an id is missing or the view has the wrong class. The three rows and the
 * login button also get a DebouncingOnClickListener forwarding to onViewClicked, and the binding
 * keeps its own reference to each of those four views so unbind() can detach the listeners after
 * the activity's fields are nulled. unbind() may run once; a second call throws.
 */
package com.peldevia.zheng.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;

/**
 * Binds MineSetActivity's views by id and routes taps on the three rows and the logout button to
 * onViewClicked; unbind undoes both.
 */
public class MineSetActivity_ViewBinding implements Unbinder {
  private MineSetActivity target;

  /**
   * Kept apart from target's fields so the listener can still be removed in unbind() after those
   * fields are set to null.
   */
  private View mineKaoRlView;

  private View mineUpdateView;

  private View mineRenRlView;

  private View btnLoginView;

  public MineSetActivity_ViewBinding(MineSetActivity target) {
    // Used for an activity: the decor view covers the whole window, so every id in the content
    // layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public MineSetActivity_ViewBinding(final MineSetActivity target, View source) {
    this.target = target;

    View view;
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon_1, "field 'icon1'", ImageView.class);
    // findRequiredView and castView are used instead of findRequiredViewAsType because the raw
    // view is also needed for the listener; the text names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.mine_kao_rl, "field 'mineKaoRl' and method 'onViewClicked'");
    target.mineKaoRl = Utils.castView(view, R.id.mine_kao_rl, "field 'mineKaoRl'", RelativeLayout.class);
    mineKaoRlView = view;
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread has run again, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method with the tapped view, so onViewClicked must tell
        // the rows apart by id.
        target.onViewClicked(v);
      }
    });
    target.arrow2 = Utils.findRequiredViewAsType(source, R.id.arrow2, "field 'arrow2'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon_2, "field 'icon2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_update, "field 'mineUpdate' and method 'onViewClicked'");
    target.mineUpdate = Utils.castView(view, R.id.mine_update, "field 'mineUpdate'", RelativeLayout.class);
    mineUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ren_rl, "field 'mineRenRl' and method 'onViewClicked'");
    target.mineRenRl = Utils.castView(view, R.id.mine_ren_rl, "field 'mineRenRl'", RelativeLayout.class);
    mineRenRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.arrow3 = Utils.findRequiredViewAsType(source, R.id.arrow3, "field 'arrow3'", ImageView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon_3, "field 'icon3'", ImageView.class);
    target.statusMTv = Utils.findRequiredViewAsType(source, R.id.status_m_tv, "field 'statusMTv'", TextView.class);
    target.statusNTv = Utils.findRequiredViewAsType(source, R.id.status_n_tv, "field 'statusNTv'", TextView.class);
    target.buildPhone = Utils.findRequiredViewAsType(source, R.id.build_phone, "field 'buildPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineSetActivity target = this.target;
    // Clearing this.target before the fields makes a repeated unbind() fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRl = null;
    target.title = null;
    target.arrow = null;
    target.icon1 = null;
    target.mineKaoRl = null;
    target.arrow2 = null;
    target.icon2 = null;
    target.mineUpdate = null;
    target.mineRenRl = null;
    target.arrow3 = null;
    target.icon3 = null;
    target.statusMTv = null;
    target.statusNTv = null;
    target.buildPhone = null;
    target.btnLogin = null;

    // Listeners are removed through the kept views because target's fields are already null here;
    // this also drops each listener's hold on the activity.
    mineKaoRlView.setOnClickListener(null);
    mineKaoRlView = null;
    mineUpdateView.setOnClickListener(null);
    mineUpdateView = null;
    mineRenRlView.setOnClickListener(null);
    mineRenRlView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}

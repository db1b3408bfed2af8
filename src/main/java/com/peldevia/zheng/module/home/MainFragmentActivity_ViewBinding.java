/*
 * Connects MainFragmentActivity to its layout. Each annotated field is looked up by id under a
 * root view and cast to its declared type. Each of the five tab containers gets a click listener
 * that forwards to onViewClicked. The one-argument constructor uses the activity's window decor
 * view as the root, so the layout must already be set. unbind reverses this once: it nulls the
 * activity's view fields, removes the listeners and drops its own references, and a second call
 * throws.
 */
package com.peldevia.zheng.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;
import com.peldevia.zheng.view.IndexViewPager;

public class MainFragmentActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind clears it and uses the null to detect a repeated call.
   */
  private MainFragmentActivity target;

  /**
   * Clickable containers, kept so that unbind can remove their listeners. add_layout is held only
   * here, because the activity has no field for it.
   */
  private View tuijianLayoutView;
  private View messageLayoutView;
  private View newsLayoutView;
  private View settingLayoutView;
  private View addLayoutView;

  public MainFragmentActivity_ViewBinding(MainFragmentActivity target) {
    // Looks views up under the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MainFragmentActivity_ViewBinding(final MainFragmentActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", IndexViewPager.class);
    target.fenge = Utils.findRequiredView(source, R.id.fenge, "field 'fenge'");
    target.tuijianImage = Utils.findRequiredViewAsType(source, R.id.tuijian_image, "field 'tuijianImage'", ImageView.class);
    target.tuijianText = Utils.findRequiredViewAsType(source, R.id.tuijian_text, "field 'tuijianText'", TextView.class);
    // The lookup and the cast are separate here, because the same view also needs a listener. The
    // message strings name both the field and the method, for error text.
    view = Utils.findRequiredView(source, R.id.tuijian_layout, "field 'tuijianLayout' and method 'onViewClicked'");
    target.tuijianLayout = Utils.castView(view, R.id.tuijian_layout, "field 'tuijianLayout'", RelativeLayout.class);
    tuijianLayoutView = view;
    // DebouncingOnClickListener drops a click that comes too soon after an accepted one, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.messageImage = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'messageImage'", ImageView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_layout, "field 'messageLayout' and method 'onViewClicked'");
    target.messageLayout = Utils.castView(view, R.id.message_layout, "field 'messageLayout'", RelativeLayout.class);
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.newsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'newsImage'", ImageView.class);
    target.newsText = Utils.findRequiredViewAsType(source, R.id.news_text, "field 'newsText'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.news_layout, "field 'newsLayout' and method 'onViewClicked'");
    target.newsLayout = Utils.castView(view, R.id.news_layout, "field 'newsLayout'", RelativeLayout.class);
    newsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.settingImage = Utils.findRequiredViewAsType(source, R.id.setting_image, "field 'settingImage'", ImageView.class);
    target.settingText = Utils.findRequiredViewAsType(source, R.id.setting_text, "field 'settingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_layout, "field 'settingLayout' and method 'onViewClicked'");
    target.settingLayout = Utils.castView(view, R.id.setting_layout, "field 'settingLayout'", RelativeLayout.class);
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", RelativeLayout.class);
    // add_layout has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.add_layout, "method 'onViewClicked'");
    addLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragmentActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be collected even if the activity object lives on.
    // Any later use of these fields sees null.
    target.viewPager = null;
    target.fenge = null;
    target.tuijianImage = null;
    target.tuijianText = null;
    target.tuijianLayout = null;
    target.messageImage = null;
    target.messageText = null;
    target.messageLayout = null;
    target.newsImage = null;
    target.newsText = null;
    target.ll = null;
    target.newsLayout = null;
    target.settingImage = null;
    target.settingText = null;
    target.settingLayout = null;
    target.bottom = null;
    target.title = null;
    target.topLl = null;

    // The listeners are detached because each anonymous listener captures target, which would keep
    // the activity reachable from the views.
    tuijianLayoutView.setOnClickListener(null);
    tuijianLayoutView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    newsLayoutView.setOnClickListener(null);
    newsLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
  }
}

/*
 * Binds the banner, back button and counter of a BigBannerActivity by id and clears them again on
 * unbind; a second unbind throws because the target is already cleared.
 */
package com.peldevia.zheng.module.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;
import com.youth.banner.Banner;

public class BigBannerActivity_ViewBinding implements Unbinder {
  private BigBannerActivity target;

  public BigBannerActivity_ViewBinding(BigBannerActivity target) {
    // Searches the activity's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public BigBannerActivity_ViewBinding(BigBannerActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a Banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BigBannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.backRl = null;
    target.countTv = null;
  }
}

/*
 * Connects MessageDetailActivity's view fields to the views of its layout and wires the comment
 * button. The constructor looks up each ID under a root view, by default the window's decor view,
 * and assigns the cast view to the matching field. btn_ping also gets a debouncing click listener
 * that calls onViewClicked. unbind reverses all of this: it nulls every field, detaches the
 * listener and drops the activity, and a second call throws.
 */
package com.peldevia.zheng.module.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;
import com.peldevia.zheng.view.MyListView;
import com.youth.banner.Banner;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private MessageDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View btnPingView;

  /**
   * Searches the whole window, so it works only after the activity's content view has been set.
   */
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails fast: a missing ID or a view of another type throws, with the quoted field
   * name in the message, instead of leaving the field null.
   */
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.newPic = Utils.findRequiredViewAsType(source, R.id.new_pic, "field 'newPic'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.mdidTv = Utils.findRequiredViewAsType(source, R.id.mdid_tv, "field 'mdidTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.logList = Utils.findRequiredViewAsType(source, R.id.log_list, "field 'logList'", MyListView.class);
    target.ratingTv = Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'ratingTv'", TextView.class);
    target.deptList = Utils.findRequiredViewAsType(source, R.id.dept_list, "field 'deptList'", MyListView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", MyListView.class);
    // btn_ping is first looked up untyped because the same view serves two purposes: the typed
    // btnPing field and the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_ping, "field 'btnPing' and method 'onViewClicked'");
    target.btnPing = Utils.castView(view, R.id.btn_ping, "field 'btnPing'", Button.class);
    btnPingView = view;
    // Rapid repeated taps run onViewClicked only once, because the debouncing listener ignores
    // further clicks until the previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining lookups cover the fields declared after btnPing, down to starRl.
    target.speclTv = Utils.findRequiredViewAsType(source, R.id.specl_tv, "field 'speclTv'", TextView.class);
    target.hasStar = Utils.findRequiredViewAsType(source, R.id.has_star, "field 'hasStar'", RelativeLayout.class);
    target.noStar = Utils.findRequiredViewAsType(source, R.id.no_star, "field 'noStar'", RelativeLayout.class);
    target.toPing = Utils.findRequiredViewAsType(source, R.id.to_ping, "field 'toPing'", RelativeLayout.class);
    target.countBannerTv = Utils.findRequiredViewAsType(source, R.id.count_banner_tv, "field 'countBannerTv'", TextView.class);
    target.countTv2 = Utils.findRequiredViewAsType(source, R.id.count_tv2, "field 'countTv2'", TextView.class);
    target.countTvOne = Utils.findRequiredViewAsType(source, R.id.count_tv_one, "field 'countTvOne'", TextView.class);
    target.tuLl = Utils.findRequiredViewAsType(source, R.id.tu_ll, "field 'tuLl'", RelativeLayout.class);
    target.liuyanLl = Utils.findRequiredViewAsType(source, R.id.liuyan_ll, "field 'liuyanLl'", LinearLayout.class);
    target.deptLl = Utils.findRequiredViewAsType(source, R.id.dept_ll, "field 'deptLl'", LinearLayout.class);
    target.noPingTv = Utils.findRequiredViewAsType(source, R.id.no_ping_tv, "field 'noPingTv'", TextView.class);
    target.pingLl = Utils.findRequiredViewAsType(source, R.id.ping_ll, "field 'pingLl'", LinearLayout.class);
    target.huoLl = Utils.findRequiredViewAsType(source, R.id.huo_ll, "field 'huoLl'", LinearLayout.class);
    target.hintcount = Utils.findRequiredViewAsType(source, R.id.hintcount, "field 'hintcount'", TextView.class);
    target.btnPingDept = Utils.findRequiredViewAsType(source, R.id.btn_ping_dept, "field 'btnPingDept'", Button.class);
    target.ratingTv2 = Utils.findRequiredViewAsType(source, R.id.rating_tv2, "field 'ratingTv2'", TextView.class);
    target.hasStar2 = Utils.findRequiredViewAsType(source, R.id.has_star2, "field 'hasStar2'", RelativeLayout.class);
    target.noStar2 = Utils.findRequiredViewAsType(source, R.id.no_star2, "field 'noStar2'", RelativeLayout.class);
    target.diaocha = Utils.findRequiredViewAsType(source, R.id.diaocha, "field 'diaocha'", TextView.class);
    target.starRl = Utils.findRequiredViewAsType(source, R.id.star_rl, "field 'starRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Bindings are single-use: any unbind after the first throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the state check above fails on any later call.
    this.target = null;

    // After this, any view access through the activity's fields throws a NullPointerException, and
    // the fields no longer hold references to the layout's views.
    target.backRl = null;
    target.title = null;
    target.newPic = null;
    target.banner = null;
    target.newsTitle = null;
    target.mdidTv = null;
    target.statusTv = null;
    target.timeTv = null;
    target.content = null;
    target.logList = null;
    target.ratingTv = null;
    target.deptList = null;
    target.flag = null;
    target.countTv = null;
    target.arrow = null;
    target.commentList = null;
    target.btnPing = null;
    target.speclTv = null;
    target.hasStar = null;
    target.noStar = null;
    target.toPing = null;
    target.countBannerTv = null;
    target.countTv2 = null;
    target.countTvOne = null;
    target.tuLl = null;
    target.liuyanLl = null;
    target.deptLl = null;
    target.noPingTv = null;
    target.pingLl = null;
    target.huoLl = null;
    target.hintcount = null;
    target.btnPingDept = null;
    target.ratingTv2 = null;
    target.hasStar2 = null;
    target.noStar2 = null;
    target.diaocha = null;
    target.starRl = null;

    // Detaching the listener stops a late click from calling onViewClicked on the now-unbound
    // activity.
    btnPingView.setOnClickListener(null);
    btnPingView = null;
  }
}

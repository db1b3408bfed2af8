/*
 * Connects MyMessageDetailActivity's annotated fields to views in its layout, wires the btn_ping
 * click, and can undo both. The one-argument constructor uses the activity window's decor view as
 * the root. The two-argument constructor looks up each id in source, casts the view to the field's
 * type and assigns it. unbind may run once: it clears target first, nulls every field, and
 * detaches the click listener it kept a reference to.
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

public class MyMessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private MyMessageDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from btn_ping.
   */
  private View btnPingClickView;

  public MyMessageDetailActivity_ViewBinding(MyMessageDetailActivity target) {
    // Searches the whole window's decor view, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageDetailActivity_ViewBinding(final MyMessageDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here with the field
    // name in the message, rather than leaving the field null.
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
    View view;
    // btn_ping is found as a plain View first, so the same object can be cast into btnPing and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_ping, "field 'btnPing' and method 'onViewClicked'");
    target.btnPing = Utils.castView(view, R.id.btn_ping, "field 'btnPing'", Button.class);
    btnPingClickView = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views are bound the same way. btnPingDept only gets a field here; its listener
    // is set in setArticleData.
    target.speclTv = Utils.findRequiredViewAsType(source, R.id.specl_tv, "field 'speclTv'", TextView.class);
    target.hasStar = Utils.findRequiredViewAsType(source, R.id.has_star, "field 'hasStar'", RelativeLayout.class);
    target.noStar = Utils.findRequiredViewAsType(source, R.id.no_star, "field 'noStar'", RelativeLayout.class);
    target.toPing = Utils.findRequiredViewAsType(source, R.id.to_ping, "field 'toPing'", RelativeLayout.class);
    target.countBannerTv = Utils.findRequiredViewAsType(source, R.id.count_banner_tv, "field 'countBannerTv'", TextView.class);
    target.countTv2 = Utils.findRequiredViewAsType(source, R.id.count_tv2, "field 'countTv2'", TextView.class);
    target.countTvOne = Utils.findRequiredViewAsType(source, R.id.count_tv_one, "field 'countTvOne'", TextView.class);
    target.tuLl = Utils.findRequiredViewAsType(source, R.id.tu_ll, "field 'tuLl'", RelativeLayout.class);
    target.hintcount = Utils.findRequiredViewAsType(source, R.id.hintcount, "field 'hintcount'", TextView.class);
    target.liuyanLl = Utils.findRequiredViewAsType(source, R.id.liuyan_ll, "field 'liuyanLl'", LinearLayout.class);
    target.deptLl = Utils.findRequiredViewAsType(source, R.id.dept_ll, "field 'deptLl'", LinearLayout.class);
    target.noPingTv = Utils.findRequiredViewAsType(source, R.id.no_ping_tv, "field 'noPingTv'", TextView.class);
    target.pingLl = Utils.findRequiredViewAsType(source, R.id.ping_ll, "field 'pingLl'", LinearLayout.class);
    target.huoLl = Utils.findRequiredViewAsType(source, R.id.huo_ll, "field 'huoLl'", LinearLayout.class);
    target.btnPingDept = Utils.findRequiredViewAsType(source, R.id.btn_ping_dept, "field 'btnPingDept'", Button.class);
  }

  @Override
  public void unbind() {
    MyMessageDetailActivity target = this.target;
    // Guards against unbinding twice. target is cleared before the fields, so a second call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its layout views.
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
    target.hintcount = null;
    target.liuyanLl = null;
    target.deptLl = null;
    target.noPingTv = null;
    target.pingLl = null;
    target.huoLl = null;
    target.btnPingDept = null;

    // The listener is removed from the saved view and the reference dropped, so no later click
    // reaches onViewClicked.
    btnPingClickView.setOnClickListener(null);
    btnPingClickView = null;
  }
}

/*
 * Connects the views of an AllCommitActivity screen to its fields and later releases them.
 * Construction looks up ten views by id under a root view and stores each one, cast to its
 * declared type, in the activity; unbind then nulls the same fields. The binding holds the target
 * only between these two calls, so unbind must follow construction exactly once.
 */
package com.peldevia.zheng.module.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.peldevia.zheng.R;

public class AllCommitActivity_ViewBinding implements Unbinder {
  private AllCommitActivity target;

  /**
   * With no root given, the activity's window decor view is searched, so the layout must already
   * be set when this runs.
   */
  public AllCommitActivity_ViewBinding(AllCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllCommitActivity_ViewBinding(AllCommitActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view has another type, so a layout missing any of these ten ids cannot be bound.
    target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mHomeRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.exitIv = Utils.findRequiredViewAsType(source, R.id.exit_iv, "field 'exitIv'", ImageView.class);
    target.shaiLl = Utils.findRequiredViewAsType(source, R.id.shai_ll, "field 'shaiLl'", LinearLayout.class);
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    target.rightRl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'rightRl'", RelativeLayout.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AllCommitActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeRecyclerView = null;
    target.refreshLayout = null;
    target.title = null;
    target.searchIv = null;
    target.etSearch = null;
    target.exitIv = null;
    target.shaiLl = null;
    target.backRl = null;
    target.rightRl = null;
    target.searchTv = null;
  }
}

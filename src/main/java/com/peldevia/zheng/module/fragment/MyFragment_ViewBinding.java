/*
 * Wires a MyFragment to its inflated layout. The constructor looks up each bound view by id, casts
 * it to the field's type and stores it in the fragment. It also attaches debounced click listeners
 * that pass taps on the four rows to onViewClicked. unbind reverses this by clearing the
 * fragment's view fields and removing the listeners; it may run only once, and a second call
 * throws.
 */
package com.peldevia.zheng.module.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private MyFragment target;

  /**
   * Each of the four row views is kept only so that unbind can remove its click listener.
   */
  private View mineRenRlView;

  private View mineKaoRlView;

  private View mineZhengRlView;

  private View mineSetRlView;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.mineHeadIv = Utils.findRequiredViewAsType(source, R.id.mine_head_iv, "field 'mineHeadIv'", ImageView.class);
    target.mineNameTv = Utils.findRequiredViewAsType(source, R.id.mine_name_tv, "field 'mineNameTv'", TextView.class);
    target.mineMobileTv = Utils.findRequiredViewAsType(source, R.id.mine_mobile_tv, "field 'mineMobileTv'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon_1, "field 'icon1'", ImageView.class);
    // A clickable row is looked up once as a plain View, then cast for the field and reused for
    // the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.mine_ren_rl, "field 'mineRenRl' and method 'onViewClicked'");
    target.mineRenRl = Utils.castView(view, R.id.mine_ren_rl, "field 'mineRenRl'", RelativeLayout.class);
    mineRenRlView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon_2, "field 'icon2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_kao_rl, "field 'mineKaoRl' and method 'onViewClicked'");
    target.mineKaoRl = Utils.castView(view, R.id.mine_kao_rl, "field 'mineKaoRl'", RelativeLayout.class);
    mineKaoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon_3, "field 'icon3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_zheng_rl, "field 'mineZhengRl' and method 'onViewClicked'");
    target.mineZhengRl = Utils.castView(view, R.id.mine_zheng_rl, "field 'mineZhengRl'", RelativeLayout.class);
    mineZhengRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.icon4 = Utils.findRequiredViewAsType(source, R.id.icon_4, "field 'icon4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_set_rl, "field 'mineSetRl' and method 'onViewClicked'");
    target.mineSetRl = Utils.castView(view, R.id.mine_set_rl, "field 'mineSetRl'", RelativeLayout.class);
    mineSetRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.llHomepagefragmentBar = Utils.findRequiredViewAsType(source, R.id.ll_homepagefragment_bar, "field 'llHomepagefragmentBar'", LinearLayout.class);
    target.llHomepagefragmentBarwhilt = Utils.findRequiredViewAsType(source, R.id.ll_homepagefragment_barwhilt, "field 'llHomepagefragmentBarwhilt'", LinearLayout.class);
    // Looked up without a type cast because the field is declared as a plain View.
    target.messageStuts = Utils.findRequiredView(source, R.id.message_stuts, "field 'messageStuts'");
    target.mineZcRl = Utils.findRequiredViewAsType(source, R.id.mine_zc_rl, "field 'mineZcRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // The first call nulls target, so a second unbind fails here instead of touching views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineHeadIv = null;
    target.mineNameTv = null;
    target.mineMobileTv = null;
    target.icon1 = null;
    target.mineRenRl = null;
    target.icon2 = null;
    target.mineKaoRl = null;
    target.icon3 = null;
    target.mineZhengRl = null;
    target.icon4 = null;
    target.mineSetRl = null;
    target.profileImage = null;
    target.llHomepagefragmentBar = null;
    target.llHomepagefragmentBarwhilt = null;
    target.messageStuts = null;
    target.mineZcRl = null;

    // Removing each listener drops its reference to target, so the views no longer call into or
    // keep alive the fragment.
    mineRenRlView.setOnClickListener(null);
    mineRenRlView = null;
    mineKaoRlView.setOnClickListener(null);
    mineKaoRlView = null;
    mineZhengRlView.setOnClickListener(null);
    mineZhengRlView = null;
    mineSetRlView.setOnClickListener(null);
    mineSetRlView = null;
  }
}

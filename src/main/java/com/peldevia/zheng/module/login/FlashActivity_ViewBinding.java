/*
 * Stores FlashActivity's video surface and loading text on its fields after looking them up by id;
 * unbind() nulls both and throws on a second call.
 */
package com.peldevia.zheng.module.login;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;

/**
 * Binds FlashActivity's video surface and loading text by id and clears them again in unbind().
 */
public class FlashActivity_ViewBinding implements Unbinder {
  private FlashActivity target;

  public FlashActivity_ViewBinding(FlashActivity target) {
    // Searches the whole window through the decor view, so any id in the content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public FlashActivity_ViewBinding(FlashActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a SurfaceView; the quoted text names the
    // field.
    target.svVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sv_video_player, "field 'svVideoPlayer'", SurfaceView.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loadingTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FlashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svVideoPlayer = null;
    target.loadingTv = null;
  }
}

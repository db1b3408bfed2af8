/*
 * Stores MainActivity's list view on its field after looking it up by id; unbind() nulls the field
 * and throws on a second call, because target is cleared first.
 */
package com.peldevia.zheng.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;

/**
 * Binds MainActivity's list by id and clears it again in unbind().
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mHomeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeRecyclerView = null;
  }
}

/*
 * Connects the publish screen's layout views to the fields of a PublishActivity and routes three
 * of them to its click handler. The constructor looks up every view by id, casts it to the field's
 * type and stores it on the activity. For the three clickable rows and buttons it also keeps the
 * raw view and installs a listener that forwards to onViewClicked. unbind reverses all of this and
 * may be called only once per binding.
 */
package com.peldevia.zheng.module.publish;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.peldevia.zheng.R;

/**
 * Binding for one PublishActivity, created once and released once through unbind.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, which is how a second unbind is detected.
   */
  private PublishActivity target;

  /**
   * Raw view of the mine_zheng_rl row, kept only so unbind can detach its listener.
   */
  private View mineZhengRlView;

  private View mineAddressRlView;

  private View btnLoginView;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole window content.
   */
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent from source or the view is not of the requested class,
   * so the layout must contain all of these ids with matching types before the screen can open.
   */
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    View view;
    // Clickable views are fetched as plain View first, because the same view is both cast into the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.mine_zheng_rl, "field 'mineZhengRl' and method 'onViewClicked'");
    target.mineZhengRl = Utils.castView(view, R.id.mine_zheng_rl, "field 'mineZhengRl'", RelativeLayout.class);
    mineZhengRlView = view;
    // The debouncing listener lets one click through and drops repeats until it re-arms on the
    // next main-thread turn, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // mine_zheng_rl, mine_address_rl and btn_login all call the same onViewClicked, so the
        // activity must branch on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.show1 = Utils.findRequiredViewAsType(source, R.id.show1, "field 'show1'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", EditText.class);
    target.show2 = Utils.findRequiredViewAsType(source, R.id.show2, "field 'show2'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", EditText.class);
    target.show3 = Utils.findRequiredViewAsType(source, R.id.show3, "field 'show3'", TextView.class);
    // vedio1 to vedio5 and image1 to image5 are bound separately from the two grids bound at the
    // end.
    target.vedio1 = Utils.findRequiredViewAsType(source, R.id.vedio1, "field 'vedio1'", ImageView.class);
    target.vedio2 = Utils.findRequiredViewAsType(source, R.id.vedio2, "field 'vedio2'", ImageView.class);
    target.vedio3 = Utils.findRequiredViewAsType(source, R.id.vedio3, "field 'vedio3'", ImageView.class);
    target.vedio4 = Utils.findRequiredViewAsType(source, R.id.vedio4, "field 'vedio4'", ImageView.class);
    target.vedio5 = Utils.findRequiredViewAsType(source, R.id.vedio5, "field 'vedio5'", ImageView.class);
    target.show4 = Utils.findRequiredViewAsType(source, R.id.show4, "field 'show4'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'image5'", ImageView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.arrow2 = Utils.findRequiredViewAsType(source, R.id.arrow2, "field 'arrow2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_address_rl, "field 'mineAddressRl' and method 'onViewClicked'");
    target.mineAddressRl = Utils.castView(view, R.id.mine_address_rl, "field 'mineAddressRl'", RelativeLayout.class);
    mineAddressRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.show5 = Utils.findRequiredViewAsType(source, R.id.show5, "field 'show5'", TextView.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", EditText.class);
    target.show6 = Utils.findRequiredViewAsType(source, R.id.show6, "field 'show6'", TextView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", SwitchView.class);
    target.show7 = Utils.findRequiredViewAsType(source, R.id.show7, "field 'show7'", TextView.class);
    target.openDept = Utils.findRequiredViewAsType(source, R.id.open_dept, "field 'openDept'", SwitchView.class);
    // The submit button, the third and last view given a click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid lookups come last; if either id is missing, the fields above have already been set
    // on the activity when the exception is thrown.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.gridViewVedio = Utils.findRequiredViewAsType(source, R.id.grid_view_vedio, "field 'gridViewVedio'", GridView.class);
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that an exception part way through still leaves the
    // binding marked as released.
    this.target = null;

    // Nulling every view field lets the activity drop its references to the layout.
    target.title = null;
    target.typeTv = null;
    target.arrow = null;
    target.mineZhengRl = null;
    target.show1 = null;
    target.nameTv = null;
    target.show2 = null;
    target.contentTv = null;
    target.show3 = null;
    target.vedio1 = null;
    target.vedio2 = null;
    target.vedio3 = null;
    target.vedio4 = null;
    target.vedio5 = null;
    target.show4 = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.addressTv = null;
    target.arrow2 = null;
    target.mineAddressRl = null;
    target.show5 = null;
    target.addTv = null;
    target.show6 = null;
    target.open = null;
    target.show7 = null;
    target.openDept = null;
    target.btnLogin = null;
    target.gridView = null;
    target.gridViewVedio = null;

    // Each listener captures the activity, so leaving it on the view would keep the activity
    // reachable through the view; removing it breaks that chain.
    mineZhengRlView.setOnClickListener(null);
    mineZhengRlView = null;
    mineAddressRlView.setOnClickListener(null);
    mineAddressRlView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}

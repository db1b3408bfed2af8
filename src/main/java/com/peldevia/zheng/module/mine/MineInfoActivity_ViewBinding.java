/*
 * Connects MineInfoActivity's annotated fields and its click handler to views in the layout, in
 * the form ButterKnife generates. The constructor looks up each view by id and stores it in the
 * activity, and unbind releases them all again. A binding is built once the layout exists and can
 * be unbound only once.
 */
package com.peldevia.zheng.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
    private MineInfoActivity target;
    private View btnLoginView;

    public MineInfoActivity_ViewBinding(MineInfoActivity target) {
        // With no root given, the search starts at the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing or the view has another type, and the
        // message names the field, so a layout mismatch fails at bind time rather than later.
        target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.show1 = Utils.findRequiredViewAsType(source, R.id.show1, "field 'show1'", TextView.class);
        target.show2 = Utils.findRequiredViewAsType(source, R.id.show2, "field 'show2'", TextView.class);
        target.show3 = Utils.findRequiredViewAsType(source, R.id.show3, "field 'show3'", TextView.class);
        target.show4 = Utils.findRequiredViewAsType(source, R.id.show4, "field 'show4'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
        // The button view is kept so that unbind can still detach its listener after the
        // activity's field has been cleared.
        btnLoginView = view;
        // The debouncing listener ignores clicks that follow right after one, so a double tap does
        // not send the save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", EditText.class);
        target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", EditText.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", EditText.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", EditText.class);
    }

    @Override
    public void unbind() {
        MineInfoActivity target = this.target;
        // A second call finds target null and throws, so unbind must run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backRl = null;
        target.title = null;
        target.show1 = null;
        target.show2 = null;
        target.show3 = null;
        target.show4 = null;
        target.btnLogin = null;
        target.nameTv = null;
        target.emailTv = null;
        target.addressTv = null;
        target.phoneTv = null;

        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}

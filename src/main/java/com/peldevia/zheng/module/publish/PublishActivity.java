/*
 * Activity host for the publish form. It creates no presenter and leaves initView and initData
 * empty. Clicks on the type row, the address row and the submit button are forwarded to the
 * PublishFragment found in its layout.
 */
package com.peldevia.zheng.module.publish;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.iielse.switchbutton.SwitchView;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.module.fragment.PublishFragment;

/**
 * 发布页的 Activity 形式。布局里放的就是 PublishFragment，表单、上传、提交都由它完成；
 * 下面的字段由 PublishActivity_ViewBinding 绑定到这个 Fragment 的视图上，
 * 绑定时它的点击监听会替换掉 Fragment 自己的，所以 onViewClicked 再转交给 Fragment。
 */
public class PublishActivity extends BaseActivity<PublishPresenter> {

    /**
     * This class never reads the bound fields itself; they exist so the generated binder resolves
     * them against the fragment's views.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.mine_zheng_rl)
    RelativeLayout mineZhengRl;
    @BindView(R.id.show1)
    TextView show1;
    @BindView(R.id.name_tv)
    EditText nameTv;
    @BindView(R.id.show2)
    TextView show2;
    @BindView(R.id.content_tv)
    EditText contentTv;
    @BindView(R.id.show3)
    TextView show3;
    @BindView(R.id.vedio1)
    ImageView vedio1;
    @BindView(R.id.vedio2)
    ImageView vedio2;
    @BindView(R.id.vedio3)
    ImageView vedio3;
    @BindView(R.id.vedio4)
    ImageView vedio4;
    @BindView(R.id.vedio5)
    ImageView vedio5;
    @BindView(R.id.show4)
    TextView show4;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.image5)
    ImageView image5;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.arrow2)
    ImageView arrow2;
    @BindView(R.id.mine_address_rl)
    RelativeLayout mineAddressRl;
    @BindView(R.id.show5)
    TextView show5;
    @BindView(R.id.add_tv)
    EditText addTv;
    @BindView(R.id.show6)
    TextView show6;
    @BindView(R.id.open)
    SwitchView open;
    @BindView(R.id.show7)
    TextView show7;
    @BindView(R.id.open_dept)
    SwitchView openDept;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.grid_view_vedio)
    GridView gridViewVedio;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    /**
     * 提交由 Fragment 自己的 presenter 完成，这里不需要
     */
    @Override
    protected PublishPresenter createPresenter() {
        // Returning null leaves the inherited presenter field null here, so nothing in this class
        // may use presenter.
        return null;
    }

    /**
     * Left empty because the fragment sets up its own form.
     */
    @Override
    protected void initView() {

    }

    /**
     * Nothing to load here; the fragment loads its own data.
     */
    @Override
    protected void initData() {

    }

    @OnClick({R.id.mine_zheng_rl, R.id.mine_address_rl, R.id.btn_login})
    public void onViewClicked(View view) {
        // The fragment is looked up on every click instead of being cached. The id
        // publish_fragment must be the fragment declared in activity_publish, otherwise the lookup
        // yields null.
        PublishFragment fragment = (PublishFragment) getSupportFragmentManager().findFragmentById(R.id.publish_fragment);
        fragment.onViewClicked(view);
    }
}

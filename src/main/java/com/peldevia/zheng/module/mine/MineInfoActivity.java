/*
 * Lets the signed-in user view and edit their profile. On start it asks the presenter for the
 * record keyed by the stored user id, and doInfoSuccess fills four text fields from the reply. The
 * submit button checks the fields, packs them as a JSON body and sends it through the presenter. A
 * successful update shows a toast and closes the screen, and the other callbacks of the shared
 * view interface are left empty here.
 */
package com.peldevia.zheng.module.mine;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.bean.SetBean;
import com.peldevia.zheng.bean.User;
import com.peldevia.zheng.bean.VersionBean;
import com.peldevia.zheng.util.ToastUtils;
import com.yechaoa.yutils.SpUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineInfoActivity extends BaseActivity<MineSetPresenter> implements IMineSetView {



    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.show1)
    TextView show1;
    @BindView(R.id.show2)
    TextView show2;
    @BindView(R.id.show3)
    TextView show3;
    @BindView(R.id.show4)
    TextView show4;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.name_tv)
    EditText nameTv;
    @BindView(R.id.email_tv)
    EditText emailTv;
    @BindView(R.id.address_tv)
    EditText addressTv;
    @BindView(R.id.phone_tv)
    EditText phoneTv;

    @Override
    protected MineSetPresenter createPresenter() {
        return new MineSetPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initView() {
        defaultInit(this, "基本信息", true);
        // The id is read from shared preferences under "userid", and the same stored id is sent
        // again as "id" when saving.
        presenter.getMyInfo(SpUtil.getString("userid"));
    }

    @Override
    protected void initData() {

    }


    @Override
    public void showLoginSuccess(String s) {

    }

    @Override
    public void showLoginFailed(String s) {

    }

    @Override
    public void doVersionSuccess(VersionBean versionBean) {

    }

    @Override
    public void doInfoSuccess(User info) {
        // Each field is overwritten with the server value, so the form opens prefilled and the
        // user edits in place.
        nameTv.setText(info.getUserName());
        emailTv.setText(info.getEmail());
        addressTv.setText(info.getAddress());
        phoneTv.setText(info.getMobilePhone());
    }

    @Override
    public void doSuccess() {
        ToastUtils.show(mContext, "操作成功");
        finish();
    }

    @Override
    public void getSet(SetBean info) {

    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // Only name and phone are required. An exact empty string blocks the save with a toast,
        // but text made only of spaces passes, and email and address may stay empty.
        if ("".equals(nameTv.getText().toString())) {
            ToastUtils.show(MineInfoActivity.this, "请输入姓名");
        } else if ("".equals(phoneTv.getText().toString())) {
            ToastUtils.show(MineInfoActivity.this, "请输入联系电话");
        } else {
            // The keys are the field names listed in the comment below, and each value is the raw
            // text of its field.
            Map<String, Object> params = new HashMap<>();


/*    id	用户id
    userName	用户姓名
    email	邮箱
    address	地址
    mobilePhone	手机号*/


            params.put("id", SpUtil.getString("userid"));
            params.put("userName", nameTv.getText().toString());
            params.put("email", emailTv.getText().toString());
            params.put("address", addressTv.getText().toString());
            params.put("mobilePhone", phoneTv.getText().toString());

            // Gson turns the map into one JSON object, such as {"id":"42","userName":"Li",...},
            // with key order following HashMap iteration. It is sent as a UTF-8 JSON body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new Gson().toJson(params));
            presenter.upUser(body);
        }
    }

}

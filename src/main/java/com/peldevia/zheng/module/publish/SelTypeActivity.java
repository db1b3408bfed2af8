/*
 * Picker for the request type. initData asks CurriPresenter for the type list, and setTypeData
 * fills the grid. A single tap returns that item's code and name with RESULT_OK and closes the
 * screen. The other ICurriView callbacks are left empty because this screen uses only the type
 * list and the error toast.
 */
package com.peldevia.zheng.module.publish;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.TypeAdapter;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.CityBean;
import com.peldevia.zheng.bean.TypeBean;
import com.peldevia.zheng.module.curri.CurriPresenter;
import com.peldevia.zheng.module.curri.ICurriView;
import com.peldevia.zheng.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择诉求类型：点击一项即返回，"code" 为类型编码（dicCode），"name" 为显示名称
 */
public class SelTypeActivity extends BaseActivity<CurriPresenter> implements ICurriView {

    GridView typeGrid;

    private TypeAdapter typeAdapter;
    private List<TypeBean> typeBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sel_type;
    }

    @Override
    protected CurriPresenter createPresenter() {
        return new CurriPresenter(this);
    }

    @Override
    protected void initView() {
        defaultInit(this, "诉求类型", true);
        typeGrid = findViewById(R.id.type_grid);
        typeAdapter = new TypeAdapter(this, typeBeans);
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is applied even though finish follows right away.
                typeAdapter.setSelection(position);
                typeAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // position indexes typeBeans, the list the adapter was given, so the result is
                // always the item drawn in the tapped cell.
                intent.putExtra("code", typeBeans.get(position).getDicCode());
                intent.putExtra("name", typeBeans.get(position).getShowName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        presenter.getMessageTypeList();
    }

    @Override
    public void setTypeData(BaseListBean<TypeBean> bean) {
        // The list is refilled in place rather than reassigned, so the adapter keeps seeing the
        // same list object.
        typeBeans.clear();
        typeBeans.addAll(bean.data);
        // -1 means no item is highlighted after a fresh load.
        typeAdapter.setSelection(-1);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setArticleData(BaseListBean<Article> articleListBean) {

    }

    @Override
    public void setCityData(BaseListBean<CityBean> bean) {

    }

    @Override
    public void showArticleError(String msg) {
        // A failed type request only shows a toast and leaves the grid as it was.
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void showCollectSuccess(String msg) {

    }

    @Override
    public void showCollectError(String msg) {

    }

    @Override
    public void showUncollectSuccess(String msg) {

    }

    @Override
    public void showUncollectError(String msg) {

    }
}

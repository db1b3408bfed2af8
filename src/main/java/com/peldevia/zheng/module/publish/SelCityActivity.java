/*
 * Two-step place picker that reuses one grid. initData loads all cities. A tap on a city stores
 * its code and name and asks the presenter for that city's counties. A tap on a county returns the
 * result to the caller and closes the screen. Both loads arrive through setCityData, which swaps
 * the grid contents in place, and flag tells the click handler whether the tapped cell is a city
 * or a county.
 */
package com.peldevia.zheng.module.publish;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.CityAdapter;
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
 * 选择事发地点：先选市，再选该市的区县，返回 "cityCode"、"countyCode" 和显示用的 "name"（市名+区县名）
 */
public class SelCityActivity extends BaseActivity<CurriPresenter> implements ICurriView {

    /**
     * Found in initView by id, not bound by annotation.
     */
    TextView selTip;
    GridView cityGrid;

    private CityAdapter cityAdapter;
    /**
     * 网格数据，先是市列表，选中市后换成区县列表
     */
    private List<CityBean> cityListdata = new ArrayList<>();

    /**
     * 1 表示网格里是市，2 表示是区县
     */
    private int flag = 1;
    /**
     * These hold the chosen city between the two taps, and the county tap reads them to build the
     * result.
     */
    private String cityCode = "";
    private String cityName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sel_city;
    }

    @Override
    protected CurriPresenter createPresenter() {
        return new CurriPresenter(this);
    }

    @Override
    protected void initView() {
        defaultInit(this, "事发地点", true);
        selTip = findViewById(R.id.sel_tip);
        cityGrid = findViewById(R.id.city_grid);
        cityAdapter = new CityAdapter(this, cityListdata);
        cityGrid.setAdapter(cityAdapter);
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is set before branching, so the tapped city cell shows as chosen
                // while the county request runs.
                cityAdapter.setSelection(position);
                cityAdapter.notifyDataSetChanged();
                CityBean item = cityListdata.get(position);
                if (flag == 1) {
                    // 选中市，接着查询该市的区县
                    cityCode = item.getRegionCode();
                    cityName = item.getRegionName();
                    // The flag switches before the county list arrives; setCityData then replaces
                    // the cities in the same list the adapter shows.
                    flag = 2;
                    selTip.setText(cityName + "：请选择区县");
                    presenter.getCountyListByCity(cityCode);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("countyCode", item.getRegionCode());
                    // The display name joins the two region names with no separator; city "A" and
                    // county "B" give "AB".
                    intent.putExtra("name", cityName + item.getRegionName());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter.getAllCityList();
    }

    /**
     * 市列表和区县列表都回调到这里
     */
    @Override
    public void setCityData(BaseListBean<CityBean> bean) {
        // Clearing and refilling keeps the adapter's list reference, which is why cityListdata is
        // never reassigned.
        cityListdata.clear();
        cityListdata.addAll(bean.data);
        // -1 drops the highlight left over from the city step, so no county starts out selected.
        cityAdapter.setSelection(-1);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void setArticleData(BaseListBean<Article> articleListBean) {

    }

    @Override
    public void setTypeData(BaseListBean<TypeBean> bean) {

    }

    @Override
    public void showArticleError(String msg) {
        // Errors from either the city or the county request are shown here as a toast.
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

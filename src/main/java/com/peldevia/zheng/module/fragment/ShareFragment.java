/*
 * Shows a paged list of messages that can be narrowed by a keyword and by message type, city and
 * county filters, and opens a message's detail page when its row is tapped. Each reload builds a
 * JSON body from the shared fields pageNum, keywords, msgType, cityCode and countyCode and passes
 * it to the presenter. getData sends no keyword and calls getArticleList, while search adds the
 * keyword and a type value and calls getMessageList. Results come back through setArticleData,
 * which replaces the list on page 1, appends on later pages and decides whether load-more stays
 * on. The filter popup reads the type and city lists that setTypeData and setCityData store, and
 * it changes the filter fields that the next reload sends.
 */
package com.peldevia.zheng.module.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.ArticleAdapter;
import com.peldevia.zheng.adapter.CityAdapter;
import com.peldevia.zheng.adapter.TypeAdapter;
import com.peldevia.zheng.base.BaseFragment;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.CityBean;
import com.peldevia.zheng.bean.TypeBean;
import com.peldevia.zheng.module.curri.CurriPresenter;
import com.peldevia.zheng.module.curri.ICurriView;
import com.peldevia.zheng.module.home.MessageDetailActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.util.ToastUtils;
import com.peldevia.zheng.view.MyGridView;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.ToastUtil;
import com.yechaoa.yutils.YUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShareFragment extends BaseFragment<CurriPresenter> implements ICurriView, BaseQuickAdapter.OnItemChildClickListener {

    private ArticleAdapter mArticleAdapter;

    /**
     * Backing list shared with mArticleAdapter, so adapter positions index straight into it, as
     * onItemChildClick relies on. It is cleared on page 1 and appended to otherwise.
     */
    private List<Article> mArticles = new ArrayList<Article>();
    @BindView(R.id.home_recycler_view)
    RecyclerView mHomeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.exit_iv)
    ImageView exitIv;
    @BindView(R.id.shai_ll)
    LinearLayout shaiLl;
    @BindView(R.id.search_tv)
    TextView searchTv;
    private CustomPartShadowPopupView popupView;
    /**
     * Holds the last request body built; each getData or search call overwrites it.
     */
    RequestBody body;
    // 定义类型数组
    private List<TypeBean> typeBeanList = new ArrayList<>();
    /**
     * Latest city or county list from the presenter. It is copied into cityListdata behind a
     * synthetic "全部" entry.
     */
    private List<CityBean> cityBeanList = new ArrayList<>();
    private CityAdapter cityAdapter;
    private TypeAdapter typeAdapter;
    /**
     * An empty string means the plain list is loaded with getData; any other value sends every
     * reload through search.
     */
    String keywords = "";
    /**
     * Empty strings in these three filters mean no filter. They are sent as they are in both
     * request kinds.
     */
    String msgType = "";
    String cityCode = "";
    String countyCode = "";

    @Override
    protected CurriPresenter createPresenter() {
        return new CurriPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    /**
     * One-based page index. Refresh, search, clearing the search and confirming the popup reset it
     * to 1, and load-more increments it. setArticleData uses the value 1 to choose between
     * replacing and appending.
     */
    private int pageNum = 1;


    @Override
    protected void initView() {


        title.setText("全部留言");


        mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.autoRefresh();

        //设置刷新监听事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Back to page 1 so that setArticleData clears the old rows instead of appending.
                pageNum = 1;
                if(!"".equals(keywords)){
                    search();
                }else {
                    getData();
                }

            }
        });

        //设置加载更多监听事件
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Advanced before the request, so the request asks for the next page.
                pageNum++;
                if(!"".equals(keywords)){
                    search();
                }else {
                    getData();
                }

                // Ends the loading indicator after 2000 ms even when no result reaches
                // setArticleData, for example when showArticleError is called instead.
                refreshLayout.finishLoadMore(2000);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action. Returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    // The keyword filter changes only here, in the search button and in the clear
                    // icon. Typing by itself reloads nothing.
                    keywords = etSearch.getText().toString();
                    if(!"".equals(keywords)){
                        search();
                    }else {
                        getData();
                    }
                    // 当按了搜索之后关闭软键盘
                    YUtils.closeSoftKeyboard();
                    return true;
                }
                return false;
            }
        });

        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                keywords = etSearch.getText().toString();
                if(!"".equals(keywords)){
                    search();
                }else {
                    getData();
                }
                // 当按了搜索之后关闭软键盘
                YUtils.closeSoftKeyboard();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;

                // Trimmed, so text made only of spaces keeps the clear icon hidden.
                if (etSearch.getText().toString().trim().length() > 0){
                    exitIv.setVisibility(View.VISIBLE);
                }else {
                    exitIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = 1;
                editEnd = 10;
                Log.d("Tag", editStart + "");
                Log.d("Tag", editEnd + "");

            }
        });

        shaiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPartShadow(v);
            }
        });

        exitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field also triggers onTextChanged, which hides this icon again.
                etSearch.setText("");
                // Cleared so that later refresh and load-more calls go through getData.
                keywords = "";
                pageNum = 1;
                getData();
                YUtils.closeSoftKeyboard();
            }
        });

        mArticleAdapter = new ArticleAdapter(R.layout.item_home_list, mArticles, mContext);
        mHomeRecyclerView.setAdapter(mArticleAdapter);
        mArticleAdapter.setOnItemChildClickListener(this);

    }
    /**
     * Builds a body such as
     * {"pageNum":1,"pageSize":10,"cityCode":"","countyCode":"","msgType":""}, although HashMap
     * gives no fixed key order.
     */
    public void getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        // Page size 10 matches the modulo-10 test in setArticleData that decides whether more
        // pages may exist.
        map.put("pageSize", 10);
        map.put("cityCode", cityCode);
        map.put("countyCode", countyCode);
        map.put("msgType", msgType);

        body = RequestBody.create(MediaType
                        .parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        presenter.getArticleList(body);
    }

    public void search() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        // Every caller in this class reaches search only with a non-empty keyword, so the key is
        // sent on each of these paths.
        if(!"".equals(keywords)){
            map.put("keywords", keywords);
        }
        map.put("cityCode", cityCode);
        map.put("countyCode", countyCode);
        map.put("msgType", msgType);
        map.put("type", 4);

        body = RequestBody.create(MediaType
                        .parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        presenter.getMessageList(body);
    }

    // 创建一个局部阴影弹窗
    private void showPartShadow(View v) {
        // The popup is built once and then reused, so filter selections and grid state persist
        // between openings.
        if (popupView == null) {
            popupView = (CustomPartShadowPopupView) //自定义弹窗
                    new XPopup.Builder(getContext()).atView(v).autoOpenSoftInput(true)
                            .setPopupCallback(new SimpleCallback() { //设置弹窗各种状态监听
                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    //完全消失执行
                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }
                            }).asCustom(new CustomPartShadowPopupView(getContext()));
        }
        popupView.show();
    }

    //自定义弹窗
    class CustomPartShadowPopupView extends PartShadowPopupView {
        TextView text;

        public CustomPartShadowPopupView(@NonNull Context context) {
            super(context);
        }

        // 执行初始化操作，比如：findView，设置点击，或者任何你弹窗内的业务逻辑
        @Override
        protected void onCreate() {
            super.onCreate();
            text = findViewById(R.id.text);
            Log.e("tag", "CustomPartShadowPopupView onCreate");
            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the filters by reloading page 1, within the active keyword search if
                    // there is one, as refresh and load-more do.
                    pageNum = 1;
                    if(!"".equals(keywords)){
                        search();
                    }else {
                        getData();
                    }
                    CustomPartShadowPopupView.this.dismiss();
                }
            });
            MyGridView type_grid = findViewById(R.id.type_grid);
            // Index 0 is a synthetic "全部" entry with code "0000". The types come from setTypeData; the
            // popup content is created once, so types that arrive later are not added.
            List<TypeBean> typeBeans = new ArrayList<>();
            TypeBean typeBean = new TypeBean();
            typeBean.setDicCode("0000");
            typeBean.setShowName("全部");
            typeBeans.add(typeBean);
            typeBeans.addAll(typeBeanList);
            typeAdapter = new TypeAdapter(ShareFragment.this.getActivity(), typeBeans);
            type_grid.setAdapter(typeAdapter);
            //设置点击事件
            type_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // view就是选中的listitem
                    //设置对应索引的那个item变选中状态并刷新页面
                    typeAdapter.setSelection(position);
                    // Position 0 is the synthetic "全部" entry and clears the type filter.
                    // Otherwise, position 2, for example, reads typeBeans.get(2), which is
                    // typeBeanList.get(1).
                    if(position==0){
                        msgType = "";
                    }else {
                        msgType = typeBeans.get(position).getDicCode();
                    }
                    // Only the selection and msgType change here. The list reloads when btnClose
                    // is pressed.
                    typeAdapter.notifyDataSetChanged();
                }
            });

            // 选择城市按钮
            TextView city_tv = findViewById(R.id.city_tv);
            city_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 1 means the shared grid lists cities. The presenter's reply reaches
                    // setCityData, which refills cityListdata.
                    flag = 1;
                    presenter.getAllCityList();
                }
            });

            // 选择区县按钮
            TextView country_tv = findViewById(R.id.country_tv);
            country_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 2 means the shared grid lists the counties of the currently chosen
                    // cityCode.
                    flag = 2;
                    presenter.getCountyListByCity(cityCode);
                }
            });

            MyGridView city_grid = findViewById(R.id.city_grid);
            CityBean cityBean = new CityBean();
            cityBean.setRegionCode("0000");
            cityBean.setRegionName("全部");
            // cityListdata is also rebuilt by setCityData once cityAdapter exists, so cities that
            // arrive after the popup was first created still show.
            cityListdata.add(cityBean);
            cityListdata.addAll(cityBeanList);
            cityAdapter = new CityAdapter(ShareFragment.this.getActivity(), cityListdata);
            city_grid.setAdapter(cityAdapter);
            city_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // view就是选中的listitem
                    //设置对应索引的那个item变选中状态并刷新页面
                    cityAdapter.setSelection(position);
                    // In city mode, a pick stores cityCode, shows the county button, clears
                    // countyCode and switches to county mode before requesting that city's
                    // counties. In county mode, a pick sets only countyCode and the button label.
                    if(cityListdata.get(position).getRegionCode() != "0000"){
                        if(flag==2){
                            countyCode = cityListdata.get(position).getRegionCode();
                            country_tv.setText(cityListdata.get(position).getRegionName());
                        }else {
                            cityCode = cityListdata.get(position).getRegionCode();
                            city_tv.setText(cityListdata.get(position).getRegionName());
                            country_tv.setVisibility(View.VISIBLE);
                            countyCode = "";
                            country_tv.setText("请选择");
                            // Set before the request so that the next tap on the refilled grid is
                            // read as a county choice.
                            flag = 2;
                            presenter.getCountyListByCity(cityListdata.get(position).getRegionCode());
                        }
                    }

                    cityAdapter.notifyDataSetChanged();
                }
            });

            findViewById(R.id.ch).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重置
                    msgType = "";
                    typeAdapter.setSelection(0);
                    typeAdapter.notifyDataSetChanged();
                    countyCode = "";
                    cityCode = "";
                    flag = 1;
                    city_tv.setText("请选择");
                    country_tv.setText("请选择");
                    country_tv.setVisibility(View.GONE);
                    // Selection goes back to index 0, the "全部" entry, before the city list is
                    // requested again.
                    cityAdapter.setSelection(0);
                    presenter.getAllCityList();
                }
            });
        }

        @Override
        protected void onShow() {
            super.onShow();
            Log.e("tag", "CustomPartShadowPopupView onShow");
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            Log.e("tag", "CustomPartShadowPopupView onDismiss");
        }

        // 返回自定义弹窗的布局
        @Override
        protected int getImplLayoutId() {
            return R.layout.custom_part_shadow_popup;
        }

    }

    /**
     * Loads the first page and fetches the city and type lists that the filter popup needs.
     */
    @Override
    protected void initData() {
        getData();
        presenter.getAllCityList();
        presenter.getMessageTypeList();
    }

    /**
     * The printed pageNum is the page this reply is treated as, since setArticleData reads the
     * field's current value rather than one carried with the reply.
     */
    @Override
    public void setArticleData(BaseListBean<Article> bean) {
        System.out.println(">>>> pageNum >>>"+pageNum);
        if(pageNum==1){
            mArticles.clear();
        }
        mArticles.addAll(bean.data);
        // 超过10个加载更多; an empty page means there is no more
        if(bean.data.size() > 0 && (mArticles.size())%10 == 0){
            refreshLayout.finishLoadMore();
            // A short page of an earlier search or filter may have turned load-more off.
            refreshLayout.setNoMoreData(false);
        }else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        mArticleAdapter.notifyDataSetChanged();
        //刷新结束
        refreshLayout.finishRefresh(1000);
        // The empty view is set only when the list is empty. The adapter shows it only while it
        // has no rows.
        if(mArticles.size()==0){
            View emptyView = View.inflate(mContext, R.layout.view_nodata, null);
            TextView content = emptyView.findViewById(R.id.content);
            content.setText("暂无数据");
            mArticleAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Tells the shared city grid whether it currently lists cities (1) or counties (2). The grid's
     * click handler branches on it.
     */
    private int flag = 1;  //获取区县进入等于2值

    /**
     * The list object held by cityAdapter. It is refilled in place rather than reassigned so the
     * adapter keeps seeing it.
     */
    List<CityBean> cityListdata = new ArrayList<>();

    @Override
    public void setTypeData(BaseListBean<TypeBean> bean) {
        // Only the reference is replaced. An existing typeAdapter is not updated here.
        typeBeanList = bean.data;
    }

    @Override
    public void setCityData(BaseListBean<CityBean> bean) {
        cityBeanList = bean.data;
        // Before the popup exists, the list is only stored. onCreate later copies it into
        // cityListdata.
        if(cityAdapter!=null){
            CityBean cityBean = new CityBean();
            cityBean.setRegionCode("0000");
            cityBean.setRegionName("全部");
            // The synthetic "全部" entry is put back at index 0 on each reply, so index 0 always
            // means no city or county filter.
            cityListdata.clear();
            cityListdata.add(cityBean);
            cityListdata.addAll(cityBeanList);
            cityAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void showArticleError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showCollectSuccess(String bean) {
        ToastUtil.showToast(bean);
        // Redraws the rows so that a changed collect state shows.
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCollectError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showUncollectSuccess(String bean) {
        ToastUtil.showToast(bean);
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUncollectError(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Only taps on root_layout open anything. Open messages go straight to the detail page.
     * Otherwise, a logged-out user is sent to login with flag 1, and a logged-in user sees the
     * detail page unless getOneselfMessage() is 0, which shows a toast instead.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.root_layout) {
            Article article = mArticles.get(position);
            if(!article.isOpen()){
                if (!SpUtil.getBoolean("isLogin")) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("flag",1);
                    startActivity(intent);
                } else {
                    // 判断是否全部公开
                    if(article.getOneselfMessage() == 0) {
                        ToastUtils.show(mContext, "该留言用户设置不公开。");
                    }else {
                        Intent intent = new Intent(mContext, MessageDetailActivity.class);
                        // The detail page receives the message's mhId under the key "id".
                        intent.putExtra("id", mArticles.get(position).getMhId());
                        startActivity(intent);
                    }
                }
            }else {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("id", mArticles.get(position).getMhId());
                startActivity(intent);
            }

        }
    }
}

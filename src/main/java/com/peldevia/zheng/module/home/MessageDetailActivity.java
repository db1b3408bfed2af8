/*
 * Shows one message's detail screen and lets the user comment on it or rate a department reply.
 * initData sends the intent's "id" to the presenter, and setArticleData fills the title, counters,
 * change log, first two comments, department replies and a banner of video thumbnails and
 * pictures, then shows sections by the message's status code. Rating runs as a chain: setStar
 * stores mhid and asks for the score names, setStarData opens a bottom dialog that tracks the
 * chosen stid, and its confirm button sends mhid and stid through addUserScore. Every comment and
 * rating entry point sends users with no stored userid to LoginActivity instead.
 */
package com.peldevia.zheng.module.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.CommentAdapter;
import com.peldevia.zheng.adapter.DeptReplyAdapter;
import com.peldevia.zheng.adapter.MessageBannerAdapter;
import com.peldevia.zheng.adapter.MessageLogAdapter;
import com.peldevia.zheng.adapter.StatusAdapter;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.bean.PicBean;
import com.peldevia.zheng.bean.StarBean;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.util.StatusBarUtils;
import com.peldevia.zheng.util.ToastUtils;
import com.peldevia.zheng.util.VideoUtils;
import com.peldevia.zheng.view.MyGridView;
import com.peldevia.zheng.view.MyListView;
import com.yechaoa.yutils.SpUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseActivity<MessagePresenter> implements IMessageView, StarPing {

    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.new_pic)
    ImageView newPic;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.news_title)
    TextView newsTitle;
    @BindView(R.id.mdid_tv)
    TextView mdidTv;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.log_list)
    MyListView logList;
    @BindView(R.id.rating_tv)
    TextView ratingTv;
    @BindView(R.id.dept_list)
    MyListView deptList;
    @BindView(R.id.flag)
    TextView flag;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.comment_list)
    MyListView commentList;
    @BindView(R.id.btn_ping)
    Button btnPing;
    @BindView(R.id.specl_tv)
    TextView speclTv;
    @BindView(R.id.has_star)
    RelativeLayout hasStar;
    @BindView(R.id.no_star)
    RelativeLayout noStar;
    @BindView(R.id.to_ping)
    RelativeLayout toPing;
    @BindView(R.id.count_banner_tv)
    TextView countBannerTv;
    @BindView(R.id.count_tv2)
    TextView countTv2;
    @BindView(R.id.count_tv_one)
    TextView countTvOne;
    @BindView(R.id.tu_ll)
    RelativeLayout tuLl;
    @BindView(R.id.liuyan_ll)
    LinearLayout liuyanLl;
    @BindView(R.id.dept_ll)
    LinearLayout deptLl;
    @BindView(R.id.no_ping_tv)
    TextView noPingTv;
    @BindView(R.id.ping_ll)
    LinearLayout pingLl;
    @BindView(R.id.huo_ll)
    LinearLayout huoLl;
    @BindView(R.id.hintcount)
    TextView hintcount;
    @BindView(R.id.btn_ping_dept)
    Button btnPingDept;
    /**
     * Message id read from the launching intent; empty until initData runs.
     */
    private String id = "";
    /**
     * Full comment list of the loaded message, handed whole to CommentActivity even though this
     * screen lists at most two of its entries.
     */
    ArrayList<MessageDetailBean.CommentListBean> commentListdata;
    /**
     * Score type chosen in the rating dialog; setStarData seeds it with the first entry and each
     * grid tap replaces it.
     */
    private String stid = "";
    /**
     * Target of the rating, stored by setStar before the score names are requested and read when
     * the dialog is confirmed.
     */
    private String mhid = "";
    @BindView(R.id.rating_tv2)
    TextView ratingTv2;
    @BindView(R.id.has_star2)
    RelativeLayout hasStar2;
    @BindView(R.id.no_star2)
    RelativeLayout noStar2;
    @BindView(R.id.diaocha)
    TextView diaocha;
    @BindView(R.id.star_rl)
    RelativeLayout starRl;
    /**
     * Last loaded detail, null until setArticleData runs; the banner and the comment entry points
     * read msgId and mhId from it.
     */
    MessageDetailBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void initView () {
        // Passes the screen title to the base class setup, then asks for dark status-bar text.
        defaultInit(this, "留言详情", true);
        StatusBarUtils.setTextDark(mContext,true);
    }

    @Override
    protected void initData() {
        // A missing "id" extra leaves id null, and that null is still passed to the presenter.
        id = getIntent().getStringExtra("id");
        presenter.getMessageDetail(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields stay null until bind returns, so any view access has to come after
        // this call.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);  // Butterknife 绑定Activity
    }


    /**
     * Fills every section from the loaded detail. Order matters at the end: the empty-reply check
     * hides deptLl first, and the later status checks make it visible again for status 99 or 80,
     * so those two statuses show the department block even with no replies.
     */
    @Override
    public void setArticleData(BaseBean<MessageDetailBean> bean) {
        System.out.println(">>>> msg >>>>");
        this.bean = bean.data;
        newsTitle.setText(bean.data.getMsgTitle());
        hintcount.setText("浏览:"+bean.data.getHitCount());
        // Concatenating the Spanned from Html.fromHtml onto a String keeps only its text, so tags
        // are removed and no styling survives; the tab prefix indents the first line.
        content.setText("\t\t\t\t"+Html.fromHtml(bean.data.getMsgContent()));
        System.out.println(">>>> msg >>>>"+this.bean.getMsgId());
        mdidTv.setText("编号:"+bean.data.getMsgId()+"");
        statusTv.setText(bean.data.getStatusName());
        timeTv.setText(bean.data.getInDate());
        logList.setAdapter(new MessageLogAdapter(bean.data.getMessageLogList(),MessageDetailActivity.this));
        // The cast requires the bean to return an ArrayList, which is also what lets the list
        // travel as a Serializable intent extra.
        commentListdata = (ArrayList<MessageDetailBean.CommentListBean>)bean.data.getCommentList();
        // Only the first two comments are listed here: with five comments, subList(0,2) gives the
        // adapter two, while countTv below still shows getCommentCount.
        commentList.setAdapter(new CommentAdapter(bean.data.getCommentList().size()>2?bean.data.getCommentList().subList(0,2):bean.data.getCommentList(),this));
        if (commentListdata.size() > 0) {
            noPingTv.setVisibility(View.GONE);
        } else {
            noPingTv.setVisibility(View.VISIBLE);
        }
        // The third argument is true only when getOneselfMessage() is 1.
        deptList.setAdapter(new DeptReplyAdapter(bean.data.getDeptReplyList(),this,bean.data.getOneselfMessage()==1,MessageDetailActivity.this));
        // Users with an empty stored userid pass "0", which setStar treats as a request to log in;
        // everyone else passes the message's mhId.
        btnPingDept.setOnClickListener(v -> setStar("".equals(SpUtil.getString("userid")) ? "0" : this.bean.getMhId()));
        if (bean.data.getDeptReplyList().size()==0){
            deptList.setVisibility(View.GONE);
            starRl.setVisibility(View.GONE);
            deptLl.setVisibility(View.GONE);
        }

        // A rating counts as present only when it is non-null and non-empty; otherwise the
        // no-rating placeholder is shown.
        if (bean.data.getNetizenRating() != null && !"".equals(bean.data.getNetizenRating())) {
            noStar.setVisibility(View.GONE);
            hasStar.setVisibility(View.VISIBLE);
            ratingTv.setText(bean.data.getNetizenRating()+"");
        }else{
            noStar.setVisibility(View.VISIBLE);
            hasStar.setVisibility(View.GONE);
        }
        toPing.setVisibility(View.VISIBLE);
        countTv.setText(bean.data.getCommentCount()+"");

        // Banner items are built with every video first (type 2), then every picture (type 1), so
        // positions in the banner and in BigBannerActivity follow this order.
        ArrayList<PicBean> pics = new ArrayList<>();
        if (this.bean.getVideoList().size()>0){
            for (int i=0;i<this.bean.getVideoList().size();i++){
                // A 700x320 thumbnail is made from each video URL and saved under a per-message,
                // per-index name, e.g. message 42's second video becomes "/message_42_1".
                Bitmap bitmap = VideoUtils.getInstance().createVideoThumbnail2(this.bean.getVideoList().get(i),700,320);
                System.out.println(">>>> bitmap >>>>"+bitmap);
                if (bitmap != null){
                    String videourl = VideoUtils.getInstance().saveBitmap(bitmap,"/message_"+this.bean.getMsgId()+"_"+i);
                    System.out.println(">>>> videourl >>>>"+videourl);
                    PicBean p = new PicBean();
                    p.setPic_url(videourl);
                    p.setVedio_url(this.bean.getVideoList().get(i));
                    p.setType(2);
                    pics.add(p);
                }else{
                    PicBean p = new PicBean();
                    p.setPic_url("");
                    p.setVedio_url(this.bean.getVideoList().get(i));
                    p.setType(2);
                    pics.add(p);
                }
            }
        }
        for (int i=0;i<this.bean.getPictureList().size();i++){
            PicBean p = new PicBean();
            p.setPic_url(this.bean.getPictureList().get(i));
            p.setType(1);
            pics.add(p);

        }
        MessageBannerAdapter adapter = new MessageBannerAdapter(pics, mContext);
        banner.setAdapter(adapter);
        // Updates the "current/total" counter while swiping: at position 0 of three items it reads
        // "1/3".
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println(">>>> position >>>>"+position);
                countBannerTv.setText((position + 1) + "/" + pics.size());
            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A tap opens BigBannerActivity with the whole item list and the tapped position.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Intent intent = new Intent(mContext, BigBannerActivity.class);
                intent.putExtra("data", pics);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });

        // The media area is hidden when the message has neither videos nor pictures.
        if (pics.size()>0){
            tuLl.setVisibility(View.VISIBLE);
        }else{
            tuLl.setVisibility(View.GONE);
        }
        // Same flow as onViewClicked, except that bean is always set here, because this listener
        // is attached only inside setArticleData.
        toPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(">>>>> toPing >>>>>");
                if ("".equals(SpUtil.getString("userid"))){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(MessageDetailActivity.this, CommentActivity.class);
                    intent.putExtra("data",commentListdata);
                    intent.putExtra("msgId",MessageDetailActivity.this.bean.getMsgId());
                    intent.putExtra("mhId",MessageDetailActivity.this.bean.getMhId());
                    startActivity(intent);
                }
            }
        });

        // Section visibility by status code; codes 3 and -1, and any code not listed, change
        // nothing, leaving the layout defaults and the earlier reply check in force.
        if (this.bean.getStatus()==5){
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
        }else if (this.bean.getStatus()==3){

        }else if (this.bean.getStatus()==-9){
            huoLl.setVisibility(View.VISIBLE);
        }else if (this.bean.getStatus()==99){
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
            deptLl.setVisibility(View.VISIBLE);
        }else if (this.bean.getStatus()==-1){

        }else if (this.bean.getStatus()==9){
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
        }else if (this.bean.getStatus()==80){
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
            deptLl.setVisibility(View.VISIBLE);
        }

        speclTv.setText("    本文仅代表网民作者个人观点，不代表本网认同其观点。如发现文章内容有违法、失实、侵权之处，请权利人及时与本网站联系，本网站将在核实后立即做出删除处理。    \r" +
                "\n" +
                "    本栏目版权归示例资讯平台所有，未经授权禁止转载、摘编、复制及建立镜像，违法者将依法追究其法律责任。");
    }

    /**
     * Receives the score names. The first entry's stid becomes the default, so confirming without
     * tapping a grid item still sends a value; the list needs at least one entry, or get(0)
     * throws.
     */
    @Override
    public void setStarData(List<StarBean> data) {

        stid = data.get(0).getStid()+"";
        showStarDialog(data);
    }

    /**
     * Shows a success toast and finishes the activity, returning to the previous screen.
     */
    @Override
    public void addScore() {
        ToastUtils.show(mContext,"操作成功");
        this.finish();
    }
    /**
     * Builds a bottom sheet with a grid of score names. A tap marks one as selected and sets stid;
     * exit_rl only closes the sheet, while btnClose closes it and submits mhid with the current
     * stid.
     */
    private  void showStarDialog(List<StarBean> datas) {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle_shai, null);
        bottomDialog.setContentView(contentView);

        MyGridView type_grid = contentView.findViewById(R.id.type_grid);
        // The adapter gets its own copy of the list, while clicks read stids from datas; both hold
        // the same entries in the same order, so a grid position maps to the right stid.
        List<StarBean> alltypes = new ArrayList<>();
        alltypes.addAll(datas);
        StatusAdapter typeAdapter = new StatusAdapter(mContext,alltypes);
        type_grid.setAdapter(typeAdapter);
        type_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setSelection(position);
                stid = datas.get(position).getStid()+"";
                typeAdapter.notifyDataSetChanged();
            }
        });
        contentView.findViewById(R.id.exit_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                presenter.addUserScore(mhid,stid);
            }
        });

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Sets the content width to the screen width so the sheet spans the display edge to edge.
        params.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);

        contentView.setLayoutParams(layoutParams);

        // Pins the dialog to the bottom of the window and applies the BottomDialog animation
        // style.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    @Override
    public void showArticleError(String msg) {

    }
    /**
     * Reads bean, so a logged-in user's tap does nothing until setArticleData has run.
     */
    @OnClick({R.id.btn_ping})
    public void onViewClicked() {

        // An empty stored userid means no login, so LoginActivity opens with flag 0, as at the
        // other entry points.
        if ("".equals(SpUtil.getString("userid"))){
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("flag", 0);
            startActivity(intent);
        }else if (bean != null) {// the message has loaded
            Intent intent = new Intent(MessageDetailActivity.this, CommentActivity.class);
            intent.putExtra("data",commentListdata);
            intent.putExtra("msgId",bean.getMsgId());
            intent.putExtra("mhId",bean.getMhId());
            startActivity(intent);
        }
    }

    /**
     * Starts the rating chain: "0" sends the user to log in, and any other value is kept in mhid
     * before the score names are requested; setStarData then receives that list.
     */
    @Override
    public void setStar(String mhid) {
        System.out.println("??? mid ???"+mhid);
        if ("0".equals(mhid)){
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("flag", 0);
            startActivity(intent);
        }else{
            this.mhid = mhid;
            presenter.getAllUserScoreNameList();
        }
    }

}

/*
 * Shows one of the user's messages and lets the user comment on it or rate a reply. initData reads
 * the id and msgId extras and asks MessagePresenter for the detail. setArticleData then fills
 * every view, builds the media banner, wires the comment and rating buttons, and keeps the loaded
 * bean and comment list for those later clicks. Rating runs as a chain: setStar, called from the
 * reply adapter or btnPingDept, stores the target and requests score options; setStarData opens a
 * bottom dialog; its confirm button submits addUserScore; and addScore closes the screen. Comment
 * clicks open LoginActivity when no userid is stored, otherwise CommentActivity.
 */
package com.peldevia.zheng.module.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.DisplayMetrics;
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

/**
 * 留言详情
 */
public class MyMessageDetailActivity extends BaseActivity<MessagePresenter> implements IMessageView, StarPing {
    /**
     * Identifiers from the launching intent, set in initData before the detail request.
     * getStringExtra yields null if an extra is absent.
     */
    private String id = "";
    private String msgId = "";
    /**
     * Score option id that addUserScore will send. It is seeded with the first option in
     * setStarData and replaced on each grid tap.
     */
    private String stid = "";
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
    @BindView(R.id.hintcount)
    TextView hintcount;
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
    @BindView(R.id.btn_ping_dept)
    Button btnPingDept;
    /**
     * This is separate from id. Only setStar assigns it, and it is the value that addUserScore
     * sends.
     */
    private String mhid = "";
    /**
     * Stays null until setArticleData runs. The click handlers read msgId and mhId from it.
     */
    MessageDetailBean bean;
    /**
     * Full comment list, passed whole to CommentActivity even though the screen lists at most two
     * entries.
     */
    ArrayList<MessageDetailBean.CommentListBean> commentListdata;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void initView() {
        defaultInit(this, "留言详情", true);

    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        msgId = getIntent().getStringExtra("msgId");
        // The detail arrives asynchronously in setArticleData, and bean is null until then.
        presenter.getMyMessageDetail(id, msgId);


    }


    /**
     * Failures reported by the presenter, including failed score submissions, leave this screen
     * unchanged.
     */
    @Override
    public void showArticleError(String msg) {
    }

    @Override
    public void setArticleData(BaseBean<MessageDetailBean> beans) {
        System.out.println(">>>> msg 22222222>>>>");
        // Stores the payload first, so the listeners attached below can read msgId, mhId and
        // status later.
        bean = beans.data;
        newsTitle.setText(beans.data.getMsgTitle());
        hintcount.setText(beans.data.getHitCount() + "");
        // The content is HTML and is rendered with its markup interpreted rather than shown as
        // tags.
        content.setText(Html.fromHtml(beans.data.getMsgContent()));
        System.out.println(">>>> msg >>>>" + bean.getMsgId());
        mdidTv.setText("编号:" + beans.data.getMsgId());
        statusTv.setText(beans.data.getStatusName());
        timeTv.setText(beans.data.getInDate());
        logList.setAdapter(new MessageLogAdapter(beans.data.getMessageLogList(), mContext));
        commentListdata = (ArrayList<MessageDetailBean.CommentListBean>) beans.data.getCommentList();
        // Only the first two comments are listed here. For example, with five comments subList(0,
        // 2) yields two rows, while the full list is kept in commentListdata.
        commentList.setAdapter(new CommentAdapter(beans.data.getCommentList().size() > 2 ? beans.data.getCommentList().subList(0, 2) : beans.data.getCommentList(), mContext));
        // noPingTv is the placeholder, shown only when there are no comments.
        if (commentListdata.size()>0){
            noPingTv.setVisibility(View.GONE);
        }else{
            noPingTv.setVisibility(View.VISIBLE);
        }
        // The reply adapter gets this activity as its StarPing callback, plus a flag that is true
        // only when getOneselfMessage equals 1.
        deptList.setAdapter(new DeptReplyAdapter(beans.data.getDeptReplyList(), mContext, beans.data.getOneselfMessage() == 1, this));
        // With no stored userid, the rating chain starts with "0" as the target instead of the
        // message's mhId.
        btnPingDept.setOnClickListener(v -> setStar("".equals(SpUtil.getString("userid")) ? "0" : bean.getMhId()));
        // A rating counts as present only if it is neither null nor an empty string. Then hasStar
        // shows its text and noStar is hidden; otherwise the reverse.
        if (beans.data.getNetizenRating() != null && !"".equals(beans.data.getNetizenRating())) {
            noStar.setVisibility(View.GONE);
            hasStar.setVisibility(View.VISIBLE);
            ratingTv.setText(beans.data.getNetizenRating() + "");
        } else {
            noStar.setVisibility(View.VISIBLE);
            hasStar.setVisibility(View.GONE);
        }
        toPing.setVisibility(View.VISIBLE);
        countTv.setText(beans.data.getCommentCount() + "");
        Bitmap bitmap=null;
        ArrayList<PicBean> pics = new ArrayList<>();
        // Videos are added before pictures. With two videos and three pictures, positions 0 and 1
        // are videos and positions 2 to 4 are pictures.
        if (bean.getVideoList().size()>0){

            for (int i=0;i<bean.getVideoList().size();i++){
                // Each thumbnail is requested at 700 by 320. A null result still adds the video,
                // with an empty pic_url.
                bitmap = VideoUtils.getInstance().createVideoThumbnail2(bean.getVideoList().get(i), 700,
                        320);
                System.out.println(">>>> bitmap >>>>" + bitmap);
                if (bitmap != null) {
                    // The saved file name joins "message", the msgId and the video index; for
                    // example, msgId 7 and the second video give "message71". The returned path
                    // becomes pic_url.
                    String backUrl =
                            VideoUtils.getInstance().saveBitmap(bitmap,
                                    "message" + bean.getMsgId() +i);
                    System.out.println(">>>> videourl >>>>" + backUrl);
                    PicBean picBean = new PicBean();
                    picBean.setPic_url(backUrl);
                    picBean.setVedio_url(bean.getVideoList().get(i));
                    // Type 2 marks a video entry and type 1 a picture, and both feed the same
                    // banner adapter.
                    picBean.setType(2);
                    pics.add(picBean);

                } else {
                    PicBean picBean = new PicBean();
                    picBean.setPic_url("");
                    picBean.setVedio_url(bean.getVideoList().get(i));
                    picBean.setType(2);
                    pics.add(picBean);

                }
            }
        }
        for (int i=0;i<bean.getPictureList().size();i++){
            PicBean picBean = new PicBean();
            picBean.setPic_url(bean.getPictureList().get(i));
            picBean.setType(1);
            pics.add(picBean);
        }
        final MessageBannerAdapter adapter = new MessageBannerAdapter(pics, mContext);
        banner.setAdapter(adapter);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println(">>>> position >>>>" + position);
                // The counter is one-based, so position 2 of five items shows "3/5".
                countBannerTv.setText(position + 1 + "/" + pics.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Intent intent = new Intent(mContext, BigBannerActivity.class);
                // The whole media list and the tapped position are passed on, so the full-screen
                // viewer can open at that item.
                intent.putExtra("data", pics);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
        // The media block is hidden when there are neither videos nor pictures.
        if (pics.size() > 0) {
            tuLl.setVisibility(View.VISIBLE);
        } else {
            tuLl.setVisibility(View.GONE);
        }
        toPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as onViewClicked: an empty stored userid opens LoginActivity with flag
                // 0 instead of the comment screen. This listener is attached only after the detail
                // has loaded, so bean is set here.
                if ("".equals(SpUtil.getString("userid"))) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("data", commentListdata);
                    intent.putExtra("msgId", bean.getMsgId());
                    intent.putExtra("mhId", bean.getMhId());
                    startActivity(intent);
                }
            }
        });
        // Sections shown per status code: 5 and 9 show liuyanLl and pingLl; 99 and 80 also show
        // deptLl; -9 shows only huoLl. Codes 3, -1 and any others leave the layout's own
        // visibility.
        if (bean.getStatus() == 5) {
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 3) {
        } else if (bean.getStatus() == -9) {
            huoLl.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 99) {
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
            deptLl.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == -1) {

        } else if (bean.getStatus() == 9) {
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 80) {
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
            deptLl.setVisibility(View.VISIBLE);
        }

        // Fixed notice text, set on every load regardless of the message.
        speclTv.setText("    本文仅代表网民作者个人观点，不代表本网认同其观点。如发现文章内容有违法、失实、侵权之处，请权利人及时与本网站联系，本网站将在核实后立即做出删除处理。    \r\n" +
                "    本栏目版权归河北新闻网所有，未经授权禁止转载、摘编、复制及建立镜像，违法者将依法追究其法律责任。");

    }

    @Override
    public void setStarData(List<StarBean> datas) {
        // The first option becomes the default, so confirming the dialog without tapping an item
        // submits the first option's stid.
        stid = datas.get(0).getStid() + "";
        showStarDialog(datas);

    }

    @Override
    public void addScore() {
        // Reports success and closes the detail screen.
        ToastUtils.show(mContext, "操作成功");
        finish();

    }

    private void showStarDialog(List<StarBean> datas) {

        final Dialog bottomDialog = new Dialog(this,
                R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle_shai, null);
        bottomDialog.setContentView(contentView);
        MyGridView gridView = contentView.findViewById(R.id.type_grid);
        // The grid adapter gets its own copy of the options, while taps read stid from the
        // original datas at the same position.
        List<StarBean> list = new ArrayList<>();
        list.addAll(datas);
        final StatusAdapter adapter = new StatusAdapter(mContext, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marking the selection and then refreshing the adapter redraws which option is
                // highlighted, and stid follows the tapped item.
                adapter.setSelection(position);
                stid = "" + datas.get(position).getStid();
                adapter.notifyDataSetChanged();

            }
        });
        RelativeLayout exitRl = contentView.findViewById(R.id.exit_rl);
        // Dismissing through exitRl submits nothing, whereas btnClose both dismisses and submits.
        exitRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        TextView btnclose = contentView.findViewById(R.id.btnClose);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                // Sends mhid from the last setStar call with the currently selected stid.
                presenter.addUserScore(mhid, stid);
            }
        });
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                contentView.getLayoutParams();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The dialog content is stretched to the full display width in pixels before the window is
        // placed at the bottom.
        layoutParams.width = dm.widthPixels;
        contentView.setLayoutParams(layoutParams);
        contentView.setLayoutParams(params);

        //设置弹窗在底部
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹窗动画
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        //显示
        bottomDialog.show();
    }


    @OnClick(R.id.btn_ping)
    public void onViewClicked() {
        // An empty stored userid means no one is signed in, so the login screen opens with flag 0.
        if ("".equals(SpUtil.getString("userid"))) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("flag", 0);
            startActivity(intent);
        } else if (bean != null) {// the message has loaded
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("data", commentListdata);
            intent.putExtra("msgId", bean.getMsgId());
            intent.putExtra("mhId", bean.getMhId());
            startActivity(intent);
        }
    }

    @Override
    public void setStar(String mhId) {
        // Records which target the score will apply to, then loads the options. The dialog opens
        // only when setStarData receives them.
        mhid = mhId;
        presenter.getAllUserScoreNameList();

    }
}

/*
 * Collects a message to publish (type, title, details, city, street address and two visibility
 * choices) together with picked pictures and videos, and sends it to the presenter as JSON. Each
 * picture is uploaded on its own as soon as it is picked. A picked video is first re-encoded at
 * half its bitrate on a worker thread and then uploaded. The server ids from those replies are
 * kept in upImage and upVideos and joined into fileIdStr when the button submits. The images and
 * videos lists back the two grids and end with an add placeholder while there is room. The sel
 * flag lets onResume tell a return from one of the fragment's own child screens, which keeps the
 * form, from any other resume, which clears it.
 */
package com.peldevia.zheng.module.fragment;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseFragment;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.ImageEntity;
import com.peldevia.zheng.bean.PicBean;
import com.peldevia.zheng.bean.VideoBean;
import com.peldevia.zheng.http.cookie.CookiesManager;
import com.peldevia.zheng.module.home.ActivityTikTok;
import com.peldevia.zheng.module.home.BigImageActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.publish.IPublishView;
import com.peldevia.zheng.module.publish.PublishPresenter;
import com.peldevia.zheng.module.publish.SelCityActivity;
import com.peldevia.zheng.module.publish.SelTypeActivity;
import com.peldevia.zheng.util.SSL;
import com.peldevia.zheng.util.ToastUtils;
import com.peldevia.zheng.view.LoadingDialog;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.YUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布页
 */

public class PublishFragment extends BaseFragment<PublishPresenter> implements IPublishView, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Request code for the video picker; onActivityResult sends its result down the
     * transcode-and-upload path.
     */
    private static final int REQUEST_CODE_CHOOSE = 1002;
    /**
     * Request code for the picture picker; onActivityResult uploads each path it returns on its
     * own.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 1103;

    /**
     * Connect, read and write timeouts, all in seconds, applied to each OkHttp client this
     * fragment builds.
     */
    private static final int CONNECT_TIMEOUT = 60;
    private static final int READ_TIMEOUT = 100;
    private static final int WRITE_TIMEOUT = 60;

    /**
     * Views bound by ButterKnife from publish_acitvity; the form fields among them are read at
     * submit time and reset by clearContent.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.mine_zheng_rl)
    RelativeLayout mineZhengRl;
    @BindView(R.id.name_tv)
    EditText nameTv;
    @BindView(R.id.content_tv)
    EditText contentTv;
    @BindView(R.id.open)
    SwitchView open;
    @BindView(R.id.open_dept)
    SwitchView openDept;
    @BindView(R.id.main_radiobutton_contacts)
    RadioButton mainRadiobuttonContacts;
    @BindView(R.id.main_radiobutton_weixing)
    RadioButton mainRadiobuttonWeixing;
    @BindView(R.id.main_radiogroup)
    RadioGroup mainRadiogroup;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.grid_view_vedio)
    GridView gridViewVedio;
    @BindView(R.id.mine_address_rl)
    RelativeLayout mineAddressRl;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.add_tv)
    EditText addTv;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.arrow2)
    ImageView arrow2;
    @BindView(R.id.show1)
    TextView show1;
    @BindView(R.id.show2)
    TextView show2;
    @BindView(R.id.show3)
    TextView show3;
    @BindView(R.id.show4)
    TextView show4;
    @BindView(R.id.show5)
    TextView show5;
    @BindView(R.id.show6)
    TextView show6;
    @BindView(R.id.show7)
    TextView show7;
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

    /**
     * Each adapter keeps a reference to the very list it was built with (images or videos), so
     * edits to those lists appear after notifyDataSetChanged.
     */
    private PublishFileAdapter imagesAdapter;
    private PublishFileVedioAdapter videoAdapter;

    @Override
    protected int getLayoutId() {
        // Layout that holds every view bound above.
        return R.layout.publish_acitvity;
    }

    @Override
    protected PublishPresenter createPresenter() {
        // The presenter is handed this fragment as its IPublishView; wechatPublishMessage is the
        // only presenter call made here.
        return new PublishPresenter(this);
    }


    /**
     * 1 while the open switch is on, 0 otherwise; only the switch's click listener and
     * clearContent change it, and submit sends it as isOpen.
     */
    private int isOpen = 0;

    /**
     * -1 until a radio button is chosen, then 1 for the weixing button and 0 for the other; submit
     * refuses to go on while it is negative.
     */
    private int phoneIsOpen = -1;

    /**
     * Picked pictures as flag 1 entries holding local paths, followed by a flag 0 entry with an
     * empty URL that the grid draws as the add tile while fewer than five pictures are held.
     */
    private List<PicBean> images;

    /**
     * Same layout as images, for picked videos; a flag 1 entry holds the picked path, not the
     * re-encoded file.
     */
    private List<PicBean> videos;

    /**
     * The five fixed picture views, filled in initView in the order image1 to image5.
     */
    private List<ImageView> pics = new ArrayList<>();
    private List<String> pics_path = new ArrayList<>();

    /**
     * The five fixed video views; each opens the one-video picker when tapped.
     */
    private List<ImageView> vedios = new ArrayList<>();

    /**
     * Set to 1 just before this fragment opens a picker, viewer, player or chooser of its own;
     * onResume uses it once to keep the form and then resets it.
     */
    private int sel=0;

    @Override
    public void onResume() {
        super.onResume();
        // An empty stored user id sends the user to the login screen, passing flag 1 to it.
        if ("".equals(SpUtil.getString("userid"))){
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("flag", 1);
            startActivity(intent);
        }
        System.out.println(">>>> onResume >>>"+sel);
        // Coming back with sel at 1 keeps what was entered and resets the flag for the next
        // resume; any other resume wipes the form through clearContent.
        if (sel==1){
            sel=0;
        }else {
            clearContent();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        System.out.println(">>>>>>> setUserVisibleHint aaaa >>>>>>"+isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            System.out.println(">>>>ddd>>>>" + SpUtil.getString("userid") + "))))))");
        }
    }

    @Override
    public void onStart() {
        System.out.println(">>>>>>> onHiddenChanged >>>>>>");
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        System.out.println(">>>>>>> onHiddenChanged >>>>>>"+hidden);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        System.out.println(">>>>>>> setUserVisibleHint initView >>>>>>");
        // The switch's state is read after each click and mirrored into isOpen, which is the value
        // submit sends.
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open.isOpened()) {
                    isOpen = 1;
                } else {
                    isOpen = 0;
                }
            }
        });
        // Any checked change sets phoneIsOpen to 0 or 1, so the -1 "not chosen" value lasts only
        // until the first choice.
        mainRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.main_radiobutton_weixing) {
                    phoneIsOpen = 1;
                } else {
                    phoneIsOpen = 0;
                }
            }
        });

        // The picture grid starts with just the add placeholder (flag 0, empty URL), which the
        // adapter draws as the add icon.
        images = new ArrayList<>();
        PicBean bean = new PicBean();
        bean.setFlag(0);
        bean.setPic_url("");
        images.add(bean);

        imagesAdapter = new PublishFileAdapter(mContext, images);
        gridView.setAdapter(imagesAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // maxSelectable counts the placeholder: with three pictures the list holds four
                // entries, so 6 - 4 = 2 more may be picked and the total stays at five.
                if (images.get(position).getFlag() == 0) {//添加图片
                    sel=1;
                    Matisse.from(PublishFragment.this)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(6 - images.size())
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .showSingleMediaType(true)
                            .forResult(REQUEST_CODE_CHOOSE_IMAGE);

                } else {//预览大图
                    // Tapping a picked picture opens the full-size viewer on the list of picked
                    // paths, starting at the tapped grid position.
                    sel=1;
                    ArrayList<String> bigList = new ArrayList<String>();
                    // The add placeholder, last when there is one, has an empty URL and must not
                    // reach the preview. Five pictures leave no placeholder.
                    for (int i=0;i<images.size();i++){
                        System.out.println(">>>> upImage >>>>>>"+images.toString());
                        if (images.get(i).getFlag() == 1)
                            bigList.add(images.get(i).getPic_url());
                    }
                    Intent intent = new Intent(mContext, BigImageActivity.class);
                    intent.putExtra("data", bigList);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            }
        });

        // The video grid is set up the same way, starting with only its add placeholder.
        videos = new ArrayList<>();
        PicBean bean2 = new PicBean();
        bean2.setFlag(0);
        bean2.setPic_url("");
        videos.add(bean2);

        videoAdapter = new PublishFileVedioAdapter(mContext, videos);
        gridViewVedio.setAdapter(videoAdapter);

        gridViewVedio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A video pick is limited to one file per trip, because the result is transcoded
                // and uploaded as a single file.
                if (videos.get(position).getFlag() == 0) {//添加视频
                    sel=1;
                    Matisse.from(PublishFragment.this)
                            .choose(MimeType.ofVideo())
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .showSingleMediaType(true)
                            .forResult(REQUEST_CODE_CHOOSE);
                } else {//播放视频

                    // Playback is built from upVideos rather than videos: each uploaded video
                    // becomes one Article holding its server URL and an empty message, flag 2 goes
                    // to the player, and the tapped grid position is the start index.
                    sel=1;
                    Intent intent = new Intent(mContext, ActivityTikTok.class);
                    ArrayList<Article> list = new ArrayList<Article>();
                    for (int i = 0; i < upVideos.size(); i++) {
                        Article article = new Article();
                        ArrayList<String> strs = new ArrayList<>();
                        strs.add(upVideos.get(i).getVideo());
                        article.setVideoList(strs);
                        article.setMsgContent("");
                        list.add(article);
                    }
                    intent.putExtra("index", position);
                    intent.putExtra("flag", 2);
                    System.out.println(">>>>>>>>>>>>>" + list);
                    intent.putExtra("datas", list);
                    mContext.startActivity(intent);
                }

            }
        });

        pics.add(image1);
        pics.add(image2);
        pics.add(image3);
        pics.add(image4);
        pics.add(image5);

        for (int i =0;i<pics.size();i++){
            pics.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // The five fixed video views open the same one-video picker as the grid's add tile, under
        // the same request code, so their result takes the same path.
        vedios.add(vedio1);
        vedios.add(vedio2);
        vedios.add(vedio3);
        vedios.add(vedio4);
        vedios.add(vedio5);

        for (int i = 0;i<vedios.size();i++){
            vedios.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sel=1;
                    Matisse.from(PublishFragment.this)
                            .choose(MimeType.ofVideo())
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .showSingleMediaType(true)
                            .forResult(REQUEST_CODE_CHOOSE);
                }
            });
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * The two rows open the type and city choosers for a result (request codes 1 and 2, read back
     * in onActivityResult); the button validates the form and submits it.
     */
    @OnClick({R.id.mine_zheng_rl, R.id.btn_login, R.id.mine_address_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_zheng_rl:
                sel=1;
                Intent intent = new Intent(mContext, SelTypeActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.mine_address_rl:
                sel=1;
                Intent intent2 = new Intent(mContext, SelCityActivity.class);
                startActivityForResult(intent2, 2);
                break;
            case R.id.btn_login:
                System.out.println(">>>>> phoneIsOpen >>>>>" + phoneIsOpen);
                // Checks run in this order and stop at the first gap, each with its own toast. An
                // empty string means the field or chooser gave no value; cityCode is checked,
                // countyCode is not.
                if ("".equals(msgType)) {
                    ToastUtils.show(mContext, "请选择诉求类型");
                } else if ("".equals(nameTv.getText().toString())) {
                    ToastUtils.show(mContext, "请填写留言标题");
                } else if ("".equals(contentTv.getText().toString())) {
                    ToastUtils.show(mContext, "请填写留言详情");
                } else if ("".equals(cityCode)) {
                    ToastUtils.show(mContext, "请选择事发地点");
                } else if ("".equals(addTv.getText().toString())) {
                    ToastUtils.show(mContext, "请填写详细地址");
                }
                else if (phoneIsOpen<0) {
                    ToastUtils.show(mContext, "请选择个人信息是否对处理部门公开");
                } else {
                    // fileIdStr lists every image id, then every video id, comma-separated. With
                    // image ids 7 and 9 and no video, "7,9," is trimmed to "7,9"; with video id 12
                    // as well, the first trim is skipped and "7,9,12," is trimmed once at the end
                    // to "7,9,12". With no uploads it stays empty.
                    String file = "";
                    for (int i = 0; i < upImage.size(); i++) {
                        file = file + upImage.get(i).getImageId() + ",";
                    }
                    if (file.contains(",") && upVideos.size() == 0)
                        file = file.substring(0, file.length() - 1);
                    System.out.println(">>> file 111>>>>" + file);
                    if (upVideos.size() > 0) {
                        System.out.println(">>> file 11222>>>>" + upVideos.toString());
                        for (int i = 0; i < upVideos.size(); i++) {
                            file = file + upVideos.get(i).getVideoId() + ",";
                        }
                        if (file.contains(","))
                            file = file.substring(0, file.length() - 1);
                        System.out.println(">>> file 222>>>>" + file);
                    }
                    // Gson writes the map as the JSON body; isOpen and phoneIsOpen go as numbers,
                    // while the codes and texts go as strings.
                    Gson gson = new Gson();
                    Map<String, Object> map = new HashMap<>();
                    map.put("msgType", msgType);
                    map.put("msgTitle", nameTv.getText().toString());
                    map.put("msgContent", contentTv.getText().toString());
                    map.put("isOpen", isOpen);
                    map.put("phoneIsOpen", phoneIsOpen);
                    map.put("cityCode", cityCode);
                    map.put("countyCode", countyCode);
                    map.put("place", addTv.getText().toString());
                    map.put("fileIdStr", file);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
                    presenter.wechatPublishMessage(requestBody);
                }
                break;
        }
    }

    /**
     * Loading dialog for the video path: built and shown in onActivityResult, then dismissed by
     * the transcoding worker on failure or by the video upload's callbacks.
     */
    LoadingDialog dialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of a picker or chooser, leaves the
        // form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // vedioSelected keeps the picked paths so that uploadOneVideo can tag its reply
                // with the first one.
                vedioSelected = Matisse.obtainPathResult(data);
                // The placeholder is dropped so the new pick lands after the existing videos; a
                // new one is appended below while fewer than five entries remain.
                for (int i = 0; i < videos.size(); i++) {
                    PicBean tt = videos.get(i);
                    if (tt.getFlag() == 0) {
                        videos.remove(tt);
                    }
                }
                for (int i = 0; i < vedioSelected.size(); i++) {
                    PicBean picBean = new PicBean();
                    picBean.setFlag(1);
                    picBean.setPic_url(vedioSelected.get(i));
                    videos.add(picBean);
                }
                if (videos.size() < 5) {
                    PicBean picBean = new PicBean();
                    picBean.setFlag(0);
                    picBean.setPic_url("");
                    videos.add(picBean);
                }
                // Only the first picked Uri is transcoded, matching the picker's limit of one;
                // anything thrown while building or showing the dialog or starting the worker is
                // only printed.
                try {
                    dialog = new LoadingDialog.Builder(mContext)
                            .setMessage("上传中...")
                            .setCancelable(false)
                            .setCancelOutside(false)
                            .create();
                    dialog.show();
                    executeScaleVideo(Matisse.obtainResult(data).get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Redrawn at once, so the new tile shows while its transcode and upload are still
                // running.
                videoAdapter.notifyDataSetChanged();
            } else if (requestCode == 1) {
                if (data != null) {
                    msgType = data.getStringExtra("code");
                    typeTv.setText(data.getStringExtra("name"));
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    cityCode = data.getStringExtra("cityCode");
                    countyCode = data.getStringExtra("countyCode");
                    addressTv.setText(data.getStringExtra("name"));
                }
            }
            else if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
                // The loading view stays up until an upload reply or failure dismisses it. Each
                // picked path becomes a flag 1 entry and its upload is enqueued straight away,
                // before the grid is redrawn.
                imageSelected = Matisse.obtainPathResult(data);
                for (int i = 0; i < images.size(); i++) {
                    PicBean tt = images.get(i);
                    if (tt.getFlag() == 0) {
                        images.remove(tt);
                    }
                }
                ViewLoading.show(mContext);
                for (int i = 0; i < imageSelected.size(); i++) {
                    PicBean picBean = new PicBean();
                    picBean.setFlag(1);
                    picBean.setPic_url(imageSelected.get(i));
                    images.add(picBean);
                    try {
                        uploadOneImage(imageSelected.get(i));
                    } catch (NetworkErrorException e) {
                        e.printStackTrace();
                    }
                }
                // Five pictures fill the grid, so no add tile comes back; with fewer, it is
                // restored at the end.
                if (images.size() < 5) {
                    PicBean picBean = new PicBean();
                    picBean.setFlag(0);
                    picBean.setPic_url("");
                    images.add(picBean);
                }
                imagesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Paths from the latest picture and video picks; of these, only vedioSelected is read again,
     * by uploadOneVideo.
     */
    List<String> imageSelected;
    List<String> vedioSelected;

    /**
     * The callback handles nothing and returns false; the handler serves to run posted work on the
     * looper of the thread that built the fragment, which uploadOneImage uses to touch upImage
     * away from the OkHttp thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    private String getVideoOutCompressPath(String orginVideoPath) {
        File orginVideo = new File(orginVideoPath);
        String dir = Environment.getExternalStorageDirectory() + "";
        String outPath = dir + "/" + orginVideo.getName();
        System.out.println(">>>>>>>>>>>" + outPath);
        return outPath;
    }

    private void compressVideo(String videoPath) {
        //开启子线程压缩视频
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        try {
                            retr.setDataSource(videoPath, new HashMap<String, String>());
                        } catch (RuntimeException ex) {
                            System.out.println(">>>>>ex>>>>>>" + ex);
                        }

                    } else {
                        retr.setDataSource(videoPath);
                    }
                    int bitrate = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                    retr.release();
                    System.out.println("====== bitrate==" + bitrate);

                    final String outPath = getVideoOutCompressPath(videoPath);
                    VideoProcessor.processor(mContext)
                            .input(videoPath)
                            .output(outPath)
                            .progressListener(new VideoProgressListener() {
                                @Override
                                public void onProgress(float progress) {
                                    Message message = mHandler.obtainMessage();
                                    message.what = 0;
                                    message.arg1 = (int) (progress * 100);
                                    mHandler.sendMessage(message);
                                }
                            })
                            .process();

                } catch (Exception e) {
                    System.out.println(">>>>>>>>>>>" + e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private File getTempMovieDir() {
        File movieDir = new File(mContext.getCacheDir(), "movie");
        movieDir.mkdirs();
        return movieDir;
    }

    /**
     * Output path of the current transcode; it is set before the worker starts and read by
     * uploadOneVideo once encoding has finished.
     */
    String filePath="";

    /// 转码入口
    private void executeScaleVideo(Uri uri) {
        // Picks the first free name in external storage: if scale_video.mp4 and scale_video1.mp4
        // exist, the loop stops at scale_video2.mp4, so an earlier output is never overwritten.
        File moveFilesFolder = Environment.getExternalStorageDirectory();
        File scaleVideoFile = new File(moveFilesFolder, "scale_video" + ".mp4");
        int i = 0;
        while (true) {
            if (scaleVideoFile.exists()) {
                i++;
                scaleVideoFile = new File(moveFilesFolder, "scale_video" + i + ".mp4");
            } else {
                break;
            }
        }
        filePath = scaleVideoFile.getAbsolutePath();
        System.out.println(">>>>>>>ssssssss>>>>>>"+filePath);
        // Reading metadata, encoding and enqueuing the upload all run on this one worker, in that
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(mContext, uri);

                    // Width and height are kept as they are, and only the bitrate is halved, so
                    // 8000000 becomes 4000000. Missing metadata makes parseInt throw, which lands
                    // in the catch below.
                    int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                    retriever.release();
                    System.out.println(">>>>>ssssssss>>>>>>"+bitrate);
                    VideoProcessor.processor(mContext)
                            .input(uri)
                            .output(filePath)
                            .outHeight(height)
                            .outWidth(width)
                            .bitrate(bitrate/2)
                            .process();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing whole to upload: the dialog closes and the user is told.
                    dialog.dismiss();
                    handler.sendEmptyMessage(0);
                    return;
                }
                // Reached only when process() returned without throwing; the upload then reads the
                // finished file at filePath.
                System.out.println(">>>>>ssssssss>>>>>>");
                try {
                    uploadOneVideo();
                } catch (NetworkErrorException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Bound to the looper of the thread that built the fragment, so the toasts run there even when
     * a worker sends the message. A what of 1 means success and clears the form; any other value
     * shows the failure text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ToastUtils.show(mContext, "操作成功！");
                clearContent();
            } else {
                ToastUtils.show(mContext, "操作失败，请稍后再试！");
            }
        }
    };

    /**
     * Puts every field back to its starting state, including both grids with only their add
     * placeholders and both id lists, so the next submit starts with no files. It runs from
     * onResume, showSuccess and the what 1 message.
     */
    public void clearContent() {
        msgType = "";
        typeTv.setText("请选择");
        nameTv.setText("");
        contentTv.setText("");

        images.clear();
        PicBean bean = new PicBean();
        bean.setFlag(0);
        bean.setPic_url("");
        images.add(bean);
        imagesAdapter.notifyDataSetChanged();

        videos.clear();
        PicBean bean2 = new PicBean();
        bean2.setFlag(0);
        bean2.setPic_url("");
        videos.add(bean2);
        videoAdapter.notifyDataSetChanged();

        addressTv.setText("请选择");
        cityCode = "";
        countyCode = "";
        addTv.setText("");
        open.setOpened(false);
        isOpen = 0;

        openDept.setOpened(false);
        phoneIsOpen = -1;
        mainRadiobuttonContacts.setChecked(false);
        mainRadiobuttonWeixing.setChecked(false);
        upVideos.clear();
        upImage.clear();
    }


    /**
     * An empty string means nothing has been chosen yet; submit checks msgType and cityCode, and
     * sends countyCode as it is.
     */
    private String cityCode = "";
    private String countyCode = "";
    private String msgType = "";

    /**
     * Replaced by a new client on each upload call.
     */
    OkHttpClient okHttpClient = null;

    /**
     * Image ids from upload replies, in reply order; fileIdStr is built from them on submit, and a
     * tile deletion removes the matching entry by its local path.
     */
    private List<ImageEntity> upImage = new ArrayList<>();
    // The video upload's reply adds on an OkHttp thread while the screen reads and removes.
    private List<VideoBean> upVideos = Collections.synchronizedList(new ArrayList<>());

    /**
     * Checks each certificate chain by handing it to the platform's default X509 trust manager;
     * getAcceptedIssuers reports an empty array.
     */
    final X509TrustManager defaultTrustManager =
            new X509TrustManager() {
                // Certificate checks are delegated to the platform's default trust store
                private X509TrustManager platformTrustManager() throws CertificateException {
                    try {
                        // A new factory is set up on every check; init with a null KeyStore loads
                        // the system's default trust material, and the first X509 manager found is
                        // used. If none can be built, a CertificateException is thrown.
                        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        factory.init((KeyStore) null);
                        for (TrustManager manager : factory.getTrustManagers()) {
                            if (manager instanceof X509TrustManager) {
                                return (X509TrustManager) manager;
                            }
                        }
                    } catch (GeneralSecurityException e) {
                        throw new CertificateException(e);
                    }
                    throw new CertificateException("No default X509TrustManager");
                }

                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] x509Certificates, String s) throws CertificateException {
                    platformTrustManager().checkClientTrusted(x509Certificates, s);
                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] x509Certificates, String s) throws CertificateException {
                    platformTrustManager().checkServerTrusted(x509Certificates, s);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {

                    return new X509Certificate[0];
                }
            };

    /**
     * Hands each hostname check to the default verifier of HttpsURLConnection and returns its
     * answer.
     */
    private static class DefaultHostnameVerifier implements HostnameVerifier {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Grid adapter over images that draws each entry as a tile; the play_iv icon on a picked tile
     * deletes that picture.
     */
    class PublishFileAdapter extends BaseAdapter {
        private Context context;
        private List<PicBean> data;
        class ViewHolder {
            RelativeLayout relativeLayout;
            ImageView showpic;
            ImageView play_iv;
        }

        public PublishFileAdapter(Context context, List<PicBean> data) {
            super();
            this.context = context;
            this.data = data;
        }

        public int getCount() {

            return data.size();
        }

        public PicBean getItem(int position) {

            return data.get(position);
        }

        public long getItemId(int position) {

            return position;
        }

        /**
         * Views are reused through ViewHolder tags, so each call sets the image, the icon's
         * visibility and its listener again.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.publish_gridview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.relativeLayout = convertView.findViewById(R.id.root_layout);//外围布局
                viewHolder.showpic = convertView.findViewById(R.id.pic);//显示图片的控件
                viewHolder.play_iv = convertView.findViewById(R.id.play_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // An empty URL marks the add placeholder and shows the add icon; any other value is
            // the local path handed to Glide.
            if (!"".equals(data.get(position).getPic_url())) {
                Glide.with(context).load(data.get(position).getPic_url()).centerCrop().into(viewHolder.showpic);
            } else {
                Glide.with(context).load(R.mipmap.publish_add_icon).centerCrop().into(viewHolder.showpic);
            }
            // play_iv shows only on picked entries, so the placeholder can never be deleted.
            if (data.get(position).getFlag() == 1) {
                viewHolder.play_iv.setVisibility(View.VISIBLE);
            }else{
                viewHolder.play_iv.setVisibility(View.GONE);
            }
            // position is captured when the tile is bound; notifyDataSetChanged after a removal
            // binds every tile again, so later taps use current positions.
            viewHolder.play_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicBean removed = images.remove(position);
                    // The upload made from this picture goes with it. One that failed has none.
                    for (int i = 0; i < upImage.size(); i++) {
                        if (removed.getPic_url().equals(upImage.get(i).getPath())) {
                            upImage.remove(i);
                            break;
                        }
                    }
                    // A deletion can leave the list without a placeholder: five pictures with none
                    // at the end drop to four, so the add tile is appended.
                    if (images.get(images.size()-1).getFlag()!=0){
                        PicBean bean = new PicBean();
                        bean.setFlag(0);
                        bean.setPic_url("");
                        images.add(bean);
                    }
                    imagesAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }

    }

    /**
     * The same tile logic as PublishFileAdapter, working on videos and upVideos.
     */
    class PublishFileVedioAdapter extends BaseAdapter {
        private Context context;
        private List<PicBean> data;
        class ViewHolder {
            RelativeLayout relativeLayout;
            ImageView showpic;
            ImageView play_iv;
        }

        public PublishFileVedioAdapter(Context context, List<PicBean> data) {
            super();
            this.context = context;
            this.data = data;
        }

        public int getCount() {

            return data.size();
        }

        public PicBean getItem(int position) {

            return data.get(position);
        }

        public long getItemId(int position) {

            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.publish_gridview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.relativeLayout = convertView.findViewById(R.id.root_layout);//外围布局
                viewHolder.showpic = convertView.findViewById(R.id.pic);//显示图片的控件
                viewHolder.play_iv = convertView.findViewById(R.id.play_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (!"".equals(data.get(position).getPic_url())) {
                Glide.with(context).load(data.get(position).getPic_url()).centerCrop().into(viewHolder.showpic);
            } else {
                Glide.with(context).load(R.mipmap.publish_add_icon).centerCrop().into(viewHolder.showpic);
            }
            if (data.get(position).getFlag() == 1) {
                viewHolder.play_iv.setVisibility(View.VISIBLE);
            }else{
                viewHolder.play_iv.setVisibility(View.GONE);
            }
            viewHolder.play_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicBean removed = videos.remove(position);
                    // Same rule as for images: the upload made from this video goes with it.
                    for (int i = 0; i < upVideos.size(); i++) {
                        if (removed.getPic_url().equals(upVideos.get(i).getPath())) {
                            upVideos.remove(i);
                            break;
                        }
                    }
                    System.out.println(">>> videos >>>>"+videos.size());
                    // Keeps the add tile at the end after a deletion, as in the picture grid.
                    if (videos.get(videos.size()-1).getFlag()!=0){
                        PicBean bean = new PicBean();
                        bean.setFlag(0);
                        bean.setPic_url("");
                        videos.add(bean);
                    }
                    videoAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }

    }

    /**
     * Sends the whole form plus every picked file as one multipart request, naming each file's
     * part by its list position plus one (image1, video2 and so on). The reply is only printed,
     * and no ids are read from it.
     */
    public void uploadImage() throws NetworkErrorException {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        okHttpClient =
                new OkHttpClient.Builder()
                        .addInterceptor(httpLoggingInterceptor)
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                        .cookieJar(new CookiesManager(YUtils.getApplication()))
                        .sslSocketFactory(new SSL(defaultTrustManager), defaultTrustManager)
                        .hostnameVerifier(new DefaultHostnameVerifier())
                        .build();

        System.out.println(">>>>uploadImage>>>");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("msgType", msgType);
        builder.addFormDataPart("msgTitle", nameTv.getText().toString());
        builder.addFormDataPart("msgContent", contentTv.getText().toString());
        builder.addFormDataPart("isOpen", isOpen + "");
        builder.addFormDataPart("phoneIsOpen", phoneIsOpen + "");
        builder.addFormDataPart("cityCode", cityCode + "");
        builder.addFormDataPart("countyCode", countyCode + "");
        builder.addFormDataPart("place", addTv.getText().toString());

        // Only flag 1 entries are files; the placeholder's position is skipped, so part names
        // follow list positions rather than a running count.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getFlag() == 1) {
                File file = new File(images.get(i).getPic_url());
                builder.addFormDataPart("image" + (i + 1), file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getFlag() == 1) {
                File file = new File(videos.get(i).getPic_url());
                builder.addFormDataPart("video" + (i + 1), file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
        MultipartBody body = builder.build();
        // The token header is read from stored preferences when each request is built, so the
        // current login is used.
        Request request = new Request.Builder()
                .url("https://api.publish.example/api/system/cptMessage/publishMessage")
                .post(body)
                .addHeader("authorization", "YOUR_AUTHORIZATION")
                .addHeader("clientType", "android")
                .addHeader("token", SpUtil.getString("token"))
                .build();

        try {
            // enqueue runs the call on OkHttp's own threads; both outcomes close the loading view.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    System.out.println(">>error >>>" + e.getMessage());
                    ViewLoading.dismiss(mContext);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ViewLoading.dismiss(mContext);
                    final String res = response.body().string();
                    System.out.println(">>>>res on>>>>>" + res);
                }

            });
        } catch (Exception e) {
            ViewLoading.dismiss(mContext);
            System.out.println(">>e >>>" + e.toString());
        }
    }

    /**
     * Uploads one picked picture and, on a 200 status, records its server URL, id and local path
     * in an ImageEntity. onActivityResult calls it once per path while the loading view is shown.
     */
    public void uploadOneImage(String path) throws NetworkErrorException {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        okHttpClient =
                new OkHttpClient.Builder()
                        .addInterceptor(httpLoggingInterceptor)
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                        .cookieJar(new CookiesManager(YUtils.getApplication()))
                        .sslSocketFactory(new SSL(defaultTrustManager), defaultTrustManager)
                        .hostnameVerifier(new DefaultHostnameVerifier())
                        .build();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File file = new File(path);
        System.out.println(">>>>uploadImage 222255555555>>>" + path);
        // The single file goes in a part named image, under its own file name.
        builder.addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        MultipartBody body = builder.build();
        Request request = new Request.Builder()
                .url("https://api.publish.example/api/system/appWechat/publishPicture")
                .post(body)
                .addHeader("authorization", "YOUR_AUTHORIZATION")
                .addHeader("clientType", "android")
                .addHeader("token", SpUtil.getString("token"))
                .build();

        try {
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    System.out.println(">>error >>>" + e.getMessage());
                    ViewLoading.dismiss(mContext);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Closed on the first reply that arrives, whatever its status.
                    ViewLoading.dismiss(mContext);
                    try {
                        final String res = response.body().string();
                        final JSONObject jsonObject = new JSONObject(res);
                        // optInt gives 0 when statusCode is missing, so such replies record
                        // nothing. A missing data object or field throws JSONException, which is
                        // caught below.
                        if (jsonObject.optInt("statusCode") == 200) {
                            ImageEntity entity = new ImageEntity();
                            entity.setImage(jsonObject.getJSONObject("data").getString("image"));
                            System.out.println(">>>>>滴滴滴滴滴>>>>>"+jsonObject.getJSONObject("data").getInt("imageId"));
                            entity.setImageId(jsonObject.getJSONObject("data").getInt("imageId"));
                            entity.setPath(path);
                            // Kept only while its picture is still picked: one deleted before its
                            // reply came is not sent.
                            mHandler.post(() -> {
                                for (PicBean picked : images) {
                                    if (path.equals(picked.getPic_url())) {
                                        upImage.add(entity);
                                        break;
                                    }
                                }
                            });
                        }

                    } catch (JSONException e) {
                        ViewLoading.dismiss(mContext);
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            ViewLoading.dismiss(mContext);
            System.out.println(">>e >>>" + e.toString());
        }
    }

    /**
     * Uploads the transcoded file at filePath as the Video part; a 200 reply yields a VideoBean
     * holding the server URL, the id and the originally picked path.
     */
    public void uploadOneVideo() throws NetworkErrorException {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        okHttpClient =
                new OkHttpClient.Builder()
                        .addInterceptor(httpLoggingInterceptor)
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                        .cookieJar(new CookiesManager(YUtils.getApplication()))
                        .sslSocketFactory(new SSL(defaultTrustManager), defaultTrustManager)
                        .hostnameVerifier(new DefaultHostnameVerifier())
                        .build();

        System.out.println(">>>>upload>>>");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // filePath must already hold a finished encode, which holds because executeScaleVideo
        // calls here only after process() returns.
        File file = new File(filePath);
        // The picked video this upload is for: the loading dialog keeps another pick from starting.
        final String picked = vedioSelected.get(0);
        builder.addFormDataPart("Video", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        MultipartBody body = builder.build();
        Request request = new Request.Builder()
                .url("https://api.publish.example/api/system/appWechat/publishVideo")
                .post(body)
                .addHeader("authorization", "YOUR_AUTHORIZATION")
                .addHeader("clientType", "android")
                .addHeader("token", SpUtil.getString("token"))
                .build();

        try {
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    System.out.println(">>>error >>>" + e.getMessage());
                    dialog.dismiss();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any reply closes the dialog, and only a 200 status records the video.
                    dialog.dismiss();
                    try {
                        final String res = response.body().string();
                        final JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.optInt("statusCode") == 200) {
                            VideoBean videoBean = new VideoBean();
                            videoBean.setVideo(jsonObject.getJSONObject("data").getString("Video"));
                            videoBean.setVideoId(jsonObject.getJSONObject("data").getInt("videoId"));
                            videoBean.setPath(picked);
                            System.out.println(">>> file add >>>>>" + videoBean);
                            // The entry is appended in reply order. Video playback indexes into
                            // this list; deleting a tile finds its entry by the picked path.
                            upVideos.add(videoBean);

                        }

                    } catch (JSONException e) {
                        System.out.println(">>>e >>>" + e.toString());
                        dialog.dismiss();
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            dialog.dismiss();
            System.out.println(">>>e >>>" + e.toString());
        }
    }

    /**
     * Error display for the presenter: shows the message and keeps the form so that the user can
     * submit again.
     */
    @Override
    public void showError(String msg) {
        ToastUtils.show(mContext, msg);
    }

    /**
     * Shows the message and resets the form, dropping all picked files and stored ids.
     */
    @Override
    public void showSuccess(String msg) {
        ToastUtils.show(mContext, msg);
        clearContent();
    }




    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCerts()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    private static class TrustAllCerts implements X509TrustManager {
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

}

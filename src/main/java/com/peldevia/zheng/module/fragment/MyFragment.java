/*
 * Shows the signed-in user's profile page and lets the user replace the avatar. On start and on
 * every resume it reads the stored "userid" preference. When it is empty, the user is sent to a
 * login screen. Otherwise MinePresenter is asked for the user's info and notice status, and the
 * replies come back through doSuccess and doStatus. Tapping the round avatar opens a Matisse
 * picker limited to one image, and the chosen path returns through onActivityResult to
 * uploadImage, which posts it over OkHttp. The reply arrives off the main thread, so it stores the
 * new image address in the shared url field and signals handler, which loads it into the avatar.
 */
package com.peldevia.zheng.module.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pedaily.yc.ycdialoglib.dialog.loading.ViewLoading;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseFragment;
import com.peldevia.zheng.bean.NoticeStatus;
import com.peldevia.zheng.bean.User;
import com.peldevia.zheng.http.cookie.CookiesManager;
import com.peldevia.zheng.module.home.WebActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.login.LoginCodeActivity;
import com.peldevia.zheng.module.mine.IMineView;
import com.peldevia.zheng.module.mine.MinePresenter;
import com.peldevia.zheng.module.mine.MineSetActivity;
import com.peldevia.zheng.module.mine.MyCertListActivity;
import com.peldevia.zheng.module.mine.MyMessageListActivity;
import com.peldevia.zheng.module.mine.MyScoreListActivity;
import com.peldevia.zheng.util.ToastUtils;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.YUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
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

public class MyFragment extends BaseFragment<MinePresenter> implements IMineView {
    @BindView(R.id.mine_head_iv)
    ImageView mineHeadIv;
    @BindView(R.id.mine_name_tv)
    TextView mineNameTv;
    @BindView(R.id.mine_mobile_tv)
    TextView mineMobileTv;
    @BindView(R.id.icon_1)
    ImageView icon1;
    @BindView(R.id.mine_ren_rl)
    RelativeLayout mineRenRl;
    @BindView(R.id.icon_2)
    ImageView icon2;
    @BindView(R.id.mine_kao_rl)
    RelativeLayout mineKaoRl;
    @BindView(R.id.icon_3)
    ImageView icon3;
    @BindView(R.id.mine_zheng_rl)
    RelativeLayout mineZhengRl;
    @BindView(R.id.icon_4)
    ImageView icon4;
    @BindView(R.id.mine_set_rl)
    RelativeLayout mineSetRl;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.ll_homepagefragment_bar)
    LinearLayout llHomepagefragmentBar;
    @BindView(R.id.ll_homepagefragment_barwhilt)
    LinearLayout llHomepagefragmentBarwhilt;
    /**
     * Unread-notice marker: doStatus shows it for status 1 and hides it for status 0.
     */
    @BindView(R.id.message_stuts)
    View messageStuts;
    @BindView(R.id.mine_zc_rl)
    RelativeLayout mineZcRl;
    /**
     * Passed to Matisse forResult and checked in onActivityResult, so only the picker's result
     * leads to an upload.
     */
    private static final int REQUEST_CODE_CHOOSE = 1002;
    /**
     * Stays null until the first upload; each uploadImage call replaces it with a newly built
     * client.
     */
    OkHttpClient okHttpClient = null;

    /**
     * Upload timeouts are in seconds: 60 to connect or write, and 100 to read the reply.
     */
    private static final int WRITE_TIMEOUT = 60;
    private static final int CONNECT_TIMEOUT = 60;
    private static final int READ_TIMEOUT = 100;
    /**
     * Written by the OkHttp response callback on a background thread and read by handler on the
     * main thread. It holds the last uploaded avatar address, and becomes empty when the reply has
     * no headImg.
     */
    private String url = "";

    /**
     * Built with no Looper argument, so it runs handleMessage on the Looper of the thread that
     * creates the fragment. The message's what value is never checked, so any message reloads the
     * avatar from url.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Left before the reply came: there is no screen to show it in.
            if (getActivity() == null) return;
            //动态加载网络图片
            Glide.with(getActivity()).load(url).error(R.mipmap.ic_launcher_round)
                    .centerCrop().into(profileImage);

        }
    };

    //创建Presenter
    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Opens the privacy-policy page in WebActivity, passing the address and the page title
        // through the "url" and "titlestr" extras.
        mineZcRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "https://web.portal.example/yinsizhengce.html ");
                intent.putExtra("titlestr", "用户隐私协议");
                startActivity(intent);
            }
        });
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty "userid" means no one is signed in, so the tap goes to the code-login
                // screen instead of the picker.
                if ("".equals(SpUtil.getString("userid"))) {
                    startActivity(new Intent(mContext, LoginCodeActivity.class));

                } else {
                    // The picker is started from this fragment, so its result returns to this
                    // fragment's onActivityResult. Only images are listed, camera capture is
                    // offered, and at most one item can be chosen.
                    Matisse.from(MyFragment.this)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .capture(true)
                            .captureStrategy(
                                    new CaptureStrategy(true, "com.peldevia"))//存储到哪里
                            .maxSelectable(1)//可选的最大数
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)//缩略图的比例
                            .imageEngine(new GlideEngine())//Glide加载方式
                            .showSingleMediaType(true)
                            .forResult(REQUEST_CODE_CHOOSE);//请求码，回调的时候会用到
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println(">>>>>>> onActivityResult >>>>>>>>>" + data);
        // A null data skips all handling, so nothing is uploaded when the picker returns nothing.
        if (data != null) {

            if (requestCode == REQUEST_CODE_CHOOSE) {
                // Only the first path is used; with maxSelectable(1) the list holds at most one
                // entry.
                List<String> result = Matisse.obtainPathResult(data);
                if (result != null) {
                    if (result.size() > 0) {

                        uploadImage(result.get(0));
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {

        // Runs only for a stored user id. onResume makes the same two calls, so when both run for
        // a signed-in user, each request goes out twice.
        if (!"".equals(SpUtil.getString("userid"))) {
            presenter.getMyInfo(SpUtil.getString("userid"));
            presenter.getMyNoticeStatus();
        }

    }

    //用于判断fragment的显示和隐藏
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs the visibility change and the stored id; loading is left to initData and
        // onResume.
        System.out.println(">>>>>>> setUserVisibleHint aaaa >>>>>>" + isVisibleToUser);
        if (isVisibleToUser) {
            if (isVisible()) {
                System.out.println(">>>>ddd>>>>" + SpUtil.getString("userid") + "))))))");
            }
        }
    }

    @Override
    public void onStart() {

        System.out.println(">>>>>>>> onStart my my >>>>>>>");
        super.onStart();
    }

    @Override
    public void onResume() {
        System.out.println(">>>>>>>> onResume my my >>>>>>>");
        super.onResume();

        // Checked on every resume, so a user who leaves the login screen without signing in is
        // sent there again when this page comes back. LoginActivity receives "flag" set to 1.
        if ("".equals(SpUtil.getString("userid"))) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("flag", 1);
            startActivity(intent);
        } else {
            // Refreshes profile and notice status each time the page returns, so changes made in
            // the opened screens show up on return.
            presenter.getMyInfo(SpUtil.getString("userid"));
            presenter.getMyNoticeStatus();
        }

    }

    /**
     * The login callbacks of IMineView are not used by this page and do nothing.
     */
    @Override
    public void showLoginSuccess(String data) {
    }

    @Override
    public void showLoginFailed(String data) {
    }

    /**
     * Fills the page from the presenter's User. The head image address goes to the avatar, with
     * no_avatar shown on failure. The account is saved as the "phone" preference and shown in both
     * the name and the mobile text views.
     */
    @Override
    public void doSuccess(User data) {
        System.out.println(">>>>user>>>" + data.getHeadImg());
        Glide.with(mContext).load(data.getHeadImg()).error(R.mipmap.no_avatar)
                .centerCrop().into(profileImage);
        SpUtil.setString("phone", data.getAccount());
        mineNameTv.setText(data.getAccount());
        mineMobileTv.setText(data.getAccount());
    }

    @Override
    public void doStatus(NoticeStatus data) {
        // Any status other than 0 or 1 leaves the marker as it was.
        switch (data.getMyNoticeStatus()) {
            case 0: //没消息
                messageStuts.setVisibility(View.GONE);
                break;
            case 1: //有消息
                messageStuts.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reached through the debounced listeners set in MyFragment_ViewBinding for these four rows.
     * Each row opens its own list or settings screen.
     */
    @OnClick({R.id.mine_ren_rl, R.id.mine_kao_rl, R.id.mine_zheng_rl, R.id.mine_set_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_ren_rl:
                startActivity(new Intent(mContext, MyMessageListActivity.class));
                break;
            case R.id.mine_kao_rl:
                startActivity(new Intent(mContext, MyScoreListActivity.class));
                break;
            case R.id.mine_zheng_rl:
                startActivity(new Intent(mContext, MyCertListActivity.class));
                break;
            case R.id.mine_set_rl:
                startActivity(new Intent(getActivity(), MineSetActivity.class));
                break;
        }
    }

    /**
     * Builds a client with request logging, the timeouts above, a pool keeping up to 32 idle
     * connections for 5 minutes, and a CookiesManager cookie jar. It then posts the file at
     * cropImagePath as the "headImg" form part with the stored "token" header. The call is
     * asynchronous, and the loading dialog shown first is dismissed by whichever callback runs, or
     * in the catch if enqueueing throws.
     */
    public void uploadImage(String cropImagePath) {
        ViewLoading.show(getActivity(), "上传中，请稍后...");
        //初始化okHttpClient
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                .cookieJar(new CookiesManager(YUtils.getApplication()));


        okHttpClient = builder.build();
        System.out.println(">>>>uploadImage>>>");
        MultipartBody.Builder builder1 = new MultipartBody.Builder();
        builder1.setType(MultipartBody.FORM);
        // The file is read only when the request body is written, so a path that no longer exists
        // shows up in onFailure rather than here.
        File file = new File(cropImagePath);
        builder1.addFormDataPart(
                "headImg",
                file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
        );

        MultipartBody requestBody = builder1.build();

        Request request = new Request.Builder()
                .url("https://api.portal.example/api/system/user/updateHeadImg")
                .post(requestBody)
                .addHeader("authorization", "YOUR_AUTHORIZATION")
                .addHeader("clientType", "android")
                .addHeader("token", SpUtil.getString("token"))
                .build();
        try {
            // Both callbacks run on an OkHttp background thread, not on the main thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            System.out.println(">>error >>>" + e.getMessage());
                            ViewLoading.dismiss(mContext);
                            ToastUtils.show(mContext, "上传失败，请稍后再试");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // The body is parsed whatever the HTTP status. A missing "data"
                                // object or a body that cannot be read leaves the avatar unchanged
                                // and shows the failure. optString returns "" when "headImg" is
                                // absent.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                JSONObject object = jsonObject.getJSONObject("data");
                                url = object.optString("headImg");
                                System.out.println(">> url >>>" + url);
                                // The avatar is not touched here; handler applies it on its own
                                // thread. The value 1 is ignored by handleMessage.
                                handler.sendEmptyMessage(1);
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                ToastUtils.show(mContext, "上传失败，请稍后再试");
                            }
                            // Dismisses the loading dialog after a successful parse or a failed
                            // one alike.
                            ViewLoading.dismiss(mContext);
                        }
                    }

            );
        } catch (Exception e) {
            // Reached only if enqueueing itself throws; network errors go to onFailure instead.
            ViewLoading.dismiss(mContext);
            System.out.println(">>e >>>" + e.toString());
        }

    }

}

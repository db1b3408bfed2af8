/*
 * Runs the app's main screen: a pager of five fragments switched from a bottom tab bar. initView
 * builds the fragment list in pager order (home, share, publish, exam, my), installs it, selects
 * tab 0 and asks for storage and camera permissions. Tab taps go through onViewClicked, which sets
 * the top title and calls setTabSelection. setTabSelection resets tab styling through
 * clearSelection, highlights the chosen tab, sets the status bar and moves the pager. The static
 * lastIndex and showFragmentid hold the selected position for every instance. The back key only
 * quits on a second press within two seconds.
 */
package com.peldevia.zheng.module.home;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.ViewPagerAdapter;
import com.peldevia.zheng.base.AppManager;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.module.fragment.ExamFragment;
import com.peldevia.zheng.module.fragment.HomeFragment;
import com.peldevia.zheng.module.fragment.MyFragment;
import com.peldevia.zheng.module.fragment.PublishFragment;
import com.peldevia.zheng.module.fragment.ShareFragment;
import com.peldevia.zheng.util.StatusBarUtils;
import com.peldevia.zheng.view.IndexViewPager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainFragmentActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    IndexViewPager viewPager;

    /**
     * Adapter built in initView over lists, so pager positions follow that list's order.
     */
    private ViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.fenge)
    View fenge;
    @BindView(R.id.tuijian_image)
    ImageView tuijianImage;
    @BindView(R.id.tuijian_text)
    TextView tuijianText;
    @BindView(R.id.tuijian_layout)
    RelativeLayout tuijianLayout;
    @BindView(R.id.message_image)
    ImageView messageImage;
    @BindView(R.id.message_text)
    TextView messageText;
    @BindView(R.id.message_layout)
    RelativeLayout messageLayout;
    @BindView(R.id.news_image)
    ImageView newsImage;
    @BindView(R.id.news_text)
    TextView newsText;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.news_layout)
    RelativeLayout newsLayout;
    @BindView(R.id.setting_image)
    ImageView settingImage;
    @BindView(R.id.setting_text)
    TextView settingText;
    @BindView(R.id.setting_layout)
    RelativeLayout settingLayout;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_ll)
    RelativeLayout topLl;
    private HomeFragment homeFragment;
    private ShareFragment shareFragment;
    private ExamFragment examFragment;
    private MyFragment myFragment;
    private PublishFragment publishFragment;
    /**
     * Pager pages in order: 0 home, 1 share, 2 publish, 3 exam, 4 my. The positions used in
     * onViewClicked and setTabSelection refer to this order.
     */
    private List<Fragment> lists;
    /**
     * Position last shown by setTabSelection. It is static, so every instance shares it and other
     * classes can read it without a reference.
     */
    public static int showFragmentid;
    /**
     * Selected position, -1 until initView runs. onViewClicked compares against it to ignore taps
     * on the tab already shown.
     */
    public static int lastIndex = -1;

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter, so the base class gets null.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData() {
    }

    /**
     * Returns the SHA-1 fingerprint of the first signing certificate of this app's package. The
     * steps are: read the package signatures, parse the first one as an X.509 certificate, digest
     * its encoded form, and format the 20 digest bytes with byte2HexFormatted. Checked exceptions
     * at each step are caught and printed rather than thrown.
     */
    public static String getCertificateSHA1Fingerprint(Context context) {
        //获取包管理器

        PackageManager pm = context.getPackageManager();
        //获取当前包名
        String packageName = context.getPackageName();
        //返回包括在包中的签名信息
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            //获得包的所有内容信息类
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //签名信息
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is used, even if the package reports several.
        byte[] cert = signatures[0].toByteArray();
        //将签名转换为字节数组流
        InputStream input = new ByteArrayInputStream(cert);
        //证书工厂类
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        //X509 证书，X.509 是一种非常通用的证书格式
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        // Stays null if the digest or the certificate encoding step throws. Otherwise it holds 59
        // characters: 20 hex pairs plus 19 colons.
        String hexString = null;
        try {
            //摘要算法的类，这里使用 SHA1
            MessageDigest md = MessageDigest.getInstance("SHA1");
            //证书的摘要
            byte[] publicKey = md.digest(c.getEncoded());
            //字节到十六进制的格式转换
            hexString = byte2HexFormatted(publicKey);

        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * Formats bytes as upper-case two-digit hex joined by colons. Integer.toHexString works on the
     * sign-extended int, so negative bytes need trimming. Byte -1 gives "ffffffff", which is cut
     * to its last two chars "FF". Byte 10 gives "a", which is padded to "0A". So {10, -1} becomes
     * "0A:FF", and an empty array gives "".
     */
    private static String byte2HexFormatted(byte[] arr) {
        // Two chars per byte is only the starting capacity; the colons add arr.length - 1 more,
        // and the builder grows to fit them.
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            // No colon is written after the last byte.
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }


    @Override
    protected void initView() {
        // The fragments are created once here. Their order in lists fixes the pager positions that
        // setTabSelection's case numbers must match.
        homeFragment = new HomeFragment();
        shareFragment = new ShareFragment();
        examFragment = new ExamFragment();
        myFragment = new MyFragment();
        publishFragment = new PublishFragment();
        lists = new ArrayList<>();
        lists.add(homeFragment);
        lists.add(shareFragment);
        lists.add(publishFragment);
        lists.add(examFragment);
        lists.add(myFragment);

        // With this behavior only the visible page is resumed, and the other attached pages stop
        // at STARTED.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, lists);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setScanScroll(false);
        // Starts on the home tab. setTabSelection also styles tab 0 and sets the status bar
        // colors.
        lastIndex = 0;
        setTabSelection(lastIndex);

        // Requests the storage and camera permission groups at runtime. Both result callbacks are
        // empty, so the screen carries on the same whether they are granted or denied.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                .onGranted(permissions -> {

                })
                .onDenied(permissions -> {

                })
                .start();
        // Prints the signing-certificate fingerprint to standard output each time the view is set
        // up.
        System.out.println(">>> dddd >>>" + MainFragmentActivity.getCertificateSHA1Fingerprint(this));

        viewPager.setOffscreenPageLimit(0);
    }

    /**
     * Handles the five bottom-bar taps. Each branch does nothing if that position is already
     * selected. Otherwise it shows and sets the top title and switches position. The my tab
     * (position 4) hides the title instead.
     */
    @OnClick({R.id.tuijian_layout, R.id.message_layout, R.id.news_layout, R.id.setting_layout, R.id.add_layout})
    public void onViewClicked(View view) {
        // Layout ids map to pager positions: tuijian 0, message 1, add 2, news 3, setting 4.
        switch (view.getId()) {
            case R.id.tuijian_layout:
                if (lastIndex != 0) {
                    title.setVisibility(View.VISIBLE);
                    title.setText("家政云课堂");
                    setTabSelection(0);
                    lastIndex = 0;
                }
                break;
            case R.id.message_layout:
                if (lastIndex != 1) {
                    title.setVisibility(View.VISIBLE);
                    title.setText("课程");
                    setTabSelection(1);
                    lastIndex = 1;
                }
                break;
            case R.id.news_layout:
                if (lastIndex != 3) {
                    title.setVisibility(View.VISIBLE);
                    title.setText("考试");
                    setTabSelection(3);
                    lastIndex = 3;
                }
                break;
            case R.id.setting_layout:
                if (lastIndex != 4) {
                    title.setVisibility(View.GONE);
                    setTabSelection(4);
                    lastIndex = 4;
                }
                break;
            case R.id.add_layout:
                if (lastIndex != 2) {
                    title.setVisibility(View.VISIBLE);
                    title.setText("考试");
                    setTabSelection(2);
                    lastIndex = 2;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择tab 显示fragment
     *
     * @param index 第几个tab
     */
    public void setTabSelection(int index) {
        // Stored first, so callers other than onViewClicked also keep lastIndex in step.
        lastIndex = index;
        // Resets the four styled tabs to their normal icon and gray text before one of them is
        // highlighted.
        clearSelection();
        switch (index) {
            case 0:
                showFragmentid = 0;
                tuijianImage.setImageResource(R.mipmap.home_sel);
                tuijianText.setTextColor(this.getResources().getColor(R.color.app_red));
                // Creates a fragment only if the field has been cleared. The new instance is not
                // added to lists here, so the pager keeps paging the list's instances.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                StatusBarUtils.setTextDark(mContext,true);
                viewPager.setCurrentItem(0);
                break;
            case 1:
                showFragmentid = 1;
                messageImage.setImageResource(R.mipmap.ke_sel);
                messageText.setTextColor(this.getResources().getColor(R.color.app_red));
                if (shareFragment == null) {
                    shareFragment = new ShareFragment();
                }
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                StatusBarUtils.setTextDark(mContext,true);
                viewPager.setCurrentItem(1);
                break;
            // Position 2 has no icon or text to highlight, and clearSelection does not touch it,
            // so all four styled tabs stay in their normal look.
            case 2:
                showFragmentid = 2;
                publishFragment = new PublishFragment();
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                StatusBarUtils.setTextDark(mContext,true);
                viewPager.setCurrentItem(2);
                break;
            case 3:
                showFragmentid = 3;
                newsImage.setImageResource(R.mipmap.ex_sel);
                newsText.setTextColor(this.getResources().getColor(R.color.app_red));
                if (examFragment == null) {
                    examFragment = new ExamFragment();
                }
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                StatusBarUtils.setTextDark(mContext,true);
                viewPager.setCurrentItem(3);
                break;
            case 4:
                showFragmentid = 4;
                settingImage.setImageResource(R.mipmap.my_sel);
                settingText.setTextColor(this.getResources().getColor(R.color.app_red));
                if (myFragment == null) {
                    myFragment = new MyFragment();
                }
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                StatusBarUtils.setTextDark(mContext,true);
                viewPager.setCurrentItem(4);
                break;
            // For an out-of-range index, the tabs are already cleared and lastIndex is updated,
            // but the pager does not move.
            default:
                break;
        }

    }

    /**
     * 切换图片至暗色
     */
    private void clearSelection() {
        // Only four tabs are reset here, the ones that setTabSelection highlights for positions 0,
        // 1, 3 and 4.
        tuijianImage.setImageResource(R.mipmap.home_nol);
        messageImage.setImageResource(R.mipmap.ke_nol);
        newsImage.setImageResource(R.mipmap.ex_nol);
        settingImage.setImageResource(R.mipmap.my_nol);
        tuijianText.setTextColor(this.getResources().getColor(R.color.gray_text_tab));
        messageText.setTextColor(this.getResources().getColor(R.color.gray_text_tab));
        newsText.setTextColor(this.getResources().getColor(R.color.gray_text_tab));
        settingText.setTextColor(this.getResources().getColor(R.color.gray_text_tab));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exit instead of super.onKeyDown. All other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the hint. At 0 the difference from the current time
     * is far over 2000 ms, so the first press shows the hint.
     */
    private long exitTime = 0;

    private void exit() {
        // Worked example: a press at time t shows the hint and records t. A press at t+1500 is
        // within 2000 ms and quits. A press at t+2500 shows the hint again and records the new
        // time.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // Finishes this screen, calls AppExit on the shared AppManager, then ends the process
            // with System.exit(0).
            finish();
            AppManager.getAppManager().AppExit(this);
            System.exit(0);
        }
    }

}

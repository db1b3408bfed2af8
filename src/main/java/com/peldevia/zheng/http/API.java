/*
 * Declares the server's base address and, as a Retrofit interface, every HTTP call the app makes:
 * login and registration, SMS codes, news and article lists and details, regions, comments,
 * scoring, notices, user settings and version checks. Each method is a POST. Its parameters go out
 * either as form fields (@FormUrlEncoded with @Field) or as a RequestBody the caller builds
 * (@Body). Each returns an RxJava Observable of a BaseBean (one object) or a BaseListBean (a
 * list). RetrofitService turns the interface into an instance bound to BASE_URL, and no request is
 * sent until the returned Observable is subscribed.
 */
package com.peldevia.zheng.http;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.CityBean;
import com.peldevia.zheng.bean.CommentBean;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.bean.MyComment;
import com.peldevia.zheng.bean.News;
import com.peldevia.zheng.bean.NewsDetail;
import com.peldevia.zheng.bean.Notice;
import com.peldevia.zheng.bean.NoticeStatus;
import com.peldevia.zheng.bean.SetBean;
import com.peldevia.zheng.bean.StarBean;
import com.peldevia.zheng.bean.Token;
import com.peldevia.zheng.bean.TypeBean;
import com.peldevia.zheng.bean.User;
import com.peldevia.zheng.bean.VersionBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Holds no state; it only groups the base address with the interface, so callers reach them as
 * API.BASE_URL and API.WAZApi.
 */
public class API {

    public static final String BASE_URL = "https://api.newsportal.example/";


    public interface WAZApi {

        /**
         * Paths without a leading slash are appended to BASE_URL's path, while those starting with
         * '/' (such as registUser) resolve from the host root; since BASE_URL's path is just '/',
         * both styles reach the same address here.
         */
        @POST("api/auth/jwt/login")
        @FormUrlEncoded
        Observable<BaseBean<Token>> login(@Field("account") String account,
                                          @Field("password") String password);
//注册

        @POST("/api/system/regist/registUser")
        @FormUrlEncoded
        Observable<BaseBean<User>> registUser(@Field("username") String username,
                                              @Field("mobilePhone") String mobilePhone,
                                              @Field("verifyCode") String verifyCode,
                                              @Field("password") String password);
//验证码
        @POST("/api/system/sms/sendSMS")
        @FormUrlEncoded
        Observable<BaseBean<User>> getcode(@Field("mobilePhone") String mobilePhone,
                                              @Field("smsType") int smsType);
//快速登录
        @POST("api/auth/jwt/quickLoginByPhone")
        @FormUrlEncoded
        Observable<BaseBean<Token>> quickLoginByPhone(@Field("mobilePhone") String mobilePhone,
                                                      @Field("verifyCode") String verifyCode);

        /**
         * Takes the same three form fields as changePassword but posts them to a separate
         * endpoint, so the two stay independent if either server contract changes.
         */
        @POST("/api/system/password/forgetPassword")
        @FormUrlEncoded
        Observable<BaseBean<User>> forgetPassword(@Field("mobilePhone") String mobilePhone,
                                                  @Field("verifyCode") String verifyCode,
                                                  @Field("password") String password);





        //首页新闻

        @POST("api/system/homePage/getNewsList")
        Observable<BaseListBean<News>> getNewsList();

        //新闻详情

        @POST("api/system/homePage/getNewsDetail")
        @FormUrlEncoded
        Observable<BaseBean<NewsDetail>> getNewsDetail(@Field("docid") String docid);



        //首页稿件列表

        @POST("/api/system/homePage/getMessageList")
        Observable<BaseListBean<Article>> getMessageList(@Body RequestBody body);


        /**
         * Paging and filter values are not form fields here; the caller encodes them into the
         * RequestBody and also chooses its content type.
         */
        @POST("api/system/cptMessage/getAllMessageList")
    Observable<BaseListBean<Article>> getAllMessageList(@Body RequestBody body);

        /**
         * Posts to the same path as getMessageList, but sends pageNum, pageSize and type as form
         * fields instead of a caller-built body, so the server receives the two calls in different
         * encodings.
         */
        @POST("api/system/homePage/getMessageList")
        @FormUrlEncoded
        Observable<BaseListBean<Article>> myProjects(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize,@Field("type")int type);

        //投稿类型

        @POST("api/system/dictionary/getMessageTypeList")
        Observable<BaseListBean<TypeBean>> getMessageTypeList();

        //发稿

        @POST("api/system/cptMessage/publishMessageComment")
        Observable<BaseListBean<Article>> publishMessageComment(@Body RequestBody body);



        //查询市列表
        @POST("api/system/region/getAllCityList")
        Observable<BaseListBean<CityBean>> getAllCityList();
        //根据市查询区县
        @POST("api/system/region/getCountyListByCity")
        @FormUrlEncoded
        Observable<BaseListBean<CityBean>> getCountyListByCity(@Field("cityCode") String cityCode);

        //微信登录发稿
        @POST("api/system/appWechat/wechatPublishMessage")
        Observable<BaseBean<StarBean>> wechatPublishMessage(@Body RequestBody body);
        //修改记者密码
        @POST("/api/system/password/changePassword")
        @FormUrlEncoded
        Observable<BaseBean<User>> changePassword(@Field("mobilePhone") String mobilePhone,
                                                  @Field("verifyCode") String verifyCode,
                                                  @Field("password") String password );

        //我的信息 本人身份查询
        @POST("api/system/user/getUserInfo")
        @FormUrlEncoded
        Observable<BaseBean<User>> getMyInfo(@Field("id") String id);
        //我的稿件作品列表
        @POST("api/system/cptMessage/getMyMessageList")
        @FormUrlEncoded
        Observable<BaseListBean<Article>> getMyMessageList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);
        //我的评论作品列表
        @POST("api/system/cptMessage/getMyCommentList")
        @FormUrlEncoded
        Observable<BaseListBean<MyComment>> getMyCommentList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);
        //稿件 详情
        @POST("api/system/cptMessage/getMessageDetail")
        @FormUrlEncoded
        Observable<BaseBean<MessageDetailBean>> getMessageDetail(@Field("mhId") String mhId);
        //我的稿件 详情
        @POST("api/system/cptMessage/getMyMessageDetail")
        @FormUrlEncoded
        Observable<BaseBean<MessageDetailBean>> getMyMessageDetail(@Field("mhId") String mhId,@Field("msgId") String msgId);
        //获取图文评论列表
        @POST("api/system/cptMessage/getAllCommentList")
        @FormUrlEncoded
        Observable<BaseListBean<CommentBean>> getAllCommentList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("msgId") String msgId);
        //获取视频稿件列表
        @POST("api/system/cptMessage/getVideoMessageList")
        @FormUrlEncoded
        Observable<BaseListBean<Article>> getVideoMessageList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);
        //记者评分 mhid 对应的稿件ID  stid 对应的评分ID
        @POST("api/system/cptScoreTag/addUserScore")
        @FormUrlEncoded
        Observable<BaseBean<StarBean>> addUserScore(@Field("mhid") String mhid, @Field("stid") String stid);
        //获取所有可评分标签列表
        @POST("api/system/cptScoreTag/getAllUserScoreNameList")
        Observable<BaseListBean<StarBean>> getAllUserScoreNameList();
        //获取消息数量
        @POST("api/system/comNotice/getMyNoticeStatus")
        Observable<BaseBean<NoticeStatus> > getMyNoticeStatus();
        //获取消息列表
        @POST("api/system/comNotice/getMyNoticeList")
        @FormUrlEncoded
        Observable<BaseListBean<Notice>> getMyNoticeList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);
        //获取设置信息
        @POST("api/system/user/getUserSet")
        @FormUrlEncoded
        Observable<BaseBean<SetBean>> getUserSet(@Field("userId") String userId);
        //退出登录
        @POST("api/system/regist/loginOut")
        Observable<BaseBean<SetBean>> loginOut();
        //用户设置更改
        @POST("api/system/user/updateUserInfo")
        Observable<BaseBean<SetBean>> upUser(@Body RequestBody body);
        //版本更新
        @POST("api/system/version/getVersion")
        Observable<BaseBean<VersionBean>> getVersion();
    }

}

/*
 * Builds the OkHttp client and Retrofit instance behind API.WAZApi once per process and hands out
 * the generated interface. getInstance lazily creates the single RetrofitService. Its constructor
 * wires a query-parameter interceptor, request logging, timeouts, a connection pool and cookie
 * storage into the client, then binds Retrofit to API.BASE_URL with a custom response converter
 * and the RxJava 2 call adapter.
 */
package com.peldevia.zheng.http;

import android.util.Log;

import com.peldevia.zheng.http.cookie.CookiesManager;
import com.peldevia.zheng.http.gson.BaseConverterFactory;
import com.yechaoa.yutils.YUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitService {

    /**
     * All three values are in seconds, because the builder passes TimeUnit.SECONDS: a read may
     * wait up to 100 s, while connecting and writing may each wait 60 s.
     */
    private static final int READ_TIMEOUT = 100;//读取超时时间
    private static final int CONNECT_TIMEOUT = 60;//连接超时时间
    private static final int WRITE_TIMEOUT = 60;//写入超时时间

    /**
     * volatile ensures that a thread passing the first null check in getInstance sees a fully
     * constructed instance published by another thread.
     */
    private static volatile RetrofitService apiRetrofit;

    private API.WAZApi apiServer;

    /**
     * 单例模式
     */
    public static RetrofitService getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building its own client.
        if (null == apiRetrofit) {
            synchronized (Object.class) {
                if (null == apiRetrofit) {
                    apiRetrofit = new RetrofitService();
                }
            }
        }
        return apiRetrofit;
    }

    /**
     * 获取ApiServer
     */
    public API.WAZApi getApiService() {
        return apiServer;
    }


    /**
     * 构造方法私有化
     */
    private RetrofitService() {
        /**
         * 日志打印拦截器
         */
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("->", message);
            }
        });
        // 只打印请求行和响应码，避免密码、令牌等写入日志
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        /**
         * ConnectionPool的构造参数表示:连接池中最大空闲连接数为32个,最大空闲期限为5分钟
         * 添加公共参数拦截器,cookie管理，日志打印拦截器,超时时间
         */
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new AddQueryParameterInterceptor())
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32,5,TimeUnit.MINUTES))
                .cookieJar(new CookiesManager(YUtils.getApplication()))
                .build();

        // Interceptors run in the order they were added, so the logger records each request after
        // AddQueryParameterInterceptor has changed it. RxJava2CallAdapterFactory.create() is the
        // synchronous variant, so each call runs on whichever thread subscribes.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(BaseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(API.BASE_URL)
                .build();

        /**
         * 生成接口实例
         */
        apiServer = retrofit.create(API.WAZApi.class);
    }
}

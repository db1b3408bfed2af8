package com.peldevia.zheng.http;

import com.yechaoa.yutils.SpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数拦截器：给每个请求加上与上传请求相同的请求头（authorization、clientType、token）
 */
public class AddQueryParameterInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // token is read on every request, so a new login takes effect at once.
        Request request = chain.request().newBuilder()
                .addHeader("authorization", "YOUR_AUTHORIZATION")
                .addHeader("clientType", "android")
                .addHeader("token", SpUtil.getString("token"))
                .build();
        return chain.proceed(request);
    }
}

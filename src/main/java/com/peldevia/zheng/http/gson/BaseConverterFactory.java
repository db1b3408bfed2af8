/*
 * Plugs into Retrofit as the response converter factory: for each declared response type it asks
 * the shared Gson instance for a matching TypeAdapter and wraps it in a BaseResponseBodyConverter,
 * which reads the body.
 */
package com.peldevia.zheng.http.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit的转换工厂：响应先由BaseResponseBodyConverter检查statusCode，再由Gson解析。
 * 请求体（@Body RequestBody、@Field）由Retrofit自带的转换处理。
 */
public class BaseConverterFactory extends Converter.Factory {

    private final Gson gson;

    private BaseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * The only way to get an instance; it uses a default Gson, so no custom adapters or naming
     * policies apply.
     */
    public static BaseConverterFactory create() {
        return new BaseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new BaseResponseBodyConverter<>(adapter);
    }
}

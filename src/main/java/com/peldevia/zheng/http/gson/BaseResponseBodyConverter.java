/*
 * Turns a response body into the target type only when the server's JSON envelope reports success;
 * otherwise it throws BaseException carrying the server's code. convert reads the body once as
 * text, checks statusCode, then lets the Gson TypeAdapter parse that same text.
 */
package com.peldevia.zheng.http.gson;

import com.google.gson.TypeAdapter;
import com.peldevia.zheng.base.BaseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class BaseResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    private static final int LOG_OUT_TIME = -1001;


    BaseResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("statusCode");
            // Example: {"statusCode":500,"message":"busy"} throws BaseException(500, "busy"). A
            // missing statusCode, a missing message on a failure, or non-JSON text raises
            // JSONException, which ends in the parse-failure exception.
            if (200 != code) {
                String message; //错误描述;
                if (code == LOG_OUT_TIME) {
                    message = "登录失效，请重新登录";
                } else {
                    message = jsonObject.getString("message");
                }
                //抛出 BaseException
                throw new BaseException(code, message);
            }
            return adapter.fromJson(response);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new BaseException("解析数据失败");
        } finally {
            //关闭Response
            value.close();
        }
    }

}

/*
 * Generic response wrapper: a status code and message plus a typed payload. The constructor sets
 * only the code and message, so data stays null.
 */
package com.peldevia.zheng.base;

/**
 * 服务器返回的数据外壳：状态码、描述和数据
 */
public class BaseBean<T> {

    /**
     * 200为成功，其余为错误码
     */
    public int statusCode;
    public String message;
    public T data;

    public BaseBean(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }
}

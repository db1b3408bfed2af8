/*
 * Same wrapper as BaseBean, but the payload is a list. All fields are public and set from outside.
 */
package com.peldevia.zheng.base;

import java.util.List;

/**
 * 服务器返回的列表数据外壳：状态码、描述和数据列表
 */
public class BaseListBean<T> {

    /**
     * 200为成功，其余为错误码
     */
    public int statusCode;
    public String message;
    public List<T> data;
}

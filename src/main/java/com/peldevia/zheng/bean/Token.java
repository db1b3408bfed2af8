/*
 * Holds what a login returns: an access token string and the user's numeric id.
 */
package com.peldevia.zheng.bean;

/**
 * 登录凭证
 */
public class Token {

    private String accessToken;
    /**
     * 用户ID
     */
    private int id;

    public String getAccessToken() {
        return accessToken;
    }

    public int getId() {
        return id;
    }
}

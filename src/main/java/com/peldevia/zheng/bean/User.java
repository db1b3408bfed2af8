/*
 * Holds the user's profile as strings: account, name, head image address, mobile phone, email and
 * postal address. There are only getters, so the rest of the code can read the object but not
 * change it.
 */
package com.peldevia.zheng.bean;

/**
 * 用户信息
 */
public class User {

    private String account;
    private String userName;
    /**
     * 头像地址
     */
    private String headImg;
    private String mobilePhone;
    private String email;
    private String address;

    public String getAccount() {
        return account;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }
}

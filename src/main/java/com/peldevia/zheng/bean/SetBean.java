/*
 * Holds the account's settings state: a password flag, a profile flag and the bound phone number,
 * read through getters. Both flags use 0 for complete, so a completion check compares them with 0.
 */
package com.peldevia.zheng.bean;

/**
 * 设置信息
 */
public class SetBean {

    /**
     * 0为已设置密码
     */
    private int passwordPerfect;
    /**
     * 0为资料已完善
     */
    private int inforPerfect;
    /**
     * 绑定的手机号
     */
    private String bindPhone;

    public int getPasswordPerfect() {
        return passwordPerfect;
    }

    public int getInforPerfect() {
        return inforPerfect;
    }

    public String getBindPhone() {
        return bindPhone;
    }
}

/*
 * Holds one message type as a dictionary code and a display name, with a getter and a setter for
 * each.
 */
package com.peldevia.zheng.bean;

/**
 * 留言类型
 */
public class TypeBean {

    private String dicCode;
    private String showName;

    public String getDicCode() {
        return dicCode;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}

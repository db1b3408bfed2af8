/*
 * Holds one rating tag: a numeric id and a display name.
 */
package com.peldevia.zheng.bean;

/**
 * 评分标签
 */
public class StarBean {

    private int stid;
    private String stname;

    public int getStid() {
        return stid;
    }

    public String getStname() {
        return stname;
    }
}

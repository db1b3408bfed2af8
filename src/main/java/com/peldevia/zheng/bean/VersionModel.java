/*
 * Holds the chosen update for the dialog and the download as public fields, with no methods.
 */
package com.peldevia.zheng.bean;

/**
 * 要更新到的版本：更新对话框和下载用
 */
public class VersionModel {

    /**
     * 1为强制更新
     */
    public int forced;
    /**
     * 更新日志，&&分行
     */
    public String desc;
    /**
     * 安装包下载地址
     */
    public String url;
    public String versionName;
    public int versionCode;
}

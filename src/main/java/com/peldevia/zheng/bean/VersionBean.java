/*
 * Holds the server's newest version as received. versionCode is text here but an int in
 * VersionModel, so copying it across needs a parse, for example "23" to 23.
 */
package com.peldevia.zheng.bean;

/**
 * 服务器上的最新版本
 */
public class VersionBean {

    /**
     * 1为强制更新
     */
    private int update;
    private String versionName;
    /**
     * 版本号，数字文本
     */
    private String versionCode;
    /**
     * 更新日志，&&分行
     */
    private String updateLog;
    /**
     * 安装包下载地址
     */
    private String url;

    public int getUpdate() {
        return update;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getUrl() {
        return url;
    }
}

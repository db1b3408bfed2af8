package com.peldevia.zheng.bean;

/**
 * 新闻详情
 */
public class NewsDetail {
}

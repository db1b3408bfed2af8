package com.peldevia.zheng.bean;

/**
 * 无数据的返回
 */
public class Voided {
}

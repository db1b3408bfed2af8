/*
 * Holds an assessment's theory score, practical score and result, all as strings, so no number
 * parsing happens here.
 */
package com.peldevia.zheng.bean;

/**
 * 考核成绩
 */
public class Score {

    private String theoryScore;
    private String practicalScore;
    private String result;

    public String getTheoryScore() {
        return theoryScore;
    }

    public String getPracticalScore() {
        return practicalScore;
    }

    public String getResult() {
        return result;
    }
}

/*
 * Holds the full detail of one message: the same core fields as a list item, plus hit and comment
 * counts, picture and video lists, and three nested lists for the handling log, comments and
 * department replies. Every field is read through a getter only. Only the comment entries are
 * Serializable. The outer class and the other two nested types are not, so of all these objects
 * only comment entries can go through Java serialization.
 */
package com.peldevia.zheng.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 留言详情
 */
public class MessageDetailBean {

    private String mhId;
    /**
     * 留言编号
     */
    private String msgId;
    private String msgTitle;
    /**
     * 内容，html
     */
    private String msgContent;
    /**
     * 浏览量
     */
    private int hitCount;
    /**
     * 处理部门
     */
    private String depName;
    private String inDate;
    private int status;
    private String statusName;
    /**
     * 网友评价，未评价为空
     */
    private String netizenRating;
    /**
     * 1为本人的留言
     */
    private int oneselfMessage;
    /**
     * A count of its own, separate from commentList; nothing here keeps it equal to that list's
     * size.
     */
    private int commentCount;
    /**
     * Typed as List here, while Article stores the same kinds of addresses in ArrayList fields.
     */
    private List<String> pictureList;
    private List<String> videoList;
    /**
     * 办理记录
     */
    private List<MessageLogListBean> messageLogList;
    /**
     * 评论
     */
    private List<CommentListBean> commentList;
    /**
     * 部门回复
     */
    private List<DeptReplyListBean> deptReplyList;

    public String getMhId() {
        return mhId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getHitCount() {
        return hitCount;
    }

    public String getDepName() {
        return depName;
    }

    public String getInDate() {
        return inDate;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getNetizenRating() {
        return netizenRating;
    }

    public int getOneselfMessage() {
        return oneselfMessage;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    /**
     * This and the next two getters return the stored lists themselves, not copies.
     */
    public List<MessageLogListBean> getMessageLogList() {
        return messageLogList;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public List<DeptReplyListBean> getDeptReplyList() {
        return deptReplyList;
    }

    /**
     * 办理记录
     */
    public static class MessageLogListBean {

        /**
         * The date is kept as the text received; nothing here parses it.
         */
        private String operationDate;
        private String operationContent;

        public String getOperationDate() {
            return operationDate;
        }

        public String getOperationContent() {
            return operationContent;
        }
    }

    /**
     * 评论；列表会放进Intent，所以可序列化
     */
    public static class CommentListBean implements Serializable {

        /**
         * 评论人
         */
        private String commentor;
        private String headImg;
        private String comment;
        private String inDate;

        /**
         * Same field names as CommentBean, but the two are separate types and cannot be used in
         * place of each other.
         */
        public String getCommentor() {
            return commentor;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getComment() {
            return comment;
        }

        public String getInDate() {
            return inDate;
        }
    }

    /**
     * 部门回复
     */
    public static class DeptReplyListBean {

        private String replyDeptName;
        /**
         * 回复内容，html，可含图片
         */
        private String replyContent;
        /**
         * Like the other dates in this class, this is plain text with no parsing.
         */
        private String inDate;

        public String getReplyDeptName() {
            return replyDeptName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getInDate() {
            return inDate;
        }
    }
}

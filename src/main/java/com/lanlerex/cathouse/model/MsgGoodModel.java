package com.lanlerex.cathouse.model;

import java.util.List;

/**
 * One page of the likes or comments the customer's posts received: who (name, headUrl), when,
 * the post (postId, postContent) and, for a comment, its text; status 1 is unread.
 */
public class MsgGoodModel {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String id;
        private int status;
        private String name;
        private String headUrl;
        private String time;
        private String content;
        private String postId;
        private String postContent;
        private String commentContent;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getPostId() {
            return postId;
        }

        public String getPostContent() {
            return postContent;
        }

        public String getCommentContent() {
            return commentContent;
        }
    }
}

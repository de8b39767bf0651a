package com.lanlerex.cathouse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One community post as the server sends it (a feed row, the post detail, or a topic of a
 * community, where only id and name are read): author, title, HTML content, media, like state and
 * the comments with their replies. The nested beans' ...X fields carry the JSON names that clash
 * with this class' own (id, name, avatar, content, createTimeStr).
 */
public class DynamicsDataListBean implements Serializable {
    private String id;
    private String title;
    /** The author's name; for a topic, the topic's name. */
    private String name;
    private String avatar;
    /** HTML. */
    private String content;
    private String createTimeStr;
    private String topicName;
    /** 1 images, 2 video. */
    private int type;
    /** Comma-separated image URLs, or the video URL for type 2. */
    private String imgUrl;
    /** The video's cover image. */
    private String coverUrl;
    private int commentNum;
    private int supportNum;
    /** Above 0 when the asking customer likes the post. */
    private int isSupport;
    private List<CommentListBean> commentList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    /**
     * A top-level comment of the post; operator is its author's id, isMineComment is above 0 when
     * the asking customer wrote it.
     */
    public static class CommentListBean implements Serializable {
        @SerializedName("id")
        private String idX;
        @SerializedName("name")
        private String nameX;
        @SerializedName("avatar")
        private String avatarX;
        @SerializedName("content")
        private String contentX;
        @SerializedName("createTimeStr")
        private String createTimeStrX;
        private int isMineComment;
        private String operator;
        private List<ChildrenBean> children;

        public String getIdX() {
            return idX;
        }

        public String getNameX() {
            return nameX;
        }

        public String getAvatarX() {
            return avatarX;
        }

        public String getContentX() {
            return contentX;
        }

        public String getCreateTimeStrX() {
            return createTimeStrX;
        }

        public int getIsMineComment() {
            return isMineComment;
        }

        public String getOperator() {
            return operator;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * A reply under a comment (parentId); pcreaterName is the name of the one answered.
         */
        public static class ChildrenBean implements Serializable {
            @SerializedName("id")
            private String idX;
            @SerializedName("name")
            private String nameX;
            @SerializedName("content")
            private String contentX;
            private String pcreaterName;
            private int isMineComment;
            private String operator;
            private String parentId;

            public String getIdX() {
                return idX;
            }

            public String getNameX() {
                return nameX;
            }

            public String getContentX() {
                return contentX;
            }

            public String getPcreaterName() {
                return pcreaterName;
            }

            public int getIsMineComment() {
                return isMineComment;
            }

            public String getOperator() {
                return operator;
            }

            public String getParentId() {
                return parentId;
            }
        }
    }
}

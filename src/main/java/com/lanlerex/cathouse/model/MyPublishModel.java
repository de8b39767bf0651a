package com.lanlerex.cathouse.model;

/**
 * One of the asking customer's posts. localZan (liked in this list) and check (ticked in edit
 * mode) are kept on the client only.
 */
public class MyPublishModel {
    private String id;
    private String createTimeStr;
    private String topicName;
    private String content;
    private String avatar;
    private int commentNum;
    private int supportNum;
    private transient boolean localZan;
    private transient boolean check;

    public String getId() {
        return id;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public boolean isLocalZan() {
        return localZan;
    }

    public void setLocalZan(boolean localZan) {
        this.localZan = localZan;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

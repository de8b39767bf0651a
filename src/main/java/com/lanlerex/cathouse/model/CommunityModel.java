package com.lanlerex.cathouse.model;

import java.util.List;

/**
 * One topic type of the community home: its newest posts (shown for the first type) and its
 * topics (shown as tags for the others; only their id and name are read).
 */
public class CommunityModel {
    private String id;
    private String name;
    private List<DynamicsDataListBean> topPostList;
    private List<DynamicsDataListBean> topicList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DynamicsDataListBean> getTopPostList() {
        return topPostList;
    }

    public List<DynamicsDataListBean> getTopicList() {
        return topicList;
    }
}

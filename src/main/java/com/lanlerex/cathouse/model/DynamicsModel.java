package com.lanlerex.cathouse.model;

import java.util.List;

/**
 * One page of a topic's posts.
 */
public class DynamicsModel {
    private List<DynamicsDataListBean> dataList;

    public List<DynamicsDataListBean> getDataList() {
        return dataList;
    }
}

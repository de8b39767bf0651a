package com.lanlerex.cathouse.model;

import java.util.List;

/**
 * One page of a forum's posts.
 */
public class DynamicsMarketModel {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One post of the forum list. Two beans with the same id are equal, so a post can be found
     * in the list by its id alone.
     */
    public static class DataListBean extends DynamicsDataListBean {

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DataListBean)) {
                return false;
            }
            return getId() != null && getId().equals(((DataListBean) o).getId());
        }

        @Override
        public int hashCode() {
            return getId() == null ? 0 : getId().hashCode();
        }
    }
}

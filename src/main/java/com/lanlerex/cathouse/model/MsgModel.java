/*
 * One page of community notices. Each row has only title, content and time strings, with no id or
 * read status, unlike the rows of MsgOrderModel.
 */
package com.lanlerex.cathouse.model;

import java.util.List;

/**
 * One page of the community's notices.
 */
public class MsgModel {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String title;
        private String content;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}

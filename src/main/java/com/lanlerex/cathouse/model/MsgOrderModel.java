/*
 * One page of system or order messages. Each row carries an id and a status, and setStatus lets
 * the client mark a row read in memory, for example from 1 to 2, without fetching the page again.
 */
package com.lanlerex.cathouse.model;

import java.util.List;

/**
 * One page of the customer's system or order-status messages; status 1 is unread, 2 read.
 */
public class MsgOrderModel {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String id;
        private int status;
        private String title;
        private String content;
        private String time;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in the file; it changes the in-memory row only, and nothing here tells
         * the server.
         */
        public void setStatus(int status) {
            this.status = status;
        }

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

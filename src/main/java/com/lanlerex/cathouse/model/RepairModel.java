/*
 * Holds one page of repair requests from a paged query: the paging figures total, totalPage,
 * pageSize and page, plus a list of DataListBean records. Each record pairs numeric codes with
 * display strings and carries the request text, people, times and an image link. The class only
 * stores and returns values; it neither checks the paging numbers against the list nor derives one
 * field from another.
 */
package com.lanlerex.cathouse.model;

import java.io.Serializable;
import java.util.List;

public class RepairModel  {
    /**
     * None of the four paging fields is checked against the others; for example total 23 with
     * pageSize 10 would suggest totalPage 3, but whatever value is set is what getTotalPage
     * returns.
     */
    private int total;
    private int totalPage;
    private int pageSize;
    private int page;
    /**
     * Null until setDataList is called, and its size is not kept in line with pageSize.
     */
    private List<DataListBean> dataList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Serializable on its own, so a single record can be passed along without the page wrapper.
     */
    public static class DataListBean implements Serializable {
        private String id;
        private String repairsNo;
        private String belongHouseId;
        /**
         * The field keeps its capital letter while the accessors are getAllName and setAllName, so
         * anything that maps by field name sees AllName, not allName.
         */
        private String AllName;
        /**
         * Each numeric code has a matching display string (repairsType with repairsTypeStr,
         * repairsStatus with repairsStatusStr); both are set separately and nothing keeps them in
         * step.
         */
        private int repairsType;
        private String repairsTypeStr;
        private String content;
        private int repairsStatus;
        private String repairsStatusStr;
        /**
         * All time fields are kept as already formatted strings; nothing in this class parses or
         * compares them.
         */
        private String appointmentTimeStr;
        private String repairsTimeStr;
        private String userRealName;
        private String userPhone;
        private String cancelTimeStr;
        /**
         * A single string, not a list, so a record holds at most one image link.
         */
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getAppointmentTimeStr() {
            return appointmentTimeStr;
        }

        public void setAppointmentTimeStr(String appointmentTimeStr) {
            this.appointmentTimeStr = appointmentTimeStr;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getCancelTimeStr() {
            return cancelTimeStr;
        }

        public void setCancelTimeStr(String cancelTimeStr) {
            this.cancelTimeStr = cancelTimeStr;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRepairsNo() {
            return repairsNo;
        }

        public void setRepairsNo(String repairsNo) {
            this.repairsNo = repairsNo;
        }

        public String getBelongHouseId() {
            return belongHouseId;
        }

        public void setBelongHouseId(String belongHouseId) {
            this.belongHouseId = belongHouseId;
        }

        public String getAllName() {
            return AllName;
        }

        public void setAllName(String AllName) {
            this.AllName = AllName;
        }

        public int getRepairsType() {
            return repairsType;
        }

        public void setRepairsType(int repairsType) {
            this.repairsType = repairsType;
        }

        public String getRepairsTypeStr() {
            return repairsTypeStr;
        }

        public void setRepairsTypeStr(String repairsTypeStr) {
            this.repairsTypeStr = repairsTypeStr;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getRepairsStatus() {
            return repairsStatus;
        }

        public void setRepairsStatus(int repairsStatus) {
            this.repairsStatus = repairsStatus;
        }

        public String getRepairsStatusStr() {
            return repairsStatusStr;
        }

        public void setRepairsStatusStr(String repairsStatusStr) {
            this.repairsStatusStr = repairsStatusStr;
        }

        public String getRepairsTimeStr() {
            return repairsTimeStr;
        }

        public void setRepairsTimeStr(String repairsTimeStr) {
            this.repairsTimeStr = repairsTimeStr;
        }

    }
}

/*
 * Wraps one server answer listing complaints and suggestions. The outer class only holds dataList,
 * and each DataListBean is one record that pairs numeric codes with the server's own text for
 * status and type. Only the inner bean is Serializable, so a single record can be handed to
 * another screen while the page object cannot.
 */
package com.lanlerex.cathouse.model;

import java.io.Serializable;
import java.util.List;

/**
 * The customer's complaints and suggestions as the server lists them.
 */
public class ComplaintModel {
    /**
     * Nothing here initialises the list, so it stays null unless the parsed answer supplies it;
     * guard before iterating.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One complaint or suggestion; passed whole to the edit screen, hence Serializable.
     */
    public static class DataListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String complaintNo;
        /**
         * 1 待处理, 2 处理中, 3 已解决, 5 已撤消.
         */
        private int complaintStatus;
        /**
         * Server-supplied text for complaintStatus. The code and the text arrive separately, and
         * nothing here keeps them in step.
         */
        private String complaintStatusStr;
        /**
         * 1 投诉, 2 建议.
         */
        private int complaintType;
        /**
         * Server-supplied text for complaintType, sent apart from the code just like the status
         * text.
         */
        private String complaintTypeStr;
        /**
         * Id and name of the community the complaint belongs to, always read as a pair.
         */
        private String belongVillageDeptId;
        private String belongVillageDeptName;
        /**
         * The department complained about, given as id and name, next to the two separate
         * person-name fields below.
         */
        private String defendantDeptId;
        private String defendantDeptName;
        private String defendantName;
        /**
         * Its getter is getcDefendantName with a lowercase c, the getter form JavaBeans
         * introspection maps back to a property whose second letter is uppercase.
         */
        private String cDefendantName;
        private String content;
        /**
         * The photos' URLs joined with commas.
         */
        private String imgUrl;
        /**
         * Both times arrive as preformatted strings, and no date type is parsed here.
         */
        private String createTimeStr;
        private String solveCreateTimeStr;
        /**
         * Free text of the outcome, read next to solveCreateTimeStr.
         */
        private String result;

        public String getId() {
            return id;
        }

        public String getComplaintNo() {
            return complaintNo;
        }

        public int getComplaintStatus() {
            return complaintStatus;
        }

        public String getComplaintStatusStr() {
            return complaintStatusStr;
        }

        public int getComplaintType() {
            return complaintType;
        }

        public String getComplaintTypeStr() {
            return complaintTypeStr;
        }

        public String getBelongVillageDeptId() {
            return belongVillageDeptId;
        }

        public String getBelongVillageDeptName() {
            return belongVillageDeptName;
        }

        public String getDefendantDeptId() {
            return defendantDeptId;
        }

        public String getDefendantDeptName() {
            return defendantDeptName;
        }

        public String getDefendantName() {
            return defendantName;
        }

        public String getcDefendantName() {
            return cDefendantName;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getSolveCreateTimeStr() {
            return solveCreateTimeStr;
        }

        public String getResult() {
            return result;
        }
    }
}

/*
 * Holds one month's unpaid charges together with a boolean check flag that callers flip through
 * setCheck and read through isCheck. The fee items carry an id, a name, the amount owed and the
 * delay charge, all as strings, while feeItemCount here is a double.
 */
package com.lanlerex.cathouse.model;

import java.io.Serializable;
import java.util.List;

public class UnpaidExpensesModel implements Serializable {
    /**
     * Accessors are isCheck and setCheck rather than getter-style names; the flag is an ordinary
     * field, so a serialized copy keeps its checked state.
     */
    private boolean isCheck;

    private double feeItemCount;
    private String yearMonth;
    private List<FeeItemListBean> feeItemList;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public double getFeeItemCount() {
        return feeItemCount;
    }

    public void setFeeItemCount(double feeItemCount) {
        this.feeItemCount = feeItemCount;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public List<FeeItemListBean> getFeeItemList() {
        return feeItemList;
    }

    public void setFeeItemList(List<FeeItemListBean> feeItemList) {
        this.feeItemList = feeItemList;
    }

    public static class FeeItemListBean implements Serializable {
        private String id;
        private String name;
        private String needPayAmount;
        /**
         * A String here, whereas the bill item in BillModel keeps the same-named value as a
         * double, so the two cannot be copied across without conversion.
         */
        private String delayChargeAmount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNeedPayAmount() {
            return needPayAmount;
        }

        public void setNeedPayAmount(String needPayAmount) {
            this.needPayAmount = needPayAmount;
        }

        public String getDelayChargeAmount() {
            return delayChargeAmount;
        }

        public void setDelayChargeAmount(String delayChargeAmount) {
            this.delayChargeAmount = delayChargeAmount;
        }
    }
}

/*
 * Holds one month's bill as a plain serializable data holder: a year-month label, two counts and a
 * list of FeeItemListBean entries, each carrying an id, a name and the paid, owed and delay-charge
 * figures. No method here computes anything; every accessor just reads or replaces a field, so any
 * totals or checks live with the callers.
 */
package com.lanlerex.cathouse.model;

import java.io.Serializable;
import java.util.List;

public class BillModel implements Serializable {
    /**
     * Kept as a String, unlike itemCount, which is an int; nothing here ties the two together or
     * to the size of feeItemList.
     */
    private String feeItemCount;
    private String yearMonth;
    private int itemCount;
    /**
     * Stored by reference and null until set; for the whole bill to serialize, the List
     * implementation and every element in it must be serializable too.
     */
    private List<FeeItemListBean> feeItemList;

    public String getFeeItemCount() {
        return feeItemCount;
    }

    public void setFeeItemCount(String feeItemCount) {
        this.feeItemCount = feeItemCount;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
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
        /**
         * Paid and owed figures are Strings, so any arithmetic on them needs parsing first, while
         * delayChargeAmount below is already a double.
         */
        private String payedAmount;
        private String needPayAmount;
        private double delayChargeAmount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPayedAmount() {
            return payedAmount;
        }

        public void setPayedAmount(String payedAmount) {
            this.payedAmount = payedAmount;
        }

        public String getNeedPayAmount() {
            return needPayAmount;
        }

        public void setNeedPayAmount(String needPayAmount) {
            this.needPayAmount = needPayAmount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        public double getDelayChargeAmount() {
            return delayChargeAmount;
        }

        public void setDelayChargeAmount(double delayChargeAmount) {
            this.delayChargeAmount = delayChargeAmount;
        }
    }
}

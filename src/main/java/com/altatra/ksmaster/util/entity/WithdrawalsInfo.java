/*
 * Carries a withdrawals page in two parts: PageInfoBean with the rows and a next-page flag, and
 * SumMapBean with a total held as a string. The total is not computed from the rows here; it is
 * stored as delivered, so it need not equal the sum of this page's rows. All nested classes are
 * Serializable so the whole object can be serialized.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of withdrawals with the period's total.
 */
public class WithdrawalsInfo implements Serializable {

    private PageInfoBean pageInfo;
    private SumMapBean sumMap;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public SumMapBean getSumMap() {
        return sumMap;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setSumMap(SumMapBean sumMap) {
        this.sumMap = sumMap;
    }

    /**
     * One page of withdrawals.
     */
    public static class PageInfoBean implements Serializable {

        /**
         * False when never set, which reads as the last page.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One withdrawal.
         */
        public static class ListBean implements Serializable {

            private String account;
            /**
             * The applied amount; as a double, exact cents are not guaranteed when summing.
             */
            private double applyMoney;
            private String bankName;
            private long createDateTime;
            /**
             * Stored next to applyMoney; this class never derives one from the other, so any gap
             * between them comes as supplied.
             */
            private double shouldMoney;
            /**
             * An int status code that is 0 when never set; its values are not checked here.
             */
            private int status;

            public String getAccount() {
                return account;
            }

            public double getApplyMoney() {
                return applyMoney;
            }

            public String getBankName() {
                return bankName;
            }

            public long getCreateDateTime() {
                return createDateTime;
            }

            public double getShouldMoney() {
                return shouldMoney;
            }

            public int getStatus() {
                return status;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setApplyMoney(double applyMoney) {
                this.applyMoney = applyMoney;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public void setCreateDateTime(long createDateTime) {
                this.createDateTime = createDateTime;
            }

            public void setShouldMoney(double shouldMoney) {
                this.shouldMoney = shouldMoney;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * The withdrawn total.
     */
    public static class SumMapBean implements Serializable {

        /**
         * Kept as text rather than added up from the rows, so it must be parsed before any
         * arithmetic.
         */
        private String totalPrice;

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}

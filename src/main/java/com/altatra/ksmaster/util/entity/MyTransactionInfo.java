/*
 * Carries one page of wallet records together with the totals for the same period, split into two
 * nested beans: PageInfoBean with the rows and a hasNextPage flag, and SumMapBean with income and
 * spending amounts. Both nested beans are null on a fresh instance, so getPageInfo().getList()
 * needs a null check at each step. Getters return the stored objects themselves, so edits made
 * through them change this reply.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of wallet records with the period's totals.
 */
public class MyTransactionInfo implements Serializable {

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
     * One page of wallet records.
     */
    public static class PageInfoBean implements Serializable {

        /**
         * Defaults to false, so a page whose flag was never set reads as the last one.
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
         * One wallet record.
         */
        public static class ListBean implements Serializable {

            private long createDateTime;
            private String descript;
            /**
             * Whether a record counts as income is held in this flag, separately from the price
             * text, so the two have to be set together to describe a record fully.
             */
            private boolean incomeIs;
            private String price;
            private int type;

            public long getCreateDateTime() {
                return createDateTime;
            }

            public String getDescript() {
                return descript;
            }

            public String getPrice() {
                return price;
            }

            public int getType() {
                return type;
            }

            public boolean isIncomeIs() {
                return incomeIs;
            }

            public void setCreateDateTime(long createDateTime) {
                this.createDateTime = createDateTime;
            }

            public void setDescript(String descript) {
                this.descript = descript;
            }

            public void setIncomeIs(boolean incomeIs) {
                this.incomeIs = incomeIs;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /**
     * Income and spending totals.
     */
    public static class SumMapBean implements Serializable {

        /**
         * Both totals are strings, so comparing them as text misorders numbers: "9" sorts after
         * "10"; parse them before comparing or summing.
         */
        private String incomePrice;
        private String payPrice;

        public String getIncomePrice() {
            return incomePrice;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setIncomePrice(String incomePrice) {
            this.incomePrice = incomePrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }
    }
}

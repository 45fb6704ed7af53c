/*
 * Holds a paged list of order rows, each of which also carries a list of sub-order rows. Both row
 * types take part in the com.chad.library adapter model. An order row is an AbstractExpandableItem
 * whose child type is SorderListBean and reports item type 0 at level 0. A sub-order row reports
 * item type 1. Every data field is set only through its setter with no checks, and the page
 * counters are not derived from the rows. This keeps the object a plain container that callers
 * fill and read in any order. The page part has the same fields and accessors as MyComment's page
 * wrapper, but it has its own ListBean type.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing the
 * fields changes it.
 */
public class MyOrderInfo implements Serializable {

    /**
     * All page ints start at 0 and all flags at false. None is computed from total, pageSize or
     * the list. For example, pages stays 0 after setTotal(45) and setPageSize(10) unless setPages
     * is called too.
     */
    private int endRow;
    private int firstPage;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    /**
     * The accessors for this field are isIsFirstPage and setIsFirstPage, which give a bean
     * property named isFirstPage that matches the field. isLastPage follows the same pattern.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    private int lastPage;
    private int navigateFirstPage;
    private int navigateLastPage;
    private int navigatePages;
    private int nextPage;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    private int size;
    private int startRow;
    private int total;
    /**
     * This is null until setList runs, so getList can return null.
     */
    private List<ListBean> list;
    private List<Integer> navigatepageNums;

    public int getEndRow() {
        return endRow;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getNavigateFirstPage() {
        return navigateFirstPage;
    }

    public int getNavigateLastPage() {
        return navigateLastPage;
    }

    public int getNavigatePages() {
        return navigatePages;
    }

    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getSize() {
        return size;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    /**
     * Paired with setIsFirstPage. Renaming only one side breaks the bean property isFirstPage.
     */
    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Keeps the caller's list instance. Later edits to that list show up here, and null is
     * accepted.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNavigateFirstPage(int navigateFirstPage) {
        this.navigateFirstPage = navigateFirstPage;
    }

    public void setNavigateLastPage(int navigateLastPage) {
        this.navigateLastPage = navigateLastPage;
    }

    public void setNavigatePages(int navigatePages) {
        this.navigatePages = navigatePages;
    }

    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The type argument fixes SorderListBean as the child type that the AbstractExpandableItem
     * base class holds. ListBean also implements MultiItemEntity, so a multi-type adapter can read
     * its item type, and Serializable so the outer list can be serialized.
     */
    public static class ListBean extends AbstractExpandableItem<ListBean.SorderListBean> implements MultiItemEntity,
            Serializable {

        /**
         * Always returns 0, while SorderListBean.getItemType always returns 1. Code that
         * dispatches on item type tells the two kinds of rows apart by these constants, so
         * changing either value means updating that dispatch.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Always returns 0, which places every order row at the top level of the expandable
         * hierarchy. No row of this type is nested under another.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        private String aliAppResult;
        private String aliPcResult;
        /**
         * cashTicket and maxCashTicket are separate ints, and no setter ensures that one stays
         * within the other.
         */
        private int cashTicket;
        private long createDateTime;
        private String expressDeliveryOrderId;
        private String id;
        private int maxCashTicket;
        private String memberId;
        /**
         * orginGold and orginPrice are ints, while realGold, realPrice, refundGold and refundPrice
         * are Strings. Arithmetic that mixes them must parse the strings first and must handle
         * null or non-numeric text.
         */
        private int orginGold;
        private int orginPrice;
        /**
         * Typed Object, so it holds whatever value was set. Callers must check its runtime type,
         * and check for null, before using it.
         */
        private Object payDateTime;
        private String payStyle;
        private String payType;
        private String productDescript;
        private String productName;
        private String realGold;
        private String realPrice;
        private String refundGold;
        private String refundPrice;
        /**
         * A raw int with no set of allowed values in this class. The sub-order row has its own
         * status field, which is not synced with this one.
         */
        private int status;
        private String supportPays;
        private String tradeNo;
        private long updateDateTime;
        /**
         * This field is separate from the child items stored by the AbstractExpandableItem base
         * class. Filling one does not fill the other.
         */
        private List<SorderListBean> sorderList;
        private String wxAppResult;
        private String wxPcResult;

        public String getAliAppResult() {
            return aliAppResult;
        }

        public String getAliPcResult() {
            return aliPcResult;
        }

        public int getCashTicket() {
            return cashTicket;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getExpressDeliveryOrderId() {
            return expressDeliveryOrderId;
        }

        public String getId() {
            return id;
        }

        public int getMaxCashTicket() {
            return maxCashTicket;
        }

        public String getMemberId() {
            return memberId;
        }

        public int getOrginGold() {
            return orginGold;
        }

        public int getOrginPrice() {
            return orginPrice;
        }

        public Object getPayDateTime() {
            return payDateTime;
        }

        public String getPayStyle() {
            return payStyle;
        }

        public String getPayType() {
            return payType;
        }

        public String getProductDescript() {
            return productDescript;
        }

        public String getProductName() {
            return productName;
        }

        public String getRealGold() {
            return realGold;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public String getRefundGold() {
            return refundGold;
        }

        public String getRefundPrice() {
            return refundPrice;
        }

        public int getStatus() {
            return status;
        }

        public String getSupportPays() {
            return supportPays;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public long getUpdateDateTime() {
            return updateDateTime;
        }

        /**
         * Returns null until setSorderList is called.
         */
        public List<SorderListBean> getSorderList() {
            return sorderList;
        }

        public String getWxAppResult() {
            return wxAppResult;
        }

        public String getWxPcResult() {
            return wxPcResult;
        }

        public void setAliAppResult(String aliAppResult) {
            this.aliAppResult = aliAppResult;
        }

        public void setAliPcResult(String aliPcResult) {
            this.aliPcResult = aliPcResult;
        }

        public void setCashTicket(int cashTicket) {
            this.cashTicket = cashTicket;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setExpressDeliveryOrderId(String expressDeliveryOrderId) {
            this.expressDeliveryOrderId = expressDeliveryOrderId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMaxCashTicket(int maxCashTicket) {
            this.maxCashTicket = maxCashTicket;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setOrginGold(int orginGold) {
            this.orginGold = orginGold;
        }

        public void setOrginPrice(int orginPrice) {
            this.orginPrice = orginPrice;
        }

        public void setPayDateTime(Object payDateTime) {
            this.payDateTime = payDateTime;
        }

        public void setPayStyle(String payStyle) {
            this.payStyle = payStyle;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setProductDescript(String productDescript) {
            this.productDescript = productDescript;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setRealGold(String realGold) {
            this.realGold = realGold;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }

        public void setRefundGold(String refundGold) {
            this.refundGold = refundGold;
        }

        public void setRefundPrice(String refundPrice) {
            this.refundPrice = refundPrice;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSupportPays(String supportPays) {
            this.supportPays = supportPays;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public void setUpdateDateTime(long updateDateTime) {
            this.updateDateTime = updateDateTime;
        }

        /**
         * Only assigns the field. It calls no method of AbstractExpandableItem, so the base
         * class's child items are not touched by it.
         */
        public void setSorderList(List<SorderListBean> sorderList) {
            this.sorderList = sorderList;
        }

        public void setWxAppResult(String wxAppResult) {
            this.wxAppResult = wxAppResult;
        }

        public void setWxPcResult(String wxPcResult) {
            this.wxPcResult = wxPcResult;
        }

        /**
         * Implements MultiItemEntity but does not extend AbstractExpandableItem. A sub-order row
         * therefore has no children and no getLevel of its own.
         */
        public static class SorderListBean implements MultiItemEntity, Serializable {

            private int cashTicket;
            private int category;
            private long createDateTime;
            private String expressDeliveryOrderId;
            private String id;
            private int maxCashTicket;
            private String memberId;
            /**
             * Stored as given. Nothing in this class checks it against the id of any ListBean that
             * holds this row in its sorderList.
             */
            private String morderId;
            /**
             * This class spells its fields orginPrice and originGold, while ListBean spells them
             * orginPrice and orginGold. Code that copies between the two or maps them by name must
             * handle the different gold spelling.
             */
            private int orginPrice;
            private int originGold;
            private String payStyle;
            private String payType;
            private String productDescript;
            private String productId;
            private String productName;
            /**
             * As in the parent row, the real and refund amounts are Strings while the original
             * amounts are ints, so they must be parsed before any comparison.
             */
            private String realGold;
            private String realPrice;
            private String refundGold;
            private String refundId;
            private String refundPrice;
            /**
             * The refund reason content and options are two independent strings, and neither is
             * required when refundId is set.
             */
            private String refundReasonContent;
            private String refundReasonOptions;
            private String snapshotId;
            private int status;
            private String supportPays;
            private int type;
            private long updateDateTime;

            public int getCashTicket() {
                return cashTicket;
            }

            public int getCategory() {
                return category;
            }

            public long getCreateDateTime() {
                return createDateTime;
            }

            public String getExpressDeliveryOrderId() {
                return expressDeliveryOrderId;
            }

            public String getId() {
                return id;
            }

            public int getMaxCashTicket() {
                return maxCashTicket;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getMorderId() {
                return morderId;
            }

            public int getOrginPrice() {
                return orginPrice;
            }

            public int getOriginGold() {
                return originGold;
            }

            public String getPayStyle() {
                return payStyle;
            }

            public String getPayType() {
                return payType;
            }

            public String getProductDescript() {
                return productDescript;
            }

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getRealGold() {
                return realGold;
            }

            public String getRealPrice() {
                return realPrice;
            }

            public String getRefundGold() {
                return refundGold;
            }

            public String getRefundId() {
                return refundId;
            }

            public String getRefundPrice() {
                return refundPrice;
            }

            public String getRefundReasonContent() {
                return refundReasonContent;
            }

            public String getRefundReasonOptions() {
                return refundReasonOptions;
            }

            public String getSnapshotId() {
                return snapshotId;
            }

            public int getStatus() {
                return status;
            }

            public String getSupportPays() {
                return supportPays;
            }

            public int getType() {
                return type;
            }

            public long getUpdateDateTime() {
                return updateDateTime;
            }

            public void setCashTicket(int cashTicket) {
                this.cashTicket = cashTicket;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public void setCreateDateTime(long createDateTime) {
                this.createDateTime = createDateTime;
            }

            public void setExpressDeliveryOrderId(String expressDeliveryOrderId) {
                this.expressDeliveryOrderId = expressDeliveryOrderId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMaxCashTicket(int maxCashTicket) {
                this.maxCashTicket = maxCashTicket;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setMorderId(String morderId) {
                this.morderId = morderId;
            }

            public void setOrginPrice(int orginPrice) {
                this.orginPrice = orginPrice;
            }

            public void setOriginGold(int originGold) {
                this.originGold = originGold;
            }

            public void setPayStyle(String payStyle) {
                this.payStyle = payStyle;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public void setProductDescript(String productDescript) {
                this.productDescript = productDescript;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setRealGold(String realGold) {
                this.realGold = realGold;
            }

            public void setRealPrice(String realPrice) {
                this.realPrice = realPrice;
            }

            public void setRefundGold(String refundGold) {
                this.refundGold = refundGold;
            }

            public void setRefundId(String refundId) {
                this.refundId = refundId;
            }

            public void setRefundPrice(String refundPrice) {
                this.refundPrice = refundPrice;
            }

            public void setRefundReasonContent(String refundReasonContent) {
                this.refundReasonContent = refundReasonContent;
            }

            public void setRefundReasonOptions(String refundReasonOptions) {
                this.refundReasonOptions = refundReasonOptions;
            }

            public void setSnapshotId(String snapshotId) {
                this.snapshotId = snapshotId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSupportPays(String supportPays) {
                this.supportPays = supportPays;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdateDateTime(long updateDateTime) {
                this.updateDateTime = updateDateTime;
            }

            /**
             * Always returns 1, which marks sub-order rows apart from order rows, whose item type
             * is 0.
             */
            @Override
            public int getItemType() {
                return 1;
            }
        }
    }
}

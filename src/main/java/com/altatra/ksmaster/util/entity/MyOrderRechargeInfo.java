/*
 * Records a recharge as it stood at order time: the order id in morderId, a text productDescript
 * and a long createDateTime.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * Snapshot of a recharge taken when it was ordered.
 */
public class MyOrderRechargeInfo implements Serializable {

    /**
     * Defaults to 0 when never set; if read as an epoch time, an unset value shows as the epoch
     * start rather than as missing.
     */
    private long createDateTime;
    private String morderId;
    private String productDescript;

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getMorderId() {
        return morderId;
    }

    public String getProductDescript() {
        return productDescript;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setMorderId(String morderId) {
        this.morderId = morderId;
    }

    public void setProductDescript(String productDescript) {
        this.productDescript = productDescript;
    }
}

/*
 * Mutable, serializable bean holding four text values (result, total amount, product description
 * and product name), read and written only through plain getters and setters.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;

/**
 * Summary:支付宝下单返回结果
 */
public class AliPayResultInfo implements Serializable {

    private String result;
    /**
     * The total amount is kept as text, so no numeric parsing or range check happens here; a
     * caller that needs arithmetic must convert it first.
     */
    private String totalAmount;
    private String productDescript;
    private String productName;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getProductDescript() {
        return productDescript;
    }

    public void setProductDescript(String productDescript) {
        this.productDescript = productDescript;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


}

/*
 * Holds four String fields from a payment result (product description, product name, result and
 * total amount) behind plain getters and setters with no validation. totalAmount stays text, so
 * any arithmetic, parsing or formatting of the amount is left to callers.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class AliPayResultInfo implements Serializable {

    private String productDescript;
    private String productName;
    private String result;
    private String totalAmount;

    public String getProductDescript() {
        return productDescript;
    }

    public String getProductName() {
        return productName;
    }

    public String getResult() {
        return result;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setProductDescript(String productDescript) {
        this.productDescript = productDescript;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}

/*
 * Holds a payment reply in three parts: the product name, a text totalAmount and a nested
 * ResultBean. result is null on a fresh instance, so getResult() has to be checked before its
 * fields are read.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * The pay reply for a WeChat payment: the product and the request to hand to WeChat.
 */
public class PayResultInfo implements Serializable {

    private String productName;
    private ResultBean result;
    /**
     * Text, so it has to be parsed before arithmetic; for example "12.50" parses to 12.50 with
     * BigDecimal.
     */
    private String totalAmount;

    public String getProductName() {
        return productName;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * The WeChat pay request fields.
     */
    public static class ResultBean implements Serializable {

        /**
         * Field names mix snake_case and camelCase, and each accessor mirrors its field exactly
         * (getMch_id, getTimeStamp), so renaming a field renames its bean property too.
         */
        private String appid;
        private String mch_id;
        private String nonce_str;
        private String prepay_id;
        private String sign;
        /**
         * A String, unlike the long createDateTime fields elsewhere in this package, so it cannot
         * be compared with those values without parsing.
         */
        private String timeStamp;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getSign() {
            return sign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setMch_id(String mch_id) {
            this.mch_id = mch_id;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}

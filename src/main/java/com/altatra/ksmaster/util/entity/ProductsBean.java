/*
 * Groups PaymentPriceInfo options into four separate lists, and its setters keep the caller's list
 * reference without copying, so later changes to a list passed in show through the matching
 * getter.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

public class ProductsBean implements Serializable{

    /**
     * apprenticeList
     *
     * 学徒列表
     *
     * imgList
     *
     * 图文列表
     *
     * remoteList
     *
     * 远程列表
     *
     * telList
     *
     * 电话列表
     * */

    private List<PaymentPriceInfo> apprenticeList;
    /**
     * Each list defaults to null and is set independently; iterating getImgList() when it was
     * never set throws NullPointerException.
     */
    private List<PaymentPriceInfo> imgList;
    private List<PaymentPriceInfo> remoteList;
    private List<PaymentPriceInfo> telList;

    public List<PaymentPriceInfo> getApprenticeList() {
        return apprenticeList;
    }

    public List<PaymentPriceInfo> getImgList() {
        return imgList;
    }

    public List<PaymentPriceInfo> getRemoteList() {
        return remoteList;
    }

    public List<PaymentPriceInfo> getTelList() {
        return telList;
    }

    /**
     * Serializing this bean also serializes the stored List implementation, which must itself be
     * Serializable, as ArrayList is.
     */
    public void setApprenticeList(List<PaymentPriceInfo> apprenticeList) {
        this.apprenticeList = apprenticeList;
    }

    public void setImgList(List<PaymentPriceInfo> imgList) {
        this.imgList = imgList;
    }

    public void setRemoteList(List<PaymentPriceInfo> remoteList) {
        this.remoteList = remoteList;
    }

    public void setTelList(List<PaymentPriceInfo> telList) {
        this.telList = telList;
    }
}

/*
 * A plain Serializable bean for one price option, holding ids, descriptive strings, a duration
 * with a separate unit string, and two BigDecimal amounts; it computes nothing from them.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentPriceInfo implements Serializable{
    private String category;
    private String descript;
    /**
     * duration and unit are stored apart and never combined here, so reading duration alone gives
     * a bare int.
     */
    private int duration;
    /**
     * gold is a BigDecimal here, unlike the int gold fields in other beans, so converting with
     * intValue() drops any fraction; 2.5 becomes 2.
     */
    private BigDecimal gold;
    private String id;
    private String memberId;
    private String mproductTplId;
    /**
     * Compare prices with compareTo, not equals, since equals also checks scale.
     */
    private BigDecimal price;
    /**
     * A single String; the class does not split or validate it.
     */
    private String supportPays;
    private int type;
    private String unit;

    public String getCategory() {
        return category;
    }

    public String getDescript() {
        return descript;
    }

    public int getDuration() {
        return duration;
    }

    public BigDecimal getGold() {
        return gold;
    }

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMproductTplId() {
        return mproductTplId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getSupportPays() {
        return supportPays;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGold(BigDecimal gold) {
        this.gold = gold;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMproductTplId(String mproductTplId) {
        this.mproductTplId = mproductTplId;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSupportPays(String supportPays) {
        this.supportPays = supportPays;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


}

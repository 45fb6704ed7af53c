/*
 * Holds one banner record as mutable fields (five Strings and a long creation time), read and
 * written directly with no validation.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class BannerInfo implements Serializable {

    private String code;
    private long createDateTime;
    private String descript;
    private String grpName;
    /**
     * linkUrl and url are separate fields, and nothing checks that either is well formed. Code
     * using them must handle null, since neither is set by default.
     */
    private String linkUrl;
    private String url;

    public String getCode() {
        return code;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getDescript() {
        return descript;
    }

    public String getGrpName() {
        return grpName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

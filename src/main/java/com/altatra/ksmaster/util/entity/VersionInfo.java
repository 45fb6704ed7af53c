/*
 * Holds three strings for one cached data set: a code, a version and a remark. Versions are kept
 * as text, so the caller must compare them, either as strings or after parsing them.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * The version of one cached data set.
 */
public class VersionInfo implements Serializable {

    private String code;
    private String remark;
    private String version;

    public String getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

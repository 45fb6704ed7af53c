/*
 * Holds one bank account record as six String fields, with identity defined through equals and
 * hashCode by the type field alone.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class BankInfo implements Serializable {

    private String accountType;
    private String bank;
    private String id;
    private String idNo;
    private String memberId;
    private String type;

    /**
     * Returns true only when the argument is a BankInfo whose type is non-blank and exactly equal
     * to this type; all other fields are ignored. trim is used only for the blank test, so types
     * "A" and " A" are not equal. An argument whose type is null or whitespace gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BankInfo) {
            BankInfo entity = (BankInfo) obj;
            if (entity.type != null && !entity.type.trim().equals("")) {
                return entity.type.equals(type);
            }
        }
        return false;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBank() {
        return bank;
    }

    public String getId() {
        return id;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getType() {
        return type;
    }

    /**
     * Hashes type alone, or returns 0 when it is null. Equal instances always have identical
     * non-null types, so they always share a hash.
     */
    @Override
    public int hashCode() {
        return type == null ? 0 : type.hashCode();
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * A plain Serializable bean for one address record, with only getters and setters and no checks,
 * so any field may be null until it is set. No serialVersionUID is declared, so Java derives one
 * from the class's shape, and adding or removing a field makes earlier serialized copies
 * unreadable.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * A delivery address, passed whole between the address screens.
 */
public class AddressInfo implements Serializable {

    /**
     * The full address and the shorter shortAddress are stored independently, and nothing here
     * keeps them in step.
     */
    private String address;
    /**
     * The region is held as three id strings rather than names. Nothing checks that the area
     * belongs to the city or the city to the province.
     */
    private String areaId;
    private String cityId;
    /**
     * Under bean naming the accessor is isDefaultIs and the property name is defaultIs.
     */
    private boolean defaultIs;
    private String id;
    private String name;
    private String postCode;
    private String provinceId;
    private String shortAddress;
    private String tel;

    public String getAddress() {
        return address;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public String getTel() {
        return tel;
    }

    public boolean isDefaultIs() {
        return defaultIs;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDefaultIs(boolean defaultIs) {
        this.defaultIs = defaultIs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}

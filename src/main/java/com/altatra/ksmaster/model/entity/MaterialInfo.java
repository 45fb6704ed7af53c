/*
 * Holds one page of material images as a serializable list of entries, each entry carrying only an
 * image URL string.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Summary:素材图片，一页
 */

public class MaterialInfo implements Serializable {

    /**
     * Null until setList is called, and getList hands back this same list object rather than a
     * copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * url is relative to the image server.
     */
    public static class ListBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

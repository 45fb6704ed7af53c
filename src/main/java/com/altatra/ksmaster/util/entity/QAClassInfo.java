/*
 * Holds one page of question rows and a flag telling whether a further page exists, so a caller
 * can show getList and use isHasNextPage to decide whether to load more. Each row is a nested
 * ListBean, which implements Serializable too, because Java serialization of the page would fail
 * on any row type that did not.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of classic questions.
 */
public class QAClassInfo implements Serializable {

    /**
     * A field that is never set stays false, so the page then reads as the last one.
     */
    private boolean hasNextPage;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One classic question and the item it came from.
     */
    public static class ListBean implements Serializable {

        private String content;
        private long createDateTime;
        private String id;
        private String relatedId;
        /**
         * Any int is accepted; it is 0 when never set.
         */
        private int type;

        public String getContent() {
            return content;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getId() {
            return id;
        }

        public String getRelatedId() {
            return relatedId;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRelatedId(String relatedId) {
            this.relatedId = relatedId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

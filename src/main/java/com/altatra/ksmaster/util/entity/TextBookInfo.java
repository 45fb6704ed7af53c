/*
 * Wraps one page of TextBookDetails rows with a flag telling whether another page follows. Until
 * the setters run, the flag reads false and the list is null.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of textbooks.
 */
public class TextBookInfo implements Serializable {

    private boolean hasNextPage;
    private List<TextBookDetails> list;

    public List<TextBookDetails> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setList(List<TextBookDetails> list) {
        this.list = list;
    }
}

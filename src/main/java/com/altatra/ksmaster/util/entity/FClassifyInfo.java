/*
 * Holds one category record as a plain mutable bean: each private field has a getter that returns
 * the stored value and a setter that replaces it, with no validation or derived values.
 */
package com.altatra.ksmaster.util.entity;

/**
 * Does not implement Serializable, unlike the other entity classes here, so Java serialization of
 * any object graph that reaches an instance throws NotSerializableException.
 */
public class FClassifyInfo {

    /** 分类标题 */
    private String categoryName;
    /** 封面图 */
    private String cover;
    private long createDateTime;
    private String id;
    /** 学习路线图片 */
    private String learnPathImg;
    private int sort;
    /** 类型 */
    private String type;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getId() {
        return id;
    }

    public String getLearnPathImg() {
        return learnPathImg;
    }

    public int getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLearnPathImg(String learnPathImg) {
        this.learnPathImg = learnPathImg;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }
}

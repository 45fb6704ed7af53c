/*
 * Carries the data of one textbook as a plain mutable bean: files, names, prices, stock, discount
 * and publish flags, and ids of a category and a member. Every setter stores its argument as given
 * and every getter returns the field, with no validation or derived values, so callers must keep
 * related fields consistent themselves. Being Serializable, an instance can be written out whole
 * with Java serialization, SelectNum included.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class TextBookDetails implements Serializable {
    private String id;
    private String frontCover;
    private String reverseCover;
    private String pdfFile;
    private String name;
    private String subTitle;
    private boolean publishIs;
    private int type;
    private String outline;
    private String descript;
    /**
     * The original price is a BigDecimal and keeps exact decimal digits, while price below is a
     * double; a value such as 0.1 stored in price is only the nearest binary fraction, so compare
     * the two with care.
     */
    private BigDecimal orginPrice;
    private String payStyle;
    private int salesVolume;
    private double price;
    /**
     * discountAmount and discountIs are separate fields, and setting one never changes the other.
     */
    private int discountAmount;
    private boolean discountIs;
    private String author;
    private int stock;
    private String bookCategoryId;
    private String memberId;
    private long createDateTime;
    /**
     * totalStock is text while stock is an int; the setters never parse or compare them, so a new
     * stock count leaves totalStock as it was.
     */
    private String totalStock;
    private double weight;
    /**
     * Starts at 1 for every new instance, unlike the other numeric fields, which start at 0;
     * setSelectNum stores any int, including 0 or negatives, without a check.
     */
    private int SelectNum = 1;

    public int getSelectNum() {
        return SelectNum;
    }

    public void setSelectNum(int selectNum) {
        SelectNum = selectNum;
    }



    public String getAuthor() {
        return author;
    }

    public String getBookCategoryId() {
        return bookCategoryId;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getDescript() {
        return descript;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getOrginPrice() {
        return orginPrice;
    }

    public String getOutline() {
        return outline;
    }

    public String getPayStyle() {
        return payStyle;
    }

    public String getPdfFile() {
        return pdfFile;
    }

    public double getPrice() {
        return price;
    }

    public String getReverseCover() {
        return reverseCover;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public int getStock() {
        return stock;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTotalStock() {
        return totalStock;
    }

    public int getType() {
        return type;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Boolean getters add the is prefix to names that already end in Is, so JavaBeans-based tools
     * see these properties as discountIs and publishIs.
     */
    public boolean isDiscountIs() {
        return discountIs;
    }

    public boolean isPublishIs() {
        return publishIs;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookCategoryId(String bookCategoryId) {
        this.bookCategoryId = bookCategoryId;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountIs(boolean discountIs) {
        this.discountIs = discountIs;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrginPrice(BigDecimal orginPrice) {
        this.orginPrice = orginPrice;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public void setPayStyle(String payStyle) {
        this.payStyle = payStyle;
    }

    public void setPdfFile(String pdfFile) {
        this.pdfFile = pdfFile;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPublishIs(boolean publishIs) {
        this.publishIs = publishIs;
    }

    public void setReverseCover(String reverseCover) {
        this.reverseCover = reverseCover;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTotalStock(String totalStock) {
        this.totalStock = totalStock;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}

/*
 * Holds one page of recommendation results together with the paging figures that describe it, as a
 * plain mutable bean. Each field is read and written only through its own getter and setter, and
 * no method computes, checks or links one field to another. The outer class carries the page
 * counters, the flags and the page-number list, and each entry of the list is a ListBean holding
 * one profile's figures. Callers fill the object through the setters in any order and read it back
 * through the getters. Until a setter runs, ints and longs read as 0, booleans as false and
 * references as null.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The fields are independent of each other. For example, setTotal(45) and setPageSize(10) leave
 * getPages() at 0 until setPages is called, because nothing derives one field from the others.
 */
public class MasterRecommendInfo implements Serializable {

    /**
     * endRow and startRow are stored as given. Nothing checks that startRow is at most endRow, or
     * that either one lies within total.
     */
    private int endRow;
    private int firstPage;
    /**
     * The four booleans are kept apart from the counters. hasNextPage can stay false even after
     * nextPage has been set, because no setter updates any field but its own.
     */
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    /**
     * By JavaBeans naming, isIsFirstPage and setIsFirstPage form a property named isFirstPage,
     * which matches this field. The same holds for isLastPage below.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    private int lastPage;
    /**
     * navigateFirstPage, navigateLastPage and navigatePages are plain values. Nothing ties them to
     * the contents of navigatepageNums.
     */
    private int navigateFirstPage;
    private int navigateLastPage;
    private int navigatePages;
    private int nextPage;
    /**
     * pageNum is not bounded by pages. After setPages(3), a call to setPageNum(5) still makes
     * getPageNum() return 5.
     */
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    /**
     * size is separate from list. It is not recomputed from list.size() when setList runs, so the
     * two can disagree.
     */
    private int size;
    private int startRow;
    private int total;
    /**
     * Null until setList runs. After that the getter returns the very list that was passed in, so
     * changes made through either reference show up in the other.
     */
    private List<ListBean> list;
    /**
     * Shares references in the same way as list. The list given to setNavigatepageNums is stored,
     * not copied, and is returned as it is.
     */
    private List<Integer> navigatepageNums;

    public int getEndRow() {
        return endRow;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    /**
     * Returns the stored reference, or null if setList has not run or was given null. No empty
     * list is substituted.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getNavigateFirstPage() {
        return navigateFirstPage;
    }

    public int getNavigateLastPage() {
        return navigateLastPage;
    }

    public int getNavigatePages() {
        return navigatePages;
    }

    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getSize() {
        return size;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    /**
     * Pairs with setIsFirstPage as the isFirstPage property. The doubled prefix comes from the
     * field name itself starting with "is".
     */
    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Stores the caller's list without copying it or checking it for null. Passing null clears the
     * stored list.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNavigateFirstPage(int navigateFirstPage) {
        this.navigateFirstPage = navigateFirstPage;
    }

    public void setNavigateLastPage(int navigateLastPage) {
        this.navigateLastPage = navigateLastPage;
    }

    public void setNavigatePages(int navigatePages) {
        this.navigatePages = navigatePages;
    }

    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Accepts any int, including 0 or a negative number. No page range is enforced.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A static nested type, so a ListBean can be created without an enclosing MasterRecommendInfo.
     * Like the outer class, it has one getter and one setter per field and no other logic.
     */
    public static class ListBean {

        private int age;
        private int areaId;
        private int askCount;
        /**
         * badAssessCount, normalAssessCount and goodAssessCount are separate counts. No total of
         * them is kept or checked.
         */
        private int badAssessCount;
        private int cityId;
        /**
         * createDateTime, updateDateTime, freeTimeBegin and freeTimeEnd are longs stored as given.
         * Nothing converts them, and nothing checks that freeTimeBegin comes before freeTimeEnd.
         */
        private long createDateTime;
        private String expire;
        private int fansCount;
        private int followCount;
        private long freeTimeBegin;
        private long freeTimeEnd;
        private int goodAssessCount;
        private int gradeValue;
        private String header;
        /**
         * id is a String, not a number. Nothing checks that ids are unique across the entries of
         * the list.
         */
        private String id;
        private String intro;
        private String job;
        private String lastSignIn;
        /**
         * learnTypeIds and specialtyTypeIds each hold a single String. Splitting either one into
         * separate ids is left to callers.
         */
        private String learnTypeIds;
        private String major;
        private String memberType;
        private String nickName;
        private int normalAssessCount;
        /**
         * onlineIs, recommendIs and serviceIs read as false until set. Their getters use the is
         * prefix, giving properties named onlineIs, recommendIs and serviceIs.
         */
        private boolean onlineIs;
        private int provinceId;
        private boolean recommendIs;
        private int replyMutualCount;
        private int schoolId;
        private int score;
        private int sendMutualCount;
        private boolean serviceIs;
        private String sex;
        private String sign;
        private String specialtyTypeIds;
        private int statusType;
        /**
         * Declared as Object, so any value, including null, can be stored here. The getter returns
         * it untyped, and callers must cast it to whatever type they expect.
         */
        private Object studentIs;
        private int thinkCount;
        private long updateDateTime;

        public int getAge() {
            return age;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getAskCount() {
            return askCount;
        }

        public int getBadAssessCount() {
            return badAssessCount;
        }

        public int getCityId() {
            return cityId;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getExpire() {
            return expire;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public long getFreeTimeBegin() {
            return freeTimeBegin;
        }

        public long getFreeTimeEnd() {
            return freeTimeEnd;
        }

        public int getGoodAssessCount() {
            return goodAssessCount;
        }

        public int getGradeValue() {
            return gradeValue;
        }

        public String getHeader() {
            return header;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getJob() {
            return job;
        }

        public String getLastSignIn() {
            return lastSignIn;
        }

        public String getLearnTypeIds() {
            return learnTypeIds;
        }

        public String getMajor() {
            return major;
        }

        public String getMemberType() {
            return memberType;
        }

        public String getNickName() {
            return nickName;
        }

        public int getNormalAssessCount() {
            return normalAssessCount;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getReplyMutualCount() {
            return replyMutualCount;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public int getScore() {
            return score;
        }

        public int getSendMutualCount() {
            return sendMutualCount;
        }

        public String getSex() {
            return sex;
        }

        public String getSign() {
            return sign;
        }

        public String getSpecialtyTypeIds() {
            return specialtyTypeIds;
        }

        public int getStatusType() {
            return statusType;
        }

        /**
         * Returns exactly the object last passed to setStudentIs, or null if it was never set.
         */
        public Object getStudentIs() {
            return studentIs;
        }

        public int getThinkCount() {
            return thinkCount;
        }

        public long getUpdateDateTime() {
            return updateDateTime;
        }

        public boolean isOnlineIs() {
            return onlineIs;
        }

        public boolean isRecommendIs() {
            return recommendIs;
        }

        public boolean isServiceIs() {
            return serviceIs;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setAskCount(int askCount) {
            this.askCount = askCount;
        }

        public void setBadAssessCount(int badAssessCount) {
            this.badAssessCount = badAssessCount;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setFreeTimeBegin(long freeTimeBegin) {
            this.freeTimeBegin = freeTimeBegin;
        }

        public void setFreeTimeEnd(long freeTimeEnd) {
            this.freeTimeEnd = freeTimeEnd;
        }

        public void setGoodAssessCount(int goodAssessCount) {
            this.goodAssessCount = goodAssessCount;
        }

        public void setGradeValue(int gradeValue) {
            this.gradeValue = gradeValue;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setLastSignIn(String lastSignIn) {
            this.lastSignIn = lastSignIn;
        }

        public void setLearnTypeIds(String learnTypeIds) {
            this.learnTypeIds = learnTypeIds;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNormalAssessCount(int normalAssessCount) {
            this.normalAssessCount = normalAssessCount;
        }

        public void setOnlineIs(boolean onlineIs) {
            this.onlineIs = onlineIs;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setRecommendIs(boolean recommendIs) {
            this.recommendIs = recommendIs;
        }

        public void setReplyMutualCount(int replyMutualCount) {
            this.replyMutualCount = replyMutualCount;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSendMutualCount(int sendMutualCount) {
            this.sendMutualCount = sendMutualCount;
        }

        public void setServiceIs(boolean serviceIs) {
            this.serviceIs = serviceIs;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSpecialtyTypeIds(String specialtyTypeIds) {
            this.specialtyTypeIds = specialtyTypeIds;
        }

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        /**
         * Accepts an object of any type with no check. A later cast in a caller is where a type
         * mismatch would surface as a ClassCastException.
         */
        public void setStudentIs(Object studentIs) {
            this.studentIs = studentIs;
        }

        public void setThinkCount(int thinkCount) {
            this.thinkCount = thinkCount;
        }

        public void setUpdateDateTime(long updateDateTime) {
            this.updateDateTime = updateDateTime;
        }
    }
}

/*
 * One recommended item: an id, a title, a picture URL, a creation date as a string, content text,
 * a count and a collection flag. Only count has a setter, so it is the one value callers can
 * change in place.
 */
package com.pelnevo.xiyuan_baby.bean;

public class RecommendBean {
    private String id;
    private String title;
    private String pictureUrl;
    private int count;
    private String createdDate;
    private boolean collection;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public boolean isCollection() {
        return collection;
    }

    public String getContent() {
        return content;
    }
}

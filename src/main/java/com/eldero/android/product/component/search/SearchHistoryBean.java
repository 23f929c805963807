/*
 * Holds one saved search keyword with its row id and the time it was saved, as read and written by
 * the history table in SearchPresenter.
 */
package com.eldero.android.product.component.search;

public class SearchHistoryBean{

    private Long id;//主键

    private String keyword;//关键词

    /**
     * Milliseconds from System.currentTimeMillis at save time; the history list is ordered newest
     * first by this value.
     */
    private long time;//时间

    public SearchHistoryBean(Long id, String keyword, long time) {
        this.id = id;
        this.keyword = keyword;
        this.time = time;
    }

    public SearchHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public long getTime() {
        return this.time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

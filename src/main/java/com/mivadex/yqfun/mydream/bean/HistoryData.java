/*
 * Carries one event of the day. HistoryEventAdapter reads only date and title; day and e_id have
 * setters but no getters.
 */
package com.mivadex.yqfun.mydream.bean;

public class HistoryData {
    private String date;
    private String day;
    private String e_id;
    private String title;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setE_id(String e_id) {
        this.e_id = e_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

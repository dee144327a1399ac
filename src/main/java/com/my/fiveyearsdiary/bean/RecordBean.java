/*
 * Plain serializable holder: every field is private with a setter, most also have a getter, and
 * nothing checks or converts values, so year, month and day stay strings beside the int weekday.
 * Being Serializable lets the whole object go into an Intent extra; adding or changing fields
 * changes its serialized form.
 */
package com.my.fiveyearsdiary.bean;

import java.io.Serializable;

/**
 * One diary entry, a row of Diary_Cache_Content. It travels between screens in the "RecordBean"
 * extra. week is the weekday's name, weekday its Calendar.DAY_OF_WEEK number.
 */
public class RecordBean implements Serializable {
    /**
     * id and userId have setters but no getters here, so they can be filled from a row but not
     * read back through this class.
     */
    private String id;
    private String userId;
    private String year;
    private String month;
    private String day;
    private String week;
    /**
     * Also write-only here; only the week name has a getter.
     */
    private int weekday;
    private String question;
    private String content;
    /**
     * weatherType and emotionType are plain ints and stay 0 when never set.
     */
    private int weatherType;
    private int emotionType;
    /**
     * createTime and updateTime are kept as strings with no parsing here; timeString is another
     * string that is set and read unchanged.
     */
    private String createTime;
    private String updateTime;
    private String timeString;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public int getEmotionType() {
        return emotionType;
    }

    public void setEmotionType(int emotionType) {
        this.emotionType = emotionType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }
}

// Stand-in for com.haibin.calendarview.Calendar (calendar library not served by any registry):
// one day of the calendar grid, with the members the app calls.
package com.haibin.calendarview;

/**
 * A day: year, month (from 1) and day. isOutof() is set by
 * CalendarView for grid cells that belong to the previous or next month.
 */
public class Calendar {
    private int year;
    private int month;
    private int day;
    boolean outof;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** The mark's look is the month view's; the calendar only matches marked days by date. */
    public void setSchemeColor(int schemeColor) {
    }

    public void setScheme(String scheme) {
    }

    public void addScheme(Scheme scheme) {
    }

    /** True when this cell shows a day of the previous or next month. */
    public boolean isOutof() {
        return outof;
    }

    public boolean isToday() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return year == now.get(java.util.Calendar.YEAR)
                && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    boolean isSameDay(Calendar other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    /** One mark on a day. */
    public static class Scheme {
        public Scheme() {
        }
    }
}

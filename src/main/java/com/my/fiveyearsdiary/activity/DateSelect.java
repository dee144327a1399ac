/*
 * Shows a month calendar from January 2010 to the current month. Every month-and-day that has a
 * diary record is marked in every year of that range. Tapping a day opens WriteDiary with the
 * stored record for that date, or with a new blank record built for it. The screen registers with
 * EventBus in initView and reloads its marks whenever an UpdateEvent arrives on the main thread.
 * It unregisters in onDestroy, and manages a banner ad and analytics across its lifecycle.
 */
package com.my.fiveyearsdiary.activity;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.activity.base.BaseActivity;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.DiaryTitleTool;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.TimeTool;
import com.my.fiveyearsdiary.tools.UMTools;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateSelect extends BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener, View.OnClickListener {
    CalendarView mCalendarView;
    /**
     * Indexed by java.util.Calendar.DAY_OF_WEEK minus 1: Sunday is 1 and maps to index 0, and
     * Saturday is 7 and maps to index 6.
     */
    String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    AdView mAdView;

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // Reacts only to user taps; a selection with isClick false is ignored.
        if (calendar != null && isClick) {
            // Builds the year-month-day string used both as the timeString lookup key and as the
            // stored date of a new record. Month and day are formatted by TimeTool.stringForTime.
            StringBuilder stringBuilder = new StringBuilder(calendar.getYear() +
                    "-");
            stringBuilder.append(TimeTool.stringForTime(calendar.getMonth()))
                    .append("-");
            stringBuilder.append(TimeTool.stringForTime(calendar.getDay()));
            // Returns the stored row whose timeString equals the built string, or null when that
            // day has no entry.
            RecordBean recordByTimeString = DBTool.instance(this).selectByDate("select * from Diary_Cache_Content where timeString='" + stringBuilder.toString() + "'");
            // No entry exists, so a new record is prepared for the tapped date. Weather and
            // emotion are 0, the create and update times are the date string, and the question
            // comes from DiaryTitleTool.title_map keyed by month and day.
            if (recordByTimeString == null) {
                Date date = TimeTool.getDate(stringBuilder.toString());
                java.util.Calendar currentDay = java.util.Calendar.getInstance();
                currentDay.setTime(date);
                recordByTimeString = new RecordBean();
                String key = TimeTool.stringForTime(calendar.getMonth(), calendar.getDay());
                recordByTimeString.setYear(calendar.getYear() + "");
                recordByTimeString.setMonth(TimeTool.stringForTime(calendar.getMonth()));
                recordByTimeString.setDay(TimeTool.stringForTime(calendar.getDay()));
                recordByTimeString.setWeatherType(0);
                recordByTimeString.setEmotionType(0);
                recordByTimeString.setUpdateTime(stringBuilder.toString());
                recordByTimeString.setCreateTime(stringBuilder.toString());
                recordByTimeString.setTimeString(stringBuilder.toString());
                // The weekday comes from the parsed date. For example, a Wednesday gives
                // DAY_OF_WEEK 4, so the week name is weekDays[3].
                recordByTimeString.setWeekday(currentDay.get(java.util.Calendar.DAY_OF_WEEK));
                recordByTimeString.setWeek(weekDays[currentDay.get(java.util.Calendar.DAY_OF_WEEK) - 1]);
                recordByTimeString.setQuestion(DiaryTitleTool.instance(this).title_map.get(key));
            }

            // Hands the record to WriteDiary in the extra named RecordBean, with request code 2.
            startActivityForResult(new Intent(this, WriteDiary.class).putExtra("RecordBean", recordByTimeString), 2);
            MobclickAgent.onEvent(this, UMTools.diary_history_list);
        }

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    protected void initView() {
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        java.util.Calendar instance = java.util.Calendar.getInstance();
        // The calendar view counts months from 1
        mCalendarView.setRange(2010, 1, instance.get(java.util.Calendar.YEAR), instance.get(java.util.Calendar.MONTH) + 1);
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnYearChangeListener(this);

        // Resets the stored key_select_search value to 0 before opening RecordListActivity, then
        // closes this screen.
        findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePrencesUtils.getInstance().setIntValue("key_select_search",0);
                startActivity(new Intent(DateSelect.this, RecordListActivity.class));
                finish();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.talk_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DateSelect.this,SearchActivity.class));
            }
        });

        // Registration is needed for onEventMainThread to receive UpdateEvent, and it pairs with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);


        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        MobclickAgent.onEvent(this, UMTools.diary_history_list);
    }

    @Override
    protected void initData() {
        List<Calendar> schemeDates = new ArrayList<>();
        // Loads every stored record to decide which days to mark.
        List<RecordBean> select = DBTool.instance(this).select();
        // With no records the empty list clears any existing marks.
        if (select==null||select.size()==0) {
            mCalendarView.setSchemeDate(schemeDates);
            return;
        }
        for (RecordBean re: select) {

            // Records whose timeString does not parse to a date are skipped and add no marks.
            final Date date = TimeTool.getDate(re.getTimeString());
            if (date != null) {
                final java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(date);
                // java.util.Calendar months start at 0, so 1 is added to match the calendar view's
                // months, which start at 1.
                int m = calendar.get(java.util.Calendar.MONTH) + 1;
                int d = calendar.get(java.util.Calendar.DAY_OF_MONTH);

                // Mark the same month and day in every year from 2010 on
                for (int i = 0; i <= java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2010; i++) {
                    // i runs from 0 up to the current year less 2010, the calendar's range: one
                    // mark per year for this month and day.
                    schemeDates.add(getSchemeCalendar(i + 2010, m, d, 0xFF40db25, null));
                }

            }
            // Called after each record with the growing list, so the last call holds the marks for
            // all records.
            mCalendarView.setSchemeDate(schemeDates);


        }

    }



    /**
     * Builds one marked day for the calendar view with the given year, month, day, colour and
     * scheme text. An empty Scheme is also added to the day.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }


    /**
     * EventBus finds this method by its onEventMainThread name and calls it on the main thread.
     * The method rebuilds the marks from the database, for example after a restore replaces the
     * database file.
     */
    public void onEventMainThread(UpdateEvent updateEvent) {
        if (updateEvent != null) {
            initData();
        }
    }


    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        com.umeng.analytics.MobclickAgent.onPause(this);
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        MobclickAgent.onResume(this);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dateselect;
    }

    @Override
    public void onClick(View v) {

    }
}

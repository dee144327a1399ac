// Stand-in for com.haibin.calendarview.CalendarView (calendar library not served by any registry):
// a month calendar with the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one month of the range as a 7 x 6 grid drawn by the MonthView subclass named by the
 * layout attribute app:month_view (without it nothing is drawn). Opens on the current month,
 * clamped to the range. A horizontal swipe moves a month back or forward within the range; a tap
 * on a day of the shown month selects it and reports it with isClick true.
 */
public class CalendarView extends FrameLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private MonthView mMonthView;
    /** Months are indexed as year * 12 + (month - 1). */
    private int mMinIndex = 0;
    private int mMaxIndex = Integer.MAX_VALUE;
    private int mCurYear;
    private int mCurMonth;
    private Calendar mSelected = new Calendar();
    private List<Calendar> mSchemes;
    private OnDateSelectedListener mDateSelectedListener;
    private OnYearChangeListener mYearChangeListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurYear = now.get(java.util.Calendar.YEAR);
        mCurMonth = now.get(java.util.Calendar.MONTH) + 1;
        mSelected.setYear(mCurYear);
        mSelected.setMonth(mCurMonth);
        mSelected.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));

        String monthViewClass = attrs.getAttributeValue(RES_AUTO, "month_view");
        if (monthViewClass != null) {
            try {
                mMonthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create month view " + monthViewClass, e);
            }
            addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showMonth();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /** Months count from 1. */
    public void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
        mMinIndex = minYear * 12 + minMonth - 1;
        mMaxIndex = maxYear * 12 + maxMonth - 1;
        showMonth();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateSelectedListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    /** Days to mark, matched by year, month and day. */
    public void setSchemeDate(List<Calendar> schemes) {
        mSchemes = schemes;
        showMonth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMonthView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
                    selectAt(mDownX - mMonthView.getLeft(), mDownY - mMonthView.getTop());
                } else if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) >= getWidth() / 4f) {
                    moveBy(dx > 0 ? -1 : 1);
                }
                break;
        }
        return true;
    }

    private void selectAt(float x, float y) {
        int cell = mMonthView.cellAt(x, y);
        if (cell < 0 || mMonthView.mItems.get(cell).isOutof()) {
            return;
        }
        mSelected = mMonthView.mItems.get(cell);
        showMonth();
        if (mDateSelectedListener != null) {
            mDateSelectedListener.onDateSelected(mSelected, true);
        }
    }

    private void moveBy(int months) {
        int index = mCurYear * 12 + mCurMonth - 1 + months;
        if (index < mMinIndex || index > mMaxIndex) {
            return;
        }
        int oldYear = mCurYear;
        mCurYear = index / 12;
        mCurMonth = index % 12 + 1;
        showMonth();
        if (mCurYear != oldYear && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(mCurYear);
        }
    }

    /** Clamps the shown month to the range and hands its grid, marks and selection to the month view. */
    private void showMonth() {
        int index = Math.max(mMinIndex, Math.min(mMaxIndex, mCurYear * 12 + mCurMonth - 1));
        mCurYear = index / 12;
        mCurMonth = index % 12 + 1;
        if (mMonthView == null) {
            return;
        }
        List<Calendar> items = new ArrayList<>();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(mCurYear, mCurMonth - 1, 1);
        // Weeks start on Sunday (DAY_OF_WEEK 1)
        day.add(java.util.Calendar.DAY_OF_MONTH, 1 - day.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < MonthView.COLUMNS * MonthView.ROWS; i++) {
            Calendar calendar = new Calendar();
            calendar.setYear(day.get(java.util.Calendar.YEAR));
            calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
            calendar.outof = calendar.getMonth() != mCurMonth;
            items.add(calendar);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mMonthView.mItems = items;
        mMonthView.mSchemes = mSchemes;
        mMonthView.mSelected = mSelected;
        mMonthView.invalidate();
    }
}

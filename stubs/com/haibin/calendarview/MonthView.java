// Stand-in for com.haibin.calendarview.MonthView (calendar library not served by any registry):
// the abstract month grid that the app's month view subclasses to draw each day cell.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws the grid that CalendarView hands it: 7 columns by 6 rows. For every cell it calls
 * onDrawSelected (selected day only; its result says whether the mark is still drawn),
 * onDrawScheme (marked days) and onDrawText. x and y are the cell's top-left corner.
 */
public abstract class MonthView extends View {
    static final int COLUMNS = 7;
    static final int ROWS = 6;

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of centred text, measured from the top of a cell. */
    protected float mTextBaseLine;
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    List<Calendar> mItems;
    List<Calendar> mSchemes;
    Calendar mSelected;

    public MonthView(Context context) {
        super(context);
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurMonthTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(ROWS * rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / COLUMNS;
        mItemHeight = h / ROWS;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % COLUMNS) * mItemWidth;
            int y = (i / COLUMNS) * mItemHeight;
            boolean hasScheme = hasScheme(calendar);
            boolean isSelected = calendar.isSameDay(mSelected);
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme;
            }
            if (drawScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /** Index of the grid cell at (x, y) in this view, or -1 outside the grid. */
    int cellAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0 || x < 0 || y < 0) {
            return -1;
        }
        int column = (int) (x / mItemWidth);
        int row = (int) (y / mItemHeight);
        return column < COLUMNS && row < ROWS ? row * COLUMNS + column : -1;
    }

    private boolean hasScheme(Calendar calendar) {
        if (mSchemes != null) {
            for (Calendar scheme : mSchemes) {
                if (calendar.isSameDay(scheme)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Draws each day cell of a month grid for the haibin CalendarView library, which calls these hooks
 * with the cell's top-left corner x, y. A selected day gets a filled red circle. A day with a
 * scheme gets a small red dot below its text. The text is the day number, or "今天" for today. Cell
 * size, text baseline and the selected and current-month paints are base-class fields, shared by
 * all cells and recoloured on each draw.
 */
package com.my.fiveyearsdiary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class MeiZuMonthView extends MonthView {

    private int mPadding;
    /**
     * 圆点半径
     */
    private float mRadius;
    private float mSchemeBaseLine;

    private Paint mTextPaint = new Paint();
    private Paint mSchemeBasicPaint = new Paint();


    public MeiZuMonthView(Context context) {
        super(context);

        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);

        // dipToPx rounds to whole pixels: at density 2.0, 2.5dp gives (int)(5 + 0.5) = 5 and the
        // 4dp padding gives 8.
        mRadius = dipToPx(getContext(), 2.5f);
        mPadding = dipToPx(getContext(), 4);
        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        mSchemeBaseLine = mRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // When calendar.isOutof() is true, nothing is drawn for the selection, but the method
        // still returns true.
        if (calendar.isOutof()){
             return true;
        }else {
            mSelectedPaint.setStyle(Paint.Style.FILL);
            mSelectedPaint.setColor(Color.parseColor("#FF3644"));
            // Integer arithmetic on the cell size. With a width of 100, a height of 120 and
            // padding of 8, the centre sits 46 px below y and the radius is (100 - 16 - 20) / 2 =
            // 32.
            canvas.drawCircle(x + mItemWidth / 2, y + (mItemHeight - mPadding - 20) / 2, (mItemWidth - 2 * mPadding - 20) / 2,
                    mSelectedPaint);
            return true;
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemeBasicPaint.setColor(Color.parseColor("#FF3644"));
        // The dot sits one fifteenth of the cell height below the text baseline, e.g. 8 px for a
        // cell 120 px high.
        canvas.drawCircle(x + mItemWidth / 2, mTextBaseLine + y + mItemHeight / 15, mRadius, mSchemeBasicPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Moves the text up by a sixth of the cell height (integer division), e.g. 20 px for a 120
        // px cell. It is added to the library's mTextBaseLine in both drawText calls.
        final float baseLine = y - mItemHeight / 6;
        final int cx = x + mItemWidth / 2;
        // Sizes are raw pixels, not dp: 40 for "今天", so the two characters fit, and 48 for day
        // numbers.
        mCurMonthTextPaint.setTextSize(calendar.isToday() ? 40f : 48f);
        // Selected days are drawn white to stand out on the red circle; days where
        // calendar.isOutof() is true are gray whether selected or not.
        if (isSelected) {
            if (calendar.isOutof()) {
                mCurMonthTextPaint.setColor(Color.GRAY);
            } else {
                mCurMonthTextPaint.setColor(Color.WHITE);
            }
            canvas.drawText(calendar.isToday() ? "今天" : String.valueOf(calendar.getDay()), cx, mTextBaseLine + baseLine, mCurMonthTextPaint);
        } else {
            if (calendar.isOutof()) {
                mCurMonthTextPaint.setColor(Color.GRAY);
            } else {
                mCurMonthTextPaint.setColor(0xFF302923);
            }
            canvas.drawText(calendar.isToday() ? "今天" : String.valueOf(calendar.getDay()), cx, mTextBaseLine + baseLine, mCurMonthTextPaint);
        }

    }

    private static int dipToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

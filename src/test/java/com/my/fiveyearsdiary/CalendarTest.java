/*
 * Checks the DateSelect calendar by swiping back one month, reading the scheme dots its month view
 * draws and tapping the first day to write an entry. It then sees a dot appear in that cell and
 * the entry reload, and finally uses the search and list icons. Dots are found by drawing the
 * month view onto a Canvas that records small circles. Taps and swipes are synthesized touch
 * sequences aimed at computed cell centres.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.my.fiveyearsdiary.activity.DateSelect;
import com.my.fiveyearsdiary.activity.RecordListActivity;
import com.my.fiveyearsdiary.activity.SearchActivity;
import com.my.fiveyearsdiary.activity.WriteDiary;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.tools.DiaryTitleTool;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The calendar marks written days, opens the tapped day and switches screens. */
public class CalendarTest extends AppTestBase {

    @Test
    public void marksWrittenDaysAndOpensTheTappedDay() {
        // With the stored flag at 1, the home card's rv_2 opens DateSelect rather than the month
        // list; the test ends by checking that switching to the list sets it back to 0.
        SharePrencesUtils.getInstance().setIntValue("key_select_search", 1);
        HomeActivity home = startHome();
        tap(home, R.id.rv_2);
        DateSelect select = next(home, DateSelect.class);
        CalendarView calendar = (CalendarView) select.findViewById(R.id.calendarView);

        // The first day of the previous month, which is the page the swipe below moves to.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DATE, 1);
        month.add(Calendar.MONTH, -1);
        // A swipe to the right from x = 10 to 80% of the width pages back one month; nothing is
        // written there yet, so no dots are drawn.
        touch(calendar, 10, calendar.getHeight() / 2f, calendar.getWidth() * 0.8f);
        assertEquals(Collections.emptyList(), marks(calendar));

        // The grid starts on Sunday, so day 1 sits in row 0 at column DAY_OF_WEEK - 1; a month
        // starting on Wednesday (4) puts it in cell 3.
        int first = month.get(Calendar.DAY_OF_WEEK) - 1;
        tapCell(calendar, first);
        WriteDiary write = next(select, WriteDiary.class);
        View page = write.getWindow().getDecorView();
        // Title keys are MMDD, so the first of March uses the key "0301".
        String key = String.format("%02d01", month.get(Calendar.MONTH) + 1);
        assertEquals(DiaryTitleTool.instance(write).title_map.get(key), text(page, R.id.title));
        assertEquals(String.valueOf(month.get(Calendar.YEAR)), text(page, R.id.year));
        assertEquals("01", text(page, R.id.day));
        assertEquals("", text(page, R.id.content));
        ((TextView) write.findViewById(R.id.content)).setText("first of the month");
        tap(write, R.id.save);
        // Saving returns to the calendar, which now draws a dot in that same cell.
        assertEquals(Collections.singletonList(first), marks(calendar));

        tapCell(calendar, first);
        write = next(select, WriteDiary.class);
        assertEquals("first of the month", text(write.getWindow().getDecorView(), R.id.content));

        // The search icon starts SearchActivity while DateSelect stays open, but the list icon
        // finishes it and resets the stored flag.
        tap(select, R.id.talk_find);
        next(select, SearchActivity.class);
        tap(select, R.id.icon);
        next(select, RecordListActivity.class);
        assertTrue(select.isFinishing());
        assertEquals(0, SharePrencesUtils.getInstance().getIntValue("key_select_search"));
    }

    /** Grid cells (row * 7 + column) where the month view draws a scheme dot. */
    private static List<Integer> marks(CalendarView calendar) {
        final View month = calendar.getChildAt(0);
        // Only circles with a radius under 4dp count as scheme dots; larger circles are ignored.
        final float dot = 4 * month.getResources().getDisplayMetrics().density;
        final List<Integer> cells = new ArrayList<>();
        month.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (radius < dot) {
                    // Maps the circle's centre to a cell of a 6-row, 7-column grid; on a 700x600
                    // view a centre at (250, 150) gives row 1, column 2, cell 9.
                    cells.add((int) (cy * 6 / month.getHeight()) * 7 + (int) (cx * 7 / month.getWidth()));
                }
            }
        });
        return cells;
    }

    private static void tapCell(CalendarView calendar, int cell) {
        View month = calendar.getChildAt(0);
        // The column centre is offset by the month view's position inside the calendar; cell 9 is
        // column 2 of row 1.
        float x = month.getLeft() + (cell % 7 + 0.5f) * month.getWidth() / 7;
        // toX equals x, so this gesture is a tap with no horizontal travel.
        touch(calendar, x, month.getTop() + (cell / 7 + 0.5f) * month.getHeight() / 6, x);
    }

    /**
     * Sends down, one move at the midpoint and up, 30 ms apart, then runs the main looper so click
     * and page-change handlers fire.
     */
    private static void touch(View view, float x, float y, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (x + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
        idle(100);
    }
}

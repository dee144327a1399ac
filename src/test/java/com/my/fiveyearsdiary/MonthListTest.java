/*
 * Drives the month list opened from the home card. The current month lists days up to today and
 * earlier months list every day. A pull down loads the previous month, a pull up the next one, and
 * a written entry shows in its day's row. It also checks the search and calendar icons. The paging
 * test walks a year back and forward and checks that paging stops at the opening month.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.my.fiveyearsdiary.activity.DateSelect;
import com.my.fiveyearsdiary.activity.RecordListActivity;
import com.my.fiveyearsdiary.activity.SearchActivity;
import com.my.fiveyearsdiary.activity.WriteDiary;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;

import org.junit.Test;

import java.util.Calendar;

/** The month list, its paging, rows and switches. */
public class MonthListTest extends AppTestBase {
    /**
     * Week names are indexed by Calendar.DAY_OF_WEEK - 1, Sunday first.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
            "星期六"};

    @Test
    public void listsTheMonthPagesAndOpensScreens() {
        HomeActivity home = startHome();
        writeToday(home, "a walk in the park");
        tap(home, R.id.rv_2);
        RecordListActivity list = next(home, RecordListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DATE);
        // The current month lists only days up to today, so on the 17th there are 17 rows.
        assertMonth(list, now, today);
        // Row index is day - 1.
        View row = row(rows, today - 1);
        assertEquals("a walk in the park", text(row, R.id.content));
        assertEquals(WEEK[now.get(Calendar.DAY_OF_WEEK) - 1], text(row, R.id.week));

        Calendar before = Calendar.getInstance();
        before.set(Calendar.DATE, 1);
        before.add(Calendar.MONTH, -1);
        // A 150dp pull down from the top loads the previous month, which is shown in full.
        pull(list, 150);
        assertMonth(list, before, before.getActualMaximum(Calendar.DATE));
        // Row 0 is the 1st, so the writer opens on day 01 with that date's weekday and year.
        tap(row(rows, 0));
        WriteDiary write = next(list, WriteDiary.class);
        View page = write.getWindow().getDecorView();
        assertEquals("01", text(page, R.id.day));
        assertEquals(WEEK[before.get(Calendar.DAY_OF_WEEK) - 1], text(page, R.id.week));
        assertEquals(String.valueOf(before.get(Calendar.YEAR)), text(page, R.id.year));

        // Pulling up from the last row returns to the current month.
        pull(list, -150);
        assertMonth(list, now, today);

        tap(list, R.id.talk_find);
        next(list, SearchActivity.class);
        tap(list, R.id.icon);
        next(list, DateSelect.class);
        // The calendar icon finishes the list and stores 1, so the home card opens DateSelect from
        // then on.
        assertTrue(list.isFinishing());
        assertEquals(1, SharePrencesUtils.getInstance().getIntValue("key_select_search"));
        tap(home, R.id.rv_2);
        next(home, DateSelect.class);
    }

    /** Paging crosses the year both ways and stops at the opening month. */
    @Test
    public void pagesAYearBackAndForwardToTheOpeningMonth() {
        HomeActivity home = startHome();
        tap(home, R.id.rv_2);
        RecordListActivity list = next(home, RecordListActivity.class);
        Calendar month = Calendar.getInstance();
        int today = month.get(Calendar.DATE);
        month.set(Calendar.DATE, 1);
        // Twelve pulls down land on the same month a year earlier, crossing January into the prior
        // year.
        for (int i = 0; i < 12; i++) {
            pull(list, 150);
        }
        month.add(Calendar.MONTH, -12);
        assertMonth(list, month, month.getActualMaximum(Calendar.DATE));
        for (int i = 0; i < 11; i++) {
            pull(list, -150);
            month.add(Calendar.MONTH, 1);
            assertMonth(list, month, month.getActualMaximum(Calendar.DATE));
        }
        // After eleven pulls up, the twelfth reaches the opening month, shown only up to today;
        // one more pull up leaves it unchanged.
        month.add(Calendar.MONTH, 1);
        pull(list, -150);
        assertMonth(list, month, today);
        pull(list, -150);
        assertMonth(list, month, today);
    }

    private static void assertMonth(Activity list, Calendar month, int days) {
        // The title is the year, 年, the two-digit month and 月, for example 2024年03月.
        String title = String.format("%d年%02d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        assertEquals(title, text(list.getWindow().getDecorView(), R.id.tile));
        assertEquals(days, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}

/*
 * Covers the home screen: the header date, the carousel question taken from this month's titles
 * and the zero counts on a fresh database. It also checks the greeting for each time of day, the
 * two tabs and their hidden state, the Back dialog, and that recreating the activity keeps one
 * fragment per tab. The greeting test moves the local clock by switching the default time zone and
 * posting UpdateEvent, and it restores the zone afterwards.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.module.home.fragment.HomeFragment;
import com.my.fiveyearsdiary.module.home.fragment.MineFragment;
import com.my.fiveyearsdiary.tools.DiaryTitleTool;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

/** The home tab, the tabs, and Back on the home screen. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeTabShowsDateQuestionsOfTheMonthAndCounts() {
        HomeActivity home = startHome();
        Calendar now = Calendar.getInstance();
        // The month is zero-padded (March gives 03), matching the first two characters of the
        // title keys checked below.
        String mm = String.format("%02d", now.get(Calendar.MONTH) + 1);
        assertEquals(now.get(Calendar.YEAR) + "年" + mm + "月", text(home.getWindow().getDecorView(), R.id.year));
        assertEquals(new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"}[now.get(Calendar.DAY_OF_WEEK) - 1],
                text(home.getWindow().getDecorView(), R.id.week));

        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        // The second list row holds the carousel, whose first child is the question currently
        // shown.
        android.view.ViewGroup carouselView = (android.view.ViewGroup) list.getChildAt(1).findViewById(R.id.carouselview);
        String carousel = ((android.widget.TextView) carouselView.getChildAt(0)).getText().toString();
        boolean ofThisMonth = false;
        // Passes if any title whose MMDD key starts with this month equals the shown text.
        for (java.util.Map.Entry<String, String> e : DiaryTitleTool.instance(home).title_map.entrySet()) {
            ofThisMonth |= e.getKey().startsWith(mm) && e.getValue().equals(carousel);
        }
        assertTrue(carousel, ofThisMonth);
        // Both counts read 0 because no entry has been written in this test.
        assertEquals("0", text(row(list, 2), R.id.count_1));
        assertEquals("0", text(row(list, 2), R.id.count_2));
    }

    @Test
    public void greetingFollowsTheHour() {
        TimeZone saved = TimeZone.getDefault();
        try {
            HomeActivity home = startHome();
            RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
            // These hours show that 12 still counts as morning, 13 as afternoon and 19 as evening.
            int[] hours = {12, 13, 19};
            String[] greetings = {"Good Morning", "Good Afternoon", "Good Evening"};
            for (int i = 0; i < hours.length; i++) {
                // offset is the zone shift that puts local time on the target hour; at 03:00 UTC a
                // target of 19 gives 16, which is above 14 and becomes -8, so GMT-08:00 reads
                // 19:00.
                int offset = hours[i] - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
                // Folding keeps the offset within the -12 to +14 range that real GMT zones use.
                offset = offset > 14 ? offset - 24 : offset < -12 ? offset + 24 : offset;
                // %+03d gives a signed two-digit hour such as -08 or +05.
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
                // Posting UpdateEvent makes home redraw the greeting from the new local time.
                UpdateEvent.post();
                idle(100);
                assertEquals(greetings[i], text(list.getChildAt(0), R.id.time));
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void tabsSwitchFragmentsAndBackAsksToLeave() {
        HomeActivity home = startHome();
        tap(home, R.id.mine);
        // Index 0 is the home tab and index 1 the mine tab, as the instanceof checks below
        // confirm.
        Fragment homeTab = home.getSupportFragmentManager().getFragments().get(0);
        Fragment mineTab = home.getSupportFragmentManager().getFragments().get(1);
        assertTrue(homeTab instanceof HomeFragment && homeTab.isHidden());
        assertTrue(mineTab instanceof MineFragment && !mineTab.isHidden());
        assertTrue(((RadioButton) home.findViewById(R.id.mine)).isChecked());
        tap(home, R.id.home);
        assertTrue(!homeTab.isHidden() && mineTab.isHidden());

        // Back shows a confirm dialog instead of finishing, and cancelling it dismisses the dialog
        // and leaves home open.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void recreatedHomeKeepsOneFragmentPerTab() {
        ActivityController<HomeActivity> controller = homeController();
        tap(controller.get(), R.id.mine);
        // recreate saves state while the mine tab is shown and rebuilds the activity; two
        // fragments mean the restored ones were reused rather than added again.
        HomeActivity home = controller.recreate().get();
        idle(100);
        assertEquals(2, home.getSupportFragmentManager().getFragments().size());
        assertTrue(home.getSupportFragmentManager().getFragments().get(1).isHidden());
    }
}

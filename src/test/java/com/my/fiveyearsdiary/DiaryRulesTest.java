/*
 * Exercises DBTool, DiaryTitleTool and TimeTool directly against the Robolectric application,
 * without opening any screen. The database test writes February 2024 entries and checks that a
 * second entry for the same day replaces the first, along with the count pair, content search and
 * full deletion. The other two tests check the size of the title map and the padding and parsing
 * helpers.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.DiaryTitleTool;
import com.my.fiveyearsdiary.tools.TimeTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/** The storage and date rules that the screens rest on. */
public class DiaryRulesTest extends AppTestBase {

    /**
     * Builds a February 2024 record whose day string feeds both date strings; 2024 is a leap year,
     * so day 29 is valid.
     */
    private static RecordBean entry(String day, String content) {
        RecordBean bean = new RecordBean();
        bean.setYear("2024");
        bean.setMonth("02");
        bean.setDay(day);
        bean.setWeek("星期四");
        bean.setTimeString("2024-02-" + day);
        bean.setCreateTime("2024-02-" + day);
        bean.setContent(content);
        return bean;
    }

    @Test
    public void sameDayKeepsOneEntryAndCountsSearchAndDeleteFollow() {
        DBTool db = DBTool.instance(RuntimeEnvironment.getApplication());
        // The second insert for the 29th replaces the first, so select returns 2 rows and
        // getCountRecord gives {entries, characters} = {2, 9}: seven characters for the 29th plus
        // two for the 1st.
        db.insertSql(entry("29", "下雨了"));
        db.insertSql(entry("29", "雨停了，出太阳"));
        db.insertSql(entry("01", "晴天"));

        List<RecordBean> all = db.select();
        assertEquals(2, all.size());
        assertArrayEquals(new int[]{2, 9}, db.getCountRecord());
        // Only the surviving 29th entry contains 雨, because the first text for that day was
        // replaced.
        List<RecordBean> found = db.selectByContent("雨");
        assertEquals(1, found.size());
        assertEquals("雨停了，出太阳", found.get(0).getContent());
        assertEquals("星期四", found.get(0).getWeek());
        assertEquals(0, db.selectByContent("雪").size());

        // deleteByContent takes no argument and empties the table, which resets both counts to 0.
        db.deleteByContent();
        assertEquals(0, db.select().size());
        assertArrayEquals(new int[]{0, 0}, db.getCountRecord());
    }

    @Test
    public void titleMapHoldsEveryDayOnceLoaded() {
        DiaryTitleTool titles = DiaryTitleTool.instance(RuntimeEnvironment.getApplication());
        titles.getTitle_map();
        // getTitle_map fills 366 keys, one per MMDD including 0229, so a leap-day entry also gets
        // a title.
        assertEquals(366, titles.title_map.size());
        assertTrue(titles.title_map.containsKey("0229"));
    }

    @Test
    public void timePaddingAndDateParsing() {
        // Each part is zero-padded to two digits, so (9, 5) gives "0905".
        assertEquals("0905", TimeTool.stringForTime(9, 5));
        assertEquals("07", TimeTool.stringForTime(7));
        assertEquals("12", TimeTool.stringForTime(12));

        Calendar parsed = Calendar.getInstance();
        parsed.setTime(TimeTool.getDate("2024年02月29日"));
        assertEquals(2024, parsed.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, parsed.get(Calendar.MONTH));
        assertEquals(29, parsed.get(Calendar.DATE));
        // An empty string parses to today's date, while unparsable text gives null.
        assertEquals(TimeTool.getToday2(), TimeTool.getTimestr(TimeTool.getDate("")));
        assertNull(TimeTool.getDate("not a date"));
    }
}

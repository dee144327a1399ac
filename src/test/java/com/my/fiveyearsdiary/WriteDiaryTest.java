/*
 * Writes today's diary entry end to end under Robolectric. It opens the editor from the first home
 * row, types text and picks weather 2 and mood 4 from their popups. After saving, it checks the
 * toast and the one stored row, then reopens the entry to confirm the restored values. Finally,
 * clearing it must bring back the default text and icons.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.my.fiveyearsdiary.activity.WriteDiary;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.TimeTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

/** Today's entry written from the greeting card, with a weather and a mood, saved and reopened. */
public class WriteDiaryTest extends AppTestBase {

    @Test
    public void writeSaveAndReopenTodaysEntry() {
        HomeActivity home = startHome();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        // Tapping rv_1 in the first row opens the editor, whose title must repeat that row's
        // question.
        tap(list.getChildAt(0).findViewById(R.id.rv_1));
        WriteDiary write = next(home, WriteDiary.class);
        assertEquals(text(list.getChildAt(0), R.id.content), text(write.getWindow().getDecorView(), R.id.title));

        ((EditText) write.findViewById(R.id.content)).setText("今天去了海边");
        choose(write, R.id.weathericon, 2);
        choose(write, R.id.mood, 4);
        // The drawable's resource id shows which picture the choice set: choice 2 gives weather_2,
        // and mood choice 4 gives post_4.
        assertEquals(R.drawable.weather_2, drawableOf(write, R.id.weathericon));
        assertEquals(R.drawable.post_4, drawableOf(write, R.id.mood));
        tap(write, R.id.save);
        // A successful save both shows this toast and closes the editor.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(write.isFinishing());

        List<RecordBean> rows = DBTool.instance(home).select();
        // The save must leave exactly one row, dated today through TimeTool's format.
        assertEquals(1, rows.size());
        RecordBean saved = rows.get(0);
        assertEquals(TimeTool.getTimestr(new Date()), saved.getTimeString());
        assertEquals("今天去了海边", saved.getContent());
        assertEquals(2, saved.getWeatherType());
        assertEquals(4, saved.getEmotionType());
        assertEquals("1", text(row(list, 2), R.id.count_1));
        assertEquals("6", text(row(list, 2), R.id.count_2));

        // The row is fetched again from the list instead of reusing the earlier reference.
        tap(row(list, 0).findViewById(R.id.rv_1));
        WriteDiary again = next(home, WriteDiary.class);
        assertEquals("今天去了海边", text(again.getWindow().getDecorView(), R.id.content));
        assertEquals(R.drawable.weather_2, drawableOf(again, R.id.weathericon));
        assertEquals(R.drawable.post_4, drawableOf(again, R.id.mood));
        // Clearing empties the text and puts back the default weather and mood icons.
        tap(again, R.id.clear_icon);
        assertEquals("", text(again.getWindow().getDecorView(), R.id.content));
        assertEquals(R.drawable.weathericon, drawableOf(again, R.id.weathericon));
        assertEquals(R.drawable.smail, drawableOf(again, R.id.mood));
    }

    /** Opens the popup under the icon and taps its n-th choice, counted from 1. */
    private static void choose(WriteDiary write, int icon, int n) {
        // Tapping the icon shows a popup; the application shadow hands back the most recently
        // shown one.
        tap(write, icon);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choices are counted from 1 but child indices from 0, so n = 2 taps child 1.
        tap(((ViewGroup) popup.getContentView()).getChildAt(n - 1));
        // Picking a choice must also dismiss the popup.
        assertTrue(!popup.isShowing());
    }

    private static int drawableOf(WriteDiary write, int id) {
        // This works only for a drawable loaded from a resource id, which is what the editor's
        // icons use.
        return shadowOf(((ImageView) write.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}

package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.my.fiveyearsdiary.activity.FristAcivtity;
import com.my.fiveyearsdiary.activity.WriteDiary;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.DiaryTitleTool;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the app as its launcher does and follows it from screen to screen. The app's singletons
 * keep the first context they get, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshSingletons() throws Exception {
        setStatic(SharePrencesUtils.class, "mInstance");
        setStatic(DBTool.class, "mDBTool");
        setStatic(DiaryTitleTool.class, "mDiaryTitleTool");
        setStatic(EventBus.class, "defaultInstance");
    }

    private static void setStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Builds the activity that `from` started last, checking it is of the given class. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(100);
        return activity;
    }

    /** The launcher's splash, left to run its animation to the end. */
    protected static FristAcivtity splash() {
        FristAcivtity splash = Robolectric.buildActivity(FristAcivtity.class).setup().get();
        idle(2500);
        return splash;
    }

    protected static HomeActivity startHome() {
        return next(splash(), HomeActivity.class);
    }

    /** Home as the splash starts it, with the controller that can recreate it. */
    protected static ActivityController<HomeActivity> homeController() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash()).getNextStartedActivity()).setup();
        idle(100);
        return home;
    }

    protected static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle(100);
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The item view at an adapter position of a list, scrolled into view first. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Saves today's entry through the home greeting card. */
    protected static void writeToday(HomeActivity home, String content) {
        tap(row((RecyclerView) home.findViewById(R.id.recycler_view), 0).findViewById(R.id.rv_1));
        WriteDiary write = next(home, WriteDiary.class);
        ((TextView) write.findViewById(R.id.content)).setText(content);
        tap(write, R.id.save);
        assertTrue(write.isFinishing());
    }

    /** Drags the refresh layout by dp (down > 0 from the list's top, up < 0 from its end). */
    protected static void pull(Activity activity, int dp) {
        View layout = activity.findViewById(R.id.refresh_layout);
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recyclerview);
        row(rows, dp > 0 ? 0 : rows.getAdapter().getItemCount() - 1);
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        float dy = dp * activity.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
            idle(16);
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(500);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

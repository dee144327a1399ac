/*
 * Drives the app from its launcher splash to the home screen under Robolectric, then checks what
 * home shows for today. The test verifies the two-digit day and that the first list row holds
 * today's question from DiaryTitleTool. It then prints every visible text and saves a PNG of the
 * whole window. splash() and next() are inherited from AppTestBase.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.fiveyearsdiary.activity.FristAcivtity;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.tools.DiaryTitleTool;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The README's start command: the launcher's splash ends in HomeActivity, whose texts are
 * printed and drawn to target/screenshots/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestBase {

    @Test
    public void splashEndsInHomeWithTodaysDateAndQuestion() throws Exception {
        FristAcivtity splash = splash();
        // The splash must have finished itself for next() to find the home activity it started.
        assertTrue(splash.isFinishing());
        HomeActivity home = next(splash, HomeActivity.class);

        Calendar now = Calendar.getInstance();
        // The day is zero-padded, so the 5th of a month is expected as "05".
        assertEquals(String.format("%02d", now.get(Calendar.DATE)), text(home.getWindow().getDecorView(), R.id.day));
        // Questions are keyed by month and day as MMDD; Calendar months count from 0, hence the
        // +1, so March 5 looks up "0305".
        String question = DiaryTitleTool.instance(home).title_map.get(String.format("%02d%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE)));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        assertEquals(question, text(list.getChildAt(0), R.id.content));

        StringBuilder shown = new StringBuilder();
        collectTexts(home.getWindow().getDecorView(), shown);
        System.out.println("Home screen:\n" + shown);

        // The class's NATIVE graphics mode is what makes draw() put real pixels into the bitmap.
        View decor = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/home.png");
        // Creates target/screenshots if it is absent, since FileOutputStream cannot create missing
        // folders.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

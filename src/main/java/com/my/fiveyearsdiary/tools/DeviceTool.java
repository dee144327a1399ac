package com.my.fiveyearsdiary.tools;

import android.content.Context;
import android.support.annotation.DimenRes;

public class DeviceTool {

    /**
     * The screen width in pixels less the given dimension, the width the dialogs take.
     */
    public static int getScreenWidth(Context context, @DimenRes int cutDimen) {
        return context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(cutDimen);
    }
}

package com.my.fiveyearsdiary.tools;

import android.content.Context;

import com.my.fiveyearsdiary.R;

import java.util.HashMap;
import java.util.Map;

public class DiaryTitleTool  {
    private Context mAppContext;
    private static DiaryTitleTool mDiaryTitleTool;
    public Map<String, String> title_map;
    public static synchronized DiaryTitleTool instance(Context context){
        if(mDiaryTitleTool == null){
            mDiaryTitleTool = new DiaryTitleTool(context);
        }
        return mDiaryTitleTool;
    }

    public DiaryTitleTool(Context context){
        mAppContext = context;
    }

    /**
     * Fills title_map before it returns, so callers may read the field right after the call.
     */
    public void getTitle_map(){
        new Runnable() {
            @Override
            public void run() {
                String[] title = mAppContext.getResources().getStringArray(R.array.title);
                title_map = new HashMap<>();
                if (title != null && title.length > 0) {
                    for (String str : title) {
                        // Each array entry must hold "===" with text on both sides. An entry with
                        // nothing after the separator throws.
                        String[] title_text = str.split("===");
                        title_map.put(title_text[0], title_text[1]);
                    }
                }
            }
        }.run();
    }

}

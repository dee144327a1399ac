/*
 * Supplies one home-screen section that greets the user by time of day and opens the diary editor
 * for a given record. At bind time it reads the current hour and the stored nickname to choose the
 * greeting text and background, and it shows the title passed at construction. The banner view
 * then starts WriteDiary for a result with the stored RecordBean. The context must be an Activity,
 * because the click handler casts it to start the editor for a result.
 */
package com.my.fiveyearsdiary.module.home.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.activity.WriteDiary;
import com.my.fiveyearsdiary.bean.RecordBean;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.sectionedrecyclerviewadapter.SectionParameters;
import com.my.fiveyearsdiary.view.sectionedrecyclerviewadapter.StatelessSection;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class WiterSection extends StatelessSection {
  private Context mContext;
   private String title;
    private int mScreenWidth;
  RecordBean recordBean;

    public WiterSection(Context context, String title,RecordBean recordBean) {
        super(new SectionParameters.Builder(R.layout.item_section_wirte).build());
        this.mContext=context;
        this.title=title;
       this.recordBean=recordBean;

    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new FirstTimeHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
      FirstTimeHolder itemHolder= (FirstTimeHolder) holder;
        // HOUR_OF_DAY runs from 0 to 23, so the ranges [0,13), [13,19) and [19,24) below cover
        // every hour exactly once; for example, 12 picks the morning branch, 18 the afternoon one
        // and 19 the evening one.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // A null or empty nickname becomes an empty string, so the greeting then starts directly
        // with the phrase and never shows the text null.
        String nickName = SharePrencesUtils.getInstance().getValue("nickName");
        if(hour>=0&&hour<13)
        {
            itemHolder.time.setText("Good Morning");
            itemHolder.userName.setText((TextUtils.isEmpty(nickName)?"":nickName)+"早上好，世界在等你");
            itemHolder.rv_1.setBackgroundResource(R.drawable.section_1);

        }

        if(hour>=13&&hour<19)
        {
            itemHolder.time.setText("Good Afternoon");
            itemHolder.userName.setText((TextUtils.isEmpty(nickName)?"":nickName)+"下午好，享受午后阳光");
            itemHolder.rv_1.setBackgroundResource(R.drawable.section_1_2);

        }

        if(hour>=19&&hour<24)
        {
            itemHolder.time.setText("Good Evening");
            itemHolder.userName.setText((TextUtils.isEmpty(nickName)?"":nickName)+"晚上好，在宁静中思考");
            itemHolder.rv_1.setBackgroundResource(R.drawable.section_1_3);

        }

        // The title comes from the constructor and is the same on every bind.
        itemHolder.tv_title.setText(this.title);
        itemHolder.rv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics events are logged on every tap, even when no record is present
                // and nothing is launched.
                MobclickAgent.onEvent(mContext, UMTools.home_write);
                MobclickAgent.onEvent(mContext, UMTools.write_diary_history);
                // Without a record the tap ends after logging. Otherwise the record goes in the
                // extra RecordBean with request code 2, so the result comes back through the
                // hosting Activity's onActivityResult.
                if (recordBean == null) {
                    return;
                }
                ((Activity) mContext).startActivityForResult(new Intent(mContext, WriteDiary.class).putExtra("RecordBean", recordBean), 2);
            }
        });

    }



    /**
     * tv_title is bound to the view with id content, while rv_1 serves as both the background
     * target and the tap area.
     */
    private class FirstTimeHolder extends RecyclerView.ViewHolder {
     TextView tv_title;
        View rv_1;
     TextView userName;
     TextView time;
        FirstTimeHolder(View itemView) {
            super(itemView);
            tv_title =itemView.findViewById(R.id.content);
            userName =itemView.findViewById(R.id.userName);
            time =itemView.findViewById(R.id.time);
            rv_1 =itemView.findViewById(R.id.rv_1);

        }
    }
}

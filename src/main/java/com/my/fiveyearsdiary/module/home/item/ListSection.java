/*
 * Supplies one home-screen section whose single row holds a carousel fed with the given strings
 * and a tappable area that opens a diary listing. The sectioned adapter asks getContentItemsTotal
 * for the row count, wraps the inflated item_section_liul row with getItemViewHolder, then fills
 * it in onBindItemViewHolder. The context and list are kept from construction and read only at
 * bind time.
 */
package com.my.fiveyearsdiary.module.home.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.activity.DateSelect;
import com.my.fiveyearsdiary.activity.RecordListActivity;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.CarouselView;
import com.my.fiveyearsdiary.view.sectionedrecyclerviewadapter.SectionParameters;
import com.my.fiveyearsdiary.view.sectionedrecyclerviewadapter.StatelessSection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ListSection extends StatelessSection {
   private Context mContext;
   private ArrayList <String > list;
    private int mScreenWidth;

    public ListSection(Context context,ArrayList <String > list) {
        super(new SectionParameters.Builder(R.layout.item_section_liul).build());
        this.mContext=context;
        this.list=list;

    }

    @Override
    public int getContentItemsTotal() {
        // Always one row, because the carousel and the entry point share a single item view.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new FirstTimeHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
      FirstTimeHolder itemHolder= (FirstTimeHolder) holder;
        // Runs on every bind, so a rebound holder gets this view added to the same carousel again
        // before the list and the 5000 value are handed over.
        itemHolder.carouselview.addView(R.layout.itemview);
          itemHolder.carouselview.upDataListAndView(list, 5000);
        itemHolder.viewrv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged on every tap, before the target screen is chosen.
                MobclickAgent.onEvent(mContext, UMTools.home_diary_list);
                // The stored int for key_select_search picks the target: exactly 1 opens
                // DateSelect, and any other value opens RecordListActivity.
                if (SharePrencesUtils.getInstance().getIntValue("key_select_search")!=1)
                    mContext.startActivity(new Intent(mContext, RecordListActivity.class));
                else
                    mContext.startActivity(new Intent(mContext, DateSelect.class));
            }
        });


    }



    /**
     * Looks up the carousel and the rv_2 tap area once per inflated row, so binds reuse the
     * references.
     */
    private class FirstTimeHolder extends RecyclerView.ViewHolder {

        CarouselView carouselview;
        View viewrv_2;

        FirstTimeHolder(View itemView) {
            super(itemView);
            carouselview =itemView.findViewById(R.id.carouselview);
            viewrv_2 =itemView.findViewById(R.id.rv_2);

        }
    }
}

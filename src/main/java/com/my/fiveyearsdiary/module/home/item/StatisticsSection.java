/*
 * Supplies one home-screen section that shows two record counts from the diary database and a
 * tappable area that opens the diary browser. The adapter wraps the item_section_tj row in a
 * holder. Each bind queries DBTool again, so the numbers match the database at bind time, not at
 * construction.
 */
package com.my.fiveyearsdiary.module.home.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.activity.Browsediary;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.sectionedrecyclerviewadapter.SectionParameters;
import com.my.fiveyearsdiary.view.sectionedrecyclerviewadapter.StatelessSection;
import com.umeng.analytics.MobclickAgent;

public class StatisticsSection extends StatelessSection {
    private Context mContext;
    private int mScreenWidth;

    public StatisticsSection(Context context ) {
        super(new SectionParameters.Builder(R.layout.item_section_tj).build());
        this.mContext=context;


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
        // Queried on every bind; index 0 goes to count_1 and index 1 to count_2, and any further
        // entries are ignored.
        int[] count = DBTool.instance(mContext).getCountRecord();
        // A null array or one with fewer than two entries leaves both text views with whatever
        // text they already had.
        if (count != null && count.length > 1) {
            itemHolder.count_1.setText(String.valueOf(count[0]));
            itemHolder.count_2.setText(String.valueOf(count[1]));
        }

        // Each tap logs the home_manager event and then opens Browsediary using the stored
        // context.
        itemHolder.viewrv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, UMTools.home_manager);
                mContext.startActivity(new Intent(mContext, Browsediary.class));
            }
        });
    }



    /**
     * Caches the two count views and the rv_3 tap area found in the inflated row.
     */
    private class FirstTimeHolder extends RecyclerView.ViewHolder {
        TextView count_1;
        TextView count_2;
        View viewrv_3;

        FirstTimeHolder(View itemView) {
            super(itemView);
            count_1 =itemView.findViewById(R.id.count_1);
            count_2 =itemView.findViewById(R.id.count_2);
            viewrv_3 =itemView.findViewById(R.id.rv_3);

        }
    }
}

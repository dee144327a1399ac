package com.my.fiveyearsdiary.view.recycleview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Header SmartRefreshLayout shows above the list while it refreshes: a small spinner and a
 * loading text, centred in one row.
 */
public class DeliveryHeader extends LinearLayout implements RefreshHeader {

    public DeliveryHeader(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(0, padding, 0, padding);

        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在加载…");
        text.setPadding(padding, 0, 0, 0);
        addView(text);
    }

    @Override
    public View getView() {
        return this;
    }
}

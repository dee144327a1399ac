/*
 * Row delegate for a recycler list. It claims beans of the category sub-title type and gives them
 * a standalone post layout, but binds nothing to the row, so the layout shows exactly as inflated.
 */
package com.my.fiveyearsdiary.item;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.view.recycleview.base.ItemViewDelegate;
import com.my.fiveyearsdiary.view.recycleview.base.ViewHolder;
import com.my.fiveyearsdiary.view.recycleview.bean.RecyclerViewBean;

public class Record_item implements ItemViewDelegate<RecyclerViewBean> {

    private Context mContext;

    private Fragment mfragment;
    private int width;
    public Record_item(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.post_list_item_alone;
    }

    @Override
    public boolean isForViewType(RecyclerViewBean item, int position) {
        // This is the same test that TopicSingeItemView uses, so both delegates claim identical
        // beans.
        return item.getType() == RecyclerViewBean.TYPE_CATEGORY_SUB_TILE;
    }

    @Override
    public void convert(ViewHolder holder, final RecyclerViewBean recyclerViewBean, final int position) {

    }
}

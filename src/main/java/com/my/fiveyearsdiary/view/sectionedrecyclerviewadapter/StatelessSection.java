package com.my.fiveyearsdiary.view.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A section of a SectionedRecyclerViewAdapter: getContentItemsTotal() items, each inflated from
 * the section's item layout, held by getItemViewHolder and bound by onBindItemViewHolder.
 */
public abstract class StatelessSection {
    private final int itemResourceId;

    public StatelessSection(SectionParameters sectionParameters) {
        itemResourceId = sectionParameters.itemResourceId;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}

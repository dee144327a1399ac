/*
 * Item positions are global across sections: getItemViewType and onBindViewHolder both walk the
 * sections, subtracting each one's item total until the position falls inside one.
 * onCreateViewHolder then takes the section index as the view type, inflates that section's layout
 * and lets the section build the holder.
 */
package com.my.fiveyearsdiary.view.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its sections one after another, in the order they were added. Each section's items have
 * the section's index as their view type.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StatelessSection> mSections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        mSections.add(section);
    }

    public void removeAllSections() {
        mSections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : mSections) {
            count += section.getContentItemsTotal();
        }
        return count;
    }

    /**
     * With sections of 2 and 3 items, position 3 is not below 2, becomes 1, is below 3, so the
     * type is 1; position 5 or more throws.
     */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            int total = mSections.get(i).getContentItemsTotal();
            if (position < total) {
                return i;
            }
            position -= total;
        }
        throw new IndexOutOfBoundsException("No section item at this position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = mSections.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(section.getItemResourceId(), parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : mSections) {
            int total = section.getContentItemsTotal();
            if (position < total) {
                // The position passed on is local to the section, 1 in that example, not the
                // adapter position.
                section.onBindItemViewHolder(holder, position);
                return;
            }
            position -= total;
        }
    }
}

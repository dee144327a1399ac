/*
 * Forwards view creation, binding, view types and the item count to the inner adapter, so the
 * RecyclerView shows exactly the inner adapter's items in that adapter's holders.
 */
package com.my.fiveyearsdiary.view.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The adapter that the lists set on their RecyclerView: it wraps another adapter and hands
 * everything to it.
 */
public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter mInnerAdapter;

    public RecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * The inner adapter is held as a raw type, so handing the holder on is an unchecked call,
     * hence the suppression.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount();
    }
}

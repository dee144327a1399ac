package com.my.fiveyearsdiary.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a list of strings one after another in one item view (a layout whose root is a TextView),
 * the next every given number of milliseconds, round and round.
 */
public class CarouselView extends FrameLayout {
    private TextView mItemView;
    private List<String> mList;
    private int mIndex;
    private int mInterval;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mIndex = (mIndex + 1) % mList.size();
            mItemView.setText(mList.get(mIndex));
            postDelayed(this, mInterval);
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the layout of the one item view, replacing any earlier one.
     */
    public void addView(@LayoutRes int layoutId) {
        removeAllViews();
        mItemView = (TextView) LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(mItemView);
    }

    /**
     * Shows the first string at once and the next one every ms milliseconds.
     */
    public void upDataListAndView(List<String> list, int ms) {
        removeCallbacks(mNext);
        mList = list;
        mInterval = ms;
        mIndex = 0;
        if (mItemView == null || list == null || list.isEmpty()) {
            return;
        }
        mItemView.setText(list.get(0));
        if (list.size() > 1) {
            postDelayed(mNext, ms);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}

// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (pull-to-refresh library 1.x, not
// served by any registry): a pull-to-refresh / pull-to-load-more container with the members the
// app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one list (its first child from XML), which fills the layout. Dragging down past the
 * trigger distance while the list cannot scroll up shows the header and calls onRefresh;
 * dragging up past it while the list cannot scroll down calls onLoadmore. Only such pulls are
 * intercepted, so taps and ordinary scrolls reach the list.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private View mContent;
    private View mHeaderView;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mPull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns nothing here, unlike the library's setter, which returns the layout so calls can be
     * chained.
     */
    public void setRefreshHeader(RefreshHeader header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header.getView();
        mHeaderView.setVisibility(mRefreshing ? VISIBLE : GONE);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    /**
     * Hides the header at once, with no animation or delay, whereas the library animates the
     * header closed when a refresh finishes.
     */
    public void finishRefresh() {
        mRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        mLoading = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (mContent != null) {
            mContent.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            mHeaderView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = 0;
        if (mHeaderView != null && mHeaderView.getVisibility() == VISIBLE) {
            top = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(0, 0, width, top);
        }
        if (mContent != null) {
            mContent.layout(0, top, width, top + b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - mDownY;
        track(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // The header appears only on release past the trigger distance and never follows
                // the finger, unlike the library, which moves its header and list with the pull
                // while dragging.
                if (mPull > 0 && dy >= mTriggerDistance && !mRefreshing) {
                    mRefreshing = true;
                    if (mHeaderView != null) {
                        mHeaderView.setVisibility(VISIBLE);
                    }
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                } else if (mPull < 0 && -dy >= mTriggerDistance && !mLoading) {
                    mLoading = true;
                    if (mLoadmoreListener != null) {
                        mLoadmoreListener.onLoadmore(this);
                    }
                }
                mPull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                break;
        }
        return true;
    }

    /** Notes where a touch starts, and which way it pulls once it passes the slop at a list end. */
    private void track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mPull = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0) {
            mPull = pullDirection(event.getY() - mDownY);
        }
    }

    private int pullDirection(float dy) {
        if (mContent == null) {
            return 0;
        }
        if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -mTouchSlop && !mContent.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }
}

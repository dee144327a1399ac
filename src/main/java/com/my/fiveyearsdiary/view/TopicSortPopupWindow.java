/*
 * mChosen tells the two ways of closing apart: a choice sets it before dismiss, so the dismiss
 * listener skips onTouchDismiss, and showWindow clears it for each showing. The listener is
 * optional; with none set, a tap still closes the popup.
 */
package com.my.fiveyearsdiary.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup of choices, the children of the given layout's root in order. A tap on the n-th choice
 * calls onClickSort(n), counted from 1, and closes the popup; a touch outside closes it and calls
 * onTouchDismiss.
 */
public class TopicSortPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private PopupListener mPopupListener;
    private boolean mChosen;

    public TopicSortPopupWindow(Context context, @LayoutRes int layoutId) {
        // Inflated with no parent, so the root's own layout size is dropped and the window wraps
        // its content; the final true makes the window focusable.
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background (colour 0) together with outside touch lets a touch outside the
        // window dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setOnDismissListener(this);
        ViewGroup root = (ViewGroup) getContentView();
        for (int i = 0; i < root.getChildCount(); i++) {
            // Copied per child for its listener; a root with three children gives taps 1, 2 and 3.
            final int position = i + 1;
            root.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChosen = true;
                    if (mPopupListener != null) {
                        mPopupListener.onClickSort(position);
                    }
                    dismiss();
                }
            });
        }
    }

    public void setPopupListener(PopupListener popupListener) {
        mPopupListener = popupListener;
    }

    public void showWindow(View anchor) {
        mChosen = false;
        showAsDropDown(anchor);
    }

    @Override
    public void onDismiss() {
        if (!mChosen && mPopupListener != null) {
            mPopupListener.onTouchDismiss();
        }
    }

    public interface PopupListener {
        void onClickSort(int position);

        void onTouchDismiss();
    }
}

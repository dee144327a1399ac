/*
 * The Builder takes the item layout, the only value, and build copies it into the final
 * itemResourceId field that StatelessSection reads in its constructor.
 */
package com.my.fiveyearsdiary.view.sectionedrecyclerviewadapter;

import android.support.annotation.LayoutRes;

/**
 * What a section is built from: the layout of its items.
 */
public class SectionParameters {
    public final int itemResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.itemResourceId;
    }

    public static class Builder {
        private final int itemResourceId;

        public Builder(@LayoutRes int itemResourceId) {
            this.itemResourceId = itemResourceId;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}

// Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (pull-to-refresh library 1.x, not
// served by any registry): the header shown while a refresh runs.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /** The view the layout shows above its list while refreshing. */
    View getView();
}

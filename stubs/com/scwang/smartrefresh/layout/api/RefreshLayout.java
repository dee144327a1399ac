// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (pull-to-refresh library 1.x, not
// served by any registry): the layout handed to the refresh and load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}

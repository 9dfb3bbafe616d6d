// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout 1.x),
// which no registry serves here: what a listener may call on the layout that fired it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);
}

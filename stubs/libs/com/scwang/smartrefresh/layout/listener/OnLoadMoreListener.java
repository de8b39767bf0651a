// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout 1.x): called when
// the content reaches its end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}

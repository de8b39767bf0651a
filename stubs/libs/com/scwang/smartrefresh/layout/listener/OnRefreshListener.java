// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout 1.x): called when
// the user pulls the content down at its top.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout 1.x): dp to pixel
// conversion with the system display density.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

// Stand-in for the Banner library (com.youth.banner): told which picture of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

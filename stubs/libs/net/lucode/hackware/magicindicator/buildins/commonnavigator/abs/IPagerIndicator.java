// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): the mark drawn
// under the tab titles, following the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {

    /** Gives the row of title views whose positions the indicator follows. */
    void onTitlesProvided(LinearLayout titleContainer);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}

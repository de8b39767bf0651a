// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview): fills the menu that
// each row of the list gets.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

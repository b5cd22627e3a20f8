// Stands in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe): fills the menus of a row of the given view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}

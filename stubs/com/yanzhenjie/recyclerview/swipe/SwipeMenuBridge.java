// Stands in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe): handed to the click listener to close the open menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView view;

    SwipeMenuBridge(SwipeMenuRecyclerView view) {
        this.view = view;
    }

    public void closeMenu() {
        view.closeMenu();
    }
}

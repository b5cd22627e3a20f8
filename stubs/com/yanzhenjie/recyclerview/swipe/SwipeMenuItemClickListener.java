// Stands in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe): a tap on a menu button, with the row's adapter position.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}

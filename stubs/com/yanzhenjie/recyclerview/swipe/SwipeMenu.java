// Stands in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe): the buttons on one side of a row.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    int width() {
        int w = 0;
        for (SwipeMenuItem i : items) w += i.width;
        return w;
    }
}

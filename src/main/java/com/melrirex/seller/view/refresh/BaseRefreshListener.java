package com.melrirex.seller.view.refresh;

/** Called by PullToRefreshLayout when the user pulls down (refresh) or up (load more). */
public abstract class BaseRefreshListener {
    public abstract void refresh();

    public abstract void loadMore();
}

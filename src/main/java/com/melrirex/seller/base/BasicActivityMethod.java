package com.melrirex.seller.base;

/**
 * Activity contract that pairs BasicMethod's layout id with a no-argument initView.
 */
public interface BasicActivityMethod extends BasicMethod{
    void initView();
}

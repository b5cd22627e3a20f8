package com.melrirex.seller.base;

import android.view.View;

/**
 * Fragment contract: BaseFragment calls initView with the inflated root view.
 */
public interface BasicFragmentMethod extends BasicMethod {
    void initView(View view);
}

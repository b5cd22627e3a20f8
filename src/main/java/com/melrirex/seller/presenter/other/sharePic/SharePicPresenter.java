/*
 * Starts the sharePic request with a single params map.
 */
package com.melrirex.seller.presenter.other.sharePic;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SharePicPresenter extends BasePresenter {
    void sharePic(Map<String, Object> params);
}

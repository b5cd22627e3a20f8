/*
 * Declares the share reward update request, taking the parameter map that the implementation signs
 * before sending.
 */
package com.melrirex.seller.presenter.shareReward.update;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface ShareRewardUpdatePresenter extends BasePresenter {

    void shareRewardUpdate(Map<String, Object> map);
}

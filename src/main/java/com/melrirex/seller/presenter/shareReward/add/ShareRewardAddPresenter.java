/*
 * Declares the share reward add request, which takes the parameter map to be signed and sent.
 */
package com.melrirex.seller.presenter.shareReward.add;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface ShareRewardAddPresenter extends BasePresenter {

    void shareRewardAdd(Map<String, Object> map);
}

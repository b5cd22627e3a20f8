/*
 * Callback contract for the distribution goods list request: the start, finish and error hooks of
 * BaseListener plus getData for a successful response.
 */
package com.melrirex.seller.presenter.distribution.list;

import com.melrirex.seller.model.distribution.DistributionGoodsListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DistributionGoodsListListener extends BaseListener {

    void getData(DistributionGoodsListModel distributionGoodsListModel);
}

/*
 * Callback contract that receives one page of goods audit results.
 */
package com.melrirex.seller.presenter.goods.audit.page;

import com.melrirex.seller.model.goods.GoodsAuditPageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsAuditPageListener extends BaseListener {
    void getData(GoodsAuditPageModel goodsPageModel);
}

/*
 * Contract for paged goods audit queries, taking a page index, a page size and a filter object.
 */
package com.melrirex.seller.presenter.goods.audit.page;

import com.melrirex.seller.model.goods.GoodsAuditPageVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface GoodsAuditPagePresenter extends BasePresenter {
    void goodsAuditPage(Integer pageIndex, Integer pageSize, GoodsAuditPageVo goodsAuditPageVo);
}

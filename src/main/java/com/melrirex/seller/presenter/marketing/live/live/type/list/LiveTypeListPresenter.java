/*
 * Contract for loading live types with page number, page size and a LiveTypeListVo filter.
 */
package com.melrirex.seller.presenter.marketing.live.live.type.list;

import com.melrirex.seller.model.marketing.live.LiveTypeListVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface LiveTypeListPresenter extends BasePresenter {
    void liveTypeList(int currentPage,int pageSize,LiveTypeListVo vo);
}

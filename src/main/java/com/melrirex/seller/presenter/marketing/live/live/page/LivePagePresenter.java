/*
 * Contract for paged live-stream loading: page number, page size and a LivePageVo filter.
 */
package com.melrirex.seller.presenter.marketing.live.live.page;

import com.melrirex.seller.model.marketing.live.LivePageVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface LivePagePresenter extends BasePresenter {
    void livePage(int currentPage,int pageSize,LivePageVo vo);
}

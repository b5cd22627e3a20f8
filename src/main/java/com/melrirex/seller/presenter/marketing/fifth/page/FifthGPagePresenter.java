/*
 * Contract for requesting one page of entries, given a page number, a page size and a FifthGPageVo
 * filter object.
 */
package com.melrirex.seller.presenter.marketing.fifth.page;

import com.melrirex.seller.model.marketing.fifth.FifthGPageVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 五折补贴商家申请
 */
public interface FifthGPagePresenter extends BasePresenter {
    void fifthGPage(Integer pageNumber , Integer pageSize,FifthGPageVo fifthGPageVo);
}

/*
 * Contract for requesting one page of sign-up entries, given a page number, a page size and a
 * FifthGApplyPageVo filter object.
 */
package com.melrirex.seller.presenter.marketing.fifth.applypage;

import com.melrirex.seller.model.marketing.fifth.FifthGApplyPageVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 五折补贴报名商品管理
 */
public interface FifthGApplyPagePresenter extends BasePresenter {
    void fifthGApplyPage(Integer pageNumberFifth , Integer pageSizeFifth, FifthGApplyPageVo fifthGApplyPageVo);
}

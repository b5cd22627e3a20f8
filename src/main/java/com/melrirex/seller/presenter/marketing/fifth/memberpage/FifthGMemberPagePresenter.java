/*
 * Contract for requesting one page of member records, given a page number, a page size and a
 * FifthGMemberPageVo filter object.
 */
package com.melrirex.seller.presenter.marketing.fifth.memberpage;

import com.melrirex.seller.model.marketing.fifth.FifthGMemberPageVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 五折补贴成员
 */
public interface FifthGMemberPagePresenter extends BasePresenter {
    void fifthGMemberPage( Integer pageNumberFifth , Integer pageSizeFifth,FifthGMemberPageVo fifthGMemberPageVo);
}

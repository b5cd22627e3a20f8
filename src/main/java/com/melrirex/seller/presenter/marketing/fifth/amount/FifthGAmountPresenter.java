/*
 * Contract for requesting a shop's total subsidy amount by shop name.
 */
package com.melrirex.seller.presenter.marketing.fifth.amount;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 五折补贴活动总额
 */
public interface FifthGAmountPresenter extends BasePresenter {
    void fifthGAmount(String shopName);
}

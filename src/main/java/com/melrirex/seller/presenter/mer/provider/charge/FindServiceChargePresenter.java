/*
 * Presenter contract for requesting service charge data with a FindServiceChargeVo; results arrive
 * through FindServiceChargeListener.
 */
package com.melrirex.seller.presenter.mer.provider.charge;

import com.melrirex.seller.model.mer.FindServiceChargeVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface FindServiceChargePresenter extends BasePresenter{

    void findServiceCharge(FindServiceChargeVo findServiceChargeVo);

}

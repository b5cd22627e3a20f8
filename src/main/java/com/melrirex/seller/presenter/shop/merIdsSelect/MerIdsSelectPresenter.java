/*
 * Contract for starting a merIdsSelect request with an idCard string.
 */
package com.melrirex.seller.presenter.shop.merIdsSelect;

import com.melrirex.seller.presenter.BasePresenter;

public interface MerIdsSelectPresenter extends BasePresenter{
    void merIdsSelect(String idCard);
}

/*
 * Contract for starting a merchant lookup by idCard string.
 */
package com.melrirex.seller.presenter.mer.merIdsSelect;

import com.melrirex.seller.presenter.BasePresenter;

public interface MerIdsSelectPresenter extends BasePresenter {

    void merIdsSelect(String idCard);

}

package com.melrirex.seller.presenter.vip.pensioncard;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Contract for loading pension card types for one id.
 */
public interface PensionCardTypeListPresenter extends BasePresenter{
    //获取数据
    void pensionCardTypeList(String id);
}

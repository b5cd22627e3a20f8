/*
 * Contract to request records with a paging map and a parameter map, both forwarded unchanged by
 * TransRecordImple.
 */
package com.melrirex.seller.presenter.account.transRecord;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface TransRecordPresenter extends BasePresenter {
    void transRecord(Map<String,Object> pageMap,Map<String,Object> params);
}

package com.melrirex.seller.presenter.authority.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Starts an authority-list request with caller-built parameter and body maps.
 */
public interface AuthorityListPresenter extends BasePresenter {
    void authorityList(Map<String, Object> paramMap, Map<String, Object> body);
}

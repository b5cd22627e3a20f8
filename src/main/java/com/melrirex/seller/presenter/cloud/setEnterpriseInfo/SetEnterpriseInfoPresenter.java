package com.melrirex.seller.presenter.cloud.setEnterpriseInfo;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * params carries all request fields and is signed before it is sent.
 */
public interface SetEnterpriseInfoPresenter extends BasePresenter {
    /**
     * 设置企业信息
     */
    void setEnterpriseInfo(Map<String, Object> params);
}

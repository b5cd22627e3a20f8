/*
 * Declares the company-application request, which takes its parameters as a map that the
 * implementation signs before sending.
 */
package com.melrirex.seller.presenter.yst.companyApply;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 云商通- 企业申请 接口类
 *
 */
public interface YstCompanyApplyPresenter extends BasePresenter {
    void ystCompanyApply(Map<String, Object> map);
}

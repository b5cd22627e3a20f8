/*
 * Receives the parsed company-application response on the main thread, once the presenter has
 * called onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.companyApply;

import com.melrirex.seller.model.yst.YstCompanyApplyModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 云商通- 企业申请 监听
 *
 */
public interface YstCompanyApplyListener extends BaseListener {
    void getData(YstCompanyApplyModel resultModel);
}

/*
 * Callback contract for the enterprise-info request: getData receives the SetEnterpriseInfoModel,
 * and BaseListener supplies start, finish and error.
 */
package com.melrirex.seller.presenter.cloud.setEnterpriseInfo;

import com.melrirex.seller.model.cloud.SetEnterpriseInfoModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SetEnterpriseInfoListener extends BaseListener {
    /**
     * 加载数据
     * @param model
     */
    void getData(SetEnterpriseInfoModel model);

}

/*
 * Callback contract for the signing request: getData receives the CloudSignModel alongside
 * BaseListener's start, finish and error callbacks.
 */
package com.melrirex.seller.presenter.cloud.sign;

import com.melrirex.seller.model.cloud.CloudSignModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudSignListener extends BaseListener {
    /**
     * 加载数据
     * @param model
     */
    void getData(CloudSignModel model);

}

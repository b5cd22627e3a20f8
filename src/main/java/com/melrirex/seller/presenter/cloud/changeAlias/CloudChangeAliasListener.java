/*
 * Callback contract for the change-alias request: getData receives the CloudChangeAliasModel on
 * top of BaseListener's start, finish and error callbacks.
 */
package com.melrirex.seller.presenter.cloud.changeAlias;

import com.melrirex.seller.model.cloud.CloudChangeAliasModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudChangeAliasListener extends BaseListener {
    /**
     * 加载数据
     * @param model
     */
    void getData(CloudChangeAliasModel model);

}

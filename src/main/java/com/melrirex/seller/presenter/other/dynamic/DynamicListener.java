/*
 * Callback that receives the model fetched by the dynamic request.
 */
package com.melrirex.seller.presenter.other.dynamic;

import com.melrirex.seller.model.other.DynamicModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DynamicListener extends BaseListener{
    void getData(DynamicModel data);
}

/*
 * Callback for the pension record request; getData receives the PensionRecordModel result.
 */
package com.melrirex.seller.presenter.pension.record;

import com.melrirex.seller.model.pension.PensionRecordModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PensionRecordListener extends BaseListener {
    void getData(PensionRecordModel model);
}

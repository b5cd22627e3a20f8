/*
 * View callback that receives a page of activity transaction records, on top of the shared start,
 * finish and error hooks.
 */
package com.melrirex.seller.presenter.account.activityTransRecord;

import com.melrirex.seller.model.account.ActivityTransRecordModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ActivityTransRecordListener extends BaseListener {

    void getData(ActivityTransRecordModel activityTransRecordModel);

}

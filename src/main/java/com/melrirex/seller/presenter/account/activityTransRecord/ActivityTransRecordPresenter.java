/*
 * Presenter entry point for a paged query of activity transaction records. It takes a boxed page
 * number and page size along with a filter object, all sent unchanged to the service.
 */
package com.melrirex.seller.presenter.account.activityTransRecord;

import com.melrirex.seller.model.account.ActivityTransRecordVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface ActivityTransRecordPresenter extends BasePresenter {

    void activityTransRecord(Integer page, Integer pageSize, ActivityTransRecordVo activityTransRecordVo);

}

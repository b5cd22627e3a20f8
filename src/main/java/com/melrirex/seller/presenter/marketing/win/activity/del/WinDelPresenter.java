package com.melrirex.seller.presenter.marketing.win.activity.del;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Presenter contract for deleting an activity by id and type.
 */
public interface WinDelPresenter extends BasePresenter {
        void   winDel( Integer activityId,String activityType );

}

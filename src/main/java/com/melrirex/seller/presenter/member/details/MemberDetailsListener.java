/*
 * Gets the MemberDetailsNewModel on success; onRequestStart, onRequestFinish and showError come
 * from BaseListener.
 */
package com.melrirex.seller.presenter.member.details;

import com.melrirex.seller.model.member.MemberDetailsNewModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MemberDetailsListener   extends BaseListener {
    void getData(MemberDetailsNewModel model);
}

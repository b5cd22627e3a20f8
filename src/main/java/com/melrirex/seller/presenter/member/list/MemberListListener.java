/*
 * Callback through which the member-list presenter hands a loaded MemberListModel to its view.
 */
package com.melrirex.seller.presenter.member.list;

import com.melrirex.seller.model.member.MemberListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MemberListListener extends BaseListener {
    void getData(MemberListModel memberListModel);
}

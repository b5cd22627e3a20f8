/*
 * Callback through which the member-total presenter delivers its MemberTotalModel result to the
 * view.
 */
package com.melrirex.seller.presenter.member.total;

import com.melrirex.seller.model.member.MemberTotalModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MemberTotalListener extends BaseListener {
    void getData(MemberTotalModel memberTotalModel);
}

/*
 * Contract for loading one member's details by member id and type.
 */
package com.melrirex.seller.presenter.member.details;

import com.melrirex.seller.presenter.BasePresenter;

public interface MemberDetailsPresenter extends BasePresenter {
    void memberDetails(String memberId, String type); //会员详情
}

package com.melrirex.seller.presenter.member.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Starts a member list request with the given params and body.
 */
public interface MemberListPresenter extends BasePresenter {

    /**
     * 会员列表
     * @param params
     * @param body
     */
    void memberList(Map<String, Object> params, Map<String,Object> body);

}

package com.melrirex.seller.presenter.member.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Starts a member list request with the given params and headers.
 */
public interface MemberListPresenter extends BasePresenter {

    /**
     * 会员列表
     * @param params
     * @param headers
     */
    void memberList(Map<String, Object> params, Map<String,Object> headers);

}

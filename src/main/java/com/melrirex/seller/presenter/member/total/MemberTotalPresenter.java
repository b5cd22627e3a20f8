/*
 * Contract a view calls to start a member-total request from a parameter map.
 */
package com.melrirex.seller.presenter.member.total;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MemberTotalPresenter extends BasePresenter {
    /**
     * 会员总数
     * @param params
     */
    void memberTotal(Map<String,Object> params);
}

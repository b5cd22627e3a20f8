/*
 * Declares getData for the token model; the start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.account.getTokenByOpenId;

import com.melrirex.seller.model.account.GetTokenByOpenIdModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GetTokenByOpenIdListener extends BaseListener {
    void getData(GetTokenByOpenIdModel model);
}

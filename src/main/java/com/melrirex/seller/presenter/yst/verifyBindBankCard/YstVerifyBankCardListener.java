/*
 * A view implements this callback to receive the YstVerifyBindCardModel from a ystVerifyBankCard
 * request.
 */
package com.melrirex.seller.presenter.yst.verifyBindBankCard;

import com.melrirex.seller.model.yst.YstVerifyBindCardModel;
import com.melrirex.seller.presenter.BaseListener;

public interface YstVerifyBankCardListener extends BaseListener {
    void getData(YstVerifyBindCardModel model);
}

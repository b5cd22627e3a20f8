/*
 * Callback contract for a banner request; getData receives the loaded BannerPicModel.
 */
package com.melrirex.seller.presenter.other.banner;

import com.melrirex.seller.model.other.BannerPicModel;
import com.melrirex.seller.presenter.BaseListener;

public interface BannerPicListener extends BaseListener {
    void getData(BannerPicModel bannerPicModel);
}

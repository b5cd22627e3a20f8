/*
 * Callback that receives the SharePicModel returned by the sharePic request.
 */
package com.melrirex.seller.presenter.other.sharePic;

import com.melrirex.seller.model.SharePicModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SharePicListener extends BaseListener {
    void getData(SharePicModel data);
}

/*
 * Entry point a view calls to send a DecorateContentUpdateVo as a content update.
 */
package com.melrirex.seller.presenter.decorate.content.update;

import com.melrirex.seller.model.decorate.DecorateContentUpdateVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface DecorateContentUpdatePresenter extends BasePresenter {
    void decorateContentUpdate(DecorateContentUpdateVo model);
}

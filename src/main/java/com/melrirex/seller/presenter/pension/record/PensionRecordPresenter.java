/*
 * Contract for loading pension records, taking separate params and body maps.
 */
package com.melrirex.seller.presenter.pension.record;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface PensionRecordPresenter extends BasePresenter {
    void pensionRecord(Map<String, Object> params,Map<String, Object> body);
}

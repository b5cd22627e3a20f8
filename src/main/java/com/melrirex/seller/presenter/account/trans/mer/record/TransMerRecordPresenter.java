/*
 * Contract for loading merchant transfer records by page number and page size with a
 * TransMerRecordVo.
 */
package com.melrirex.seller.presenter.account.trans.mer.record;

import com.melrirex.seller.model.account.TransMerRecordVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface TransMerRecordPresenter extends BasePresenter {
    void transMerRecord(Integer pageNum,Integer pageSize, TransMerRecordVo options);
}

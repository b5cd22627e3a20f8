/*
 * Starts the jpushRecord request with separate query and params maps.
 */
package com.melrirex.seller.presenter.other.jpushRecord;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 极光推送生成消息
 */

public interface JpushRecordPresenter extends BasePresenter{
    void jpushRecord(Map<String,Object> query,Map<String,Object> params);
}

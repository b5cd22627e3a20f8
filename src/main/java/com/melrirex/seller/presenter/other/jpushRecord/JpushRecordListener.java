/*
 * Callback that receives the JpushRecordModel returned by the jpushRecord request.
 */
package com.melrirex.seller.presenter.other.jpushRecord;

import com.melrirex.seller.model.other.JpushRecordModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 极光推送生成消息
 */

public interface JpushRecordListener extends BaseListener{
    void getData(JpushRecordModel data);
}

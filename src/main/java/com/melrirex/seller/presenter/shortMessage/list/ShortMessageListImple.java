/*
 * Presenter that loads the SMS detail list from a map of request fields supplied by the caller.
 * Like the configuration update, the map is passed through HttpUtils.signForObject before the
 * call. The result is then routed to ShortMessageListListener on the main thread. The loading
 * state begins before the request and ends before the list or the error message is handed over.
 */
package com.melrirex.seller.presenter.shortMessage.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.sms.ShortMessageListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 短信明细列表
 */

public class ShortMessageListImple extends BasePresenterImpl implements ShortMessageListPresenter {
    private Context context;
    private ShortMessageListListener shortMessageListListener;

    public ShortMessageListImple(Context context, ShortMessageListListener shortMessageListListener) {
        this.context = context;
        this.shortMessageListListener = shortMessageListListener;
    }

    @Override
    public void shortMessageList(Map<String, Object> map) {
        // The map is signed in place before it is used, so the caller should not expect it to stay
        // unchanged after this call.
        HttpUtils.signForObject(map);
        shortMessageListListener.onRequestStart();//等待动画加载
        // Because the request is built after onRequestStart, any failure from the API call itself
        // arrives through onError, which closes the loading state.
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                        .shortMessageList(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ShortMessageListModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            // A network or parsing failure ends here, and the view gets the finish
                            // callback followed by the message from ExceptionHandle.
                            @Override
                            public void onError(Throwable e) {
                                shortMessageListListener.onRequestFinish();//等待动画结束
                                shortMessageListListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(ShortMessageListModel shortMessageListModel) {
                                shortMessageListListener.onRequestFinish();//等待动画结束
                                //成功时进行回调处理泛型类
                                shortMessageListListener.getData(shortMessageListModel);
                            }
                        })
        );
    }
}

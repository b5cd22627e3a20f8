/*
 * Submits a SurpriseGoodsAddVo to the goods API service and reports the outcome to a listener. The
 * value object is passed to the call as given, with no HttpUtils.signForObject step as in the
 * map-based presenters. The listener gets onRequestStart, and the request runs on RxJava's io
 * scheduler with callbacks on the Android main thread. Then onNext or onError calls
 * onRequestFinish before getData or showError.
 */
package com.melrirex.seller.presenter.goods.surprise.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddModel;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SurpriseGoodsAddImple extends BasePresenterImpl implements SurpriseGoodsAddPresenter {
    private Context context;
    private SurpriseGoodsAddListener listener;

    public SurpriseGoodsAddImple(Context context, SurpriseGoodsAddListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void surpriseGoodsAdd(SurpriseGoodsAddVo surpriseGoodsAddVo) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformGoodsApiService()
                .surpriseGoodsAdd(surpriseGoodsAddVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SurpriseGoodsAddModel>() {
                    // Left empty; finish is reported from onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        // The shown text is the message field of what
                        // ExceptionHandle.handleException returns for the throwable.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SurpriseGoodsAddModel surpriseGoodsAddModel) {
                        listener.onRequestFinish();
                        listener.getData(surpriseGoodsAddModel);
                    }
                }));
    }
}

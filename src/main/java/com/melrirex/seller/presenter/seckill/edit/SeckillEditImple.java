/*
 * Submits changes to a seckill from a parameter map and reports back through a
 * SeckillEditListener. It follows the same sequence as the create presenter but calls the
 * service's seckillEdit. The map goes through HttpUtils.signForObject, onRequestStart fires on the
 * caller's thread, and the response or error arrives on the main thread, with onRequestFinish
 * called before getData or showError.
 */
package com.melrirex.seller.presenter.seckill.edit;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillEditModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeckillEditImple extends BasePresenterImpl implements SeckillEditPresenter {

    private Context context;
    private SeckillEditListener seckillEditListener;

    public SeckillEditImple(Context context, SeckillEditListener seckillEditListener) {
        this.context = context;
        this.seckillEditListener = seckillEditListener;
    }

    @Override
    public void seckillEdit(Map<String, Object> params) {
        // Runs before the service call, on the same map object that is then sent.
        HttpUtils.signForObject(params);
        seckillEditListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillEdit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillEditModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the busy state before the error message is shown.
                        seckillEditListener.onRequestFinish();
                        seckillEditListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SeckillEditModel seckillEditModel) {
                        seckillEditListener.onRequestFinish();
                        seckillEditListener.getData(seckillEditModel);
                    }
                }));
    }


}

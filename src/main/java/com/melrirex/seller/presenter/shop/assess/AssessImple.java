/*
 * Fetches the assess result for one shop id from the platform API service and hands it to an
 * AssessListener. onRequestStart is called before subscribing, the request runs on the IO
 * scheduler, and callbacks arrive on the Android main thread. Each outcome first calls
 * onRequestFinish, then either getData with the model or showError with the text from
 * ExceptionHandle.
 */
package com.melrirex.seller.presenter.shop.assess;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.AssessModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取评价
 */
public class AssessImple extends BasePresenterImpl implements AssessPresenter {
    private AssessListener assessListener;
    private Context context;

    public AssessImple(Context context, AssessListener assessListener) {
        this.context = context;
        this.assessListener = assessListener;
    }

    /**
     * Static accessor the anonymous Observer below uses to reach the private listener.
     */
    public static AssessListener getAssessListener(AssessImple assessImple) {
        return assessImple.assessListener;
    }

    @Override
    public void assess(String shopId) {
        assessListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().assess(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AssessModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getAssessListener(AssessImple.this).onRequestFinish();
                        getAssessListener(AssessImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AssessModel assessModel) {
                        // onNext is the only place the model reaches the listener, and onCompleted
                        // is left empty, so nothing more happens after the data.
                        getAssessListener(AssessImple.this).onRequestFinish();
                        getAssessListener(AssessImple.this).getData(assessModel);
                    }
                }));
    }
}

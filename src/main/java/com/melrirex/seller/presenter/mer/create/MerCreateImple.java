/*
 * Submits a merchant creation request and reports the result to a MerCreateListener. merCreate
 * passes the params map to HttpUtils.signForObject, signals the start, and then posts the map
 * through the platform API service. The work is subscribed on the io scheduler and observed on the
 * main thread. On success the listener receives onRequestFinish and then the MerCreateModel
 * through getData. On error it receives onRequestFinish and then showError with the text from
 * ExceptionHandle.
 */
package com.melrirex.seller.presenter.mer.create;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.mer.MerCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MerCreateImple extends BasePresenterImpl implements MerCreatePresenter {

    private Context context;
    private MerCreateListener merCreateListener;

    public MerCreateImple(Context context, MerCreateListener merCreateListener) {
        this.context = context;
        this.merCreateListener = merCreateListener;
    }

    /**
     * Static helper so the observer's callbacks can fetch the listener of the enclosing presenter.
     */
    public static MerCreateListener getListener(MerCreateImple merCreateImple) {
        return merCreateImple.merCreateListener;
    }

    @Override
    public void merCreate(Map<String, Object> params) {
        // Signing happens before onRequestStart, so an exception thrown here would leave the
        // listener without any start or finish signal.
        HttpUtils.signForObject(params);
        merCreateListener.onRequestStart();

        addSubscription(ApiManager.getInstence().getPlatformApiService().merCreate(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MerCreateModel>() {
                            // Has no body, so completion alone produces no callback to the view.
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {
                                // Finish comes first in both paths, so the view can close its
                                // progress state before it shows the error.
                                MerCreateImple.getListener(MerCreateImple.this).onRequestFinish();
                                MerCreateImple.getListener(MerCreateImple.this).showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(MerCreateModel merCreateModel) {
                                MerCreateImple.getListener(MerCreateImple.this).onRequestFinish();
                                MerCreateImple.getListener(MerCreateImple.this).getData(merCreateModel);
                            }
                        })
        );
    }
}

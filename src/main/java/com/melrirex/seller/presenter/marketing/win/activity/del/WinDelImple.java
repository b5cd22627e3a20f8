/*
 * Sends a delete request for a win activity, identified by id and type, and reports the result to
 * a listener. winDel calls onRequestStart, then passes both arguments unchanged to the API. The
 * call runs on the IO scheduler, and the response or error comes back on the Android main thread.
 * Either path calls onRequestFinish first, then getData with the model or showError with a message
 * from the exception handler.
 */
package com.melrirex.seller.presenter.marketing.win.activity.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.activity.WinDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WinDelImple extends BasePresenterImpl implements WinDelPresenter  {


    private Context context;
    /**
     * Every callback goes here; a null listener fails at onRequestStart.
     */
    private WinDelListener listener;


    public WinDelImple(Context context, WinDelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void winDel(Integer activityId,String activityType  ) {
         listener.onRequestStart();
        // The IO scheduler keeps the network call off the main thread, and observeOn returns the
        // callbacks to it.
        addSubscription(
                ApiManager.getInstence().getStoreApiService().winDel(activityId,activityType )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<WinDelModel>() {
                                       // Completion adds no callback; onNext or onError has
                                       // already ended the request.
                                       @Override
                                       public void onCompleted() {


                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           listener.onRequestFinish();
                                           listener.showError(ExceptionHandle.handleException(e).message);
                                       }

                                       @Override
                                       public void onNext(WinDelModel res) {
                                           listener.onRequestFinish();
                                           listener.getData(res);
                                       }
                                   }
                        ));

    }
}

/*
 * Asks the live API service whether live is open for a given subject and reports the result to a
 * LiveCheckOpenListener. liveCheckOpen signals start on the calling thread, runs the request on
 * the RxJava io scheduler, and switches to the Android main thread for callbacks. Each reply or
 * failure first triggers onRequestFinish, then getData or showError.
 */
package com.melrirex.seller.presenter.marketing.live.config.checkopen;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.live.config.LiveCheckOpenModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveCheckOpenImple extends BasePresenterImpl implements LiveCheckOpenPresenter {

    private Context context;
    private LiveCheckOpenListener listener;

    public LiveCheckOpenImple(Context context, LiveCheckOpenListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the private listener field; the Observer below uses it through
     * LiveCheckOpenImple.this.
     */
    public static LiveCheckOpenListener getListener(LiveCheckOpenImple presenterImp) {
        return presenterImp.listener;
    }

    @Override
    public void liveCheckOpen(String subjectId) {
        // Fired synchronously before the subscription exists.
        getListener(this).onRequestStart();
        // subjectId is passed as given, null included; the subscription is handed to the inherited
        // addSubscription.
        addSubscription(ApiManager.getInstence().getLiveApiService().liveCheckOpen(subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LiveCheckOpenModel>() {
                    // Empty, so finish is reported only from onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is signaled before the ExceptionHandle message is shown.
                        getListener(LiveCheckOpenImple.this).onRequestFinish();
                        getListener(LiveCheckOpenImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(LiveCheckOpenModel model) {
                        getListener(LiveCheckOpenImple.this).onRequestFinish();
                        getListener(LiveCheckOpenImple.this).getData(model);
                    }
                }));
    }

}

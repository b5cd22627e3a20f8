/*
 * Fetches an authority list from the platform-account API service, not the app service the other
 * presenters use. authorityList passes the caller's query-parameter map and body map straight to
 * the service. It announces the start and runs the call in the background, then on the main thread
 * reports finish before the model or an error message. The subscription is handed to the base
 * presenter's addSubscription.
 */
package com.melrirex.seller.presenter.authority.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.authority.AuthorityListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthorityListImple extends BasePresenterImpl implements AuthorityListPresenter {
    private Context context;
    /**
     * Every callback goes through this listener without a null check, so it must be non-null.
     */
    private AuthorityListListener authorityListListener;

    public AuthorityListImple(Context context, AuthorityListListener authorityListListener) {
        this.context = context;
        this.authorityListListener = authorityListListener;
    }

    @Override
    public void authorityList(Map<String,Object> paramMap,Map<String,Object> body) {
        // Runs on the caller's thread before the request is subscribed, so the start precedes
        // finish.
        authorityListListener.onRequestStart();
        // Both maps are used as given, with no checks here. The call runs on io and results come
        // back on the main thread; every call issues its own request.
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService()
                .authorityList(paramMap,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AuthorityListModel>() {
                    // Completion is ignored; the listener is driven by onNext and onError alone.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish comes before the error so the start signal is matched on failure.
                        authorityListListener.onRequestFinish();
                        // ExceptionHandle converts the throwable and only its message is shown.
                        authorityListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AuthorityListModel model) {
                        authorityListListener.onRequestFinish();
                        authorityListListener.getData(model);
                    }
                })
        );
    }
}

/*
 * Sends a WeChat binding request through the shared store API service and reports its progress to
 * a listener. customerBindWeChat first calls onRequestStart, then builds the call from the given
 * map. The call runs on the IO scheduler and its results arrive on the Android main thread. Either
 * onNext or onError calls onRequestFinish before passing on the model or an error message. The
 * subscription is handed to addSubscription, inherited from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.account.customerBindWeChat;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.CustomerBindWeChatModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerBindWeChatImple  extends BasePresenterImpl implements CustomerBindWeChatPresenter {

    public CustomerBindWeChatListener customerBindWeChatListener;
    public Context context;
    public CustomerBindWeChatImple(Context context, CustomerBindWeChatListener customerBindWeChatListener){
        this.context=context;
        this.customerBindWeChatListener=customerBindWeChatListener;
    }


    @Override
    public void customerBindWeChat(Map<String, Object> map) {
        // Start is signalled on the caller's thread before the request is subscribed, so the
        // listener always sees it before any result callback.
        customerBindWeChatListener.onRequestStart();
        // subscribeOn moves the network call onto an IO thread. observeOn brings every callback
        // back to the main thread, so listener methods can touch views.
        addSubscription(
                ApiManager.getInstence().getStoreApiService()
                        .customerBindWeChat(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Observer<CustomerBindWeChatModel>() {
                            // Left empty: finish is reported only from onNext and onError.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Finish comes before showError, so the listener always gets the
                                // two in that order.
                                customerBindWeChatListener.onRequestFinish();
                                // ExceptionHandle turns the throwable into a result whose message
                                // field is the text passed to showError.
                                customerBindWeChatListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(CustomerBindWeChatModel customerBindWeChatModel) {
                                customerBindWeChatListener.onRequestFinish();
                                customerBindWeChatListener.getData(customerBindWeChatModel);
                            }
                        }
                )
                );



    }
}

/*
 * Fetches the member total and passes the outcome to a MemberTotalListener. memberTotal first runs
 * the params map through HttpUtils.signForObject, then signals the start. It then calls
 * memberTotal on the platform account API service, not on the platform API service the other
 * presenters here use. Results arrive on the Android main thread. Each outcome sends
 * onRequestFinish first, followed by getData on success or by showError with the ExceptionHandle
 * message on failure.
 */
package com.melrirex.seller.presenter.member.total;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.member.MemberTotalModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberTotalImple extends BasePresenterImpl implements MemberTotalPresenter {

    private Context context;
    private MemberTotalListener listener;

    public MemberTotalImple(Context context, MemberTotalListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Lets the anonymous observer read the listener of the outer instance.
     */
    public static MemberTotalListener getListener(MemberTotalImple imple) {
        return imple.listener;
    }

    @Override
    public void memberTotal(Map<String, Object> params) {
        // The same map reference is signed here and then sent, so it must be mutable and fully
        // filled in before this call.
        HttpUtils.signForObject(params);
        listener.onRequestStart();

        // The request runs on the io scheduler, and observeOn moves both callbacks to the main
        // thread so the listener can touch views.
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().memberTotal(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MemberTotalModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Failure path: finish, then a user-facing message derived from the
                        // Throwable.
                        MemberTotalImple.getListener(MemberTotalImple.this).onRequestFinish();
                        MemberTotalImple.getListener(MemberTotalImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MemberTotalModel model) {
                        MemberTotalImple.getListener(MemberTotalImple.this).onRequestFinish();
                        MemberTotalImple.getListener(MemberTotalImple.this).getData(model);
                    }
                })
        );
    }
}

/*
 * Loads member details for a member id and type through the platform API service, not the
 * marketing one, and passes them to a MemberDetailsListener. memberDetails calls onRequestStart
 * and requests memberDetailsNew on the IO scheduler. Results arrive on the Android main thread,
 * where the listener gets onRequestFinish and then either getData with a MemberDetailsNewModel or
 * showError.
 */
package com.melrirex.seller.presenter.member.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.member.MemberDetailsNewModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberDetailsImple  extends BasePresenterImpl implements MemberDetailsPresenter {
    private Context context;
    private MemberDetailsListener memberDetailsListener;

    public MemberDetailsImple(Context context, MemberDetailsListener memberDetailsListener) {
        this.context = context;
        this.memberDetailsListener = memberDetailsListener;
    }

    @Override
    public void memberDetails(String memberId, String type) {
        memberDetailsListener.onRequestStart();
        // Both arguments go to memberDetailsNew in the same order, memberId first, and the
        // subscription is registered through the inherited addSubscription.
        addSubscription(ApiManager.getInstence().getPlatformApiService().memberDetailsNew(memberId,type)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<MemberDetailsNewModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        memberDetailsListener.onRequestFinish();
                        // The throwable is converted by ExceptionHandle, and only its message
                        // reaches the listener.
                        memberDetailsListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MemberDetailsNewModel model) {
                        memberDetailsListener.onRequestFinish();
                        memberDetailsListener.getData(model);
                    }
                }));
    }
}

/*
 * Loads the member list for a view and reports the outcome through a MemberListListener.
 * memberList signals the start, then sends params and body through the platform API service. On
 * success the listener gets onRequestFinish and then getData with the MemberListModel. On failure
 * it gets onRequestFinish and then showError with a message that ExceptionHandle builds from the
 * Throwable. The subscription is passed to the base presenter's addSubscription.
 */
package com.melrirex.seller.presenter.member.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.member.MemberListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberListImple extends BasePresenterImpl implements MemberListPresenter {

    private Context context;
    private MemberListListener memberListListener;

    public MemberListImple(Context context, MemberListListener memberListListener) {
        this.context = context;
        this.memberListListener = memberListListener;
    }

    /**
     * Static accessor that the anonymous observer uses to reach the listener held by the enclosing
     * presenter instance.
     */
    public static MemberListListener getListener(MemberListImple memberListImple) {
        return memberListImple.memberListListener;
    }

    @Override
    public void memberList(Map<String, Object> params, Map<String,Object> body) {
        // Runs on the caller's thread before anything is subscribed, so the start signal comes
        // ahead of either result callback.
        memberListListener.onRequestStart();

        // Work runs on the io scheduler and results arrive on the main thread. Params and body
        // are sent as given, without signing.
        addSubscription(ApiManager.getInstence().getPlatformApiService().memberList(params, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MemberListModel>() {
                            // Intentionally empty: the listener learns that the request ended only
                            // through onNext or onError.
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {
                                // Finish is reported before the error text, which is the same
                                // order onNext uses for data.
                                MemberListImple.getListener(MemberListImple.this).onRequestFinish();
                                MemberListImple.getListener(MemberListImple.this).showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(MemberListModel memberListModel) {
                                MemberListImple.getListener(MemberListImple.this).onRequestFinish();
                                MemberListImple.getListener(MemberListImple.this).getData(memberListModel);
                            }
                        })
        );
    }
}

/*
 * Fetches banner data from the app API service using a parameter map and hands the BannerPicModel
 * or an error message to a BannerPicListener. The map is first passed to HttpUtils.signForObject,
 * then onRequestStart fires. The request is then subscribed on the io scheduler, with results
 * observed on the Android main thread. Success and failure both call onRequestFinish before their
 * own callback.
 */
package com.melrirex.seller.presenter.other.banner;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.other.BannerPicModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取banner
 *
 */

public class BannerPicImple extends BasePresenterImpl implements BannerPicPresenter {
    private Context context;
    private BannerPicListener bannerPicListener;

    public BannerPicImple(Context context, BannerPicListener bannerPicListener) {
        this.context = context;
        this.bannerPicListener = bannerPicListener;
    }

    public static BannerPicListener getBannerPicListener(BannerPicImple presenter) {
        return presenter.bannerPicListener;
    }

    /**
     * banner
     */
    @Override
    public void bannerPic(Map<String, Object> params) {
        // Runs on the caller's thread before the listener is told the request started; the map
        // given to bannerPic afterwards is this same object.
        HttpUtils.signForObject(params);
        bannerPicListener.onRequestStart();
        Subscription searchGoodsModelSub = ApiManager.getInstence()
            .getAppApiService()
            .bannerPic(params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BannerPicModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    BannerPicImple.getBannerPicListener(BannerPicImple.this).onRequestFinish();
                    BannerPicImple.getBannerPicListener(BannerPicImple.this).showError(ExceptionHandle.handleException(e).message);
                }

                @Override
                public void onNext(BannerPicModel bannerPicModel) {
                    BannerPicImple.getBannerPicListener(BannerPicImple.this).onRequestFinish();
                    BannerPicImple.getBannerPicListener(BannerPicImple.this).getData(bannerPicModel);
                }
            });
        // The Subscription is registered through the inherited addSubscription.
        addSubscription(searchGoodsModelSub);
    }

}

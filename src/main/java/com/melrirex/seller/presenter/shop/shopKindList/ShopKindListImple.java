/*
 * Presenter that fetches the shop category list and reports the outcome to a ShopKindListListener.
 * Each call first puts the listener into its loading state, then runs the platform API request,
 * and finally hands back either the model or an error message. In both the success path and the
 * error path, onRequestFinish is called before getData or showError. That lets the view drop its
 * loading indicator before it renders the result.
 */
package com.melrirex.seller.presenter.shop.shopKindList;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.ShopKindListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 店铺分类调用接口的具体实现（MVP模式）----重写接口，接口回调
 */

public class ShopKindListImple extends BasePresenterImpl implements ShopKindListPresenter {

    private Context context;
    private ShopKindListListener shopKindListListener;

    public ShopKindListImple(Context context, ShopKindListListener shopKindListListener) {
        this.context = context;
        this.shopKindListListener = shopKindListListener;
    }

    /**
     * Unlike the signed requests elsewhere, both maps go to the API untouched. map fills the
     * query slot and map2 fills the params slot.
     */
    @Override
    public void shopKindList(Map<String, Object> map, Map<String, Object> map2) {

        // The start callback runs on the caller's thread before the request is subscribed, so the
        // loading state is set before any result callback can be delivered.
        shopKindListListener.onRequestStart();//等待动画加载

        // The network call runs on the RxJava IO scheduler and the observer is called on the
        // Android main thread, so listener methods may touch views directly.
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                        .shopKindList(map, map2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ShopKindListModel>() {
                            // Nothing happens on completion because the finish callback has
                            // already been issued from onNext or onError.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                shopKindListListener.onRequestFinish();//等待动画结束
                                // ExceptionHandle maps the raw Throwable to a display message, and
                                // only that text reaches the listener, not the exception itself.
                                shopKindListListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(ShopKindListModel model) {
                                shopKindListListener.onRequestFinish();//等待动画结束
                                //成功时进行回调处理泛型类
                                shopKindListListener.getData(model);
                            }
                        })
        );

    }
}

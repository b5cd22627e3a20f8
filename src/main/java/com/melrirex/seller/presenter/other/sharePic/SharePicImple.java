/*
 * Requests data from the app API service's sharePic endpoint with one params map and reports to a
 * SharePicListener. sharePic() calls onRequestStart synchronously, then runs the call on an io
 * thread. The result is observed on the main thread. Either outcome calls onRequestFinish first,
 * then delivers the SharePicModel or an error message from ExceptionHandle.
 */
package com.melrirex.seller.presenter.other.sharePic;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.SharePicModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取店铺分享图片
 */

public class SharePicImple extends BasePresenterImpl implements SharePicPresenter{
    private Context context;
    /**
     * Target of all callbacks; it is called on the main thread for every outcome.
     */
    private SharePicListener sharePicListener;

    public SharePicImple(Context context, SharePicListener sharePicListener) {
        this.context = context;
        this.sharePicListener = sharePicListener;
    }

    @Override
    public void sharePic(Map<String, Object> params) {
        sharePicListener.onRequestStart();
        // Only one params map is sent here, unlike the query-plus-params pair the other app API
        // calls take.
        addSubscription(ApiManager.getInstence().getAppApiService().sharePic(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SharePicModel>() {
                    // No action on completion; finish has already been reported with the item or
                    // the error.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        sharePicListener.onRequestFinish();
                        // Shows the message field ExceptionHandle derives from the throwable.
                        sharePicListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SharePicModel data) {
                        // Finish precedes getData so the loading indicator closes before the
                        // picture data is used.
                        sharePicListener.onRequestFinish();
                        sharePicListener.getData(data);
                    }
                }));
    }
}

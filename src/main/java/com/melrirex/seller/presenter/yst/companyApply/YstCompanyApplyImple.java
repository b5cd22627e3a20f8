/*
 * Submits a company application to the cloud account API and reports back through one
 * YstCompanyApplyListener. ystCompanyApply signs the parameter map, marks the request as started,
 * and runs the call on the IO scheduler. It delivers results on the Android main thread. Each
 * outcome first calls onRequestFinish. A response model then goes to getData, and a failure goes
 * to showError as a message string.
 */
package com.melrirex.seller.presenter.yst.companyApply;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstCompanyApplyModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 云商通- 企业申请 实现类
 *
 */
public class YstCompanyApplyImple extends BasePresenterImpl implements YstCompanyApplyPresenter {

    private Context context;
    private YstCompanyApplyListener ystCompanyApplyListener;

    public YstCompanyApplyImple(Context context, YstCompanyApplyListener ystCompanyApplyListener) {
        this.context = context;
        this.ystCompanyApplyListener = ystCompanyApplyListener;
    }

    @Override
    public void ystCompanyApply(Map<String, Object> map) {
        // Signing must happen before the map reaches the API call on the next lines, because both
        // use the same map object.
        HttpUtils.signForObject(map);
        ystCompanyApplyListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystCompanyApply(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstCompanyApplyModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Any throwable, whether a network, HTTP or parsing failure, passes through
                    // ExceptionHandle, and only the message of the returned object reaches the
                    // listener.
                    @Override
                    public void onError(Throwable e) {
                        ystCompanyApplyListener.onRequestFinish();
                        ystCompanyApplyListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstCompanyApplyModel resultModel) {
                        ystCompanyApplyListener.onRequestFinish();
                        ystCompanyApplyListener.getData(resultModel);

                    }
                }));
    }
}

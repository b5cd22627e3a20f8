/*
 * Uploads an image file together with string parameters to the platform API service's createQrCode
 * call and reports the outcome to a CreateQrCodeListener. The file map is turned into a single
 * multipart part before the request is built, and the string map is passed on unchanged. Callbacks
 * arrive on the Android main thread, with onRequestFinish always coming before getData or
 * showError.
 */
package com.melrirex.seller.presenter.shop.createQrCode;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.CreateQrCodeModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 创建二维码
 */
public class CreateQrCodeImple extends BasePresenterImpl implements CreateQrCodePresenter {
    private CreateQrCodeListener createQrCodeListener;
    private Context context;

    public CreateQrCodeImple(Context context, CreateQrCodeListener createQrCodeListener) {
        this.context = context;
        this.createQrCodeListener = createQrCodeListener;
    }

    public static CreateQrCodeListener getCreateQrCodeListener(CreateQrCodeImple createQrCodeImple) {
        return createQrCodeImple.createQrCodeListener;
    }

    // Only the last entry of the map ends up in the returned part
    private MultipartBody.Part getMultipartBody(Map<String, File> fileMap) {
        // Each entry becomes a form part named by its key, with the file's own name as the
        // filename and an image/jpeg body. For a map holding logo mapped to shop.jpg, the part
        // carries field logo and filename shop.jpg. An empty map leaves the part null.
        MultipartBody.Part part = null;
        for (String key : fileMap.keySet()) {
            File file = fileMap.get(key);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            part = MultipartBody.Part.createFormData(key, file.getName(), requestFile);
        }
        return part;
    }

    @Override
    public void createQrCode(Map<String, String> params, Map<String, File> fileMap) {
        createQrCodeListener.onRequestStart();
        // getMultipartBody runs on the calling thread while the request is being built, after
        // onRequestStart, so the part exists before the IO scheduler takes over.
        addSubscription(ApiManager.getInstence().getPlatformApiService().createQrCode(params, getMultipartBody(fileMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateQrCodeModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getCreateQrCodeListener(CreateQrCodeImple.this).onRequestFinish();
                        getCreateQrCodeListener(CreateQrCodeImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CreateQrCodeModel createQrCodeModel) {
                        getCreateQrCodeListener(CreateQrCodeImple.this).onRequestFinish();
                        getCreateQrCodeListener(CreateQrCodeImple.this).getData(createQrCodeModel);
                    }
                }));
    }
}

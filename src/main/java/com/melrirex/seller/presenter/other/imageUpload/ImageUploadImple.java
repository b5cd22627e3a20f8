/*
 * Uploads an image file as one multipart form part through the store API service. uploadImage()
 * tells the ImageUploadListener a request is starting and turns the file map into a part with
 * getMultipartBody. It then sends that part with the header map. The request runs on an io thread
 * and results arrive on the main thread, where finish is signalled before the model or the error
 * message.
 */
package com.melrirex.seller.presenter.other.imageUpload;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.other.ImageUploadModel;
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
 * 图片上传
 */

public class ImageUploadImple extends BasePresenterImpl implements ImageUploadPresenter {

    private Context context;
    private ImageUploadListener imageUploadListener;

    public ImageUploadImple(Context context, ImageUploadListener imageUploadListener) {
        this.context = context;
        this.imageUploadListener = imageUploadListener;
    }

    /**
     * Builds a form part named by the map key, using the file's name as the filename and
     * image/jpeg as the type whatever the file's extension. Each loop pass replaces part, so with
     * several entries only the last in the map's iteration order is kept, and an empty map returns
     * null. Example: {"file" -> photo.jpg} gives field "file" with filename "photo.jpg".
     */
    private MultipartBody.Part getMultipartBody(Map<String, File> img) {
        MultipartBody.Part part = null;
        for (String key : img.keySet()) {
            //参数1：表示用于指定图片格式
            RequestBody typeBody = RequestBody.create(MediaType.parse("image/jpeg"), img.get(key));
            part = MultipartBody.Part.createFormData(key, img.get(key).getName(), typeBody);
        }
        return part;
    }

    @Override
    public void uploadImage(Map<String, Object> head,Map<String, File> img) {
        imageUploadListener.onRequestStart();
        // getMultipartBody runs here on the caller's thread, before subscribeOn takes effect;
        // OkHttp reads the file's bytes only when the body is written during the request.
        addSubscription(ApiManager.getInstence().getStoreApiService().uploadImage(head,getMultipartBody(img))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImageUploadModel>() {
                    // Completion does nothing; finish is reported only by onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        imageUploadListener.onRequestFinish();
                        // ExceptionHandle maps the throwable to a result whose message field is
                        // what the listener displays.
                        imageUploadListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ImageUploadModel model) {
                        // Finish comes before getData, so the progress state clears before the
                        // upload result is handled.
                        imageUploadListener.onRequestFinish();
                        imageUploadListener.getData(model);
                    }
                }));
    }
}

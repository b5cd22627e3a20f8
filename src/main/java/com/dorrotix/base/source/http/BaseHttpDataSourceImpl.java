/*
 * Singleton implementation of BaseHttpDataSource that forwards each call to a PublicApiService
 * proxy, adding only the multipart wrapping of the upload file. The instance is built lazily from
 * the first service passed in and shared afterwards; destroyInstance clears it so the next
 * getInstance call builds a new one.
 */
package com.dorrotix.base.source.http;

import com.dorrotix.base.entity.ImageUploadEntity;
import com.dorrotix.base.entity.goods.GoodsTypeListEntity;
import com.dorrotix.base.entity.sms.SendMessageVo;
import com.dorrotix.base.entity.version.VersionInfoEntity;
import com.dorrotix.base.entity.version.VersionInfoVo;
import com.dorrotix.base.source.BaseHttpDataSource;
import com.dorrotix.base.source.http.service.PublicApiService;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @decs: Base网络请求实现类
 */
public class BaseHttpDataSourceImpl implements BaseHttpDataSource {
    /**
     * Volatile so that a thread seeing a non-null value in the unsynchronized check also sees a
     * fully constructed object.
     */
    private static volatile BaseHttpDataSourceImpl INSTANCE;
    private PublicApiService apiService;

    private BaseHttpDataSourceImpl(PublicApiService apiService) {
        this.apiService = apiService;
    }

    public static void destroyInstance(){
        INSTANCE =  null;
    }

    /**
     * Double-checked locking: the service argument is used only on the first call, or the first
     * after destroyInstance; later calls return the existing instance and ignore it.
     */
    public static BaseHttpDataSourceImpl getInstance(PublicApiService apiService){
        if (INSTANCE == null) {
            synchronized (BaseHttpDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BaseHttpDataSourceImpl(apiService);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Wraps the file as a form part named "pic" with its own file name, always labelled image/jpeg
     * whatever the file's real format.
     */
    private MultipartBody.Part getMultipartBody(File file) {
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData("pic", file.getName(), photo);
    }

    @Override
    public Observable<BaseResponse<ImageUploadEntity>> imageUpload(Map<String, String> paramMap, File file) {
        return apiService.imageUpload(paramMap, getMultipartBody(file));
    }

    @Override
    public Observable<BaseResponse<Object>> sendMessage(String messageTemp, SendMessageVo vo) {
        return apiService.sendMessage(messageTemp, vo);
    }

    @Override
    public Observable<BaseResponse<VersionInfoEntity>> versionInfo(VersionInfoVo vo) {
        return apiService.versionInfo(vo);
    }

    @Override
    public Observable<BaseResponse<GoodsTypeListEntity>> goodsTypeList(Long parentId, String shopId) {
        return apiService.goodsTypeList(parentId,shopId);
    }
}

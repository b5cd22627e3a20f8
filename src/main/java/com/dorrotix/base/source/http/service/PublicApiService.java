package com.dorrotix.base.source.http.service;

import com.dorrotix.base.entity.ImageUploadEntity;
import com.dorrotix.base.entity.goods.GoodsTypeListEntity;
import com.dorrotix.base.entity.sms.SendMessageVo;
import com.dorrotix.base.entity.version.VersionInfoEntity;
import com.dorrotix.base.entity.version.VersionInfoVo;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * @decs: Base网络请求API
 */
public interface PublicApiService {

    //图片上传
    @Multipart
    @POST("store-api/upload-image")
    Observable<BaseResponse<ImageUploadEntity>> imageUpload(@QueryMap Map<String, String> paramMap, @Part MultipartBody.Part bodyPart);

    //app发送短信
    @POST("app-api/sendMessage")
    Observable<BaseResponse<Object>> sendMessage(@Query("messageTemp") String messageTemp, @Body SendMessageVo vo);

    //版本查询
    @POST("app-api/app/info")
    Observable<BaseResponse<VersionInfoEntity>> versionInfo(@Body VersionInfoVo vo);

    //获取商品分类列表
    @GET("store-platform/goodsType/findGoodsTypeListApi")
    Observable<BaseResponse<GoodsTypeListEntity>> goodsTypeList(@Query("parentId") Long parentId,
                                                                @Query("shopId") String shopId);
}

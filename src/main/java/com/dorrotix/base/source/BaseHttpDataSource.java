/*
 * Declares the shared network operations: image upload, SMS sending, version lookup and goods
 * category lookup. Each returns an RxJava Observable emitting a BaseResponse wrapper.
 * BaseHttpDataSourceImpl fulfils it by handing each call to the Retrofit interface
 * PublicApiService.
 */
package com.dorrotix.base.source;

import com.dorrotix.base.entity.ImageUploadEntity;
import com.dorrotix.base.entity.goods.GoodsTypeListEntity;
import com.dorrotix.base.entity.sms.SendMessageVo;
import com.dorrotix.base.entity.version.VersionInfoEntity;
import com.dorrotix.base.entity.version.VersionInfoVo;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import me.goldze.mvvmhabit.http.BaseResponse;

public interface BaseHttpDataSource {
    //图片上传
    Observable<BaseResponse<ImageUploadEntity>> imageUpload(Map<String, String> paramMap, File file);

    //app发送短信
    Observable<BaseResponse<Object>> sendMessage(String messageTemp, SendMessageVo vo);

    //版本查询
    Observable<BaseResponse<VersionInfoEntity>> versionInfo(VersionInfoVo vo);

    //获取商品分类列表
    Observable<BaseResponse<GoodsTypeListEntity>> goodsTypeList(Long parentId, String shopId);
}

/*
 * Retrofit declares three POST endpoints. The paths have no leading slash, so they resolve
 * relative to the client's base URL. @Query values go into the URL, and Retrofit leaves out a
 * query parameter whose value is null. The @Body is serialized by whatever converter the client is
 * configured with.
 */
package com.dorrotix.stock.data.source.http.service;

import com.dorrotix.stock.entity.supply.StockGoodsEntity;
import com.dorrotix.stock.entity.supply.StockGoodsPageVo;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BasePageResponse;
import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StockApiService {

    /**
     * A null pageNo or pageSize is simply omitted from the URL, and the server then applies
     * whatever default it has.
     */
    @POST("store-api/store/stock/findStockGoodsPage")
    Observable<BaseResponse<BasePageResponse<StockGoodsEntity>>> stockGoodsPage(@Query("pageNo") Integer pageNo,
                                                                             @Query("pageSize") Integer pageSize,
                                                                             @Body StockGoodsPageVo stockGoodsPageVo);


    /**
     * A POST with no body: shopId travels only in the query string. The same applies to the rebate
     * endpoint below.
     */
    @POST("store-api/store/stock/countMyFrozenAmount")
    Observable<BaseResponse<Integer>> stockFreezeAmount(@Query("shopId") String shopId);

    @POST("store-api/store/stock/countMyRebateAmount")
    Observable<BaseResponse<Integer>> stockRebate(@Query("shopId") String shopId);
}

/*
 * Declares Retrofit endpoints for goods, goods specs, shop goods types, distribution goods and the
 * dragonChain goods calls. Input takes one of three shapes: a typed Vo or a map as the body,
 * single values as query parameters, or query maps. The shape is fixed per method, so callers must
 * build exactly what each method declares. Goods are addressed by a String goodsNo, while specs
 * and types are deleted by Integer id. Each method returns an RxJava 1 Observable that sends its
 * request on subscription.
 */
package com.melrirex.seller.api;

import com.melrirex.seller.model.distribution.DisGoodsAddModel;
import com.melrirex.seller.model.distribution.DisGoodsDelModel;
import com.melrirex.seller.model.distribution.DisGoodsListModel;
import com.melrirex.seller.model.distribution.DisGoodsListSupplyModel;
import com.melrirex.seller.model.goods.GoodsCreateModel;
import com.melrirex.seller.model.goods.GoodsCreateVo;
import com.melrirex.seller.model.goods.GoodsDeleteModel;
import com.melrirex.seller.model.goods.GoodsDetailsModel;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.model.goods.GoodsListVo;
import com.melrirex.seller.model.goods.GoodsPlatformTypeListModel;
import com.melrirex.seller.model.goods.GoodsShelfModel;
import com.melrirex.seller.model.goods.GoodsSpecCreateModel;
import com.melrirex.seller.model.goods.GoodsSpecDeleteModel;
import com.melrirex.seller.model.goods.GoodsSpecListModel;
import com.melrirex.seller.model.goods.GoodsSpecUpdateModel;
import com.melrirex.seller.model.goods.GoodsUpdateModel;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddModel;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddStockModel;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddVo;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsDelModel;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsDetailsModel;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsPageModel;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsPageVo;
import com.melrirex.seller.model.goods.type.GoodsTypeCreateModel;
import com.melrirex.seller.model.goods.type.GoodsTypeDeleteModel;
import com.melrirex.seller.model.goods.type.GoodsTypeListModel;
import com.melrirex.seller.model.goods.GoodsTypeUpdateModel;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PlatformGoodsApi {

    /**
     * Whatever the caller puts in paraMap goes into the query string, and the GoodsListVo goes
     * into the body. One query is therefore split across two places.
     */
    @POST("goods/findGoodsPageApi")
    Observable<GoodsListModel> goodsList(@QueryMap Map<String, Object> paraMap, @Body GoodsListVo vo);

    @POST("goods/createGoodsApi")
    Observable<GoodsCreateModel> goodsCreate(@Body Map<String, Object> map);

    /**
     * Update sends a GoodsCreateVo, but create sends a raw map. The same goods are therefore built
     * two different ways for these two calls.
     */
    @PUT("goods/updateGoodsApi")
    Observable<GoodsUpdateModel> goodsUpdate(@Body GoodsCreateVo vo);

    @POST("goodsPlatformType/findGoodsPlatformTypeListApi")
    Observable<GoodsPlatformTypeListModel> goodsPlatformTypeList(@Body Map<String, Object> map);

    @GET("goodsSpec/findGoodsSpecListApi")
    Observable<GoodsSpecListModel> goodsSpecList(@Query("goodsNo") String goodsNo);

    @POST("goodsSpec/createGoodsSpecApi")
    Observable<GoodsSpecCreateModel> goodsSpecCreate(@Body Map<String, Object> map);

    @PUT("goodsSpec/updateGoodsSpecApi")
    Observable<GoodsSpecUpdateModel> goodsSpecUpdate(@Body Map<String, Object> map);

    @DELETE("goodsSpec/deleteGoodsSpecApi")
    Observable<GoodsSpecDeleteModel> goodsSpecDelete(@Query("goodsSpecId") Integer goodsSpecId);

    @POST("goods/findGoodsDisPageApi")
    Observable<DisGoodsListSupplyModel> disGoodsListSupply(@QueryMap Map<String, Object> paraMap);

    @POST("goods/findGoodsDisPage")
    Observable<DisGoodsListModel> disGoodsList(@QueryMap Map<String, Object> paraMap);

    @POST("goods/createGoodsDisApi")
    Observable<DisGoodsAddModel> disGoodsAdd(@QueryMap Map<String, Object> paraMap);

    @DELETE("goods/deleteMyGoodsDisApi")
    Observable<DisGoodsDelModel> disGoodsDel(@QueryMap Map<String, Object> paraMap);

    @GET("goods/findGoodsInfoApi")
    Observable<GoodsDetailsModel> goodsDetails(@Query("goodsNo") String goodsNo);

    @DELETE("goods/deleteGoodsApi")
    Observable<GoodsDeleteModel> goodsDelete(@Query("goodsNo") String goodsNo);

    @PUT("goods/updateGoodsBatchApi")
    Observable<GoodsShelfModel> goodsShelf(@Body Map<String, Object> map);

    @POST("goodsType/createGoodsTypeApi")
    Observable<GoodsTypeCreateModel> goodsTypeCreate(@Body Map<String, Object> map);

    @GET("goodsType/findGoodsTypeListApi")
    Observable<GoodsTypeListModel> goodsTypeList(@QueryMap Map<String, Object> paraMap);

    @PUT("goodsType/updateGoodsTypeApi")
    Observable<GoodsTypeUpdateModel> goodsTypeUpdate(@Body Map<String, Object> map);

    @DELETE("goodsType/deleteGoodsTypeApi")
    Observable<GoodsTypeDeleteModel> goodsTypeDelete(@Query("goodsTypeId") Integer goodsTypeId);

    @POST("dragonChain/createGoodsByShop")
    Observable<SurpriseGoodsAddModel> surpriseGoodsAdd(@Body SurpriseGoodsAddVo vo);

    /**
     * Stock update reuses GoodsCreateVo, so any change to that class alters both this body and the
     * body of goodsUpdate.
     */
    @POST("dragonChain/updateGoodsStockByShop")
    Observable<SurpriseGoodsAddStockModel> surpriseGoodsAddStock(@Body GoodsCreateVo vo);

    /**
     * Although this is a POST, the goods number travels as a query value and the body is empty.
     */
    @POST("dragonChain/findGoodsInfoApi")
    Observable<SurpriseGoodsDetailsModel> surpriseGoodsDetails(@Query("goodsNo") String goodsNo);

    /**
     * Page numbers here are boxed Integers, unlike the int paging in LiveApi. A null pageNo or
     * pageSize is left out of the query string.
     */
    @POST("dragonChain/findGoodsPageApi")
    Observable<SurpriseGoodsPageModel> surpriseGoodsPage(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize,
                                         @Body SurpriseGoodsPageVo vo);

    /**
     * Deletion is a POST with shopId and goodsNo in the query. Retrofit omits either one if it is
     * null rather than rejecting the call.
     */
    @POST("dragonChain/deleteGoodsByShop")
    Observable<SurpriseGoodsDelModel> surpriseGoodsDel(@Query("shopId") String shopId, @Query("goodsNo") String goodsNo);
}

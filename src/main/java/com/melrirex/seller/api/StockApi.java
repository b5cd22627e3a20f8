/*
 * Declares the Retrofit endpoints the seller app uses for stock purchasing and wholesale. Each
 * method maps to one relative server path, and the base URL comes from whatever Retrofit instance
 * creates this interface. Every call returns an RxJava 1 Observable, so no request is sent until
 * something subscribes. Parameters travel in one of three ways: a @Query value, @QueryMap entries
 * appended to the URL, or a @Body object serialized by the configured converter. The interface
 * holds no state and imposes no call order.
 */
package com.melrirex.seller.api;

import com.melrirex.seller.model.order.OrderCompleteModel;
import com.melrirex.seller.model.stock.AddGoodsToStockModel;
import com.melrirex.seller.model.stock.CreateActivityOrderModel;
import com.melrirex.seller.model.stock.CreateActivityOrderVo;
import com.melrirex.seller.model.stock.CreateProviderOrderModel;
import com.melrirex.seller.model.stock.IsChangeRetailAmountModel;
import com.melrirex.seller.model.stock.IsPayActivityAmountModel;
import com.melrirex.seller.model.stock.MyStockGoodsDetailsModel;
import com.melrirex.seller.model.stock.MyStockGoodsDetailsNewModel;
import com.melrirex.seller.model.stock.PayOrderCreateModel;
import com.melrirex.seller.model.stock.StockAddGoodsModel;
import com.melrirex.seller.model.stock.StockAddGoodsSpecModel;
import com.melrirex.seller.model.stock.StockAddGoodsSpecVo;
import com.melrirex.seller.model.stock.StockAddGoodsVo;
import com.melrirex.seller.model.stock.StockApplyDeductExpensesModel;
import com.melrirex.seller.model.stock.StockApplyDeductExpensesVo;
import com.melrirex.seller.model.stock.StockApplyRefundModel;
import com.melrirex.seller.model.stock.StockCancelOrderModel;
import com.melrirex.seller.model.stock.StockConfirmOrderModel;
import com.melrirex.seller.model.stock.StockFreezeAmountModel;
import com.melrirex.seller.model.stock.StockFreezeLimitModel;
import com.melrirex.seller.model.stock.StockGoodsCancelCheckModel;
import com.melrirex.seller.model.stock.StockGoodsCheckModel;
import com.melrirex.seller.model.stock.StockGoodsDetailsModel;
import com.melrirex.seller.model.stock.StockGoodsInShopModel;
import com.melrirex.seller.model.stock.StockGoodsPageModel;
import com.melrirex.seller.model.stock.StockGoodsShelfModel;
import com.melrirex.seller.model.stock.StockGoodsStockModel;
import com.melrirex.seller.model.stock.StockGoodsStockVo;
import com.melrirex.seller.model.stock.StockHaveAddGoodsInfoModel;
import com.melrirex.seller.model.stock.StockOrderDetailsModel;
import com.melrirex.seller.model.stock.StockOrderPageModel;
import com.melrirex.seller.model.stock.StockOrderStateModel;
import com.melrirex.seller.model.stock.StockRebateModel;
import com.melrirex.seller.model.stock.StockShippingFeeModel;
import com.melrirex.seller.model.stock.StockShippingFeeVo;
import com.melrirex.seller.model.stock.StockShopListModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface StockApi {

    // 我的已进货店铺列表
    @POST("store/stock/myStockShopList")
    Observable<StockShopListModel> stockShopList(@Query("shopId") String shopId);

    /**
     * Splits one request across two channels. The limit map becomes URL query parameters,
     * typically paging values, and the goods map is serialized as the request body.
     */
    @POST("store/stock/findStockGoodsPage")
    Observable<StockGoodsPageModel> stockGoodsPage(@QueryMap Map<String, Object> limit, @Body Map<String, Object> goods);

    /**
     * Uses PUT rather than POST, with the new state sent in the body map.
     */
    @PUT("order/updateOrderState")
    Observable<StockOrderStateModel> orderState(@Body Map<String, Object> params);

    /**
     * The goods number is the only input and is sent as a query parameter, even though the verb is
     * POST.
     */
    @POST("store/stock/findStockGoodsInfo")
    Observable<StockGoodsDetailsModel> stockGoodsDetails(@Query("goodsNo") String goodsNo);

    /**
     * Returns the same PayOrderCreateModel as create_pay_order, so callers can treat both kinds of
     * pay order the same way.
     */
    @POST("pay/createFullReduceActivityPayOrder")
    Observable<PayOrderCreateModel> createActivityPayOrder(@Body Map<String, Object> params);

    /**
     * Uses GET, unlike the POST variant below it, and returns a different model type. The two
     * calls are not interchangeable.
     */
    @GET("store/stock/findMyStockGoodsInfoNew")
    Observable<MyStockGoodsDetailsNewModel> myStockGoodsDetailsNew(@Query("goodsNo") String goodsNo);

    /**
     * Sends the same goods number as the GET variant above, but as a POST, and returns
     * MyStockGoodsDetailsModel.
     */
    @POST("store/stock/findMyStockGoodsInfo")
    Observable<MyStockGoodsDetailsModel> myStockGoodsDetails(@Query("goodsNo") String goodsNo);

    @PUT("order/completeOrder")
    Observable<OrderCompleteModel> orderComplete(@QueryMap Map<String, Object> params);

    /**
     * The whole refund request is the serialized map, so the key names must match what the server
     * expects.
     */
    @POST("store/stock/createStockRefund")
    Observable<StockApplyRefundModel> stockApplyRefund(@Body Map<String, Object> params);

    /**
     * Reuses PayOrderCreateModel, like createActivityPayOrder, but for shipping-fee payment.
     */
    @POST("pay/createStockShippingFeePayOrder")
    Observable<PayOrderCreateModel> create_pay_order(@Body Map<String, Object> params);

    /**
     * The list is serialized as a single body, so several shipping-fee entries can be priced in
     * one call.
     */
    @POST("store/stock/getStockShippingFee")
    Observable<StockShippingFeeModel> stockShippingFee(@Body List<StockShippingFeeVo> vos);

    /**
     * Only the order number is sent. The server works out which goods to add from that order.
     */
    @POST("store/stock/addStockGoodsList")
    Observable<AddGoodsToStockModel> addGoodsToStock(@Query("orderNo") String orderNo);

    /**
     * Same split as stockGoodsPage: the limit map goes to the URL and the order filter map goes to
     * the body.
     */
    @POST("store/stock/findStockOrderPageApi")
    Observable<StockOrderPageModel> stockOrderPage(@QueryMap Map<String, Object> limit, @Body Map<String, Object> order);

    /**
     * Looks up one order by number, passed as a query parameter.
     */
    @POST("store/stock/findStockOrderInfo")
    Observable<StockOrderDetailsModel> stockOrderDetails(@Query("orderNo") String orderNo);

    /****************************************** 我的进货 ******************************************/
    // 搜索我的进货商品
    @POST("store/stock/myStockGoodsInShop")
    Observable<StockGoodsInShopModel> stockGoodsInShop(@QueryMap Map<String, Object> params);

    /**
     * Takes a typed StockGoodsStockVo instead of a map, so the fields sent are fixed by that
     * class.
     */
    @POST("store/stock/onClickStock")
    Observable<StockGoodsStockModel> stockGoodsStock(@Body StockGoodsStockVo goods);

    /**
     * Sends the shelf change as a body map.
     */
    @POST("store/stock/updateGoodsShelf")
    Observable<StockGoodsShelfModel> stockGoodsShelf(@Body Map<String, Object> params);

    /**
     * Sends the goods to check as a body map.
     */
    @POST("store/stock/checkGoods")
    Observable<StockGoodsCheckModel> stockGoodsCheck(@Body Map<String, Object> params);

    /**
     * Combines a shop id in the URL with a body that is a bare list of goods numbers.
     */
    @POST("store/stock/cancelGoodsCheck")
    Observable<StockGoodsCancelCheckModel> stockGoodsCancelCheck(@Query("shopId") String shopId, @Body List<String> goodsNOs);

    /**
     * The shop id is the only input, sent as a query parameter.
     */
    @POST("store/stock/countMyFrozenAmount")
    Observable<StockFreezeAmountModel> stockFreezeAmount(@Query("shopId") String shopId);

    /**
     * Every map entry becomes a query parameter, so null values must be removed before calling.
     */
    @POST("store/stock/disShopOfLockAmountDay")
    Observable<StockFreezeLimitModel> stockFreezeLimit(@QueryMap Map<String, Object> params);

    /**
     * Same shape as stockFreezeAmount: one shop id in the query, returning a single model.
     */
    @POST("store/stock/countMyRebateAmount")
    Observable<StockRebateModel> stockRebate(@Query("shopId") String shopId);
    /****************************************** 我的进货 ******************************************/

    /****************************************** 批发 ******************************************/
    @POST("store/stock/createProviderOrder")
    Observable<CreateProviderOrderModel> createProviderOrder(@Body Map<String, Object> providerParams);

    /**
     * 商品是否已在供应商进货信息
     */
    @POST("store/stock/haveAddGoodsInfo")
    Observable<StockHaveAddGoodsInfoModel> stockHaveAddGoodsInfo(@Query("goodsNo") String goodsNo);

    /**
     * 获取店铺是否能支付促销金额
     */
    @POST("store/stock/paymentActivityAmount")
    Observable<IsPayActivityAmountModel> isPayActivityAmount(@Query("shopId") String shopId, @Query("goodsNo") String goodsNo);

    /**
     * 获取店铺是否能零售供价
     */
    @POST("store/stock/isChangeRetailAmount")
    Observable<IsChangeRetailAmountModel> isChangeRetailAmount(@QueryMap Map<String, Object> params);

    /**
     * 发布商品
     */
    @POST("store/stock/addStockGoodsApi")
    Observable<StockAddGoodsModel> stockAddGoods(@Body StockAddGoodsVo addGoodsVo);

    /**
     * 修改商品
     */
    @POST("store/stock/updateStockGoodsApi")
    Observable<StockAddGoodsModel> stockUpdateGoods(@Body StockAddGoodsVo addGoodsVo);

    /**
     * 发布商品规格
     */
    @POST("store/stock/createStockGoodsSpecApi")
    Observable<StockAddGoodsSpecModel> stockAddGoodsSpec(@Body StockAddGoodsSpecVo addGoodsSpecVo);

    /**
     * 供应商 确认订单 更改订单状态
     */
    @POST("store/stock/confirmOrderState")
    Observable<StockConfirmOrderModel> stockConfirmOrder(@QueryMap Map<String, Object> params);

    /**
     * 进货 取消订单
     */
    @POST("store/stock/cancelOrderApi")
    Observable<StockCancelOrderModel> stockCancelOrder(@Query("orderNo") String orderNo);

    /**
     * 供应商扣除支出和供应商确认订单页面
     */
    @POST("store/stock/supplierExpendDis")
    Observable<StockApplyDeductExpensesModel> stockApplyDeductExpenses(@Body StockApplyDeductExpensesVo vo);

    // 创建全额促销活动订单
    @POST("store/stock/createFullReduceActivityOrder")
    Observable<CreateActivityOrderModel> createActivityOrder(@Body CreateActivityOrderVo orderVo);
    /****************************************** 批发 ******************************************/
}

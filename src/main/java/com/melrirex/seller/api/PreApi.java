/*
 * Declares the Retrofit service for receipt printing: paging shop orders for printing, reading a
 * provider's hardware configuration, and managing printing terminals by shop id and machine code.
 * Terminal calls cover listing, status, choosing a default, adding, deleting, printing an order as
 * text, cancelling all prints, and reading or updating a device's configuration. Each method
 * issues one HTTP call relative to the Retrofit base URL and returns an RxJava 1 Observable of the
 * response model. Only the order list, adding a device and updating a configuration send a body.
 * All the other calls are GETs with query parameters.
 */
package com.melrirex.seller.api;

import com.melrirex.seller.model.receipt.CancelAllPrintModel;
import com.melrirex.seller.model.receipt.DeviceAddModel;
import com.melrirex.seller.model.receipt.DeviceAddVo;
import com.melrirex.seller.model.receipt.DeviceConfigInfoMoel;
import com.melrirex.seller.model.receipt.DeviceConfigUpdateModel;
import com.melrirex.seller.model.receipt.DeviceConfigUpdateVo;
import com.melrirex.seller.model.receipt.DeviceDelModel;
import com.melrirex.seller.model.receipt.DeviceListModel;
import com.melrirex.seller.model.receipt.DeviceStatusModel;
import com.melrirex.seller.model.receipt.ReceiptConfigInfoModel;
import com.melrirex.seller.model.receipt.ReceiptOrderListModel;
import com.melrirex.seller.model.receipt.ReceiptOrderListVo;
import com.melrirex.seller.model.receipt.SetDefaultDeviceModel;
import com.melrirex.seller.model.receipt.TextPrintModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PreApi {

    //订单列表
    @POST("order/findShopOrderVoByPrintingOrderVo")
    Observable<ReceiptOrderListModel> receiptOrderList(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Body ReceiptOrderListVo receiptOrderListVo);

    //配置详情
    @GET("storeProvider/findStoreProviderHardwareById")
    Observable<ReceiptConfigInfoModel> receiptConfigInfo(@Query("providerId") String providerId);


    //设备列表
    @GET("printing/findPrintingTerminalByshopId")
    Observable<DeviceListModel> deviceList(@Query("shopId") String shopId);

    //设备状态
    @GET("printing/getTerminalStatus")
    Observable<DeviceStatusModel> deviceStatus(@Query("providerId") String providerId, @Query("machineCode") String machineCode);

    //设备默认设置
    @GET("printing/setDefault")
    Observable<SetDefaultDeviceModel> setDefaultDevice(@Query("shopId") String shopId, @Query("machineCode") String machineCode);


    //文本模式打印
    @GET("printing/TextPrinting")
    Observable<TextPrintModel> textPrint(@Query("orderNo") String orderNo);

    //设备添加
    @POST("printing/addDevice")
    Observable<DeviceAddModel> deviceAdd(@Body DeviceAddVo deviceAddVo);

    //取消全部打印
    @GET("printing/printCancelAll")
    Observable<CancelAllPrintModel> cancelPrint(@Query("shopId") String shopId);

    //删除设备
    @GET("printing/deleteDevice")
    Observable<DeviceDelModel> deviceDel(@Query("shopId") String shopId, @Query("machineCode") String machineCode);


    //设备配置详情
    @GET("printing/findPrintingConfigBymachineCode")
    Observable<DeviceConfigInfoMoel> deviceConfigInfo(@Query("machineCode") String machineCode);

    //更新配置
    @POST("printing/updatePrintingConfig")
    Observable<DeviceConfigUpdateModel> deviceConfigUpdate(@Body DeviceConfigUpdateVo deviceConfigUpdateVo);

}

/*
 * Implements the stock data-source interface by forwarding each call unchanged to a Retrofit
 * StockApiService proxy. It keeps one shared instance, created by the first getInstance call.
 */
package com.dorrotix.stock.data.source.http;

import com.dorrotix.stock.data.source.HttpDataSource;
import com.dorrotix.stock.data.source.http.service.StockApiService;
import com.dorrotix.stock.entity.supply.StockGoodsEntity;
import com.dorrotix.stock.entity.supply.StockGoodsPageVo;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BasePageResponse;
import me.goldze.mvvmhabit.http.BaseResponse;

public class HttpDataSourceImpl implements HttpDataSource {

    private static volatile HttpDataSourceImpl INSTANCE = null;
    /**
     * Only the constructor assigns this field, and the methods below read it without null checks.
     */
    private StockApiService apiService;

    /**
     * The service passed on the first call is kept. A different service passed later is ignored
     * until destroyInstance clears the instance.
     */
    public static HttpDataSourceImpl getInstance(StockApiService apiService){

        if (INSTANCE == null) {
            synchronized(HttpDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpDataSourceImpl(apiService);
                }
            }
        }
        return INSTANCE;
    }

    //用于销毁单例
    public static void destroyInstance(){
        // StockRepository still holds the old instance after this, until that repository is also
        // destroyed and rebuilt.
        INSTANCE = null;
    }


    private HttpDataSourceImpl(StockApiService minePageApiService) {
        this.apiService = minePageApiService;
    }

    @Override
    public Observable<BaseResponse<BasePageResponse<StockGoodsEntity>>> stockGoodsPage(Integer pageNo, Integer pageSize, StockGoodsPageVo stockGoodsPageVo) {
        // Returns the Retrofit Observable directly. Paging values and the filter body are passed
        // through without validation.
        return apiService.stockGoodsPage(pageNo, pageSize, stockGoodsPageVo);
    }

    @Override
    public Observable<BaseResponse<Integer>> stockFreezeAmount(String shopId) {
        return apiService.stockFreezeAmount(shopId);
    }

    @Override
    public Observable<BaseResponse<Integer>> stockRebate(String shopId) {
        return apiService.stockRebate(shopId);
    }
}

/*
 * Builds the stock repository by creating both Retrofit service proxies from the shared
 * RetrofitClient and wrapping each in its data source.
 */
package com.dorrotix.stock.app;

import com.dorrotix.base.source.http.BaseHttpDataSourceImpl;
import com.dorrotix.base.source.http.service.PublicApiService;
import com.dorrotix.base.utils.RetrofitClient;
import com.dorrotix.stock.data.StockRepository;
import com.dorrotix.stock.data.source.http.HttpDataSourceImpl;
import com.dorrotix.stock.data.source.http.service.StockApiService;

/**
 * describe
 * 生成Application的Model
 * 所有数据都从service里拿,然后回传
 */

public class Injection {

    /**
     * New service proxies are created on every call. After the first call,
     * StockRepository.getInstance returns the existing repository and ignores them.
     */
    public static StockRepository provideDemoRepository() {

        PublicApiService apiService=RetrofitClient.getInstance().create(PublicApiService.class);
        StockApiService service=RetrofitClient.getInstance().create(StockApiService.class);
        return StockRepository.getInstance(
              BaseHttpDataSourceImpl.getInstance(apiService),
              HttpDataSourceImpl.getInstance(service));
    }
}

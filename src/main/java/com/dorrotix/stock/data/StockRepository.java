/*
 * One process-wide repository that implements both the shared base data-source interface and the
 * stock data-source interface. Each call is forwarded to one of two data sources. Goods types,
 * image upload, SMS and version info go to baseHttpDataSource. Stock goods paging, frozen amount
 * and rebate amount go to mHttpDataSource. The Observables are returned exactly as the sources
 * produce them, with no caching or thread switching, so the subscriber picks the schedulers.
 */
package com.dorrotix.stock.data;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.dorrotix.base.entity.ImageUploadEntity;
import com.dorrotix.base.entity.goods.GoodsTypeListEntity;
import com.dorrotix.base.entity.sms.SendMessageVo;
import com.dorrotix.base.entity.version.VersionInfoEntity;
import com.dorrotix.base.entity.version.VersionInfoVo;
import com.dorrotix.base.source.BaseHttpDataSource;
import com.dorrotix.stock.data.source.HttpDataSource;
import com.dorrotix.stock.entity.supply.StockGoodsEntity;
import com.dorrotix.stock.entity.supply.StockGoodsPageVo;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.http.BasePageResponse;
import me.goldze.mvvmhabit.http.BaseResponse;

public class StockRepository extends BaseModel implements HttpDataSource, BaseHttpDataSource {

    //单例模式
    private static volatile StockRepository INSTANCE = null;

    //service
    private final BaseHttpDataSource baseHttpDataSource;
    /**
     * Serves the three stock endpoints. It is only assigned in the constructor, so it is fixed for
     * the life of the singleton.
     */
    private final HttpDataSource mHttpDataSource;

    /**
     * Only the sources passed on the first call are used. Later calls return the existing instance
     * even if they pass different sources, so a new data source only takes effect after
     * destroyInstance.
     */
    public static StockRepository getInstance(BaseHttpDataSource baseHttpDataSource,
                                              HttpDataSource httpDataSource){
        if (INSTANCE == null) {
            synchronized(StockRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StockRepository(baseHttpDataSource, httpDataSource);
                }
            }
        }

        return INSTANCE;
    }

    @VisibleForTesting
    public static void destroyInstance(){
        // Clearing the field lets the next getInstance build a repository around fresh sources.
        // Callers that still hold the old instance keep using it.
        INSTANCE=null;
    }

    private StockRepository(@NonNull BaseHttpDataSource baseHttpDataSource,
                            @NonNull HttpDataSource httpDataSource) {
        this.baseHttpDataSource = baseHttpDataSource;
        this.mHttpDataSource = httpDataSource;
    }

    @Override
    public Observable<BaseResponse<GoodsTypeListEntity>> goodsTypeList(Long parentId, String shopId) {
        // The base source covers shared endpoints. The same pass-through pattern is used for
        // imageUpload, sendMessage and versionInfo.
        return baseHttpDataSource.goodsTypeList(parentId, shopId);
    }

    @Override
    public Observable<BaseResponse<ImageUploadEntity>> imageUpload(Map<String, String> mHashMap, File file) {
        return baseHttpDataSource.imageUpload(mHashMap, file);
    }

    @Override
    public Observable<BaseResponse<Object>> sendMessage(String type, SendMessageVo sendMessageVo) {
        return baseHttpDataSource.sendMessage(type, sendMessageVo);
    }

    @Override
    public Observable<BaseResponse<Integer>> stockFreezeAmount(String shopId) {
        // Stock-specific calls go through HttpDataSourceImpl straight to the Retrofit
        // StockApiService.
        return mHttpDataSource.stockFreezeAmount(shopId);
    }

    @Override
    public Observable<BaseResponse<BasePageResponse<StockGoodsEntity>>> stockGoodsPage(Integer pageNo, Integer pageSize, StockGoodsPageVo stockGoodsPageVo) {
        return mHttpDataSource.stockGoodsPage(pageNo, pageSize, stockGoodsPageVo);
    }

    @Override
    public Observable<BaseResponse<Integer>> stockRebate(String shopId) {
        return mHttpDataSource.stockRebate(shopId);
    }

    @Override
    public Observable<BaseResponse<VersionInfoEntity>> versionInfo(VersionInfoVo versionInfoVo) {
        return baseHttpDataSource.versionInfo(versionInfoVo);
    }
}

package com.dorrotix.stock.data.source;

import com.dorrotix.stock.entity.supply.StockGoodsEntity;
import com.dorrotix.stock.entity.supply.StockGoodsPageVo;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BasePageResponse;
import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * Stock calls are kept apart from BaseHttpDataSource. StockRepository implements both and routes
 * each call to its own source. Amounts are typed Integer.
 */
public interface HttpDataSource {

    /**
     * 库存商品列表
     * @param pageNo
     * @param pageSize
     * @param stockGoodsPageVo
     * @return
     */
    Observable<BaseResponse<BasePageResponse<StockGoodsEntity>>> stockGoodsPage(Integer pageNo, Integer pageSize, StockGoodsPageVo stockGoodsPageVo);

    /**
     * 账户冻结额
     * @param shopId
     * @return
     */
    Observable<BaseResponse<Integer>> stockFreezeAmount(String shopId);

    /**
     * 账户返利总额
     * @param shopId
     * @return
     */
    Observable<BaseResponse<Integer>> stockRebate(String shopId);
}

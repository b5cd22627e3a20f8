package com.melrirex.seller.adapter.goodsnew;

import android.app.Activity;

import com.melrirex.seller.model.goods.GoodsListModel;

import java.util.List;

/**
 * The platform goods rows: the same rows, shelf on/off and delete as GoodsOnSaleAdapter.
 */
public class GoodsPlatformAdapter extends GoodsOnSaleAdapter {

    public GoodsPlatformAdapter(Activity context, List<GoodsListModel.Data.GoodsItem> itemList) {
        super(context, itemList);
    }

    /** The listeners under this class's name too, as its screen names them. */
    public interface OnItemClickListener extends GoodsOnSaleAdapter.OnItemClickListener {}

    public interface OnRefreshListener extends GoodsOnSaleAdapter.OnRefreshListener {}
}

/*
 * Request body that is itself a list, so Gson writes it as a JSON array of goodsId and number
 * objects.
 */
package com.melrirex.seller.model.marketing.win.goods

import com.google.gson.annotations.SerializedName

class WinAddGoodsStockVo : ArrayList<WinAddGoodsStockVo.WinAddGoodsStockVoItem>() {
    data class WinAddGoodsStockVoItem(
        @SerializedName("goodsId")
        val goodsId: Int,
        @SerializedName("number")
        val number: Int
    )
}

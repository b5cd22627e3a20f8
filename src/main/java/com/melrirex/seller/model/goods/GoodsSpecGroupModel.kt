/*
 * Spec groups, each a name with a list of spec names, read from a top-level JSON array.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

/**
 * Extending ArrayList fixes the element type, so Gson reads the array into this class without a
 * TypeToken.
 */
class GoodsSpecGroupModel : ArrayList<GoodsSpecGroupModel.GoodsSpecGroupModelItem>() {
    data class GoodsSpecGroupModelItem(
        @SerializedName("list")
        var list: MutableList<X>? = null,
        @SerializedName("name")
        var name: String? = null
    ) {
        data class X(
            @SerializedName("specName")
            var specName: String? = null
        )
    }
}

/*
 * Parsed shape of a module: its moduleName plus a list of menu ids, each wrapped in a Menu object.
 */
package com.melrirex.seller.model

import com.google.gson.annotations.SerializedName

data class MenuIdsModel(
    @SerializedName("list")
    val list: List<Menu>,
    @SerializedName("moduleName")
    val moduleName: String
) {
    data class Menu(
        @SerializedName("menuId")
        val menuId: Int
    )
}

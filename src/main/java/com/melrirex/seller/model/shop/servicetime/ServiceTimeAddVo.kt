/*
 * Request body for a service time entry: the fields of ServiceTimeListModel.Data plus shopId, all
 * nullable, so a null id is left out of the JSON under Gson's default settings.
 */
package com.melrirex.seller.model.shop.servicetime

import com.google.gson.annotations.SerializedName

data class ServiceTimeAddVo(
    @SerializedName("endServiceTime")
    var endServiceTime: String? = null,
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("startServiceTime")
    var startServiceTime: String? = null,
    @SerializedName("weekbatch")
    var weekbatch: String? = null
)

/*
 * Maps a response envelope through Gson: string code, message and msg fields, plus a data payload
 * left untyped as Any.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

data class StockApplyDeductExpensesModel(
        @SerializedName("code")
        val code: String,
        @SerializedName("data")
        val data: Any,
        @SerializedName("message")
        val message: String,
        @SerializedName("msg")
        val msg: String
)

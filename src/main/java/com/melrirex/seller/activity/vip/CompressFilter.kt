/*
 * Accepts a path for Luban compression only when it is non-empty and, ignoring case, does not end
 * in ".gif".
 */
package com.melrirex.seller.activity.vip

import android.text.TextUtils
import top.zibin.luban.CompressionPredicate

object CompressFilter : CompressionPredicate {

    override fun apply(path: String?): Boolean {
        return if (!TextUtils.isEmpty(path)) {
            !path!!.toLowerCase().endsWith(".gif")
        } else false
    }
}

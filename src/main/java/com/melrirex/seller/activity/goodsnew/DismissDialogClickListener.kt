/*
 * Dialog button listener that closes whichever dialog it is attached to, whatever button was
 * pressed.
 */
package com.melrirex.seller.activity.goodsnew

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}

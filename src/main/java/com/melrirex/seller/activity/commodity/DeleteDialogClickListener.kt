package com.melrirex.seller.activity.commodity

import android.content.DialogInterface

/**
 * Any button just dismisses the dialog and takes no other action.
 */
internal object DeleteDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}

package com.melrirex.seller.activity.commodity

import android.content.DialogInterface

/**
 * Stateless and shared. Any button only dismisses the dialog.
 */
internal object DeleteDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

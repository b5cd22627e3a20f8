package com.melrirex.seller.activity.commodity

import android.content.DialogInterface

/**
 * Stateless and shared. Any button just dismisses the dialog and takes no other action.
 */
internal object DeleteDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

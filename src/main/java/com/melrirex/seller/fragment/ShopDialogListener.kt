/*
 * Singleton listener that dismisses the dialog on any button, ignoring which.
 */
package com.melrirex.seller.fragment

import android.content.DialogInterface

/**店铺dialog
 */
object ShopDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}

/*
 * Closes the dialog whenever any of its buttons is clicked.
 */
package com.melrirex.seller.fragment

import android.content.DialogInterface

/**
 * Holds no state, so any instance behaves the same.
 */
class ShopIdentityDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

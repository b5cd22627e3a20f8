/*
 * Shared, stateless click handler that closes its dialog whichever button is pressed.
 */
package com.melrirex.seller.fragment

import android.content.DialogInterface

/**店铺支付dialog
 */
object PaymentDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}

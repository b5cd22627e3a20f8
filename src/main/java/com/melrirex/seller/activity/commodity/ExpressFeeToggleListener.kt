/*
 * Hides the first-fee and additional-fee rows while the toggle is checked and shows them again
 * when it is unchecked, so those fee inputs appear only when the toggle is off.
 */
package com.melrirex.seller.activity.commodity

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

internal class ExpressFeeToggleListener(private val llFirstFee: LinearLayout, private val llAddFee: LinearLayout) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            llFirstFee.visibility = View.GONE
            llAddFee.visibility = View.GONE
        } else {
            llFirstFee.visibility = View.VISIBLE
            llAddFee.visibility = View.VISIBLE
        }
    }
}

/*
 * Hides both fee rows while the button is checked and shows them again when it is unchecked.
 */
package com.melrirex.seller.activity.commodity

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

internal class ExpressAddCheckedChangeListener(private val llFirstFee: LinearLayout, private val llAddFee: LinearLayout) : CompoundButton.OnCheckedChangeListener {

    /**
     * Both rows always change together, so this listener never leaves them with different
     * visibility.
     */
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

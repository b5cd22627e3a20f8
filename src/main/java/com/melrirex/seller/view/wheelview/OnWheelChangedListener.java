/*
 * WheelView calls this on each current-item change, with the old and new index.
 */
package com.melrirex.seller.view.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

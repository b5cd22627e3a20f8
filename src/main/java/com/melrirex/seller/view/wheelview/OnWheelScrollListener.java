/*
 * WheelView calls these when a touch starts a scroll and when the wheel settles.
 */
package com.melrirex.seller.view.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

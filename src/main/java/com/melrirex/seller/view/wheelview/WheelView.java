/*
 * Draws numbers from a NumericWheelAdapter as a vertical wheel and turns drags and flings into
 * changes of the current item. Finger moves and Scroller ticks both feed scrollBy. scrollBy adds
 * to a pixel offset and turns each whole item height into one step of the current item.
 * computeScroll plays out the fling, then runs a short snap that centres the nearest item.
 * Changing listeners hear each item change from setCurrentItem, and scrolling listeners hear once
 * when a touch starts a scroll and once when the wheel comes to rest.
 */
package com.melrirex.seller.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.melrirex.seller.view.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/** A vertical picker wheel showing five items; the middle one is the current item. */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private NumericWheelAdapter viewAdapter;
    /**
     * Exists only while a finger is down; computeScroll reads null as released before it snaps.
     */
    private VelocityTracker velocityTracker;
    private int currentItem;
    private boolean cyclic;
    private boolean scrolling;
    /**
     * Pixel shift of the drawn rows from their rest positions; scrollBy keeps it smaller than one
     * item height.
     */
    private float scrollOffset;
    private float lastY;
    /**
     * The last Scroller Y seen, so each tick passes on only the change since the previous one. It
     * is reset to 0 before each fling or snap, since both start at 0.
     */
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public NumericWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        viewAdapter = adapter;
        int count = itemsCount();
        // A new adapter with fewer items pulls an out-of-range current item back to the last one.
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps in both directions: with 10 items, -1 becomes 9 and 12 becomes 2.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is five rows of 40dp each.
        int height = resolveSize((int) (VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        textPaint.setColor(viewAdapter.getTextColor());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, viewAdapter.getTextSize(),
                getResources().getDisplayMetrics()));
        // Shift that centres the text vertically on y, since drawText takes a baseline.
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        // half is 3, so three rows are drawn on each side of the centre, one more than are
        // visible; rows scrolling in from an edge are therefore already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Row i sits i item heights from the centre, plus the live offset; the centre row is
            // opaque and the others use alpha 120.
            float y = centerY + i * h + scrollOffset;
            textPaint.setAlpha(i == 0 ? 255 : 120);
            canvas.drawText(viewAdapter.getItemText(index), getWidth() / 2f, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                startScrolling();
                // Keeps parents such as a scroll view from taking the drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                // Flings from 0 with the finger's speed in px/s and almost no bounds;
                // computeScroll then replays the Scroller's positions through scrollBy.
                scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the items by dy px, turning every full item height into a change of current item. */
    private void scrollBy(float dy) {
        float h = itemHeight();
        scrollOffset += dy;
        // Whole item heights crossed, truncated toward zero: with h = 80, an offset of 170 gives 2
        // steps and leaves 10, and dragging down moves to earlier items.
        int steps = (int) (scrollOffset / h);
        if (steps != 0) {
            int target = currentItem - steps;
            // Without cycling, running past either end clamps to that end, stops the fling and
            // drops the leftover offset.
            if (!cyclic && (target < 0 || target >= itemsCount())) {
                target = Math.max(0, Math.min(itemsCount() - 1, target));
                scroller.forceFinished(true);
                scrollOffset = 0;
            } else {
                scrollOffset -= steps * h;
            }
            setCurrentItem(target);
        }
        // Also stops the wheel from being pulled down past the first item or up past the last one.
        if (!cyclic && ((currentItem == 0 && scrollOffset > 0) || (currentItem == itemsCount() - 1 && scrollOffset < 0))) {
            scrollOffset = 0;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            invalidate();
        } else if (scrolling && velocityTracker == null) {
            if (Math.abs(scrollOffset) > 1) {
                float h = itemHeight();
                // An item more than half a row away becomes current first, so the snap covers at
                // most half a row: an offset of 50 with h = 80 becomes -30 on the previous item,
                // then animates up by 30.
                if (scrollOffset > h / 2) {
                    scrollOffset -= h;
                    setCurrentItem(currentItem - 1);
                } else if (scrollOffset < -h / 2) {
                    scrollOffset += h;
                    setCurrentItem(currentItem + 1);
                }
                lastScrollerY = 0;
                // Animates the remaining offset to zero over 200 ms through the same scrollBy
                // path.
                scroller.startScroll(0, 0, 0, (int) -scrollOffset, 200);
                invalidate();
            } else {
                // Within a pixel of rest: clear the offset, end the scroll and notify the
                // scrolling listeners.
                scrollOffset = 0;
                scrolling = false;
                invalidate();
                for (OnWheelScrollListener l : scrollingListeners) {
                    l.onScrollingFinished(this);
                }
            }
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingStarted(this);
            }
        }
    }
}

/*
 * Lets the user drag one scrolling child past its top or bottom to fire refresh or load-more
 * callbacks. onInterceptTouchEvent decides when a drag belongs to this layout. onTouchEvent then
 * moves a shared offset, and applyOffset shifts the content, header and footer together. On
 * release the offset either springs back or settles at one header height while the listener works;
 * the refreshing and loading flags ignore all touches until finishRefresh or finishLoadMore
 * animates it back to zero.
 */
package com.melrirex.seller.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps one scrolling child. Pulling down past the top shows a header and, when released far
 * enough, calls refresh(); pulling up past the bottom does the same with a footer and loadMore().
 * The caller ends either with finishRefresh() / finishLoadMore().
 */
public class PullToRefreshLayout extends FrameLayout {
    /**
     * Header and footer height in px (60dp); a pull at least this far fires the action on release.
     */
    private final int triggerHeight;
    private final int touchSlop;
    private final TextView header;
    private final TextView footer;
    private View content;
    private BaseRefreshListener listener;
    private float downY;
    private float lastY;
    /**
     * Current pull distance in px: positive shows the header, negative shows the footer, zero is
     * at rest.
     */
    private float offset;
    private boolean refreshing;
    private boolean loading;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label(context);
        footer = label(context);
    }

    private TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is read before the header and footer are added, so the scrolling view must be
        // the first child from the layout XML.
        content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, Gravity.BOTTOM));
        applyOffset(0);
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    public void finishRefresh() {
        refreshing = false;
        animateTo(0);
    }

    public void finishLoadMore() {
        loading = false;
        animateTo(0);
    }

    private boolean canPullDown() {
        return content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an action runs, nothing is intercepted, so touches go to the content.
        if (refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Claims the gesture only after it passes the touch slop toward an end the content
                // can no longer scroll past, e.g. downward when the list already shows its top.
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    // Moving lastY here makes the first move in onTouchEvent count from this point
                    // rather than from the down point.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by half the finger's travel, so a 120 px drag gives a 60 px offset.
                float next = offset + (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // Once pulled down, the offset stays on the header side and is clamped at zero, so
                // reversing the drag cannot cross into the footer in the same gesture. A new pull
                // starts only where the content is at its end.
                if (offset > 0 || (offset == 0 && next > 0 && canPullDown())) {
                    applyOffset(Math.max(0, next));
                } else if (offset < 0 || (offset == 0 && next < 0 && canPullUp())) {
                    applyOffset(Math.min(0, next));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing at or beyond the trigger height starts the action; anything shorter
                // animates back to rest.
                if (offset >= triggerHeight) {
                    startRefresh();
                } else if (offset <= -triggerHeight) {
                    loading = true;
                    footer.setText("正在加载...");
                    animateTo(-triggerHeight);
                    if (listener != null) {
                        listener.loadMore();
                    }
                } else {
                    animateTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        animateTo(triggerHeight);
        if (listener != null) {
            listener.refresh();
        }
    }

    private void animateTo(float target) {
        // Cancelling the previous animator keeps two animations from writing the offset at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        // Hints follow the distance only while idle; during an action the in-progress text stays.
        if (!refreshing) {
            header.setText(offset >= triggerHeight ? "释放立即刷新" : "下拉刷新");
        }
        if (!loading) {
            footer.setText(-offset >= triggerHeight ? "释放立即加载" : "上拉加载更多");
        }
        if (content != null) {
            content.setTranslationY(offset);
        }
        // The header sits one trigger height above the shifted content and the footer one below
        // it, so both slide in as the content moves; at an offset of 60dp the header's translation
        // is zero.
        header.setTranslationY(offset - triggerHeight);
        footer.setTranslationY(offset + triggerHeight);
    }
}

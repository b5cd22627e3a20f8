// Stands in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe) on androidx: swiping a row to the left
// slides it aside and shows its right menu (drawn by the list, so the app's adapter stays as it is);
// a tap on the menu reports the row's adapter position. Left menus are not shown (the app adds none).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    private final int slop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener clickListener;
    private View row;
    private SwipeMenu menu;
    private float downX, downY, startX;
    private boolean dragging, menuTouch;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        // Menu text is always 16sp here, while the library's SwipeMenuItem takes a text size per
        // item through setTextSize.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
                drawMenu(c);
            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                if (view == row) closeMenu();
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.clickListener = listener;
    }

    void closeMenu() {
        if (row != null) row.setTranslationX(0);
        row = null;
        menu = null;
        dragging = false;
        invalidate();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) closeMenu();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                menuTouch = inMenu(x, y);
                if (menuTouch) return true;
                if (row != null && findChildViewUnder(x, y) != row) closeMenu();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                if (!dragging && creator != null && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(y - downY)) {
                    View under = findChildViewUnder(downX, downY);
                    if (under != null && startDrag(under)) return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    private boolean startDrag(View v) {
        if (v != row) {
            closeMenu();
            ViewHolder holder = getChildViewHolder(v);
            SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
            creator.onCreateMenu(left, right, holder.getItemViewType());
            if (right.items.isEmpty() || right.width() <= 0) return false;
            row = v;
            menu = right;
        }
        startX = row.getTranslationX();
        dragging = true;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (menuTouch) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                menuTouch = false;
                if (action == MotionEvent.ACTION_UP && inMenu(e.getX(), e.getY()) && clickListener != null) {
                    int position = getChildAdapterPosition(row);
                    if (position != NO_POSITION) clickListener.onItemClick(new SwipeMenuBridge(this), position);
                }
            }
            return true;
        }
        if (dragging && row != null) {
            int width = menu.width();
            if (action == MotionEvent.ACTION_MOVE) {
                row.setTranslationX(Math.max(-width, Math.min(0, startX + e.getX() - downX)));
                invalidate();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                // Release snaps open when more than half the menu is shown and closes otherwise,
                // with no animation and no regard for fling speed; the library's SwipeMenuLayout
                // scrolls open or shut with a Scroller and lets a fast fling decide.
                if (-row.getTranslationX() > width / 2f) {
                    row.setTranslationX(-width);
                    invalidate();
                } else {
                    closeMenu();
                }
            }
            return true;
        }
        return super.onTouchEvent(e);
    }

    private boolean inMenu(float x, float y) {
        return row != null && menu != null && row.getTranslationX() < 0 && y >= row.getTop() && y < row.getBottom()
                && x >= row.getRight() + row.getTranslationX() && x <= row.getRight();
    }

    private void drawMenu(Canvas c) {
        if (row == null || menu == null || row.getTranslationX() >= 0) return;
        int right = row.getRight(), top = row.getTop(), bottom = row.getBottom();
        c.save();
        c.clipRect(right + row.getTranslationX(), top, right, bottom);
        int x = right - menu.width();
        for (SwipeMenuItem item : menu.items) {
            int t = item.height < 0 ? top : top + (bottom - top - item.height) / 2;
            int b = item.height < 0 ? bottom : t + item.height;
            paint.setColor(item.backgroundColor);
            c.drawRect(x, t, x + item.width, b, paint);
            int cx = x + item.width / 2, cy = (t + b) / 2;
            Drawable d = item.image != 0 ? ContextCompat.getDrawable(item.context, item.image) : null;
            if (d != null) {
                int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : item.width / 2;
                int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : w;
                d.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
                d.draw(c);
            }
            if (item.text != null) {
                paint.setColor(item.textColor);
                c.drawText(item.text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            }
            x += item.width;
        }
        c.restore();
    }
}

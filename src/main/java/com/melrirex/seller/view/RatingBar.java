/*
 * Draws five stars sized from the view height. setStar clamps the score and requests a redraw, and
 * onMeasure sizes the row from a 14dp default height. onDraw rebuilds one shared Path per star,
 * paints it grey, then paints it again in amber, clipped to the share of that star that is filled.
 */
package com.melrirex.seller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Five stars, filled up to the given score (halves and other fractions are filled in part). */
public class RatingBar extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starCount;

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float count) {
        // Clamped to 0..5, so a score of 7 draws five full stars and -1 draws none.
        starCount = Math.max(0, Math.min(COUNT, count));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (14 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        // Width is five star widths plus four gaps of a quarter height each; at a height of 56 px
        // that is 5*56 + 14*4 = 336 px.
        setMeasuredDimension(resolveSize(height * COUNT + (height / 4) * (COUNT - 1), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        float gap = size / 4;
        for (int i = 0; i < COUNT; i++) {
            float left = i * (size + gap);
            buildStar(left, size);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // The share of star i to fill: with a score of 3.5, star 3 gets 0.5 (its left half is
            // clipped in) and star 4 gets -0.5, so it stays grey.
            float fill = Math.min(1f, starCount - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, size);
                paint.setColor(Color.parseColor("#FFB400"));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2, cy = size / 2, outer = size / 2, inner = outer * 0.4f;
        // Ten points alternate between the outer radius and the inner radius (40% of the outer)
        // every 36 degrees, starting straight up at -90 degrees.
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}

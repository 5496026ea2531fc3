/*
 * Base for animated drawables: a subclass supplies its animators and draws with the shared paint,
 * and this class starts the animators lazily and cancels them when hidden. Animators are created
 * once, on the first start, from either the first visible draw or setVisible(true), and are reused
 * afterwards. setAlpha and setColorFilter act on the shared paint, so they affect whatever the
 * subclass draws with it.
 */
package com.dalritix.util;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A drawable that draws with its own white paint and runs its animators while it is visible.
 */
public abstract class Indicator extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<ValueAnimator> animators;

    public Indicator() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        // Covers a drawable that is drawn while already visible without setVisible ever being
        // called.
        if (animators == null && isVisible()) {
            start();
        }
        draw(canvas, paint);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            start();
        } else if (animators != null) {
            // Cancelling keeps the animator objects, so the next start restarts the same list.
            for (ValueAnimator animator : animators) {
                animator.cancel();
            }
        }
        return changed;
    }

    private void start() {
        if (animators == null) {
            animators = onCreateAnimators();
        }
        for (ValueAnimator animator : animators) {
            // Skipping started animators keeps a second start, from draw or setVisible, from
            // restarting running animations.
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    /**
     * Asks the drawable's callback to redraw it.
     */
    public void postInvalidate() {
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the alpha is.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws three circles in a row, each scaled by its entry in scaleFloats, and animates them with
 * three looping animators that shrink each circle to 0.3 and back over 750 ms. Start delays of
 * 120, 240 and 360 ms stagger the pulse from left to right. Each update writes one scale and then
 * calls postInvalidate, and draw reads the shared array.
 */
package com.dalritix.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dalritix.util.Indicator;

import java.util.ArrayList;

public class BallPulseIndicator extends Indicator {

    //Scale float
    public static final float SCALE = 1.0f;

    //Current scale of each ball
    private float[] scaleFloats = new float[]{SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // Two gaps plus six radii fill the shorter side: at 100 by 100 the radius is 92 / 6 ≈
        // 15.33, and the centers fall near 15.33, 50 and 84.67, so the outer edges touch 0 and
        // 100.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + radius * 2 * i + circleSpacing * i;
            // Translating before scaling makes the scale shrink each circle about its own center,
            // and save/restore keeps one ball's transform from carrying into the next.
            canvas.translate(translateX, y);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}

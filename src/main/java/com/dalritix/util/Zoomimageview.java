/*
 * An image view that zooms on pinch by scaling a matrix around the gesture's focus point. On the
 * first scale it copies the matrix the current scale type produced and switches to MATRIX, so
 * zooming starts from the image as shown; every touch is consumed.
 */
package com.dalritix.util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Pinch zooms between 1x and 5x around the fingers; back at 1x the layout's scale type returns.
 */
public class Zoomimageview extends AppCompatImageView {

    private static final float MAX_SCALE = 5f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The layout's scale type, with MATRIX swapped for FIT_CENTER, so returning to 1x always gives
     * a fitted image.
     */
    private final ScaleType baseScaleType;
    /**
     * Current zoom relative to the base image, kept between 1 and 5.
     */
    private float scale = 1f;

    public Zoomimageview(Context context) {
        this(context, null);
    }

    public Zoomimageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseScaleType = getScaleType() == ScaleType.MATRIX ? ScaleType.FIT_CENTER : getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps the combined zoom: at 4x a factor of 1.5 would give 6x, so it stops at
                // 5x.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // Applies only the step from the old zoom to the new one, e.g. going from 2x to 3x
                // scales the matrix by 1.5 about the focus.
                matrix.postScale(newScale / scale, newScale / scale, detector.getFocusX(), detector.getFocusY());
                scale = newScale;
                if (scale == 1f) {
                    setScaleType(baseScaleType);
                } else {
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}

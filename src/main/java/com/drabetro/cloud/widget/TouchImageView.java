/*
 * Zooms an image between 1x and 4x by pinch or double tap, and pans it while zoomed. Both
 * detectors feed zoom, which switches the view to matrix scaling from the matrix it currently
 * shows and scales about the gesture's focus; back at 1x it returns to fit-centre. While the image
 * is zoomed, the parent is told not to intercept touches, so drags pan the image instead of paging
 * or closing the container.
 */
package com.drabetro.cloud.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that zooms by pinch and double tap, and pans while zoomed. */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f, DOUBLE_TAP_SCALE = 2.5f;

    public interface OnTouchImageViewListener {
        void onMove();
    }

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnTouchImageViewListener listener;
    /**
     * Current zoom relative to the fitted image; the matrix already holds this scale, so zoom
     * applies only the ratio target / scale.
     */
    private float scale = 1f;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: a zoomed image goes back to 1x, an unzoomed one goes to 2.5x
                // about the tap point.
                zoom(isZoomed() ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (isZoomed()) {
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                // Scrolls are consumed only while zoomed, so at 1x they are left for other
                // handling.
                return isZoomed();
            }
        });
    }

    public boolean isZoomed() {
        return scale > 1f;
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.listener = listener;
    }

    private void zoom(float target, float focusX, float focusY) {
        // Clamped to 1..4 first: a pinch that would reach 5x gives 4x, so the post-scale ratio
        // becomes 4 / scale.
        target = Math.max(1f, Math.min(MAX_SCALE, target));
        // The first zoom seeds the matrix from the fit-centre matrix, so the image does not jump
        // when the scale type changes.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        if (isZoomed()) {
            setImageMatrix(matrix);
        } else {
            // At 1x any pan is dropped by returning to FIT_CENTER; the next zoom reseeds the
            // matrix from the fitted one.
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // This runs after both detectors, so a gesture that has just zoomed in already stops the
        // parent from intercepting.
        getParent().requestDisallowInterceptTouchEvent(isZoomed());
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null) {
            listener.onMove();
        }
        return true;
    }
}

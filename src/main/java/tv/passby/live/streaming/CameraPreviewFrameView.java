/*
 * Turns touches on the GL preview into two callbacks, taps and pinch zoom. Each event goes to the
 * scale detector first. The tap detector sees it only while no pinch is in progress, so a pinch is
 * not also read as a tap.
 */
package tv.passby.live.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The camera preview surface. A tap is passed on for focusing; a pinch is passed on as a zoom
 * factor from 0 (no zoom) to 1 (the camera's maximum), kept between gestures.
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public interface GestureListener {
        boolean onSingleTapUp(MotionEvent e);

        boolean onZoom(float factor);
    }

    private GestureListener listener;
    private float zoomFactor;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With no listener set, the tap is reported as not handled.
                return listener != null && listener.onSingleTapUp(e);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Adds this step's change in scale to the factor and clamps the result to 0..1.
                // For example, 0.5 with a scale of 1.1 becomes 0.6, and 0.95 with 1.1 stops at 1.
                zoomFactor = Math.max(0f, Math.min(1f, zoomFactor + detector.getScaleFactor() - 1f));
                return listener != null && listener.onZoom(zoomFactor);
            }
        });
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            tapDetector.onTouchEvent(event);
        }
        // The view always consumes the event, so it keeps receiving the rest of the gesture.
        return true;
    }
}

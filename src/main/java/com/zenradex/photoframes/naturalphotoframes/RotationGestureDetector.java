/*
 * Measures a two-finger twist step by step. A finger going down that makes exactly two records the
 * starting angle. Each following move computes the new angle of the line from finger 0 to finger
 * 1, hands the difference to onRotate through getRotationDelta, and keeps the new angle as the
 * baseline. Any finger lifting, or a cancel, ends the turn until two fingers are down again.
 */
package com.zenradex.photoframes.naturalphotoframes;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports two-finger turns: how many degrees the line between the first two fingers turned since
 * the last event, counter-clockwise on the screen positive.
 */
public class RotationGestureDetector {
    private final RotationListener listener;
    private float lastAngle;
    private float rotationDelta;
    private boolean rotating;

    public RotationGestureDetector(Context context, RotationListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger does not restart the angle, so the turn keeps measuring fingers 0
                // and 1.
                if (event.getPointerCount() == 2) {
                    lastAngle = angle(event);
                    rotating = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotating) {
                    // The raw difference lies within -360..360, and adding 540 rather than 180
                    // keeps it positive before Java's %, which keeps the dividend's sign. Example:
                    // from 170 to -170 degrees, (-340 + 540) % 360 - 180 = 20, a small turn and
                    // not -340.
                    float angle = angle(event);
                    // Kept within -180..180, so crossing the -x axis is no full turn.
                    rotationDelta = (angle - lastAngle + 540f) % 360f - 180f;
                    lastAngle = angle;
                    listener.onRotate(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any lifted finger ends the turn, even if two remain; moves then report nothing
                // until a finger goes down to make exactly two.
                rotating = false;
                break;
        }
        return true;
    }

    /** Degrees the line between the fingers turned since the last event. */
    public float getRotationDelta() {
        return rotationDelta;
    }

    /**
     * Example: fingers at (100, 200) and (200, 200) give atan2(0, 100) = 0; at (106.7, 225) and
     * (193.3, 175) they give atan2(50, 86.6) = 30 degrees.
     */
    private static float angle(MotionEvent event) {
        // Screen y grows downwards, so it is negated for a counter-clockwise angle.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1),
                event.getX(1) - event.getX(0)));
    }

    public abstract static class RotationListener {
        public abstract boolean onRotate(RotationGestureDetector detector);
    }
}

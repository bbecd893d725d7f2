/*
 * Turns raw touch events into drag steps for the listener. Every event recomputes the fingers'
 * average position. Only a move compares it with the focus stored from the last event and calls
 * onMove, and each event then stores the new focus. getFocusDelta returns one PointF that each
 * move overwrites, so a listener reads it inside onMove.
 */
package com.zenradex.photoframes.naturalphotoframes;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports drags: how far the focus of the fingers on the view (their average position) moved
 * since the last event. A finger going down or up moves the focus without reporting a move.
 */
public class MoveGestureDetector {
    private final MoveListener listener;
    private final PointF focusDelta = new PointF();
    private float lastFocusX, lastFocusY;

    public MoveGestureDetector(Context context, MoveListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A lifted finger no longer counts towards the focus.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        // count is at least one, since only a pointer-up leaves a finger out and that event always
        // has two or more. Example: lifting the second of fingers at (0, 0) and (100, 0) stores
        // (0, 0), not (50, 0), so the next move does not jump by 50.
        float focusX = sumX / count;
        float focusY = sumY / count;
        // Only moves report; a down, another finger going down or one lifting just resets the
        // baseline. Example: one finger from (100, 100) to (130, 140) gives a delta of (30, 40).
        if (action == MotionEvent.ACTION_MOVE) {
            focusDelta.set(focusX - lastFocusX, focusY - lastFocusY);
            listener.onMove(this);
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        return true;
    }

    /** How far the focus moved since the last event. */
    public PointF getFocusDelta() {
        return focusDelta;
    }

    public abstract static class MoveListener {
        public abstract boolean onMove(MoveGestureDetector detector);
    }
}

/*
 * Lets the user trace a crop outline over a photo. Each handled touch extends a drawn Path and
 * appends its point to the static touchPoints list. isSupported reads that list to tell a closed
 * outline from an open one. onDraw paints the photo and then the trace line over it after every
 * invalidate.
 */
package com.zenradex.photoframes.naturalphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo at its own size and lets the user trace an outline over it with a finger. The
 * view sits at the photo's origin, so touch coordinates are the bitmap's coordinates.
 */
public class FreehandCropView extends View {
    /** The traced points, in the bitmap's coordinates; a new view starts an empty list. */
    public static List<PointF> touchPoints = new ArrayList<>();
    /** How near, in pixels, the trace must end to its first point to count as closed. */
    private static final float CLOSE_DISTANCE = 100f;
    private final Bitmap bitmap;
    private final Paint linePaint = new Paint();
    private final Path line = new Path();

    public FreehandCropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        // Each new crop view replaces the shared list, so isSupported never sees points from an
        // earlier view.
        touchPoints = new ArrayList<>();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5f);
        linePaint.setColor(Color.WHITE);
    }

    /**
     * True when the trace ended back near its first point: a closed outline, whose inside is
     * kept. False otherwise, and the outside is kept.
     */
    public static boolean isSupported() {
        // Fewer than three points cannot enclose anything, so the check fails before reading the
        // first and last points; this also covers the empty list a new view starts with.
        if (touchPoints.size() < 3) {
            return false;
        }
        PointF first = touchPoints.get(0);
        PointF last = touchPoints.get(touchPoints.size() - 1);
        // Example: a trace from (160, 50) ending at (135, 65) ends hypot(25, 15), about 29 px,
        // from its start, within 100, so it counts as closed.
        return Math.hypot(last.x - first.x, last.y - first.y) <= CLOSE_DISTANCE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs from the parent are ignored, so the view is always exactly the bitmap's size.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        canvas.drawPath(line, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // A down starts a new subpath at the finger, while moves and the final up draw straight
        // segments to it; every handled event, the down included, also adds its point.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                line.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                line.lineTo(x, y);
                break;
            default:
                // Other actions, such as a second finger or a cancel, are not consumed and add no
                // point.
                return false;
        }
        touchPoints.add(new PointF(x, y));
        invalidate();
        return true;
    }
}

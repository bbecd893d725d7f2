/*
 * Robolectric tests of the crop screen CropViewClass, fed a one-colour PNG through the same
 * "image_Uri" extra MainActivity sends. They trace outlines on its cropView with synthetic touches
 * and then check the ways out. A closed trace is cut out and saved in the crop folder before the
 * editor opens. A missing trace is refused, and bypass passes the photo on uncut. Unreadable input
 * or an unwritable folder is reported by toasts.
 */
package com.zenradex.photoframes.naturalphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CropViewClassTest {
    /**
     * Any opaque colour would do; the checks compare the cut's pixels with it.
     */
    static final int PHOTO_COLOUR = Color.rgb(32, 128, 192);

    /** A photo of one colour, written as a file, as the launcher's pick hands it on. */
    static Uri photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOUR);
        // Every call writes the same file, overwriting the previous photo.
        File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static CropViewClass open(Uri photo) {
        // Same key as MainActivity's onActivityResult, so the screen gets what a real pick gives
        // it.
        Intent intent = new Intent().putExtra("image_Uri", photo.toString());
        return Robolectric.buildActivity(CropViewClass.class, intent).setup().get();
    }

    static void trace(View view, float[][] points) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is the down, the last the up and the rest moves, with event times 1
            // ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // dispatchTouchEvent goes through the view as real input would, so FreehandCropView's
            // onTouchEvent records each point.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, points[i][0], points[i][1], 0));
        }
    }

    static void idle() {
        // Advances the main looper's clock two seconds, in two steps, running what falls due, so
        // the Done handling has finished before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void doneCutsOutTheTracedOutlineSavesItAndOpensTheEditor() throws Exception {
        CropViewClass activity = open(photo(400, 300));
        // A diamond away from the top-left corner, ending near where it began: a closed outline.
        trace(activity.cropView, new float[][]{{160, 50}, {250, 120}, {160, 190}, {70, 120}, {135, 65}});
        // The trace's last point, (135, 65), lies about 29 px from its first, so the outline
        // counts as closed.
        assertTrue(FreehandCropView.isSupported());
        activity.doneButton.performClick();
        idle();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the saved cut as a Uri string under "CropUri", and its file must sit
        // directly in the crop folder on external storage.
        File saved = new File(Uri.parse(editor.getStringExtra("CropUri")).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Natural Photo Frames/Crop Image"),
                saved.getParentFile());
        Bitmap cut = BitmapFactory.decodeFile(saved.getPath());
        // The middle of the cut must be the photo's colour and nearly opaque; ORing in full alpha
        // compares only the colour channels.
        int centre = cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2);
        assertEquals(PHOTO_COLOUR, centre | 0xFF000000);
        assertTrue(Color.alpha(centre) > 240);
        // Outside the diamond, towards each corner, nothing of the photo is kept.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(0, Color.alpha(cut.getPixel(cut.getWidth() - 3, 2)));
        assertEquals(0, Color.alpha(cut.getPixel(2, cut.getHeight() - 3)));
        // A successful Done closes the crop screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWithNoOutlineOrAfterResetAsksForACrop() throws Exception {
        CropViewClass activity = open(photo(400, 300));
        // With no trace, touchPoints is the fresh empty list, so Done must refuse with a toast,
        // drop the progress dialog and start nothing.
        activity.doneButton.performClick();
        idle();
        assertTrue(ShadowToast.showedToast("Please Crop the Image"));
        assertFalse(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An open three-point trace: its end, (160, 190), is 140 px from its start, so it would
        // not count as closed either; reset must then empty touchPoints.
        trace(activity.cropView, new float[][]{{160, 50}, {250, 120}, {160, 190}});
        activity.resetButton.performClick();
        assertTrue(FreehandCropView.touchPoints.isEmpty());
        // Clears earlier toasts, so the next check sees only the one from the second Done.
        ShadowToast.reset();
        activity.doneButton.performClick();
        idle();
        assertTrue(ShadowToast.showedToast("Please Crop the Image"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bypassOpensTheEditorWithTheUncutPhoto() throws Exception {
        Uri photo = photo(400, 300);
        CropViewClass activity = open(photo);
        activity.bypassButton.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // Bypass passes the picked Uri string on exactly as it came.
        assertEquals(photo.toString(), editor.getStringExtra("CropUri"));
    }

    @Test
    public void aPhotoThatCannotBeOpenedOrACutThatCannotBeWrittenIsReported() throws Exception {
        // For a file that does not exist, the screen must show a toast and close itself at once.
        CropViewClass unreadable = open(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "missing.png")));
        assertTrue(ShadowToast.showedToast("Could not open the image"));
        assertTrue(unreadable.isFinishing());

        // A file where the crop folder belongs, so the cut cannot be written.
        File folder = new File(Environment.getExternalStorageDirectory(), "Natural Photo Frames");
        folder.mkdirs();
        new File(folder, "Crop Image").createNewFile();
        CropViewClass activity = open(photo(400, 300));
        trace(activity.cropView, new float[][]{{160, 50}, {250, 120}, {160, 190}, {70, 120}, {135, 65}});
        activity.doneButton.performClick();
        idle();
        // The failed save must be reported, the dialog dismissed and the screen left open, with no
        // editor started.
        assertTrue(ShadowToast.showedToast("Could not save the crop"));
        assertFalse(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Robolectric tests of EditActivity on a 200 by 150 photo, red on the left and blue on the right,
 * served through a test content provider as the "CropUri" extra. The two colours make position
 * checks simple: a pixel's colour shows whether the photo was flipped, filtered or drawn where
 * expected. Helpers read the bottom ImageView's bitmap and matrix, send multi-finger touches to it
 * and fetch strip items once the RecyclerViews have laid out. The tests cover placement, drag and
 * rotate, frames, effects and flips, and sharing and its failure.
 */
package com.zenradex.photoframes.naturalphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    static final int LEFT = Color.rgb(200, 0, 0);
    static final int RIGHT = Color.rgb(0, 0, 200);

    /** Stands in for the device's media store: the photo, its type and its ORIENTATION column. */
    public static class PhotoProvider extends ContentProvider {
        /**
         * Set by openEditor before the provider is registered; every file request returns this one
         * photo, whatever the Uri.
         */
        static File photo;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Any query gets one row reporting an orientation of 0.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.ORIENTATION});
            cursor.addRow(new Object[]{0});
            return cursor;
        }

        public String getType(Uri uri) {
            return "image/png";
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Writes are not supported: insert gives null, and delete and update touch no rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    EditActivity activity;
    ImageView bottom;

    /** A 200x150 photo, red on its left half and blue on its right, opened in the editor. */
    @Before
    public void openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(RIGHT);
        // setPixels with stride 100 fills columns 0 to 99 of all 150 rows with red, so the blue
        // from the erase stays on columns 100 to 199.
        photo.setPixels(filled(100 * 150, LEFT), 0, 100, 0, 0, 100, 150);
        PhotoProvider.photo = new File(Environment.getExternalStorageDirectory(), "cut.png");
        try (FileOutputStream out = new FileOutputStream(PhotoProvider.photo)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under the "test.photos" authority, which the content Uri below names.
        Robolectric.setupContentProvider(PhotoProvider.class, "test.photos");
        Intent intent = new Intent().putExtra("CropUri", "content://test.photos/cut.png");
        activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        bottom = activity.findViewById(R.id.bottom);
    }

    static int[] filled(int size, int colour) {
        int[] pixels = new int[size];
        java.util.Arrays.fill(pixels, colour);
        return pixels;
    }

    Bitmap shown() {
        return ((BitmapDrawable) bottom.getDrawable()).getBitmap();
    }

    float[] matrix() {
        float[] values = new float[9];
        bottom.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * Takes one x, y pair per finger, and pointer ids follow the pair order, so the same finger
     * keeps its id across events.
     */
    void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        bottom.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    View item(int strip, int position) {
        // Idling first lets the strip lay out its items, since a view holder exists only for a
        // position that has been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(strip);
        return ((RecyclerView.ViewHolder) recycler.findViewHolderForAdapterPosition(position)).itemView;
    }

    /**
     * Checks red, green and blue, each within the tolerance, and ignores alpha; the shared picture
     * is a JPEG, whose colours are not exact.
     */
    static void assertColour(int expected, int actual, int tolerance) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance);
    }

    @Test
    public void showsThePhotoCentredAtScaleFourTenths() {
        assertEquals(200, shown().getWidth());
        assertEquals(LEFT, shown().getPixel(10, 10));
        assertEquals(RIGHT, shown().getPixel(190, 10));
        float[] m = matrix();
        // With the bitmap still 200 wide, a 0.4 MSCALE_X means the scale lives in the image matrix
        // and the photo was not resized.
        assertEquals(0.4f, m[Matrix.MSCALE_X], 1e-4);
        // Centred on the display: 320x470 here, so the 80x60 image starts at (120, 205).
        assertEquals(120f, m[Matrix.MTRANS_X], 1e-3);
        assertEquals(205f, m[Matrix.MTRANS_Y], 1e-3);
    }

    @Test
    public void dragMovesAndTwoFingerTurnRotatesThePhoto() {
        // A one-finger drag of (30, 40) moves the photo by the same amount, from (120, 205) to
        // (150, 245).
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 140);
        touch(MotionEvent.ACTION_UP, 130, 140);
        float[] m = matrix();
        assertEquals(150f, m[Matrix.MTRANS_X], 1e-3);
        assertEquals(245f, m[Matrix.MTRANS_Y], 1e-3);

        // The fingers turn 30 degrees counter-clockwise about their midpoint; so does the photo.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        // The pointer index shifted into the action marks finger 1 as the one going down, and the
        // focus becomes the midpoint (150, 200).
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
        // Each finger stays 50 px from the midpoint, so the focus stays at (150, 200) and the turn
        // adds no drag; the line between the fingers goes from atan2(0, 100) = 0 to atan2(50,
        // 86.6) = 30 degrees.
        touch(MotionEvent.ACTION_MOVE, 106.699f, 225, 193.301f, 175);
        m = matrix();
        // Screen y grows downwards, so a counter-clockwise turn on screen reads as -30 degrees in
        // the matrix; that column's length staying 0.4 shows the turn did not rescale.
        assertEquals(-30.0, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.5);
        assertEquals(0.4, Math.hypot(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]), 0.01);
    }

    @Test
    public void framesSetTheOverlayAndEffectsReplaceEachOtherBeforeAFlip() {
        activity.findViewById(R.id.selectcontentbutton).performClick();
        // Positions count from 0, so item 3 is frame_4.
        item(R.id.recyclercontent, 3).performClick();
        ImageView top = activity.findViewById(R.id.top);
        assertEquals(R.drawable.frame_4, shadowOf(top.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.FilterEffects).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.recyclercontent).getVisibility());
        // (200, 0, 0) plus 30 on each channel gives (230, 30, 30).
        item(R.id.recyclereffect, 4).performClick();  // brightness +30
        assertEquals(Color.rgb(230, 30, 30), shown().getPixel(10, 10));
        item(R.id.recyclereffect, 3).performClick();  // contrast 1.2, from the unfiltered photo
        assertEquals(Color.rgb(214, 0, 0), shown().getPixel(10, 10));

        activity.findViewById(R.id.flipview).performClick();
        // The filtered red now shows on the right half, where the flip moved the left half, so the
        // effect survives the flip.
        assertEquals(Color.rgb(214, 0, 0), shown().getPixel(190, 10));
        assertEquals(R.drawable.flip_2, shadowOf(((ImageView) activity.findViewById(R.id.flipview)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.flipview).performClick();
        // A second flip restores the first orientation, with the effect still applied.
        assertEquals(Color.rgb(214, 0, 0), shown().getPixel(10, 10));
    }

    @Test
    public void shareWritesThePhotoUnderItsFrameAndOpensThirdActivity() {
        activity.findViewById(R.id.selectcontentbutton).performClick();
        // Position 0 is frame_1, the frame the corner check below reads.
        item(R.id.recyclercontent, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.shareimagebutton).performClick();

        File file = new File(Environment.getExternalStorageDirectory(), "Natural Photo Frames/.Temp/111222.jpg");
        Bitmap shared = BitmapFactory.decodeFile(file.getPath());
        View root = activity.findViewById(R.id.rootRelative);
        // The shared picture matches the root layout's width, so it captures the whole editor
        // layout, frame included.
        assertEquals(root.getWidth(), shared.getWidth());
        Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_1);
        // At (3, 3) the frame covers the photo, so the pixel must match frame_1's own corner
        // within JPEG error.
        assertColour(frame.getPixel(0, 0), shared.getPixel(3, 3), 24);
        // (130, 220) falls in the photo's red half: the photo spans x 120 to 200 and y 205 to 265,
        // with red up to x 160.
        assertColour(LEFT, shared.getPixel(130, 220), 24);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSharedPictureThatCannotBeWrittenIsReported() throws Exception {
        // A file where the share folder belongs, so the picture cannot be written.
        File folder = new File(Environment.getExternalStorageDirectory(), "Natural Photo Frames");
        folder.mkdirs();
        new File(folder, ".Temp").createNewFile();
        activity.findViewById(R.id.shareimagebutton).performClick();
        // The failure shows a toast, and ThirdActivity is never started.
        assertTrue(ShadowToast.showedToast("Could not share the photo"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

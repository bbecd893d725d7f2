/*
 * Robolectric tests for saving, showing, sharing and deleting photos kept in SavedPhotoStore.
 * writeJpeg makes small solid-colour JPEGs for the activities to read back. chosen unwraps a share
 * chooser to its ACTION_SEND intent after checking both actions and the image/jpeg type.
 * openSecondOfTwo stores a red and then a blue photo and opens AllSavedPhotos at position 1, so
 * the gallery and delete tests both work on the blue one.
 */
package com.zenradex.photoframes.naturalphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedPhotosTest {
    /**
     * Parent folders are made first because FileOutputStream fails when they are missing. The 40
     * by 30 bitmap is one colour, saved at quality 100, so decoded pixels stay near that colour
     * despite JPEG loss.
     */
    static void writeJpeg(File file, int colour) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Asserts the share goes through a chooser wrapping an image/jpeg send, so callers need check
     * only the stream extra of the returned intent.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send;
    }

    @Test
    public void thirdActivitySavesTheSharedPictureAmongTheSavedPhotosAndSharesIt() throws Exception {
        // Written before the activity is set up, so the file already exists from the activity's
        // first lifecycle callback.
        File shared = new File(Environment.getExternalStorageDirectory(), "Natural Photo Frames/.Temp/111222.jpg");
        writeJpeg(shared, Color.GREEN);
        ThirdActivity activity = Robolectric.setupActivity(ThirdActivity.class);
        // Two clicks must add two entries, which the size check of 2 below relies on.
        activity.findViewById(R.id.save).performClick();
        activity.findViewById(R.id.save).performClick();
        assertTrue(ShadowToast.showedToast("Photo saved"));
        List<Uri> saved = SavedPhotoStore.getInstance().getPhotoUris();
        assertEquals(2, saved.size());
        // Reads the stored URI's path as a file path, so this assumes file-scheme URIs. Equal
        // lengths show the second saved copy has the shared file's byte count.
        assertEquals(shared.length(), new File(saved.get(1).getPath()).length());

        activity.findViewById(R.id.share).performClick();
        Intent send = chosen(shadowOf(activity).getNextStartedActivity());
        // Sharing from this screen sends the temp file itself, not either saved copy.
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Each newPhotoFile result is written before the next call. The tests expect red at index 0
     * and blue at index 1 of getPhotoUris.
     */
    AllSavedPhotos openSecondOfTwo() throws Exception {
        writeJpeg(SavedPhotoStore.getInstance().newPhotoFile(), Color.RED);
        writeJpeg(SavedPhotoStore.getInstance().newPhotoFile(), Color.BLUE);
        Intent intent = new Intent().putExtra("position", 1);
        AllSavedPhotos activity = Robolectric.buildActivity(AllSavedPhotos.class, intent).setup().get();
        // Idling runs the work the activity posted to the main looper, such as the pager's page
        // setup, before the tests inspect it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void galleryOpensAtThePositionAndSharesItsPhoto() throws Exception {
        AllSavedPhotos activity = openSecondOfTwo();
        assertEquals("Saved Photos", activity.getSupportActionBar().getTitle());
        ViewPager pager = activity.findViewById(R.id.viewpager_gallery);
        assertEquals(1, pager.getCurrentItem());
        // On a fragment pager adapter, instantiateItem returns the page's Fragment, and that
        // fragment's view is the page's ImageView.
        ImageView page = (ImageView) ((android.support.v4.app.Fragment) pager.getAdapter()
                .instantiateItem(pager, 1)).getView();
        Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
        // (20, 15) is the centre of the 40 by 30 image. Blue above 200 and red below 50 allows for
        // JPEG drift yet tells this page from the red photo at index 0. The hex pixel is the
        // failure message.
        int pixel = shown.getPixel(20, 15);
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 50);

        shadowOf(activity).clickMenuItem(R.id.menu_item_imgshare);
        Intent send = chosen(shadowOf(activity).getNextStartedActivity());
        // The send must carry the stored URI of the page on screen, index 1, not a copy.
        Uri second = SavedPhotoStore.getInstance().getPhotoUris().get(1);
        assertEquals(second, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenYesRemovesThePhotoAndNoKeepsIt() throws Exception {
        AllSavedPhotos activity = openSecondOfTwo();
        // Captured before any delete, since the store's list changes once the photo is removed.
        File second = new File(SavedPhotoStore.getInstance().getPhotoUris().get(1).getPath());

        shadowOf(activity).clickMenuItem(R.id.menu_item_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing No must close the dialog and leave both the file and the activity in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal from the click finish before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(second.exists());
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.menu_item_delete);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing Yes must delete the file, leave one stored URI and finish the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertEquals(1, SavedPhotoStore.getInstance().getPhotoUris().size());
        assertTrue(activity.isFinishing());
    }
}

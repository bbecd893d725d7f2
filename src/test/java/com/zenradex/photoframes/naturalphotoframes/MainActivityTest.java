/*
 * Robolectric tests for MainActivity's start screen. The first checks the two buttons, then that
 * tapping pick sends a GET_CONTENT request. A cancelled result then starts nothing, while a
 * returned photo URI opens CropViewClass carrying that URI. The second checks that tapping Saved
 * Photos, with nothing saved, only shows a toast.
 */
package com.zenradex.photoframes.naturalphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsBothButtonsAndAPickedPhotoOpensTheCropScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Button pick = activity.findViewById(R.id.pickPhoto);
        Button saved = activity.findViewById(R.id.savedPhotos);
        assertEquals(View.VISIBLE, pick.getVisibility());
        assertEquals("Saved Photos", saved.getText().toString());

        pick.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // Empties the started-activity queue so that the getNextStartedActivity checks below see
        // only what the two results start.
        shadow.clearNextStartedActivities();

        // receiveResult finds the request code from the request intent, so onActivityResult gets
        // the same code the activity used when it asked.
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropViewClass.class.getName(), crop.getComponent().getClassName());
        // The URI travels as its string form under the key image_Uri, not as a Uri extra.
        assertEquals(photo.toString(), crop.getStringExtra("image_Uri"));
    }

    @Test
    public void savedPhotosWithNoneSaysSoAndOpensNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.savedPhotos).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // showedToast matches the exact text, so any change to the message wording breaks this
        // check.
        assertTrue(ShadowToast.showedToast("No saved photos yet"));
    }
}

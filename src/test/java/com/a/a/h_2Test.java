/*
 * Robolectric tests that drive e_2.with and h_2 on a real MainActivity, loading effect thumbnails
 * from ImageResources into ImageViews added to its layout. await polls until a view gets a
 * drawable or gives up. A null result after five seconds is how the tests tell that a load was
 * held back.
 */
package com.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenradex.photoframes.naturalphotoframes.ImageResources;
import com.zenradex.photoframes.naturalphotoframes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class h_2Test {
    /** Runs the main looper for up to five seconds, or until the view has its image. */
    static Drawable await(ImageView view) throws InterruptedException {
        // Each of up to 500 rounds idles the main looper, running anything posted to it, then
        // sleeps 10 ms, which bounds the wait at about five seconds.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Null when nothing arrived in time.
        return view.getDrawable();
    }

    static ImageView thumbnail(MainActivity activity) {
        ImageView view = new ImageView(activity);
        // Adding the view to the content gives it a 64 by 64 size in the activity's window.
        activity.addContentView(view, new ViewGroup.LayoutParams(64, 64));
        return view;
    }

    @Test
    public void loadReachesTheViewWithTheResourcesPixels() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ImageView view = thumbnail(activity);
        h_2 manager = e_2.with(activity);
        // A second with() for the same activity must give the same h_2 instance.
        assertSame(manager, e_2.with(activity));
        manager.load(ImageResources.effects[0]).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        Drawable drawable = await(view);
        Bitmap loaded = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 64, 64);
        drawable.draw(new Canvas(loaded));
        // The drawn result is checked against the resource decoded directly: the centre of the 64
        // by 64 drawing must match the resource's top-left pixel.
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), ImageResources.effects[0]);
        assertEquals(expected.getPixel(0, 0), loaded.getPixel(32, 32));
    }

    @Test
    public void pausedLoadsWaitUntilResumedByTheManagerOrTheActivitysStart() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        h_2 manager = e_2.with(activity);

        ImageView first = thumbnail(activity);
        // While paused, the load must not reach the view within the five-second wait; after
        // resumeRequests, the same pending load must arrive.
        manager.pauseRequests();
        manager.load(ImageResources.effects[1]).diskCacheStrategy(DiskCacheStrategy.ALL).into(first);
        assertNull(await(first));
        manager.resumeRequests();
        assertNotNull(await(first));

        ImageView second = thumbnail(activity);
        // Stopping the activity must also hold a new load back, and starting it again must let the
        // load through with no call on the h_2.
        controller.pause().stop();
        manager.load(ImageResources.effects[2]).diskCacheStrategy(DiskCacheStrategy.ALL).into(second);
        assertNull(await(second));
        controller.start();
        assertNotNull(await(second));
    }
}

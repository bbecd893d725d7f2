/*
 * Lets the user place a photo under a decorative frame, filter, mirror and transform it, then save
 * and share the composed screen. onCreate loads the image named by the "CropUri" intent extra,
 * shrinks it in fitImageToScreen and places it scaled and centred with transformMatrix. Touches on
 * the photo feed three gesture detectors whose handlers update the shared focusX/Focus_y,
 * rotationAngle and scaleFactor fields; onTouch then rebuilds the matrix from them. Two horizontal
 * lists pick a frame for the top view or a filter for the photo. Filters always start from mBitmap
 * through captureSourceBitmap, and the flip button mirrors editedBitmap, the latest filtered
 * result.
 */
package com.zenradex.photoframes.naturalphotoframes;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.a.e_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubFilter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EditActivity extends android.support.v7.app.AppCompatActivity implements View.OnTouchListener {
    private RotationGestureDetector rotateDetector;
    private MoveGestureDetector moveDetector;
    /**
     * Screen point where the centre of the scaled photo is placed; onTouch translates the image so
     * its centre lands here, and MoveHandler shifts it by each drag delta.
     */
    private float focusX = 0, Focus_y = 0;
    /**
     * Rotation in degrees passed to Matrix.postRotate in onTouch; RotationHandler subtracts each
     * gesture delta from it.
     */
    private float rotationAngle = 0;
    /**
     * Cumulative pinch scale for the photo, starting at 0.4 so the fitted image first appears at
     * 40% of its size; ScaleHandler keeps it between 0.1 and 10.
     */
    private float scaleFactor = .4f;
    /**
     * Opacity handed to ImageView.setAlpha on every touch; 255 is fully opaque.
     */
    private int imageAlpha = 255;
    /**
     * Snapshot of the unfiltered base image that captureSourceBitmap renders just before a filter
     * runs.
     */
    Bitmap sourceBitmap = null;
    /**
     * Image currently shown in its unmirrored form: the fitted base at first, then the output of
     * the last filter. The flip button mirrors this bitmap rather than whatever the view shows.
     */
    Bitmap editedBitmap;
    ImageView bottomImage, topImage;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Screen width in pixels, set in onCreate before fitImageToScreen runs; decodeScaledBitmap
     * compares both image sides against it.
     */
    static int Width;
    /**
     * mBitmap is the screen-fitted base image every filter starts from; mOriginalBitmap is the
     * full decode from MediaStore, used when the scaled decode fails.
     */
    Bitmap mBitmap = null, mOriginalBitmap;
    Uri URI = null;
    /**
     * True while the photo is shown unmirrored; the flip button toggles it and captureSourceBitmap
     * sets it back to true.
     */
    Boolean flip = true;
    int orientationOverride;
    RecyclerView content;
    private ImageButton Filter, SelectContent, ImageFlip, ImageShare;
    RecyclerView effect;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity currentActivity;
    private ScaleGestureDetector scaleDetector;
    /**
     * Matrix applied to the bottom ImageView; onTouch rebuilds it from scratch on every event.
     */
    private Matrix transformMatrix = new Matrix();
    /**
     * Size of the fitted image, used to find the centre of the scaled photo when placing it.
     */
    private int mImageWidth, mImageHeight;

    static {
        // Loads the native library once, when the class is first initialised, so it is in place
        // before any filter object is built.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Reads the MediaStore orientation column for the URI. It returns -1 unless the query yields
     * exactly one row, so callers can treat any non-positive value as "no rotation".
     */
    private int readOrientation(EditActivity context, Uri photoUri) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        // Zero rows (a URI the provider does not index) and several rows are both treated as
        // unknown orientation.
        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }
        cursor.moveToFirst();
        int orientation = cursor.getInt(0);
        cursor.close();
        return orientation;
    }

    /**
     * Returns a mirrored copy of source: type 1 flips top to bottom, type 2 flips left to right,
     * and any other type returns null without copying. The flip button only uses type 2.
     */
    public static Bitmap flipBitmap(Bitmap source, int type) {
        Matrix matrix = new Matrix();
        if (type == 1)
            matrix.preScale(1f, -1f);
        else if (type == 2)
            matrix.preScale(-1f, 1f);
        else
            return null;

        // createBitmap with the mirror matrix and filtering on produces a new bitmap of the same
        // width and height.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Decodes the image at uri shrunk against the screen width, rotated upright and re-encoded
     * through its own format. It runs two passes over the stream: the first reads only the
     * dimensions, the second decodes pixels with a sample size chosen from them.
     */
    private Bitmap decodeScaledBitmap(EditActivity context, Uri uri) throws IOException {

        ContentResolver cr = context.getContentResolver();
        InputStream in = cr.openInputStream(uri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth/outHeight without allocating pixel memory, so a very
        // large photo can be measured cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);

        // The stream is consumed by the bounds pass, which is why a fresh stream is opened before
        // decoding the pixels.
        in.close();

        int orientation = readOrientation(context, uri);

        int imgWidth, imgHeight;
        // For 90 or 270 degrees the stored pixels are sideways, so width and height are swapped to
        // compare the upright size against the screen.
        if (orientation == 90 || orientation == 270) {
            imgWidth = options.outHeight;
            imgHeight = options.outWidth;
        } else {
            imgWidth = options.outWidth;
            imgHeight = options.outHeight;
        }

        in = cr.openInputStream(uri);

        Bitmap resultBitmap;

        // Downsampling happens only when either side exceeds the screen width; smaller images
        // decode at full size.
        if (imgWidth > Width || imgHeight > Width) {
            float ratio = Math.max((float) imgWidth / Width, (float) imgHeight / Width);

            options = new BitmapFactory.Options();
            // The sample size is the larger side ratio truncated to an int. Example: a 4000x3000
            // image on a 1080-pixel-wide screen gives ratio 3.70 and inSampleSize 3, which the
            // decoder may round down to a power of two, giving 2.
            options.inSampleSize = (int) ratio;
            resultBitmap = BitmapFactory.decodeStream(in, null, options);

        } else {
            resultBitmap = BitmapFactory.decodeStream(in);
        }

        in.close();

        // -1 (unknown) and 0 both skip rotation; positive orientations rotate the decoded pixels
        // clockwise by that many degrees.
        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(),
                    resultBitmap.getHeight(), matrix, true);
        }
        byte[] imageByteArray;
        // The MIME type picks the re-encode format. For PNG and JPEG the bitmap is compressed at
        // quality 100; for any other type nothing is written, so the byte array is empty.
        String type = context.getContentResolver().getType(uri);
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        if (type.equals("image/png")) {

            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, boas);

        } else if (type.equals("image/jpg") || type.equals("image/jpeg")) {
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, boas);

        }

        // An empty array cannot be decoded, so the final decode then returns null;
        // fitImageToScreen's getWidth call then throws and its catch block falls back to
        // mOriginalBitmap.
        imageByteArray = boas.toByteArray();
        boas.close();
        orientationOverride = 10;
        System.out.println("Samsung");
        // Decoding the compressed bytes gives a new bitmap built from the re-encoded data rather
        // than the rotated one.
        return BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
    }

    /**
     * Resets the photo view to the fitted base image and renders it into a fresh ARGB_8888 bitmap
     * of the drawable's intrinsic size. Each filter case calls this first, so filters never stack:
     * each one runs on the base image, not on the previous result.
     */
    public void captureSourceBitmap() {
        bottomImage.setImageBitmap(mBitmap);
        // The unmirrored image is shown again, so the flip button goes back to its unflipped state.
        flip = true;
        ImageFlip.setImageResource(R.drawable.flip_1);
        // The drawable is read back after setImageBitmap, so its intrinsic size is that of
        // mBitmap.
        Drawable drawable = bottomImage.getDrawable();
        sourceBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceBitmap);
        drawable.draw(canvas);
    }

    /**
     * Produces mBitmap, mImageWidth and mImageHeight from the photo and shows it. The image is
     * shrunk in steps of 0.8 only when it is at least as wide and at least as tall as the display;
     * an image smaller in either direction is used unchanged.
     */
    public void fitImageToScreen() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int DisplayWidth = displayMetrics.widthPixels;
        int DisplayHeight = displayMetrics.heightPixels;
        System.out.print("D_width"+DisplayWidth+"D_height"+DisplayHeight);
        try {
            // Any exception here, including the null bitmap from an unsupported MIME type, moves
            // to the catch block, which repeats the same sizing on mOriginalBitmap.
            Bitmap decodedBitmap = decodeScaledBitmap(this, URI);
            mImageWidth = decodedBitmap.getWidth();
            mImageHeight = decodedBitmap.getHeight();
            System.out.print("mImageWidth B "+mImageWidth+" mImageHeight B "+mImageHeight);
            // Both sides must reach the display size; an image that is only taller or only wider
            // is not scaled.
            if (mImageWidth >= DisplayWidth && mImageHeight >= DisplayHeight) {
                // A portrait image (narrower than tall) is shrunk until its width drops below the
                // display width; any other image until its height drops below the display height.
                if (mImageWidth < mImageHeight) {

                    // Example: 1500x2000 on a 1080x1920 display shrinks to 1200x1600, then to
                    // 960x1280, and stops because 960 < 1080. The int casts truncate at each step.
                    while (mImageWidth >= DisplayWidth) {
                        mImageWidth = (int) (mImageWidth * .8);
                        mImageHeight = (int) (mImageHeight * .8);

                    }
                    mBitmap = Bitmap.createScaledBitmap(decodedBitmap, mImageWidth, mImageHeight,
                            false);
                    mImageWidth = mBitmap.getWidth();
                    mImageHeight = mBitmap.getHeight();
                    System.out.print("mImageWidth BP "+mImageWidth+" mImageHeight BP "+mImageHeight);
                    bottomImage.setImageBitmap(mBitmap);
                    editedBitmap = mBitmap;
                } else {

                    // Example: 2400x1200 on a 1080x1920 display is wider than tall but its height
                    // is below 1920, so the outer test already skipped scaling; this loop runs
                    // only when both sides reach the display size.
                    while (mImageHeight >= DisplayHeight) {
                        mImageWidth = (int) (mImageWidth * .8);
                        mImageHeight = (int) (mImageHeight * .8);

                    }
                    mBitmap = Bitmap.createScaledBitmap(decodedBitmap, mImageWidth, mImageHeight,
                            false);
                    mImageWidth = mBitmap.getWidth();
                    mImageHeight = mBitmap.getHeight();
                    System.out.print("mImageWidth BL "+mImageWidth+" mImageHeight BL "+mImageHeight);
                    bottomImage.setImageBitmap(mBitmap);
                    editedBitmap = mBitmap;
                }
            } else {
                mBitmap = decodedBitmap;
                bottomImage.setImageBitmap(mBitmap);
                editedBitmap = mBitmap;
            }
        } catch (Exception e) {
            // Fallback path: the same sizing rules are applied to the full-resolution bitmap read
            // in onCreate, which must therefore be loaded before this method runs.
            mImageWidth = mOriginalBitmap.getWidth();
            mImageHeight = mOriginalBitmap.getHeight();
            System.out.print("mImageWidth N "+mImageWidth+" mImageHeight N "+mImageHeight);
            if (mImageWidth >= DisplayWidth  && mImageHeight >= DisplayHeight) {
                if (mImageWidth < mImageHeight) {

                    while (mImageWidth >= DisplayWidth) {
                        mImageWidth = (int) (mImageWidth * .8);
                        mImageHeight = (int) (mImageHeight * .8);

                    }
                    mBitmap = Bitmap.createScaledBitmap(mOriginalBitmap, mImageWidth, mImageHeight,
                            false);
                    mImageWidth = mBitmap.getWidth();
                    mImageHeight = mBitmap.getHeight();
                    System.out.print("mImageWidth NP "+mImageWidth+" mImageHeight NP "+mImageHeight);
                    bottomImage.setImageBitmap(mBitmap);
                    editedBitmap = mBitmap;
                } else {

                    while (mImageHeight >= DisplayHeight) {
                        mImageWidth = (int) (mImageWidth * .8);
                        mImageHeight = (int) (mImageHeight * .8);

                    }
                    mBitmap = Bitmap.createScaledBitmap(mOriginalBitmap, mImageWidth, mImageHeight,
                            false);
                    mImageWidth = mBitmap.getWidth();
                    mImageHeight = mBitmap.getHeight();
                    System.out.print("mImageWidth NL "+mImageWidth+" mImageHeight NL "+mImageHeight);
                    bottomImage.setImageBitmap(mBitmap);
                    editedBitmap = mBitmap;
                }
            } else {
                // An image smaller than the display in either direction is shown at its original
                // size.
                mBitmap = mOriginalBitmap;
                bottomImage.setImageBitmap(mBitmap);
                editedBitmap = mBitmap;
            }

        }
    }

    /**
     * Builds the whole screen: loads and fits the photo, places it, creates the gesture detectors,
     * fills both picker lists, wires the four buttons and starts loading the interstitial ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 16 the fullscreen flag is set before the content view; the flag is added again
        // afterwards for all versions.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_edit);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        currentActivity = this;
        bottomImage = (ImageView) findViewById(R.id.bottom);
        topImage = (ImageView) findViewById(R.id.top);

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // The caller must pass a URI string under "CropUri"; it is kept in URI because
        // fitImageToScreen decodes from that field.
        Uri uri = Uri.parse(getIntent().getStringExtra("CropUri"));
        URI = uri;
        try {
            mOriginalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {

            e.printStackTrace();
            Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
            // Without a bitmap nothing below can run, so the activity closes and onCreate returns
            // early.
            finish();
            return;
        }
        mImageWidth = mOriginalBitmap.getWidth();
        mImageHeight = mOriginalBitmap.getHeight();
        // Width has to be set before fitImageToScreen, because decodeScaledBitmap compares the
        // image against it.
        Width = screenWidth;
        fitImageToScreen();

        // The photo's centre starts at the middle of the display.
        Display display = getWindowManager().getDefaultDisplay();
        focusX = display.getWidth() / 2f;
        Focus_y = display.getHeight() / 2f;


        ImageView icon = (ImageView) findViewById(R.id.bottom);
        icon.setOnTouchListener(this);

        // The initial placement uses the fitted size. Example: a 960x1280 image on a 1080x1920
        // screen has a scaled half-size of 192x256, so the focus at 540,960 gives a top-left
        // offset of 348,704.
        int w = mImageWidth;
        int h = mImageHeight;

        float newW = w * scaleFactor;
        float newH = h * scaleFactor;

        newW = newW / 2;
        newH = newH / 2;

        transformMatrix.postScale(scaleFactor, scaleFactor);
        System.out.println(" focus_x " + focusX + " Focus_y " + Focus_y);
        float newX = focusX - newW;
        float newY = Focus_y - newH;
        System.out.println(" newX " + newX + " newY " + newY);
        // If the offset falls off the left or beyond the right or bottom edge, the screen centre
        // is used as the offset instead, and the focus is moved there too so the first touch keeps
        // that position.
        if (newX < 0 || newX > screenWidth || newY > screenHeight) {
            newX = screenWidth / 2f;
            newY = screenHeight / 2f;
            System.out.println(" new__X " + newX + " new__Y " + newY);
            focusX = newX;
            Focus_y = newY;

        }
        System.out.println(" newX_new " + newX + " newY_new" + newY);

        // Scale is applied before translation so the offset is in screen pixels and is not itself
        // scaled.
        transformMatrix.postTranslate(newX, newY);

        icon.setImageMatrix(transformMatrix);

        // These three detectors drive onTouch through the handler classes below, each writing one
        // of the shared transform fields.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleHandler(this));
        rotateDetector = new RotationGestureDetector(getApplicationContext(), new RotationHandler(this));
        moveDetector = new MoveGestureDetector(getApplicationContext(), new MoveHandler(this));

        // initialize Matrix used for changing size on pinch zoom
        zoomMatrix = new Matrix();

        // initialize detector used for changing size on pinch zoom
        zoomDetector = new ScaleGestureDetector(this, new ZoomHandler(this));

        // Both picker lists scroll horizontally; the filter buttons below show at most one of them
        // at a time.
        content = (RecyclerView) findViewById(R.id.recyclercontent);
        content.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        content.setItemAnimator(new DefaultItemAnimator());
        effect = (RecyclerView) findViewById(R.id.recyclereffect);
        effect.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        effect.setItemAnimator(new DefaultItemAnimator());

        // Frame picker: each item shows one frame thumbnail, and a tap sets that frame as the
        // image of the top view, drawn over the photo.
        RecyclerView.Adapter TopFrameAdapter = new RecyclerView.Adapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int i) {

                FrameHolder holder = createFrameHolder(parent, i);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindFrame((FrameHolder) holder, position);
            }

            public FrameHolder createFrameHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_recycleritemeffect, parent, false);
                return new FrameHolder(view);
            }

            @Override
            public int getItemCount() {
                // Fixed count; positions 0 to 30 index ImageResources.frames directly, so that
                // array needs at least 31 entries.
                return 31;
            }

            public void bindFrame(FrameHolder holder, final int position) {
                e_2.with(EditActivity.this).load(ImageResources.frames[position]).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
                holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured as final when the item is bound, so a recycled
                        // view gets a new listener with the current position.
                        topImage.setImageResource(ImageResources.frames[position]);

                    }
                });

            }
        };

        // Filter picker: each item shows an effect thumbnail, and a tap runs one photo filter on
        // the base image.
        RecyclerView.Adapter bottomImageAdapter = new RecyclerView.Adapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int i) {

                EffectHolder holder = createEffectHolder(parent, i);
                return holder;
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                bindEffect((EffectHolder) holder, position);
            }

            public EffectHolder createEffectHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_recycleritemeffect, parent, false);
                return new EffectHolder(view);
            }

            @Override
            public int getItemCount() {
                // Positions 0 to 18 index ImageResources.effects and map to switch cases 1 to 19.
                return 19;
            }

            public void bindEffect(EffectHolder holder, final int position) {
                e_2.with(EditActivity.this).load(ImageResources.effects[position]).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
                // Shifting by one makes the switch cases match the item's 1-based place in the
                // list.
                final int i = position + 1;
                holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Every case follows the same steps: reset to the base image, build a
                        // Filter with one sub-filter, process sourceBitmap, show the result and
                        // store it in editedBitmap so the flip button mirrors the filtered image.
                        switch (i) {
                            case 1:
                                // This also resets flip to true, so applying a filter while
                                // mirrored shows the unmirrored filtered result.
                                captureSourceBitmap();
                                Filter processor1 = new Filter();
                                processor1.addSubFilter(new SaturationSubFilter(2.3f));
                                Bitmap processedBitmap1 = processor1.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap1);
                                editedBitmap = processedBitmap1;
                                break;

                            case 2:
                                captureSourceBitmap();
                                Filter processor2 = new Filter();
                                processor2.addSubFilter(new ColorOverlaySubFilter(100, 0.7f, 0.0f, 1.0f));
                                Bitmap processedBitmap2 = processor2.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap2);
                                editedBitmap = processedBitmap2;
                                break;

                            case 3:
                                captureSourceBitmap();
                                Filter processor3 = new Filter();
                                processor3.addSubFilter(new ColorOverlaySubFilter(100, 0.1f, 0.2f, 0.0f));
                                Bitmap processedBitmap3 = processor3.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap3);
                                editedBitmap = processedBitmap3;
                                break;
                            case 4:
                                captureSourceBitmap();
                                Filter processor4 = new Filter();
                                processor4.addSubFilter(new ContrastSubFilter(1.2f));
                                Bitmap processedBitmap4 = processor4.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap4);
                                editedBitmap = processedBitmap4;
                                break;
                            case 5:
                                captureSourceBitmap();
                                Filter processor5 = new Filter();
                                processor5.addSubFilter(new BrightnessSubFilter(30));
                                Bitmap processedBitmap5 = processor5.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap5);
                                editedBitmap = processedBitmap5;
                                break;
                            case 6:
                                captureSourceBitmap();
                                Filter processor6 = new Filter();
                                processor6.addSubFilter(new ColorOverlaySubFilter(100, 0.0f, 0.4f, 1.0f));
                                Bitmap processedBitmap6 = processor6.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap6);
                                editedBitmap = processedBitmap6;
                                break;
                            case 7:
                                captureSourceBitmap();
                                Filter processor7 = new Filter();
                                processor7.addSubFilter(new ColorOverlaySubFilter(100, 0.5f, 0.5f, 0.5f));
                                Bitmap processedBitmap7 = processor7.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap7);
                                editedBitmap = processedBitmap7;
                                break;
                            case 8:
                                captureSourceBitmap();
                                Filter processor8 = new Filter();
                                processor8.addSubFilter(new ColorOverlaySubFilter(100, 0.1f, 1.0f, 0.8f));
                                Bitmap processedBitmap8 = processor8.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap8);
                                editedBitmap = processedBitmap8;
                                break;
                            case 9:
                                captureSourceBitmap();
                                Filter processor9 = new Filter();
                                processor9.addSubFilter(new ColorOverlaySubFilter(100, 0.3f, 0.5f, 0.0f));
                                Bitmap processedBitmap9 = processor9.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap9);
                                editedBitmap = processedBitmap9;
                                break;
                            case 10:
                                captureSourceBitmap();
                                Filter processor10 = new Filter();
                                processor10.addSubFilter(new ColorOverlaySubFilter(100, 0.8f, 0.0f, 0.5f));
                                Bitmap processedBitmap10 = processor10.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap10);
                                editedBitmap = processedBitmap10;
                                break;
                            case 11:
                                captureSourceBitmap();
                                Filter processor11 = new Filter();
                                processor11.addSubFilter(new ColorOverlaySubFilter(100, 1.0f, 0.5f, 0.0f));
                                Bitmap processedBitmap11 = processor11.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap11);
                                editedBitmap = processedBitmap11;
                                break;
                            case 12:
                                captureSourceBitmap();
                                Filter processor12 = new Filter();
                                processor12.addSubFilter(new ColorOverlaySubFilter(100, 0.0f, 0.0f, 1.0f));
                                Bitmap processedBitmap12 = processor12.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap12);
                                editedBitmap = processedBitmap12;
                                break;
                            case 13:
                                captureSourceBitmap();
                                Filter processor13 = new Filter();
                                processor13.addSubFilter(new ColorOverlaySubFilter(100, 0.3f, 0.0f, 0.8f));
                                Bitmap processedBitmap13 = processor13.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap13);
                                editedBitmap = processedBitmap13;
                                break;
                            case 14:
                                captureSourceBitmap();
                                Filter processor14 = new Filter();
                                processor14.addSubFilter(new VignetteSubFilter(getApplicationContext(), 200));
                                Bitmap processedBitmap14 = processor14.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap14);
                                editedBitmap = processedBitmap14;
                                break;
                            case 15:
                                captureSourceBitmap();
                                Filter processor15 = new Filter();
                                // The tone curve is given for the first channel argument only, as
                                // three control points from 0,0 through 100,159 to 255,255; the
                                // other curves are null.
                                processor15.addSubFilter(new ToneCurveSubFilter(new Point[]{
                                        new Point(0f, 0f),
                                        new Point(100f, 159f),
                                        new Point(255f, 255f)
                                }, null, null, null));
                                Bitmap processedBitmap15 = processor15.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap15);
                                editedBitmap = processedBitmap15;
                                break;
                            case 16:
                                captureSourceBitmap();
                                Filter processor16 = new Filter();
                                processor16.addSubFilter(new ColorOverlaySubFilter(100, 0.8f, 0.0f, 0.0f));
                                Bitmap processedBitmap16 = processor16.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap16);
                                editedBitmap = processedBitmap16;
                                break;
                            case 17:
                                captureSourceBitmap();
                                Filter processor17 = new Filter();
                                processor17.addSubFilter(new ColorOverlaySubFilter(100, 0.0f, 0.6f, 0.0f));
                                Bitmap processedBitmap17 = processor17.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap17);
                                editedBitmap = processedBitmap17;
                                break;
                            case 18:
                                captureSourceBitmap();
                                Filter processor18 = new Filter();
                                processor18.addSubFilter(new ToneCurveSubFilter(new Point[]{
                                        new Point(0f, 0f),
                                        new Point(100f, 200f),
                                        new Point(255f, 255f)
                                }, null, null, null));
                                Bitmap processedBitmap18 = processor18.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap18);
                                editedBitmap = processedBitmap18;
                                break;
                            case 19:
                                captureSourceBitmap();
                                Filter processor19 = new Filter();
                                processor19.addSubFilter(new SaturationSubFilter(4.3f));
                                Bitmap processedBitmap19 = processor19.processFilter(sourceBitmap);
                                bottomImage.setImageBitmap(processedBitmap19);
                                editedBitmap = processedBitmap19;
                                break;

                        }
                    }
                });

            }
        };

        // The adapters are attached only after both lists have layout managers.
        content.setAdapter(TopFrameAdapter);
        effect.setAdapter(bottomImageAdapter);

        Filter = (ImageButton) findViewById(R.id.FilterEffects);
        SelectContent = (ImageButton) findViewById(R.id.selectcontentbutton);
        ImageFlip = (ImageButton) findViewById(R.id.flipview);
        ImageShare = (ImageButton) findViewById(R.id.shareimagebutton);
        // Toggles the filter list and always hides the frame list, so the two lists never show
        // together.
        Filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (content.getVisibility() == View.VISIBLE) {
                    content.setVisibility(View.GONE);
                }
                if (effect.getVisibility() == View.VISIBLE) {
                    effect.setVisibility(View.GONE);
                } else {
                    effect.setVisibility(View.VISIBLE);
                }
            }
        });

        // Mirror of the filter button: toggles the frame list and hides the filter list.
        SelectContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effect.getVisibility() == View.VISIBLE) {
                    effect.setVisibility(View.GONE);
                }
                if (content.getVisibility() == View.VISIBLE) {
                    content.setVisibility(View.GONE);
                } else {
                    content.setVisibility(View.VISIBLE);
                }
            }
        });


        // Mirrors the current filtered image without changing editedBitmap, so toggling back
        // restores it exactly. Nothing happens while the photo view has no drawable.
        ImageFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomImage.getDrawable() != null) {
                    // flipBitmap returns a new bitmap each time, so repeated taps mirror the
                    // unchanged editedBitmap rather than the mirrored copy.
                    if (flip == true) {
                        flip = false;
                        bottomImage.setImageBitmap(flipBitmap(editedBitmap, 2));
                        ImageFlip.setImageResource(R.drawable.flip_2);
                    } else {
                        flip = true;
                        bottomImage.setImageBitmap(editedBitmap);
                        ImageFlip.setImageResource(R.drawable.flip_1);
                    }
                }
            }

        });


        // Captures the composed screen, photo plus frame, writes it as a JPEG to external storage,
        // then opens the next screen and shows the interstitial if one is ready.
        ImageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The drawing cache of the root layout holds everything drawn in it, so the saved
                // image matches what the user sees, transforms included.
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rootRelative);
                relativeLayout.setDrawingCacheEnabled(true);

                Bitmap b = relativeLayout.getDrawingCache();
                // Target folder is "<external storage>/<app name>/.Temp"; mkdirs creates any
                // missing levels and does nothing if they exist.
                File folder = new File(Environment.getExternalStorageDirectory() +
                        "/" + getResources().getString(R.string.app_name) + "/.Temp");
                folder.mkdirs();

                // The file name is a constant, so every share writes the same file.
                int n = 111222;

                String fname = String.format("%d.jpg", n);
                File file = new File(folder, fname);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);

                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                    // The drawing cache is switched off on this early return as well as on
                    // success.
                    relativeLayout.setDrawingCacheEnabled(false);
                    Toast.makeText(EditActivity.this, "Could not share the photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                try {
                    fos.close();
                    fos.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                relativeLayout.setDrawingCacheEnabled(false);


                // The next activity starts before the ad shows, so the interstitial appears over
                // it.
                Intent i = new Intent(EditActivity.this, ThirdActivity.class);
                startActivity(i);
                // The ad object is created later in onCreate, but this listener only runs on a
                // click after onCreate has returned.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        //Initialize the InterstitialAd
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        //set the unit_Id
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adid));

        // Loading starts at once so an ad is likely ready by the first share.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // After each ad is closed a new one is requested, so the next share can show one too.
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Passes the event to all three detectors, which update the shared scale, angle and focus
     * fields, then rebuilds the photo matrix from those fields.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The order of the three detectors does not matter for the result, since the matrix is
        // built only after all of them have updated their fields.
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);

        float newWidth = mImageWidth * scaleFactor;
        float newHeight = mImageHeight * scaleFactor;
        newWidth = newWidth / 2;
        newHeight = newHeight / 2;

        // Reset prevents the matrix from compounding; it is always scale, then rotate, then
        // translate from the current field values.
        transformMatrix.reset();

        transformMatrix.postScale(scaleFactor, scaleFactor);
        // newWidth/newHeight are half the scaled image size, so the rotation pivots on the photo's
        // centre after scaling.
        transformMatrix.postRotate(rotationAngle, newWidth, newHeight);
        // Moving by focus minus half size puts the photo's centre exactly on the focus point.
        // Example: focus 540,960 with half size 192,256 gives an offset of 348,704.
        transformMatrix.postTranslate(focusX - newWidth, Focus_y - newHeight);

        ImageView view1 = (ImageView) view;
        view1.setImageMatrix(transformMatrix);
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        view1.setAlpha(imageAlpha);
        return true;
    }

    // ----------------------------------------------------- Zoom -----------
// attributes and class necessary for zoom by pinch on image view
    ScaleGestureDetector zoomDetector;
    /**
     * zoomMatrix and zoomDetector handle pinches that reach the activity itself, which are touches
     * not consumed by a view such as the photo.
     */
    Matrix zoomMatrix;

    /**
     * Handles a pinch outside the photo by setting the photo to an absolute scale rather than
     * accumulating it.
     */
    public class ZoomHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        final EditActivity owner;

        public ZoomHandler(EditActivity owner) {
            this.owner = owner;
        }

        // when a scale gesture is detected, use it to resize the image
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // The per-event scale factor is clamped to 0.1..0.5. Example: a 1.05 step gives 0.5,
            // so any pinch here shows the photo at no more than half size.
            float scaleFactor = Math.max(0.1f,
                    Math.min(detector.getScaleFactor(), 0.5f));
            // setScale replaces the matrix, so translation and rotation are dropped until the next
            // onTouch rebuilds transformMatrix.
            owner.zoomMatrix.setScale(scaleFactor, scaleFactor);

            owner.bottomImage.setImageMatrix(owner.zoomMatrix);
            return true;
        }
    }

    /**
     * Reaches only touches that no view consumed; they are given to the zoom detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // let the touch event pass on to whoever needs it
        zoomDetector.onTouchEvent(ev);
        // Returning true marks every such event as handled.
        return true;
    }

    /**
     * View holder for a filter thumbnail; both holders inflate the same item layout and hold its
     * imagelist view.
     */
    public class EffectHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public EffectHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.imagelist);

        }
    }

    /**
     * View holder for a frame thumbnail, built the same way as the filter holder.
     */
    public class FrameHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public FrameHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.imagelist);

        }
    }

    /**
     * Drag handler: adds each focus movement to the photo's centre point, which onTouch then uses
     * for the translation.
     */
    private class MoveHandler extends MoveGestureDetector.MoveListener {
        final EditActivity owner;

        private MoveHandler(EditActivity owner) {
            this.owner = owner;
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // The delta is the movement since the previous event, so adding it keeps the photo
            // under the finger.
            PointF delta = detector.getFocusDelta();
            owner.focusX += delta.x;
            owner.Focus_y += delta.y;
            return true;
        }
    }

    /**
     * Twist handler: turns the detector's delta into the rotation angle used by onTouch.
     */
    private class RotationHandler extends RotationGestureDetector.RotationListener {
        final EditActivity owner;

        private RotationHandler(EditActivity owner) {
            this.owner = owner;
        }

        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            float delta = detector.getRotationDelta();
            // The delta is subtracted, so the photo turns opposite to the sign of the delta the
            // detector reports.
            owner.rotationAngle -= delta;
            return true;
        }
    }

    /**
     * Pinch handler for the photo itself: keeps a running scale across events.
     */
    private class ScaleHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        final EditActivity owner;

        private ScaleHandler(EditActivity owner) {
            this.owner = owner;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplying by the per-event factor makes the scale cumulative; for example 0.4
            // times 1.1 gives 0.44.
            owner.scaleFactor *= detector.getScaleFactor();
            // The result is clamped to 0.1..10; for example 9.5 times 1.2 gives 11.4, which is
            // stored as 10.
            owner.scaleFactor = Math.max(0.1f, Math.min(owner.scaleFactor, 10.0f));
            return true;
        }

    }
}

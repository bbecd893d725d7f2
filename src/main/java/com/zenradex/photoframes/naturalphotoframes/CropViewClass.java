/*
 * Freehand crop screen. onCreate decodes the image Uri from the intent, scales it to fit the
 * screen and lays a FreehandCropView over it. Done opens a progress dialog and, after two 500 ms
 * delays, blurs the traced FreehandCropView.touchPoints into a mask. It keeps the image inside or
 * outside that mask, trims the result to its opaque bounds and shows it. The root layout is then
 * rendered, written to external storage and its Uri handed to EditActivity. Bypass sends the
 * original Uri instead. drawMask and resetCrop share the scaled image through a static field.
 */
package com.zenradex.photoframes.naturalphotoframes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropViewClass extends android.support.v7.app.AppCompatActivity {
   /**
    * Scaled image set in onCreate; being static, it is kept after the activity is gone until the
    * next onCreate replaces it.
    */
   static Bitmap sourceBitmap;
   ImageButton bypassButton;
   ImageButton closeButton;
   RelativeLayout closeLayout;
   RelativeLayout cropLayout;
   ImageView cropImageView;
   FreehandCropView cropView;
   ImageButton drawButton;
   ImageButton doneButton;
   Uri imageUri;
   public String imageUriString;
   private InterstitialAd interstitialAd;
   boolean isEditing = false;
   String manufacturer;
   int pendingCount = 0;
   ProgressDialog progressDialog;
   ImageView previewView;
   ImageButton resetButton;
   RelativeLayout rootLayout;
   /**
    * Display size in pixels; drawMask sizes its mask canvas by this, not by the bitmap's size.
    */
   int screenHeight;
   int screenWidth;

   // Cuts the bitmap down to the bounds of its non-transparent pixels.
   public static Bitmap cropToContent(Bitmap bitmap) {
      int height = bitmap.getHeight();
      int width = bitmap.getWidth();
      // Example: a 10x10 bitmap whose only opaque pixels are at (3,2) and (5,6) gives left 3,
      // right 5, top 2 and bottom 6, so createBitmap(bitmap, 3, 2, 3, 5).
      int left = -1;
      int leftColumn = 0;

      while(true) {
         if(leftColumn >= width || left != -1) {
            int rightColumn = width - 1;
            int right = 0;

            while(true) {
               // Each edge scan stops at the first column or row with a non-zero (not fully
               // transparent) pixel. Left and top start at -1 for "not found", so a fully
               // transparent bitmap leaves them at -1 and createBitmap rejects it.
               if(rightColumn >= 0 && right == 0) {
                  int rightCandidate = right;

                  for(int rightRow = 0; rightRow < height; ++rightRow) {
                     if(bitmap.getPixel(rightColumn, rightRow) != 0) {
                        rightCandidate = rightColumn;
                        break;
                     }
                  }

                  right = rightCandidate;
                  --rightColumn;
                  continue;
               }

               int top = -1;

               int topRow;
               for(topRow = 0; topRow < height && top == -1; ++topRow) {
                  int topColumn = 0;

                  while(true) {
                     if(topColumn >= width) {
                        break;
                     }

                     if(bitmap.getPixel(topColumn, topRow) != 0) {
                        top = topRow;
                        break;
                     }

                     ++topColumn;
                  }
               }

               int bottomRow = height - 1;
               int bottom = 0;

               while(true) {
                  if(bottomRow >= 0 && bottom == 0) {
                     int bottomCandidate = bottom;

                     int bottomColumn;
                     for(bottomColumn = 0; bottomColumn < width; ++bottomColumn) {
                        if(bitmap.getPixel(bottomColumn, bottomRow) != 0) {
                           bottomCandidate = bottomRow;
                           break;
                        }
                     }

                     bottom = bottomCandidate;
                     --bottomRow;
                     continue;
                  }

                  // The bounds are inclusive, hence the +1 on width and height.
                  return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
               }
            }
         }

         // Left-edge scan, one column per pass, checked top to bottom; the outer loop leaves once
         // left is set or all columns are checked, then runs the right, top and bottom scans
         // above.
         int row = 0;

         while(true) {
            if(row >= height) {
               break;
            }

            if(bitmap.getPixel(leftColumn, row) != 0) {
               left = leftColumn;
               break;
            }

            ++row;
         }

         ++leftColumn;
      }
   }

   /**
    * Removes the cache directory with its contents; any exception is swallowed and nothing is
    * reported.
    */
   public static void clearCache(Context context) {
      try {
         deleteRecursive(context.getCacheDir());
      } catch (Exception ignored) {
      }

   }

   /**
    * Depth-first delete: children first, then the directory itself. It returns false at the first
    * child that cannot be deleted and leaves the rest in place. Null, or a path that is neither a
    * file nor a directory, gives false.
    */
   public static boolean deleteRecursive(File file) {
      if(file != null && file.isDirectory()) {
         String[] children = file.list();

         for(int i = 0; i < children.length; ++i) {
            if(!deleteRecursive(new File(file, children[i]))) {
               return false;
            }
         }

         return file.delete();
      } else {
         boolean deleted = false;
         if(file != null) {
            deleted = false;
            if(file.isFile()) {
               deleted = file.delete();
            }
         }

         return deleted;
      }
   }

   // Scales the bitmap to fit within the given size, keeping its aspect ratio.
   public Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      float scaledWidth = maxWidth;
      float scaledHeight = maxHeight;
      // If the size already matches exactly, the target size is used as is.
      if(height != maxHeight || width != maxWidth) {
         // The smaller of the two ratios wins, so both sides fit; smaller images are scaled up the
         // same way. Example: 2000x1000 into 1000x800 gives ratios 0.5 and 0.8, so 0.5 and a
         // 1000x500 result.
         float ratio = (float)maxWidth / width;
         float heightRatio = (float)maxHeight / height;
         if(ratio > heightRatio) {
            ratio = heightRatio;
         }

         scaledWidth = width * ratio;
         scaledHeight = ratio * height;
      }

      // The casts drop the fractional part of each side.
      return Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
   }

   /**
    * Writes the bitmap to the app-named folder under external storage with a timestamped name and
    * returns its file Uri, or null after any exception.
    */
   public Uri saveBitmap(Bitmap bitmap) {
      File imageFile;
      Uri uri;
      try {
         String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
         File directory = new File(Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name) + "/Crop Image");
         if(!directory.exists()) {
            directory.mkdirs();
         }

         imageFile = new File(directory, "Image_" + timeStamp + ".jpeg");
         Uri fileUri = Uri.fromFile(imageFile);
         FileOutputStream stream = new FileOutputStream(imageFile);
         // PNG is lossless, so the quality argument has no effect on the output.
         bitmap.compress(Bitmap.CompressFormat.PNG, 10, stream);
         stream.close();
         uri = fileUri;
         return uri;
      } catch (Exception e) {
         e.printStackTrace();
         uri = null;
      }

      return uri;
   }

   /**
    * Paints the traced path as a blurred shape on a screen-sized bitmap, then draws sourceBitmap
    * through it. SRC_IN keeps the pixels under the path and SRC_OUT keeps those outside it. The
    * result is trimmed by cropToContent and shown in cropImageView.
    */
   public void drawMask(boolean inside) {
      System.out.println("ImageCrop=-=-=-=-=-");
      Bitmap masked = Bitmap.createBitmap(this.screenWidth, this.screenHeight, sourceBitmap.getConfig());
      Canvas canvas = new Canvas(masked);
      Paint paint = new Paint();
      // The 40-pixel blur gives the mask a soft edge, so the crop border fades out instead of
      // cutting sharply.
      paint.setMaskFilter(new BlurMaskFilter(40.0F, BlurMaskFilter.Blur.NORMAL));
      paint.setAntiAlias(true);
      Path path = new Path();
      // Reads index 0, so at least one touch point is required; saveCrop returns early on an empty
      // list.
      path.moveTo(FreehandCropView.touchPoints.get(0).x, FreehandCropView.touchPoints.get(0).y);

      for(int i = 0; i < FreehandCropView.touchPoints.size(); ++i) {
         path.lineTo(FreehandCropView.touchPoints.get(i).x, FreehandCropView.touchPoints.get(i).y);
      }

      System.out.println("points" + FreehandCropView.touchPoints.size());
      canvas.drawPath(path, paint);
      if(inside) {
         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      } else {
         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
      }

      canvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, paint);
      this.cropImageView.setImageBitmap(cropToContent(masked));
   }

   public void saveCrop() {
      // Reveals the result layout hidden in onCreate, because openEditor later captures it.
      this.rootLayout.setVisibility(View.VISIBLE);
      // With no traced path, only the dialog opened by Done is dismissed and nothing is saved.
      if(FreehandCropView.touchPoints.size() == 0) {
         Toast.makeText(this, "Please Crop the Image", Toast.LENGTH_SHORT).show();
         this.progressDialog.dismiss();
      } else {
         boolean supported = FreehandCropView.isSupported();
         System.out.println("boolean_value" + supported);
         this.drawMask(supported);
         this.openEditor();
      }
   }

   /**
    * Clears the shown result, resizes the crop layout to sourceBitmap and adds a new
    * FreehandCropView to it.
    */
   public void resetCrop() {
      this.cropImageView.setImageBitmap(null);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.cropLayout.getLayoutParams();
      layoutParams.height = sourceBitmap.getHeight();
      layoutParams.width = sourceBitmap.getWidth();
      this.cropLayout.setLayoutParams(layoutParams);
      this.cropView = new FreehandCropView(this, sourceBitmap);
      this.cropLayout.addView(this.cropView);
   }

   // Renders the root layout into a bitmap.
   public Bitmap captureScreen() {
      // Returns null if the layout lookup or bitmap creation fails, or the partly drawn bitmap if
      // drawing fails; errors are logged, not thrown.
      Bitmap bitmap = null;

      Exception error;
      capture: {
         RelativeLayout layout;
         try {
            layout = (RelativeLayout)this.findViewById(R.id.rootRelative);
            // A transparent background keeps the area around the cropped image transparent in the
            // capture.
            layout.setBackgroundColor(Color.TRANSPARENT);
            // The measured size is used, so a layout that was never measured gives zero
            // dimensions, createBitmap throws, and the method returns null.
            bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
         } catch (Exception e) {
            error = e;
            break capture;
         }

         try {
            Canvas canvas = new Canvas(bitmap);
            layout.draw(canvas);
            return bitmap;
         } catch (Exception e) {
            try {
               Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
               return bitmap;
            } catch (Exception logError) {
               error = logError;
            }
         }
      }

      Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + error.getMessage());
      return bitmap;
   }

   public void openEditor() {
      Handler handler = new Handler();
      // The 500 ms delay lets the image set by drawMask be laid out before the layout is captured
      // and saved.
      handler.postDelayed(new Runnable() {
         public void run() {
            Bitmap screenshot = CropViewClass.this.captureScreen();
            Uri cropUri = CropViewClass.this.saveBitmap(screenshot);
            // On a failed save, the dialog is dismissed and the user stays on this screen.
            if(cropUri == null) {
               Toast.makeText(CropViewClass.this, "Could not save the crop", Toast.LENGTH_SHORT).show();
               CropViewClass.this.progressDialog.dismiss();
               return;
            }

            Intent intent = new Intent(CropViewClass.this, EditActivity.class);
            intent.putExtra("CropUri", cropUri.toString());
            CropViewClass.this.startActivity(intent);
            // The interstitial is shown only when isLoaded() reports true; otherwise the editor
            // opens with no ad.
            if(CropViewClass.this.interstitialAd.isLoaded()) {
               CropViewClass.this.interstitialAd.show();
            }

            // The activity finishes right after the editor is started; the view resets below run
            // while it finishes.
            CropViewClass.this.finish();
            CropViewClass.this.cropImageView.setImageBitmap(null);
            CropViewClass.this.progressDialog.dismiss();
            CropViewClass.this.doneButton.setVisibility(View.VISIBLE);
         }
      }, 500L);
   }

   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.getSupportActionBar().hide();
      // Below API 16 fullscreen is set before the content view; addFlags further down sets it
      // again on every version.
      if(Build.VERSION.SDK_INT < 16) {
         this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
               WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }

      this.setContentView(R.layout.activity_frcrop);
      // Loading starts here, so the ad may be ready by the time openEditor checks isLoaded().
      this.interstitialAd = new InterstitialAd(this);
      this.interstitialAd.setAdUnitId(this.getResources().getString(R.string.adid));
      this.interstitialAd.loadAd(new AdRequest.Builder().build());
      this.manufacturer = Build.MANUFACTURER;
      System.out.println("manufacturer" + this.manufacturer);
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.cropLayout = (RelativeLayout)this.findViewById(R.id.crop_it);
      this.resetButton = (ImageButton)this.findViewById(R.id.reset);
      this.doneButton = (ImageButton)this.findViewById(R.id.done);
      this.bypassButton = (ImageButton)this.findViewById(R.id.bypass);
      this.closeLayout = (RelativeLayout)this.findViewById(R.id.closeView);
      this.closeButton = (ImageButton)this.findViewById(R.id.CloseView);
      this.previewView = (ImageView)this.findViewById(R.id.show);
      this.cropImageView = (ImageView)this.findViewById(R.id.our_image);
      this.rootLayout = (RelativeLayout)this.findViewById(R.id.rootRelative);
      // Stays hidden until saveCrop shows the cropped result.
      this.rootLayout.setVisibility(View.INVISIBLE);
      DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
      this.screenWidth = displayMetrics.widthPixels;
      this.screenHeight = displayMetrics.heightPixels;
      float density = this.getResources().getDisplayMetrics().density;
      System.out.println("************" + density);
      // Fit box: the screen width minus one density unit and the height minus 60 dp. Example:
      // 1080x1920 at density 3 gives 1077x1740.
      int maxWidth = this.screenWidth - (int)density;
      int maxHeight = this.screenHeight - (int)(60.0F * density);
      this.imageUriString = this.getIntent().getStringExtra("image_Uri");
      this.imageUri = Uri.parse(this.imageUriString);

      InputStream stream = null;

      try {
         // An unreadable Uri shows a toast and finishes; the return skips the rest of setup.
         stream = this.getContentResolver().openInputStream(this.imageUri);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
         this.finish();
         return;
      }

      sourceBitmap = BitmapFactory.decodeStream(stream);

      try {
         stream.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

      // The layout and the crop view take the scaled size, so the crop view matches sourceBitmap
      // pixel for pixel.
      sourceBitmap = this.scaleBitmap(sourceBitmap, maxWidth, maxHeight);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.cropLayout.getLayoutParams();
      layoutParams.height = sourceBitmap.getHeight();
      layoutParams.width = sourceBitmap.getWidth();
      this.cropLayout.setLayoutParams(layoutParams);
      this.cropView = new FreehandCropView(this, sourceBitmap);
      this.cropLayout.addView(this.cropView);
      this.resetButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            CropViewClass.this.resetCrop();
         }
      });
      this.closeButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            CropViewClass.this.closeLayout.setVisibility(View.INVISIBLE);
         }
      });
      this.doneButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            // saveCrop runs 500 ms after this dialog appears; the dialog is dismissed either in
            // saveCrop on an empty path or in openEditor.
            CropViewClass.this.progressDialog = ProgressDialog.show(CropViewClass.this, "Please Wait", "Image is saving");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
               public void run() {
                  CropViewClass.this.saveCrop();
               }
            }, 500L);
         }
      });
      this.resetCrop();
      this.drawButton = (ImageButton)this.findViewById(R.id.draw_on_image);
      this.drawButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Toast.makeText(CropViewClass.this, "Draw on Image ", Toast.LENGTH_SHORT).show();
         }
      });
      // Skips cropping altogether and passes the original image Uri to the editor.
      this.bypassButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Intent intent = new Intent(CropViewClass.this, EditActivity.class);
            intent.putExtra("CropUri", CropViewClass.this.imageUri.toString());
            CropViewClass.this.startActivity(intent);
            CropViewClass.this.finish();
         }
      });
   }

   protected void onDestroy() {
      // Empties the app's whole cache directory each time this screen is destroyed, then requests
      // finalization and a GC before the superclass call.
      clearCache(this);
      Runtime.getRuntime().runFinalization();
      Runtime.getRuntime().gc();
      super.onDestroy();
   }
}

/*
 * Full-screen pager over saved photos. It reads the Uri list from SavedPhotoStore and opens at the
 * position passed in the launching intent. It also shows a banner ad and lets the user share or
 * delete the photo on screen. Share and delete both index savedPhotos with the pager's current
 * item, so the adapter's pages must match that list's order.
 */
package com.zenradex.photoframes.naturalphotoframes;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AllSavedPhotos extends android.support.v7.app.AppCompatActivity {
   private AdView bannerAd;
   private ViewPager photoPager;
   private List<Uri> savedPhotos;

   /**
    * After the default back handling, finish() is called explicitly.
    */
   public void onBackPressed() {
      super.onBackPressed();
      this.finish();
   }

   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_gallery);
      if(this.getSupportActionBar() != null) {
         this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         this.getSupportActionBar().setHomeButtonEnabled(true);
         this.getSupportActionBar().setTitle("Saved Photos");
      }

      this.bannerAd = (AdView)this.findViewById(R.id.adViewbtmfinal);
      AdRequest adRequest = new AdRequest.Builder().build();
      this.bannerAd.loadAd(adRequest);
      this.photoPager = (ViewPager)this.findViewById(R.id.viewpager_gallery);
      // Used only by share and delete; the adapter receives just the start position, not this
      // list.
      this.savedPhotos = SavedPhotoStore.getInstance().getPhotoUris();
      // The launching intent must carry extras; a missing position key reads as 0, so the pager
      // opens on the first photo.
      this.photoPager.setAdapter(new ImagePagerAdapter(this.getSupportFragmentManager(), this.getIntent().getExtras().getInt("position")));
      this.photoPager.setCurrentItem(this.getIntent().getExtras().getInt("position"));
   }

   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.menu_gallery, menu);
      return true;
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
      // Unknown item ids are still reported as handled by returning true.
      default:
         return true;
      case android.R.id.home:
         super.onBackPressed();
         return true;
      case R.id.menu_item_imgshare:
         final Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("image/jpeg");
         // A file Uri is rebuilt from the stored Uri's path, so the shared stream is always a file
         // Uri, whatever scheme the stored one had.
         intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(this.savedPhotos.get(this.photoPager.getCurrentItem()).getPath())));
         this.startActivity(Intent.createChooser(intent, "Share Image"));
         return true;
      case R.id.menu_item_delete:
         android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
         builder.setMessage("Are you sure want to Delete?");
         builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               // Deletes the canonical file behind the current page. The activity then finishes
               // whatever delete returned, and the in-memory list is left as it is.
               File file = new File(AllSavedPhotos.this.savedPhotos.get(AllSavedPhotos.this.photoPager.getCurrentItem()).getPath());

               try {
                  file.getCanonicalFile().delete();
               } catch (IOException e) {
                  e.printStackTrace();
               }

               AllSavedPhotos.this.finish();
            }
         });
         builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
         });
         builder.create().show();
         return true;
      }
   }
}

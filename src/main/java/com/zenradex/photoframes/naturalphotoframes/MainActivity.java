/*
 * Starts the app's flow. The pick button asks any app that offers images for one, and its result
 * opens CropViewClass with the picked Uri as a string under "image_Uri". The saved-photos button
 * opens AllSavedPhotos at the first page, unless the store lists no photos.
 */
package com.zenradex.photoframes.naturalphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/** The start: picks a photo and opens the crop screen with it, or opens the saved photos. */
public class MainActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Request code that ties the result in onActivityResult to the picker launched here.
     */
    static final int PICK_PHOTO = 1;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pickPhoto).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        findViewById(R.id.savedPhotos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checked first so the pager is never opened with no pages; a toast explains the
                // empty case instead.
                if (SavedPhotoStore.getInstance().getPhotoUris().isEmpty()) {
                    Toast.makeText(MainActivity.this, "No saved photos yet", Toast.LENGTH_SHORT).show();
                } else {
                    // Position 0 is the oldest saved photo, since the store lists them oldest
                    // first.
                    startActivity(new Intent(MainActivity.this, AllSavedPhotos.class).putExtra("position", 0));
                }
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a result with no Intent opens nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, CropViewClass.class);
            intent.putExtra("image_Uri", data.getData().toString());
            startActivity(intent);
        }
    }
}

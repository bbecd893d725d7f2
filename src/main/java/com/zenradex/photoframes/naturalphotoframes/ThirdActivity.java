/*
 * Previews the temporary share picture and acts on it. onCreate builds the path from external
 * storage and the app_name string, decodes it into the image view and wires the two buttons. Save
 * copies the file's bytes into a fresh file from SavedPhotoStore, so each press keeps another
 * copy. Share hands the same file to a chooser as a file Uri with an image/jpeg type.
 */
package com.zenradex.photoframes.naturalphotoframes;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picture that EditActivity's share wrote to .Temp/111222.jpg; Save keeps a copy among
 * the saved photos, Share sends it.
 */
public class ThirdActivity extends android.support.v7.app.AppCompatActivity {
    File picture;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_third);
        // If the file is missing or unreadable, decodeFile returns null and the view stays empty.
        picture = new File(Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name) + "/.Temp/111222.jpg");
        ((ImageView) findViewById(R.id.picture)).setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                savePicture();
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
                startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });
    }

    public void savePicture() {
        // A new name on every call; the temporary file is copied, not moved, so Share still works
        // after Save.
        File saved = SavedPhotoStore.getInstance().newPhotoFile();
        // Both streams close however the copy ends; the input opens first, so a missing picture
        // fails before the saved file is opened.
        try (InputStream in = new FileInputStream(picture);
             OutputStream out = new FileOutputStream(saved)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            Toast.makeText(this, "Photo saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
        }
    }
}

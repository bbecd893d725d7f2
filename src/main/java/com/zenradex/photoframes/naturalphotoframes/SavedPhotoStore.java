/*
 * Single shared store that lists and names the saved photo files. getPhotoUris reads the folder
 * afresh on every call, so callers see files saved since. newPhotoFile hands out the next unused
 * name, which ThirdActivity's copy then writes.
 */
package com.zenradex.photoframes.naturalphotoframes;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The saved photos: the files in the app's "Saved Photos" folder on external storage, so those of
 * earlier runs are listed too. Their names hold the time they were saved, so name order is the
 * order they were saved in.
 */
public class SavedPhotoStore {
    private static final SavedPhotoStore instance = new SavedPhotoStore();

    public static SavedPhotoStore getInstance() {
        return instance;
    }

    /** The folder of the saved photos, under the app's folder (named as its app_name). */
    public File getFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Natural Photo Frames/Saved Photos");
    }

    /** File Uris of the saved photos, oldest first. */
    public List<Uri> getPhotoUris() {
        List<Uri> uris = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet, which yields an empty list.
        File[] files = getFolder().listFiles();
        if (files != null) {
            // Files compare by path as strings, so Photo_1000.jpg sorts before Photo_1001.jpg;
            // this matches numeric order while the times have the same number of digits.
            Arrays.sort(files);
            for (File file : files) {
                // Subfolders are skipped.
                if (file.isFile()) {
                    uris.add(Uri.fromFile(file));
                }
            }
        }
        return uris;
    }

    /** A file, not there yet, for the next photo to be saved. */
    public File newPhotoFile() {
        File folder = getFolder();
        folder.mkdirs();
        // Counts up from the current time until a name is free; a second save in the same
        // millisecond as Photo_1000.jpg gets Photo_1001.jpg. The file itself is not created here.
        for (long time = System.currentTimeMillis(); ; time++) {
            File file = new File(folder, "Photo_" + time + ".jpg");
            if (!file.exists()) {
                return file;
            }
        }
    }
}

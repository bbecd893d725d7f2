/*
 * Pages through the saved photos, one fragment per file. The Uri list is read from SavedPhotoStore
 * once, when the adapter is made, so getCount and getItem agree on it, and photos saved later
 * appear only in a new adapter. Each page gets its file path in its arguments Bundle and decodes
 * the file itself when its view is made.
 */
package com.zenradex.photoframes.naturalphotoframes;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** The pages of AllSavedPhotos: one a saved photo, in SavedPhotoStore's order. */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Uri> photos = SavedPhotoStore.getInstance().getPhotoUris();

    /** The pager opens at position itself (AllSavedPhotos sets its current item). */
    public ImagePagerAdapter(FragmentManager fragmentManager, int position) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // The path travels in the arguments rather than through a constructor, so the fragment can
        // be rebuilt from its saved state by the state pager.
        Bundle arguments = new Bundle();
        arguments.putString(PhotoPage.PATH, photos.get(position).getPath());
        PhotoPage page = new PhotoPage();
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    /** One page: the photo whose file path it is given. */
    public static class PhotoPage extends Fragment {
        static final String PATH = "path";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            ImageView view = new ImageView(getActivity());
            // BitmapFactory returns null for a file it cannot decode, which leaves the page blank.
            view.setImageBitmap(BitmapFactory.decodeFile(getArguments().getString(PATH)));
            return view;
        }
    }
}

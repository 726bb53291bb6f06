/*
 * Shows an album's photos in a full-screen dialog. onCreateView reads the photo list and start
 * position from the arguments, sets SlideshowPagerAdapter on the ViewPager, jumps to the start
 * page and fills the count and caption labels. After that, a page-change listener keeps the labels
 * in step with swiping. The adapter and displayMetaInfo both read the images field, so it is set
 * before the adapter is attached.
 */
package com.brivotra.clubapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivotra.clubapp.R;
import com.brivotra.clubapp.models.AlbumData;
import com.jsibbold.zoomage.ZoomageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over an album's photos ("images", a List of AlbumData), opened at "position".
 * Shows the count ("2 of 5") and the photo's caption.
 */
public class SlideshowDialogFragment extends DialogFragment {
    private List<AlbumData> images;
    private ViewPager viewPager;
    private TextView lblCount, lblTitle;

    /**
     * Returns a bare instance; the caller must attach arguments holding "images" and "position"
     * before showing it, as onCreateView reads getArguments() directly.
     */
    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog window is made, so it belongs here rather than
        // in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slideshow, container, false);
        viewPager = v.findViewById(R.id.viewpager);
        lblCount = v.findViewById(R.id.lbl_count);
        lblTitle = v.findViewById(R.id.title);

        // The stored list must be Serializable, such as an ArrayList of AlbumData; a missing key
        // gives null, which is swapped for an empty list so the pager has 0 pages.
        images = (List<AlbumData>) getArguments().getSerializable("images");
        if (images == null) images = new ArrayList<>();
        int selectedPosition = getArguments().getInt("position", 0);

        viewPager.setAdapter(new SlideshowPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                displayMetaInfo(position);
            }
        });
        // No scroll animation. The labels are also filled directly because for start position 0
        // the pager's current item does not change, so onPageSelected never fires for the first
        // page.
        viewPager.setCurrentItem(selectedPosition, false);
        displayMetaInfo(selectedPosition);
        return v;
    }

    /**
     * Positions are 0-based, so index 1 of 5 photos shows "2 of 5". An empty list returns before
     * get(position) could fail.
     */
    private void displayMetaInfo(int position) {
        if (images.isEmpty()) return;
        lblCount.setText((position + 1) + " of " + images.size());
        String caption = images.get(position).getCaption();
        lblTitle.setText(caption == null || caption.equals("null") ? "" : caption);
    }

    private class SlideshowPagerAdapter extends PagerAdapter {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.slideshow_image, container, false);
            ZoomageView imageViewPreview = view.findViewById(R.id.image_preview);
            // Glide ties the load to the host activity; a half-size thumbnail shows first, and the
            // disk cache keeps source and resized copies.
            Glide.with(getActivity()).load(images.get(position).getImageUrl())
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageViewPreview);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

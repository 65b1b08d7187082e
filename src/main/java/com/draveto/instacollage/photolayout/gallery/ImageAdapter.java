/*
 * Binds PhotoItemModel paths to the square cells of the gallery grid, reusing recycled image
 * views.
 */
package com.draveto.instacollage.photolayout.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid cells of the gallery: each photo as a square thumbnail of itemWidth, loaded through the
 * ImageLoader that the folder list configured.
 */
public class ImageAdapter extends BaseListAdapter<PhotoItemModel> {
    private int mItemWidth;

    public ImageAdapter(GalleryActivity activity, ArrayList<PhotoItemModel> list, int itemWidth) {
        super(activity, list);
        mItemWidth = itemWidth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mActivity);
            // Each cell is itemWidth square; CENTER_CROP fills it and trims the longer side of the
            // photo.
            imageView.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemWidth));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The absolute path is turned into a file uri string for the loader, which loads the image
        // into this view.
        ImageLoader.getInstance().displayImage("file:///" + getItem(position).photoAbsolutePath, imageView);
        return imageView;
    }
}

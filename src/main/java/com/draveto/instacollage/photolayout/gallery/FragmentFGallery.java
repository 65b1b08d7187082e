/*
 * Shows one album's photos in a three-column grid sized to three quarters of the screen width, and
 * passes a tapped photo to GalleryActivity.addSelectImageView. newInstance sets the activity and
 * the list directly rather than through fragment arguments. onCreateView sorts that list in place
 * by photo date before building the ImageAdapter over it.
 */
package com.draveto.instacollage.photolayout.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.draveto.instacollage.photolayout.R;
import com.draveto.instacollage.photolayout.UtilsApp;

import dev.huy.android.baselib.myconfig.ConfigScreen;
import dev.huy.android.baselib.mylog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentFGallery extends Fragment implements View.OnClickListener {
    private ArrayList<PhotoItemModel> mList ;
    private ImageAdapter mAdapter ;
    private GridView gridView ;
    private GalleryActivity mGalleryActivity ;
    /**
     * Use this instead of the constructor so both fields are set before onCreateView runs.
     */
    public static final FragmentFGallery newInstance( GalleryActivity mGalleryActivity , ArrayList<PhotoItemModel> mList){
        FragmentFGallery fragment = new FragmentFGallery();
        fragment.mGalleryActivity = mGalleryActivity ;
        fragment.mList = mList ;
        return fragment ;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mGalleryActivity == null) {
            // Recreated by the system, which keeps no list: the activity's onCreate replaces this
            // fragment with a new one, so it shows an empty grid until then.
            mGalleryActivity = (GalleryActivity) getActivity();
            mList = new ArrayList<>();
        }
        View v = View.inflate(mGalleryActivity, R.layout.fragment_image,null) ;
        // Collections.sort mutates the list passed to newInstance, so the caller's list ends up in
        // this order too.
        Collections.sort(mList,new CustomTime());
        // For example, a screen width of 1080 gives withmain 810; if dp(5) returns 15, the four
        // gaps take 60 and each of the three columns gets 750 / 3 = 250 px.
        int withmain = (ConfigScreen.SCREENWIDTH / 4) * 3 ;
        int columnsCount = 3 ;
        int itemWidth = withmain - (UtilsApp.dp(getActivity(),5)*(columnsCount+1))  ;
        itemWidth = itemWidth/columnsCount ;
        Log.e("ABC","itemWidth = "+itemWidth+", withmain = "+withmain);
        // The adapter receives the same sorted list instance that the click handler below indexes.
        mAdapter = new ImageAdapter(mGalleryActivity,mList,itemWidth) ;
        gridView = (GridView) v.findViewById(R.id.gridView) ;
        gridView.setNumColumns(columnsCount);
        gridView.setColumnWidth(itemWidth) ;
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the same sorted mList the adapter was built from.
                mGalleryActivity.addSelectImageView(mList.get(position));
            }
        });
        return v ;
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Orders photos by comparing the decimal text of their dates, with o2 before o1, so the larger
     * text comes first.
     */
    public class CustomTime implements Comparator<PhotoItemModel> {
        @Override
        public int compare(PhotoItemModel o1, PhotoItemModel o2) {
            return String.valueOf(o2.getPhotoDate()).compareTo(String.valueOf(o1.getPhotoDate()));
        }
    }
}

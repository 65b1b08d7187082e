/*
 * Reads the device's external image store through MediaStore and groups images into albums by
 * bucket. loadAlbum walks every image row once, creating a PhotoFolderModel the first time a
 * bucket id appears and counting later rows of that bucket into it. For each new bucket it runs a
 * second query through loadImageFromAlbum to fill that album's photo list.
 */
package com.draveto.instacollage.photolayout.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class DataControl {
    private Context mContext ;
    public DataControl(Context mContext) {
        this.mContext = mContext;
    }
    public  ArrayList<PhotoFolderModel> loadAlbum(){
        Cursor imagecursor = null ;
        ArrayList<PhotoFolderModel> mListFolderModels = new ArrayList<>();
        String[] proj = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
        // No selection or sort order is given, so rows come in the provider's default order and
        // each album's cover is whichever of its images is returned first.
        imagecursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
        // A null cursor yields an empty album list.
        if ( imagecursor != null ) {
            // ids stays parallel to mListFolderModels, since both gain one entry per new bucket in
            // the same order, so ids.indexOf gives the position of the matching folder.
            ArrayList<Integer> ids = new ArrayList<>();
            while (imagecursor.moveToNext()) {
                PhotoFolderModel mAlbum = new PhotoFolderModel();
                ArrayList<PhotoItemModel> mItemPhoto = new ArrayList<>() ;
                int column_bucket_index = imagecursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                // A fresh model is filled on every row but is kept only when its bucket id has not
                // been seen.
                mAlbum.id = imagecursor.getInt(column_bucket_index);
                if(!ids.contains(mAlbum.id)){
                    int column_bucketname_name_index = imagecursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    mAlbum.name = imagecursor.getString(column_bucketname_name_index);

                    int column_id_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
                    mAlbum.coverid = imagecursor.getInt(column_id_index);

                    // Counts this first row; a bucket with three images ends at 1 + 1 + 1 = 3
                    // through the else branch below.
                    mAlbum.count = 1 ;
                    mListFolderModels.add(mAlbum);

                    mItemPhoto = loadImageFromAlbum(mAlbum.id) ;
                    mAlbum.imageList = mItemPhoto ;
                    ids.add(mAlbum.id);
                }else{
                    mListFolderModels.get(ids.indexOf(mAlbum.id)).count += 1 ;
                }
            }
            imagecursor.close();
        }
        return mListFolderModels ;
    }

    //Load image from Album
    public ArrayList<PhotoItemModel> loadImageFromAlbum(int albumId){
        ArrayList<PhotoItemModel> mList = new ArrayList<>() ;
        String[] projection = { MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA ,
                MediaStore.Images.Media._ID };

        // The selection matches one bucket by its int id, and the query sorts rows by _ID
        // ascending.
        String filterWhere = MediaStore.Images.Media.BUCKET_ID + "=" + albumId;
        Cursor imagecursor = MediaStore.Images.Media.query(mContext.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, filterWhere, MediaStore.Images.Media._ID);
        int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
        int count = imagecursor.getCount();
        mList.clear();
        // Rows are visited by position from 0 to count - 1, so a bucket with no rows returns an
        // empty list.
        for (int i = 0; i < count; i++) {
            imagecursor.moveToPosition(i);
            int id = imagecursor.getInt(image_column_index);
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The DATE_TAKEN value is read with getLong below.
            int dateColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            PhotoItemModel mPhotoItem = new PhotoItemModel();
            mPhotoItem.id = id;
            mPhotoItem.photoAbsolutePath = imagecursor.getString(dataColumnIndex);
            mPhotoItem.photoDate = imagecursor.getLong(dateColumnIndex);
            mList.add(mPhotoItem);
        }
        imagecursor.close();
        return mList ;
    }
}

/*
 * Holds one layer-list entry: a bitmap plus caller-chosen type and id strings. The constructor
 * center-crops the bitmap to a square and scales it to EditCollageActivity.PW on each side.
 */
package com.draveto.instacollage.photolayout.collage.object;

import android.graphics.Bitmap;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;

import dev.huy.android.libs.utils.UtilLib;

public class LayerListOb {
    public Bitmap mBitmap = null ;
    public String id = "" ;
    public String type = "" ;

    public LayerListOb(Bitmap mBitmap, String type ,String id) {
        this.mBitmap = mBitmap;
        this.id = id;
        this.type = type;
        resizeBitmap() ;
    }

    /**
     * Trims the longer side equally from both ends. For example, 800x600 gives offset 100 and
     * keeps columns 100 to 699 as a 600x600 square, while a square input takes the else branch
     * with offset 0. mBitmap must be non-null.
     */
    public void resizeBitmap(){
        if(mBitmap.getWidth()>mBitmap.getHeight()){
            int offset = (mBitmap.getWidth()-mBitmap.getHeight())/2 ;
            mBitmap = Bitmap.createBitmap(mBitmap,offset,0,mBitmap.getHeight(),mBitmap.getHeight()) ;
        }else{
            int offset = (mBitmap.getHeight()-mBitmap.getWidth())/2 ;
            mBitmap = Bitmap.createBitmap(mBitmap,0,offset,mBitmap.getWidth(),mBitmap.getWidth()) ;
        }
        mBitmap = UtilLib.getResizedBitmap(mBitmap, EditCollageActivity.PW, EditCollageActivity.PW);
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * Stores the bitmap as given, without the crop and resize the constructor applies.
     */
    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public String getId() { return id ; }
    public String getType() { return type; }
    public Bitmap getmBitmap() {
        return mBitmap;
    }
}

/*
 * One gallery photo: its id, absolute file path and date.
 */
package com.draveto.instacollage.photolayout.gallery;

public class PhotoItemModel {
    public int id;
    public String photoAbsolutePath;
    public long photoDate;

    public long getPhotoDate() {
        return photoDate;
    }
}

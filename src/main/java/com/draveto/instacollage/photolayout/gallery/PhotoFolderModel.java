/*
 * Plain data holder for one photo album: name, path, ids and image items.
 */
package com.draveto.instacollage.photolayout.gallery;

import java.util.ArrayList;

public class PhotoFolderModel {
	public int id = 0;
	public String name;
	int coverid = 0;
	public String absolutePath;
	int count = 0;
	public ArrayList<PhotoItemModel> imageList;
}

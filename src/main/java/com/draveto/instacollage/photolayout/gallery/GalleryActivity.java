/*
 * Lets the user pick up to nine device photos for a collage. onCreate loads albums through
 * DataControl and sorts them by name. It puts a built "All Photos" album in front and passes the
 * whole list to show(), which fills the folder ListView and swaps a FragmentFGallery into the
 * container for the chosen album. The selection lives in the list returned by
 * MyApplication.getmListPhoto(); addSelectImageView and setListApplication keep that list, the
 * thumbnail strip and the "n/9" counter in step. The Next button opens EditCollageActivity only
 * while that shared list holds at least one photo.
 */
package com.draveto.instacollage.photolayout.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.draveto.instacollage.photolayout.Config;
import com.draveto.instacollage.photolayout.MyApplication;
import com.draveto.instacollage.photolayout.R;
import com.draveto.instacollage.photolayout.UtilsApp;
import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.libs.AndroidAppCompatActivity;

import dev.huy.android.baselib.myconfig.ConfigScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryActivity extends AndroidAppCompatActivity implements View.OnClickListener {
    private ListForderAdapter mAdapter;
    /**
     * Index of the album shown in the fragment. It starts at 0, which is always "All Photos", so a
     * first tap on row 0 does nothing.
     */
    private int currentPosition;
    public MyApplication mAnalyticsApplication;
    private FragmentFGallery mFragmentFGallery;
    private ListView lstForder;
    private TextView tvPhotoName;
    private LinearLayout llNext;
    private HorizontalScrollView hzMoveEnd;
    private LinearLayout llListImgSelect;
    private TextView tvCount;
    /**
     * Index 0 is always the "All Photos" album and the rest follow in name order. show() and the
     * row-click handler read from it by position.
     */
    private ArrayList<PhotoFolderModel> mListFolderModels = new ArrayList<>();
    private LinearLayout llForder, llPhoto;
    /**
     * Selector codes for setListApplication. KEY_ADD is static while KEY_REMOVE is per instance,
     * but both are only compared by value.
     */
    public static int KEY_ADD = 0;
    public int KEY_REMOVE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConfigScreen.ini(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galery_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarGallery);
        toolbar.setTitle("Select photo");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_white_24dp);
        toolbar.setOnMenuItemClickListener(new android.support.v7.widget.Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every toolbar menu item acts as back, and returning false leaves the event
                // unconsumed.
                onBackPressed();
                return false;
            }
        });

        setSupportActionBar(toolbar);

        llListImgSelect = (LinearLayout) findViewById(R.id.llListImgSelect);
        llNext = (LinearLayout) findViewById(R.id.llNext);
        llNext.setOnClickListener(this);
        hzMoveEnd = (HorizontalScrollView) findViewById(R.id.hzMoveEnd);
        tvCount = (TextView) findViewById(R.id.tvCount);
        mAnalyticsApplication = (MyApplication) getApplicationContext();
        lstForder = (ListView) findViewById(R.id.lstForder);
        tvPhotoName = (TextView) findViewById(R.id.tvPhotoName);
        llForder = (LinearLayout) findViewById(R.id.llForder);
        llPhoto = (LinearLayout) findViewById(R.id.llPhoto);
        // The folder column gets a quarter of the screen width and the photo pane three quarters,
        // using integer division. For example, width 1080 gives 270 and 810.
        llForder.getLayoutParams().width = ConfigScreen.SCREENWIDTH / 4;
        llPhoto.getLayoutParams().width = ConfigScreen.SCREENWIDTH / 4 * 3;

        DataControl mControl = new DataControl(this);
        ArrayList<PhotoFolderModel> mListForderLoad = new ArrayList<PhotoFolderModel>();
        mListForderLoad = mControl.loadAlbum();

        // Sorting happens before "All Photos" is prepended, so the built album stays at index 0.
        // String.compareTo is case-sensitive, so "Zoo" sorts before "apps".
        Collections.sort(mListForderLoad, new CustomName());
        PhotoFolderModel mAlbumAll = new PhotoFolderModel();
        mAlbumAll.name = "All Photos";
        // Built from the sorted folders, so "All Photos" lists images in folder-name order, with
        // each folder's images in loaded order.
        mAlbumAll.imageList = allPhoto(mListForderLoad);
        mListFolderModels.add(mAlbumAll);

        for (PhotoFolderModel folder: mListForderLoad) {
            mListFolderModels.add(folder);
        }

        show(mListFolderModels);
        // Drops any selection left in the application-wide list, so a fresh gallery starts with
        // nothing chosen.
        mAnalyticsApplication.getmListPhoto().clear();

        showAdmobFullScreenWhenIsLoad(Config.ADMOB_FULL);
    }

    public class CustomName implements Comparator<PhotoFolderModel> {
        @Override
        public int compare(PhotoFolderModel o1, PhotoFolderModel o2) {
            // A folder with a null name makes this throw during the sort.
            return o1.name.compareTo(o2.name);
        }
    }

    /**
     * Flattens every folder's images into one new list, keeping duplicates and order. A folder
     * whose imageList is null makes the loop throw.
     */
    private ArrayList<PhotoItemModel> allPhoto(ArrayList<PhotoFolderModel> mListForderLoad) {
        ArrayList<PhotoItemModel> mList = new ArrayList<>();
        for (PhotoFolderModel folder: mListForderLoad) {
            for (PhotoItemModel item: folder.imageList) {
                mList.add(item);
            }
        }
        return mList;
    }

    public void addSelectImageView(final PhotoItemModel item) {
        // The limit is checked before adding. With 8 already selected one more is accepted, and
        // with 9 the toast is shown instead.
        if (mAnalyticsApplication.getmListPhoto().size() < 9) {
            // Integer math truncates first. A height of 1920 gives 1920/100 = 19, and 19*15 = 285
            // px, not 288.
            final int thumbSize = ConfigScreen.SCREENHEIGHT / 100 * 15;
            final View vItem = View.inflate(this, R.layout.item_over, null);
            ImageView imgThumb = (ImageView) vItem.findViewById(R.id.image);
            imgThumb.getLayoutParams().width = thumbSize;
            imgThumb.getLayoutParams().height = thumbSize;
            File imgFile = new File(item.photoAbsolutePath);
            if (imgFile.exists()) {
                // Decoded at no less than the thumbnail's size, not at full resolution. A file that
                // can't be decoded leaves the thumbnail empty.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                // Worked through for a 4000x3000 photo and thumbSize 285: 3000/285 = 10, and the
                // decoder rounds that down to the power of two 8, giving a 500x375 bitmap. If the
                // bounds pass fails, outWidth and outHeight are -1, the division yields 0, and
                // max() forces 1.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / thumbSize);
                options.inJustDecodeBounds = false;
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                Bitmap square;
                // crop to a centered square
                if (myBitmap == null) {
                    square = null;
                } else if (myBitmap.getWidth() > myBitmap.getHeight()) {
                    // For a 500x375 bitmap the x offset is (500-375)/2 = 62 and the square is 375
                    // px. Portrait images take the else branch and trim top and bottom instead.
                    square = Bitmap.createBitmap(myBitmap, (myBitmap.getWidth() - myBitmap.getHeight()) / 2, 0, myBitmap.getHeight(), myBitmap.getHeight());
                } else {
                    square = Bitmap.createBitmap(myBitmap, 0, (myBitmap.getHeight() - myBitmap.getWidth()) / 2, myBitmap.getWidth(), myBitmap.getWidth());
                }
                imgThumb.setImageBitmap(square);
            }
            llListImgSelect.addView(vItem);
            llListImgSelect.invalidate();
            // Scrolling waits 100 ms so the newly added thumbnail has been laid out. Otherwise
            // fullScroll would measure the strip's old width and stop short of the new item.
            hzMoveEnd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hzMoveEnd.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }, 100L);
            ImageView btnDel = (ImageView) vItem.findViewById(R.id.item_select_over);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnDel.getLayoutParams();
            // RelativeLayout.TRUE turns the rule on.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            // The delete badge is a third of the thumbnail. With 285 px that is 95 px.
            layoutParams.height = thumbSize / 3;
            layoutParams.width = thumbSize / 3;
            btnDel.setLayoutParams(layoutParams);
            btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view removal is posted to the UI queue, while setListApplication below
                    // updates the shared list and counter immediately.
                    hzMoveEnd.post(new Runnable() {
                        @Override
                        public void run() {
                            llListImgSelect.removeView(vItem);
                            llListImgSelect.invalidate();
                        }
                    });
                    setListApplication(item, KEY_REMOVE);
                }
            });
            // Called only after the view and its delete handler are set up, so each thumbnail in
            // the strip matches exactly one add to the shared list.
            setListApplication(item, KEY_ADD);
        } else {
            UtilsApp.showToast(this, "Max 9 Images");
        }
    }

    /**
     * Any key other than KEY_ADD or KEY_REMOVE leaves the list alone and only refreshes the
     * counter. Three selected photos show as "3/9".
     */
    public void setListApplication(PhotoItemModel item, int key) {
        if (key == KEY_ADD) {
            mAnalyticsApplication.getmListPhoto().add(item);
        } else if (key == KEY_REMOVE) mAnalyticsApplication.getmListPhoto().remove(item);
        tvCount.setText(mAnalyticsApplication.getmListPhoto().size() + "/9");
    }

    private class ViewHolderForder {
        ImageView image, imfTmp;
        TextView name;
    }

    /**
     * Rows come from the album list passed in. The constructor also initialises the shared
     * ImageLoader with defaults: a no_image placeholder for empty or failed URIs, memory and disk
     * caching, EXIF-aware orientation, and RGB_565 bitmaps.
     */
    private class ListForderAdapter extends BaseListAdapter<PhotoFolderModel> {
        private DisplayImageOptions defaultOptions = null;
        private ImageLoader imageLoader = ImageLoader.getInstance();
        /**
         * Holds the same list given to super, so index lookups here line up with the adapter's
         * positions.
         */
        private ArrayList<PhotoFolderModel> mListFolderModels = new ArrayList<>();
        private LayoutInflater inflater = null;

        public ListForderAdapter(Activity context, ArrayList<PhotoFolderModel> mFolderModels) {
            super(context, mFolderModels);
            mListFolderModels = mFolderModels;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            defaultOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.no_image)
                    .showImageOnFail(R.mipmap.no_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            imageLoader.init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(defaultOptions)
                    .build());
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Because view starts as null, each call inflates and fills a new row; convertView is
            // not read.
            View view = null;
            if (view == null) {
                final ViewHolderForder holder = new ViewHolderForder();
                view = inflater.inflate(R.layout.item_forder, null);
                holder.image = (ImageView) view.findViewById(R.id.img_viewfd);
                holder.imfTmp = (ImageView) view.findViewById(R.id.imfTmp);
                holder.name = (TextView) view.findViewById(R.id.txt_info);
                // The cover and overlay are squares one quarter of the screen wide, matching the
                // folder column width set in onCreate.
                holder.image.getLayoutParams().height = ConfigScreen.SCREENWIDTH / 4;
                holder.image.getLayoutParams().width = ConfigScreen.SCREENWIDTH / 4;
                holder.imfTmp.getLayoutParams().height = ConfigScreen.SCREENWIDTH / 4;
                holder.imfTmp.getLayoutParams().width = ConfigScreen.SCREENWIDTH / 4;

                PhotoFolderModel folder = mListFolderModels.get(position);
                holder.name.setText(folder.name);
                ImageLoadingListener coverListener = new ImageLoadingListener() {

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Bitmap square = null;
                        if (loadedImage.getWidth() > loadedImage.getHeight()) {
                            square = Bitmap.createBitmap(loadedImage, (loadedImage.getWidth() - loadedImage.getHeight()) / 2, 0, loadedImage.getHeight(), loadedImage.getHeight());
                        } else {
                            square = Bitmap.createBitmap(loadedImage, 0, (loadedImage.getHeight() - loadedImage.getWidth()) / 2, loadedImage.getWidth(), loadedImage.getWidth());
                        }
                        holder.image.setImageBitmap(square);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                };

                // The cover is the folder's last image. UIL takes a URI, so the absolute path gets
                // a file scheme prefix. A null or empty imageList shows the no_image resource
                // instead.
                if (getItem(position).imageList != null && getItem(position).imageList.size() > 0) {
                    String linkImage = "file:///" + folder.imageList.get(folder.imageList.size() - 1).photoAbsolutePath;
                    imageLoader.displayImage(linkImage, holder.image, coverListener);
                } else {
                    holder.image.setImageResource(R.mipmap.no_image);
                }
                view.setTag(holder);
            }
            return view;
        }
    }

    /**
     * Loads the albums a second time and flattens them in the order loadAlbum returns, not sorted
     * by name. This list feeds only the first fragment shown.
     */
    private ArrayList<PhotoItemModel> initDatatoGridView() {
        ArrayList<PhotoItemModel> mList = new ArrayList<PhotoItemModel>();
        mList.clear();
        DataControl mControl = new DataControl(this);
        ArrayList<PhotoFolderModel> mListFolderModels = new ArrayList<PhotoFolderModel>();
        mListFolderModels = mControl.loadAlbum();
        for (PhotoFolderModel folder : mListFolderModels) {
            for (PhotoItemModel item : folder.imageList) {
                mList.add(item);
            }
        }
        return mList;
    }

    /**
     * A null list returns at once, and an empty list also falls through with nothing set up. In
     * onCreate the list always holds at least "All Photos".
     */
    protected void show(final ArrayList<PhotoFolderModel> mListFolderModels) {
        if (mListFolderModels == null) {
            return;
        } else if (mListFolderModels != null && mListFolderModels.size() > 0) {
            mAdapter = new ListForderAdapter(GalleryActivity.this, mListFolderModels);
            lstForder.setCacheColorHint(Color.TRANSPARENT);
            lstForder.setAdapter(mAdapter);
            tvPhotoName.setText("All Photos");
            mFragmentFGallery = FragmentFGallery.newInstance(GalleryActivity.this, initDatatoGridView());
            // The initial fragment shows every photo, matching the "All Photos" title set just
            // above.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragmentFGallery).commit();
            lstForder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the album already shown is ignored. Any other row replaces the
                    // fragment with a new one built from that album's imageList and updates the
                    // title.
                    if (position != currentPosition) {
                        currentPosition = position;
                        mFragmentFGallery = FragmentFGallery.newInstance(GalleryActivity.this, mAdapter.getItem(currentPosition).imageList);
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragmentFGallery).commit();
                        tvPhotoName.setText(mAdapter.getItem(currentPosition).name);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Passes no extras. The chosen photos remain in the MyApplication list for the next screen to
     * read.
     */
    public void nextMainGame() {
        startActivity(new Intent(GalleryActivity.this, EditCollageActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.llNext:
                // Next needs at least one selected photo; otherwise only a toast is shown.
                if (mAnalyticsApplication.getmListPhoto().size() > 0) {
                    nextMainGame();
                } else {
                    UtilsApp.showToast(GalleryActivity.this, "Please select 1 or multiple photos");
                }
                break;

            default:
                break;
        }
    }
}

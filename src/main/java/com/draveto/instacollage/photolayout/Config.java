/*
 * Holds app-wide string constants as public static fields that are not final: an intent extra key,
 * output file and folder names, store-link prefixes for share text, ad unit and placement
 * identifiers, and developer contact details.
 */
package com.draveto.instacollage.photolayout;

public class Config {
    /**
     * ShareImageActivity uses this as the intent extra key that holds the saved image path.
     */
    public static String MAIN_FILE = "FILE_PATH";
    public static String DOWNLOAD_FILE = "INSTA_COLLAGE_LAYOUT_PING.png";
    public static String SAVE_NAME = "INSTA_COLLAGE_LAYOUT_PING";
    /**
     * The share screen shows this folder after its app_file_path string.
     */
    public static String PATH_MAIN = "/storage/emulated/0/DCIM/GRID_PIC_COLLAGE_PING/";
    public static String TMP_PATH = "/storage/emulated/0/GRID_PIC_COLLAGE_PING/";
    public static String GRID = "grid/";
    public static String EFFECT = "effect/";
    public static String TIPS = "tips/";
    public static String linkApp = "Photo had been created: https://play.google.com/store/apps/details?id=";

    //ADMOB
    public static String adMobKey = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * ShareImageActivity uses this full-screen unit.
     */
    public static String ADMOB_FULL = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    //Google Play
    public static String linkShare = "Photo had been created: https://play.google.com/store/apps/details?id=";

    //info
    public static String DEV_STORE = "Example+Studio";
    public static String DEV_MAIL = "developer@studio.example";
    public static String DEV_INSTA = "example.studio";

    //FACEBOOK
    public static String FACE_INTER = "YOUR_FACEBOOK_PLACEMENT_ID_INTERSTITIAL";
    public static String FACE_BANNER = "YOUR_FACEBOOK_PLACEMENT_ID_BANNER";


}

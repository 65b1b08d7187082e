/*
 * Fixed settings: a debug switch, endpoint addresses for app lists, ads and update checks, and
 * developer identifiers for ad networks and listings.
 */
package dev.huy.android.baselib;

public class Config {

 /**
  * A compile-time constant, so other classes that check it have its value fixed when they are
  * compiled.
  */
 public static final boolean DEBUG_MODE = false;


 public static final String LINK_NEW_API= "http://apps.example/qlapp/api/get_all_app.php";

 public static final String LINK_NEW_ADS = "http://apps.example/qlapp/api_ads/get_all_ads.php";

 public static final String LINK_CHECK_UPDATE_VERSION = "http://updates.example/app/check_update.php";

 public static final String STARTUP_DEVELOPER_ID =
   "YOUR_STARTAPP_DEVELOPER_ID";

 public static final String MOBILE_CORE_DEVELOPER_HASH_ENTERTAIMENTTEAM = "YOUR_MOBILECORE_DEVELOPER_HASH";

 public static final String DEVELOPER = "Sample+Developer";
}

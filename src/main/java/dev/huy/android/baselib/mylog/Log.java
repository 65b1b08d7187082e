package dev.huy.android.baselib.mylog;

import dev.huy.android.baselib.Config;

/**
 * Logs only in debug builds (Config.DEBUG_MODE).
 */
public class Log {

    public static void e(String tag, String message) {
        if (Config.DEBUG_MODE) {
            android.util.Log.e(tag, message);
        }
    }
}

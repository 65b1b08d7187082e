/*
 * Reads and writes int values in the app's private SharedPreferences file, named after the
 * package; getInt falls back to defaultValue for an absent key, and set queues its write with
 * apply, so it returns before the value reaches disk.
 */
package dev.huy.android.libs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePref {
    private SharedPreferences mPreferences;

    public SharePref(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public void set(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}

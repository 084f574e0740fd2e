/*
 * Returns the application's default preferences, so YYActivityManager.init must run first, or
 * reading the lateinit application throws.
 */
package com.yy.mobile.pref2

import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.yy.mobile.util.activity.YYActivityManager

object SharedPreferencesUtils {
    @JvmStatic
    fun getDefaultPrf(): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(YYActivityManager.application)
}

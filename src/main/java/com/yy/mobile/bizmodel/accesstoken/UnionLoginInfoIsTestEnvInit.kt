/*
 * Calling the object reads isTestEnv from default preferences, false when never stored.
 */
package com.yy.mobile.bizmodel.accesstoken

import com.yy.mobile.pref2.SharedPreferencesUtils

object UnionLoginInfoIsTestEnvInit {
    operator fun invoke(): Boolean = SharedPreferencesUtils.getDefaultPrf().getBoolean("isTestEnv", false)
}

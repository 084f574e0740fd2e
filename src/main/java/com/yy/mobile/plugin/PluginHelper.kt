/*
 * gotoLivePlugin runs onReady synchronously on the caller's thread, before it returns.
 */
package com.yy.mobile.plugin

import android.app.Activity

object PluginHelper {
    /**
     * The live part is built in, so it is always ready.
     */
    @JvmStatic
    fun gotoLivePlugin(activity: Activity?, onReady: () -> Unit) {
        onReady()
    }
}

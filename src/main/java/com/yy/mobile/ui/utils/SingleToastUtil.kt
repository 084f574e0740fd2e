/*
 * Cancels any earlier toast before showing a short new one, so only the latest message stays
 * visible.
 */
package com.yy.mobile.ui.utils

import android.widget.Toast

import com.yy.mobile.util.activity.YYActivityManager

object SingleToastUtil {
    private var toast: Toast? = null

    @JvmStatic
    fun showToast(msg: String) {
        toast?.cancel()
        toast = Toast.makeText(YYActivityManager.application, msg, Toast.LENGTH_SHORT).apply { show() }
    }
}

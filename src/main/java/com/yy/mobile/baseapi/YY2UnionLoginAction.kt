/*
 * Contract for a login dialog shown on a given activity.
 */
package com.yy.mobile.baseapi

import android.app.Activity

interface YY2UnionLoginAction {
    fun showLoginDialog(activity: Activity)
}

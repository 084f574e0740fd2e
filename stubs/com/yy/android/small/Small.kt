// Stand-in for the Small plug-in framework: an action intent is started from the given context.
package com.yy.android.small

import android.content.Context
import android.content.Intent

object Small {
    @JvmStatic
    fun startAction(intent: Intent, context: Context?) {
        context?.startActivity(intent)
    }
}

/*
 * Wraps a base AuthCallback as Magnet's login callback, passing success and failure on unchanged.
 */
package com.yy.mobile.union.api.impl

import com.unionyy.mobile.magnet.core.login.AuthCallback

class CallbackAdapter(private val actual: com.yy.mobile.baseapi.AuthCallback) : AuthCallback {
    override fun onSuccess(uid: Long) = actual.onSuccess(uid)

    override fun onFail(code: Int, message: String) = actual.onFail(code, message)
}

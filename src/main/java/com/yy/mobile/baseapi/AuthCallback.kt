/*
 * Reports a login outcome: the signed-in uid, or an error code and message.
 */
package com.yy.mobile.baseapi

interface AuthCallback {
    fun onSuccess(uid: Long)

    fun onFail(code: Int, message: String)
}

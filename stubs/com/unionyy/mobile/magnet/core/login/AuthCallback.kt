// Stand-in for the Magnet sign-in service's login callback.
package com.unionyy.mobile.magnet.core.login

interface AuthCallback {
    fun onSuccess(uid: Long)

    fun onFail(code: Int, message: String)
}

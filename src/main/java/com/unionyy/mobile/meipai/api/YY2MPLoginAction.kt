/*
 * Adds to the login-dialog contract an open id, a callback-based token fetch and a bind step for
 * uid and web token.
 */
package com.unionyy.mobile.meipai.api

import com.yy.mobile.baseapi.YY2UnionLoginAction

/**
 * Implemented by the partner host, which registers it in META-INF/services.
 */
interface YY2MPLoginAction : YY2UnionLoginAction {
    val openId: String?

    fun getOpenAccessToken(callback: OpenTokenCallback)

    fun bindAfterLogin(uid: Long, webToken: String?)
}

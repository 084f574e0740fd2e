/*
 * Sign-in by code, by open id with token, or by earlier credit, each answered through
 * AuthCallback, plus session queries and logout.
 */
package com.yy.mobile.laotie.api

interface Laotie2YYAuthAction {
    fun creditLogin(callback: AuthCallback)

    fun getCurrentYYId(): Long?

    fun isYYLogined(): Boolean

    fun login(code: String, callback: AuthCallback)

    fun login(openId: String, accessToken: String, callback: AuthCallback)

    fun logout()

    fun getTicket(): String?
}

/*
 * Sign-in by user and password, by authorization or by bind, each answered through AuthCallback,
 * plus logout.
 */
package com.yy.mobile.miapi

interface MI2YYAuthAction {
    fun login(user: String, password: String, callback: AuthCallback)

    fun authorizedLogin(callback: AuthCallback)

    fun bindLogin(zbId: Long, accessToken: String, callback: AuthCallback)

    fun logout()
}

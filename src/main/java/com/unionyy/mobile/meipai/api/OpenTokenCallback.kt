/*
 * Delivers an open access token, possibly null, or the exception that stopped the fetch.
 */
package com.unionyy.mobile.meipai.api

interface OpenTokenCallback {
    fun onResult(openAccessToken: String?)

    fun onFail(e: Exception)
}

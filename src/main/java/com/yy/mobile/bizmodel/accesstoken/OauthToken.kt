/*
 * Holds an open id with its access token; data-class equality compares both fields.
 */
package com.yy.mobile.bizmodel.accesstoken

data class OauthToken(val openId: String, val accessToken: String)

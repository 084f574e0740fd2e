/*
 * getAppIds builds a fresh AppIds holding a fixed udb app id on each call.
 */
package com.yy.mobile.uniondif

object AppIdConfig {
    class AppIds(val udbAppId: String)

    @JvmStatic
    fun getAppIds() = AppIds("yyunionmeipai")
}

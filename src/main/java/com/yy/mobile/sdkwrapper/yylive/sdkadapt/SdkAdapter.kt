/*
 * Holds the app id as a compile-time constant, usable in annotations.
 */
package com.yy.mobile.sdkwrapper.yylive.sdkadapt

object SdkAdapter {
    const val YY_APP_ID = "yylive"
}

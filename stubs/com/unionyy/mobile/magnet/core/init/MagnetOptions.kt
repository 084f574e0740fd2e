// Stand-in for the Magnet sign-in service's init options, kept as given.
package com.unionyy.mobile.magnet.core.init

import android.app.Application

enum class CrossProcessMode { NONE, North, South }

interface MagnetLogger {
    fun info(tag: String, msg: String)

    fun error(tag: String, msg: String)
}

class UdbOptions {
    var isTestEnv = false
}

class ThirdPartyOptions {
    var appKey: String? = null
    var source: String? = null

    fun and(source: String, subSource: String) = "$source/$subSource"
}

class MagnetOptions {
    var application: Application? = null
    var enableAutoLogin = false
    var crossProcessMode = CrossProcessMode.NONE
    var appName: String? = null
    var logger: MagnetLogger? = null
    val udbOptions = UdbOptions()
    val thirdPartyOptions = ThirdPartyOptions()

    fun udb(action: UdbOptions.() -> Unit) = udbOptions.action()

    fun thirdParty(action: ThirdPartyOptions.() -> Unit) = thirdPartyOptions.action()
}

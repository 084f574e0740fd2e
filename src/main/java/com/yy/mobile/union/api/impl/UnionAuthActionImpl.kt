/*
 * Exposes two login interfaces through one shared object that forwards to the Magnet login
 * library. init sets up the activity manager and reads the saved cross-process mode. It then
 * configures Magnet with UDB settings and with third-party settings taken from the UnionLoginInfo
 * implementation that Spdt resolves, and registers a state listener. Every other method is a thin
 * pass-through to Magnet, wrapping the caller's callback in a CallbackAdapter where one is given.
 */
package com.yy.mobile.union.api.impl

import android.app.Application

import com.unionyy.mobile.magnet.southpole.Magnet
import com.unionyy.mobile.magnet.core.init.CrossProcessMode
import com.unionyy.mobile.spdt.Spdt
import com.yy.mobile.bizmodel.accesstoken.UnionLoginInfo
import com.yy.mobile.laotie.api.AuthCallback
import com.yy.mobile.laotie.api.Laotie2YYAuthAction
import com.yy.mobile.miapi.MI2YYAuthAction
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.sdkwrapper.yylive.sdkadapt.SdkAdapter
import com.yy.mobile.uniondif.AppIdConfig
import com.yy.mobile.util.activity.YYActivityManager

object UnionAuthActionImpl : Laotie2YYAuthAction, MI2YYAuthAction {

    fun init(app: Application) {
        YYActivityManager.init(app)

        val unionLoginInfo = Spdt.of(UnionLoginInfo::class.java)
        // A preference that was never written yields 0, which the when below maps to
        // CrossProcessMode.NONE.
        val mode = SharedPreferencesUtils.getDefaultPrf().getInt("magnetLoginMode", 0)

        Magnet.init {
            application = app

            enableAutoLogin = true

            // 1 -> North, 2 -> South, otherwise no cross-process mode
            crossProcessMode =
                    when (mode) {
                        1 -> CrossProcessMode.North
                        2 -> CrossProcessMode.South
                        else -> CrossProcessMode.NONE
                    }

            appName = AppIdConfig.getAppIds().udbAppId
            logger = InitMagnetLogger()

            udb(UdbInitAction)
            thirdParty {
                appKey = unionLoginInfo.getThirdPartyAppkey()
                // The source value combines both the source and the sub-source from the same
                // UnionLoginInfo instance.
                source = and(unionLoginInfo.getSource(), unionLoginInfo.getSubSource())

            }
        }

        Magnet.addStateListener(InitStateListener())

    }

    override fun creditLogin(callback: AuthCallback) {
        Magnet.creditLogin(callbackAdapt(callback))
    }

    override fun getCurrentYYId(): Long? {
        return Magnet.getUid()
    }

    override fun isYYLogined(): Boolean {
        return Magnet.isLogin()
    }

    override fun login(code: String, callback: AuthCallback) {
        Magnet.login(code, callbackAdapt(callback))
    }

    override fun login(openId: String, accessToken: String, callback: AuthCallback) {
        Magnet.login(openId, accessToken, callbackAdapt(callback))
    }

    override fun login(user: String, password: String, callback: com.yy.mobile.miapi.AuthCallback) {
        Magnet.passwordLogin(user, password, callbackAdapt(callback))
    }

    override fun logout() {
        Magnet.logout()
    }

    override fun authorizedLogin(callback: com.yy.mobile.miapi.AuthCallback) {
        Magnet.authorizedLogin(callbackAdapt(callback))
    }

    override fun bindLogin(zbId: Long, accessToken: String, callback: com.yy.mobile.miapi.AuthCallback) {
        // Binding reuses Magnet's open-id and token login, passing the numeric zbId as its decimal
        // string, so 12345L is sent as "12345".
        Magnet.login(zbId.toString(), accessToken, callbackAdapt(callback))
    }


    /**
     * Magnet is asked for a ticket only while it reports a login; otherwise the result is null.
     */
    override fun getTicket(): String? = if (isYYLogined()) ticketInner else null

    private val ticketInner: String
        get() = Magnet.getTicket(SdkAdapter.YY_APP_ID)

    /**
     * The parameter takes the base AuthCallback type, so this one adapter accepts both the laotie
     * and the miapi callbacks passed in above.
     */
    private fun callbackAdapt(actual: com.yy.mobile.baseapi.AuthCallback)  : com.unionyy.mobile.magnet.core.login.AuthCallback{
        return CallbackAdapter(actual)
    }
}

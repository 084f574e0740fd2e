// Stand-in for the Magnet sign-in service, which can't be had here: a plain in-memory account
// store, started anew by each init, not the service itself.
package com.unionyy.mobile.magnet.southpole

import android.content.Context
import android.net.ConnectivityManager

import com.unionyy.mobile.magnet.core.init.MagnetOptions
import com.unionyy.mobile.magnet.core.login.AuthCallback
import com.unionyy.mobile.magnet.core.state.InterruptState
import com.unionyy.mobile.magnet.core.state.LoginState
import com.unionyy.mobile.magnet.core.state.LogoutState
import com.unionyy.mobile.magnet.core.state.MagnetState
import com.unionyy.mobile.magnet.core.state.StateListener
import com.unionyy.mobile.magnet.core.state.ThirdPartyInfo

import java.util.UUID

object Magnet {
    private const val TAG = "Magnet"

    var options = MagnetOptions()
        private set
    private val accounts = HashMap<String, LoginState>()
    private val listeners = ArrayList<StateListener>()
    private var lastAccount: LoginState? = null
    private var state: MagnetState = LogoutState
    private var session: String? = null

    fun init(block: MagnetOptions.() -> Unit) {
        options = MagnetOptions().apply(block)
        accounts.clear()
        listeners.clear()
        lastAccount = null
        state = LogoutState
        session = null
    }

    fun addStateListener(listener: StateListener) {
        listeners += listener
    }

    fun getCurrentState(): MagnetState {
        val connectivity = options.application?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (connectivity?.activeNetworkInfo?.isConnected == true) state else InterruptState
    }

    fun login(code: String, callback: AuthCallback) = signIn("code:$code", null, callback, code)

    fun login(openId: String, accessToken: String, callback: AuthCallback) =
            signIn("${options.thirdPartyOptions.source}:$openId", ThirdPartyInfo(openId), callback, openId, accessToken)

    fun passwordLogin(user: String, password: String, callback: AuthCallback) =
            signIn("user:$user", null, callback, user, password)

    fun creditLogin(callback: AuthCallback) = signInAgain(callback)

    fun authorizedLogin(callback: AuthCallback) = signInAgain(callback)

    fun logout() {
        session = null
        changeState(LogoutState)
    }

    fun isLogin() = state is LoginState

    fun getUid(): Long? = (state as? LoginState)?.uid

    fun getTicket(appId: String): String = derive("ticket:$appId")

    fun getWebToken(): String? = session?.let { derive("web") }

    private fun derive(use: String) = UUID.nameUUIDFromBytes("$use:$session".toByteArray()).toString()

    private fun signIn(key: String, thirdPartyInfo: ThirdPartyInfo?, callback: AuthCallback, vararg credentials: String) {
        if (credentials.any { it.isBlank() }) fail(callback, 1001, "blank credential")
        else enter(accounts.getOrPut(key) { LoginState(accounts.size + 1L, thirdPartyInfo) }, callback)
    }

    private fun signInAgain(callback: AuthCallback) {
        lastAccount?.let { enter(it, callback) } ?: fail(callback, 1002, "no account signed in before")
    }

    private fun fail(callback: AuthCallback, code: Int, message: String) {
        options.logger?.error(TAG, "login fail: $code $message")
        callback.onFail(code, message)
    }

    private fun enter(account: LoginState, callback: AuthCallback) {
        lastAccount = account
        session = UUID.randomUUID().toString()
        changeState(account)
        callback.onSuccess(account.uid)
    }

    private fun changeState(newState: MagnetState) {
        state = newState
        options.logger?.info(TAG, "state: $newState")
        listeners.forEach { it.onStateChanged(newState) }
    }
}

// Stand-in for the Magnet sign-in service's states and state listener.
package com.unionyy.mobile.magnet.core.state

abstract class MagnetState

data object LogoutState : MagnetState()

data object InterruptState : MagnetState()

data class LoginState(val uid: Long, val thirdPartyInfo: ThirdPartyInfo?) : MagnetState()

data class ThirdPartyInfo(val openId: String)

fun interface StateListener {
    fun onStateChanged(state: MagnetState)
}

/*
 * Robolectric tests of UnionAuthActionImpl's init and sign-in calls, read back through Magnet's
 * options, state, uid and ticket. Every outcome, success or failure, is appended to results as
 * "uid N" or as the failure message, so a test compares whole sequences. setUp runs init before
 * each test.
 */
package com.yy.mobile.union.api.impl

import com.unionyy.mobile.magnet.core.init.CrossProcessMode
import com.unionyy.mobile.magnet.core.state.LoginState
import com.unionyy.mobile.magnet.southpole.Magnet
import com.yy.mobile.pref2.SharedPreferencesUtils

import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UnionAuthActionImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val auth = UnionAuthActionImpl
    private val results = ArrayList<String>()
    private val callback = object : com.yy.mobile.laotie.api.AuthCallback {
        override fun onSuccess(uid: Long) = results.plusAssign("uid $uid")

        override fun onFail(code: Int, message: String) = results.plusAssign(message)
    }
    /**
     * Delegates to callback, so miapi calls land in the same results.
     */
    private val miCallback = object : com.yy.mobile.miapi.AuthCallback, com.yy.mobile.baseapi.AuthCallback by callback {}

    @Before
    fun setUp() = auth.init(app)

    private fun loggedInOpenId() = (Magnet.getCurrentState() as LoginState).thirdPartyInfo?.openId

    @Test
    fun initConfiguresMagnetAndListensToState() {
        assertSame(app, Magnet.options.application)
        assertEquals("THIRD_PARTY_APPKEY_PLACEHOLDER", Magnet.options.thirdPartyOptions.appKey)
        assertEquals("yy/meipai", Magnet.options.thirdPartyOptions.source)
        auth.login("code", callback)
        assertFalse(ShadowLog.getLogsForTag("InitStateListener").isEmpty())
        // Each stored mode is committed synchronously and read by the next init: 1 gives North, 2
        // gives South and 7 gives NONE.
        for ((stored, mode) in listOf(1 to CrossProcessMode.North, 2 to CrossProcessMode.South, 7 to CrossProcessMode.NONE)) {
            SharedPreferencesUtils.getDefaultPrf().edit().putInt("magnetLoginMode", stored).commit()
            auth.init(app)
            assertEquals(mode, Magnet.options.crossProcessMode)
        }
    }

    @Test
    fun thirdPartyAndBindLoginSignInWithOpenId() {
        auth.login("open-1", "token", callback)
        assertEquals(listOf("uid ${auth.getCurrentYYId()}"), results)
        assertEquals("open-1", loggedInOpenId())
        // bindLogin is expected to sign in with the zbId as the open id, here 1234.
        auth.bindLogin(1234L, "token", miCallback)
        assertEquals("1234", loggedInOpenId())
    }

    @Test
    fun passwordLoginSignsTheSameAccountInAgain() {
        // The same user twice should give the same uid and the other user a different one, so
        // results read uid A, uid B, uid A.
        for (user in listOf("user", "other", "user")) auth.login(user, "secret", miCallback)
        assertEquals(listOf(results[0], results[1], results[0]), results)
        assertNotEquals(results[0], results[1])
    }

    @Test
    fun creditAndAuthorizedLoginSignTheLastAccountInAgain() {
        auth.login("code", callback)
        auth.logout()
        auth.creditLogin(callback)
        auth.logout()
        auth.authorizedLogin(miCallback)
        // Credit login and authorized login are both expected to sign the last account in again,
        // so all three entries equal the first.
        assertEquals(List(3) { results[0] }, results)
    }

    @Test
    fun codeLoginGivesATicketUntilLogout() {
        auth.login("code", callback)
        assertEquals(listOf("uid ${auth.getCurrentYYId()}"), results)
        assertNotNull(auth.getTicket())
        auth.logout()
        assertFalse(auth.isYYLogined())
        assertNull(auth.getCurrentYYId())
        assertNull(auth.getTicket())
    }

    @Test
    fun failuresReachThePartnerCallback() {
        // A blank token and a credit login with no earlier account both fail, so results holds
        // only the two messages, in call order.
        auth.login("open-1", " ", callback)
        auth.creditLogin(callback)
        assertEquals(listOf("blank credential", "no account signed in before"), results)
    }
}

/*
 * Robolectric tests of UnionLoginUtil, looked up through Spdt and run against the answers set on
 * PartnerLoginAction, checking sign-in state, recorded dialogs and binds, toasts and RxBus events.
 * Syncs are rate-limited, so the helpers move the shadow clock before each sync and idle the main
 * looper after it, letting posted work run.
 */
package com.yy.mobile.bizmodel.login

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper

import com.unionyy.mobile.magnet.core.state.LoginState
import com.unionyy.mobile.magnet.southpole.Magnet
import com.unionyy.mobile.spdt.Spdt
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.partner.PartnerLoginAction
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.union.api.impl.UnionAuthActionImpl
import com.yymobile.core.CoreError

import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UnionLoginUtilTest {
    private val app = RuntimeEnvironment.getApplication()
    private val util = Spdt.of(UnionLoginUtil::class.java)
    private val ignored = object : com.yy.mobile.laotie.api.AuthCallback {
        override fun onSuccess(uid: Long) {}

        override fun onFail(code: Int, message: String) {}
    }

    @Before
    fun setUp() {
        UnionAuthActionImpl.init(app)
        PartnerLoginAction.reset()
    }

    /** The last sync time outlasts a test, the clock does not: move past it each time. */
    private fun advancePastSyncInterval() {
        // The offset grows by 4000 ms per call and each test calls this at most once, so tests
        // land at 4000, 8000, 12000 ms and so on, each more than the 3 s interval past the sync of
        // the test before.
        clockOffset += 4000L
        ShadowSystemClock.advanceBy(Duration.ofMillis(clockOffset))
    }

    private fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

    private fun sync(onLoginFail: (() -> Unit)? = null) {
        advancePastSyncInterval()
        util.synchronizeUnionLoginState(onLoginFail)
        idleMainLooper()
    }

    /**
     * Throws ClassCastException unless Magnet reports a LoginState, so call it only where a
     * sign-in is expected.
     */
    private fun loggedInOpenId() = (Magnet.getCurrentState() as LoginState).thirdPartyInfo?.openId

    @Test
    fun showLoginDialogShowsThePartnerDialogOnTheGivenOrTheCurrentActivity() {
        val current = Robolectric.buildActivity(Activity::class.java).setup().get()
        val given = Robolectric.buildActivity(Activity::class.java).create().get()
        // given was only created, never resumed, and is expected to be used as is; app is not an
        // Activity, so the second dialog is expected on the resumed current one.
        util.showLoginDialog(given)
        util.showLoginDialog(app)
        assertEquals(listOf(given, current), PartnerLoginAction.dialogs)
    }

    @Test
    fun showLoginDialogToastsWhileInterrupted() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        util.showLoginDialog(app)
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast())
        assertTrue(PartnerLoginAction.dialogs.isEmpty())
    }

    @Test
    fun openIdSyncsInsteadOfTheDialogAndBindsAfterLogin() {
        PartnerLoginAction.reset("open-1", "token")
        // With a partner open id set, showLoginDialog is expected to sync instead of opening a
        // dialog, and the clock moves first because syncs are rate-limited.
        advancePastSyncInterval()
        util.showLoginDialog(app)
        idleMainLooper()
        assertTrue(PartnerLoginAction.dialogs.isEmpty())
        assertEquals("open-1", loggedInOpenId())
        assertEquals(listOf(Magnet.getUid()!! to Magnet.getWebToken()), PartnerLoginAction.binds)
    }

    @Test
    fun syncLogsOutALoginWithoutOpenIdOncePerInterval() {
        UnionAuthActionImpl.login("code-1", ignored)
        // The code login has no open id, so this sync is expected to sign it out; the second sync
        // below, with the clock unmoved, falls within the interval and keeps the new login.
        sync()
        assertFalse(Magnet.isLogin())
        UnionAuthActionImpl.login("code-1", ignored)
        util.synchronizeUnionLoginState()
        assertTrue(Magnet.isLogin())
    }

    @Test
    fun syncLogsOutAnotherOpenIdAndLogsThePartnerIn() {
        UnionAuthActionImpl.login("open-2", "token", ignored)
        PartnerLoginAction.reset("open-1", "token")
        sync()
        assertEquals("open-1", loggedInOpenId())
    }

    @Test
    fun syncWithoutTokenPostsAuthFailureAfterRetries() {
        // Subscribe before syncing: a PublishSubject passes on only events posted after
        // subscription.
        val events = RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs::class.java).test()
        var failures = 0
        PartnerLoginAction.reset("open-1", null)
        sync { failures++ }
        assertEquals(1, failures)
        events.assertValueCount(1)
        val error = events.values()[0].error
        assertEquals(CoreError.Domain.Auth to 2003, error.domain to error.code)
        assertFalse(Magnet.isLogin())
    }

    @Test
    fun unionTokenDeliversThePartnerTokenOnTheMainThreadAndFailsWithoutOne() {
        PartnerLoginAction.reset("open-1", "token")
        // The token is posted to the main looper, so nothing arrives until it idles; a null
        // partner token is expected to end in IllegalArgumentException.
        val token = util.unionToken.test()
        token.assertNoValues()
        idleMainLooper()
        token.assertValue(OauthToken("open-1", "token"))
        PartnerLoginAction.reset("open-1", null)
        val missing = util.unionToken.test()
        idleMainLooper()
        missing.assertError(IllegalArgumentException::class.java)
    }

    companion object {
        /**
         * Static, so it keeps growing across the fresh instance JUnit makes for each test.
         */
        private var clockOffset = 0L
    }
}

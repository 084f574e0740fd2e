/*
 * Makes each partner-facing call once, in order, and prints the outcome: the auth action's logins,
 * queries and logout, a channel join, then the login util's dialog, token and sync. Log output
 * goes to stdout, and the main looper is idled wherever results are posted to it.
 */
package com.yy.mobile.partner

import android.app.Activity
import android.os.Looper

import com.unionyy.mobile.spdt.Spdt
import com.yy.mobile.bizmodel.login.UnionLoginUtil
import com.yy.mobile.union.api.impl.UnionAuthActionImpl as Auth
import com.yy.mobile.union.api.impl.UnionChannelActionImpl

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import java.time.Duration

/** The partner host's part, each call once. */
@RunWith(RobolectricTestRunner::class)
class UnionLoginExample {
    private val printing = object : com.yy.mobile.laotie.api.AuthCallback {
        override fun onSuccess(uid: Long) = println("login: uid = $uid")

        override fun onFail(code: Int, message: String) = println("login fail: $message")
    }
    /**
     * Implements the miapi callback by delegating every call to printing.
     */
    private val miPrinting = object : com.yy.mobile.miapi.AuthCallback, com.yy.mobile.baseapi.AuthCallback by printing {}

    @Test
    fun run() {
        ShadowLog.stream = System.out
        Auth.init(RuntimeEnvironment.getApplication())
        Auth.login("open-id", "token", printing)
        Auth.bindLogin(1234L, "token", miPrinting)
        Auth.login("code", printing)
        Auth.login("user", "password", miPrinting)
        Auth.creditLogin(printing)
        Auth.authorizedLogin(miPrinting)
        println("logined = ${Auth.isYYLogined()}, yyId = ${Auth.getCurrentYYId()}, ticket = ${Auth.getTicket()}")
        Auth.logout()
        println("after logout: ticket = ${Auth.getTicket()}")

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnionChannelActionImpl.instance(1L, 2L).templateId(42L).token("token").joinChannel(activity)
        // nextStartedActivity pops the intent that joinChannel started; its extras hold the
        // builder's values.
        println("join channel: ${shadowOf(activity).nextStartedActivity.extras}")

        val loginUtil = Spdt.of(UnionLoginUtil::class.java)
        loginUtil.showLoginDialog(activity)
        println("partner dialogs: ${PartnerLoginAction.dialogs}")
        PartnerLoginAction.reset("open-id", "token")
        // The token is printed only once the main looper runs, which the idleFor below does.
        loginUtil.unionToken.subscribe({ println("unionToken = $it") }, ::println)
        // Robolectric's clock starts near 0: let the 3 s between syncs pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // UnionLoginUtilTest expects a partner open id to sign in and record a bind, and both are
        // printed after the looper idles.
        loginUtil.synchronizeUnionLoginState { println("synchronize failed") }
        shadowOf(Looper.getMainLooper()).idle()
        println("after sync: yyId = ${Auth.getCurrentYYId()}, binds = ${PartnerLoginAction.binds}")
    }
}

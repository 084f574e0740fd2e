/*
 * Keeps the YY login state in Magnet in line with the partner app's openId, while subclasses
 * supply the action, the openId and the token source. showLoginDialog either opens the partner
 * login dialog or, when an openId already exists, runs synchronizeUnionLoginState instead. That
 * method is throttled by a timestamp that every instance shares, and it may log YY out, compare
 * the bound openId or start retryUnionLogin. retryUnionLogin subscribes to unionToken and calls
 * Magnet.login through a companion Consumer. Each failure recurses with a higher attempt count
 * until the limit posts a login-fail event and runs the caller's callback.
 */
package com.yy.mobile.bizmodel.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock

import com.unionyy.mobile.magnet.core.login.AuthCallback
import com.unionyy.mobile.magnet.core.state.InterruptState
import com.unionyy.mobile.magnet.core.state.LoginState
import com.unionyy.mobile.magnet.southpole.Magnet
import com.unionyy.mobile.spdt.annotation.SpdtExpect
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.YY2UnionLoginAction
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreError

import io.reactivex.Single
import io.reactivex.functions.Consumer

/***
 * [UnionLoginUtil]是联运登录的工具类。
 * 它用来实现联运登录逻辑相关的操作，以及对API的访问。
 */
@SpdtExpect
abstract class UnionLoginUtil {
    protected val TAG = "LoginUtil"

    open fun showLoginDialog(context: Context?) {
        // An interrupted network state stops everything with a toast before any other check runs.
        if (Magnet.getCurrentState() is InterruptState) {
            SingleToastUtil.showToast("网络不给力")
            return
        }
        
        // Read into a local because action is an open property, so the null check can smart-cast.
        val action = action
        MLog.info(TAG, "action value is ${action}")

        // A null action means this build has no partner integration, so only a toast is shown.
        if (action == null) {
            SingleToastUtil.showToast("老哥你还没登录呢")
            return
        }
        
        val openId = unionOpenId

        MLog.info(TAG, "openId = $openId, yyIsLogin = ${Magnet.isLogin()}")

        if (!openId.isNullOrBlank()) {
            /**
             * openId 已存在时不弹登录框，改为同步联运登录态
             */
            synchronizeUnionLoginState(onShowLoginDialogFail)
            return
        }
        
        // A given Activity is used as is; any other Context, or null, falls back to the current
        // activity.
        val ctx = if (context is Activity) {
            context
        } else {
            YYActivityManager.getCurrentActivity()
        }

        MLog.info(TAG, "ctx value is ${ctx}, context value is $context")

        // When no activity is available, the call ends without showing a dialog.
        if (ctx != null) {
            action.showLoginDialog(ctx)
        }
    }

    /**
     * Failure handler used when synchronizing from showLoginDialog; it shows a login-failed toast.
     */
    protected val onShowLoginDialogFail: () -> Unit = { SingleToastUtil.showToast("登录失败") }

    /**
     * Wraps the caller's callback with a log line for the openId-mismatch path; a null callback
     * gives a lambda that only logs.
     */
    protected fun synchronizeUnionLoginStateCheck(onLoginFail: (() -> Unit)?): () -> Unit = {
        MLog.info(TAG, "synchronizeUnionLoginState: checkOpenId login fail.")
        onLoginFail?.invoke()
    }

    /**
     * Does the same wrapping for the path where YY is logged out but an openId exists.
     */
    protected fun synchronizeUnionLoginStateRetry(onLoginFail: (() -> Unit)?): () -> Unit = {
        MLog.info(TAG, "synchronizeUnionLoginState: retry login fail.")
        onLoginFail?.invoke()
    }

    @Synchronized
    open fun synchronizeUnionLoginState(onLoginFail: (() -> Unit)? = null) {
        val isIntegration = action != null

        if (!isIntegration) {
            MLog.info(TAG,
                    "synchronizeUnionLoginState: not a integration package.")
            return
        }
        
        // Throttle: a call within 3000 ms of the last accepted one returns at once. For example,
        // after a call accepted at 10000, a call at 12500 is dropped and one at 13000 runs.
        val currentTime = SystemClock.elapsedRealtime()
        if ((currentTime - lastSynchronizedTime) < SynchronizedInterval) {
            return
        }
        // The stamp is set before the checks, so an accepted call that ends up doing nothing still
        // blocks the next 3 s.
        lastSynchronizedTime = currentTime
        val openId = unionOpenId
        
        // Four cases: YY logged in without an openId logs out; both present verifies they match;
        // only an openId logs in via the token; neither does nothing.
        if (Magnet.isLogin()) {
            if (openId.isNullOrBlank()) {
                MLog.info(TAG,
                        "synchronizeUnionLoginState: openId = $openId but yy login.")
                Magnet.logout()
            } else {
                checkOpenId(synchronizeUnionLoginStateCheck(onLoginFail))
            }
        } else {
            if (!openId.isNullOrBlank()) {
                MLog.info(TAG,
                        "synchronizeUnionLoginState: openId = $openId but yy not login.")
                // Limits 0 and 1 allow two token attempts before failure is reported.
                retryUnionLogin(0, 1, synchronizeUnionLoginStateRetry(onLoginFail))
            }
        }
    }

    @SuppressLint("CheckResult")
    protected open fun retryUnionLogin(currentRetryTime: Int,
                                         maxRetryTime: Int,
                                         onLoginFail: () -> Unit) {
        // Attempts start at 0 and grow by one per failure. With max 1 the attempts are 0 and 1,
        // and the call with 2 posts Auth error 2003 on RxBus and then runs the callback.
        if (currentRetryTime > maxRetryTime) {
            RxBus.getDefault()
                    .post(IAuthClient_onLoginFail_EventArgs(
                            CoreError(CoreError.Domain.Auth, 2003), ThirdType.None))
            onLoginFail()
            return
        }

        val openId = unionOpenId

        // Stops quietly, without the failure callback, once YY is logged in or the partner openId
        // is gone.
        if (Magnet.isLogin() || openId.isNullOrBlank()) {
            return
        }

        // A failed token Single becomes an empty token, so the consumer retries as it does for any
        // missing token and the error never reaches a subscribe that has no error handler.
        unionToken
                .onErrorReturnItem(OauthToken("", ""))
                .subscribe(retryUnionLoginConsumer(this, currentRetryTime, maxRetryTime, onLoginFail))
    }

    abstract fun refreshToken()

    /**
     * Null means no partner integration, and several methods return early on it.
     */
    protected abstract val action: YY2UnionLoginAction?
    protected open fun pushBindThirdParty(openId: String, uid: Long) {}
    
    /**
     * Must emit an openId and access-token pair; retryUnionLogin subscribes to it once per
     * attempt.
     */
    abstract val unionToken: Single<OauthToken>

    abstract val unionOpenId: String?

    protected open fun checkOpenId(onLoginFail: () -> Unit) {
        // Called from synchronizeUnionLoginState only while YY is logged in. A blank partner
        // openId, a non-LoginState state or missing thirdPartyInfo leaves everything unchanged.
        val actualOpenId = unionOpenId
        
        MLog.info(TAG, "synchronizeUnionLoginState: checkOpenId openId = $actualOpenId.")

        if (actualOpenId.isNullOrBlank()) {
            return
        }
        
        val thirdPartyInfo = (Magnet.getCurrentState() as? LoginState)?.thirdPartyInfo ?: return
        val expectOpenId = thirdPartyInfo.openId

        MLog.info(TAG,
                "synchronizeUnionLoginState: checkOpenId actualOpenId = $actualOpenId, expectOpenId = $expectOpenId.")

        // A different openId bound to the YY session means the accounts diverged: log out, then
        // log in again with up to four attempts (0 to 3).
        if (expectOpenId != actualOpenId) {
            Magnet.logout()
            retryUnionLogin(0, 3, onLoginFail)
        }
    }

    companion object {
        /**
         * Lives in the companion, so every instance shares it; it is volatile so each read sees
         * the latest stamp.
         */
        @Volatile
        private var lastSynchronizedTime = 0L

        private const val SynchronizedInterval = 3000L

        /**
         * Builds the subscriber for one attempt. An empty openId or token, including the one
         * substituted on error, goes straight to the next attempt; otherwise Magnet.login is
         * tried.
         */
        private fun retryUnionLoginConsumer(util: UnionLoginUtil,
                                            currentRetryTime: Int,
                                            maxRetryTime: Int,
                                            onLoginFail: () -> Unit) = Consumer<OauthToken> { token ->
            if (token.openId.isEmpty() || token.accessToken.isEmpty()) {
                util.retryUnionLogin(currentRetryTime + 1, maxRetryTime, onLoginFail)
                return@Consumer
            }
            Magnet.login(token.openId, token.accessToken, object : AuthCallback {
                // Success binds the partner account to the new uid, and no further retry happens.
                override fun onSuccess(uid: Long) = util.pushBindThirdParty(token.openId, uid)

                override fun onFail(code: Int, message: String) {
                    MLog.error(util.TAG, "retryUnionLogin: code = $code, message = $message")
                    // A login failure uses up one attempt, the same as an empty token.
                    util.retryUnionLogin(currentRetryTime + 1, maxRetryTime, onLoginFail)
                }
            })
        }
    }
}

/*
 * Implements the MEIPAI form of union login by delegating to a YY2MPLoginAction found through
 * ServiceLoader. The action is looked up once and cached. Every other member reads that cached
 * value, so without a provider unionOpenId is null, binding does nothing and unionToken fails.
 * unionToken wraps the action's callback-based token fetch in a Single, which the base class's
 * retry logic subscribes to.
 */
package com.yy.mobile.bizmodel.login

import com.unionyy.mobile.magnet.southpole.Magnet
import com.unionyy.mobile.meipai.api.OpenTokenCallback
import com.unionyy.mobile.meipai.api.YY2MPLoginAction
import com.unionyy.mobile.spdt.annotation.MEIPAI
import com.unionyy.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.util.log.MLog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ServiceLoader

@SpdtActual(MEIPAI::class)
open class MeiPaiLoginUtil : UnionLoginUtil() {
    /**
     * Resolved without locking on first read and cached, including a null result, so later reads
     * reuse the first lookup.
     */
    private val actual: YY2MPLoginAction? by lazy(LazyThreadSafetyMode.NONE) { actualLoginActionInitializer }

    override val action: YY2MPLoginAction? get() = actual

    // The partner host registers its YY2MPLoginAction in META-INF/services; null when none.
    private val actualLoginActionInitializer: YY2MPLoginAction?
        get() = ServiceLoader.load(YY2MPLoginAction::class.java, YY2MPLoginAction::class.java.classLoader).firstOrNull()

    /**
     * Each read builds a new cold Single, so nothing is fetched until it is subscribed; results
     * arrive on the Android main thread.
     */
    override val unionToken: Single<OauthToken>
        get() = actual?.let { action ->
            Single.create<OauthToken> { emitter ->
                action.getOpenAccessToken(object: OpenTokenCallback {
                    override fun onResult(openAccessToken: String?) {
                        val openId = action.openId
                        
                        MLog.info(TAG, "openId = $openId, hasMpToken = ${openAccessToken != null}")
                        
                        // Both values are required; a null in either fails the Single rather than
                        // emitting a partial token.
                        if (openId != null && openAccessToken != null) {
                            emitter.onSuccess(OauthToken(openId, openAccessToken))
                        } else {
                            emitter.onError(IllegalArgumentException(
                                    "getUnionInfo from YY2MPLoginAction: openId = $openId, token = $openAccessToken"))
                        }
                    }
                    
                    override fun onFail(e: Exception) {
                        MLog.error(TAG, "getOpenAccessToken Fail: $e")

                        emitter.onError(e)
                    }
                })
            }.observeOn(AndroidSchedulers.mainThread())
        } ?: run {
            // Without a provider the Single fails at once, and retryUnionLogin turns that failure
            // into an empty token.
            MLog.error(TAG, "No implement for YY2MPLoginAction")

            Single.error(IllegalArgumentException("No implement for YY2MPLoginAction"))
        }

    /**
     * Nothing to refresh here, because each unionToken subscription fetches a fresh token.
     */
    override fun refreshToken() {}

    override val unionOpenId: String?
        get() = actual?.openId

    /**
     * The openId argument is ignored: binding uses the login uid and Magnet's web token, and is
     * skipped when no action exists.
     */
    override fun pushBindThirdParty(openId: String, uid: Long) {
        actual?.bindAfterLogin(uid, Magnet.getWebToken())
    }
}

/*
 * Records each dialog and bind call in order and answers with the open id and token held in its
 * companion, which tests set through reset; that state is static because the service lookup, not
 * the tests, makes the instance.
 */
package com.yy.mobile.partner

import android.app.Activity

import com.unionyy.mobile.meipai.api.OpenTokenCallback
import com.unionyy.mobile.meipai.api.YY2MPLoginAction

/**
 * The partner host's login action, registered as a host does it; tests set what it answers.
 */
class PartnerLoginAction : YY2MPLoginAction {
    override val openId: String? get() = partnerOpenId

    /**
     * Answers synchronously, passing even a null token to onResult.
     */
    override fun getOpenAccessToken(callback: OpenTokenCallback) = callback.onResult(partnerToken)

    override fun bindAfterLogin(uid: Long, webToken: String?) {
        binds += uid to webToken
    }

    override fun showLoginDialog(activity: Activity) {
        dialogs += activity
    }

    companion object {
        var partnerOpenId: String? = null
        var partnerToken: String? = null
        val binds = ArrayList<Pair<Long, String?>>()
        val dialogs = ArrayList<Activity>()

        fun reset(openId: String? = null, token: String? = null) {
            partnerOpenId = openId
            partnerToken = token
            binds.clear()
            dialogs.clear()
        }
    }
}
